/*
 * Hooks a row's view holder implements to react when a drag or swipe begins and ends.
 */
package com.solsavo.scm_mobile.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
