package com.solsavo.scm_mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;

/**
 * Shows the terms and conditions under the "TITLE" header. The "WEBURL" extra holds the HTML that
 * GetAllURLInfoMob handed to Constant.TEARMS_AND_CONDITION_HTML, or a page address.
 */
public class TermsAndCondition_Screen extends BaseActivity implements View.OnClickListener {

    private WebView wb_details;
    private TextView tv_modulename, tv_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_html_page);
        try {
            wb_details = (WebView) findViewById(R.id.wb_details);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            setComponent(this);

            String page = defaultPage();
            String title = DBNew.getLabelText(getString(defaultTitle()), languageCode);
            Bundle b = getIntent().getExtras();
            if (b != null) {
                if (b.getString("WEBURL") != null)
                    page = b.getString("WEBURL");
                if (b.getString("TITLE") != null)
                    title = b.getString("TITLE");
            }
            tv_modulename.setText(title);
            showPage(wb_details, page);
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page shown when no "WEBURL" extra is given. */
    String defaultPage() {
        return Constant.TEARMS_AND_CONDITION_HTML;
    }

    /** The label key of the header when no "TITLE" extra is given. */
    int defaultTitle() {
        return R.string.ConnectMe_Term_Condition;
    }

    /**
     * A page address is loaded as it is; anything else is shown as HTML text.
     */
    static void showPage(WebView webView, String page) {
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient());
        if (page == null)
            page = "";
        if (page.trim().toLowerCase().startsWith("http://") || page.trim().toLowerCase().startsWith("https://")) {
            webView.loadUrl(page.trim());
        } else {
            webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            finish();
        }
    }
}
