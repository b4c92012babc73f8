/*
 * Builds one row per folder at creation time, skipping folders whose feature flag is off, then
 * fetches the unread counts in the background and fills them in when the reply arrives.
 * FOLDER_NAMES, FOLDER_FEATURES, the titles from getFolderTitles and tv_counts all share the same
 * index, which is also the submodule id passed to the host. A row's count label stays hidden until
 * the reply gives it a count other than 0 or empty, and skipped folders keep a null slot in
 * tv_counts so the reply cannot touch them.
 */
package com.solsavo.scm_mobile.fragments.Notification;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Folder overview in Notification_Screen's sliding menu: one row per message folder with its
 * unread count from GetNotificationCountMob. A tap opens the folder through the host and closes
 * the menu. Row i is NotificationDetail_Fragment's submodule i.
 */
public class Notification_Dashboard_Fragment extends BaseFragment {

    /**
     * Container Activity must implement this interface
     */
    public interface NotificationDashboardFragmentListener {
        public void onNotificationDashboardSelected(int SubModuleId);
    }

    /**
     * The folder names the count reply uses (NName), in submodule order.
     */
    private static final String[] FOLDER_NAMES = {"Inbox", "Outage", "Billing", "Services", "Connect Me",
            "All Mail", "Sent", "Saved", "Trash", "Leak Alert"};
    /**
     * Folders that follow a feature flag; the others always show.
     */
    private static final String[] FOLDER_FEATURES = {"", "Notification.Outages", "Notification.Billing",
            "Notification.Services", "Notification.ConnectMe", "", "", "", "", "Notification.LeakAlert"};

    private NotificationDashboardFragmentListener mCallback;
    private LinearLayout li_notification_folders;
    private TextView tv_notification_title;
    /**
     * One slot per folder; a slot stays null when its folder was skipped, which onPostExecute
     * checks before writing.
     */
    private TextView[] tv_counts = new TextView[FOLDER_NAMES.length];

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (NotificationDashboardFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NotificationDashboardFragmentListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_notification_folders);
        setDefaultVariables();
        try {
            tv_notification_title = (TextView) mainView.findViewById(R.id.tv_notification_title);
            li_notification_folders = (LinearLayout) mainView.findViewById(R.id.li_notification_folders);
            tv_notification_title.setText(DBNew.getLabelText(getString(R.string.Notification_text), languageCode));
            String[] titles = getFolderTitles();
            for (int i = 0; i < FOLDER_NAMES.length; i++) {
                // Example: if Notification.Outages is off, index 1 is skipped, no row is added and
                // tv_counts[1] stays null, while Inbox at index 0 has an empty feature string and
                // is added with no check.
                if (!FOLDER_FEATURES[i].equalsIgnoreCase("") && !DBNew.getFeatureShowStatus(FOLDER_FEATURES[i])) {
                    continue;
                }
                // Inflating with attachToRoot false and then calling addView keeps the rows in
                // folder order without attaching any row twice.
                View row = inflater.inflate(R.layout.row_notification_folder, li_notification_folders, false);
                ((TextView) row.findViewById(R.id.tv_folder_name)).setText(titles[i]);
                tv_counts[i] = (TextView) row.findViewById(R.id.tv_folder_count);
                tv_counts[i].setVisibility(View.GONE);
                // Copied into a final local so the click listener captures this row's index rather
                // than the loop variable.
                final int submodule = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The host is told first, then the sliding menu is closed; the cast
                            // requires the host to be Notification_Screen.
                            mCallback.onNotificationDashboardSelected(submodule);
                            ((Notification_Screen) getActivity()).toggleSlidingMenuNotification();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                li_notification_folders.addView(row);
            }
            // Without a network no request is made, and every count stays hidden after the alert.
            if (GlobalAccess.haveNetworkConnection(getActivity())) {
                // The count request is per account, using the saved default account number.
                new LoadFolderCountTask().execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            } else {
                GlobalAccess.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * The same labels NotificationDetail_Fragment shows as the folder title.
     */
    private String[] getFolderTitles() {
        // A PAYMENTCONFIG of "0" puts the prepay label in the billing slot, and any other value
        // puts the billing label there; the folder it opens has the same index either way.
        String billing = globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")
                ? DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode)
                : DBNew.getLabelText(getString(R.string.Notification_Billing), languageCode);
        // The order must match FOLDER_NAMES, because titles[i] is paired with folder i in
        // onCreateView.
        return new String[]{
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Inbox), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Outage), languageCode),
                billing,
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Service), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_ConnectMe), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_AllMail), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Sent), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash), languageCode),
                DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert), languageCode)};
    }

    /**
     * Fetches the unread count of every folder and shows each non-zero count on its row.
     */
    private class LoadFolderCountTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // Any failure leaves result empty, which onPostExecute treats as no data.
                result = WebServicesPost.getMailCount(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Returns early on an empty reply, or when the fragment is no longer attached,
                // since the labels belong to a view that may be gone.
                if (result == null || result.equalsIgnoreCase("") || getActivity() == null) {
                    return;
                }
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    // Each reply entry is matched to folders by its NName, ignoring case, so the
                    // order of the reply does not matter and unknown names are ignored.
                    JSONObject folder = array.optJSONObject(i);
                    for (int k = 0; k < FOLDER_NAMES.length; k++) {
                        if (tv_counts[k] != null && FOLDER_NAMES[k].equalsIgnoreCase(folder.optString("NName"))) {
                            String count = folder.optString("UnreadStatus");
                            // Example: UnreadStatus "3" shows 3 on the row; "0" or a missing value
                            // hides the label again.
                            if (!count.equalsIgnoreCase("") && !count.equalsIgnoreCase("0")) {
                                tv_counts[k].setText(count);
                                tv_counts[k].setVisibility(View.VISIBLE);
                            } else {
                                tv_counts[k].setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A reply that is not a JSON array, or an entry that is not an object, ends the
                // loop here and leaves the remaining counts unchanged.
                e.printStackTrace();
            }
        }
    }
}
