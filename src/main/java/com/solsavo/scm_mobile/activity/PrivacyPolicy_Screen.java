package com.solsavo.scm_mobile.activity;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;

/**
 * Shows the privacy policy under the "TITLE" header. The "WEBURL" extra holds the HTML that
 * GetAllURLInfoMob handed to Constant.PRIVACY_POLICIES_HTML.
 */
public class PrivacyPolicy_Screen extends TermsAndCondition_Screen {

    @Override
    String defaultPage() {
        return Constant.PRIVACY_POLICIES_HTML;
    }

    @Override
    int defaultTitle() {
        return R.string.Common_PrivacyPolicy;
    }
}
