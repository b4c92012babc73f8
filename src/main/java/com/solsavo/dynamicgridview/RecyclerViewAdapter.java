package com.solsavo.dynamicgridview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavo.npww.R;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.helper.ItemTouchHelperAdapter;
import com.solsavo.scm_mobile.helper.OnStartDragListener;
import com.solsavo.scm_mobile.utilities.Interfaces;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.Collections;
import java.util.List;

/**
 * The dashboard's tiles. Dragging a tile over another moves it there; each step is reported to
 * the dashboard (positionChanged, with the two modules' indexes in its module order) so it can
 * save the new order, and the end of a drag is reported as onDrop.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders>
        implements ItemTouchHelperAdapter {

    private final Activity activity;
    private final List<DynGridViewItemData> itemList;
    private final OnStartDragListener dragListener;
    private Interfaces.SetItemSwapped onItemChanged;

    /**
     * sharedpref is not needed by the tiles; the dashboard saves the order itself.
     */
    public RecyclerViewAdapter(Activity activity, List<DynGridViewItemData> itemList,
                               OnStartDragListener dragListener, SharedprefStorage sharedpref) {
        this.activity = activity;
        this.itemList = itemList;
        this.dragListener = dragListener;
    }

    public void setOnItemChanged(Interfaces.SetItemSwapped onItemChanged) {
        this.onItemChanged = onItemChanged;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_grid_tile_item, parent, false);
        // Three tiles across the visible width.
        int width = parent.getMeasuredWidth() / 3;
        if (width > 0) {
            view.getLayoutParams().width = width;
        }
        return new RecyclerViewHolders(view, activity, dragListener);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        DynGridViewItemData item = itemList.get(position);
        holder.textView.setText(item.getLabel());
        holder.scmImage.setText(activity.getString(item.getModuleIcon()));
        // RecyclerViewHolders.onClick opens the screen whose label matches this tag.
        holder.itemView.setTag(item.getLabel());

        boolean isInbox = activity instanceof Dashboard_Screen
                && item.getLabel() != null
                && item.getLabel().equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText(
                        "ML_DASHBOARD_Lbl_Notifications", ((Dashboard_Screen) activity).languageCode));
        if (isInbox && Dashboard_Screen.inboxcount > 0) {
            holder.txtNotificationCount.setText(String.valueOf(Dashboard_Screen.inboxcount));
            holder.txtNotificationCount.setVisibility(View.VISIBLE);
        } else {
            holder.txtNotificationCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Moves the tile one step at a time, so every step is a swap of neighbours both here and in
     * the dashboard's module order. A tile keeps the module-order index of the slot it stands in.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return false;
        }
        int step = fromPosition < toPosition ? 1 : -1;
        for (int i = fromPosition; i != toPosition; i += step) {
            DynGridViewItemData first = itemList.get(i);
            DynGridViewItemData second = itemList.get(i + step);
            int firstSlot = first.getPosition();
            int secondSlot = second.getPosition();
            Collections.swap(itemList, i, i + step);
            first.setPosition(secondSlot);
            second.setPosition(firstSlot);
            if (onItemChanged != null) {
                onItemChanged.positionChanged(firstSlot, secondSlot);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onDrop() {
        if (onItemChanged != null) {
            onItemChanged.onDrop();
        }
    }
}
