/*
 * Hosts the notification preference screen, which swaps fragments inside li_fragmentlayout. On
 * first creation it adds Notification_Prefernce_fragment under the tag
 * "Notification_Preference_Fragment". The fragment calls back into onSetting_notification_selected
 * or onSetting_budgetlimit_selected; each hides the preference fragment and adds a settings
 * fragment on the back stack. When a settings fragment reports its choices, the matching callback
 * passes them to the preference fragment through setUIArguments, removes the settings fragment and
 * shows the preference fragment again. Every callback shares the manager and transaction fields
 * and finds fragments by tag strings, so those tags must stay identical everywhere they appear.
 */
package com.solsavo.scm_mobile.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.Notification_Prefernce_fragment;
import com.solsavo.scm_mobile.fragments.Setting_Budgetlimit_Fragment;
import com.solsavo.scm_mobile.fragments.Setting_Notifications_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class Notification_Prefernce_Activity extends BaseActivity implements android.view.View.OnClickListener,
        Setting_Budgetlimit_Fragment.Setting_budgetlimit_fragment_Listener,
        Notification_Prefernce_fragment.Notification_Prefernce_fragment_Listener ,
        Setting_Notifications_Fragment.Fragment_Setting_Notifications_Listener {
    /**
     * Each callback overwrites this field with a new transaction and commits it before returning,
     * so it only ever refers to the most recent transaction.
     */
    FragmentTransaction transaction;
    FragmentManager manager;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    TextView tv_modulename, tv_back;
    GlobalAccess globalvariables;
    LinearLayout li_fragmentlayout;
    TextView tv_editmode;
    String languageCode;

    public Notification_Prefernce_Activity(){
        manager = getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);

        try{


            globalvariables=((GlobalAccess) getApplicationContext());
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);

            // The stored language code is passed to DBNew.getLabelText, so the title is looked up
            // in the user's chosen language.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            li_fragmentlayout = (LinearLayout)findViewById(R.id.li_fragmentlayout);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode= (TextView) findViewById(R.id.tv_editmode);
            tv_back= (TextView) findViewById(R.id.tv_back);

            setComponent(Notification_Prefernce_Activity.this);
            setMicroPhone();
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Notification_text),languageCode));

             View mainView = null;

            try{
                // On recreation the FragmentManager restores the preference fragment itself, so it
                // is added only when there is no saved state; adding it again would stack a second
                // copy under the same tag.
                if (savedInstanceState == null) {
                transaction = manager.beginTransaction();
                // Every callback looks this fragment up by this exact tag, so a change here must
                // be matched in all of them.
                transaction.add(R.id.li_fragmentlayout, new Notification_Prefernce_fragment() , "Notification_Preference_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
                }
                setMicroPhone();
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                    Window window = this.getWindow();
                    // setFlags sets only the bits in the mask, so
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is turned on and FLAG_TRANSLUCENT_STATUS
                    // is cleared; the window must draw its own system bar background for
                    // setStatusBarColor to take effect.
                    window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
                }
                mainView = findViewById(android.R.id.content);
            }
            catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
            // mainView is only assigned at the end of the inner try, so it is still null here if a
            // Resources.NotFoundException was thrown before that point.
            globalvariables.findAlltexts((ViewGroup) mainView);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSetting_notification_selected(String moduleName, boolean textchk, boolean emailchk, boolean pushchk, boolean ivrchk,String textnumber,String emailaddress, String ivrnumber) {
        try{

            transaction = manager.beginTransaction();
            Notification_Prefernce_fragment fragment_preference = (Notification_Prefernce_fragment) manager.findFragmentByTag("Notification_Preference_Fragment");
            Setting_Notifications_Fragment fragment_setting_notifications = new Setting_Notifications_Fragment();

            String emailId = "";
            // When email is not checked, the customer email saved in shared preferences is passed
            // instead of the argument, so the settings screen always starts with an address.
            if(emailchk)
                emailId = emailaddress;
            else
                emailId = sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID);

            // The settings fragment can only read these values back under the exact same keys.
            Bundle args = new Bundle();
            args.putString("MODULENAME", moduleName);
            args.putBoolean("TEXT", textchk);
            args.putBoolean("EMAIL", emailchk);
            args.putBoolean("PUSH", pushchk);
            args.putBoolean("IVR", ivrchk);
            args.putString("SmsText",textnumber);
            args.putString("EmailText",emailId);
            args.putString("IvrText",ivrnumber);
            fragment_setting_notifications.setArguments(args);
            // Hiding instead of removing keeps the preference fragment and its state alive for the
            // later show, and the back-stack entry lets Back undo both the hide and the add
            // together.
            transaction.hide(fragment_preference);
            transaction.add(R.id.li_fragmentlayout, fragment_setting_notifications, "setting_notification_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_notification_Fragment");
            transaction.commit();


        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSetting_budgetlimit_selected(String moduleName, boolean fifty, boolean seventyfive, boolean ninty,String Others) {

        try{
            transaction = manager.beginTransaction();
            Notification_Prefernce_fragment fragment_preference = (Notification_Prefernce_fragment) manager.findFragmentByTag("Notification_Preference_Fragment");
            Setting_Budgetlimit_Fragment fragment_setting_budgetlimit = new Setting_Budgetlimit_Fragment();
            Bundle args = new Bundle();
            args.putString("MODULENAME", moduleName);
            args.putBoolean("FiFTY", fifty);
            args.putBoolean("SEVENTYFIVE", seventyfive);
            args.putBoolean("NINETY", ninty);
            args.putString("OTHERS", Others);
            fragment_setting_budgetlimit.setArguments(args);
            transaction.hide(fragment_preference);
            transaction.add(R.id.li_fragmentlayout, fragment_setting_budgetlimit, "setting_budgetlimit_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_budgetlimit_Fragment");
            transaction.commit();

        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try{

            if(v == tv_back){

                onBackPressed();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try{
            Constant.keyboardhide(this);
            try{
                // findFragmentById returns the fragment most recently added to the container,
                // hidden ones included, so this is the preference fragment only while no settings
                // fragment has been added on top of it.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
                if(fragment instanceof Notification_Prefernce_fragment){
                    finish();

                }
                else
                    super.onBackPressed();
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onsetting_notificationtype_selected(String moduleName, boolean textchk, String mnumber, boolean emailchk, String eaddress, boolean pushchk, boolean ivrchk, String ivrnumber,Boolean texttichange,Boolean ivrtichange) {

        tv_editmode.setVisibility(View.GONE);
        transaction = manager.beginTransaction();
        Notification_Prefernce_fragment fragment_preference = (Notification_Prefernce_fragment) manager.findFragmentByTag("Notification_Preference_Fragment");
        Setting_Notifications_Fragment settingnotificationsnew = (Setting_Notifications_Fragment) manager.findFragmentByTag("setting_notification_Fragment");

        String emailId = "";
        if(emailchk)
            emailId = eaddress;
        else
            emailId = sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID);

        Bundle args = new Bundle();
        args.putString("MODULENAME", moduleName);
        args.putBoolean("TEXT", textchk);
        args.putBoolean("ivrchanged", ivrtichange);
        args.putString("TextNumber", mnumber);
        args.putBoolean("EMAIL", emailchk);

        args.putString("EmailText", emailId);
        args.putBoolean("PUSH", pushchk);
        args.putBoolean("IVR", ivrchk);
        args.putBoolean("textchanged", texttichange);
            args.putString("IVRText", ivrnumber);

        // The arguments are handed over before the show is committed, so the preference fragment
        // already holds the new values when it reappears.
        fragment_preference.setUIArguments(args);
        // findFragmentByTag returns null when no settings fragment is attached under that tag; in
        // that case only the show is committed.
        if(!(settingnotificationsnew == null)) {
            transaction.remove(settingnotificationsnew);
        }

        transaction.show(fragment_preference);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }

    @Override
    public void onsetting_Budgetlimit_selected(String moduleName, boolean fifty, boolean seventyfive, boolean ninty, String Others) {

        try{
            transaction = manager.beginTransaction();
            Notification_Prefernce_fragment fragment_preference = (Notification_Prefernce_fragment) manager.findFragmentByTag("Notification_Preference_Fragment");
            Setting_Budgetlimit_Fragment settingbudgetlimitnew = (Setting_Budgetlimit_Fragment) manager.findFragmentByTag("setting_budgetlimit_Fragment");

            Bundle args = new Bundle();
            args.putString("MODULENAME", moduleName);
            args.putBoolean("FiFTY", fifty);
            args.putBoolean("SEVENTYFIVE", seventyfive);
            args.putBoolean("NINETY", ninty);
            args.putString("OTHERS", Others);
            fragment_preference.setUIArguments(args);
            if(!(settingbudgetlimitnew == null)) {
                transaction.remove(settingbudgetlimitnew);
            }


            transaction.show(fragment_preference);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
