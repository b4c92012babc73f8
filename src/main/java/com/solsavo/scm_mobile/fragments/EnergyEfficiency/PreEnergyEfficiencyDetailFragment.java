/*
 * Shows the detail screen for one energy-efficiency item (a saving tip, program, rebate or other
 * category) received through fragment arguments, before the user logs in. onCreateView reads the
 * arguments, then gets the application object, preferences, database helper and language code,
 * finds the widgets, chooses which views show, fills in values, starts a view-count request and
 * wires the listeners, in that order. The choice of layout depends on the selected tag, the module
 * name shown in the host's header and feature flags read from the database. Three AsyncTask inner
 * classes post to web services and update the counts and the like icon on the UI thread. The like
 * click handler and the like task share the islike field, and Constant.PROMOTIONID carries the
 * current item's id to code that reads it later.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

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
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

public class PreEnergyEfficiencyDetailFragment extends Fragment {

    // Layout Declarations
    TextView tv_back, tv_program_details, tv_added_details, tv_added, tv_viewed_details, tv_incentiverate_details,tv_modulename;
    TextView tv_read_more, tv_editmode, txtSeeMore, txtPreLikeCount;
    HtmlTextView tv_description_details;
    /**
     * These two views belong to the host activity's header, not to this fragment's layout, and are
     * hidden while the detail is shown.
     */
    TextView tv_disclaimer,iv_searchicon;
    LinearLayout lay_like_share, relIncentive;
    ImageView iv_eficon;
    TextView iv_likeicon, iv_shareicon;
    ProgressBar prgImageLoader;
    Button bt_register;
    // Global Variable Declarations
    String islike = "",languageCode="";
    /**
     * Set to true after a successful like and to false after a successful unlike in liketiptask.
     */
    Boolean likeB = false;
    DBHelper DBNew = null;
    /**
     * Filled from the "selectedEfficieincyData" argument; stays null when the fragment has no
     * arguments.
     */
    private Savingtipsdataset savingtipsdataset = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    private int selectedTag = 0;//This value is selectedTag number should be received with bundle arguments..

    private boolean isShowDetailForProgramRebate=false;//True when the selected category is a program or a rebate (selectedTag 1 or 2)

    // interface object
    PreLogin_EnergyEfficiency_details_Fragment_Listener mCallback;

    /**
     * If the host context does not implement the listener, the ClassCastException is ignored and
     * mCallback stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            mCallback = (PreLogin_EnergyEfficiency_details_Fragment_Listener) context;
        }catch (ClassCastException e){
        }
    }

    // Fragment lifecycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, because the container attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_energyefficiency_rebatesdetails, container, false);
        //--An initialization of non view type global objects
        initializeObjectFromArgumant();
        //--
        try {
            // Later steps call globalvariables, DBNew and languageCode, so this block has to run
            // before the widget setup below; a failure here is only printed.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // languageCode is passed with every DBNew.getLabelText lookup in this class, so the
            // labels compared and shown come from the same language.
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: references must exist before visibility and values are set. Listeners
        // come last because they read savingtipsdataset and isShowDetailForProgramRebate. Only
        // Resources.NotFoundException is caught here.
        try{

            //--
            setWidgetsReferencesAndMultiLangualText(rootView);
            setVisibilityOfViews(rootView);
            setWidgetsValuesAndExecuteTask();
            setListeners();
            //--
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }

        return rootView;
    }

    private void initializeObjectFromArgumant() {

        Bundle b_inselectedProduct = getArguments();
        if (b_inselectedProduct != null) {
            savingtipsdataset = (Savingtipsdataset) b_inselectedProduct.getSerializable("selectedEfficieincyData");
            // getInt returns 0 when the key is absent, so a missing tag leaves
            // isShowDetailForProgramRebate false.
            selectedTag=b_inselectedProduct.getInt("selectedTag");
            if(selectedTag==1 || selectedTag==2){
                isShowDetailForProgramRebate=true;
            }
        }
    }

    //--Widget references and multi lingual text setting
    private void setWidgetsReferencesAndMultiLangualText(View rootView) {

        // main layout declaration
        tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
        tv_program_details = (TextView) rootView.findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) rootView.findViewById(R.id.tv_added_details);
        tv_added = (TextView) rootView.findViewById(R.id.tv_added);
        tv_viewed_details = (TextView) rootView.findViewById(R.id.tv_viewed_details);
        txtSeeMore = (TextView) rootView.findViewById(R.id.txtSeeMore);
        txtPreLikeCount = (TextView) rootView.findViewById(R.id.txtPreLikeCount);
        tv_description_details = (HtmlTextView) rootView.findViewById(R.id.tv_description_details);

        lay_like_share = (LinearLayout) rootView.findViewById(R.id.lay_like_share);

        // iv_searchicon, tv_modulename and tv_editmode are looked up in the activity's view
        // hierarchy, since they sit in the host's header rather than in rootView.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_likeicon = (TextView) rootView.findViewById(R.id.iv_likeicon);
        iv_shareicon = (TextView) rootView.findViewById(R.id.iv_shareicon);
        iv_eficon = (ImageView) rootView.findViewById(R.id.iv_eficon);

        relIncentive = (LinearLayout) rootView.findViewById(R.id.rel_incentive);

        tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);

        // The text of tv_modulename names the current category; setVisibilityOfViews compares it,
        // ignoring case, with localized labels to pick the layout.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

        tv_incentiverate_details = (TextView) rootView.findViewById(R.id.tv_incentiverate_details);
        tv_read_more = (TextView) rootView.findViewById(R.id.tv_read_more);
        prgImageLoader = (ProgressBar) rootView.findViewById(R.id.prgImageLoader);
        bt_register = (Button) rootView.findViewById(R.id.bt_register);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        globalvariables.findAlltexts((ViewGroup) rootView);
    }

    /**
     * Starts by hiding the like/share row, search, incentive row, share, like and edit views, then
     * branches on isShowDetailForProgramRebate: programs and rebates follow feature flags, while
     * other categories follow the module name.
     */
    private void setVisibilityOfViews(View rootView) {

        lay_like_share.setVisibility(View.GONE);
        iv_searchicon.setVisibility(View.GONE);

        relIncentive.setVisibility(View.GONE);

        iv_shareicon.setVisibility(View.GONE);
        iv_likeicon.setVisibility(View.GONE);
        tv_editmode.setVisibility(View.GONE);

        if(isShowDetailForProgramRebate){
            //Like layout visibility for programs and rebates follows the like feature flag
            if(DBNew.getFeatureShowStatus("Efficiency.Like")) {
                rootView.findViewById(R.id.layPreLike).setVisibility(View.VISIBLE);
            }
            else {
                rootView.findViewById(R.id.layPreLike).setVisibility(View.GONE);
            }


            // Matches only when the header text equals the localized rebates label for the same
            // languageCode; the programs check below works the same way with a different
            // disclaimer.
            if(tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString
                    (R.string.Efficiency_lbl_rebates),languageCode))) {
                tv_disclaimer.setVisibility(View.VISIBLE);
                    // The host activity receives the disclaimer view, the read-more view and the
                    // disclaimer text. Any exception, including a host that is not a
                    // PreEnergyEfficiencyActivity, is printed and setup continues.
                    try {
                        ((PreEnergyEfficiencyActivity) getActivity()).
                                checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText(getString(R.string.Prelogin_Efficiency_rebate_disclaimer),languageCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            if(tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString
                        (R.string.Efficiency_lbl_programs),languageCode))) {
                        tv_disclaimer.setVisibility(View.VISIBLE);
                        try {
                            ((PreEnergyEfficiencyActivity) getActivity()).
                                    checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText(getString(R.string.Prelogin_Efficiency_program_disclaimer), languageCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


            // The register button for programs and rebates is shown only when the
            // "Efficiency.Register" feature flag is on.
            if(DBNew.getFeatureShowStatus("Efficiency.Register")) {
                bt_register.setVisibility(View.VISIBLE);
            }
            else {
                bt_register.setVisibility(View.GONE);
            }

            // Only this branch checks for null; the branch below dereferences savingtipsdataset
            // directly, so it relies on the arguments supplying a dataset.
            if(savingtipsdataset!=null)
            {
                if (savingtipsdataset.isExternal()) {
                    txtSeeMore.setVisibility(View.VISIBLE);//shown only for external links
                }

                tv_added_details.setVisibility(View.GONE);
                tv_added.setVisibility(View.GONE);

                // The row is only made visible here; its text is set in
                // setWidgetsValuesAndExecuteTask, so a saving value of "50" ends up shown as
                // "$50".
                if(!savingtipsdataset.getSavingValue().isEmpty()) {
                    //here we check savingvalue not equal to blank, it means that value is there
                    relIncentive.setVisibility(View.VISIBLE);
                }
            }

        }else{
            // For categories other than programs and rebates, the like layout is shown without
            // checking a feature flag, and registration is hidden.
            rootView.findViewById(R.id.layPreLike).setVisibility(View.VISIBLE);
            bt_register.setVisibility(View.GONE);

            if (tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips),languageCode))) {
                tv_added_details.setVisibility(View.VISIBLE);
                tv_added.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_added), languageCode));
                tv_added.setVisibility(View.VISIBLE);
                // The leading space separates the count from the "added" label, for example " 7".
                tv_added_details.setText(" " + savingtipsdataset.getAddedCount());

                tv_disclaimer.setVisibility(View.VISIBLE);
                try {
                    ((PreEnergyEfficiencyActivity) getActivity()).
                            checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText(getString(R.string.Prelogin_Efficiency_saving_disclamer), languageCode));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                relIncentive.setVisibility(View.VISIBLE);
                // An empty saving value is shown as "$0"; a value "25" is shown as "$25".
                if (savingtipsdataset.getSavingValue().isEmpty())
                    tv_incentiverate_details.setText(String.valueOf("$0"));
                else
                    tv_incentiverate_details.setText(String.valueOf("$" + savingtipsdataset.getSavingValue()));
            }else if (tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et),languageCode))) {
                // For the category matching the Efficiency_lbl_et label, the added count, the
                // disclaimer and its read-more link are all hidden.
                tv_added_details.setVisibility(View.GONE);
                tv_added.setVisibility(View.GONE);
                tv_disclaimer.setVisibility(View.GONE);
                tv_read_more.setVisibility(View.GONE);
            }

            if (savingtipsdataset.isExternal()) {
                txtSeeMore.setVisibility(View.VISIBLE);//shown only for external links
            }

            if (savingtipsdataset.getProgram_status().equalsIgnoreCase("1")) {
                bt_register.setVisibility(View.GONE);
            } else {
                bt_register.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills title, description, like count, view count and image from the dataset, sets the like
     * icon's starting look, starts the view-count request and attaches the like click handler. It
     * does nothing when no dataset was passed.
     */
    private void setWidgetsValuesAndExecuteTask() {

        if (savingtipsdataset != null) {
            // Stored in a shared static so code that reads Constant.PROMOTIONID later, such as
            // sendunregistereddatatask, works on this item.
            Constant.PROMOTIONID = savingtipsdataset.getPromotionId();
            tv_description_details.setHtmlFromString(savingtipsdataset.getDescription(), new
                    HtmlTextView.LocalImageGetter());
            tv_program_details.setText(savingtipsdataset.getTitle());
            txtPreLikeCount.setText(savingtipsdataset.getLikeCount());
            tv_viewed_details.setText(savingtipsdataset.getViews());



            // The image URL is built as ImageName + trimmed image name + "&width=" + the
            // efficiency_image_size integer, then prefixed with Constant.Image_download_URL. For
            // example, " tip.png " becomes ImageName + "tip.png&width=" + that size.
            if (!savingtipsdataset.getImageUrl().toString().equalsIgnoreCase("")) {
                String imageurl = globalvariables.ImageName + savingtipsdataset.getImageUrl().toString().trim() + "&width=" + getResources().getInteger(R.integer.efficiency_image_size);
                Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + imageurl, prgImageLoader, iv_eficon);
            }
            // A non-empty promotion-like value marks the item as already liked, so the icon starts
            // in the highlighted style; otherwise it starts plain.
            if (!savingtipsdataset.getPromotionLike().equalsIgnoreCase("")) {
                iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
            }
            else {
                iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                iv_likeicon.setBackgroundResource(0);
            }


                try {
                    // A view-count request is made each time this view is created and a network
                    // connection is available; without one, the network alert is shown.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        viewedcounttask viewed = new viewedcounttask();
                        // applicationContext must be set before execute, because onPreExecute uses
                        // it to show the progress dialog.
                        viewed.applicationContext = getActivity();
                        viewed.execute(savingtipsdataset.getPromotionId());
                    } else {
                        GlobalAccess.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            iv_likeicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only the first tap derives islike from the stored like state. Example: not
                    // liked yet, so the icon turns highlighted and "1" is sent. After success
                    // islike is "0", so the next tap sends "0".
                    if (islike.equalsIgnoreCase("")) {
                        if (savingtipsdataset.getPromotionLike().equalsIgnoreCase("")) {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                            islike = "1";
                        } else {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            iv_likeicon.setBackgroundResource(0);
                            islike = "0";
                        }
                    }
                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        // Concatenating with "" always yields a String; a null stored account
                        // number becomes the text "null".
                        String accountnum =""+ SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                        liketiptask liketip = new liketiptask();
                        liketip.applicationContext = getActivity();
                        // The parameter order (account, promotion id, like value) matches the
                        // indices read in liketiptask.doInBackground.
                        liketip.execute(accountnum,""+savingtipsdataset.getPromotionId(),islike);
                    } else {

                        GlobalAccess.Networkalertmessage(getActivity());
                    }
                }
            });

            // For programs and rebates with a saving value, the incentive text is the value
            // prefixed with "$".
            if(isShowDetailForProgramRebate && !savingtipsdataset.getSavingValue().isEmpty()){//Setting incentive rate detail from the saving value
                tv_incentiverate_details.setText(String.valueOf("$"+savingtipsdataset.getSavingValue()));
            }

        }
    }

    /**
     * The See More link and the title click are wired only for external items. The register
     * handler is always attached, though its visibility was decided in setVisibilityOfViews.
     */
    private void setListeners() {

        if (savingtipsdataset != null && savingtipsdataset.isExternal()) {
            txtSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(savingtipsdataset.getExternalLink()));
                    startActivity(i);
                }
            });

            // Tapping the title does the same as See More, opening the external link through an
            // ACTION_VIEW intent.
            tv_program_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtSeeMore.performClick();
                }
            });
        }
        iv_shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Programs and rebates pass category, title and description to the host through
                // mCallback; other categories open the login screen.
                if (isShowDetailForProgramRebate) {//Rebate and Program data handling of registration
                    if(savingtipsdataset !=null) {

                        Constant.PROMOTIONID = savingtipsdataset.getPromotionId();
                        String title = savingtipsdataset.getTitle();
                        String category = savingtipsdataset.getCategoryName();
                        String detail = savingtipsdataset.getDescription();
                        mCallback.on_Prelogin_Efficiency_Register_Clicked(category, title,detail);
                    }else{
                        // Without a dataset, the click does nothing.
                        return;
                    }


                } else {
                    //Other categories send the user to the login screen
                    try{
                        // The promotion id is stored before opening the login screen so it is set
                        // after login.
                        Constant.PROMOTIONID = savingtipsdataset.getPromotionId();
                        String title = savingtipsdataset.getTitle();
                        Intent intentReg_login = new Intent(getActivity(), Login_Screen.class);
                        startActivity(intentReg_login);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*================Viewed count====================*/
    private class viewedcounttask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // A failed request returns "" rather than null. onPostExecute treats "" like null and
            // shows the alert.
            String ServerResponse = "";
            try {
                // params[0] is the promotion id passed to execute in
                // setWidgetsValuesAndExecuteTask.
                ServerResponse = WebServicesPost.viewedservice(params[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return ServerResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Because doInBackground returns "" on failure, both empty and null results lead
                // to the try-again alert.
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONArray arr_verify = new JSONArray(result);

                    // Expects a JSON array whose first object holds "Count"; for example,
                    // [{"Count":"12"}] shows 12. A missing key gives "" from optString.
                    String count =arr_verify.optJSONObject(0).optString("Count").toString();

                    tv_viewed_details.setText(count);
                } else {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                }


            } catch (Exception e) {
                // Parse errors are only logged, so the view count keeps the value taken from the
                // dataset.
                Log.e("catch", e.toString());
            }
        }
    }

    /*======================unregistered program===============================*/

    private class sendunregistereddatatask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Sends the stored account number (as text) and the promotion id held in
                // Constant.PROMOTIONID, so that field must be set first.
                result = WebServicesPost.sendunregisteredprogram(SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)+"", Constant.PROMOTIONID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try{
                progressdialog.cancel();
                // Only the exact reply "1" (ignoring case) counts as success and shows the
                // message-received dialog; anything else, including the "" left by a failed
                // request, shows service unavailable.
                if (response.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Prelogin_connectme_messagereceived),languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /*=========================like tip================================*/

    private class liketiptask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String ServerResponse = "";
            try {
                String accountno = params[0];
                String promotionid = params[1];
                String like = params[2];
                // The login token is read from preferences under "logintoken" and sent with the
                // like request.
                ServerResponse = WebServicesPost.likesavingtips(accountno, promotionid, like,SharedprefStorage.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return ServerResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONArray arr_verify = new JSONArray(result);

                    // Both "updatedstatus" and "updatedcount" hold JSON array text inside the
                    // first object, for example
                    // {"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"},
                    // so each is parsed a second time.
                    JSONArray jsonupdate=new JSONArray(arr_verify.optJSONObject(0).optString("updatedstatus").toString());

                    String status =jsonupdate.optJSONObject(0).optString("Status");
                    String msg =jsonupdate.optJSONObject(0).optString("Message");


                    JSONArray jsonupdatecount=new JSONArray(arr_verify.optJSONObject(0).optString("updatedcount").toString());

                    String count =jsonupdatecount.optJSONObject(0).optString("Count");
                    // The like count is updated from the reply whatever the status is.
                    txtPreLikeCount.setText(count);
                    // Only status "1" changes state: a confirmed like keeps the highlighted icon
                    // and sets islike to "0", and a confirmed unlike restores the plain icon and
                    // sets islike to "1". Any other status leaves islike unchanged, so a retry
                    // sends the same value.
                    if(status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
                        iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                        islike = "0";
                        likeB=true;
                    }
                    else if(status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")){
                            iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            iv_likeicon.setBackgroundResource(0);
                        islike = "1";
                        likeB=false;


                    }
                } else {
                    // An empty reply shows a service-unavailable alert, and the icon and islike
                    // stay as they were.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }


            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }


    /**
     * The host activity implements this to handle registration for a program or rebate, receiving
     * its category, title and description.
     */
    public interface PreLogin_EnergyEfficiency_details_Fragment_Listener{
        public void on_Prelogin_Efficiency_Register_Clicked(String categoryName, String title, String description);
    }
}
