package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.adapters.Sechedule_Payment_ResultSetAdapter;
import com.solsavo.scm_mobile.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.dataset.Billing_detail_dataset;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.dataset.Sechedule_Paymnet_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses members declared outside this class and inherited from BaseFragment, such as DBNew,
 * languageCode, globalvariables, sharedpref and meterTypeHideShow. DBNew.getLabelText turns a
 * string-resource key into text for the current language throughout.
 */
public class Billing_UtilityBillFragment extends BaseFragment {
	/**
	 * Bound in initViews. Most of the detail texts are filled only by monthlyPayment, so in
	 * prepaid mode they keep whatever text the layout gives them.
	 */
	TextView tv_solid_waste_tab,tv_gas_tab,tv_power_tab,tv_water_tab,
            tv_modulename,tv_utility_disclaimer,tv_read_more,tv_all_tab,tv_billing_period,tv_requestquery,tv_recurringbill,tv_current_charges_detail,tv_duedate_detail,
            tv_total_amount_due_detail,tv_unpaid_charges_detail,tv_tv_due_date_detail, tv_remaning_amount_due_detail,tv_paymentscount,tv_late_penalty_charges_detail,
            tv_amount_paid_detail,tv_amountpaid_detail,tv_billingperiod_detail,tv_billingperiod,tv_actno_detail,tv_balance_charges_detail,tv_total_balence_due_detail,
            tv_currentCharges_detail,tv_payments_charges,tv_due_days,tv_billing_period_detail,tv_due_text,iv_fullbill_arrow1,sechedule_payment_disclaimer,
            tv_total_amount,tv_fee_adjustment_detail;

	/**
	 * Rows of the split-payment dialog. They are bound each time dialogPayBillMonthly runs and
	 * stay null before its first call.
	 */
	TextView tv_dialog_title,tv_gas_payment,tv_power_payment,tv_water_payment,tv_solidwaste_payment;
	EditText et_gas_payment,et_water_payment,et_power_payment,et_solidwaste_payment;
	RelativeLayout cv_power_list, cv_total_value, cv_utility_info;
	RelativeLayout cv_requestquery;
	RelativeLayout cv_btn_pay_bill;
	LinearLayout ll_power, ll_water, ll_gas, ll_solid;
	public LinearLayout ll_tab,ll_pdf_view;
    LinearLayout tabbarlayout;
	RecyclerView lv_powerbill,rcy_sechedule_payment;
    TextView iv_cross;
    public LinearLayout li_all_tab,li_power_tab,li_water_tab,li_gas_tab,li_solid_waste_tab,ll_last_recharge;
    public RelativeLayout rel_pdfview, rel_payments;
    private ProgressDialog progressdialog;
    /**
     * Static, so it outlives this fragment instance. loadratepopupdatatask replaces it with the
     * server's list, and the total-charges icon in each row opens rate information only while the
     * list is non-empty.
     */
    public static ArrayList<Billing_Ratepopup_dataset> billingratepopupdatarray = new ArrayList<Billing_Ratepopup_dataset>();
    /**
     * These visibility flags start true and are only read, in setHideShow. There a utility counts
     * as a tab only if all of its flags and its feature switch are on.
     */
    Boolean powermeter=true, powercurrent =true,powerprior = true ,powerusage= true, powertotal=true,showpower=false;
    Boolean waterusage=true,watercharges=true,showwater=false;
    Boolean gasusage=true,gascharges=true,showgas=false;
    Boolean solidwastefee=true,solidwastetax=true,solidwasterecycle=true,showsolid=false;
    String accountnumber="";
    LinearLayout ll_sechedule_payment_view;
    NestedScrollView scroll_view_billing;
    LinearLayout ll_electric_charges;
    RelativeLayout rl_main;


	/**
	 * Text amounts for the three solid-waste rows; the "0.0" start lets a missing row count as
	 * zero. solidOtherChargesSum, solidWasteTabClick and row binding in DynamicChargesAdapter all
	 * overwrite them.
	 */
	String solidFeeValue = "0.0",solidTaxValue = "0.0",recycleChargesValue = "0.0";
    /**
     * Number of tab slots, computed by setHideShow: one for the all tab, minus one unless
     * PAYMENTCONFIG is "1", plus one for each utility that passes its checks. The tab-layout
     * branches are chosen by this value.
     */
    int modulecount =1;
    String custid="";
    String due_date;
    double billvalue = 0.0;
    String radiobutton = "";
    FragmentManager manager = getFragmentManager();
    File pdfFile;
    Dialog pdfdialog=null;

    /**
     * Rate lists the host shows after onRateInfoClick. loadratepopupdatatask sets them from the
     * last element of billingratepopupdatarray.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupWaterdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupGaschargesList = new ArrayList<Billing_ratepopup_detail_dataset>();
	/**
	 * The host activity, cast in onAttach. Every payment, PDF, extension and rate action leaves
	 * the fragment through it.
	 */
	paybill_Utilitybillfragment_Listener mCallback;
    /**
     * Per-utility rows of the current bill, replaced by LoadBillingGlobalTask with the first
     * billing record's lists. Until then they are empty, so a tab opened early shows the no-data
     * alert.
     */
    ArrayList<Billing_detail_dataset> ElectricdataList = new ArrayList<Billing_detail_dataset>();
    ArrayList<Billing_detail_dataset> WaterdataList = new ArrayList<Billing_detail_dataset>();
    ArrayList<Billing_detail_dataset> OtherchargesList = new ArrayList<Billing_detail_dataset>();
    ArrayList<Billing_detail_dataset> GaschargesList = new ArrayList<Billing_detail_dataset>();
    /**
     * Reused by every onBindViewHolder call to hold the row being bound, so it holds the last
     * bound row rather than any one tab's data.
     */
    Billing_detail_dataset powerchargesdata = new Billing_detail_dataset();
    Button bt_done,bt_cancel;
    public Button bt_paybill;
    /**
     * Set by keyboardhide from cached data and again by LoadBillingGlobalTask. allTabClick, the
     * PDF click and the pay-button handler read it and fall into their catch blocks while it is
     * null.
     */
    private Billing_dataset billing_dataset;
    private DynamicChargesAdapter electricadapter;
    private DynamicChargesAdapter wateradapter;
    private DynamicChargesAdapter otherchargesadapter;
    private DynamicChargesAdapter gaschargesadapter;
    /**
     * Comma-separated header label, split in initViews into UtilityBill, History and BudgetMyBill.
     */
    String tabskey="";
    String UtilityBill =  "";
    String History =  "";
    String BudgetMyBill =  "";

    /**
     * Solid-waste total rounded to two decimals. It prefills the solid-waste field of the
     * split-payment dialog and becomes others_bill when the pay button is pressed in monthly mode.
     */
    private Double sum = 0.0;
    static   String transactiondate="";
    public static boolean datesetflag = false;

    /**
     * Replaced as a whole by getSecheduleTaskList. The adapter built in that task's onPostExecute
     * holds whichever list instance was current at that time.
     */
    ArrayList<Sechedule_Paymnet_Dataset> secheduleData=new  ArrayList<Sechedule_Paymnet_Dataset>();
    Sechedule_Payment_ResultSetAdapter billingSecheduleAdapter=null;

    /**
     * Callbacks the host activity must provide. The fragment does not complete a payment itself:
     * it stores amounts in globalvariables and calls one of these.
     */
    public interface paybill_Utilitybillfragment_Listener
    {
       public void onPaybill_history_selected(int pos);
       public void onPaybill_Budgetmybill_selected(int pos);
       public void onPaybill_Payment_credit_selected(int pos);
       /**
        * Called once globalvariables holds the amount to pay. That is the four split amounts and
        * their total from the split dialog, the recharge total from the prepaid dialog, or the
        * record's per-utility charges from the pay button in monthly mode.
        */
       public void onPaybill_Utility_Button_selected();
       public void onRecurringbill_selected();
	   public void openPDF(Boolean pdf);
	   /**
	    * Receives the texts currently shown for the due date and the remaining amount, not parsed
	    * values.
	    */
	   public void setPaymentExtension(String date,String duedueAmount);
        /**
         * Receives the row icon's content description, which binding sets to "Power Icon", "Water
         * Icon" or "Gas Icon".
         */
        void onRateInfoClick(String contentDescription);
    }

	/**
	 * Fails at attach time, with a message naming the interface, when the host does not implement
	 * it, instead of failing later at the first callback.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		try
		{
			mCallback = (paybill_Utilitybillfragment_Listener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement paybill_Utilitybillfragment_Listener");
		}
	}

    /**
     * setDefaultVariables comes from BaseFragment and runs here, before any view is built.
     */
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultVariables();
	}
       /**
        * Number of decimals for usage values, replaced in onCreateView by the stored
        * "UptoDecimalPlaces" preference. noFormat below keeps two decimals until setDecimalFormat
        * runs.
        */
       int decimalPlaces = 1;
    DecimalFormat noFormat = new DecimalFormat("#0.00");

    /**
     * Maps decimalPlaces 0 to 4 onto a pattern with that many fraction digits; any other value
     * keeps the previous format. With 3, a usage of 12.3456 formats as 12.346.
     */
    private void setDecimalFormat()
    {
        switch (decimalPlaces)
        {
            case 0: noFormat = new DecimalFormat("#");break;
            case 1: noFormat = new DecimalFormat("#0.0");break;
            case 2: noFormat = new DecimalFormat("#0.00");break;
            case 3: noFormat = new DecimalFormat("#0.000");break;
            case 4: noFormat = new DecimalFormat("#0.0000");break;
        }
    }

    /**
     * The steps run in a fixed order: preferences load, initViews binds views, setDecimalFormat
     * applies the decimal preference, then setHideShow and keyboardhide run. Both of the last two
     * touch bound views, so moving either above initViews would reach null views.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState)
	{
	    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_utilitybill, container, false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        decimalPlaces = sharedpref.loadPreferencesInt("UptoDecimalPlaces");
        custid = sharedpref.loadPreferences(Constant.CUSTID);
        globalvariables.findAlltexts(rootView);
		this.initViews(rootView);
        setDecimalFormat();
        setHideShow();

        // Hides the keyboard. Using billing data cached by an earlier load, it also hides the
        // scrolling content when that data is empty or has status "-1".
        keyboardhide();

        // The module title view lives in the activity's layout, so this sets the host screen's
        // heading.
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Billing),languageCode));

        tv_billing_period.setText(DBNew.getLabelText(getString(R.string.Billing_Bill_Date),languageCode));


		// Any failure here, including the cast when the host is not a Billing_Screen, is only
		// logged, and the disclaimer stays as laid out.
		try {
            ((Billing_Screen)getActivity()).checkTextviewEllipsized(tv_utility_disclaimer, tv_read_more,DBNew.getLabelText(getString(R.string.Billing_Utility_Disclaimer_text),languageCode) );
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without a network the load chain does not start. The lists then stay empty, and the tab
		// and pay-button listeners set by LoadBillingGlobalTask are not attached.
		if(globalvariables.haveNetworkConnection(getActivity()))
         {
            LoadBillingDataTask loadbillingdatatask=new LoadBillingDataTask();
            loadbillingdatatask.applicationContext=getActivity();
            loadbillingdatatask.execute();
         }
               else
               {
            	   globalvariables.Networkalertmessage(getActivity());

               }



        // Passes the displayed due-date and remaining-amount texts. Before monthlyPayment fills
        // them, these are the layout's own text.
        cv_requestquery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                mCallback.setPaymentExtension(tv_tv_due_date_detail.getText().toString(),tv_remaning_amount_due_detail.getText().toString());

            }
        });

		// Builds an encrypted query from the utility account number, the bill date, a PDF type and
		// the language, then downloads the file with Downloadpdf. Errors while building the query
		// are logged and leave the query empty, and the download still starts with an empty
		// EncQuery.
		rel_pdfview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				try{

				System.out.println("Inside PDF Layout");
				String str="";
				DataEncryptDecrypt DED=new DataEncryptDecrypt();
                try
                {
                    // A null billing period leaves str empty. So does a null billing_dataset,
                    // whose exception the catch below swallows.
                    if(billing_dataset.getBillingPeriod()!=null){
                        System.out.println("Inside PDF Layout");
                        // The plain query is encrypted with Constant.EncryptDecryptKey. The bill
                        // date is reformatted between the two pattern strings passed to
                        // DateDisplayUtils.
                        str=DED.Encrypt("UtilityAccountNumber="+sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)+"&BillDate="+
                        DateDisplayUtils.convertIntoSpecificDateFormat(billing_dataset.getBillingPeriod(), "mm/dd/yyyy","yyyy-mm-dd")+ "&PdfType=B"
                                +"&languageCode="+languageCode,Constant.EncryptDecryptKey);

                        // URL encoding lets characters such as '+', '/' or '=' in the encrypted
                        // text travel as one query value.
                        str = URLEncoder.encode(str);
                    }

				} catch (Exception e) {
					e.printStackTrace();
				}

                String result=Constant.PdfBillUrl+"EncQuery=" +str+"&EncType=A";
                System.out.println("pdf url: "+result);
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new Downloadpdf().execute(result);

                } else
                    globalvariables.Networkalertmessage(getActivity());

			}catch (Exception e){
                    e.printStackTrace();
                }
			}
		});


	return rootView;
	}

    /**
     * Shows the charge list and total for the other-charges rows and hides the summary card and
     * PDF row. The three solid-waste amounts are picked from the list as in solidOtherChargesSum
     * and added into sum, which the total text then shows.
     */
    private void solidWasteTabClick() {
		try {
			cv_power_list.setVisibility(View.VISIBLE);
			cv_utility_info.setVisibility(View.GONE);
			cv_total_value.setVisibility(View.VISIBLE);
            ll_pdf_view.setVisibility(View.GONE);

			dynamicTabs(li_solid_waste_tab);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// An empty list shows the no-data alert, whose OK button pops the back stack. It
			// leaves sum and the total text unchanged.
			if (OtherchargesList.size() == 0) {
                showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoDataToDispaly), languageCode));
                cv_power_list.setVisibility(View.GONE);
			} else {

						for (int x = 0; x < OtherchargesList.size(); x++) {
							Billing_detail_dataset details = OtherchargesList.get(x);
							// Keys are matched case-insensitively against fixed English names, and
							// the fee is also matched against the localized total-solid-charges
							// label. When a key repeats, the last matching row wins.
							if (details.getKey().toString()
									.equalsIgnoreCase("Solid Resource Fee (Trash Fee)") || details.getKey().toString()
										.equalsIgnoreCase(DBNew.getLabelText((getString(R.string.Billing_Utility_TotalSolidCharges)),languageCode))) {
								solidFeeValue = details.getValue();
							}
							else if (details.getKey().toString()
									.equalsIgnoreCase("Solid Waste Tax")) {
								solidTaxValue = details.getValue();
							}
							else if (details.getKey().toString().equalsIgnoreCase("Recycle Charges")) {
								recycleChargesValue = details.getValue();

							}
						}

                    // The adapter is attached before sum is computed. Binding its rows later
                    // writes the same three fields again from the same list.
                    otherchargesadapter = new DynamicChargesAdapter(getActivity(),OtherchargesList);
                    lv_powerbill.setAdapter(otherchargesadapter);
                    lv_powerbill.invalidate();

				}
                if (OtherchargesList.size() > 0) {
                    Double solidFee = 0.0, solidTax = 0.0, recycleCharges = 0.0;

                    if (solidFeeValue != null) {
                       solidFee = Double.parseDouble(solidFeeValue);
                    }
                    if (solidTaxValue != null) {
                       solidTax = Double.parseDouble(solidTaxValue);
                    }
                    if (recycleChargesValue != null) {
                        recycleCharges = Double.parseDouble(recycleChargesValue);
                    }
                    // For example, fee "12.50", tax "1.25" and recycle "3.10" give 16.85.
                    sum = solidFee + solidTax + recycleCharges;
                    // US symbols keep '.' as the decimal separator, so parseDouble can read the
                    // rounded text back. Under a default locale with a decimal comma, the round
                    // trip would fail to parse.
                    DecimalFormat twoDForm = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    try {
                        sum = Double.parseDouble(twoDForm.format(sum));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    globalvariables.Billing_TotalAmount=sum + "";
                    // The double is concatenated directly, so 16.80 shows as "$ 16.8" without the
                    // trailing zero.
                    tv_total_amount.setText("$ " + sum );
                }
            }
            catch (NumberFormatException e) {
            // Reached when a picked value is empty or not numeric; the total falls back to
            // whatever sum held before.
            e.printStackTrace();
            globalvariables.Billing_TotalAmount=sum + "";
            tv_total_amount.setText("$ " + sum);
        }
	}


    /**
     * Switches the shared list to the water rows. The adapter is attached even for an empty list,
     * which clears the previous tab's rows from the shared RecyclerView. A "Total Water Charges"
     * row, when bound, sets the total text and Billing_TotalAmount.
     */
    private void waterTabClick()
    {
        try{
            cv_power_list.setVisibility(View.VISIBLE);
            cv_utility_info.setVisibility(View.GONE);
            cv_total_value.setVisibility(View.VISIBLE);
            ll_pdf_view.setVisibility(View.GONE);


			dynamicTabs(li_water_tab);


			wateradapter = new DynamicChargesAdapter(getActivity(),WaterdataList);
			if(WaterdataList.size() ==0)
             {
                showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoDataToDispaly),languageCode));
                cv_power_list.setVisibility(View.GONE);
             }
				if (wateradapter != null)
                {
                    lv_powerbill.setAdapter(wateradapter);
                    lv_powerbill.invalidate();

                }
				

		}catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Switches the shared list to the gas rows, and the gas total row sets the total amount when
     * it binds. An empty list shows the no-data alert and hides the list card.
     */
    private void gasTabClick() {

        try{
            cv_power_list.setVisibility(View.VISIBLE);
            cv_total_value.setVisibility(View.VISIBLE);
            cv_utility_info.setVisibility(View.GONE);
            ll_pdf_view.setVisibility(View.GONE);

            dynamicTabs(li_gas_tab);
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {

            gaschargesadapter = new DynamicChargesAdapter(getActivity(),GaschargesList);
            if(GaschargesList.size() ==0)
            {
                showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoDataToDispaly),languageCode));
                cv_power_list.setVisibility(View.GONE);
            }
            if (gaschargesadapter != null)
            {
                lv_powerbill.setAdapter(gaschargesadapter);
                lv_powerbill.invalidate();
            }


        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the summary and PDF row in place of a charge list and sets the total from the record's
     * total payable. An empty total payable puts "0.00" in Billing_TotalAmount and shows the
     * literal text "No Payment Due".
     */
    private void allTabClick() {

        try {
            cv_power_list.setVisibility(View.GONE);
            cv_total_value.setVisibility(View.VISIBLE);
            cv_utility_info.setVisibility(View.VISIBLE);
            ll_pdf_view.setVisibility(View.VISIBLE);


            dynamicTabs(li_all_tab);
            // dynamicTabs has just made this text white; this line then applies the selected-text
            // color on top.
            tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.usagebutton_selected_textcolor));

            // A null billing_dataset throws here and is caught below, leaving the previous total
            // in place.
            if (!billing_dataset.getTotalPayable().equalsIgnoreCase("")) {
                globalvariables.Billing_TotalAmount = billing_dataset.getTotalPayable();
                tv_total_amount.setText("$" + billing_dataset.getTotalPayable());
            } else {
                globalvariables.Billing_TotalAmount = "0.00";
                tv_total_amount.setText("No Payment Due");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lays out the prepaid view: it hides the PDF row, total text and summary card and shows the
     * last-recharge block. A balance starting with "-" shows as a credit, so "-25.40" gives the
     * remaining-balance label and " $25.40 CR", both in the secondary color. An empty balance
     * shows " $0.00".
     */
    private void prePayment(Billing_dataset data) {

        ll_pdf_view.setVisibility(View.GONE);
        tv_total_amount.setVisibility(View.GONE);
        cv_utility_info.setVisibility(View.GONE);
        ll_last_recharge.setVisibility(View.VISIBLE);
        String balance = data.getTotalPayable();
        if (balance.equalsIgnoreCase("")) {
            tv_due_days.setText(" $0.00");
        } else {
            // Only a leading "-" marks a credit, and substring(1) drops exactly that one
            // character.
            if(balance.trim().startsWith("-")){
                tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance), languageCode));
                tv_due_text.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
                tv_due_days.setText(" $" + balance.substring(1)+" CR");
                tv_due_days.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
            }else{
                tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_RemainingBalance), languageCode));
                tv_due_days.setText(" $" + balance);
            }
        }

        // Shows the last recharge amount from the record as text after a "$".
        tv_billingperiod_detail.setText("$" + data.getLastRechargeAmount());

        // Opens one utility view: power if enabled, else water, else gas. Power runs powerTabClick
        // directly, and only when the record's status is not "-1".
        if (DBNew.getFeatureShowStatus("Power") && Constant.getMeterTypeHideShow(meterTypeHideShow, "E"))
        {
            if (!data.getStatus().equalsIgnoreCase("-1")) {
                powerTabClick();
            }
        } else if (DBNew.getFeatureShowStatus("Water") && Constant.getMeterTypeHideShow(meterTypeHideShow, "W")) {
            // callOnClick runs only a listener that is already attached. LoadBillingGlobalTask
            // calls prePayment before it sets the tab listeners, so on the first load this has
            // nothing to run.
            li_water_tab.callOnClick();
        }
        else if (DBNew.getFeatureShowStatus("Gas") && Constant.getMeterTypeHideShow(meterTypeHideShow, "G")) {
            li_gas_tab.callOnClick();
        }


    }

    /**
     * Fills the monthly bill summary: the due date and its color, the billing period, previous
     * balance, payment count, paid amount, remaining and total amounts, and the charge breakdown
     * rows. Parse errors in one block are caught there so later blocks still run; other exceptions
     * reach the caller's catch. It also sets Billing_TotalAmount and totalPayable, which the
     * payment flow reads.
     */
    private void monthlyPayment(Billing_dataset data) {

        ll_pdf_view.setVisibility(View.VISIBLE);
        li_all_tab.setVisibility(View.GONE);
        cv_total_value.setVisibility(View.VISIBLE);
        ll_last_recharge.setVisibility(View.GONE);
        tv_total_amount.setVisibility(View.VISIBLE);
        // The due text and amount turn green when the due date is after today and red otherwise.
        tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PaymentDue),languageCode));
        tv_tv_due_date_detail.setText(data.getBillDueDate());

        due_date=data.getBillDueDate();
        try
        {
            // Shows the due date as "MMM dd, yyyy"; an unparsable date shows empty text.
            tv_due_days.setText(ConvertDateFormat(due_date));
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int date = c.get(Calendar.DAY_OF_MONTH);
            // Today's month and day are written without zero padding, which the "MM/dd/yyyy"
            // parser still reads. Building today from its fields drops the time of day, so only
            // calendar dates are compared.
            String currentDate = Integer.toString(month) + "/" + Integer.toString(date)
                    + "/" + Integer.toString(year);

            String pattern = "MM/dd/yyyy";
            SimpleDateFormat format1 = new SimpleDateFormat(pattern);

            // A due date equal to today is not after it, so it counts as overdue and shows red.
            if(due_date!=null && due_date.length()>1){
                Date today = format1.parse(currentDate);
                if (!due_date.equalsIgnoreCase(""))
                {
                    Date dueDate = format1.parse(due_date);
                    if (dueDate.after(today))
                    {
                        tv_due_days.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        tv_due_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
                    } else {
                        tv_due_days.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        tv_due_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                    }
                }
            }
        }

        catch (ParseException e)
        {
           e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        tv_billing_period_detail.setText(data.getBillingPeriod());
        // A negative previous balance shows as a positive credit: "-12.5" becomes 12.5, is
        // formatted by Constant.convertNumberFormat and gets " CR" appended. An empty value leaves
        // the row untouched.
        if(!data.getPerviousBalanceAmount().equalsIgnoreCase("")) {
            if (Double.parseDouble(data.getPerviousBalanceAmount()) < 0) {
                double value = Double.parseDouble(data.getPerviousBalanceAmount());
                double CR = -1 * value;
                String creditText = Double.toString(CR);
                tv_unpaid_charges_detail.setText("$"+Constant.convertNumberFormat(creditText) + " CR");
            } else {
                tv_unpaid_charges_detail.setText("$"+Constant.convertNumberFormat(data.getPerviousBalanceAmount()));
            }
        }
        // A second, separate comparison for the due-date detail row. It uses the secondary color
        // while the date is ahead and pink otherwise, and an empty due date leaves that row
        // untouched.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);
        String currentDate = Integer.toString(month) + "/" + Integer.toString(date)
                + "/" + Integer.toString(year);

        String curent_date=data.getBillDueDate();
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat format1 = new SimpleDateFormat(pattern);

        try
        {
            if (!curent_date.equalsIgnoreCase(""))
            {
                Date dueDate = format1.parse(curent_date);
                Date today = format1.parse(currentDate);
                if (dueDate.after(today))
                {
                    tv_duedate_detail.setText(data.getBillDueDate());
                    tv_duedate_detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_secondary_color));
                } else {
                    tv_duedate_detail.setText(data.getBillDueDate());
                    tv_duedate_detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // An empty transaction count shows "0" and hides the payments row and its arrow, which
            // also puts the row's click listener out of reach.
            if (data.getTotalTransations().equalsIgnoreCase("")) {
                tv_paymentscount.setText("0");
                iv_fullbill_arrow1.setVisibility(View.GONE);
                rel_payments.setVisibility(View.GONE);
            } else {
                tv_paymentscount.setText(data.getTotalTransations());
                iv_fullbill_arrow1.setVisibility(View.VISIBLE);
                rel_payments.setVisibility(View.VISIBLE);
            }
            tv_amountpaid_detail.setText("$"+data.getCurrentBillPaid());
            // The remaining amount, the total, the two globals and all setColorAndValue rows are
            // filled only when the remaining amount is present. Otherwise they keep their previous
            // text.
            if (!data.getTotalRemainingAmount().equalsIgnoreCase("")) {
                billvalue = Double.parseDouble(data.getTotalRemainingAmount());
                if (Double.parseDouble(data.getTotalRemainingAmount()) < 0) {
                    double value = billvalue * -1;
                    String creditText = Double.toString(value);
                    tv_total_amount_due_detail.setText("$"+Constant.convertNumberFormat(creditText)+" CR");
                    tv_total_amount_due_detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_secondary_color));
                } else {
                    tv_total_amount_due_detail.setText("$"+Constant.convertNumberFormat(data.getTotalRemainingAmount()));
                    tv_total_amount_due_detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_secondary_color));
                }
                // Every "-" is removed and " CR" is added, so "-40.00" becomes "40.00 CR".
                // Billing_TotalAmount and totalPayable receive this text, not a number.
                String totalAmountCr = data.getTotalPayable();

                if (totalAmountCr.contains("-")) {
                    totalAmountCr = totalAmountCr.replaceAll("-", "") + " CR";
                }
                tv_total_amount.setText("$"+totalAmountCr);

                Log.v("***********", data.getTotalRemainingAmount());
                globalvariables.Billing_TotalAmount = totalAmountCr;
                globalvariables.totalPayable = totalAmountCr;
                // Each of these rows shows a credit as a positive amount with " CR";
                // setColorAndValue explains the rules.
                setColorAndValue(tv_payments_charges,data.getPayments());
                setColorAndValue(tv_remaning_amount_due_detail,data.getTotalPayable());
                setColorAndValue(tv_currentCharges_detail,data.getCurrCharges());
                setColorAndValue(tv_balance_charges_detail,data.getBalForward());
                setColorAndValue(tv_fee_adjustment_detail,data.getAdjAfterBillDate());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Late fee, amount after the bill date and account number. Any failure here is logged and
        // the rest of the method continues.
        try {
            tv_late_penalty_charges_detail.setText("$"+Constant.convertNumberFormat(data.getLatePayment()));
            tv_amount_paid_detail.setText("$"+ Constant.convertNumberFormat(data.getAmtAfterBillDate()));
            tv_actno_detail.setText(accountnumber);

        } catch (Exception e) {
            e.printStackTrace();
        }

         // The total balance due uses the secondary color when its text contains "CR" and pink
         // otherwise.
         try {
            if (!data.getTotalPayable().equalsIgnoreCase(""))
            {
                if(data.getTotalPayable().toString().contains("CR")){
                    tv_total_balence_due_detail.setText("$"+data.getTotalPayable().toString());
                    tv_total_balence_due_detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_secondary_color));
                }else{
                    tv_total_balence_due_detail.setText("$"+data.getTotalPayable());
                    tv_total_balence_due_detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

                // Opens the payments and credits view at position 0, but only when the transaction
                // count is neither "0" nor empty.
                rel_payments.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try
                        {
                            if (data.getTotalTransations().equalsIgnoreCase("0") || data.getTotalTransations().equalsIgnoreCase(""))
                            {
                            } else {
                                mCallback.onPaybill_Payment_credit_selected(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows an amount with a "$" prefix and turns credits into a " CR" suffix. Text containing
     * "CR" has it removed and appended again; text containing "-" has every "-" removed, so
     * "-15.2" becomes "$", the formatted 15.2 and " CR". A null value throws NullPointerException,
     * which monthlyPayment does not catch, so it reaches LoadBillingGlobalTask's catch.
     */
    private void setColorAndValue(TextView textView, String balForward) {
        if(balForward.contains("CR")){
            balForward= balForward.contains("CR")?(balForward.replace("CR","")):balForward ;
            textView.setText("$"+Constant.convertNumberFormat(balForward)+" CR");
        }else if(balForward.contains("-")){
            balForward= balForward.contains("-")?(balForward.replace("-","")):balForward ;
            textView.setText("$"+Constant.convertNumberFormat(balForward)+" CR");
        }else{
            textView.setText("$"+Constant.convertNumberFormat(balForward));
        }
    }


    /**
     * Converts "MM/dd/yyyy" into "MMM dd, yyyy" with US month names, so the fifth of March becomes
     * "Mar 05," followed by the year. A null or unparsable value yields an empty string.
     */
    private String ConvertDateFormat(String value) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat formatTo = new SimpleDateFormat("MMM dd, yyyy",Locale.US);
        String date = "";
        try {
            date = formatTo.format(formatFrom.parse(value));
        } catch (Exception e) {
        }

        return date;
    }

    /**
     * Picks the trash-fee (or localized total solid charges), solid-waste-tax and recycle-charge
     * rows and adds them into sum, rounded to two decimals. If a key appears more than once, the
     * last row wins. A key that never appears keeps the solidFeeValue to recycleChargesValue left by an earlier call,
     * starting from "0.0". A null value counts as 0, while an empty string throws
     * NumberFormatException to the caller.
     */
    private void solidOtherChargesSum(ArrayList<Billing_detail_dataset> data) {

        for (int x = 0; x < data.size(); x++) {
            Billing_detail_dataset details = data.get(x);
            if (details.getKey().toString()
                    .equalsIgnoreCase("Solid Resource Fee (Trash Fee)") || details.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalSolidCharges),languageCode))) {
                solidFeeValue = details.getValue();
            } else if (details.getKey().toString().equalsIgnoreCase("Solid Waste Tax")) {
                solidTaxValue = details.getValue();
            } else if (details.getKey().toString().equalsIgnoreCase("Recycle Charges")) {
                recycleChargesValue = details.getValue();
            }
        }

        // An empty list skips the addition, so sum keeps its previous value, which is 0.0 on first
        // use.
        if (data.size() > 0) {
            Double solidFee = 0.0, solidTax = 0.0, recycleCharges = 0.0;

            if (solidFeeValue != null) {
                solidFee = Double.parseDouble(solidFeeValue);
            }
            if (solidTaxValue != null) {
                solidTax = Double.parseDouble(solidTaxValue);
            }
            if (recycleChargesValue != null) {
                recycleCharges = Double.parseDouble(recycleChargesValue);
            }
            sum = solidFee + solidTax + recycleCharges;

            DecimalFormat twoDForm = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            try {
                sum = Double.parseDouble(twoDForm.format(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 'InitViews' This method initializes the controls
     *
     * @param rootViews
     */
    private void initViews(ViewGroup rootViews) {
        cv_total_value = rootViews.findViewById(R.id.cv_total_value);

        tv_recurringbill = rootViews.findViewById(R.id.tv_recurringbill);

        tv_requestquery = rootViews.findViewById(R.id.tv_requestquery);
		scroll_view_billing=rootViews.findViewById(R.id.scroll_view_billing);

        tv_solid_waste_tab = rootViews.findViewById(R.id.tv_solid_waste_tab);
        tv_gas_tab = rootViews.findViewById(R.id.tv_gas_tab);
        tv_water_tab = rootViews.findViewById(R.id.tv_water_tab);
        tv_power_tab = rootViews.findViewById(R.id.tv_power_tab);
        tv_all_tab = rootViews.findViewById(R.id.tv_all_tab);
        tv_total_amount = rootViews.findViewById(R.id.tv_total_amount);
        tv_billingperiod = rootViews.findViewById(R.id.tv_billingperiod);
        tv_utility_disclaimer = rootViews.findViewById(R.id.tv_utility_disclaimer);
        tv_read_more = rootViews.findViewById(R.id.tv_read_more);
        tv_amount_paid_detail = rootViews.findViewById(R.id.tv_amount_paid_detail);

        // Each utility tab's text starts in the primary color, so no tab looks selected until
        // dynamicTabs runs.
        tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
        tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
        tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
        tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
        tv_payments_charges = rootViews.findViewById(R.id.tv_payments_charges);
        tv_balance_charges_detail = rootViews.findViewById(R.id.tv_balance_charges_detail);
        tv_currentCharges_detail = rootViews.findViewById(R.id.tv_currentCharges_detail);
        sechedule_payment_disclaimer=rootViews.findViewById(R.id.sechedule_payment_disclaimer);

        tv_fee_adjustment_detail = rootViews.findViewById(R.id.tv_fee_adjustment_detail);
        tv_due_days = rootViews.findViewById(R.id.tv_due_days);
        tv_due_text = rootViews.findViewById(R.id.tv_due_text);
        iv_fullbill_arrow1 = rootViews.findViewById(R.id.iv_fullbill_arrow1);
        ll_sechedule_payment_view=rootViews.findViewById(R.id.ll_sechedule_payment_view);
        rl_main =rootViews.findViewById(R.id.rl_main);



        // The tab bar container is hidden from the start, although setHideShow still configures
        // the individual tab views below.
        ll_tab = rootViews.findViewById(R.id.ll_tab);
		ll_tab.setVisibility(View.GONE);

        // When the header label contains a comma, it must have at least three comma-separated
        // parts, because indexing values with fewer throws out of initViews. Without a comma, the
        // three labels stay empty.
        tabskey= DBNew.getLabelText(getString(R.string.Billing_Utility_Header), languageCode);
        if(!tabskey.equalsIgnoreCase("") && tabskey.contains(","))
        {
            String[] values = tabskey.split(",");
            UtilityBill=values[0];
            History=values[1];
            BudgetMyBill=values[2];
        }

        ll_electric_charges = rootViews.findViewById(R.id.ll_electric_charges);
        rel_payments=rootViews.findViewById(R.id.rel_payments);
		li_all_tab=rootViews.findViewById(R.id.li_all_tab);
		li_power_tab=rootViews.findViewById(R.id.li_power_tab);
		li_water_tab=rootViews.findViewById(R.id.li_water_tab);
		li_gas_tab=rootViews.findViewById(R.id.li_gas_tab);
		li_solid_waste_tab=rootViews.findViewById(R.id.li_solid_waste_tab);
		tabbarlayout=rootViews.findViewById(R.id.tabbarlayout);
		rel_pdfview=rootViews.findViewById(R.id.rel_pdfview);
		ll_last_recharge=rootViews.findViewById(R.id.ll_last_recharge);
		ll_pdf_view=rootViews.findViewById(R.id.ll_pdf_view);
		cv_requestquery=rootViews.findViewById(R.id.cv_requestquery);
        cv_power_list = rootViews.findViewById(R.id.cv_power_list);
        cv_btn_pay_bill = rootViews.findViewById(R.id.cv_btn_pay_bill);
        cv_utility_info = rootViews.findViewById(R.id.cv_utility_info);
        // The charge list card stays hidden until a utility tab shows it.
        cv_power_list.setVisibility(View.GONE);
        tv_unpaid_charges_detail=rootViews.findViewById(R.id.tv_unpaid_charges_detail);
        tv_total_balence_due_detail=rootViews.findViewById(R.id.tv_total_balence_due_detail);
        tv_duedate_detail=rootViews.findViewById(R.id.tv_duedate_detail);
        tv_paymentscount=rootViews.findViewById(R.id.tv_paymentscount);
        tv_billing_period_detail=rootViews.findViewById(R.id.tv_billing_period_detail);
        tv_billing_period=rootViews.findViewById(R.id.tv_billing_period);

        tv_actno_detail=rootViews.findViewById(R.id.tv_actno_detail);
        tv_billingperiod_detail=rootViews.findViewById(R.id.tv_billingperiod_detail);
        tv_amountpaid_detail=rootViews.findViewById(R.id.tv_amountpaid_detail);
        tv_late_penalty_charges_detail=rootViews.findViewById(R.id.tv_late_penalty_charges_detail);
        tv_total_amount_due_detail = rootViews.findViewById(R.id.tv_total_amount_due_detail);
        tv_remaning_amount_due_detail=rootViews.findViewById(R.id.tv_remaning_amount_due_detail);
        tv_tv_due_date_detail=rootViews.findViewById(R.id.tv_tv_due_date_detail);
        // Looked up in the activity's view tree rather than the fragment's, so it depends on the
        // host layout.
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);


        bt_paybill = rootViews.findViewById(R.id.bt_paybill);
        lv_powerbill = rootViews.findViewById(R.id.lv_powerbill);
        // Both RecyclerViews need a layout manager before any adapter rows can be laid out.
        lv_powerbill.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_sechedule_payment =  rootViews.findViewById(R.id.rcy_sechedule_payment);

        LinearLayoutManager linearLayoutManagerVertical =new LinearLayoutManager(getActivity());
        rcy_sechedule_payment.setLayoutManager(linearLayoutManagerVertical);

        sechedule_payment_disclaimer.setText(DBNew.getLabelText(getString(R.string.Common_Note),languageCode)+": "+DBNew.getLabelText(getString(R.string.Billing_Sechedule_Payment_disclaimer),languageCode));
        // "0" labels the button as a recharge; any other value labels it as pay now.
        if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0"))
        {
            bt_paybill.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Recharge),languageCode));
        }
        else
        {
            bt_paybill.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PayNow),languageCode));
        }
    }




    /**
     * Counts the visible tab slots into modulecount and then hides or reshapes the tabs. With
     * PAYMENTCONFIG "1" and only power and water shown, modulecount is 1 + 2 = 3: power gets the
     * middle shape, and water, the second visible utility, gets the right shape. With
     * PAYMENTCONFIG "0" and nothing shown, modulecount is 0 and the whole main layout is hidden.
     */
    public void setHideShow()
	{
		try {
		    modulecount=1;
            if(!globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
            {
                this.modulecount--;
            }

            // The pay card is made visible first, so the feature checks below can still hide it.
            setPayNowButtonVisiblity(true);

            // Each feature switch that is off hides one part: the pay card, the PDF row, the
            // payment-extension card or the disclaimer.
            if(!DBNew.getFeatureShowStatus("Billing.PayBill"))
				cv_btn_pay_bill.setVisibility(View.GONE);
            if(!DBNew.getFeatureShowStatus("Billing.ViewBill"))
				rel_pdfview.setVisibility(View.GONE);
            if(!DBNew.getFeatureShowStatus("Billing.PaymentExtension"))
				cv_requestquery.setVisibility(View.GONE);
            if(!DBNew.getFeatureShowStatus("Billing.Disclaimer"))
				tv_utility_disclaimer.setVisibility(View.GONE);
            if(DBNew.getFeatureShowStatus("Billing.SolidWasteBill") && solidwastefee && solidwasterecycle && solidwastetax) {
				modulecount++;
				showsolid=true;
			}
			if(DBNew.getFeatureShowStatus("Power") && Constant.getMeterTypeHideShow(meterTypeHideShow,"E") && powermeter && powercurrent && powerprior && powerusage &&  powertotal ) {
				modulecount++;
				showpower=true;
			}
			if(DBNew.getFeatureShowStatus("Water") && Constant.getMeterTypeHideShow(meterTypeHideShow,"W") && waterusage && watercharges ) {
				modulecount++;
				showwater=true;
			}

			if(DBNew.getFeatureShowStatus("Gas") && Constant.getMeterTypeHideShow(meterTypeHideShow,"G") && gasusage && gascharges) {
				modulecount++;
				showgas=true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try{
			// Returning here also skips the all-tab hiding at the end of the method.
			if(modulecount==0){
				rl_main.setVisibility(View.GONE);
				return;
			}
			else if(modulecount==1){
				// With a single slot, no utility tab is shown; only the all tab remains, with its
				// rounded shape.
				li_all_tab.setBackgroundResource(R.drawable.roundfilledshape);
				li_power_tab.setVisibility(View.GONE);
				li_water_tab.setVisibility(View.GONE);
				li_gas_tab.setVisibility(View.GONE);
				li_solid_waste_tab.setVisibility(View.GONE);
			}
			else if(modulecount==2) {
                // With two slots, the one utility shown takes the right-edge shape and the others
                // are hidden.
                if(showpower) {
					li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
				}
                else
                {
                    li_power_tab.setVisibility(View.GONE);
				}
				if(showwater){
					li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
				}else{
					li_water_tab.setVisibility(View.GONE);
				}
				if(showgas) {
					li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
				}else{
					li_gas_tab.setVisibility(View.GONE);
				}
				if(showsolid){
					li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
				}else{
					li_solid_waste_tab.setVisibility(View.GONE);
				}
			}
			else if(modulecount==3) {
                // i counts the visible utility tabs so far. After incrementing, (i + 1) == 3 holds
                // for the second visible utility, which is the rightmost of the two. Solid waste
                // gets the right shape only in that case and otherwise keeps its layout
                // background.
                int i = 0;
				if(showpower){
					li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    i++;
				}else{
					li_power_tab.setVisibility(View.GONE);
				}
				if(showwater) {
                    i++;
                    if ((i + 1) == 3) {
                        li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                    }else{
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);

                    }

				}
				else
				{
					li_water_tab.setVisibility(View.GONE);
				}

				if(showgas) {
                    i++;
                    if ((i + 1) == 3) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);

                    }
                }else{
					li_gas_tab.setVisibility(View.GONE);
				}
                if(showsolid) {
                    i++;
                    if ((i + 1) == 3) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    }
                }
                else {
                    li_solid_waste_tab.setVisibility(View.GONE);
                }
			}
			else if(modulecount==4) {
				// With four slots, power and water take middle shapes. Gas takes the right shape
				// only when it is the third visible utility, and solid waste takes the right shape
				// whenever it is shown.
				int i = 0;
				if(showpower){
					li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
					i++;
				}else{
					li_power_tab.setVisibility(View.GONE);
				}
				if(showwater)
				{
					li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
					i++;
				}else{
					li_water_tab.setVisibility(View.GONE);
				}
				if(showgas) {
					i++;
					if ((i + 1) == 4) {
						li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
					}else{
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
					}
				}
				else
				{
					li_gas_tab.setVisibility(View.GONE);
				}
				if(showsolid) {
					li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
				}else{
					li_solid_waste_tab.setVisibility(View.GONE);
				}
			}
            if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0"))
            {
                li_all_tab.setVisibility(View.GONE);
            }
            li_all_tab.setVisibility(View.GONE);
		}
		catch (Exception e) {
		       e.printStackTrace();
		 }
	}

	/**
	 * Highlights one tab, compared by view identity: the chosen tab gets a filled shape and white
	 * text, and the others get blank shapes and the primary color. Shapes follow fixed positions,
	 * with the all tab on the left, solid waste on the right and the rest in the middle. They do
	 * not consult modulecount, so they replace the shapes setHideShow chose; a view other than
	 * these five changes nothing.
	 */
	public void dynamicTabs(View view){

		if(view == li_all_tab){
			try {
				li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
				li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
				li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
				li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
				tv_all_tab.setTextColor(Color.WHITE);
				tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(view == li_solid_waste_tab){
            try {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_solid_waste_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
		}
		if(view == li_power_tab) {
            try {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_power_tab.setTextColor(Color.WHITE);
				tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
		if(view == li_water_tab) {
            try {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_water_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
		}
		if(view == li_gas_tab) {
            try {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
		}
	}

	/**
	 * Variant of dynamicTabs that picks shapes from modulecount and the show flags, so the
	 * rightmost visible utility keeps a right-edge shape. For example, with modulecount 2 and
	 * power selected, power gets the right filled shape and the all tab the left blank one.
	 */
	public void dynamicTabsnotused(View view){
		if(view == li_all_tab) {
			try {
				li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
				tv_all_tab.setTextColor(Color.WHITE);
				if(modulecount == 2) {
					if(showpower) {
						li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
					if(showwater) {
						li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
					if(showgas) {
						li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
					if(showsolid) {
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
				}
				else if(modulecount == 3)
				{
					int i=0;
					if(showpower)
					{
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						i++;
					}
					if(showwater) {
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						i++;
						if ((i + 1) == 3) {
							li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
						}else{
							li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						}
					}
					if(showgas) {
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						i++;
						if ((i + 1) == 3) {
							li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
						}
						else{
							li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						}
					}
					if(showsolid) {
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
				}
				else if(modulecount == 4) {
					// When one of the four utilities is hidden, the check for that utility
					// reshapes the three that remain and places the last of them on the right.
					if(!showpower) {
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                        }
						if(!showgas) {
							li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
							li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
							li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
							tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
							tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
							tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                            }
							else if(!showwater)
							{
								li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
								li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
								li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
								tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
								tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
								tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                            }
                            else if(!showsolid)
                            {
								li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
								li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
								li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
								tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
								tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
								tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                            }
				    }
				else if(modulecount == 5) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(view == li_power_tab) {
            try {
				// With two slots, power is the only utility tab, so it sits on the right next to
				// the all tab on the left.
				if (modulecount == 2) {
					li_power_tab.setBackgroundResource(R.drawable.rightfilledshape);
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_power_tab.setTextColor(Color.WHITE);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }
                else if (modulecount == 3)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
					tv_power_tab.setTextColor(Color.WHITE);
					if(showwater) {
						li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(showgas) {
						li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(showsolid) {
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
				}
                else if (modulecount == 4)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
					tv_power_tab.setTextColor(Color.WHITE);
					if(!showgas) {
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
					else if(!showwater) {
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
					else if(!showsolid) {
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}

				}
                else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(view == li_water_tab) {
            try {
				if (modulecount == 2)
				{
					li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);

					tv_water_tab.setTextColor(Color.WHITE);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }
                else if (modulecount == 3)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
					tv_water_tab.setTextColor(Color.WHITE);

                    // When power is also shown, water is the rightmost tab, so it gets the right
                    // filled shape in place of the middle one just set.
                    if (showpower) {
                        li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));

                    } else if (showgas) {
						li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(showsolid)
					{
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
				}
                else if (modulecount == 4)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
					tv_water_tab.setTextColor(Color.WHITE);
					if(!showgas)
					{
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(!showpower)
                    {
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(!showsolid)
                    {
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}

				}
                else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(view == li_gas_tab) {
            try {
				if (modulecount == 2) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_gas_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }
                else if (modulecount == 3)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
					tv_gas_tab.setTextColor(Color.WHITE);

                    if (showpower) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    } else if (showwater) {

                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));

                    }else if(showsolid)
					{
						// With gas and solid waste the two shown utilities, gas is the middle tab,
						// so its filled shape changes to the middle variant and solid waste takes
						// the right edge.
						li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}
				}
                else if (modulecount == 4)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
					tv_gas_tab.setTextColor(Color.WHITE);

					if(!showwater) {
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(!showpower) {
						li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(!showsolid) {
						li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}

				}
                else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(view == li_solid_waste_tab){
            try {
                // Solid waste is the rightmost tab in every layout here, so its filled right shape
                // is set before the modulecount branches.
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_solid_waste_tab.setTextColor(Color.WHITE);
				if (modulecount == 2)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
				}
                else if (modulecount == 3)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					if(showpower) {
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(showwater)
					{
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(showgas)
					{
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                 	}
				}
                else if (modulecount == 4)
				{
					li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
					tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					if(!showwater) {
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(!showpower) {
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}else if(!showgas) {
						li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
						li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
						tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
						tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
					}

				}
                else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    tv_solid_waste_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Resizes a showing PDF dialog to the new display size and keeps it full screen after a
	 * configuration change such as rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if(pdfdialog!=null && pdfdialog.isShowing()) {
                WindowManager wm =(WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
                int width=0, height=0;

                if(Build.VERSION.SDK_INT > 8) {
                    width = wm.getDefaultDisplay().getWidth();
                    height = wm.getDefaultDisplay().getHeight();
                }
                else {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    width = size.x;
                    height = size.y;
                }
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(pdfdialog.getWindow().getAttributes());
                params.width = width;
                params.height = height;

                pdfdialog.getWindow().setAttributes(params);
                pdfdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the split-payment dialog with one amount field per enabled utility. The fields are
     * prefilled from the record's electric, water and gas charges, and from sum for solid waste.
     * Submit parses the fields into globalvariables, totals them, and continues to the payment
     * callback only when the total is positive and below the host's maximum payment amount.
     */
    public void dialogPayBillMonthly() {


		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialog_paydistinct_bill = layoutInflater.inflate(R.layout.dialog_paydistinct_bill, null);
		try {
			tv_dialog_title = dialog_paydistinct_bill.findViewById(R.id.tv_dialog_title);
			tv_power_payment = dialog_paydistinct_bill.findViewById(R.id.tv_power_payment);
            tv_water_payment = dialog_paydistinct_bill.findViewById(R.id.tv_water_payment);
			tv_gas_payment = dialog_paydistinct_bill.findViewById(R.id.tv_gas_payment);
            tv_solidwaste_payment = dialog_paydistinct_bill.findViewById(R.id.tv_solidwaste_payment);

            et_gas_payment=dialog_paydistinct_bill.findViewById(R.id.et_gas_payment);
			et_solidwaste_payment=dialog_paydistinct_bill.findViewById(R.id.et_solidwaste_payment);
			et_power_payment=dialog_paydistinct_bill.findViewById(R.id.et_power_payment);
			et_water_payment=dialog_paydistinct_bill.findViewById(R.id.et_water_payment);

			ll_power =dialog_paydistinct_bill.findViewById(R.id.ll_power);
            ll_water =dialog_paydistinct_bill.findViewById(R.id.ll_water);
            ll_gas =dialog_paydistinct_bill.findViewById(R.id.ll_gas);
            ll_solid =dialog_paydistinct_bill.findViewById(R.id.ll_solid);
            iv_cross =dialog_paydistinct_bill.findViewById(R.id.iv_cross);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			String power_payment= Constant.getDBTextWithAppendedString(getActivity(),DBNew,languageCode,getString(R.string.Billing_Utility_PowerPayment),"($)");
			String water_payment= Constant.getDBTextWithAppendedString(getActivity(),DBNew,languageCode,getString(R.string.Billing_Utility_WaterPayment),"($)");
            String gas_payment= Constant.getDBTextWithAppendedString(getActivity(),DBNew,languageCode,getString(R.string.Billing_Utility_GasPayment),"($)");
            String solidWaste_payment= Constant.getDBTextWithAppendedString(getActivity(),DBNew,languageCode,getString(R.string.Billing_Utility_SolidPayment),"($)");

            tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PaymentDialogTitle),languageCode));
			tv_power_payment.setText(power_payment);
            tv_water_payment.setText(water_payment);
            tv_gas_payment.setText(gas_payment);
            tv_solidwaste_payment.setText(solidWaste_payment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

            // Each row keeps its layout visibility unless its feature switch allows it; for power,
            // water and gas the meter type must allow it too. Values in hidden rows are still
            // prefilled and read on submit.
            if (DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) {
                ll_solid.setVisibility(View.VISIBLE);
            }
			if (DBNew.getFeatureShowStatus("Power") && Constant.getMeterTypeHideShow(meterTypeHideShow,"E")) {
                ll_power.setVisibility(View.VISIBLE);
            }
			if (DBNew.getFeatureShowStatus("Water") && Constant.getMeterTypeHideShow(meterTypeHideShow,"W")) {
                ll_water.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Gas") && Constant.getMeterTypeHideShow(meterTypeHideShow,"G")) {
                ll_gas.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
		try {

			final Dialog builder = new Dialog(getActivity());
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back and outside touches do not close this dialog; the cross icon and a successful
			// submit do.
			builder.setCancelable(false);
			builder.setContentView(dialog_paydistinct_bill);
			// Each field accepts up to 7 digits before the point and 2 after it.
			int decimalDigits=2;
			int maxDigits=7;
			// Filters set before setText also apply to the prefilled text. A prefilled value the
			// pattern rejects, such as one with three decimals, leaves that field empty.
			et_gas_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(maxDigits, decimalDigits)});
          	et_gas_payment.setText(billing_dataset.getBillGasAmountThisPeriod());
			et_solidwaste_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(maxDigits, decimalDigits)});
			// sum is concatenated as a double, so 16.8 appears without a trailing zero.
			et_solidwaste_payment.setText("" +sum);
			et_power_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(maxDigits, decimalDigits)});
			et_power_payment.setText(billing_dataset.getElectricCharges());
			et_power_payment.requestFocus(0);
			et_water_payment.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(maxDigits, decimalDigits)});
			et_water_payment.setText(billing_dataset.getWaterCharges());
			bt_done =  dialog_paydistinct_bill.findViewById(R.id.bt_done);
           bt_cancel =  dialog_paydistinct_bill.findViewById(R.id.bt_cancel);

            // This button clears the four fields and keeps the dialog open; the cross icon is what
            // closes it.
            bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Clear),languageCode));
            bt_done.setText(DBNew.getLabelText(getString(R.string.Common_Submit),languageCode));

            iv_cross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        builder.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
			bt_done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
                        String electric = et_power_payment.getText().toString();
                        String water = et_water_payment.getText().toString();
						String gas = et_gas_payment.getText().toString();
						String solidWaste = et_solidwaste_payment.getText().toString();

						// All four fields empty shows the enter-payment alert and keeps the dialog
						// open.
						if(electric.equalsIgnoreCase("") && water.equalsIgnoreCase("") && gas.equalsIgnoreCase("") && solidWaste.equalsIgnoreCase("") )
						{
							Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Billing_EnterPayment),languageCode));
						} else {
							// An empty field counts as 0. Electric is parsed as a double and the
							// others as floats, so a water entry of 20.10 is stored at float
							// precision.
							if (!electric.equalsIgnoreCase(""))
							{
								globalvariables.electric_bill = Double.parseDouble(electric.trim());
							} else {
								globalvariables.electric_bill = 0.0f;
							}

                            if (!water.equalsIgnoreCase(""))
                            {
                                globalvariables.water_bill = Float.parseFloat(water.trim());
                            } else {
                                globalvariables.water_bill = 0.0f;
                            }

                            if (!gas.equalsIgnoreCase("")) {
                                globalvariables.gas_bill = Float.parseFloat(gas.trim());
                            } else {
                                globalvariables.gas_bill = 0.0f;
                            }

							if (!solidWaste.equalsIgnoreCase("")) {
								globalvariables.others_bill = Float.parseFloat(solidWaste.trim());
							} else {
								globalvariables.others_bill = 0.0f;
							}

							// This total is what the payment flow reads after
							// onPaybill_Utility_Button_selected. The four per-utility globals are
							// kept alongside it.
							globalvariables.total_distinct_bill_entered = globalvariables.electric_bill
                                    + globalvariables.water_bill
									+ globalvariables.gas_bill
                                    + globalvariables.others_bill;

							// For example, power 50 and water 20.5 with the others empty give
							// 70.5; with a maximum of "1000", the dialog closes and the payment
							// callback runs. A total equal to the maximum is refused, because the
							// check requires the maximum to be strictly greater.
							if (globalvariables.total_distinct_bill_entered > 0) {
                                System.out.println("payable amount : "+ globalvariables.total_distinct_bill_entered);
                                if(Float.parseFloat(((Billing_Screen)getActivity()).maximumPaymentAmount)>globalvariables.total_distinct_bill_entered)
                                {
                                    builder.dismiss();
                                    mCallback.onPaybill_Utility_Button_selected();

                                }
                                else
                                {
                                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Billing_Max_Payment_Amount),languageCode)+" ($) "+((Billing_Screen)getActivity()).maximumPaymentAmount);
                                }

							} else {
                                // A total of zero, for instance all fields "0", shows the
                                // enter-valid-amount alert.
                                Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Billing_EnterValidAmount),languageCode));
							}
                        }
					} catch (NumberFormatException e) {
						e.printStackTrace();
                        builder.dismiss();
                        mCallback.onPaybill_Utility_Button_selected();
					}
				}
			});
            bt_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
						et_power_payment.setText("");
						et_water_payment.setText("");
						et_gas_payment.setText("");
						et_solidwaste_payment.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
			// The window width is set after show, so the shown window spans the screen width in
			// place of the dialog theme's default.
			builder.show();
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			Window window = builder.getWindow ();


			params.copyFrom (window.getAttributes ());
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes (params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Prepaid recharge dialog. The amount field allows 5 digits and 2 decimals, the terms link
     * opens the terms page, and saving requires the terms checkbox. A positive amount goes into
     * total_distinct_bill_entered before the payment callback runs.
     */
    public void dialogPrePayment(Context context) {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_pre_payment);
            TextView btn_cancel_dialog = dialog.findViewById(R.id.btn_cancel_dialog);
            EditText et_amount_payment = dialog.findViewById(R.id.et_amount_payment);

            CheckBox check_box_agree_tc = dialog.findViewById(R.id.check_box_agree_tc);
            TextView tv_term_condition = dialog.findViewById(R.id.tv_term_condition);
            TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
            TextView tv_power_payment = dialog.findViewById(R.id.tv_power_payment);

            Button bt_recharge_now = dialog.findViewById(R.id.bt_recharge_now);
            et_amount_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});

            // Back and outside touches close this dialog, unlike the split-payment dialog.
            dialog.setCancelable(true);
            dialog.findViewById(R.id.button_payment_save);

            check_box_agree_tc.setText(DBNew.getLabelText(getString(R.string.agree_termsandcondition), languageCode));
            tv_term_condition.setText(DBNew.getLabelText(getString(R.string.ConnectMe_Term_Condition), languageCode));
            bt_recharge_now.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_EnterPmtDetail), languageCode));
            tv_power_payment.setText(Constant.getDBTextWithAppendedString(getActivity(), DBNew, languageCode, getString(R.string.Billing_Utility_RechargeAmount),"($)"));
            et_amount_payment.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));


            tv_term_condition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionFaqWebView();
                }
            });


            btn_cancel_dialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bt_recharge_now.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rechargeamount = et_amount_payment.getText().toString();
                   // The terms check comes first, so an unchecked box shows the terms alert
                   // whatever amount was typed.
                   if(check_box_agree_tc.isChecked())
                    {
                        // Empty input sets the total to 0, which then fails the positive check
                        // below and shows the recharge-amount alert.
                        if (rechargeamount.equalsIgnoreCase("")) {
                            globalvariables.total_distinct_bill_entered = 0.0f;
                        } else {
                            try {
                                globalvariables.total_distinct_bill_entered = Double.parseDouble(rechargeamount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (globalvariables.total_distinct_bill_entered > 0) {
                            try {
                                globalvariables.total_distinct_bill_entered = Double.parseDouble(rechargeamount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            mCallback.onPaybill_Utility_Button_selected();
                        } else {
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Billing_Validate_RechargeAmount),languageCode));
                        }

                    }
                    else
                    {
                        // Looks this label up by its raw key rather than through a string
                        // resource.
                        Constant.showAlert(getActivity(),DBNew.getLabelText("ML_LevelPlay_TrmsndCondition",languageCode));
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the shared list to the power rows and keeps the pay card visible. The power total
     * row, when bound, sets the total text and Billing_TotalAmount. An empty list shows the
     * no-data alert, whose OK pops the back stack, and hides the list card.
     */
    void powerTabClick() {
        try {
            cv_power_list.setVisibility(View.VISIBLE);
            setPayNowButtonVisiblity(true);
            cv_utility_info.setVisibility(View.GONE);
            cv_total_value.setVisibility(View.VISIBLE);
            ll_pdf_view.setVisibility(View.GONE);

            dynamicTabs(li_power_tab);

            electricadapter = new DynamicChargesAdapter(getActivity(), ElectricdataList);
            if (ElectricdataList.size() == 0)
            {
                showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoDataToDispaly), languageCode));
                cv_power_list.setVisibility(View.GONE);
            }
            if (electricadapter != null)
            {
                lv_powerbill.setAdapter(electricadapter);
                lv_powerbill.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the terms text from Constant.TEARMS_AND_CONDITION_HTML in a full-screen dialog sized
     * to the display. Local images are resolved by HtmlTextView.LocalImageGetter, and a close
     * button dismisses the dialog.
     */
    private void actionFaqWebView() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width, height;

        if (Build.VERSION.SDK_INT > 8) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }
        final Dialog ratesdialog = new Dialog(getActivity());
        ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratesdialog.setContentView(R.layout.html_layout);
        String html = Constant.TEARMS_AND_CONDITION_HTML;
        Log.e("url_efficiency", "= " + html);
        HtmlTextView text_view_html = ratesdialog.findViewById(R.id.text_view_html);
        text_view_html.setHtmlFromString(html, new HtmlTextView.LocalImageGetter());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(ratesdialog.getWindow().getAttributes());
        params.width = width;
        params.height = height;
        ratesdialog.getWindow().setAttributes(params);
        ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView closebutton = ratesdialog.findViewById(R.id.closebutton);
        closebutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesdialog.dismiss();
            }
        });
        ratesdialog.setCancelable(true);
        ratesdialog.show();
    }

    /**
     * Replaces the text with the localized month label when it contains an English month
     * abbreviation, testing January first through December, so the first match in that order wins.
     * The whole text is replaced, so "Mar 05" becomes only the March label. Text without an
     * abbreviation, or a failed lookup, returns the input unchanged.
     */
    public String setMonth(String month) {
        try {
            if (month.contains("Jan")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
            } else if (month.contains("Feb")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
            } else if (month.contains("Mar")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
            } else if (month.contains("Apr")) {
                month = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
            } else if (month.contains("May")) {
                month = DBNew.getLabelText("ML_Month_May", languageCode);
            } else if (month.contains("Jun")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
            } else if (month.contains("Jul")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
            } else if (month.contains("Aug")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
            } else if (month.contains("Sep")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
            } else if (month.contains("Oct")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
            } else if (month.contains("Nov")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
            } else if (month.contains("Dec")) {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

	/**
	 * RecyclerView adapter over one list of charge rows. It keeps the list instance it is given,
	 * and binding formats each value by its key and unit.
	 */
	public class DynamicChargesAdapter extends RecyclerView.Adapter<DynamicChargesAdapter.DynamicChargesHolder> {
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Billing_detail_dataset> deviceList = new ArrayList<Billing_detail_dataset>();
		private Context context;
		int arrayposition = 0;
		public DynamicChargesAdapter(Context context,ArrayList<Billing_detail_dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		/**
		 * Same count as getItemCount; a null or empty list gives 0.
		 */
		public int getCount() {
			if (deviceList != null && deviceList.size() > 0) {
				return deviceList.size();
			} else {
				return 0;
			}
		}

		/**
		 * No bounds check here; RecyclerView asks only for positions below getItemCount.
		 */
		public Billing_detail_dataset getItem(int position) {
			return deviceList.get(position);
		}


		@Override
		public int getItemCount() {
            if (deviceList != null && deviceList.size() > 0) {
                return deviceList.size();
            } else {
                return 0;
            }
		}

		public class DynamicChargesHolder extends RecyclerView.ViewHolder {
			public TextView tv_title, tv_value;
			public TextView  iv_totalchargesicon;

			public DynamicChargesHolder(View itemView) {
				super(itemView);
				tv_title = itemView.findViewById(R.id.tv_title);
				tv_value = itemView.findViewById(R.id.tv_value);
				iv_totalchargesicon = itemView.findViewById(R.id.iv_totalchargesicon);

			}
		}


        /**
         * Inflating against the parent with attachToRoot false gives the row the parent's layout
         * params and leaves attaching it to RecyclerView.
         */
        @Override
        public DynamicChargesAdapter.DynamicChargesHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.listview_utilitybill_detail, parent, false);
			DynamicChargesAdapter.DynamicChargesHolder holder = new DynamicChargesAdapter.DynamicChargesHolder(itemView);
			return holder;
		}

        /**
         * Binding has side effects beyond the row. A "Total ... Charges" row overwrites
         * Billing_TotalAmount and the total text view, and the solid-waste rows overwrite solidFeeValue
         * to recycleChargesValue. The final values therefore depend on which rows were bound last.
         */
        @Override
        public void onBindViewHolder(final DynamicChargesAdapter.DynamicChargesHolder holder, int position) {

			try {
				powerchargesdata = getItem(position);

				if (powerchargesdata != null) {
					holder.tv_title.setText("" + powerchargesdata.getKey().toString());
					String value=powerchargesdata.getValue().toString();

                    // Total rows match either the fixed English name or its localized label. They
                    // show the icon, tag it with the description later passed to onRateInfoClick,
                    // and set Billing_TotalAmount and the total text to this row's raw value.
                    if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Power Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalPowerCharges),languageCode))) {
                        holder.tv_value.setText("$" + Constant.convertNumberFormat(value));
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
						holder.iv_totalchargesicon.setContentDescription("Power Icon");
                        globalvariables.Billing_TotalAmount = powerchargesdata.getValue();
                        tv_total_amount.setText("$" + Constant.convertNumberFormat(powerchargesdata.getValue()));
					}

                    else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Water Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalWaterCharges),languageCode))) {
                        holder.tv_value.setText("$" + Constant.convertNumberFormat(value));
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
						holder.iv_totalchargesicon.setContentDescription("Water Icon");
                        globalvariables.Billing_TotalAmount = powerchargesdata.getValue();
                        tv_total_amount.setText("$" + Constant.convertNumberFormat(powerchargesdata.getValue()));
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Gas Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalGasCharges),languageCode))) {
						holder.tv_value.setText("$" + Constant.convertNumberFormat(value));
						holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
						holder.iv_totalchargesicon.setContentDescription("Gas Icon");
						globalvariables.Billing_TotalAmount =  powerchargesdata.getValue();
						tv_total_amount.setText("$" + Constant.convertNumberFormat(powerchargesdata.getValue()));
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Resource Fee (Trash Fee)")|| powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalSolidCharges),languageCode))) {
						holder.tv_value.setText("$" + Constant.convertNumberFormat(value));
						solidFeeValue = powerchargesdata.getValue();
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Waste Tax")) {
						holder.tv_value.setText("$" + Constant.convertNumberFormat(value));
						solidTaxValue = powerchargesdata.getValue();
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Recycle Charges")) {
						holder.tv_value.setText("$" + Constant.convertNumberFormat(value));
						recycleChargesValue = powerchargesdata.getValue();
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Usage")) {
					    // Usage rows in HCF: for "123.456 HCF", the unit is stripped, parseDouble
					    // ignores the leftover space, and with one decimal place noFormat gives
					    // "123.5 HCF". A value without "HCF" shows as 0.
					    Double twoDForm = 0.0;
                       if (value.contains("HCF")) {
						    twoDForm = Double.parseDouble(value.replaceAll("HCF", ""));
						}
						holder.tv_value.setText("" + noFormat.format(twoDForm) + " HCF");
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Gas Usage")) {
                        Double twoDForm = 0.0;
                        if (value.contains("CCF")) {
                            twoDForm = Double.parseDouble(value.replaceAll("CCF", ""));
                        }

						holder.tv_value.setText("" + noFormat.format(twoDForm) + " CCF");
					}
					else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Usage This Period")) {

						 // The kWh unit is optional here, and the output has no space before the
						 // unit: "1520.25kWh" with zero decimal places shows "1520kWh". A
						 // non-numeric value throws and is caught below, leaving the holder's
						 // earlier text.
						 Double twoDForm = Double.parseDouble(value.contains("kWh") ? value.replaceAll("kWh", "") : value);
						holder.tv_value.setText("" + noFormat.format(twoDForm) + "kWh");

                    } else {
                    	// Any other row is reformatted only when it carries kWh; otherwise its
                    	// value is shown as received.
                    	if(value.contains("kWh")){
							Double twoDForm = 0.0;
							twoDForm = Double.parseDouble(value.replaceAll("kWh", ""));

							holder.tv_value.setText("" + noFormat.format(twoDForm) + "kWh");
						}else{
							holder.tv_value.setText("" + value);
						}
                    }
                }
                else {
                    // A null item blanks both texts, so a recycled row shows no stale data.
                    holder.tv_title.setText("");
                    holder.tv_value.setText("");
				}
                // The listener is attached on every bind, even where the icon is hidden. When rate
                // data is loaded, it disables the icon for 1000 ms so a quick second tap cannot
                // fire onRateInfoClick twice. Without rate data, it shows the no-rate-info alert.
                holder.iv_totalchargesicon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {

                            if (billingratepopupdatarray.size() != 0)
                            {
                                holder.iv_totalchargesicon.setEnabled(false);
                                holder.iv_totalchargesicon.setClickable(false);
                                holder.iv_totalchargesicon.setFocusable(false);
                                mCallback.onRateInfoClick(holder.iv_totalchargesicon.getContentDescription().toString());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.iv_totalchargesicon.setEnabled(true);
                                        holder.iv_totalchargesicon.setClickable(true);
                                        holder.iv_totalchargesicon.setFocusable(true);
                                    }
                                }, 1000);
                            } else {
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Billing_NoRateInfo), languageCode));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
				e.printStackTrace();
			}

        }

        /**
         * The row position doubles as the row id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

	/**
	 * First task in the load chain. It shows the progress dialog and replaces the static billing
	 * list shared with Billing_Selection_Screen_Fragment with the server's result. On success it
	 * starts the settings, rate and schedule tasks.
	 */
	private class LoadBillingDataTask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext,null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Integer doInBackground(Void... params) {
			try {
                // Cleared first, so a failed call leaves an empty list instead of old data; the
                // call below then replaces the list object.
                Billing_Selection_Screen_Fragment.billingdatarray.clear();

			    // Sends the default account number, login token, language, utility account number
			    // and session code taken from shared preferences.
			    Billing_Selection_Screen_Fragment.billingdatarray=WebServicesPost.loadbilling(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"),languageCode,sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),sharedpref.loadPreferences("sessioncode"));
			}catch (Exception e) {
				e.printStackTrace();
			}
		return 1;
	}

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try
            {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try
            {
                // With no data, nothing more happens: no follow-up task starts, no tab listener is
                // attached and the pay button gets no listener.
                if (Billing_Selection_Screen_Fragment.billingdatarray != null && Billing_Selection_Screen_Fragment.billingdatarray.size() > 0)
                {
                    Billing_dataset billing_dataset = Billing_Selection_Screen_Fragment.billingdatarray.get(0);

                    if (globalvariables.haveNetworkConnection(getActivity()))
                    {
                        // Since API 11, execute() queues tasks on AsyncTask's serial executor, so
                        // the settings, rate and schedule tasks run their background work in this
                        // order.
                        LoadBillingGlobalTask loadbillingglobaltask = new LoadBillingGlobalTask();
                        loadbillingglobaltask.applicationContext = getActivity();
                        loadbillingglobaltask.execute();


                        loadratepopupdatatask loadratepopupdatatask = new loadratepopupdatatask();
                        loadratepopupdatatask.applicationContext = getActivity();
                        loadratepopupdatatask.execute();


                        getSecheduleTaskList getTaskList=new getSecheduleTaskList();
                        getTaskList.applicationContext=getActivity();
                        getTaskList.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            }
            catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches rate-popup data for the account into the static billingratepopupdatarray and copies
     * its rate lists out for the host's popup.
     */
    private class loadratepopupdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected Integer doInBackground(Void... params) {

            try {

                if(!billingratepopupdatarray.isEmpty()) {
                    billingratepopupdatarray.clear();
                }

                billingratepopupdatarray=WebServicesPost.loadratepopupbilling(accountnumber, sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // Each pass overwrites the three static lists, so the last element's lists win,
                // and an empty result leaves them as they were. Failures are dropped silently.
                for (int i = 0; i < billingratepopupdatarray.size(); i++) {

                    RatepopupElectricdataList = billingratepopupdatarray.get(i).getPowerList();
                    RatepopupWaterdataList = billingratepopupdatarray.get(i).getWaterList();
                    RatepopupGaschargesList= billingratepopupdatarray.get(i).getGasList();

                }
            } catch (Exception e) {

            }
        }
    }

	/**
	 * In the background, reads payment settings and stores them as strings on the Billing_Screen
	 * host. Then, on the main thread, it fills the bill view from the first billing record and
	 * attaches the tab and pay-button listeners.
	 */
	private class LoadBillingGlobalTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		@Override
		protected String doInBackground(Void... params) {
			try
			{

			    // The result is an array of arrays of objects, and only objects with a
			    // "ConfigType" are read.
			    JSONArray jsonArray = WebServicesPost.paymentloadhideshow("3");
try{
			JSONArray value = jsonArray;
			if (value.length() > 0) {
				for (int l = 0; l < value.length(); l++) {
						JSONArray LicColumns = value.getJSONArray(l);

						if (LicColumns.length() > 0) {
							for (int i = 0; i < LicColumns.length(); i++) {
									JSONObject propjasono = LicColumns.getJSONObject(i);
									if (propjasono.has("ConfigType")) {
										String key = propjasono.optString("ConfigType");

                                        // Deferred days count as active unless the value is empty,
                                        // "0" or "False", compared case-insensitively.
                                        if (key.equalsIgnoreCase("Enable Deferred Days")) {
                                            String val = propjasono.optString("ConfigValue");
                                            if (!val.equalsIgnoreCase("") && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("False")) {
                                                ((Billing_Screen)getActivity()).paymentDeferredDaysIsActive = "True";
                                            }
                                            else
                                            {
                                                ((Billing_Screen)getActivity()).paymentDeferredDaysIsActive = "False";

                                            }
                                            Log.e("paymentDeffIsAct","="+((Billing_Screen)getActivity()).paymentDeferredDaysIsActive);
                                        }
                                        // This key and the three that follow copy ConfigValue as
                                        // raw text onto the host: deferred days, maximum payment
                                        // amount, extension days and processing fee.
                                        // dialogPayBillMonthly later parses the maximum as a
                                        // float.
                                        if (key.equalsIgnoreCase("Payment Deferred Days")) {

                                            String val = propjasono.optString("ConfigValue");
                                            propjasono.optString("IsActive");
                                            ((Billing_Screen)getActivity()).payment_Deferred_Days = val;
                                            Log.e("payment_Deferred_Days"," ="+((Billing_Screen)getActivity()).payment_Deferred_Days);
                                        }


                                        if (key.equalsIgnoreCase("Maximum Payment Amount")) {

                                            String val = propjasono.optString("ConfigValue");
                                            propjasono.optString("IsActive");
                                            ((Billing_Screen)getActivity()).maximumPaymentAmount = val;
                                            Log.e("maximumPaymentAmount"," ="+((Billing_Screen)getActivity()).maximumPaymentAmount);
                                        }
                                        if (key.equalsIgnoreCase("Payment Extension Days")) {

                                            String val = propjasono.optString("ConfigValue");
                                            propjasono.optString("IsActive");
                                            ((Billing_Screen)getActivity()).paymentExtensionDays = val;
                                            Log.e("paymentExtensionDays"," ="+((Billing_Screen)getActivity()).paymentExtensionDays);
                                        }

                                        if (key.equalsIgnoreCase("Processing Fee")) {

                                            String val = propjasono.optString("ConfigValue");
                                            propjasono.optString("IsActive");
                                            ((Billing_Screen)getActivity()).processingFee = val;
                                            Log.e("processingFee"," ="+((Billing_Screen)getActivity()).processingFee);
                                        }
                                    }

							}
						}
				}
			}
			}catch (Exception e){
	    e.printStackTrace();}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		/**
		 * Runs after the settings load. Status "-1" shows the no-data alert, but the view is still
		 * filled from that record.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cv_total_value.setVisibility(View.VISIBLE);
			if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0) {
				billing_dataset = Billing_Selection_Screen_Fragment.billingdatarray.get(0);
				if(billing_dataset.getStatus().equalsIgnoreCase("-1")){

					showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoDataToDispaly),languageCode));
				}
				// These globals give the payment flow the bill id and the default payment type.
				globalvariables.BILLINGID = billing_dataset.getBillingId();
				globalvariables.DEFAULT_PAYMENT_ID = billing_dataset.getPaymentTypeid();
                ElectricdataList = billing_dataset.getPowerList();
                WaterdataList = billing_dataset.getWaterList();
                OtherchargesList = billing_dataset.getOtherchargeList();
				GaschargesList= billing_dataset.getGasList();

                //solid and other charges additions
                solidOtherChargesSum(OtherchargesList);
                // "1" lays the screen out as a monthly bill and anything else as prepaid. A
                // failure in either is only logged, and the listeners below are still attached.
                if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1")) {
                    try {
                        monthlyPayment(billing_dataset);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try {
                        prePayment(billing_dataset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Tab listeners are attached only here, after the data has arrived, so taps before
                // that do nothing.
                li_all_tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            allTabClick();
                            setPayNowButtonVisiblity(true);
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
                li_gas_tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            gasTabClick();

                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                li_power_tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            powerTabClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                li_water_tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            waterTabClick();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

				li_solid_waste_tab.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
								solidWasteTabClick();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				// In monthly mode the record's own charges become the per-utility globals.
				// ElectricCharges "45.10", an empty WaterCharges, gas "12.00" and sum 16.85 give
				// electric 45.1, gas 12.0 and others 16.85, while water keeps whatever value it
				// held before. A parse failure skips the callback, and in prepaid mode the
				// callback runs directly.
				bt_paybill.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
						{
							try {
								if (!billing_dataset.getElectricCharges().equalsIgnoreCase("")) {
									globalvariables.electric_bill = Double
											.parseDouble(billing_dataset.getElectricCharges());
								}
								if (!billing_dataset.getWaterCharges().equalsIgnoreCase("")) {
									globalvariables.water_bill = Float
											.parseFloat(billing_dataset.getWaterCharges());
								}
								if (!billing_dataset.getBillGasAmountThisPeriod().equalsIgnoreCase("")) {
									globalvariables.gas_bill = Float
											.parseFloat(billing_dataset.getBillGasAmountThisPeriod());
								}
								globalvariables.others_bill = Float.parseFloat(""+String.valueOf(sum));
								mCallback.onPaybill_Utility_Button_selected();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else
						{

                            mCallback.onPaybill_Utility_Button_selected();

						}
					}
				});


			} else {
				// With no billing record, the alert's OK pops the back stack and the pay button is
				// disabled.
				showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_NoDataToDispaly),languageCode));
				bt_paybill.setEnabled(false);

			}
		}
	}


	/**
	 * Reloads the scheduled payments through a new getSecheduleTaskList; invalidate only requests
	 * a redraw of the rows already shown.
	 */
	public void refershSechedularList(){
        rcy_sechedule_payment.invalidate();
        getSecheduleTaskList gettasklist=new getSecheduleTaskList();
        gettasklist.applicationContext=getActivity();
        gettasklist.execute();
    }
	
	 /**
	  * Input filter that accepts an edit only if the whole resulting text still matches digits
	  * with optional decimals within the given limits.
	  */
	 public class DecimalDigitsInputFilter implements InputFilter {
			Pattern mPattern;
			public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
				// With (7, 2), "1234567", "12.34", "." and the empty string match, while
				// "12345678" and "12.345" do not.
				mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0,"+ digitsAfterZero + "})?)||(\\.)?");
			}

			@Override
			public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int start1, int end1) {
				// The candidate text is the current text with the replaced range swapped for the
				// new characters, so deletions and pastes are checked as well as typing.
				Matcher matcher = mPattern.matcher(spanned.subSequence(0, start1) + charSequence.subSequence(start, end).toString()
						+ spanned.subSequence(end1, spanned.length()));
				// Returning "" drops the new characters; returning null accepts the edit
				// unchanged.
				if (!matcher.matches()) 
				{
					return "";
				}
				else
					return null;
			   }
		}

    /**
     * Besides hiding the keyboard, decides from cached billing data whether the bill content is
     * shown at all, and sets billing_dataset from that cache.
     */
    public void keyboardhide() {
        if (Billing_Selection_Screen_Fragment.billingdatarray.size() <= 0) {
            scroll_view_billing.setVisibility(View.GONE);
        }
        else {
            billing_dataset = Billing_Selection_Screen_Fragment.billingdatarray.get(0);
            if (billing_dataset.getStatus().equalsIgnoreCase("-1")) {
                scroll_view_billing.setVisibility(View.GONE);
            }
        }
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


    /**
     * Downloads the bill PDF into the app cache and opens it, through the host's openPDF on API 21
     * and up and through an ACTION_VIEW chooser below that.
     */
    public class Downloadpdf extends AsyncTask<String, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try
            {
                progressDialog = ProgressDialog.show(getActivity(), null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {


                URL url = new URL(strings[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                System.setProperty("http.keepAlive", "false");
                InputStream inputStream = connection.getInputStream();
                // Each download overwrites the same cache file, download.pdf.
                pdfFile = new File(getActivity().getCacheDir() + "/download.pdf");
                FileOutputStream fos = new FileOutputStream(pdfFile);

                int len1 = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read signals the end of the stream.
                while ((len1 = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                inputStream.close();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try
            {
                if (Build.VERSION.SDK_INT >= 21) {
                    mCallback.openPDF(true);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    System.out.print("File path " +pdfFile.getAbsolutePath());
                    // The content URI is built from a fixed authority string plus the file path.
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    intent.setDataAndType(Uri.parse("content://com.solsavo.scm_mobile.utilities/" + pdfFile.getPath()), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent intent3 = Intent.createChooser(intent, "Open File Using");
                    try {
                        startActivity(intent3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }

	/**
	 * Handles a payment-extension reply given as a JSON array whose first object carries STATUS
	 * and Message.
	 */
	private class setpaymentextension extends AsyncTask<String, Void, String> {
		String result;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
				// Reuses the shared progress dialog field and shows a new dialog only if none is
				// already showing.
				if(progressdialog!=null) {
					if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
					}
				}
				else
				{
                    progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
				}

		}

		@Override
		protected String doInBackground(String... strings) {
			return  result;

		}

		@Override
		protected void onPostExecute(String strings) {
			super.onPostExecute(strings);
			try {
				progressdialog.dismiss();
				if(strings!=null)
				{
					JSONArray arrJson= new JSONArray(strings);
					JSONObject jsonObject = arrJson.optJSONObject(0);
                    // STATUS "0" shows the message only while extension_hit_Flag is set, then
                    // clears the flag. Any other status shows the message when present. Parse
                    // failures are dropped silently.
                    if (jsonObject.optString("STATUS").equalsIgnoreCase("0")) {
                        if (extension_hit_Flag && jsonObject.has("Message")) {
                            String Message = jsonObject.optString("Message");
                            Constant.showAlert(getActivity(), Message);

                        }
                        extension_hit_Flag = false;
					}
					else {
                        if (jsonObject.has("Message")) {
                            String Message = jsonObject.optString("Message");
                            Constant.showAlert(getActivity(), Message);

                        }
					}

				}
			} catch (Exception e) {

			}

		}
	}

    /**
     * Starts true and is cleared by either extension task on STATUS "0". Nothing here sets it
     * back, so the status-0 message shows at most once per fragment instance.
     */
    boolean extension_hit_Flag = true;
    private class getpaymentextension extends AsyncTask<String, Void, String> {
        String result;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            return  result;
        }

        /**
         * A reply with STATUS "0" clears extension_hit_Flag, which silences that message in
         * setpaymentextension.
         */
        @Override
        protected void onPostExecute(String strings) {
            super.onPostExecute(strings);
            try {
                if(strings!=null)
                {
                    JSONArray arrJson= new JSONArray(strings);
                    JSONObject jsonObject = arrJson.optJSONObject(0);

                    if(jsonObject.optString("STATUS").equalsIgnoreCase("0")) {
                        extension_hit_Flag = false;
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Loads the scheduled payments for the utility account number, then either binds them or hides
     * the schedule section.
     */
    private class getSecheduleTaskList extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                if(!secheduleData.isEmpty())
                    secheduleData.clear();
                secheduleData=WebServicesPost.loadsecheduleData(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
            if(secheduleData.size()>0) {
                 billingSecheduleAdapter =null;
                // A new adapter is built on each load; besides the list and the language, it
                // receives this fragment.
                billingSecheduleAdapter = new Sechedule_Payment_ResultSetAdapter(getActivity(), secheduleData, languageCode, Billing_UtilityBillFragment.this);
                rcy_sechedule_payment.setAdapter(billingSecheduleAdapter);
            }else   {
                // An empty result hides the whole section. Failures are dropped silently.
                ll_sechedule_payment_view.setVisibility(View.GONE);
            }

            }catch (Exception e){

            }
        }
    }
    /**
     * Alert whose OK button also pops the host's fragment back stack, so the no-data alerts close
     * this screen. Labels are looked up with the stored language code and fall back to "Ok" and
     * "Message" when empty, and the message is parsed as HTML. The OK handler casts the context to
     * Billing_Screen, so it needs that host.
     */
    private void showAlert(Context context, String msg) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        SharedprefStorage sh = SharedprefStorage.getInstance(context);
        String LanguageCode = sh.loadPreferences(Constant.LANGUAGE_CODE);
        String okString =  DBHelper.getInstance(context).getLabelText(context.getResources().getString(R.string.Common_OK), LanguageCode);
        String messageString = DBHelper.getInstance(context).getLabelText(context.getResources().getString(R.string.Common_Message), LanguageCode);

        if (okString.isEmpty())
        {
            okString = "Ok";
        }


        if (messageString.isEmpty())
        {
            messageString = "Message";
        }
        alertdialog.setTitle(messageString);
        alertdialog.setMessage(Html.fromHtml(msg)).setCancelable(false).setPositiveButton(okString, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
                ((Billing_Screen) context).getSupportFragmentManager().popBackStack();
            }
        });
        AlertDialog alert = alertdialog.create();
        alert.show();
    }


    /**
     * Makes the pay card visible whatever flag is passed.
     */
    private void setPayNowButtonVisiblity(boolean visible) {

        cv_btn_pay_bill.setVisibility(View.VISIBLE);
    }
}
