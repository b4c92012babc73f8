package com.solsavo.scm_mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;

/**
 * Shows the privacy policy under the "TITLE" header. The "WEBURL" extra holds the HTML that
 * GetAllURLInfoMob handed to Constant.PRIVACY_POLICIES_HTML.
 */
public class PrivacyPolicy_Screen extends BaseActivity implements View.OnClickListener {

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
            setComponent(PrivacyPolicy_Screen.this);

            String page = Constant.PRIVACY_POLICIES_HTML;
            String title = DBNew.getLabelText(getString(R.string.Common_PrivacyPolicy), languageCode);
            Bundle b = getIntent().getExtras();
            if (b != null) {
                if (b.getString("WEBURL") != null)
                    page = b.getString("WEBURL");
                if (b.getString("TITLE") != null)
                    title = b.getString("TITLE");
            }
            tv_modulename.setText(title);
            TermsAndCondition_Screen.showPage(wb_details, page);
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            finish();
        }
    }
}
