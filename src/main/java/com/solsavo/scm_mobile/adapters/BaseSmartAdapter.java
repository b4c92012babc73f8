package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the smart home product lists: a RecyclerView adapter made for the activity that shows
 * it.
 */
public abstract class BaseSmartAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    Activity activity;

    public BaseSmartAdapter(Activity activity) {
        this.activity = activity;
    }
}
