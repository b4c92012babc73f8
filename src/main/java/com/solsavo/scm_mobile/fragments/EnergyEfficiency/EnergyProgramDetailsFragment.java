/*
 * Shows one energy-efficiency program from the host ProgramsActivity's tempList, chosen by the
 * "position" argument, and wires up its like, share, external-link and register actions. onAttach
 * must run first, because it captures the activity both as ProgramsActivity and as the share
 * listener. onCreateView then reads every displayed value from tempList.get(Postion) and starts
 * viewedcounttask to refresh the view count. Liking goes through liketiptask, which shares the
 * islike field with the click handler, so each successful reply flips the value the next click
 * sends. Share buttons pass the title, description and a built image URL back to the activity, and
 * register hands off to SmartFormActivity.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no program data of its own: every program field is read by index from the activity's
 * tempList, so that list must still hold the index whenever a handler runs.
 */
public class EnergyProgramDetailsFragment extends Fragment {

    /**
     * Application object cast to GlobalAccess; supplies the network check, the alerts and the
     * ImageName prefix used in image URLs.
     */
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Shared DBHelper used for localized label lookups and for the feature flags that hide the
     * like and register controls.
     */
    DBHelper DBNew = null;
    /**
     * Loaded from preferences in onCreateView and passed to every getLabelText call, so labels
     * follow the stored language.
     */
    String languageCode;
    /**
     * The host activity seen as the share listener; set in onAttach.
     */
    Energyefficiency_programdetailsfragment_Listener mCallback;
    TextView tv_program_details, tv_added_details, tv_viewed_details, txtSeeMore;
    HtmlTextView tv_description_details;
    ImageView iv_eficon;
    /**
     * Index into programObject.tempList taken from the "position" argument; it stays 0 when the
     * argument is missing, so the handlers then act on the first program.
     */
    int Postion = 0;
    public Button bt_register;
    /**
     * Host activity whose tempList supplies all program data shown here.
     */
    ProgramsActivity programObject;
    TextView tv_editmode;
    TextView tv_modulename;
    RelativeLayout ll_like;
    ProgressBar prgImageLoader;
    // Like icon
    public TextView iv_likeicon;
    // Share icon
    public TextView iv_shareicon;
    // Facebook icon
    Button iv_facebookicon;
    // Twitter icon
    Button iv_twittericon;
    // Mail icon
    Button iv_mail_icon;
    // Message icon
    Button iv_message_icon;
    public LinearLayout ll_share;
    TextView txtLikeDetail;
    /**
     * Like value sent with the next like request: "" until the first click, then "1" to like or
     * "0" to unlike, flipped by liketiptask after each successful reply.
     */
    String islike = "";
    /**
     * Query suffix appended to every image URL built here, whether for display or for sharing.
     */
    String Width = "";
    /**
     * Set true after a successful like and false after a successful unlike.
     */
    Boolean likeB = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            programObject = (ProgramsActivity) activity;
            mCallback = (Energyefficiency_programdetailsfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_energyefficiency_rebatesdetails, container,
                false);
        // Failures here are only logged and leave globalvariables, sharedpref or DBNew null, so
        // later uses of them in this method would then throw.
        try {
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // For example, an efficiency_image_size of 300 gives "&width=300".
            Width = "&width="
                    + getResources().getInteger(R.integer.efficiency_image_size);
            // Initializing the views
            tv_program_details = (TextView) rootView
                    .findViewById(R.id.tv_program_details);
            tv_added_details = (TextView) rootView
                    .findViewById(R.id.tv_added_details);
            tv_viewed_details = (TextView) rootView
                    .findViewById(R.id.tv_viewed_details);
            tv_description_details = (HtmlTextView) rootView
                    .findViewById(R.id.tv_description_details);
            txtSeeMore = (TextView) rootView.findViewById(R.id.txtSeeMore);
            iv_likeicon = (TextView) rootView.findViewById(R.id.iv_likeicon);
            iv_shareicon = (TextView) rootView.findViewById(R.id.iv_shareicon);
            iv_eficon = (ImageView) rootView.findViewById(R.id.iv_eficon);
            iv_facebookicon = (Button) rootView
                    .findViewById(R.id.iv_facebookicon);
            iv_twittericon = (Button) rootView.findViewById(R.id.iv_twittericon);
            iv_mail_icon = (Button) rootView.findViewById(R.id.iv_mail_icon);
            iv_message_icon = (Button) rootView
                    .findViewById(R.id.iv_message_icon);
            rootView.findViewById(R.id.rel_incentive).setVisibility(View.GONE);
            prgImageLoader = (ProgressBar) rootView
                    .findViewById(R.id.prgImageLoader);
            ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
            ll_like = (RelativeLayout) rootView.findViewById(R.id.ll_like);
            txtLikeDetail = (TextView) rootView.findViewById(R.id.txtLikeDetail);
            bt_register = (Button) rootView.findViewById(R.id.bt_register);

            // tv_editmode and tv_modulename are looked up in the activity's own layout, not in
            // rootView, so the host layout must contain both.
            tv_editmode = (TextView) getActivity()
                    .findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);
            tv_modulename
                    .setText(DBNew.getLabelText(
                            getString(R.string.Efficiency_lbl_programs),
                            languageCode));

            globalvariables.findAlltexts((ViewGroup) rootView);

            // With Efficiency.Like off, the like row and the count are hidden; with
            // Efficiency.Register off, the register button is hidden. The listeners below are
            // attached either way.
            if (!DBNew.getFeatureShowStatus("Efficiency.Like")) {
                ll_like.setVisibility(View.GONE);
                txtLikeDetail.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("Efficiency.Register")) {
                bt_register.setVisibility(View.GONE);
            }
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // All program-specific display and the like handler depend on this key. Without it
                // the views keep their layout defaults, while the share and register handlers
                // still use index 0.
                if (bundle.containsKey("position")) {
                    Postion = bundle.getInt("position");
                    // Stored in the static Constant.PROMOTIONID, where sendunregistereddatatask,
                    // which takes no id parameter, reads the current program's id.
                    Constant.PROMOTIONID = programObject.tempList.get(Postion).getPromotionId();

                    tv_description_details.setHtmlFromString(programObject.tempList.get(Postion)
                            .getDescription(), new HtmlTextView.LocalImageGetter());
                    tv_program_details.setText(programObject.tempList.get(Postion).getTitle());
                    // The added count gets a ": " prefix, and the likes text is the localized
                    // label, a space and the count, e.g. label + " 7".
                    tv_added_details.setText(": "
                            + programObject.tempList.get(Postion).getAddedCount()
                            + " ");
                    tv_viewed_details.setText(programObject.tempList.get(Postion)
                            .getViews());
                    txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode)+" "
                            + programObject.tempList.get(Postion).getLikeCount());
                    // The image is loaded only when the image URL is non-empty. The full URL is
                    // Image_download_URL + ImageName + trimmed image URL + Width, so a name
                    // "a.png" with size 300 ends in "a.png&width=300".
                    if (!programObject.tempList.get(Postion).getImageUrl()
                            .toString().equalsIgnoreCase("")) {
                        String imageURL = globalvariables.ImageName
                                + programObject.tempList.get(Postion).getImageUrl()
                                .toString().trim() + Width;
                        Constant.loadImageWithPicasso(getActivity(),Constant.Image_download_URL
                                + imageURL,prgImageLoader,iv_eficon);
                    }

                    // for external link
                    if (programObject.tempList.get(Postion).isExternal()) {
                        // txtSeeMore is shown only for external programs; it opens getExternalLink
                        // with whatever app handles ACTION_VIEW for that URI.
                        txtSeeMore.setVisibility(View.VISIBLE);
                        txtSeeMore
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri
                                                .parse(programObject.tempList
                                                        .get(Postion)
                                                        .getExternalLink()));
                                        startActivity(intent);

                                    }
                                });
                        // Tapping the title reuses the see-more handler, so both open the same
                        // link.
                        tv_program_details.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                txtSeeMore.performClick();

                            }
                        });

                    }
                    // A non-empty getPromotionLike means the program is already liked and shows
                    // scm_translate_icon_dark; an empty one shows scm_up_arrow_filled. The click
                    // handler uses the same mapping.
                    if (!programObject.tempList.get(Postion)
                            .getPromotionLike().equalsIgnoreCase("")) {
                        iv_likeicon
                                .setText(R.string.scm_translate_icon_dark);
                    } else {
                        iv_likeicon
                                .setText(R.string.scm_up_arrow_filled);

                    }

                    // Status "0" leaves register enabled with the saveall label. Any other status
                    // grays the button, relabels it with the enroll text and disables it, so its
                    // click handler can't fire.
                    if (programObject.tempList.get(Postion).getProgram_status()
                            .equalsIgnoreCase("0")) {
                        bt_register.setBackgroundResource(R.color.apptheme_secondary_color);
                        bt_register
                                .setText(DBNew
                                        .getLabelText(getString(R.string.Efficiency_lbl_rebates_saveall),
                                                languageCode));
                        System.out.println("  /////////////"
                                + programObject.tempList.get(Postion).getProgram_status());
                    } else {
                        bt_register.setBackgroundResource(R.color.gray_holo_light);
                        bt_register.setText(DBNew.getLabelText(
                                getString(R.string.Efficiency_rebate_enroll),
                                languageCode));
                        bt_register.setEnabled(false);
                        bt_register.setEnabled(false);
                        System.out.println(" //////////////// "
                                + programObject.tempList.get(Postion).getProgram_status());
                    }
                    try {
                        // The view-count request runs once per view creation. Without a connection
                        // only the network alert is shown, and tv_viewed_details keeps the list's
                        // value.
                        if (globalvariables
                                .haveNetworkConnection(getActivity())) {
                            viewedcounttask viewedcount = new viewedcounttask();
                            // applicationContext must be set before execute(), since onPreExecute
                            // uses it for the progress dialog at the moment execute() is called.
                            viewedcount.applicationContext = getActivity();
                            viewedcount.execute(programObject.tempList.get(Postion)
                                    .getPromotionId());
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    iv_likeicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Only the first click derives islike from the list's like state,
                                // and it sets the icon before the reply arrives: not liked gives
                                // "1" and the liked icon, liked gives "0" and the unliked icon.
                                // Later clicks reuse islike as liketiptask left it.
                                if (islike.equalsIgnoreCase("")) {
                                    if (programObject.tempList
                                            .get(Postion).getPromotionLike()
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

                                // The request sends the account number, the promotion id and
                                // islike; the "" + prefix turns a null account number into the
                                // text "null".
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    String SCAcctNum = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                                    liketiptask task = new liketiptask();
                                    task.applicationContext = getActivity();
                                    task.execute("" + SCAcctNum, "" + programObject.tempList
                                            .get(Postion).getPromotionId(), islike);
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            // The share icon only reveals the row of share buttons; each button hides the row
            // again before calling back.
            iv_shareicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.VISIBLE);
                        Log.v("image url", programObject.tempList.get(Postion)
                                .getImageUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each share button calls the listener with 1 as the position, the program's title and
            // description, the same image URL built for display, and a type naming the target:
            // facebook, twitter, mail or message.
            iv_facebookicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        Log.v("image url", programObject.tempList.get(Postion)
                                .getImageUrl());
                        mCallback
                                .onEnergyefficiency_sharebutton_selected(
                                        1,
                                        programObject.tempList.get(Postion)
                                                .getTitle(),
                                        programObject.tempList.get(Postion)
                                                .getDescription(),
                                        Constant.Image_download_URL
                                                + globalvariables.ImageName
                                                + programObject.tempList
                                                .get(Postion)
                                                .getImageUrl().toString()
                                                .trim() + Width, "facebook");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same callback as the Facebook button with type "twitter", but without the image URL
            // log entry.
            iv_twittericon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        mCallback
                                .onEnergyefficiency_sharebutton_selected(
                                        1,
                                        programObject.tempList.get(Postion)
                                                .getTitle(),
                                        programObject.tempList.get(Postion)
                                                .getDescription(),
                                        Constant.Image_download_URL
                                                + globalvariables.ImageName
                                                + programObject.tempList
                                                .get(Postion)
                                                .getImageUrl().toString()
                                                .trim() + Width, "twitter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same callback with type "mail".
            iv_mail_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        mCallback
                                .onEnergyefficiency_sharebutton_selected(
                                        1,
                                        programObject.tempList.get(Postion)
                                                .getTitle(),
                                        programObject.tempList.get(Postion)
                                                .getDescription(),
                                        Constant.Image_download_URL
                                                + globalvariables.ImageName
                                                + programObject.tempList
                                                .get(Postion)
                                                .getImageUrl().toString()
                                                .trim() + Width, "mail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same callback with type "message".
            iv_message_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        mCallback
                                .onEnergyefficiency_sharebutton_selected(
                                        1,
                                        programObject.tempList.get(Postion)
                                                .getTitle(),
                                        programObject.tempList.get(Postion)
                                                .getDescription(),
                                        Constant.Image_download_URL
                                                + globalvariables.ImageName
                                                + programObject.tempList
                                                .get(Postion)
                                                .getImageUrl().toString()
                                                .trim() + Width, "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Register opens a CONNECT_ME smart form prefilled for this program and closes the
            // program screen.
            bt_register.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Re-stores the promotion id at click time in the static
                        // Constant.PROMOTIONID; the same value is also passed in the bundle.
                        Constant.PROMOTIONID = programObject.tempList.get(Postion)
                                .getPromotionId();
                        String title = programObject.tempList.get(Postion)
                                .getTitle();
                        // finish() only asks the activity to close, so getActivity() on the
                        // following lines still returns it and can launch SmartFormActivity.
                        getActivity().finish();
                        Bundle smartBundle = new Bundle();
                        // TopicType "3", promotionId and subject (the program title) are the
                        // arguments given to the CONNECT_ME smart form.
                        smartBundle.putString("TopicType", "3");
                        smartBundle.putString("promotionId",
                                Constant.PROMOTIONID);
                        smartBundle.putString("subject", title);
                        SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME,
                                smartBundle, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * The host activity must implement this, as enforced in onAttach. It receives share requests
     * with a subject, message, image URL and a type of facebook, twitter, mail or message.
     */
    public interface Energyefficiency_programdetailsfragment_Listener {
        public void onEnergyefficiency_sharebutton_selected(int position,
                                                            String subject, String message, String imageUrl,
                                                            String type);
    }

    /**
     * Posts the default account number and the static Constant.PROMOTIONID, ignoring its execute
     * parameters. A reply of "1" in any case shows a success dialog; anything else shows a
     * try-again alert.
     */
    private class sendunregistereddatatask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        /**
         * Starts as "", so an exception in the request leaves a value that onPostExecute sends to
         * the try-again branch.
         */
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                // The dialog is shown on applicationContext, which the caller must set before
                // execute().
                progressdialog = ProgressDialog.show(applicationContext,
                        null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                result = WebServicesPost.sendunregisteredprogram("" + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
                        ,Constant.PROMOTIONID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // If the dialog failed to show, progressdialog is null and this throws; the catch
                // below logs it and no alert appears.
                progressdialog.cancel();
                if (result.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                    builder.setMessage(
                            DBNew.getLabelText(
                                    getString(R.string.Common_Success),
                                    languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    globalvariables.showAlert(getActivity(), DBNew
                                    .getLabelText(getString(R.string.Common_Message),languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the view count for the promotion id in params[0] and writes the Count of the reply's
     * first element into tv_viewed_details.
     */
    private class viewedcounttask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // An exception leaves "", and viewedservice itself gives "" for a failed request, so
            // onPostExecute treats an empty reply like null and shows the try-again alert.
            String result = "";
            try {
                result = WebServicesPost.viewedservice(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Cancelling first closes the wait dialog on every path, before the reply is
                // examined.
                progressdialog.cancel();
                // Expects a JSON array such as [{"Count":"12"}], which sets the text to "12". A
                // missing Count key gives "" from optString. An empty array makes optJSONObject(0)
                // null, so the call throws and the error is only logged.
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONArray array = new JSONArray(result);
                    tv_viewed_details.setText(array.optJSONObject(0)
                            .optString("Count").toString());
                } else {
                    globalvariables.showAlert(getActivity(), DBNew
                                    .getLabelText(getString(R.string.Common_Message),languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");

                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }


    /**
     * Sends a like or unlike from params (account number, promotion id, islike value), adds the
     * login token stored under "logintoken", and updates the count and icon from the reply.
     */
    private class liketiptask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as null; likesavingtips gives "" for a failed request. Either reaches the
            // try-again branch in onPostExecute.
            String result = null;
            try {
                String SCAcctNum = params[0];
                String PromotionId = params[1];
                String IsLike = params[2];
                result = WebServicesPost.likesavingtips(SCAcctNum, PromotionId,
                        IsLike, sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                String status = "", ListCount = "", Message = "";
                // The reply is an array whose first object holds updatedstatus and updatedcount.
                // Each of these is a string containing its own JSON array, so each is parsed a
                // second time.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONArray array = new JSONArray(result);
                        JSONArray statusArray = new JSONArray(array.optJSONObject(0)
                                .optString("updatedstatus").toString());
                        status = statusArray.optJSONObject(0).optString("Status");
                        Message = statusArray.optJSONObject(0).optString("Message");
                        JSONArray countArray = new JSONArray(array.optJSONObject(0)
                                .optString("updatedcount").toString());
                        ListCount = countArray.optJSONObject(0).optString("Count");
                        // On Status "1" the count label is refreshed and islike flips for the next
                        // click: a sent "1" becomes "0" with the liked icon, and a sent "0"
                        // becomes "1" with the unliked icon. Example: a like that returns count
                        // "5" shows label + " 5", and the next click sends "0". Any other Status
                        // changes nothing, so the icon set on click stays.
                        if (status.equalsIgnoreCase("1")
                                && islike.equalsIgnoreCase("1")) {
                            txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode)+" " + ListCount);
                            iv_likeicon
                                    .setText(R.string.scm_translate_icon_dark);
                            islike = "0";
                            likeB = true;
                        } else if (status.equalsIgnoreCase("1")
                                && islike.equalsIgnoreCase("0")) {
                            txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode)+" " + ListCount);
                            iv_likeicon
                                    .setText(R.string.scm_up_arrow_filled);
                            islike = "1";
                            likeB = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // On a null or empty reply the icon goes back to the state before the
                        // click: a pending like ("1") restores the unliked icon, and a pending
                        // unlike restores the liked one. islike is kept, so a retry sends the same
                        // value.
                        iv_likeicon.setText(islike.equalsIgnoreCase("1")
                                ? R.string.scm_up_arrow_filled : R.string.scm_translate_icon_dark);
                        globalvariables.showAlert(getActivity(), DBNew
                                        .getLabelText(getString(R.string.Common_Message),languageCode),
                                DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }

}
