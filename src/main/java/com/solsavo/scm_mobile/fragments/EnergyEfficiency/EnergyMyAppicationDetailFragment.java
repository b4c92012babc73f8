/*
 * Shows one entry of the host activity's tempList (the index comes from the "position" argument)
 * as a detail screen: title, counts, HTML description, image, an optional external link, and like,
 * share and status controls. The host must be a MyApplicationActivity that also implements
 * EnergyMyAppDetailListener, because onAttach casts it to both. Share and status taps are
 * forwarded to that listener. A like tap runs liketiptask, which posts to the server and updates
 * the icon and count from the reply. The islike field carries the like state between taps and the
 * task's result.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.solsavo.scm_mobile.activity.EnergyEfficiency.MyApplicationActivity;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Detail screen for an item of My Application; extends BaseFragment.
 **/
public class EnergyMyAppicationDetailFragment extends BaseFragment {
    
    TextView tv_program_details, tv_modulename,tv_editmode;
    TextView tv_added_details;
    TextView tv_viewed_details;
    HtmlTextView tv_description_details;
    public TextView iv_likeicon;
    public TextView iv_shareicon;
    ImageView iv_eficon;
    
    ProgressBar prgImageLoader;
    
    Button iv_facebookicon;
    Button iv_twittericon;
    public Button iv_mail_icon;
    public Button iv_message_icon;
    /**
     * Index into applicationActivity.tempList, read from the "position" argument in onCreateView
     * and used by every handler below.
     */
    int position;
    /**
     * Same object as applicationActivity, seen through the listener interface; share and status
     * taps go through it.
     */
    EnergyMyAppDetailListener mCallback;
    MyApplicationActivity applicationActivity;
    Button bt_register;
    public LinearLayout ll_share;
    RelativeLayout ll_like;
    public TextView txtLikeDetail;
    TextView txtSeeMore;
    /**
     * Query suffix added to every image URL; stays empty until initalize sets it from the
     * efficiency_image_size integer resource.
     */
    String Width = "";
    /**
     * Like request to send next: "" means not yet worked out, "1" asks to like, "0" asks to
     * unlike. The first like tap sets it, and each successful reply flips it.
     */
    String islike = "";
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity is not a MyApplicationActivity
        // implementing EnergyMyAppDetailListener.
        applicationActivity = (MyApplicationActivity) activity;
        mCallback = (EnergyMyAppDetailListener) activity;
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated into mainView before initalize runs, because initalize looks up
        // every view through mainView.
        setLayout(inflater, container, R.layout.fragment_energyefficiency_rebatesdetails);
        setDefaultVariables();
        // getArguments() must carry an int "position"; without arguments this call fails before
        // any view is bound.
        position = getArguments().getInt("position");
        initalize();
        return mainView;
    }
    
    private void initalize() {
        tv_program_details = (TextView) mainView.findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) mainView.findViewById(R.id.tv_added_details);
        tv_viewed_details = (TextView) mainView.findViewById(R.id.tv_viewed_details);
        // Hides a view that belongs to the host activity, not to this fragment's layout, so the
        // activity's layout must contain iv_searchicon.
        getActivity().findViewById(R.id.iv_searchicon).setVisibility(View.GONE);
        tv_description_details = (HtmlTextView) mainView.findViewById(R.id.tv_description_details);
        txtSeeMore = (TextView) mainView.findViewById(R.id.txtSeeMore);
        iv_likeicon = (TextView) mainView.findViewById(R.id.iv_likeicon);
        iv_shareicon = (TextView) mainView.findViewById(R.id.iv_shareicon);
        iv_eficon = (ImageView) mainView.findViewById(R.id.iv_eficon);
        iv_facebookicon = (Button) mainView.findViewById(R.id.iv_facebookicon);
        iv_twittericon = (Button) mainView.findViewById(R.id.iv_twittericon);
        iv_mail_icon = (Button) mainView.findViewById(R.id.iv_mail_icon);
        iv_message_icon = (Button) mainView.findViewById(R.id.iv_message_icon);
        prgImageLoader = (ProgressBar) mainView.findViewById(R.id.prgImageLoader);
        bt_register = (Button) mainView.findViewById(R.id.bt_register);
        ll_share = (LinearLayout) mainView.findViewById(R.id.ll_share);
        ll_like = (RelativeLayout) mainView.findViewById(R.id.ll_like);
        txtLikeDetail = (TextView) mainView.findViewById(R.id.txtLikeDetail);
        mainView.findViewById(R.id.rel_incentive).setVisibility(View.GONE);
        
        // Both views are looked up in the host activity's layout, not in mainView.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        globalvariables.findAlltexts(mainView);
        
        // Feature switches read through DBNew hide the like row and count, or the status button,
        // when they are turned off.
        if (!DBNew.getFeatureShowStatus("Efficiency.Like")) {
            ll_like.setVisibility(View.GONE);
            txtLikeDetail.setVisibility(View.GONE);
        }
        if (!DBNew.getFeatureShowStatus("Efficiency.Register")) {
            bt_register.setVisibility(View.GONE);
        }
        bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_View_status), languageCode));
        // With an integer resource of 300, for example, this gives "&width=300", which is appended
        // after the image name in both the load URL and the share URLs.
        Width = "&width=" + getResources().getInteger(R.integer.efficiency_image_size);
        
        // This try only catches Resources.NotFoundException, so other exceptions thrown while
        // binding the item are not handled here.
        try {
            tv_description_details.setHtmlFromString(applicationActivity.tempList.get(position).getDescription(), new HtmlTextView.LocalImageGetter());
            tv_program_details.setText(applicationActivity.tempList.get(position).getTitle());
            tv_added_details.setText(": " + applicationActivity.tempList.get(position).getAddedCount() + " ");
            tv_viewed_details.setText(applicationActivity.tempList.get(position).getViews());
            txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + applicationActivity.tempList.get(position).getLikeCount());
            
            // Images are only requested when the item has a non-empty image name; the URL is
            // Image_download_URL + ImageName + the trimmed name + Width.
            if (!applicationActivity.tempList.get(position).getImageUrl().toString().equalsIgnoreCase("")) {
                String actualimage = globalvariables.ImageName + applicationActivity.tempList.get(position).getImageUrl().toString().trim() + Width;
                Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + actualimage, prgImageLoader, iv_eficon);
            }
            // Only external items get the "see more" link, which opens getExternalLink() in a
            // browser via ACTION_VIEW. A tap on the title then simulates a tap on that link.
            if (applicationActivity.tempList.get(position).isExternal()) {
                txtSeeMore.setVisibility(View.VISIBLE);
                txtSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(applicationActivity.tempList.get(position).getExternalLink()));
                        startActivity(browserIntent);
                    }
                });
                tv_program_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtSeeMore.performClick();
                    }
                });
            }
            // A non-empty promotion-like value shows the scm_translate_icon_dark icon; an empty
            // one shows scm_up_arrow_filled. The like handler uses the same pairing.
            if (!applicationActivity.tempList.get(position).getPromotionLike().equalsIgnoreCase("")) {
                iv_likeicon.setText(R.string.scm_translate_icon_dark);
            } else {
                iv_likeicon.setText(R.string.scm_up_arrow_filled);
            }
            
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The icon is set here only on the first tap, while islike is still "". Later taps send
        // the current islike as it stands, and onPostExecute changes the icon and the flag.
        iv_likeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // code for turning like and unlike.
                try {
                    // First-tap example: if getPromotionLike() is "", the icon becomes
                    // scm_translate_icon_dark and islike becomes "1", so a like is requested.
                    // Otherwise the icon becomes scm_up_arrow_filled and islike becomes "0".
                    // Nothing happens here while tempList is empty.
                    if (islike.equalsIgnoreCase("")) {
                        if (applicationActivity.tempList.size() > 0) {
                            if (applicationActivity.tempList.get(position).getPromotionLike().equalsIgnoreCase("")) {
                                iv_likeicon.setText(R.string.scm_translate_icon_dark);
                                islike = "1";
                            } else {
                                iv_likeicon.setText(R.string.scm_up_arrow_filled);
                                islike = "0";
                                
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                
                try {
                    // The request is sent only when a network connection is present; otherwise the
                    // shared network alert is shown and islike keeps its value.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                        liketiptask task_like = new liketiptask();
                        // applicationContext has to be set before execute(), because onPreExecute
                        // builds the progress dialog with it.
                        task_like.applicationContext = getActivity();
                        // The arguments are in the order doInBackground reads them: account
                        // number, promotion id, like flag.
                        task_like.execute(accountNumber + "", applicationActivity.tempList.get(position).getPromotionId() + "", islike);
                        
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        // Opening the share panel also hides the status button; the share buttons below only close
        // the panel again.
        iv_shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    bt_register.setVisibility(View.GONE);
                    ll_share.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        iv_facebookicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    // The first argument is always the constant 1, not the position field. The
                    // image URL is built the same way as in initalize, and the last argument names
                    // the channel. Each of the four share buttons differs only in that channel
                    // tag.
                    mCallback.onEnergyefficiency_sharebutton_selected(1, applicationActivity.tempList.get(position).getTitle(), applicationActivity.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName
                            + applicationActivity.tempList.get(position).getImageUrl().toString().trim() + Width, "facebook");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_twittericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    mCallback.onEnergyefficiency_sharebutton_selected(1, applicationActivity.tempList.get(position).getTitle(), applicationActivity.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName
                            + applicationActivity.tempList.get(position).getImageUrl().toString().trim() + Width, "twitter");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_mail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    mCallback.onEnergyefficiency_sharebutton_selected(1, applicationActivity.tempList.get(position).getTitle(), applicationActivity.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName
                            + applicationActivity.tempList.get(position).getImageUrl().toString().trim() + Width, "mail");
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    mCallback.onEnergyefficiency_sharebutton_selected(1, applicationActivity.tempList.get(position).getTitle(), applicationActivity.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName
                            + applicationActivity.tempList.get(position).getImageUrl().toString().trim() + Width, "message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        // Left to the host activity through the listener; the fragment does nothing else on this
        // tap.
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.viewStatusClicked();
            }
            
        });
    }
    
    /**
     * Implemented by the host activity, as the cast in onAttach requires; the fragment calls it
     * for share channel choices and for the view-status button.
     */
    public interface EnergyMyAppDetailListener {
        
        void onEnergyefficiency_sharebutton_selected(int position, String strtitle, String strdescription, String strimagepath, String strtabname);
        
        void viewStatusClicked();
    }
    
    /*
     * Async task that posts a like or unlike
     */
    private class liketiptask extends AsyncTask<String, Void, String> {
        /**
         * Set by the caller before execute(); used only to show the progress dialog.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        
        @Override
        protected void onPreExecute() {
            try {
                // The dialog has no title, and its message is the translated "please wait" label;
                // onPostExecute cancels it before handling the reply.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        @Override
        protected String doInBackground(String... param) {
            // Parameters arrive as account number, promotion id, islike, in that order.
            String response_text = "";
            try {
                String accountNumber = param[0];
                String promotionId = param[1];
                String likestring = param[2];
                // The login token comes from shared preferences under "logintoken" and is sent
                // with the account, promotion id and flag.
                String token = sharedpref.loadPreferences("logintoken");
                response_text = WebServicesPost.likesavingtips(accountNumber, promotionId, likestring, token);
                
            } catch (Exception e) {
                e.printStackTrace();
                response_text = null;
            }
            // On any exception this returns null, and likesavingtips gives "" for a failed
            // request; onPostExecute shows the retry alert for both.
            return response_text;
            
        }
        
        /**
         * Parsing the like tips output parameter.
         *
         * @param result JSON array whose first object holds "updatedstatus"
         *              (Status, Message) and "updatedcount" (Count).
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first, whatever the result, so it never outlives the
                // request.
                progressdialog.cancel();
                // A null or empty result skips parsing and goes to the retry branch below.
                if (result != null && !result.equalsIgnoreCase("")) {
                    
                    try {
                        // An unparseable reply throws JSONException here and leaves the icon, count
                        // and islike unchanged.
                        JSONArray Jarry = new JSONArray(result);
                        String Status = "";
                        String Message = "";
                        String LikeCOunt = "";
                        
                        // "updatedstatus" holds a JSON array as a string, so it is parsed a second
                        // time, and Status and Message come from that array's first object. If the
                        // first object is missing, the resulting NullPointerException goes to the
                        // outer catch and nothing on screen changes.
                        JSONArray JarryStatus = new JSONArray(Jarry.optJSONObject(0).optString("updatedstatus").toString());
                        Status = JarryStatus.optJSONObject(0).optString("Status");
                        Message = JarryStatus.optJSONObject(0).optString("Message");
                        
                        // "updatedcount" is parsed the same way, a string holding an array whose
                        // first object has "Count".
                        JSONArray JarryLikeCOunt = new JSONArray(Jarry.optJSONObject(0).optString("updatedcount").toString());
                        LikeCOunt = JarryLikeCOunt.optJSONObject(0).optString("Count");
                        
                        // Only a Status of "1" changes anything. Example: islike "1" and Count "5"
                        // set the count line to the likes label followed by 5, show
                        // scm_translate_icon_dark, and set islike to "0", so the next tap sends an
                        // unlike. Any other Status leaves the icon, count and islike as they were.
                        if (Status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
                            txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + LikeCOunt);
                            iv_likeicon.setText(R.string.scm_translate_icon_dark);
                            islike = "0";
                        } else if (Status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
                            txtLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + LikeCOunt);
                            iv_likeicon.setText(R.string.scm_up_arrow_filled);
                            islike = "1";
                        }
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                
                    // Reached for a null or empty reply; the icon returns to its state before the tap,
                    // and the alert offers a retry message with a single OK button.
                    iv_likeicon.setText(islike.equalsIgnoreCase("1") ? R.string.scm_up_arrow_filled : R.string.scm_translate_icon_dark);
                    try {
                        
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Catches anything not handled above, including a failure while cancelling the
                // dialog; it only logs, so the rest of the reply handling is skipped.
                Log.e("catch", e.toString());
                
            }
        }
    }
    
    
}
