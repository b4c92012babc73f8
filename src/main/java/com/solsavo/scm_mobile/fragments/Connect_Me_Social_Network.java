/*
 * Shows the customer's social-network links and a call option, and opens the one the user picks.
 * onAttach keeps the host as a SmartFormActivity and requires it to implement
 * OnSocailNetwork_Icon_Listener. onCreate sets the activity title, and onActivityCreated binds the
 * views, hides the networks whose features are off and routes every container's taps to onClick. A
 * network tap opens its stored URL in WebView_Activity, while the call card opens the dialer with
 * the customer service number or shows an alert when the SIM is not ready. The host's btn_Plus is
 * hidden while this fragment is set up and shown again in onDestroy.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SCMUtils;

/**
 *{@link Connect_Me_Social_Network} class is a fragment which get list of all socail network link in organization of customer and set sccial network link in respected view.
 *
 */
public class Connect_Me_Social_Network extends Fragment implements View.OnClickListener {

    /**
     * Host activity cast in onAttach; used for the title, translated strings, global text handling
     * and starting other screens.
     */
    private SmartFormActivity _activityOb;
    /**
     * {View} instance of this class is for getting the current view
     */
    private View view;
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnSocailNetwork_Icon_Listener mListener;
    ViewGroup fbContainer, twitterContainer, youtubeContainer, callContainer, instagramContainer;
    TextView call_text;
    public DBHelper DBNew = null;

    public Connect_Me_Social_Network() {
        // Required empty public constructor
    }
 @Override
    public void onAttach(Context context) {
        super.onAttach(context);
       // This cast runs before the listener check, so a host that is not a SmartFormActivity
       // throws ClassCastException instead of the RuntimeException below.
       _activityOb = (SmartFormActivity) context;
        if (context instanceof OnSocailNetwork_Icon_Listener) {
            mListener = (OnSocailNetwork_Icon_Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnSocailNetwork_Icon_Listener.class.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the translated text for the resource tag, looked up through DBHelper.
        _activityOb.setTitle(DBHelper.getMultilingualStringFromTag(_activityOb, _activityOb.getResources().getString(R.string.ConnectMe_Dashbord_level)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_connect__me__social__network, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView because initViews reaches into the host
        // activity (btn_Plus, global_access), whose own creation has finished by this callback.
        initViews();
    }

    private void initViews() {
        DBNew = DBHelper.getInstance(getActivity());
        _activityOb.setComponent(_activityOb);
        _activityOb.global_access.findAlltexts((ViewGroup) view);
        // Hidden here and restored in onDestroy, so it stays hidden from setup until this fragment
        // is destroyed.
        _activityOb.findViewById(R.id.btn_Plus).setVisibility(View.GONE);
        fbContainer = (ViewGroup) view.findViewById(R.id.cv_facebook);
        twitterContainer = (ViewGroup) view.findViewById(R.id.cv_twitter);
        youtubeContainer = (ViewGroup) view.findViewById(R.id.cv_youtube);
        instagramContainer = (ViewGroup) view.findViewById(R.id.cv_instagram);
        callContainer = (ViewGroup) view.findViewById(R.id.cv_call);
        call_text = (TextView) view.findViewById(R.id.call_text);
        // Only the four network cards are checked; the call card has no feature check and keeps
        // its layout visibility.
        setHideShow();
        call_text.setText( DBHelper.getMultilingualStringFromTag(_activityOb, _activityOb.getResources().getString(R.string.call_common)));
        SCMUtils.setOnClickListeners(this, fbContainer, twitterContainer, youtubeContainer, instagramContainer, callContainer);
    }

    private void setHideShow() {
        try {
            // Each network container is hidden when its ConnectMe feature is off; if a check
            // throws, the remaining checks are skipped and those cards keep their layout
            // visibility.
            if (!DBNew.getFeatureShowStatus("ConnectMe.Facebook"))
                fbContainer.setVisibility(View.GONE);
            if (!DBNew.getFeatureShowStatus("ConnectMe.Twitter"))
                twitterContainer.setVisibility(View.GONE);
            if (!DBNew.getFeatureShowStatus("ConnectMe.YouTube"))
                youtubeContainer.setVisibility(View.GONE);
            if (!DBNew.getFeatureShowStatus("ConnectMe.Instagram"))
                instagramContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnSocailNetwork_Icon_Listener {
        void OnSocailNetwork_Icon_Listener(Uri uri);
    }

    @Override
    public void onClick(View v) {
        // Both stay null for the call card, and url being null is what selects the dialing branch
        // below.
        String url = null;
        String title = null;
        switch (v.getId()) {
            case R.id.cv_facebook:
                url = Constant.FacebookUrl;
                title = DBHelper.getMultilingualStringFromTag(_activityOb, getString(R.string.facebook_connect_me));
                break;
            case R.id.cv_twitter:
                url = Constant.TwitterUrl;
                title = DBHelper.getMultilingualStringFromTag(_activityOb, getString(R.string.twitter_connect_me));
                break;
            case R.id.cv_youtube:
                url = Constant.YoutubeUrl;
                title = DBHelper.getMultilingualStringFromTag(_activityOb, getString(R.string.youtube_connect_me));
                break;
            case R.id.cv_instagram:
                // Falls through into the cv_call case, which only breaks, so url and title keep
                // the Instagram values; this title is fixed text, not a translated string.
                url = Constant.InstagramUrl;
                title = "Instagram";
            case R.id.cv_call:
                break;
        }
        if (url != null) {
            Intent i = new Intent(_activityOb, WebView_Activity.class);
            i.putExtra("WEBURL", url);
            i.putExtra("TITLE", title);
            startActivity(i);
        } else {
            // Built before the branch so the no-SIM path and the catch show the same message: the
            // translated not-supported text followed by the formatted service number.
            String msgWithServiceNumber = DBHelper.getMultilingualStringFromTag(_activityOb, getString(R.string.ConnectMe_DeviveNotSupport)) + Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber);
            Intent viewIntent;
            try {
                if (isTelephonyEnabled()) {
                    // The formatted service number gets the "tel:" scheme so the dialer receives
                    // it as the intent's data URI.
                    String number = "tel:" + Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber);
                    viewIntent = new Intent(Intent.ACTION_DIAL);
                    viewIntent.setData(Uri.parse(number));
                    // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed.
                    startActivity(viewIntent);
                } else {
                    Constant.showAlert(_activityOb, msgWithServiceNumber);
                }
            } catch (Exception e) {
                Constant.showAlert(_activityOb, msgWithServiceNumber);
                e.printStackTrace();
            }
        }
    }

    /**
     * Telephony counts as usable only when the service exists and the SIM reports SIM_STATE_READY;
     * a device with no SIM or a locked SIM gets the alert instead.
     */
    private boolean isTelephonyEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) _activityOb.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the button hidden in initViews, through the host reference kept since onAttach.
        _activityOb.findViewById(R.id.btn_Plus).setVisibility(View.VISIBLE);
    }
}
