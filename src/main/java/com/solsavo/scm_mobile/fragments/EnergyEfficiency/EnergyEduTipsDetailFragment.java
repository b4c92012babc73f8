/*
 * Shows one energy-saving education tip taken from the hosting EducationTipsActivity's tempList,
 * picked by the "position" argument. It fills in the title, HTML description, counts and image,
 * and can open an external link. When the view is created and the device is online,
 * viewedcounttask posts a view and puts the returned count on screen. The like icon runs
 * liketiptask, whose reply updates the like count, the icon and the like state. The share buttons
 * hide the share panel and hand the tip's title, description, image URL and a share type to the
 * activity through the listener interface. This relies on onAttach having stored the activity
 * before onCreateView reads tempList.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EducationTipsActivity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

@SuppressLint("SetJavaScriptEnabled")
public class EnergyEduTipsDetailFragment extends Fragment {

	TextView tv_program_details, tv_added_details, tv_viewed_details,
			tv_modulename, tv_editmode, txtSeeMore, txtLikeDetail;
	public TextView shareText;
	HtmlTextView tv_description_details;
	EducationTipsActivity educationActivity;
	/**
	 * Query suffix appended to every image URL built here, for loading the image and for sharing
	 * it; with an efficiency_image_size of 300 it becomes "&width=300".
	 */
	String Width = "";
	GlobalAccess globalvariables;
	public LinearLayout ll_view, ll_share,Enrolled_View;
	ProgressBar prgImageLoader;
	ImageView iv_eficon;
	/**
	 * Index into educationActivity.tempList, read from the "position" argument; it stays 0 when no
	 * arguments or no such key are given.
	 */
	int Postion = 0;
	Button iv_facebookicon, iv_twittericon;
	public Button iv_mail_icon, iv_message_icon;
	RelativeLayout ll_like;
	public TextView iv_likeicon, iv_shareicon;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Like value sent to the server: empty until the first tap, then "1" to like or "0" to unlike,
	 * flipped by liketiptask after each successful reply.
	 */
	String islike = "";
	/**
	 * Set true after a successful like and false after a successful unlike.
	 */
	Boolean likeB = false;
	SharedprefStorage sharedpref;

	Energyefficiency_educationtipsdetailsfragment_Listener mCallback;

	/**
	 * Each share button calls this with imgvalue 1, the tip's title and description, the full
	 * image URL and a sharetype of "facebook", "twitter", "mail" or "message".
	 */
	public interface Energyefficiency_educationtipsdetailsfragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int imgvalue,
															String title, String description, String siteimage,
															String sharetype);
	}

	/**
	 * Keeps the same activity twice, once as EducationTipsActivity for tempList and once as the
	 * share listener; a failed cast is caught, leaving the fields null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			educationActivity = (EducationTipsActivity) activity;
			mCallback = (Energyefficiency_educationtipsdetailsfragment_Listener) activity;
		}

		catch (ClassCastException e) {

		}
	}

	/**
	 * Inflates the rebate-details layout and reuses it for a tip, hiding the rebate-only parts,
	 * then binds the tip at Postion and wires the like and share listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_energyefficiency_rebatesdetails,
				container, false);
		try {

			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			Width = "&width="
					+ getResources().getInteger(
							R.integer.efficiency_image_size);
			tv_program_details = (TextView) view
					.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) view
					.findViewById(R.id.tv_added_details);
			tv_viewed_details = (TextView) view
					.findViewById(R.id.tv_viewed_details);
			shareText=(TextView)view.findViewById(R.id.shareText);
			tv_description_details = (HtmlTextView) view
					.findViewById(R.id.tv_description_details);
			txtSeeMore = (TextView) view.findViewById(R.id.txtSeeMore);
			iv_likeicon = (TextView) view
					.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) view
					.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
			iv_facebookicon = (Button) view.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) view.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button) view.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) view.findViewById(R.id.iv_message_icon);
			prgImageLoader = (ProgressBar) view
					.findViewById(R.id.prgImageLoader);

			// The incentive row, register button and enrolled view belong to rebates, so they are
			// hidden for tips.
			view.findViewById(R.id.rel_incentive).setVisibility(View.GONE);
			view.findViewById(R.id.bt_register).setVisibility(View.GONE);

			Enrolled_View = (LinearLayout) view.findViewById(R.id.Enrolled_View);
			Enrolled_View.setVisibility(View.GONE);

			
			ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
			ll_like = (RelativeLayout) view.findViewById(R.id.ll_like);
			ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
			txtLikeDetail = (TextView) view.findViewById(R.id.txtLikeDetail);
			
			// These two views are looked up in the activity's layout, not in the fragment view, so
			// the activity header changes too.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			
			globalvariables.findAlltexts((ViewGroup) view);
			
			// When the "Efficiency.Like" feature is off, the like row and count are hidden; the
			// like listener below is still attached.
			if(!DBNew.getFeatureShowStatus("Efficiency.Like")){
				
				ll_like.setVisibility(View.GONE);
				txtLikeDetail.setVisibility(View.GONE);
	
			}

			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText((DBNew.getLabelText(
					getString(R.string.Efficiency_lbl_et), languageCode)));
			shareText.setText((DBNew.getLabelText(
					getString(R.string.Common_Share), languageCode)));
			
			Bundle data = getArguments();

			if (data != null) {
				if (data.containsKey("position")) {
					Postion = data.getInt("position");

					try {
						tv_description_details.setHtmlFromString(educationActivity.tempList
								.get(Postion).getDescription(), new HtmlTextView.LocalImageGetter());
						tv_program_details.setText(educationActivity.tempList.get(
								Postion).getTitle());

						// Shown as ": 5 " for an added count of 5, with the leading colon and
						// trailing space built in.
						tv_added_details.setText(": "
								+ educationActivity.tempList.get(Postion).getAddedCount()
								+ " ");
						tv_viewed_details.setText(educationActivity.tempList.get(
								Postion).getViews());
						txtLikeDetail.setText(DBNew.getLabelText(
								getString(R.string.Efficiency_edu_likes),
								languageCode)
								+ " "
								+ educationActivity.tempList.get(Postion).getLikeCount());

						// Only external tips show "see more", which opens getExternalLink() in
						// whatever activity handles ACTION_VIEW.
						if (educationActivity.tempList.get(Postion).isExternal()) {
							txtSeeMore.setVisibility(View.VISIBLE);
							txtSeeMore
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent i = new Intent(
													Intent.ACTION_VIEW);
											i.setData(Uri
													.parse(educationActivity.tempList
															.get(Postion)
															.getExternalLink()));
											startActivity(i);

										}
									});

							// Tapping the title behaves like tapping "see more", so both open the
							// same link.
							tv_program_details
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

											txtSeeMore.performClick();
										}
									});
						}

						// The image is loaded only for a non-empty URL. The load path goes through
						// getModule_ImageURLWithPath, while the share buttons send the unresolved
						// ImageName + URL + Width instead.
						if (!educationActivity.tempList.get(Postion).getImageUrl()
								.toString().equalsIgnoreCase("")) {

							String ImageURL = globalvariables.ImageName
									+ educationActivity.tempList.get(Postion)
											.getImageUrl().toString().trim()
									+ Width;
							String imagename = globalvariables
									.getModule_ImageURLWithPath(
											ImageURL, "Efficiency");

							Constant.loadImageWithPicasso(getActivity(),
									Constant.Image_download_URL + imagename,
									prgImageLoader, iv_eficon);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						
						// Initial icon: a non-empty getPromotionLike() shows
						// scm_translate_icon_dark, an empty one shows scm_up_arrow_filled.
						if (!educationActivity.tempList.get(Postion).getPromotionLike()
								.equalsIgnoreCase("")) {

							iv_likeicon
									
									.setText(R.string.scm_translate_icon_dark);

						} else {
							iv_likeicon
									
									.setText(R.string.scm_up_arrow_filled);

						}
					} catch (NotFoundException e) {
						e.printStackTrace();
					}

					// Every time this view is created while online, a view is posted, so returning
					// to the fragment counts again.
					try {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							viewedcounttask viewedcount = new viewedcounttask();
							viewedcount.applicationContext = getActivity();
							viewedcount
									.execute(educationActivity.tempList
											.get(Postion).getPromotionId());
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// On the first tap islike is derived from the tip's stored like, and the icon
					// changes at once before the server answers. Later taps send whatever
					// liketiptask left in islike. Example: getPromotionLike() is "" so "1" is
					// sent; a reply with status "1" sets islike to "0", and the next tap sends
					// "0".
					iv_likeicon.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							try {
								if (islike.equalsIgnoreCase("")) {
									if (educationActivity.tempList.size() > 0) {

										if (educationActivity.tempList.get(Postion)
												.getPromotionLike()
												.equalsIgnoreCase("")) {
											iv_likeicon
													
													.setText(R.string.scm_translate_icon_dark);
											islike = "1";
										} else {
											iv_likeicon
													
													.setText(R.string.scm_up_arrow_filled);
											islike = "0";
										}

									}

								}

							} catch (NotFoundException e) {

								e.printStackTrace();

							}
							try {
								if (globalvariables
										.haveNetworkConnection(getActivity())) {

									// The default account number from shared preferences is sent
									// along with the promotion id and like value.
									String accnum = sharedpref
											.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
									liketiptask liketask = new liketiptask();
									liketask.applicationContext = getActivity();
									liketask.execute(accnum + "",
											educationActivity.tempList.get(Postion)
													.getPromotionId()
													+ "", islike);
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}
			}

			// The share icon only reveals the share panel; each share button below hides it again
			// before calling the listener.
			iv_shareicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						ll_share.setVisibility(View.VISIBLE);
					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});
			// The four share buttons differ only in the sharetype string they pass.
			iv_facebookicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);

						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								educationActivity.tempList.get(Postion).getTitle(),
								educationActivity.tempList.get(Postion)
										.getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ educationActivity.tempList.get(Postion)
												.getImageUrl().toString().trim()
										+ Width, "facebook");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_twittericon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								educationActivity.tempList.get(Postion).getTitle(),
								educationActivity.tempList.get(Postion)
										.getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ educationActivity.tempList.get(Postion)
												.getImageUrl().toString().trim()
										+ Width, "twitter");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			iv_mail_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								educationActivity.tempList.get(Postion).getTitle(),
								educationActivity.tempList.get(Postion)
										.getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ educationActivity.tempList.get(Postion)
												.getImageUrl().toString().trim()
										+ Width, "mail");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			iv_message_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(
								1,
								educationActivity.tempList.get(Postion).getTitle(),
								educationActivity.tempList.get(Postion)
										.getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ educationActivity.tempList.get(Postion)
												.getImageUrl().toString().trim()
										+ Width, "message");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (NotFoundException e) {

			e.printStackTrace();
		}
		// This runs after the try block, so the view row is hidden whether or not binding hit a
		// NotFoundException.
		ll_view.setVisibility(View.GONE);
		return view;

	}

	/**
	 * Posts a view of one promotion (params[0] is its id) and shows the returned view count, with
	 * a wait dialog while it runs.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			try {

				// applicationContext must be assigned before execute(), because the dialog is
				// shown with it here on the UI thread.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				String Promotionid = params[0];

				result = WebServicesPost.viewedservice(Promotionid);

			} catch (Exception e) {

				e.printStackTrace();
				// On any failure the result is an empty string, which onPostExecute answers with
				// the try-again alert.
				result = "";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {

				progressdialog.cancel();
				// The reply is expected to be a JSON array whose first object holds "Count"; an
				// empty reply shows a localized try-again alert instead.
				if (result != null && !result.equalsIgnoreCase("")) {
					JSONArray json = new JSONArray(result);

					tv_viewed_details.setText(json.optJSONObject(0)
							.optString("Count").toString());

				} else {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_Try_Again),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				}

			} catch (Exception e) {

				// Errors while parsing the reply are only logged, leaving the count text as it
				// was.
				Log.e("catch", e.toString());

			}
		}
	}

	/**
	 * Sends a like or unlike for a promotion. Params are, in order, account number, promotion id
	 * and like value, and the login token is read from shared preferences. It then applies the
	 * returned status and count.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			try {

				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				String accountnum = params[0];
				String Promotionid = params[1];
				String likestatus = params[2];

				// Each failure below leaves result empty, which onPostExecute answers with the
				// try-again alert.
				result = WebServicesPost.likesavingtips(accountnum,
						Promotionid, likestatus,
						sharedpref.loadPreferences("logintoken"));

			} catch (Exception e) {

				e.printStackTrace();
				result = "";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {

				progressdialog.cancel();
				if (result != null && !result.equalsIgnoreCase("")) {
					JSONArray json = new JSONArray(result);

					// "updatedstatus" and "updatedcount" hold JSON arrays stored as strings, so
					// each one is parsed again as its own array.
					JSONArray statusArray = new JSONArray(json.optJSONObject(0)
							.optString("updatedstatus").toString());

					String status = statusArray.optJSONObject(0).optString(
							"Status");
					statusArray.optJSONObject(0).optString("Message");

					JSONArray countArray = new JSONArray(json.optJSONObject(0)
							.optString("updatedcount").toString());
					String count = countArray.optJSONObject(0).optString("Count");

					// Only status "1" changes the screen. After a like the icon goes dark and
					// islike becomes "0"; after an unlike it flips back. Any other status leaves
					// islike unchanged, so the next tap resends the same value.
					if (status.equalsIgnoreCase("1")
							&& islike.equalsIgnoreCase("1")) {

						txtLikeDetail.setText((DBNew
								.getLabelText(
										getString(R.string.Efficiency_edu_likes),
										languageCode) + " " + count));

						iv_likeicon
								
								.setText(R.string.scm_translate_icon_dark);

						islike = "0";
						likeB = true;

					} else if (status.equalsIgnoreCase("1")
							&& islike.equalsIgnoreCase("0")) {

						txtLikeDetail.setText((DBNew
								.getLabelText(
										getString(R.string.Efficiency_edu_likes),
										languageCode) + " " + count));
						iv_likeicon
								
								.setText(R.string.scm_up_arrow_filled);

						islike = "1";
						likeB = false;

					}
				} else {
					// An empty reply, including one from a caught error in doInBackground, shows
					// the same try-again alert as the view-count task.
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_Try_Again),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
				}

			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	}

}
