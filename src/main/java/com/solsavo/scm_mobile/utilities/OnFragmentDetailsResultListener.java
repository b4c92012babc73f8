/*
 * Callback that passes a result Bundle to whoever listens for fragment details.
 */
package com.solsavo.scm_mobile.utilities;

import android.os.Bundle;

public interface  OnFragmentDetailsResultListener {
    void onFragmentDetailsResult(Bundle result);


}
