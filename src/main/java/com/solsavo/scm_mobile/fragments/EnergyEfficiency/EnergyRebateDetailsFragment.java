/*
 * Shows the details of one energy rebate program and lets the user like, share or register for it.
 * The program is picked by the "position" argument as an index into the hosting RebateActivity's
 * tempList, and every click handler reads that same item again when it fires. Opening the screen
 * posts a view to the server through viewedcounttask, and each like tap posts to the server
 * through liketiptask. The islike field is shared between the like click handler and liketiptask,
 * so the value sent and the icon shown stay in step.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.RebateActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnergyRebateDetailsFragment extends BaseEfficiencyFragment {

    /**
     * Index into rebateActivityObject.tempList. Every handler reads the item at this index when it
     * runs, so it must be set before any click can happen.
     */
    int Position = 0;
    /**
     * Query suffix added to image URLs. With an integer resource of 300 it becomes "&width=300".
     */
    String Width = "";
    ProgressBar prgImageLoader;
    TextView tv_added_details, tv_viewed_details, tv_incentiverate_details,
            tv_added, tv_incentiverate, tv_program_details, txtSeeMore;
    HtmlTextView tv_description_details;

    ImageView iv_eficon;
    Button iv_facebookicon, iv_twittericon;
    public Button iv_mail_icon, iv_message_icon;
    public TextView iv_likeicon, iv_shareicon;
    TextView txtLikeDetail;
    public LinearLayout ll_share;
    RelativeLayout ll_like;
    TextView tv_modulename, tv_editmode;
    public Button bt_register;


    /**
     * Empty until the first like tap. After that it holds the value the next like request will
     * send: "1" to like and "0" to unlike. liketiptask flips it after each successful request.
     */
    String islike = "";
    /**
     * Becomes true after a successful like and false after a successful unlike. It is only written
     * in this class.
     */
    Boolean likeB = false;
    /**
     * The hosting activity, whose tempList supplies every value this screen shows or sends.
     */
    RebateActivity rebateActivityObject;

    @Override
    public void onAttach(Context context) {
        // If the context is not a RebateActivity, the cast fails and the exception is swallowed.
        // rebateActivityObject then stays null, and later tempList reads fail inside their own try
        // blocks.
        super.onAttach(context);
        try{
            rebateActivityObject = (RebateActivity)context;
        }catch(Exception ex){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every findViewById below goes through mainView, so this call must come before the
        // lookups.
        setLayout(inflater,container,R.layout.fragment_energyefficiency_rebatesdetails);
        try {
            setDefaultVariables();

            // Read here so the share and register handlers have an index. The extras block below
            // reads the same key again before filling the views.
            Position = getArguments().getInt("position");
            Width = "&width=" + getResources().getInteger(R.integer.efficiency_image_size);

            // Assign Details
            tv_program_details = (TextView) mainView.findViewById(R.id.tv_program_details);
            tv_added_details = (TextView) mainView.findViewById(R.id.tv_added_details);
            tv_added = (TextView) mainView.findViewById(R.id.tv_added);
            tv_viewed_details = (TextView) mainView.findViewById(R.id.tv_viewed_details);
            tv_description_details = (HtmlTextView) mainView.findViewById(R.id.tv_description_details);
            tv_incentiverate = (TextView) mainView.findViewById(R.id.tv_incentiverate);
            tv_incentiverate_details = (TextView) mainView.findViewById(R.id.tv_incentiverate_details);
            txtSeeMore = (TextView)mainView.findViewById(R.id.txtSeeMore);
            //Like/ Share
            iv_likeicon = (TextView) mainView.findViewById(R.id.iv_likeicon);
            iv_shareicon = (TextView) mainView.findViewById(R.id.iv_shareicon);
            iv_eficon = (ImageView) mainView.findViewById(R.id.iv_eficon);
            iv_facebookicon = (Button) mainView.findViewById(R.id.iv_facebookicon);
            iv_twittericon = (Button) mainView.findViewById(R.id.iv_twittericon);
            iv_mail_icon = (Button) mainView.findViewById(R.id.iv_mail_icon);
            iv_message_icon = (Button) mainView.findViewById(R.id.iv_message_icon);

            txtLikeDetail = (TextView) mainView.findViewById(R.id.txtLikeDetail);
            prgImageLoader = (ProgressBar) mainView.findViewById(R.id.prgImageLoader);

            ll_share = (LinearLayout) mainView.findViewById(R.id.ll_share);//Remains invisible until user click share button.
            ll_like = (RelativeLayout) mainView.findViewById(R.id.ll_like);
            bt_register = (Button) mainView.findViewById(R.id.bt_register);
            // These two views belong to the activity's layout, not this fragment's, so they are
            // looked up on getActivity().
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            globalvariables.findAlltexts(mainView);

            // Server-side feature flags: when a feature is off, its controls are hidden rather
            // than disabled.
            if(!DBNew.getFeatureShowStatus("Efficiency.Like")){
                ll_like.setVisibility(View.GONE);
                txtLikeDetail.setVisibility(View.GONE);
            }
            if(!DBNew.getFeatureShowStatus("Efficiency.Register")){
                bt_register.setVisibility(View.GONE);
            }

            // The shared header is reused across screens: edit mode is hidden and the title is set
            // to the localized rebates label.
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));

            iv_shareicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The share panel stays hidden until this tap. Each share target below hides
                    // it again before sharing.
                    ll_share.setVisibility(View.VISIBLE);
                }
            });

            iv_facebookicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        // The item is fetched at click time from the activity's list, not cached,
                        // so it reflects whatever the list holds at that index.
                        Savingtipsdataset savingtipsdataset = rebateActivityObject.tempList.get(Position);

                        // The image URL is built as Image_download_URL + ImageName + the trimmed
                        // image path + Width. The last argument names the share target.
                        Constant.shareButtonSelected(getActivity(),
                                savingtipsdataset.getTitle(), savingtipsdataset.getDescription(),
                                Constant.Image_download_URL + globalvariables.ImageName
                                        + savingtipsdataset.getImageUrl().toString().trim() + Width, "facebook");

                     } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            iv_twittericon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        Savingtipsdataset savingtipsdataset = rebateActivityObject.tempList.get(Position);
                        Constant.shareButtonSelected(getActivity(),
                                savingtipsdataset.getTitle(),
                                savingtipsdataset.getDescription(),
                                Constant.Image_download_URL + globalvariables.ImageName + savingtipsdataset.getImageUrl().toString().trim()+Width
                                , "twitter");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            iv_mail_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {

                        ll_share.setVisibility(View.GONE);
                        Savingtipsdataset savingtipsdataset = rebateActivityObject.tempList.get(Position);
                        Constant.shareButtonSelected(getActivity(), savingtipsdataset.getTitle(), savingtipsdataset.getDescription(), Constant.Image_download_URL + globalvariables.ImageName + savingtipsdataset.getImageUrl().toString().trim()+Width, "mail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            iv_message_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {

                        ll_share.setVisibility(View.GONE);
                        Savingtipsdataset savingtipsdataset = rebateActivityObject.tempList.get(Position);
                        // Unlike the other targets, the message share adds no width suffix and
                        // encodes spaces, so "solar panel.png" becomes "solar%20panel.png".
                        Constant.shareButtonSelected(getActivity(), savingtipsdataset.getTitle(), savingtipsdataset.getDescription(), Constant.Image_download_URL + globalvariables.ImageName + savingtipsdataset.getImageUrl().toString().trim().replaceAll(" ", "%20"), "message");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bt_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                            // The promotion id is stored in the static Constant.PROMOTIONID and
                            // also passed in the bundle. TopicType "4" and the item title become
                            // the subject of the CONNECT_ME smart form.
                            Constant.PROMOTIONID = rebateActivityObject.tempList.get(Position).getPromotionId();
                            final String title = rebateActivityObject.tempList.get(Position).getTitle().toString();
                            getActivity().finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("TopicType", "4");
                            bundle.putString("promotionId", Constant.PROMOTIONID);
                            bundle.putString("subject",title);
                            SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME,bundle,false);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Everything shown on screen is filled only when arguments exist and contain
            // "position". Any exception here is caught by the inner try, so the view still returns
            // partially filled.
            Bundle extras = getArguments();
            if (extras != null) {
                try {
                    if (extras.containsKey("position")) {
                        Position = extras.getInt("position");
                        tv_description_details.setHtmlFromString(rebateActivityObject.tempList.get(Position).getDescription(), new HtmlTextView.LocalImageGetter());
                        tv_program_details.setText(rebateActivityObject.tempList.get(Position).getTitle());
                        // Shows the added count with a colon prefix and a trailing space, for
                        // example 12 becomes ": 12 ".
                        tv_added_details.setText(": "+rebateActivityObject.tempList.get(Position).getAddedCount() + " ");
                        tv_viewed_details.setText(rebateActivityObject.tempList.get(Position).getViews());
                        String likes = rebateActivityObject.tempList.get(Position).getLikeCount();
                        // Likes line is the localized label, a space, then the count, for example
                        // "Likes 7".
                        txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)+" "+likes);
                        System.out.println("Saving value: "+rebateActivityObject.tempList.get(Position).getSavingValue());
                        // The saving value is shown with a dollar sign prefix, for example 50
                        // becomes "$50".
                        tv_incentiverate_details.setText("$"+rebateActivityObject.tempList.get(Position).getSavingValue());

                        // External programs get a "see more" link that opens the external page
                        if(rebateActivityObject.tempList.get(Position).isExternal()){
                            txtSeeMore.setVisibility(View.VISIBLE);
                            txtSeeMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(rebateActivityObject.tempList.get(Position).getExternalLink()));
                                    startActivity(intent);
                                }
                            });

                            // Tapping the title does the same as tapping "see more". This listener
                            // is only added for external programs.
                            tv_program_details.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    txtSeeMore.performClick();
                                }
                            });

                        }

                        // The view is counted on the server only when a connection exists.
                        // Otherwise the user gets the network alert and the viewed count keeps the
                        // list's value.
                        if (GlobalAccess.haveNetworkConnection(getActivity())) {

                            viewedcounttask viewedcounttask = new viewedcounttask();
                            viewedcounttask.applicationContext = getActivity();
                            viewedcounttask.execute((rebateActivityObject.tempList.get(Position).getPromotionId()));

                        } else {
                            GlobalAccess.Networkalertmessage(getActivity());
                        }

                        // Setting Image
                        if (!rebateActivityObject.tempList.get(Position).getImageUrl().toString().equalsIgnoreCase("")) {
                            String imgurl = globalvariables.ImageName
                                    + rebateActivityObject.tempList.get(Position).getImageUrl().toString().trim() + Width;

                            Constant.loadImageWithPicasso(getActivity(),
                                    Constant.Image_download_URL + imgurl,
                                    prgImageLoader, iv_eficon);
                        }

                        // Setting Like Status

                        if (!rebateActivityObject.tempList.get(Position).getPromotionLike().equalsIgnoreCase("")) {
                            iv_likeicon.setText(R.string.scm_translate_icon_dark);
                        } else {
                            iv_likeicon.setText(R.string.scm_up_arrow_filled);
                        }

                        // Setting rebate Button Details
                        if (rebateActivityObject.tempList.get(Position).getProgram_status().equalsIgnoreCase("0")) {
                            bt_register.setBackgroundResource(R.color.apptheme_secondary_color);
                            bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates_saveall), languageCode));
                        } else if (rebateActivityObject.tempList.get(Position).getProgram_status().equalsIgnoreCase("1")) {
                            bt_register.setBackgroundResource(R.color.gray_holo_light);
                            bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_rebate_enroll), languageCode));
                            bt_register.setClickable(false);
                            bt_register.setEnabled(false);
                        }

                        iv_likeicon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    // islike is set from the list only on the first tap. Example:
                                    // the item is not liked, so the first tap sets the icon to
                                    // liked and sends "1". On success the task sets islike to "0",
                                    // so the next tap skips this block and sends "0" to unlike.
                                    if (islike.equalsIgnoreCase("")) {
                                        if (rebateActivityObject.tempList.get(Position).getPromotionLike().equalsIgnoreCase("")) {
                                            iv_likeicon.setText(R.string.scm_translate_icon_dark);
                                            islike = "1";
                                        } else {
                                            iv_likeicon.setText(R.string.scm_up_arrow_filled);
                                            islike = "0";
                                        }
                                    }

                                    // The icon may already be changed at this point even when
                                    // offline. The alert is shown and no request is sent.
                                    if (GlobalAccess.haveNetworkConnection(getActivity())) {


                                        String accountno = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                                        liketiptask liketiptask = new liketiptask();
                                        liketiptask.applicationContext = getActivity();
                                        // Arguments are, in order: account number, promotion id
                                        // and like flag. liketiptask reads them in this same
                                        // order.
                                        liketiptask.execute("" + accountno, ""+rebateActivityObject.tempList.get(Position).getPromotionId(), islike);

                                    } else {
                                        GlobalAccess.Networkalertmessage(getActivity());
                                    }

                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return mainView;

    }

    /**
     * Calls the service that adds a view to the given promotion id and shows the updated count.
     */

    private class viewedcounttask extends AsyncTask<String, Void, String> {
        /**
         * Must be set before execute, because onPreExecute uses it to show the progress dialog.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        protected String doInBackground(String... Params) {
            // The result is null when the request throws and may be empty when the service returns
            // nothing. onPostExecute treats both as failure.
            String Responseobj = "";
            try {

                String promationid = Params[0];

                Responseobj = WebServicesPost.viewedservice(promationid);

            } catch (Exception e) {
                e.printStackTrace();
                Responseobj = null;
            }
            return Responseobj;
        }

        @Override
        protected void onPostExecute(String Responseobj) {
            super.onPostExecute(Responseobj);
            try {
                progressdialog.cancel();
                // Expected shape is a JSON array whose first object has "Count", for example
                // [{"Count":"42"}], which shows "42" in the viewed field.
                if (Responseobj != null && !Responseobj.equalsIgnoreCase("")) {
                    JSONArray jsonarr = new JSONArray(Responseobj);
                    JSONObject jsonobj = jsonarr.optJSONObject(0);
                    String count = jsonobj.optString("Count").toString();
                    tv_viewed_details.setText(count);

                } else {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception catche) {
                Log.e("catch", catche.toString());
            }

        }

    }



    /**
     * Posts a like or unlike for one promotion and updates the like count and icon from the
     * server's answer. Unlike viewedcounttask, it also sends the stored login token.
     */
    private class liketiptask extends AsyncTask<String, Void, String> {
        /**
         * Must be set before execute, because onPreExecute shows the progress dialog on it.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        protected String doInBackground(String... Params) {
            String Responseobject = "";
            try {
                String accountnumber = Params[0];
                String promotionid = Params[1];
                // This local only carries the value sent. onPostExecute reads the fragment's
                // islike field, which still holds the same value until the response arrives.
                String islike = Params[2];
                // The login token comes from the base class's shared preferences. The account
                // number comes through Params from the click handler.
                String tokenid=sharedpref.loadPreferences("logintoken");

                Responseobject = WebServicesPost.likesavingtips(accountnumber, promotionid, islike,tokenid);

            } catch (Exception e) {
                e.printStackTrace();
                Responseobject = null;
            }
            return Responseobject;

        }

        @Override
        protected void onPostExecute(String Responseobject) {
            super.onPostExecute(Responseobject);
            try {
                progressdialog.cancel();
                // The first object holds "updatedstatus" and "updatedcount". Each is a string that
                // is itself parsed as a JSON array, for example "[{\"Status\":\"1\"}]" and
                // "[{\"Count\":\"8\"}]".
                if (Responseobject != null && !Responseobject.equalsIgnoreCase("")) {
                    JSONArray jsonArray = new JSONArray(Responseobject);
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    String JSONStatus = jsonObject.optString("updatedstatus").toString();
                    String JSONCount = jsonObject.optString("updatedcount").toString();
                    JSONArray jsonArrayJSONStatus = new JSONArray(JSONStatus);
                    JSONObject jsonobjJSONStatus = jsonArrayJSONStatus.optJSONObject(0);
                    String statuscode = jsonobjJSONStatus.optString("Status");
                    String Message = jsonobjJSONStatus.optString("Message");
                    JSONArray jsonArrayJSONCount = new JSONArray(JSONCount);
                    JSONObject jsonObjectJSONCount = jsonArrayJSONCount.optJSONObject(0);
                    String count = jsonObjectJSONCount.optString("Count").toString();
                    // Only Status "1" changes anything. The like text takes the server count, the
                    // icon is set to the new state, and islike flips so the next tap sends the
                    // opposite request. Any other status leaves the view and islike unchanged,
                    // apart from closing the dialog.
                    if (statuscode.equalsIgnoreCase("1")&& islike.equalsIgnoreCase("1")) {
                        txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)+" "+count);
                        iv_likeicon.setText(R.string.scm_translate_icon_dark);
                        islike="0";
                        likeB = true;
                    }else if (statuscode.equalsIgnoreCase("1")&& islike.equalsIgnoreCase("0")) {
                        txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode)+" "+count);
                        iv_likeicon.setText(R.string.scm_up_arrow_filled);
                        islike = "1";
                        likeB = false;
                    }
                } else {
                    // A null or empty response shows a localized "try again" alert with a single
                    // OK button. islike stays unchanged, so the next tap resends the same value.
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
