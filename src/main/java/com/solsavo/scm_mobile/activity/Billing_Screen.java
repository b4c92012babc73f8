/*
 * Hosts the billing section as one container, li_fragmentlayout, whose content is swapped by
 * fragment replacements. The selection fragment is placed there in onCreate. From then on, each
 * callback a hosted fragment invokes builds a Bundle of arguments, replaces the container content
 * and, in most cases, pushes a named back-stack entry; many callbacks also set the header title
 * from a localized label read through DBHelper. Navigation state lives in the shared
 * FragmentManager and the reused transaction field. Back handling and speech handling find screens
 * by the string tags the callbacks assign, so those tags must stay in step. A speech-recognition
 * result is routed in onActivityResult to whichever tagged fragment is visible, either by calling
 * the same callbacks or by clicking that fragment's public views.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm_mobile.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm_mobile.fragments.BillingRecurringBillEnrolledFragment;
import com.solsavo.scm_mobile.fragments.BillingUtilityPrePaymentFragment;
import com.solsavo.scm_mobile.fragments.Billing_Level_Payment_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_Paybill_payments_credits_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_PaymentExtension_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_Popup_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_Rate_Analysis_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_Rate_Compare_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_RecurringBill_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_RecurringBill_Payment_details_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_Selection_Screen_Fragment;
import com.solsavo.scm_mobile.fragments.Billing_UtilityBillFragment;
import com.solsavo.scm_mobile.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_mobile.fragments.Billing_UtilityBillPayBillFragment_step2;
import com.solsavo.scm_mobile.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Add_Payment_Method_Fragment_New;
import com.solsavo.scm_mobile.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_mobile.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_mobile.fragments.SmartHome.Billing_Quaries;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the callback interfaces of the billing and payment-method fragments. Each override
 * below turns one fragment event into a container replacement, a dialog or one or more back-stack
 * pops.
 */
public class Billing_Screen extends BaseActivity implements View.OnClickListener,
        Billing_UtilityBillFragment.paybill_Utilitybillfragment_Listener,
        BillingHistory_All_Fragment.BillingHistory_All_Fragment_Listener,
        MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
        MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
        Billing_UtilityBillPayBillFragment_step1.UtilityBillScheduleFragment1_Listener,
        Billing_RecurringBill_Fragment.RecurringBill_Listener,
        Billing_RecurringBill_Payment_details_Fragment.Billing_Payment_details_Fragment_Listener,
        Billing_UtilityBillPayBillFragment_step2.UtilityBillScheduleFragment2_Listener,
        Billing_Selection_Screen_Fragment.Billing_Selection_Screen_Fragment_Listener,
        MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
        MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
        Billing_Rate_Analysis_Fragment.Billing_Rate_Analysis_Fragment_Listener,
        MyAccount_Add_Payment_Method_Fragment_New.MyAccount_Add_Payment_Method_Fragment_Listener,
        BillingUtilityPrePaymentFragment.BillingUtilityPrePaymentFragmentListener,
        BillingRecurringBillEnrolledFragment.BillingRecurringBillEnrolledFragment_Listener {
    LinearLayout li_fragmentlayout;
    TextView tv_back;
    LinearLayout li_middlelayout;
    /**
     * Public, so any code holding this activity can change the header. Callbacks rewrite
     * tv_modulename before navigating, so the title matches the screen being opened.
     */
    public TextView tv_modulename, tv_editmode;
    TextView tv_budgetmybill, tv_history;
    /**
     * Read once in onCreate and used by every getLabelText call, so a language change shows only
     * after this activity is re-created.
     */
    String languageCode;
    SharedprefStorage sharedpref;
    /**
     * Reused by every navigation method. Each one calls beginTransaction before using it, because
     * a committed transaction cannot be committed again.
     */
    FragmentTransaction transaction;
    GlobalAccess globalvariables;

    /**
     * Public, so any code holding the activity can read or change them. Amounts are kept as
     * decimal text, for example "50.00", and the day count as text, "0".
     */
    public String paymentDeferredDaysIsActive = "";
    public String payment_Deferred_Days = "0";
    public String paymentExtensionDays = "";
    public String maximumPaymentAmount = "50.00";
    public String processingFee = "1.00";


    /**
     * Stays null until onCreate assigns it. Every title lookup below goes through it, so no
     * callback can run before onCreate.
     */
    DBHelper DBNew = null;
    /**
     * Set when the activity is constructed. All transactions start from this manager; the tag
     * lookups call getSupportFragmentManager() again, which returns the same manager.
     */
    FragmentManager manager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because it restores any fragments from saved state, and the tag check
        // below depends on that restore.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);
        // Only Resources.NotFoundException is caught here; any other exception raised during setup
        // propagates out of onCreate.
        try {
            // The cast requires the application object to be a GlobalAccess; otherwise a
            // ClassCastException escapes, since that type is not caught.
            globalvariables = (GlobalAccess) getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(this);

            DBNew = DBHelper.getInstance(Billing_Screen.this);

            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
            System.out.println("Cash Customer Flag" + Constant.CASHCUSTOMER_FLAG);

            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            ColorHandler colorHandler = ColorHandler.getInstance();
            // Chart colours are fetched asynchronously only when the handler's cached list fails
            // validation, so later visits reuse colours already loaded.
            if (!colorHandler.validateArrayList(colorHandler.getArrayChartColorDataSet()))
                colorHandler.getChartColorAsync(this);
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);


            // The title is looked up by the resource string used as a key, plus the stored
            // language code.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            tv_editmode.setVisibility(View.GONE);

            // After re-creation the restored manager already holds the selection fragment, and
            // skipping the add avoids stacking a second copy on top of it.
            if (manager.findFragmentByTag("Billing_Selection_Screen_Fragment") == null) {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Selection_Screen_Fragment(), "Billing_Selection_Screen_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The first screen is itself a back-stack entry, so popping it would leave the
            // container empty. onBackPressed therefore finishes the activity when this fragment is
            // visible.
            transaction.addToBackStack("Billing_Selection_Screen_Fragment");
            transaction.commit();
            }


            setComponent(Billing_Screen.this);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A static field shared across the app. Each activity that resumes overwrites it, so
            // it names whichever screen resumed last.
            Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
            System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Picks the action by which tagged fragment is visible. Top-level billing screens restart
        // this activity, the selection screen finishes it, and any other screen pops one entry.
        try {
            System.out.println("back fragment count :"
                    + getSupportFragmentManager().getBackStackEntryCount());
            // Replaced fragments still held by the back stack can be found by tag, so each check
            // below also needs isVisible to act only on the screen that is shown.
            Billing_Selection_Screen_Fragment billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("Billing_Selection_Screen_Fragment");
            BillingHistory_All_Fragment billingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("billingHistory_All_Fragment");
            BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("billingHistory_Filter_Fragment");
            Billing_RecurringBill_Fragment billing_RecurringBill_Fragment = (Billing_RecurringBill_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("Billing_RecurringBill_Fragment");
            BillingRecurringBillEnrolledFragment billingRecurringBillEnrolledFragment = (BillingRecurringBillEnrolledFragment) getSupportFragmentManager().findFragmentByTag("BillingRecurringBillEnrolledFragment");
            Billing_Quaries budget_billing_quaries_fragment = (Billing_Quaries) getSupportFragmentManager()
                    .findFragmentByTag("budget_billing_quaries_fragment");
            // Starting a new Billing_Screen and finishing this one discards the whole back stack
            // at once, so back from the history list lands on a fresh selection screen however
            // deep the stack was.
            if (billingHistory_All_Fragment != null
                    && billingHistory_All_Fragment.isVisible()) {
                startActivity(new Intent(Billing_Screen.this,
                        Billing_Screen.class));
                finish();
            }

            if (budget_billing_quaries_fragment != null
                    && budget_billing_quaries_fragment.isVisible()) {
                startActivity(new Intent(Billing_Screen.this,
                        Billing_Screen.class));
                finish();
            } else if (billingHistory_Filter_Fragment != null
                    && billingHistory_Filter_Fragment.isVisible()) {
                // From the filter screen, back pushes a fresh history list as a new entry instead
                // of popping, so the list is rebuilt rather than restored from the stack.
                onPaybill_history_selected(0);
            } else if (billing_RecurringBill_Fragment != null
                    && billing_RecurringBill_Fragment.isVisible()) {
                startActivity(new Intent(Billing_Screen.this,
                        Billing_Screen.class));
                finish();
            } else if (billing_Selection_Screen_Fragment != null &&
                    billing_Selection_Screen_Fragment.isVisible()) {
                // The selection fragment is the bottom entry pushed in onCreate, and finishing
                // here keeps that entry from being popped into an empty container.
                finish();
            } else if (billingRecurringBillEnrolledFragment != null && billingRecurringBillEnrolledFragment.isVisible()) {
                startActivity(new Intent(Billing_Screen.this,
                        Billing_Screen.class));
                finish();
            } else
                getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back label is handled; clicks from any other view do nothing here.
        if (v == tv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onPaybill_Payment_credit_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            // No tag is given, so neither onBackPressed nor the speech handler can find this
            // screen; back from it takes the default single pop.
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Paybill_payments_credits_Fragment());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Billing_Paybill_payments_credits_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_Budgetmybill_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Budgetmybill_MonthlyGoalFragment(), "budgetmybill_monthly_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
            transaction.commit();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBilling_Quaries_Selected(int position) {
        try {
            transaction = manager.beginTransaction();
            // The tag matches the one onBackPressed looks up, so back from this screen restarts
            // the activity rather than popping.
            transaction.replace(R.id.li_fragmentlayout, new Billing_Quaries(), "budget_billing_quaries_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("budget_billing_quaries_fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaybill_utlitybill_selected(int position) {

        try {
            Billing_UtilityBillPayBillFragment_step2 step2 = (Billing_UtilityBillPayBillFragment_step2) getSupportFragmentManager()
                    .findFragmentByTag("Billing_UtilityBillPayBillFragment_step2");
            // A step-2 fragment found here means payment steps are on the stack. The two pops
            // remove the step-2 and step-1 entries in that order, so a stack of selection, utility
            // bill, step 1, step 2 is cut back to selection, utility bill.
            if (step2 != null) {
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            } else {
                transaction = manager.beginTransaction();
                // Tagged "Billing_UtilityBillFragment" on this path. The speech handler looks up
                // "Utility_Fragment", which onUtilityPrePayment assigns, so utility voice commands
                // act only on the copy opened by that path.
                transaction.replace(R.id.li_fragmentlayout,
                        new Billing_UtilityBillFragment(), "Billing_UtilityBillFragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Billing_UtilityBillFragment");
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_levelPayment_selected(int position) {

        try {
            // The header changes at once, while the fragment swap waits until the committed
            // transaction runs.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_LevelPay), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Level_Payment_Fragment(), "Billing_Level_Payment_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Level_Payment_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPaymentExtension(String dueDate, String dueAmount) {

        try {
            // The due date and amount are passed through unchanged as text under "DUE_DATE" and
            // "DUE_AMOUNT"; nothing is parsed or checked here.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_payment_extension_lbl), languageCode));

            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DUE_DATE", dueDate);
            bundle.putString("DUE_AMOUNT", dueAmount);
            Billing_PaymentExtension_Fragment paymentExtension_Fragment = new Billing_PaymentExtension_Fragment();
            paymentExtension_Fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout,
                    paymentExtension_Fragment, "Billing_PaymentExtension");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_PaymentExtension");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaybill_rateAnalysis_selected(int position) {

        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_Rate_Analysis_Fragment(), "Billing_Rate_Analysis_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Rate_Analysis_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompareClick(JSONObject compareObject) {
        try {
            Billing_Rate_Compare_Fragment fragment = new Billing_Rate_Compare_Fragment();
            Bundle bundle = new Bundle();
            // A Bundle cannot hold a JSONObject, so it is passed as its string form. A null
            // compareObject throws a NullPointerException here, which is caught below, and no
            // screen opens.
            bundle.putString("compareObject", compareObject.toString());
            fragment.setArguments(bundle);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment,
                    "Billing_Rate_Compare_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Billing_Rate_Compare_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openPDF(Boolean utilitycall) {
        try {
            PdfRendererBasicFragment pdfRendererBasicFragment = new PdfRendererBasicFragment();
            Bundle bundle = new Bundle();
            // putBoolean takes a primitive, so the Boolean is unboxed. A null flag throws a
            // NullPointerException that the catch prints, and nothing is opened.
            bundle.putBoolean("PDFutility", utilitycall);
            pdfRendererBasicFragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    pdfRendererBasicFragment, "PdfRendererBasicFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("PdfRendererBasicFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_history_selected(int position) {

        try {
            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Billing_History), languageCode));
            transaction = manager.beginTransaction();
            // The tag "billingHistory_All_Fragment" is shared with the lookups in onBackPressed
            // and onActivityResult, and all three must match for back and voice handling to reach
            // this screen.
            transaction.replace(R.id.li_fragmentlayout,
                    new BillingHistory_All_Fragment(), "billingHistory_All_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("billingHistory_All_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBilling_payment_selected(int position, String default_card_id, String default_card_type,
                                           Boolean isbank, Boolean iscard) {

        try {
            // Opens the payment-method details screen with the default method preselected; the
            // bank and card flags are unboxed, so null values end in the catch without navigation.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            // The keyboard is hidden before the swap, so it does not stay open over the new
            // screen.
            Constant.keyboardhide(Billing_Screen.this);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DEFAULT_PAY_ID", default_card_id);
            bundle.putString("DEFAULT_PAY_TYPE", default_card_type);
            bundle.putBoolean("Bank", isbank);
            bundle.putBoolean("Card", iscard);
            // A static flag set here and not reset anywhere in this class. "Billing" and
            // "showPasswordDialog" are forced to true whatever the caller passed.
            GlobalAccess.isBilling = true;
            bundle.putBoolean("Billing", true);
            bundle.putBoolean("showPasswordDialog", true);
            System.out.println("DEFAULT_PAY_ID>>>>>>" + default_card_id);
            System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + default_card_type);
            MyAccount_Payment_creditandcard_details_Fragment myAccount_payment_creditandcard_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            myAccount_payment_creditandcard_details_Fragment.setArguments(bundle);
            // Replaced without a tag, so later lookups in this class cannot find this screen;
            // onSuccess_cardorbank pushes a fresh untagged copy the same way.
            transaction.replace(R.id.li_fragmentlayout, myAccount_payment_creditandcard_details_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onnewpmentmethod(int position, Boolean isbank, Boolean iscard) {
        try {
            // The label key is given as a literal text key rather than a string resource.
            tv_modulename.setText(DBNew.getLabelText("ML_Payment_add_payment_method", languageCode));
            Constant.keyboardhide(Billing_Screen.this);
            MyAccount_Add_Payment_Method_Fragment_New myaccount_add_payment_method_fragment_new = new MyAccount_Add_Payment_Method_Fragment_New();
            Bundle bundle = new Bundle();
            bundle.putBoolean("Bank", isbank);
            bundle.putBoolean("Card", iscard);
            myaccount_add_payment_method_fragment_new.setArguments(bundle);
            transaction = manager.beginTransaction();
            // Tagged so that onSuccess_cardorbank can detect this form and pop back past it.
            transaction.replace(R.id.li_fragmentlayout, myaccount_add_payment_method_fragment_new, "MyAccount_Add_Payment_Method_Fragment_New");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment_New");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void billing_onpaymengt_creditandbank_radiobutton_selected(int position) {
        try {

            // Picking a method on the list behaves like back: the header resets to the billing
            // title and onBackPressed applies its visibility rules.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentInfo_paymode_update(String paymethod, String id, String id_use) {
        Constant.keyboardhide(Billing_Screen.this);
        try {
            // The label is expected to hold two comma-separated titles, BankTitle first and
            // CardTitle second. For "A,B", paymethod "1" shows "A" and any other value shows "B".
            // Without a comma the header is left as it is, and a label such as "A," splits to one
            // element, so the index read throws and is caught.
            String title = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
            if (!title.equalsIgnoreCase("") && title.contains(",")) {
                String[] titleData = title.split(",");
                String BankTitle = titleData[0];
                String CardTitle = titleData[1];
                if (paymethod.equalsIgnoreCase("1"))
                    tv_modulename.setText(BankTitle);
                else
                    tv_modulename.setText(CardTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so a failure while setting the header does not stop the update screen
        // from opening.
        try {
            System.out.println("id value" + id);
            System.out.println("bankIDorcardID................." + id_use);
            Bundle bundle = new Bundle();
            bundle.putString("ID", id);
            bundle.putString("bankIDorcardID",
                    id_use);
            transaction = manager.beginTransaction();
            MyAccount_PaymentInfo_Update_CardorBank_Fragment myaccount_paymentinfo_update_cardor_bankfragment = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
            myaccount_paymentinfo_update_cardor_bankfragment
                    .setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout,
                    myaccount_paymentinfo_update_cardor_bankfragment, "paymentinfo_update_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("paymentinfo_update_fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onupdate_cardorbank() {
        try {
            Constant.keyboardhide(Billing_Screen.this);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            MyAccount_PaymentInfo_Update_CardorBank_Fragment updateCardOrBankFragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("paymentinfo_update_fragment");
            MyAccount_Addnewpaymentmethod_creditcard_Fragment addCardOrBankFragment = (MyAccount_Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            // When either form exists, two pops remove the form's own entry and the entry pushed
            // before it. popBackStack only queues each pop, and the queued pops run in order
            // later.
            if (updateCardOrBankFragment != null || addCardOrBankFragment != null) {

                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCard_selected(Boolean Card, Boolean Bank, String RECCardID, Boolean authorizeState) {
        try {
            Bundle bundle = new Bundle();
            // The keys here are lowercase ("card", "bank"), unlike the "Card" and "Bank" used for
            // the payment-details screens, and the RECCardID argument is stored under
            // "recurringdate".
            bundle.putBoolean("card", Card);
            bundle.putBoolean("bank", Bank);
            bundle.putBoolean("authorizestate", authorizeState);
            bundle.putString("recurringdate", RECCardID);
            transaction = manager.beginTransaction();
            Billing_RecurringBill_Payment_details_Fragment fragobj = new Billing_RecurringBill_Payment_details_Fragment();
            fragobj.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragobj,
                    "Billing_RecurringBill_Payment_details_Fragment");
            transaction.addToBackStack("Billing_RecurringBill_Payment_details_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecurringbill_selected() {
        try {
            // The no-argument form opens the recurring-bill screen with empty arguments; the
            // overload below passes card or bank details. Both use the same tag, so back from
            // either restarts the activity.
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout,
                    new Billing_RecurringBill_Fragment(), "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void enrolledInAutoPay(boolean isCreditCard, boolean isBank, ArrayList<Recurring_detail_dataset> recurringbill_arraylist) {
        BillingRecurringBillEnrolledFragment enrolledFragment = new BillingRecurringBillEnrolledFragment();
        Bundle bundle = new Bundle();
        // putParcelableArrayList requires Parcelable elements, so the records are passed in whole
        // under "recurringlist".
        bundle.putParcelableArrayList("recurringlist", recurringbill_arraylist);
        bundle.putBoolean("card", isCreditCard);
        bundle.putBoolean("bank", isBank);
        enrolledFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, enrolledFragment, "BillingRecurringBillEnrolledFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // No back-stack entry is added and there is no try block. Back from this screen depends on
        // onBackPressed finding the tag "BillingRecurringBillEnrolledFragment" and restarting the
        // activity, and any exception here propagates to the caller.
        transaction.commit();
    }

    @Override
    public void onRecurringbill_selected(String card_number, String Card_gaytway_token, Boolean bank, Boolean card,
                                         String recurringdate, Boolean authorizeState, String idforuse) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("cardnumber", card_number);
            // The gateway token goes under "payid" and idforuse under "idforUse"; onEditAutoPay
            // fills the same keys from a stored record.
            bundle.putString("payid", Card_gaytway_token);
            bundle.putBoolean("bank", bank);
            bundle.putBoolean("card", card);
            bundle.putBoolean("authorizestate", authorizeState);
            bundle.putString("recurringdate", recurringdate);
            bundle.putString("idforUse", idforuse);
            Billing_RecurringBill_Fragment fragobject = new Billing_RecurringBill_Fragment();
            fragobject.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragobject,
                    "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBillinghistoryFilter_selected(Bundle bundle) {
        try {
            transaction = manager.beginTransaction();
            BillingHistory_Filter_Fragment fragobject = new BillingHistory_Filter_Fragment();
            // The caller's Bundle becomes the fragment's arguments as the same object, so later
            // changes to it by the caller would be seen by the fragment.
            fragobject.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, fragobject,
                    "billingHistory_Filter_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("billingHistory_Filter_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_schedulepayment_cancel_selected(int position) {

        try {
            // Cancel pops a single entry, for example from step 1 back to the utility bill screen.
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_Utility_Button_selected() {
        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            try {
                // The inner try prints its own failure, so the outer catch only sees errors from
                // the header lookup.
                transaction = manager.beginTransaction();
                Billing_UtilityBillPayBillFragment_step1 UtilityBillScheduleFragment1obj = new Billing_UtilityBillPayBillFragment_step1();
                transaction = manager.beginTransaction();
                // The tag "Billing_UtilityBillPayBillFragment_step1" names this entry; the two-pop
                // path in onPaybill_utlitybill_selected counts on step 1 lying directly under step
                // 2.
                transaction.replace(R.id.li_fragmentlayout, UtilityBillScheduleFragment1obj,
                        "Billing_UtilityBillPayBillFragment_step1");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Billing_UtilityBillPayBillFragment_step1");
                transaction.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUtilityPrePayment(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            // If the pre-payment screen is found, one pop returns from it instead of opening
            // another utility screen.
            BillingUtilityPrePaymentFragment billingUtilityPrePaymentFragment = (BillingUtilityPrePaymentFragment) getSupportFragmentManager().findFragmentByTag("BillingUtilityPrePaymentFragment");

            if (billingUtilityPrePaymentFragment != null) {
                getSupportFragmentManager().popBackStack();
            } else {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout,
                        new Billing_UtilityBillFragment(), "Utility_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Billing_UtilityBillFragment");
                transaction.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBillingPrePaymentSelected(int position, String default_card_id, String default_card_type, Boolean isbank, Boolean iscard) {
        try {
            // Builds the same arguments and opens the same details screen as
            // onBilling_payment_selected, minus the keyboard hiding.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DEFAULT_PAY_ID", default_card_id);
            bundle.putString("DEFAULT_PAY_TYPE", default_card_type);
            bundle.putBoolean("Bank", isbank);
            bundle.putBoolean("Card", iscard);
            GlobalAccess.isBilling = true;
            bundle.putBoolean("Billing", true);
            bundle.putBoolean("showPasswordDialog", true);
            System.out.println("DEFAULT_PAY_ID>>>>>>" + default_card_id);
            System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + default_card_type);
            MyAccount_Payment_creditandcard_details_Fragment myAccount_payment_creditandcard_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            myAccount_payment_creditandcard_details_Fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, myAccount_payment_creditandcard_details_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUtility_step2(String amount, boolean isutilityselected, String BillingId) {
        try {
            System.out.println("On miidle Layout Fragment>>>>>>>");

            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            // The authorised amount stays text, and BillingId goes under "idValue" for the second
            // payment step.
            bundle.putString("Amount_Authorised", amount);
            bundle.putBoolean("isCurrentSelected", isutilityselected);
            bundle.putString("idValue",BillingId);
            Billing_UtilityBillPayBillFragment_step2 UtilityBillScheduleFragment2obj = new Billing_UtilityBillPayBillFragment_step2();
            System.out.println("Bundle for step 2 payment : " + bundle);
            UtilityBillScheduleFragment2obj.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, UtilityBillScheduleFragment2obj,
                    "Billing_UtilityBillPayBillFragment_step2");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack name "UtilityBillScheduleFragment1" differs from the tag. Pops in
            // this class are counted, not named, so the name only labels the entry.
            transaction.addToBackStack("UtilityBillScheduleFragment1");
            transaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onCreditDebit_Card_option_selected(String paymentmodeValue) {
        try {
            // The comparison ignores case, so "card" or "BANK" selects a header; any other
            // non-null value leaves the header unchanged but still opens the form. A null value
            // throws at the first check and the catch ends the call without navigation.
            if (!paymentmodeValue.equalsIgnoreCase("")
                    && paymentmodeValue.equalsIgnoreCase("Card")) {
                tv_modulename.setText(DBNew.getLabelText(
                        getString(R.string.MyAccount_AddCard_AddCard),
                        languageCode));
            } else if (!paymentmodeValue.equalsIgnoreCase("")
                    && paymentmodeValue.equalsIgnoreCase("Bank")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddBankAcc_AddBankAccount),
                        languageCode));
            }
            Constant.keyboardhide(Billing_Screen.this);
            Bundle bundle = new Bundle();
            // The mode string is passed on unchanged under "ModeSelected", whichever header branch
            // ran.
            bundle.putString("ModeSelected", paymentmodeValue);
            transaction = manager.beginTransaction();
            MyAccount_Addnewpaymentmethod_creditcard_Fragment fragbj = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
            fragbj.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, fragbj,
                    "MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRateInfoClick(String rateIconValue) {
        try {

            transaction = manager.beginTransaction();
            // A DialogFragment shown over the current screen rather than placed in the container.
            Billing_Popup_Fragment dialog = new Billing_Popup_Fragment();
            Bundle bundle = new Bundle();
            // The key "icon value" contains a space and must be read with exactly that spelling.
            bundle.putString("icon value", rateIconValue);
            dialog.setArguments(bundle);
            // show(transaction, tag) adds the dialog and commits the given transaction itself, so
            // no commit follows and no back-stack entry is pushed here.
            dialog.show(transaction, "popup_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUneroll() {
        try {
            transaction = manager.beginTransaction();
            // After unenrolment a blank recurring-bill screen opens as a new entry, and back from
            // it restarts the activity through the tag check.
            transaction.replace(R.id.li_fragmentlayout, new Billing_RecurringBill_Fragment(), "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEditAutoPay(boolean isCreditCard, boolean isBank, ArrayList<Recurring_detail_dataset> recurringbill_arraylist) {
        Bundle bundle = new Bundle();
        bundle.putString("cardnumber", recurringbill_arraylist.get(0).getCardNumber().toString());
        bundle.putString("payid", recurringbill_arraylist.get(0).getCardId().toString());
        bundle.putBoolean("bank", isBank);
        bundle.putBoolean("card", isCreditCard);
        // Editing always starts with authorizestate false, whereas onRecurringbill_selected passes
        // the caller's value.
        bundle.putBoolean("authorizestate", false);
        bundle.putString("recurringdate", recurringbill_arraylist.get(0).getRecPaymentDate().toString());
        // idforUse comes from getUserProfileId for a card and from getSAPBankId otherwise,
        // matching the key used by the selection overload above.
        if (isCreditCard)
            bundle.putString("idforUse", recurringbill_arraylist.get(0).getUserProfileId());
        else
            bundle.putString("idforUse", recurringbill_arraylist.get(0).getSAPBankId());
        Billing_RecurringBill_Fragment fragobject = new Billing_RecurringBill_Fragment();
        fragobject.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragobject,
                "Billing_RecurringBill_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Billing_RecurringBill_Fragment");
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // speech recognition result: dispatch the spoken command to the visible screen
            case REQ_CODE_SPEECH_INPUT:

                // A cancelled or failed recognition does not return RESULT_OK with data, so
                // nothing is dispatched.
                if (resultCode == RESULT_OK && null != data) {

                    // Each lookup uses the tag the matching screen was pushed with; a screen
                    // opened under another tag stays null here and falls through to the final
                    // branch.
                    Billing_Selection_Screen_Fragment selectionFragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_Selection_Screen_Fragment");
                    Billing_UtilityBillFragment utilityFragment = (Billing_UtilityBillFragment) getSupportFragmentManager().findFragmentByTag("Utility_Fragment");
                    BillingHistory_All_Fragment historyFragment = (BillingHistory_All_Fragment) getSupportFragmentManager().findFragmentByTag("billingHistory_All_Fragment");
                    Budgetmybill_MonthlyGoalFragment budgetFragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_monthly_fragment");
                    Billing_RecurringBill_Fragment autoPayFragment = (Billing_RecurringBill_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_RecurringBill_Fragment");
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer lists its best match first, and lowercasing lets "Payment
                    // History" match "payment history".
                    String speech = text.get(0).toLowerCase();
                    try {
                        // Within each branch the first matching phrase wins, so order matters:
                        // "budget auto pay" opens the budget screen. Budget, auto pay, level pay
                        // and rate analysis also need PAYMENTCONFIG equal to "1".
                        if (selectionFragment != null && selectionFragment.isVisible()) {
                            if (speech.contains("utility") && DBNew.getFeatureShowStatus("Billing.UtilityBill"))
                                onPaybill_utlitybill_selected(0);
                            else if (speech.contains("payment history") && DBNew.getFeatureShowStatus("Billing.History"))
                                onPaybill_history_selected(0);
                            else if (speech.contains("budget") && DBNew.getFeatureShowStatus("Billing.BudgetMyBill") && globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
                                onPaybill_Budgetmybill_selected(0);
                            else if (speech.contains("auto pay") && DBNew.getFeatureShowStatus("Billing.Billing_RecurringBill_Fragment") && globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
                                onRecurringbill_selected();
                            else if (speech.contains("level pay") && globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
                                onPaybill_levelPayment_selected(0);
                            else if (speech.contains("rate analysis") && globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
                                onPaybill_rateAnalysis_selected(0);
                            else if ((speech.contains("back")))
                                onBackPressed();
                            else
                                commonspeech(speech);
                        } else if (utilityFragment != null && utilityFragment.isVisible()) {
                            // Each tab is clicked only when its feature is shown and its meter
                            // type is visible. "all" is tested before "water", so "show all water"
                            // selects the all tab.
                            if (speech.contains("power") && DBNew.getFeatureShowStatus("Power") && Constant.getMeterTypeHideShow(meterTypeHideShow, "E"))
                                utilityFragment.li_power_tab.performClick();
                            else if (speech.contains("all"))
                                utilityFragment.li_all_tab.performClick();
                            else if (speech.contains("water") && DBNew.getFeatureShowStatus("Water") && Constant.getMeterTypeHideShow(meterTypeHideShow, "W"))
                                utilityFragment.li_water_tab.performClick();
                            else if (speech.contains("gas") && DBNew.getFeatureShowStatus("Gas") && Constant.getMeterTypeHideShow(meterTypeHideShow, "G"))
                                utilityFragment.li_gas_tab.performClick();
                            else if (speech.contains("solid waste") && DBNew.getFeatureShowStatus("Billing.SolidWasteBill"))
                                utilityFragment.li_solid_waste_tab.performClick();
                            else if (speech.contains("view bill") && DBNew.getFeatureShowStatus("Billing.ViewBill"))
                                utilityFragment.rel_pdfview.performClick();
                            else if (speech.contains("pay bill") && DBNew.getFeatureShowStatus("Billing.PayBill"))
                                utilityFragment.bt_paybill.performClick();
                            else if ((speech.contains("back")))
                                onBackPressed();
                            else
                                commonspeech(speech);

                        } else if (historyFragment != null && historyFragment.isVisible()) {
                            // "billing" is tested first, so "billing payment" opens the billing
                            // tab; "filter" clicks the fragment's tv_editmode view.
                            if (speech.contains("billing"))
                                historyFragment.ll_billing.performClick();
                            else if (speech.contains("payment"))
                                historyFragment.ll_payment.performClick();
                            else if (speech.contains("filter"))
                                historyFragment.tv_editmode.performClick();
                            else if ((speech.contains("back")))
                                onBackPressed();
                            else
                                commonspeech(speech);
                        } else if (budgetFragment != null && budgetFragment.isVisible()) {
                            // "done" clicks the budget screen's edit-mode view, which serves as
                            // its confirm action.
                            if (speech.contains("done"))
                                budgetFragment.tv_editmode.performClick();
                            else if ((speech.contains("back")))
                                onBackPressed();
                            else
                                commonspeech(speech);
                        } else if (autoPayFragment != null && autoPayFragment.isVisible()) {
                            // "save" is tested before "card" and "bank", so "save card" presses
                            // save rather than choosing the card tab.
                            if (speech.contains("save"))
                                autoPayFragment.bt_saveall.performClick();
                            else if (speech.contains("card"))
                                autoPayFragment.li_recurringcredit.performClick();
                            else if (speech.contains("bank"))
                                autoPayFragment.li_recurringbank.performClick();
                            else if ((speech.contains("back")))
                                onBackPressed();
                            else
                                commonspeech(speech);
                        } else {
                            // No tracked screen is visible, so only "back" is recognised here and
                            // any other phrase goes to commonspeech.
                            if ((speech.contains("back")))
                                onBackPressed();
                            else
                                commonspeech(speech);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Lets a caller toggle the edit-mode label and set the title in one call; the title text is
     * used as given, with no label lookup.
     */
    public void setHeaderValues(boolean isVisibleEditMode, String ModuleName) {

        if (isVisibleEditMode)
            tv_editmode.setVisibility(View.VISIBLE);
        else
            tv_editmode.setVisibility(View.GONE);
        tv_modulename.setText(ModuleName);


    }

    @Override
    public void onSuccess_cardorbank() {

        // On success the stack is cut back past the form, and a fresh payment-details screen is
        // pushed so the updated methods are loaded again.
        try {
            Constant.keyboardhide(Billing_Screen.this);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));

            MyAccount_PaymentInfo_Update_CardorBank_Fragment updateCardOrBankFragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("paymentinfo_update_fragment");
            MyAccount_Add_Payment_Method_Fragment_New addPaymentMethodFragment = (MyAccount_Add_Payment_Method_Fragment_New) getSupportFragmentManager()
                    .findFragmentByTag("MyAccount_Add_Payment_Method_Fragment_New");
            // Two queued pops remove the form and the entry beneath it. The replace committed
            // below is queued after them, so the new details screen ends up on top of the
            // shortened stack.
            if (updateCardOrBankFragment != null || addPaymentMethodFragment != null) {

                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            }



            transaction = manager.beginTransaction();

            // Created without arguments, so none of the "Billing", "showPasswordDialog" or
            // default-method flags are set, unlike the copies opened from the billing callbacks.
            MyAccount_Payment_creditandcard_details_Fragment myAccount_payment_creditandcard_details_Fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            transaction.replace(R.id.li_fragmentlayout, myAccount_payment_creditandcard_details_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
