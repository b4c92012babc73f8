/*
 * Single callback that takes the view holder of the row a drag should start for.
 */
package com.solsavo.scm_mobile.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
