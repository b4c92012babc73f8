package com.solsavo.scm_mobile.utilities;

import android.view.View;

/**
 * Holds the callback interfaces that adapters use to report back.
 */
public class Interfaces {

    // interface to get view and its position from adapter
    public interface GetViewAndPosition {
        void getValues(View view, int position);
    }

    // interface to get dragged position and dropped position from adapter
    public interface SetItemSwapped {

        /**
         * Receives the drag start position and the drop position.
         */
        void positionChanged(int startPosition, int endPosition);

        void onDrop();
    }

}
