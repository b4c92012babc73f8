/*
 * Shows one saving tip, picked by index from the host activity's tempListList, and lets the user
 * like it, share it, open its external link and add it to a goal. onAttach casts the host to
 * SavingTipsActivity and to the listener interface. onCreateView reads the "position" argument,
 * fills the views from that list entry, starts a view-count request and wires the click handlers.
 * Three AsyncTask inner classes post through WebServicesPost on a background thread and update
 * this fragment's views in onPostExecute, sharing the fields DBNew, languageCode, sharedpref and
 * islike. The share buttons pass the title, description, an image URL built with Width and a
 * channel name to the host through the listener.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.SavingTipsActivity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

public class Energyefficiency_SavingTips_detail_Fragment extends Fragment {
	/**
	 * Set to true after the server confirms a like and to false after it confirms an unlike, in
	 * liketiptask.onPostExecute.
	 */
	Boolean likeB =false;
	public LinearLayout ll_share,ll_like,ll_view;
	public Button bt_addtips;
	public TextView txtLikeDetail;
	public TextView iv_likeicon,iv_shareicon;
	public Button iv_mail_icon,iv_message_icon;

	GlobalAccess globalvariables;


	SavingTipsActivity savingTipObject;
	View layoutView;
	ImageView iv_eficon;
	Button iv_facebookicon,iv_twittericon;
	/**
	 * Assigned in onAttach from the host activity; the four share handlers call it inside try
	 * blocks that print any exception.
	 */
	Energyefficiency_savingtipsdetailsfragment_Listener mCallback;
	/**
	 * The host receives every share request here; the handlers in this fragment always pass 3 as
	 * engageheader and one of "facebook", "twitter", "mail" or "message" as SharingType.
	 */
	public interface Energyefficiency_savingtipsdetailsfragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int engageheader,String ShareSubject, String Description, String Imgurl, String SharingType);
	}


	/**
	 * Index into savingTipObject.tempListList, read from the "position" argument; stays 0 when the
	 * arguments lack that key, and the share handlers still use it.
	 */
	int Position=0;
	/**
	 * Query suffix of the form "&width=N" appended to image names, both for the displayed image
	 * and for the share image URL.
	 */
	String Width = "";
	/**
	 * Count of tips already added to the goal, from the arguments; the add-tips handler compares
	 * it with the limit of 5.
	 */
	int previoussavedtips=0;

	TextView tv_program_details,tv_added_details,tv_modulename,tv_added,tv_viewed_details,tv_estimatedsaving_details;
	WebView tv_description_details;
	TextView shareText;
	TextView txtSeeMore;
	RelativeLayout saving_upto_view;

	DBHelper DBNew = null;
	/**
	 * Empty until the first like tap, then "1" or "0" as the status sent to the server;
	 * liketiptask flips it after a confirmed response so the next tap sends the opposite value.
	 */
	String islike="";
	SharedprefStorage sharedpref;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The container activity is expected to implement the callback interface;
			// otherwise the callbacks stay unset
			this.savingTipObject = (SavingTipsActivity) activity;
			mCallback = (Energyefficiency_savingtipsdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}
	String languageCode;
	ProgressBar prgImageLoader;
	@Override
	@TargetApi(24)
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		View view;

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips_details, container, false);
		try {
			Resources resources = getResources();
			// The application object must be a GlobalAccess for this cast; it provides network
			// checks, image paths and alerts used throughout.
			globalvariables=(GlobalAccess) getActivity().getApplicationContext();
			sharedpref=  SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			int imageSize=resources.getInteger(R.integer.efficiency_image_size);
			// Starts from the resource size, e.g. a value of 200 gives "&width=200"; the image
			// block below may replace it.
			Width="&width="+imageSize;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		try {
			layoutView=view;
			tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
			tv_added = (TextView) view.findViewById(R.id.tv_added);
			tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
			shareText = (TextView) view.findViewById(R.id.shareText);
			tv_description_details =  (WebView) view.findViewById(R.id.tv_description_details);
			tv_estimatedsaving_details = (TextView) view.findViewById(R.id.tv_estimatedsaving_details);
			txtSeeMore=(TextView)view.findViewById(R.id.txtSeeMore);
			iv_likeicon = (TextView) view.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) view.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
			prgImageLoader = (ProgressBar)  view.findViewById(R.id.prgImageLoader);

			iv_facebookicon = (Button) view.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) view.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button) view.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) view.findViewById(R.id.iv_message_icon);

			// Looked up in the activity's view hierarchy rather than the fragment's, so the host
			// layout must contain tv_modulename.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			saving_upto_view = (RelativeLayout) view
					.findViewById(R.id.saving_upto_view);
			saving_upto_view.setVisibility(View.GONE);

			ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
			ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
			ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
			txtLikeDetail=(TextView)view.findViewById(R.id.txtLikeDetail);
			// The database feature flag "Efficiency.Like" controls whether the like row and the
			// like count are shown at all.
			if(!DBNew.getFeatureShowStatus("Efficiency.Like"))
			{
				ll_like.setVisibility(View.GONE);
				txtLikeDetail.setVisibility(View.GONE);
			}
			bt_addtips  = (Button) view.findViewById(R.id.bt_addtips);

			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips), languageCode));
			shareText.setText(DBNew.getLabelText(getString(R.string.Common_Share), languageCode));
			// Passes the whole inflated tree to findAlltexts before the tip-specific values below
			// are set.
			globalvariables.findAlltexts((ViewGroup)view);
			
			Bundle bundle=this.getArguments();
			if(bundle!=null)
			{
				try {
					// Without a "position" key no view is filled, no view count is requested and
					// the like icon gets no listener.
					if (bundle.containsKey("position")){
						Position = bundle.getInt("position");
						// Bundle.getInt returns 0 when "previoussavedtips" is absent.
						previoussavedtips=bundle.getInt("previoussavedtips");

						// JavaScript is enabled before loadDataWithBaseURL so the description HTML can run
						// scripts.
						tv_description_details.getSettings().setJavaScriptEnabled(true);
						// The description is HTML held in memory, so it is loaded as data with no
						// base URL instead of being fetched.
						tv_description_details.loadDataWithBaseURL(null, savingTipObject.tempListList.get(Position).getDescription(), "text/html; charset=utf-8", "UTF-8", null);
						tv_program_details.setText(savingTipObject.tempListList.get(Position).getTitle());
						tv_added_details.setText(" "+savingTipObject.tempListList.get(Position).getAddedCount()+" ");
						tv_added.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_added), languageCode));
						// This is the locally held view count; viewedcounttask replaces it with
						// the server count when its response parses.
						tv_viewed_details.setText(savingTipObject.tempListList.get(Position).getViews());
						txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)+" "+savingTipObject.tempListList.get(Position).getLikeCount());
						// The saving value is shown with a dollar prefix, e.g. "12" becomes "$12".
						tv_estimatedsaving_details.setText("$"+ savingTipObject.tempListList.get(Position).getSavingValue());

						// Only external tips show "See more"; it opens getExternalLink through
						// ACTION_VIEW, and a tap on the title goes through the same handler.
						if(savingTipObject.tempListList.get(Position).isExternal())
						{
							txtSeeMore.setVisibility(View.VISIBLE);
							txtSeeMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData( Uri.parse(savingTipObject.tempListList.get(Position).getExternalLink()));
									startActivity(intent);
								}
							});
							tv_program_details.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
										txtSeeMore.performClick();
								}
							});
						}

						// An empty image URL skips loading, so the image view keeps whatever its
						// layout defines.
						if (!savingTipObject.tempListList.get(Position).getImageUrl().toString().equalsIgnoreCase("")){
							// Once the image view has been laid out, its current pixel width
							// replaces N in the resource-based "&width=N", e.g. 320 gives
							// "&width=320". The share handlers below append this same Width value.
							if (iv_eficon.getWidth() > 0) Width = "&width="+String.valueOf(iv_eficon.getWidth());
							String imgPath="";
							// The image name is ImageName, then the trimmed image URL, then Width;
							// getModule_ImageURLWithPath adds the "Efficiency" module path and
							// Image_download_URL is prefixed when loading.
							String imageurl = globalvariables.ImageName+ savingTipObject.tempListList.get(Position)
									.getImageUrl().toString().trim()+Width;
							imgPath = globalvariables.getModule_ImageURLWithPath(imageurl,"Efficiency");
							// Picasso loads the image asynchronously into iv_eficon, with
							// prgImageLoader passed along to show progress.
							Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL+imgPath,prgImageLoader, iv_eficon);
						}

						if(savingTipObject.tempListList.get(Position).getProgram_status().equalsIgnoreCase("0")){
							bt_addtips.setVisibility(View.GONE);
						}
						else{
							bt_addtips.setVisibility(View.GONE);

							view.findViewById(R.id.bt_addtips_gray).setVisibility(View.GONE);
						}

						// The starting like icon comes from getPromotionLike: a non-empty value
						// shows scm_translate_icon_dark, an empty one shows scm_up_arrow_filled.
						if(!savingTipObject.tempListList.get(Position).getPromotionLike().equalsIgnoreCase("")){
							iv_likeicon.setText(R.string.scm_translate_icon_dark);
						}
						else{
							iv_likeicon.setText(R.string.scm_up_arrow_filled);
						}

						// Each time this view is created with a position, the view count is posted
						// once; with no network only the alert is shown.
						if (globalvariables
								.haveNetworkConnection(getActivity())) {

							viewedcounttask vt = new viewedcounttask();
							vt.applicationContext = getActivity();
							vt.execute(savingTipObject.tempListList.get(Position).getPromotionId());

						}
						else{
							GlobalAccess.Networkalertmessage(getActivity());
						}

						iv_likeicon.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// islike is derived from getPromotionLike only on the first tap:
								// an empty value means the tip is not yet liked, so "1" is sent;
								// otherwise "0". The icon changes before the server answers.
								if(islike.equalsIgnoreCase("")){

									if(savingTipObject.tempListList.get(Position).getPromotionLike().equalsIgnoreCase("")){
											iv_likeicon.setText(R.string.scm_translate_icon_dark);
											islike="1";
									}
									else{
											iv_likeicon.setText(R.string.scm_up_arrow_filled);
											islike="0";
									}
								}

								// The request is sent on every tap that has a network, with the
								// current islike value, which liketiptask has flipped if the
								// previous request succeeded.
								if (globalvariables
										.haveNetworkConnection(getActivity())) {

									String Account_number = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

									liketiptask lt = new liketiptask();
									lt.applicationContext = getActivity();
									// Parameters are account number, promotion id and like status,
									// in the order liketiptask.doInBackground reads them.
									lt.execute(Account_number+"",savingTipObject.tempListList.get(Position).getPromotionId()+"",islike);

								}
								else{
									GlobalAccess.Networkalertmessage(getActivity());
								}

							}
						});
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

			// The add-tips button is hidden here whether or not the arguments held a position.
			bt_addtips.setVisibility(View.GONE);

			ll_view.setVisibility(View.GONE);
			// The share icon only reveals the row of channel buttons; each channel button hides
			// the row again before calling the host.
			iv_shareicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					ll_share.setVisibility(View.VISIBLE);
				}
			});
			iv_facebookicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						// The shared image URL is Image_download_URL, ImageName, the trimmed image
						// URL and Width, without the module path step used for the displayed
						// image.
						mCallback.onEnergyefficiency_sharebutton_selected(3,savingTipObject.tempListList.get(Position).getTitle(),savingTipObject.tempListList.get(Position).getDescription(), Constant.Image_download_URL+  globalvariables.ImageName+ savingTipObject.tempListList.get(Position)
								.getImageUrl().toString().trim()+Width, "facebook");
					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			});

			iv_twittericon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(3,savingTipObject.tempListList.get(Position).getTitle(),savingTipObject.tempListList.get(Position).getDescription(), Constant.Image_download_URL+  globalvariables.ImageName+ savingTipObject.tempListList.get(Position)
								.getImageUrl().toString().trim()+Width,"twitter");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			iv_mail_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(3,savingTipObject.tempListList.get(Position).getTitle(),savingTipObject.tempListList.get(Position).getDescription(), Constant.Image_download_URL+  globalvariables.ImageName+ savingTipObject.tempListList.get(Position)
								.getImageUrl().toString().trim()+Width, "mail");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			iv_message_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(3,savingTipObject.tempListList.get(Position).getTitle(),savingTipObject.tempListList.get(Position).getDescription(), Constant.Image_download_URL+  globalvariables.ImageName+ savingTipObject.tempListList.get(Position)
								.getImageUrl().toString().trim()+Width, "message");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// At or above 5 saved tips the max-limit alert is shown; below 5, with a non-empty
			// promotion id and a network, the tip is posted, e.g. 3 saved tips sends the request
			// and 5 shows the alert.
			bt_addtips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(previoussavedtips<5)
						{
							if(previoussavedtips+1<=5) {
								String promotionID = savingTipObject.tempListList.get(Position).getPromotionId();
								// An empty promotion id ends the tap silently, with no request and
								// no alert.
								if (promotionID.length() > 0) {

									if (globalvariables
											.haveNetworkConnection(getActivity())) {

										String Account_number = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

										addtipstogoaltask at = new addtipstogoaltask();
										at.applicationContext = getActivity();
										at.execute(Account_number + "", promotionID);

									} else {
										GlobalAccess.Networkalertmessage(getActivity());
									}
								}
							}
							else {
								GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "You have already added " + previoussavedtips + " tips in your goal, now" +
										" you can only select " + (5 - previoussavedtips) + " entries out of the list", 1,  DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
							}
						}
						else{
							GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_ErrMsg_MaxLimit), languageCode), 1,  DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return view;
	}



	/**
	 * Posts the promotion id and expects a JSON array whose first object has a "Count" field,
	 * which becomes the viewed count.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> 
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// applicationContext must be set before execute, because execute runs onPreExecute
				// at once on the calling thread; ProgressDialog.show needs an activity context,
				// which the callers supply.
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) 
		{
			// An exception leaves the response empty, which onPostExecute reports as service
			// unavailable.
			String response = "";

			try {

				String promotionID=params[0];

				response = WebServicesPost.viewedservice(promotionID);


			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;

		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// The dialog is closed before parsing so it goes away whatever the response holds.
				progressdialog.cancel();
				if(result!=null && !result.equalsIgnoreCase("")) {
					JSONArray jsonarray = new JSONArray(result);

					// A response array without a first object throws here and lands in the catch
					// below.
					tv_viewed_details.setText(jsonarray.optJSONObject(0).optString("Count").toString());
				}
				else{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
							languageCode));
				}

			} catch (Exception e) {
				// Parse failures are only logged under the tag "catch"; the user sees no alert and
				// the old count stays.
				Log.e("catch",e.toString());
			}
		}
	}

	/**
	 * Sends account number, promotion id and like status together with the "logintoken"
	 * preference, then updates the like count and icon from the reply.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> 
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params)
		{
			String response = "";

			try {

				String Account_number=params[0];
				String PromotionID=params[1];
				String status=params[2];


				// The login token is read from shared preferences on the background thread at send
				// time.
				response = WebServicesPost.likesavingtips(Account_number,PromotionID,status, sharedpref.loadPreferences("logintoken"));


			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}


		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			JSONArray jsonarray;

			try {
				progressdialog.cancel();
				if(result!=null && !result.equalsIgnoreCase("")) {
					jsonarray = new JSONArray(result);
					// The reply's first object holds "updatedstatus" and "updatedcount", each a
					// string that is itself a JSON array, so both are parsed a second time.
					JSONArray jsonarray_liketip = new JSONArray(jsonarray.optJSONObject(0).optString("updatedstatus").toString());

					String status = jsonarray_liketip.optJSONObject(0).optString("Status");
					jsonarray_liketip.optJSONObject(0).optString("Message");

					JSONArray jsonarrayupdatedcount = new JSONArray(jsonarray.optJSONObject(0).optString("updatedcount").toString());
					// updatedcount[0].Count is the new total shown next to the likes label.
					String updatedcount = jsonarrayupdatedcount.optJSONObject(0).optString("Count");

					// On Status "1" the count is shown and islike flips, e.g. islike "1" with
					// Count "8" shows the label plus 8 and sets islike to "0"; any other Status
					// leaves the icon as set by the tap and islike unchanged.
					if (status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
						txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + updatedcount);
						iv_likeicon.setText(R.string.scm_translate_icon_dark);
						islike = "0";
						likeB = true;
					} else if (status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
						txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + updatedcount);
						iv_likeicon.setText(R.string.scm_up_arrow_filled);
						islike = "1";
						likeB = false;
					}
				}
				else{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
							languageCode));
				}


			}
			catch (Exception e)
			{
				e.printStackTrace();

			}


		}
	}

	/**
	 * Sends account number and promotion id with the "logintoken" and "sessioncode" preferences,
	 * then shows a dialog chosen by the returned Status.
	 */
	private class addtipstogoaltask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			try {

				String Account_number = params[0];
				String PromotionID = params[1];


				// Both the login token and the session code are read from shared preferences at
				// send time.
				response = WebServicesPost.addtipstogoal(Account_number, PromotionID, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));


			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONArray jsonarray;



			try {
				progressdialog.cancel();
				// An empty response, which doInBackground returns after any exception, shows the
				// service-unavailable alert.
				if(!result.equalsIgnoreCase("")) {
					jsonarray = new JSONArray(result);

					JSONObject firstRow = jsonarray.optJSONObject(0);
					// A missing first object is replaced by an empty one so optString returns an
					// empty Status and neither dialog opens.
					if (firstRow == null) {
						firstRow = new JSONObject();
					}

					String status = firstRow.optString("Status");


					// Status "0" shows the max-limit message; "1" shows the tip-selected message;
					// any other value shows nothing.
					if (status.equalsIgnoreCase("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(DBNew.getLabelText(getString(R.string.Common_ErrMsg_MaxLimit), languageCode))
								.setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});

						AlertDialog alert = builder.create();
						alert.show();


					} else if (status.equalsIgnoreCase("1")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(DBNew.getLabelText(getString(R.string.Efficiency_Selected_Saving_Tip), languageCode))
								.setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// Uses layoutView, saved in onCreateView, because this
										// runs later from a dialog callback with no view parameter
										// of the fragment.
										layoutView.findViewById(R.id.bt_addtips_gray).setVisibility(View.GONE);
										dialog.dismiss();
									}
								});

						AlertDialog alert = builder.create();
						alert.show();

					}

				}
				else{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
							languageCode));

				}


			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


		}
	}


	
}
