/*
 * Hosts SmartHomeDetail_Fragment in the li_fragmentlayout container and passes it the page index
 * from the "position" intent extra. onCreate loads shared settings and calls initalize, which adds
 * the fragment only when the container is empty. Back presses and legacy dialog requests are both
 * routed according to which fragment currently sits in that container.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.SmartHome.SmartHomeDetail_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class SmartHomeDeviceDetailActivity extends BaseActivity {

    TextView tv_modulename,tv_editmode,tv_back;
    RelativeLayout rel_topbar,rel_bottombar;
    GlobalAccess globalvariables;
    DBHelper DBNew=null;
    String languageCode;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    FragmentManager manager = getSupportFragmentManager();
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);

        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(SmartHomeDeviceDetailActivity.this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            // Defaults to page 0 when the extra is absent. The value is forwarded as the
            // fragment's "hanpageno" argument.
            position = getIntent().getIntExtra("position",0);
            setMicroPhone();


        }catch (Exception e){e.printStackTrace();}
        initalize();
    }

    private void initalize() {

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back= (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        setMicroPhone();

        tv_back.setOnClickListener(backClick);

        rel_topbar.setVisibility(View.VISIBLE);
        // After a configuration change the FragmentManager restores the fragment it had. This
        // check prevents a second copy from being stacked on top.
        if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
        transaction = manager.beginTransaction();
        Fragment fragSmartHomeDetail = new SmartHomeDetail_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("hanpageno",position);
        fragSmartHomeDetail.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout, fragSmartHomeDetail, "Energyefficiency_rebates_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The add goes onto the back stack, so a plain back press would pop it and leave an empty
        // container. onBackPressed avoids that case.
        transaction.addToBackStack("Energyefficiency_rebates_Fragment");
        transaction.commit();
        }
    }



    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            onBackPressed();
        }
    };


    @Override
    public void onBackPressed() {

        try {
            Fragment SmartHomeView = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
           // When the detail fragment is showing, the activity finishes instead of popping it. Any
           // other fragment in the container gets the default back handling, which pops the back
           // stack.
           if(SmartHomeView instanceof SmartHomeDetail_Fragment){
               finish();
            }
           else{
               super.onBackPressed();
           }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Legacy managed dialog ids go to the detail fragment's onCreateDialog. When another
        // fragment is showing, null is returned, so no dialog is created.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
         if(fragment instanceof SmartHomeDetail_Fragment){
            return ((SmartHomeDetail_Fragment)fragment).onCreateDialog(id);
        }
        return null;
    }
}
