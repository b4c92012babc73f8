/*
 * Backs one tile of the dashboard grid. The constructor looks up the tile's label, icon, count and
 * container views so the adapter can fill them, and registers the holder as the tile's click
 * listener. A click compares the tile's String tag with localized labels taken from the hosting
 * Dashboard_Screen and opens the matching screen, or shows a network alert when offline. The drag
 * callbacks shade the tile light gray while it is moved and clear it afterwards, and a long click
 * hands the holder to the drag listener.
 */
package com.solsavo.dynamicgridview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.npww.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.activity.Compare.CompareSpending_Screen;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.ElectricVehical.Electricvehicle_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.helper.ItemTouchHelperViewHolder;
import com.solsavo.scm_mobile.helper.OnStartDragListener;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

public class RecyclerViewHolders extends RecyclerView.ViewHolder
        implements ItemTouchHelperViewHolder,View.OnClickListener,View.OnLongClickListener {

    public TextView textView;
    View view;
    Activity activity;
    /**
     * Receives this holder from onLongClick to begin a drag; it is called there without a null
     * check.
     */
    OnStartDragListener mDragListener;
    public SCMButtonAwesome scmImage;
    public RelativeLayout cv_primaryinfo;
    public TextView txtNotificationCount;

    public RecyclerViewHolders(View itemView, Activity activity,OnStartDragListener mDragListener) {
        super(itemView);
        // The holder itself is the click listener, so onClick receives the item view, and that
        // view's tag drives navigation.
        itemView.setOnClickListener(this);
        this.view=itemView;
        this.activity=activity;
        this.mDragListener = mDragListener;
        textView = (TextView)itemView.findViewById(R.id.tv_gridmoduletext_home);
        txtNotificationCount = (TextView)itemView.findViewById(R.id.txtNotificationCount);
        scmImage = (SCMButtonAwesome) itemView.findViewById(R.id.iv_gridmoduleicon_home);
        cv_primaryinfo = (RelativeLayout) itemView.findViewById(R.id.cv_primaryinfo);
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String holding the tile's displayed label. A non-String tag fails this
        // cast, and a null tag fails at the first equalsIgnoreCase call.
        String tag = (String) v.getTag();
        GlobalAccess globalclass = (GlobalAccess)activity.getApplicationContext();

        // The network check comes first, so no screen opens while offline; the else branch shows
        // the shared alert instead.
        if(globalclass.haveNetworkConnection(activity)) {
            // Each branch asks the Dashboard_Screen's DBNew for the label of a key in the current
            // languageCode and compares it with the tag, ignoring case, so activity must be a
            // Dashboard_Screen. The first match wins, and a tag that matches no label does
            // nothing. For example, if the tag is the localized text for ML_DASHBOARD_Lbl_Usage,
            // the first five comparisons fail and Usage_Screen starts.
            if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", ((Dashboard_Screen) activity).languageCode))) {
                Intent accountIntent = new Intent(activity, Myaccount_Screen.class);
                activity.startActivity(accountIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText(activity.getString(R.string.DashBoard_Billing), ((Dashboard_Screen) activity).languageCode))) {
                Intent billingIntent = new Intent(activity, Billing_Screen.class);
                activity.startActivity(billingIntent);

            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText(activity.getString(R.string.ConnectMe_Dashbord_level), ((Dashboard_Screen) activity).languageCode))) {
                // The ConnectMe and Service tiles open the same smart-form activity, told apart
                // only by the module argument.
                SmartFormActivity.startSmartFormActivity(activity, SmartFormFragment.Module.CONNECT_ME);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText(((Dashboard_Screen) activity).getString(R.string.Service_Dashboard_Label), ((Dashboard_Screen) activity).languageCode))) {
                SmartFormActivity.startSmartFormActivity(activity, SmartFormFragment.Module.SERVICE);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", ((Dashboard_Screen) activity).languageCode))) {
                Intent notificationIntent = new Intent(activity, Notification_Screen.class);
                activity.startActivity(notificationIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", ((Dashboard_Screen) activity).languageCode))) {
                Intent usageIntent = new Intent(activity, Usage_Screen.class);
                activity.startActivity(usageIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Anchor_Outages", ((Dashboard_Screen) activity).languageCode))) {
                Intent outageIntent = new Intent(activity, OutageActivity.class);
                activity.startActivity(outageIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText(activity.getString(R.string.DashBoard_Compare_Spending), ((Dashboard_Screen) activity).languageCode))) {
                Intent compareIntent = new Intent(activity, CompareSpending_Screen.class);
                activity.startActivity(compareIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency", ((Dashboard_Screen) activity).languageCode))) {
                Intent efficiencyIntent = new Intent(activity, EnergyEfficiency_Screen.class);
                activity.startActivity(efficiencyIntent);
            }else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", ((Dashboard_Screen) activity).languageCode))) {
                Intent smartHomeIntent = new Intent(activity, AddThermosatetActivity.class);
                activity.startActivity(smartHomeIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText(activity.getString(R.string.Sliding_menu_Electric_Vehicle), ((Dashboard_Screen) activity).languageCode))) {
                Intent evIntent = new Intent(activity, Electricvehicle_Screen.class);
                activity.startActivity(evIntent);
            } else if (tag.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint", ((Dashboard_Screen) activity).languageCode))) {
                Intent footprintIntent = new Intent(activity, Footprint_Screen.class);
                activity.startActivity(footprintIntent);
            }
        }else {
            // Shown instead of navigating whenever the connectivity check fails.
            GlobalAccess.Networkalertmessage(activity);

        }
    }

    @Override
    public void onItemSelected() {
        // Shades the tile light gray while it is being moved; onItemClear restores a transparent
        // background.
        itemView.setBackgroundColor(Color.LTGRAY);
    }


    @Override
    public void onItemClear() {
        // A transparent background removes the drag highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onLongClick(View v) {
        // Passes this holder to the listener so that it can start dragging this tile.
        mDragListener.onStartDrag(this);
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }
}
