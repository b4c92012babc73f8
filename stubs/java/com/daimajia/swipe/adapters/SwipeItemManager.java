// Small working replacement for the AndroidSwipeLayout library (no registry serves it): keeps which adapter rows
// are open; bindView ties a row's SwipeLayout to its position and restores its open state.
package com.daimajia.swipe.adapters;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the set of open row positions and a weak map from each bound SwipeLayout to the position
 * it shows now. bindView adds one listener per layout, so swipe opens and closes update the set,
 * and rebinding a recycled layout reapplies the stored state.
 */
public class SwipeItemManager implements SwipeItemMangerInterface {
    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> openItems = new LinkedHashSet<Integer>();
    private final Map<SwipeLayout, Integer> bound = new WeakHashMap<SwipeLayout, Integer>();
    /**
     * This stub starts in Multiple mode, whereas the library's manager starts in Single mode.
     */
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    SwipeItemManager(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View target, int position) {
        View found = target.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout layout = (SwipeLayout) found;
        if (!bound.containsKey(layout)) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout opening) {
                }

                @Override
                public void onStartClose(SwipeLayout closing) {
                }

                @Override
                public void onUpdate(SwipeLayout moving, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout released, float xvel, float yvel) {
                }

                @Override
                public void onOpen(SwipeLayout opened) {
                    Integer p = bound.get(opened);
                    if (p != null) {
                        markOpen(p, opened);
                    }
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    Integer p = bound.get(closed);
                    if (p != null) {
                        openItems.remove(p);
                    }
                }
            });
        }
        bound.put(layout, position);
        if (openItems.contains(position)) {
            layout.open();
        } else {
            layout.close();
        }
    }

    private void markOpen(int position, SwipeLayout except) {
        if (mode == Attributes.Mode.Single) {
            for (SwipeLayout other : new ArrayList<SwipeLayout>(bound.keySet())) {
                if (other != except && other.isOpen()) {
                    other.close();
                }
            }
            openItems.clear();
        }
        openItems.add(position);
    }

    private SwipeLayout find(int position) {
        for (Map.Entry<SwipeLayout, Integer> entry : bound.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void openItem(int position) {
        SwipeLayout layout = find(position);
        if (layout != null) {
            layout.open();
        }
        markOpen(position, layout);
    }

    @Override
    public void closeItem(int position) {
        SwipeLayout layout = find(position);
        if (layout != null) {
            layout.close();
        }
        openItems.remove(position);
    }

    @Override
    public void closeAllItems() {
        openItems.clear();
        for (SwipeLayout layout : new ArrayList<SwipeLayout>(bound.keySet())) {
            layout.close();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<Integer>(openItems);
    }

    @Override
    public boolean isOpen(int position) {
        return openItems.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        if (mode == Attributes.Mode.Single && openItems.size() > 1) {
            closeAllItems();
        }
    }
}
