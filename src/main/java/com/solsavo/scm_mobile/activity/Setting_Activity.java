/*
 * Hosts the settings list fragment and opens the notification and budget-limit editors over it.
 * Each editor is added in one back-stack transaction that hides the settings fragment, and its
 * confirm callback sends the chosen values back through Setting_fragment.setUIArguments before
 * popping that entry. Every callback finds the settings fragment again under the
 * "Setting_fragment" tag, and the Bundle keys are the only link between the two sides. The
 * language and landscape-graph choices appear as dialogs instead, and each path that closes them,
 * as well as back from an editor, calls setlayoutEanbled on the settings fragment.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.fragments.Setting_Budgetlimit_Fragment;
import com.solsavo.scm_mobile.fragments.Setting_Notifications_Fragment;
import com.solsavo.scm_mobile.fragments.Setting_fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import java.util.ArrayList;

/**
 * Holds Setting_fragment in li_fragmentlayout and opens the notification and budget-limit
 * settings fragments over it, as Notification_Prefernce_Activity does for its preference
 * fragment. The language and landscape-graph rows are answered with a choice dialog whose result
 * goes back to Setting_fragment.setUIArguments.
 */
public class Setting_Activity extends BaseActivity implements View.OnClickListener,
        Setting_fragment.Setting_fragment_Listener,
        Setting_Budgetlimit_Fragment.Setting_budgetlimit_fragment_Listener,
        Setting_Notifications_Fragment.Fragment_Setting_Notifications_Listener {
    /**
     * Each method starts its own transaction in this field, so a transaction is never shared
     * between two callbacks.
     */
    FragmentTransaction transaction;
    /**
     * This support manager owns the settings fragment and the editors stacked over it in
     * li_fragmentlayout.
     */
    FragmentManager manager;
    GlobalAccess globalvariables;
    TextView tv_modulename, tv_back, tv_editmode;
    LinearLayout li_fragmentlayout;

    public Setting_Activity() {
        manager = getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_screen);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            // The edit-mode label is hidden here and again when notification settings are
            // confirmed.
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Sliding_menu_Settings), languageCode));
            setComponent(Setting_Activity.this);
            // On recreation the manager restores the fragments and their back stack, so the
            // settings fragment is only added on first creation.
            if (savedInstanceState == null) {
                transaction = manager.beginTransaction();
                // Every callback below finds the settings fragment again under this tag.
                transaction.add(R.id.li_fragmentlayout, new Setting_fragment(), "Setting_fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
            globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Constant.keyboardhide(this);
            // The lookup returns the most recently added fragment in the container, so an editor
            // added over the hidden settings fragment is found before it.
            Fragment fragment = manager.findFragmentById(R.id.li_fragmentlayout);
            // With only the settings fragment left, back closes the screen.
            if (fragment instanceof Setting_fragment) {
                finish();
            } else {
                // The settings layout is re-enabled before the pop, so it is usable as soon as the
                // pop shows it again.
                Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
                if (fragment_setting != null) {
                    fragment_setting.setlayoutEanbled();
                }
                // This pops the editor's back-stack entry, which removes the editor and undoes the
                // hide of the settings fragment.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetting_notification_selected(String modulename, boolean text, boolean email, boolean push, boolean ivr,
                                                String textNumber, String emailText, String ivrText) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
            Setting_Notifications_Fragment fragment_setting_notifications = new Setting_Notifications_Fragment();
            // With the email channel off, the stored customer email is offered instead.
            String emailId = "";
            if (email)
                emailId = emailText;
            else
                emailId = sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID);

            // These keys, and "MODULENAME" in particular, are how the notification fragment
            // receives the current settings.
            Bundle args = new Bundle();
            args.putString("MODULENAME", modulename);
            args.putBoolean("TEXT", text);
            args.putBoolean("EMAIL", email);
            args.putBoolean("PUSH", push);
            args.putBoolean("IVR", ivr);
            args.putString("SmsText", textNumber);
            args.putString("EmailText", emailId);
            args.putString("IvrText", ivrText);
            fragment_setting_notifications.setArguments(args);
            // Hiding rather than replacing keeps the settings fragment added with its state, so
            // findFragmentByTag still returns it while the editor is open.
            transaction.hide(fragment_setting);
            transaction.add(R.id.li_fragmentlayout, fragment_setting_notifications, "setting_notification_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Both the back button and the confirm callback's popBackStack undo this whole
            // transaction in one step.
            transaction.addToBackStack("setting_notification_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetting_budgetlimit_selected(String modulename, boolean FIFTY, boolean SEVENTYFIVE, boolean NINETY, String others) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
            Setting_Budgetlimit_Fragment fragment_setting_budgetlimit = new Setting_Budgetlimit_Fragment();
            // The keys match those that onsetting_Budgetlimit_selected sends back, including the
            // spelling "FiFTY".
            Bundle args = new Bundle();
            args.putString("MODULENAME", modulename);
            args.putBoolean("FiFTY", FIFTY);
            args.putBoolean("SEVENTYFIVE", SEVENTYFIVE);
            args.putBoolean("NINETY", NINETY);
            args.putString("OTHERS", others);
            fragment_setting_budgetlimit.setArguments(args);
            transaction.hide(fragment_setting);
            transaction.add(R.id.li_fragmentlayout, fragment_setting_budgetlimit, "setting_budgetlimit_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_budgetlimit_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the languages the settings reply listed; the chosen code goes back with MODULETYPE 4,
     * and Setting_fragment asks for confirmation and saves it.
     */
    @Override
    public void onSetting_language_selected(String languageCode) {
        // This is looked up before the try, so the dialog listeners below capture it as final.
        final Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
        try {
            final ArrayList<Setting_Laguage_Dataset> languages = new ArrayList<Setting_Laguage_Dataset>();
            // The language list comes only from the first element of the static settings list, and
            // when nothing is found no dialog opens and the layout is re-enabled at once.
            if (Setting_fragment.settingDataSetArrayList.size() > 0) {
                languages.addAll(Setting_fragment.settingDataSetArrayList.get(0).getLanguageList());
            }
            if (languages.size() == 0) {
                fragment_setting.setlayoutEanbled();
                return;
            }
            String[] names = new String[languages.size()];
            // A value of -1 leaves no item preselected: with a current code of "fr" and only "en"
            // and "es" listed, none is checked.
            int checked = -1;
            for (int i = 0; i < languages.size(); i++) {
                names[i] = languages.get(i).getLanguageDescription();
                // Here languageCode is the parameter, meaning the current selection, while the
                // Cancel label at 513 uses the screen's field through this.languageCode.
                if (languages.get(i).getLanguageCode().equalsIgnoreCase(languageCode))
                    checked = i;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A tap both picks and closes, since there is no confirm button, and the
                    // dismiss fires the listener that re-enables the layout.
                    dialog.dismiss();
                    Bundle args = new Bundle();
                    args.putInt("MODULETYPE", 4);
                    args.putString("LANGUAGECODE", languages.get(which).getLanguageCode());
                    fragment_setting.setUIArguments(args);
                }
            });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), this.languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            // The dismiss listener runs after a choice, after Cancel and after the dialog is
            // cancelled, so every way out re-enables the settings layout.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fragment_setting.setlayoutEanbled();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full view or graph view for the landscape usage graph; the choice is kept in the preference
     * that Usage_Screen reads, and shown on the settings row.
     */
    @Override
    public void onSetting_Landscapegraph_selected() {
        final Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
        try {
            final String[] views = new String[]{
                    DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode),
                    DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode)};
            String current = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
            // The stored value is the label text itself, compared ignoring case, so anything other
            // than the graph-view label, including an empty value or a label saved in another
            // language, preselects item 0.
            int checked = current.equalsIgnoreCase(views[1]) ? 1 : 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(views, checked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The preference is saved before the row is updated, so Usage_Screen reads the
                    // new view even if the fragment update fails.
                    sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY, views[which]);
                    Bundle args = new Bundle();
                    args.putString("viewtype", views[which]);
                    fragment_setting.setUIArguments(args);
                }
            });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fragment_setting.setlayoutEanbled();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notification settings confirmed: the chosen channels go back to the settings fragment and
     * the notification fragment closes.
     */
    @Override
    public void onsetting_notificationtype_selected(String notification_type, boolean text, String smsText,
                                                    boolean email, String emailText, boolean push, boolean ivr,
                                                    String ivrText, Boolean textchanged, Boolean ivrChanged) {
        try {
            // The editor's closing also hides the edit-mode label.
            tv_editmode.setVisibility(View.GONE);
            Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
            Bundle args = new Bundle();
            args.putString("MODULENAME", notification_type);
            args.putBoolean("TEXT", text);
            args.putBoolean("textchanged", textchanged);
            args.putString("TextNumber", smsText);
            args.putBoolean("EMAIL", email);
            // The email rule matches onSetting_notification_selected: with email off, the stored
            // customer email goes back instead of emailText.
            if (email)
                args.putString("EmailText", emailText);
            else
                args.putString("EmailText", sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID));
            args.putBoolean("PUSH", push);
            args.putBoolean("IVR", ivr);
            args.putBoolean("ivrchanged", ivrChanged);
            args.putString("IVRText", ivrText);
            // The values are handed over before the pop, so the settings fragment holds them when
            // it is shown again.
            fragment_setting.setUIArguments(args);
            // Popping the entry removes the notification fragment and shows the settings again.
            manager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onsetting_Budgetlimit_selected(String module, boolean fiftypercent, boolean seventyfive, boolean ninety, String others) {
        try {
            Setting_fragment fragment_setting = (Setting_fragment) manager.findFragmentByTag("Setting_fragment");
            Bundle args = new Bundle();
            args.putString("MODULENAME", module);
            args.putBoolean("FiFTY", fiftypercent);
            args.putBoolean("SEVENTYFIVE", seventyfive);
            args.putBoolean("NINETY", ninety);
            args.putString("OTHERS", others);
            fragment_setting.setUIArguments(args);
            // As with notifications, the values reach the settings fragment before the budget
            // editor's entry is popped.
            manager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
