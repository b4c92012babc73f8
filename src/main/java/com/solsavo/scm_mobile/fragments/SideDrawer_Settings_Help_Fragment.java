/*
 * Shows a help page in a WebView, with its address built from the stored language code passed as a
 * LanguageCode query parameter. onCreateView sets up the WebView and shows a blocking progress
 * dialog before it starts the load. The WebViewClient closes that dialog when a page finishes or
 * fails, and shows failures as a toast. The WebView sits in a public static field shared by every
 * instance, so onDestroyView clears it only when it still holds this fragment's own WebView.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class SideDrawer_Settings_Help_Fragment extends Fragment {
    /**
     * Used only to fetch the translated "please wait" text for the progress dialog.
     */
    private DBHelper DBNew= null;
    SharedprefStorage sharedpref ;
    String languageCode;
    ProgressDialog progressdialog;
    String url;
    public static WebView viewhelpwebview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try{
            sharedpref= SharedprefStorage.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        }catch (Exception e){
            e.printStackTrace();
        }

        DBNew= DBHelper.getInstance(getActivity());
        // If reading the preference failed, languageCode stays null and the address ends in
        // LanguageCode=null, because Java string concatenation writes null as text.
        url=Constant.FAQ_URL+"?LanguageCode="+languageCode;
        try {
            if (getArguments()!=null)
            {
                if (getArguments().getString("FROM")!=null)
                {
                    if (getArguments().getString("FROM").equalsIgnoreCase("REGISTRATION"))
                        url=Constant.FAQ_URL+"?LanguageCode="+languageCode;
                }
            }
        }catch (Exception ex){

        }

        View view= inflater.inflate(R.layout.fragment_help, container, false);
        try{
            viewhelpwebview=(WebView)view.findViewById(R.id.viewhelpwebview);
            viewhelpwebview.getSettings().setJavaScriptEnabled(true);
            viewhelpwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
            viewhelpwebview.getSettings().setBuiltInZoomControls(true);
            viewhelpwebview.getSettings().setSupportZoom(true);
            // Clearing the cache before the first load makes the page come from the network
            // instead of a stored copy.
            viewhelpwebview.clearCache(true);

            // The dialog has to exist before the client below can fire, because both
            // onPageFinished and onReceivedError dismiss it through this field.
            progressdialog = ProgressDialog.show(getActivity(), null,
                    DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            viewhelpwebview. setWebViewClient(new WebViewClient() {

                // Returning true after loading the link here keeps every followed link inside this
                // WebView rather than passing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressdialog.dismiss();
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    progressdialog.dismiss();
                    // After the fragment is detached getActivity returns null, so no toast can be
                    // shown.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
                }
            });

            viewhelpwebview.loadUrl(url);

        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Comparing with this view's own WebView leaves the static field alone when a newer
        // instance has already replaced it.
        if (getView() != null && viewhelpwebview == getView().findViewById(R.id.viewhelpwebview))
            viewhelpwebview = null;
        super.onDestroyView();
    }

    private class Callback extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }




}
