package com.solsavo.scm_mobile.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives AuditService's broadcast that an audit entry was sent. Nothing on screen depends on
 * it; it only logs.
 */
public class ResponseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ResponseReceiver", "Audit processed: " + intent.getAction());
	}
}
