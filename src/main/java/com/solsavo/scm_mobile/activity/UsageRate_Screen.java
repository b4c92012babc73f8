/*
 * Hosts the usage-rate screen. onCreate reads the language, account and meter-type preferences,
 * counts the visible rate modules and adds UsageRate_Fragment under a tag. That fragment calls
 * onUsage_Power, onUsage_Water or onUsage_Gas. Each one either opens an external rate link from
 * the preferences, or fetches rate data and puts UsageRate_Graph_Fragment on the back stack. Power
 * needs two tasks in order: callpowerwebservicetask loads usage ranges to set the hourly dollar
 * bounds, then starts loadratepopupdatatask, which water and gas start directly. The tasks share
 * the progress dialog, ylabel and the static RatepopupElectricdataList, which is not put in the
 * fragment arguments.
 */
package com.solsavo.scm_mobile.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.fragments.UsageRate_Fragment;
import com.solsavo.scm_mobile.fragments.UsageRate_Graph_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.List;

public class UsageRate_Screen extends BaseActivity implements View.OnClickListener, UsageRate_Fragment.UsageRate_Fragment_Listener
{
    LinearLayout li_powerusage ;
    LinearLayout li_gasusage ;
    LinearLayout li_waterusage ;
    LinearLayout li_solar ;
    TextView tv_powerusage ;
    TextView tv_gasusage ;
    TextView tv_waterusage ;
    TextView tv_editmode ;

    TextView tv_back;
    TextView tv_modulename ;

    GlobalAccess                       globalvariables;




    DBHelper DBNew = null;
    SharedprefStorage sharedpref;

    private ProgressDialog progressdialog;
    /**
     * Filled by callpowerwebservicetask on its background thread and read in its onPostExecute; it
     * keeps the previous list when the request throws.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
    /**
     * Unit label passed to the graph fragment: "KWh" from onCreate, then "Dollar", "HCF" or "CCF"
     * from the module tapped before its fetch starts.
     */
    String      ylabel = "" ;

    /**
     * Set only on the power path and 0.0 until then; water and gas graphs receive whatever values
     * the last power load left here.
     */
    double      hourlylowrangedollar = 0.0 , hourlyhighrangedollar = 0.0 ;

    /**
     * Static, so it outlives this activity instance; each loadratepopupdatatask replaces it with
     * the list returned for the requested meter type.
     */
    public  static  ArrayList<Billing_ratepopup_detail_dataset>   RatepopupElectricdataList  = new ArrayList<Billing_ratepopup_detail_dataset>();

    String     accountnumber ="";
    private Boolean power_tab =false,water_tab =false,gas_tab =false;
    /**
     * Number of rate modules that pass all three checks in SetHideShow; onBackPressed pops the
     * graph only when this is above 1.
     */
    int visiblemodulecount = 0 ;
    /**
     * Meter-type codes parsed from the "MeterType" preference; SetHideShow tests for "W", "E" and
     * "G" through isModuleAvailableInMeterType.
     */
    List<String> meterTypeHideShow = null;


    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_postlogin);

        // If any preference or database call here throws, SetHideShow is skipped and
        // visiblemodulecount stays 0, so back always finishes the activity.
        try {
            DBNew = DBHelper.getInstance(this);
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getApplicationContext());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));

            SetHideShow();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {

            tv_modulename.setText(DBNew.getLabelText("ML_Settings_Usagerate", languageCode));

            ylabel =  "KWh" ;

            // setFlags uses FLAG_TRANSLUCENT_STATUS in the mask but not in the flags, so it clears
            // the translucent status bar while enabling system bar backgrounds; setStatusBarColor
            // needs both of those to show the colour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }

            // The tag lookup keeps a second list fragment from being stacked when the activity is
            // recreated with its fragments restored.
            if (fragmentManager.findFragmentByTag("UsageRate_Fragment") == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new UsageRate_Fragment(), "UsageRate_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View view)
    {
        try {
            if (view == tv_back) {
                onBackPressed() ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed() {
        try{
            System.out.println("back fragment count :"+getFragmentManager().getBackStackEntryCount());
            // Graph fragments go on the back stack, so with entries present and several modules
            // visible, back returns to the module list. Example: only power visible and a graph
            // shown gives count 1 and visiblemodulecount 1, so the activity finishes.
            if (getFragmentManager().getBackStackEntryCount() >0 && visiblemodulecount>1)
            {
                getFragmentManager().popBackStack();
            }
            else
            {
                finish() ;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }





    /**
     * First step of the power path; it loads usage ranges before the rate data is requested.
     */
    private class callpowerwebservicetask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(UsageRate_Screen.this, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(UsageRate_Screen.this, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Exceptions are only printed and the method still returns 1, so onPostExecute
                // runs with the old or empty list.
                usagerangedata =  WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken")) ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // Later matches overwrite earlier ones, so with two entries of mode "H" and type
                // "D" the second one's bounds are kept; the matching ignores case.
                for(int i =0 ; i<usagerangedata.size() ; i++)
                {
                    if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
                    {
                        hourlylowrangedollar = usagerangedata.get(i).getLowRange() ;
                        hourlyhighrangedollar = usagerangedata.get(i).getHighRange() ;

                    }

                }

                // The network is checked again before the second request. If there is none, the
                // dialog is cancelled here because no later task will close it.
                if(globalvariables.haveNetworkConnection(UsageRate_Screen.this))
                {
                    loadratepopupdatatask ldt = new loadratepopupdatatask() ;
                    ldt.applicationContext = getApplicationContext();
                    ldt.execute("power") ;
                }
                else
                {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);
                }

            } catch (Exception e) {
                // Cancels the dialog on any failure so the screen is not left blocked.
                progressdialog.cancel();
                System.out.println("on catch Usage POWER..........");
            }

        }

    }








    /**
     * Fetches rate data for the meter type in params[0] ("power", "water" or "gas") and shows the
     * graph or a message.
     */
    private class loadratepopupdatatask extends AsyncTask<String, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // On the power path the first task's dialog is still showing, so that dialog is
                // reused rather than a second one being opened.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(UsageRate_Screen.this, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(UsageRate_Screen.this, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String MeterType = params[0];

                // Clearing empties the old list object for any other holder too. If the request
                // then throws, the field keeps that empty list and a network alert is shown.
                if(!RatepopupElectricdataList.isEmpty())
                {
                    RatepopupElectricdataList.clear();
                }

                RatepopupElectricdataList = WebServicesPost.loadratepopupusage(accountnumber, MeterType, sharedpref.loadPreferences("logintoken")) ;
            } catch (Exception e) {
                e.printStackTrace();
                // 0 tells onPostExecute to show the network alert instead of using the list.
                return 0;
            }

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed before branching, so all three outcomes end with it
                // dismissed.
                progressdialog.cancel();

                if(result == 0)
                {
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);
                }
                else if(RatepopupElectricdataList.size() != 0)
                {
                    transaction = fragmentManager.beginTransaction();
                    UsageRate_Graph_Fragment graphFragment = new UsageRate_Graph_Fragment();
                    Bundle b = new Bundle() ;
                    b.putString("icon value", "Power Icon");
                    b.putDouble("hourlylowrangedollar", hourlylowrangedollar);
                    b.putDouble("hourlyhighrangedollar", hourlyhighrangedollar);
                    b.putString("ylabel", ylabel);
                    graphFragment.setArguments(b);
                    transaction.replace(R.id.li_fragmentlayout, graphFragment, "usageratepopup");
                    // The back stack entry is what lets onBackPressed return from the graph to the
                    // module list.
                    transaction.addToBackStack("usageratepopup");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
                else
                {
                    globalvariables.showAlert(UsageRate_Screen.this,DBNew.getLabelText(getString(R.string.Common_Message), languageCode),   DBNew.getLabelText("ML_Msg_RateInfo", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }





            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        setComponent(this);
    }



    @Override
    public void onUsage_Power() {
        try{
            // The flag compare ignores case. When it is set, the stored URL opens in another app;
            // a failed startActivity, such as no app handling the intent, is caught by the inner
            // block.
            if (sharedpref.loadPreferences("IsExternalPowerRateLink").equalsIgnoreCase("true"))
            {
                try
                {

                    String url = sharedpref.loadPreferences("ExternalPowerRateLink");

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // The power graph is labelled in dollars because its bounds come from the
                // dollar-type hourly range.
                ylabel =  "Dollar" ;



                if(globalvariables.haveNetworkConnection(UsageRate_Screen.this))
                {
                    callpowerwebservicetask cpt = new callpowerwebservicetask() ;
                    cpt.applicationContext = getApplicationContext();
                    cpt.execute() ;
                }
                else
                {

                    globalvariables.Networkalertmessage(this);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Water() {

        try{

            if (sharedpref.loadPreferences("IsExternalWaterRateLink").equalsIgnoreCase("true"))
            {
                try
                {

                    String url = sharedpref.loadPreferences("ExternalWaterRateLink");

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Water skips the usage-range step and goes straight to the rate-data task.
                ylabel =  "HCF" ;
                if(globalvariables.haveNetworkConnection(UsageRate_Screen.this))
                {

                    loadratepopupdatatask ldt = new loadratepopupdatatask() ;
                    ldt.applicationContext = getApplicationContext();
                    ldt.execute("water") ;
                }
                else
                {

                    globalvariables.Networkalertmessage(this);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Gas() {
        try{
            if (sharedpref.loadPreferences("IsExternalGasRateLink").equalsIgnoreCase("true"))
            {
                try
                {

                    String url = sharedpref.loadPreferences("ExternalGasRateLink");

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Gas, like water, skips the usage-range step and requests rate data directly.
                ylabel =  "CCF" ;
                if(globalvariables.haveNetworkConnection(UsageRate_Screen.this))
                {

                    loadratepopupdatatask ldt = new loadratepopupdatatask() ;
                    ldt.applicationContext = getApplicationContext();
                    ldt.execute("gas") ;
                }
                else
                {

                    globalvariables.Networkalertmessage(this);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // Counts the rate modules enabled in the DB, the meter types and the feature settings
    private void SetHideShow() {
        try {
            // Resetting first keeps repeated calls from adding to an earlier count.
            visiblemodulecount = 0;

            // Each module needs its DB flag, its meter letter and its ".Rate" feature; for example
            // Power shown, "E" in the list and Power.Rate on adds 1.
            if (isModuleShowInDB("Water") && isModuleAvailableInMeterType("W") && DBNew.getFeatureShowStatus("Water.Rate"))
            {
                visiblemodulecount++;
            }
            if (isModuleShowInDB("Power") && isModuleAvailableInMeterType("E") && DBNew.getFeatureShowStatus("Power.Rate"))
            {
                visiblemodulecount++;
            }
            if (isModuleShowInDB("Gas") && isModuleAvailableInMeterType("G") && DBNew.getFeatureShowStatus("Gas.Rate"))
            {
                visiblemodulecount++;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    private Boolean isModuleAvailableInMeterType(String meterType) {
        return Constant.getMeterTypeHideShow(meterTypeHideShow, meterType);
    }

    private boolean isModuleShowInDB(String moduleName) {
        return DBNew.getFeatureShowStatus(moduleName);
    }


}
