/*
 * Shows a web page in a WebView, with a back text view that finishes the activity. onCreate turns
 * on JavaScript, DOM storage, zoom and file access, shows a wait dialog, then reads the WEBURL
 * extra. A URL containing "&Path=Registration" gets the inline sample-bill page; any other URL is
 * loaded, with the TITLE extra as the header. The WebViewClient keeps navigation inside the view
 * and closes the dialog when a page finishes.
 */
package com.solsavo.scm_mobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class WebView_Activity extends Activity {

    private  String webUrl = "" ;
    private WebView webView ;

    private TextView tv_modulename ;
    private  TextView  tv_back ;

    private String   title = "" ;
    private DBHelper DBNew = null;
    private  SharedprefStorage sharedpref;
    private String languageCode;

    ProgressDialog progressdialog ;


    /**
     * Built once when the object is made. It stretches the sample bill image from
     * Constant.BILL_SAMPLE_URL to the full viewport width and height.
     */
    private String html = "<html><head></head> <style>\n" +
            "  * {\n" +
            "   margin: 0;\n" +
            "   padding: 0;\n" +
            "  }\n" +
            "  .imgbox {\n" +
            "   display: grid;\n" +
            "   height: 100%;\n" +
            "  }\n" +
            "  .center-fit {\n" +
            "   max-width: 100%;\n" +
            "   max-height: 100vh;\n" +
            "   margin: auto;\n" +
            "  }\n" +
            "  </style><body>" +
            " <div width: 100%;\n" +
            "            height: 100%;\n" +
            "            max-height: 100%;\n" +
            "            margin: 0;\n" +
            "            padding: 0; >" +
            "<img style=\"width:100vw;height:100vh\" background-repeat: no-repeat;\n" +
            "background-size: 100% 100%; src=\"" + Constant.BILL_SAMPLE_URL +"\"></div> </body></html>" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.wb_details);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);

        sharedpref = SharedprefStorage.getInstance(this);

        DBNew = DBHelper.getInstance(this);

        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        WebSettings wsettings = webView.getSettings();
        wsettings.setJavaScriptEnabled(true);
        wsettings.setDomStorageEnabled(true);
        wsettings.setLoadsImagesAutomatically(true);
        wsettings.setLoadWithOverviewMode(true);
        wsettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wsettings.setBuiltInZoomControls(true);
        wsettings.setSupportZoom(true);
        wsettings.setAllowFileAccess(true);
        wsettings.setUseWideViewPort(true);


        // Hardware layers from KitKat up, software rendering below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Stays up until onPageFinished, which also fires for the inline HTML loaded with
        // loadDataWithBaseURL.
        progressdialog = ProgressDialog.show(WebView_Activity.this, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads tapped links inside this WebView rather than handing them to another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The white background is set again after each load, so both the inline page and
                // remote pages get it.
                view.setBackgroundColor(Color.WHITE);
                progressdialog.dismiss();
            }
        });


        try {
            Bundle b = getIntent().getExtras();
            // Without extras no page loads, and the header keeps its layout text.
            if (b != null) {
                webUrl = b.getString("WEBURL");
                // Registration shows the sample bill image instead of the page
                if(webUrl.contains("&Path=Registration"))
                {


                    webView.setBackgroundColor(Color.WHITE);
                    // A null base URL is enough because the inline page refers to its image by a
                    // full URL.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
                else
                {
                    // TITLE is read only on this branch, so the registration header keeps its
                    // layout text.
                    title = b.getString("TITLE");
                    tv_modulename.setText(title);
                    System.out.println("webUrl :"+webUrl);
                    webView.loadUrl(webUrl);
                }

            }


            tv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
