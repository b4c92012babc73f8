/*
 * Callbacks through which drag moves, swipe dismissals and drops reach a list adapter.
 */
package com.solsavo.scm_mobile.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onDrop();
}
