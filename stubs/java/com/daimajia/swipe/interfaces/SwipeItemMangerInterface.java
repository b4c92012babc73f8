// Small working replacement for the AndroidSwipeLayout library (no registry serves it): which rows are open.
package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemMangerInterface {
    void openItem(int position);

    void closeItem(int position);

    void closeAllItems();

    List<Integer> getOpenItems();

    boolean isOpen(int position);

    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
