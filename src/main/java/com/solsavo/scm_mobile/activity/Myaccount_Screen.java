/*
 * Hosts the account area's screens as fragments swapped into one container, starting from the
 * account menu fragment added in onCreate. Each fragment calls back through the listener
 * interfaces implemented here, and each callback sets the header title from a database label,
 * hides the keyboard and commits a replace transaction that adds a named back-stack entry. Back
 * navigation pops one entry, or closes the activity when the menu fragment is showing. Spoken
 * commands come back through onActivityResult and are routed by whichever tagged fragment is
 * visible. All callbacks share the single manager and transaction fields, so each one begins its
 * own transaction before using it.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Add_Payment_Method_Fragment_New;
import com.solsavo.scm_mobile.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_MarketingPref_fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Profile_Add_New_Account_Fragment_Dynamic;
import com.solsavo.scm_mobile.fragments.MyAccount_Profile_Fragment;
import com.solsavo.scm_mobile.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_mobile.fragments.My_Account_Fragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Myaccount_Screen extends BaseActivity implements View.OnClickListener, 
MyAccount_Profile_Fragment.Myaccount_profilefragment_Listener,
MyAccount_MarketingPref_fragment.Myaccount_marketpreffragment_Listener,
MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener,
MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
My_Account_Fragment.MyAccount_fragment_listener,
MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
MyAccount_Add_Payment_Method_Fragment_New.MyAccount_Add_Payment_Method_Fragment_Listener
{

	/**
	 * Label lookups read through this helper with languageCode, so both must be set in onCreate
	 * before any callback changes the title.
	 */
	DBHelper DBNew = null;
	TextView tv_back,tv_modulename,tv_editmode;
	LinearLayout li_fragmentlayout;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	TextView btn_Plus;
	/**
	 * Reassigned by every navigation callback; a transaction can be committed only once, so it is
	 * never reused across calls.
	 */
	FragmentTransaction transaction;
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Tag of the shared properties fragment, matched by the tag given in
	 * onMyaccount_properties_selected.
	 */
	public String TAG_MyAccount_Properties_details_Fragment = "MyAccount_Properties_details_Fragment";
	/**
	 * One instance serves both the mailing and the property views; only its "from" argument tells
	 * them apart.
	 */
	MyAccount_Properties_details_Fragment properties_details_Fragment;
	String languageCode;
	/**
	 * The only request code onActivityResult handles; results with any other code are passed to
	 * the superclass and otherwise ignored.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);

		try 
		{
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Myaccount_Screen.this);
			DBNew = DBHelper.getInstance(Myaccount_Screen.this);	
			// Language code read once here; every later getLabelText call on this screen uses it.
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			tv_modulename  = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			btn_Plus = (TextView) findViewById(R.id.btn_Plus);
			
			setMicroPhone();

			properties_details_Fragment = new MyAccount_Properties_details_Fragment();

			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount",languageCode));
			// When the activity is recreated the fragment manager restores the menu fragment
			// itself, so this check keeps a second copy from being stacked on top.
			if (manager.findFragmentByTag("my_account_fragment") == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, new My_Account_Fragment(), "my_account_fragment");
			// The root screen is also on the back stack, but onBackPressed finishes the activity
			// instead of popping it while it is visible.
			transaction.addToBackStack("my_account_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the smart form activity opened by the
		// about-my-home and about-my-business callbacks.
		setComponent(Myaccount_Screen.this);
	}
	@Override
	public void onClick(View v) 
	{
		try 
		{
			// Only the back label is handled; clicks on any other view do nothing here.
			if (v == tv_back) 
			{
				onBackPressed();
			} 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() 
	{
		try 
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			
			System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());
			// The edit-mode label is hidden on every back step, so any screen that needs it must
			// show it again itself.
			tv_editmode.setVisibility(View.GONE);
			MyAccount_Profile_Fragment myaccount_profile  = (MyAccount_Profile_Fragment) getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
			MyAccount_MarketingPref_fragment myaccount_marketingpref  = (MyAccount_MarketingPref_fragment) getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");
			MyAccount_Payment_creditandcard_details_Fragment paymengtinfofrag  = (MyAccount_Payment_creditandcard_details_Fragment) getSupportFragmentManager().findFragmentByTag("MyAccount_Payment_creditandcard_details_Fragment");
			My_Account_Fragment myacc = (My_Account_Fragment) getSupportFragmentManager().findFragmentByTag("my_account_fragment");
			MyAccount_Profile_Add_New_Account_Fragment_Dynamic myaccountadd_account = (MyAccount_Profile_Add_New_Account_Fragment_Dynamic) getSupportFragmentManager().findFragmentByTag("Add_New_Account_Fragment");
			// The menu fragment is the root: when it is visible the activity closes; otherwise
			// exactly one back-stack entry is popped, returning to the previous screen.
			if(myacc != null && myacc.isVisible())
			{
				finish();
			}
			else
			{
				getSupportFragmentManager().popBackStack();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onMyaccount_properties_selected(String propertyid,
			String mailing) 
	{
		try
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			transaction = manager.beginTransaction();
			Bundle bundle = new Bundle();
			// The match ignores case, so "Mailing" sets "from" to "myaccount_mailing"; any other
			// text, such as "property", sets "myaccount_property". A null mailing throws, the
			// catch prints it, and no screen opens.
			if(mailing.equalsIgnoreCase("mailing"))
			{
				bundle.putString("from", "myaccount_mailing");
				properties_details_Fragment.setArguments(bundle);
			}
			else
			{
				bundle.putString("from", "myaccount_property");
				properties_details_Fragment.setArguments(bundle);
			}
			// The same instance and tag are used on every call, so each call replaces the
			// container with this one fragment object again.
			transaction.replace(R.id.li_fragmentlayout, properties_details_Fragment, TAG_MyAccount_Properties_details_Fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Properties_details_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onradiobutton_selected()
	{
		try 
		{
			// Choosing a radio option returns to the previous screen through the same back
			// handling as the hardware button.
			onBackPressed();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_payment_selected(String paymentinfo_id,
			String paymentinfo_mode, Boolean bank, Boolean card,String showpasswordDialog) 
	{
		try
		{
			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Lbl_PaymentMode",languageCode));
			Constant.keyboardhide(Myaccount_Screen.this);
			// The billing flag is cleared before the details screen opens; onSuccess_cardorbank
			// clears it the same way before reopening this screen.
			globalvariables.isBilling = false;
			transaction = manager.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putString("DEFAULT_PAY_ID", paymentinfo_id);
			bundle.putString("DEFAULT_PAY_TYPE", paymentinfo_mode);
			bundle.putBoolean("Bank", bank);
			bundle.putBoolean("Card", card);
			// The fragment receives showPasswordDialog as true whatever value the caller passes.
			bundle.putBoolean("showPasswordDialog", true);

			System.out.println("DEFAULT_PAY_ID>>>>>>"+paymentinfo_id);
			System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>"+paymentinfo_mode);
			MyAccount_Payment_creditandcard_details_Fragment paymentinfo_fragment = new MyAccount_Payment_creditandcard_details_Fragment();				
			paymentinfo_fragment.setArguments(bundle);
			// This replace gives no tag, so findFragmentByTag cannot find this fragment; it can be
			// reached only through its back-stack name.
			transaction.replace(R.id.li_fragmentlayout,paymentinfo_fragment);

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}


	}

	@Override
	public void onMyAccount_about_my_business_selected() 
	{
		try 
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromMyAccount", true);
			// This opens a separate activity instead of a fragment, so the back stack here is not
			// changed and onResume runs on return.
			SmartFormActivity.startSmartFormActivity(Myaccount_Screen.this, SmartFormFragment.Module.ABOUT_MY_BUSINESS, bundle, false);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onnewpmentmethod(int payemtmethod_id,
			Boolean bank, Boolean card) 
	{
		try
		{
			tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_h4_PaymentMode",languageCode));
			Constant.keyboardhide(Myaccount_Screen.this);
			// The fragment is tagged "MyAccount_Add_Payment_Method_Fragment", the tag
			// onSuccess_cardorbank searches for to decide whether to pop two entries.
			MyAccount_Add_Payment_Method_Fragment_New maapmfrg = new MyAccount_Add_Payment_Method_Fragment_New();
			transaction = manager.beginTransaction();
			Bundle bundle  = new Bundle();			
			bundle.putBoolean("Bank", bank);
			bundle.putBoolean("Card", card);

			maapmfrg.setArguments(bundle);

			transaction.replace(R.id.li_fragmentlayout,maapmfrg, "MyAccount_Add_Payment_Method_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onPaymentInfo_paymode_update(String paymentinfo_mode,
			String pItemId, String isDefaultPM) {

		Constant.keyboardhide(Myaccount_Screen.this);	
		try
		{
			String payeredit= DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title",languageCode);
			// The label is split on commas and its second piece is used as the bank title; for a
			// label "Card,Bank" a mode other than "1" shows "Bank". An empty label or one with no
			// comma leaves the title as it was, and a label whose second piece is missing throws,
			// is caught, and no screen opens.
			if(!payeredit.equalsIgnoreCase("") && payeredit.contains(","))
			{
				String[] paymentedit=payeredit.split(",");
				String creditcardeidt=paymentedit[0];
				String bankacidt=paymentedit[1];
				// Mode "1" shows the card title looked up from a string resource key; any other
				// mode value uses the bank piece.
				if(paymentinfo_mode.equalsIgnoreCase("1"))
				{tv_modulename.setText(DBNew.getLabelText(getString(R.string.Service_Move_In_Credit_Or_Debit_Card),languageCode));	}
				else
				{tv_modulename.setText(bankacidt);}

			}
			System.out.println("id value"+paymentinfo_mode);

			System.out.println("bankIDorcardID................."+pItemId);
			Bundle bundle = new Bundle();
			bundle.putString("ID", paymentinfo_mode);
			bundle.putString("bankIDorcardID", pItemId);
			// The default-method value from the caller is stored under the "userProfileId" key,
			// which the update fragment reads.
			bundle.putString("userProfileId", isDefaultPM);
			transaction = manager.beginTransaction();
			MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_update_frag = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
			paymentinfo_update_frag.setArguments(bundle);
			transaction.replace(R.id.li_fragmentlayout, paymentinfo_update_frag,"paymentinfo_update_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("paymentinfo_update_fragment");
			transaction.commit();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onupdate_cardorbank()
	{
		try 
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount", languageCode));

			MyAccount_PaymentInfo_Update_CardorBank_Fragment myAccount_PaymentInfo_Update_CardorBank_Fragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager().findFragmentByTag("paymentinfo_update_fragment");
			MyAccount_Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethodfrg	= (MyAccount_Addnewpaymentmethod_creditcard_Fragment)getSupportFragmentManager().findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			// When either the update screen or the add-card screen is found, two entries are
			// popped; for example, from menu, payment details, update, the two pops return to the
			// menu. With neither present, only the title is reset.
			if(myAccount_PaymentInfo_Update_CardorBank_Fragment != null || addnewpaymentmethodfrg != null)
			{
				getSupportFragmentManager().popBackStack();
				getSupportFragmentManager().popBackStack();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_marketingpref_selected() 
	{
		try
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			MyAccount_MarketingPref_fragment myFrag = new MyAccount_MarketingPref_fragment();
			// Marketing preferences keep the tag "marketingpref_fragment", which onActivityResult
			// checks to route spoken "save" to that screen.
			tv_modulename.setText(DBNew.getLabelText("ML_MyAccount_span_MktPref",languageCode));
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, myFrag,"marketingpref_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("marketingpref_fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_about_my_home_selected() {
		try {
			Bundle bundle=new Bundle();
			bundle.putBoolean("isFromMyAccount", true);
			SmartFormActivity.startSmartFormActivity(Myaccount_Screen.this, SmartFormFragment.Module.ABOUT_MY_HOME, bundle, false);						

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onMyaccount_profile_selected() 
	{
		try 
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",languageCode));
			MyAccount_Profile_Fragment myFrag = new MyAccount_Profile_Fragment();
			transaction = manager.beginTransaction();
			// The "Profile_Fragment" tag is what onActivityResult uses to find this screen for
			// spoken commands.
			transaction.replace(R.id.li_fragmentlayout, myFrag,"Profile_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Profile_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onAddNewAccount() 
	{
		try
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",languageCode));
			MyAccount_Profile_Add_New_Account_Fragment_Dynamic addnewaccfrag = new MyAccount_Profile_Add_New_Account_Fragment_Dynamic();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, addnewaccfrag,"Add_New_Account_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Add_New_Account_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onCreditDebit_Card_option_selected(String value) 
	{
		try
		{

			// The match ignores case, so "card" and "CARD" both show the add-card title. Values
			// other than card or bank keep the current title, but the add screen still opens with
			// that value as ModeSelected.
			if(!value.equalsIgnoreCase("") && value.equalsIgnoreCase("Card"))
			{
				tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddCard",languageCode));
			}
			else if(!value.equalsIgnoreCase("") && value.equalsIgnoreCase("Bank"))
			{

				tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddBankAccount",languageCode));	
			}
			Constant.keyboardhide(Myaccount_Screen.this);
			Bundle bundle = new Bundle();
			bundle.putString("ModeSelected", value);
			transaction = manager.beginTransaction();
			MyAccount_Addnewpaymentmethod_creditcard_Fragment addnewcardbank = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
			addnewcardbank.setArguments(bundle);
			// This tag is one of the two that onupdate_cardorbank checks before popping two
			// entries.
			transaction.replace(R.id.li_fragmentlayout,addnewcardbank,"MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && data != null) 
			{
				try 
				{
					MyAccount_Profile_Fragment myAccount_Profile_Fragment  = (MyAccount_Profile_Fragment) getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
					MyAccount_MarketingPref_fragment myAccount_MarketingPref_fragment  = (MyAccount_MarketingPref_fragment) getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");
					My_Account_Fragment myAccount_Fragment = (My_Account_Fragment) getSupportFragmentManager().findFragmentByTag("my_account_fragment");

					// Only the first, most likely, recognition result is used, in lower case; an
					// empty list throws, and the catch prints it with no action taken.
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String speechValues = result.get(0).toLowerCase();
					// Screens are checked in order: profile, marketing preferences, account menu,
					// then any other screen. Words are matched as substrings, so "go back" and
					// "please save" both match.
					if(myAccount_Profile_Fragment != null && myAccount_Profile_Fragment.isVisible())
					{
						if(speechValues.contains("save"))
						{
							// Spoken "save" on the profile screen clicks that fragment's edit-mode
							// view, so it has the same effect as a tap on it.
							myAccount_Profile_Fragment.tv_editmode.performClick();
						}
						else if(speechValues.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							commonspeech(speechValues);
						}
					}
					else if(myAccount_MarketingPref_fragment != null && myAccount_MarketingPref_fragment.isVisible())
					{
						if(speechValues.contains("save"))
						{
							myAccount_MarketingPref_fragment.bt_submit.performClick();
						}
						else if(speechValues.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							commonspeech(speechValues);
						}
					}

					else if(myAccount_Fragment != null && myAccount_Fragment.isVisible())
					{
						// On the menu, "marketing" is checked before "profile", so "marketing
						// profile" opens marketing preferences. A word only navigates when its
						// option is visible; otherwise it falls through to the later checks.
						if(speechValues.contains("marketing") && myAccount_Fragment.marketing_pref.getVisibility() == View.VISIBLE)
						{
							onMyaccount_marketingpref_selected();
						}
						else if(speechValues.contains("profile") && myAccount_Fragment.profile.getVisibility() == View.VISIBLE)
						{
							onMyaccount_profile_selected();
						}
						else if(speechValues.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							commonspeech(speechValues);
						}
					}
					else
					{
						// On screens with no special handling only "back" is recognised here;
						// every other phrase goes to the shared handler.
						if(speechValues.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							commonspeech(speechValues);
						}

					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		}
		}
	}
	@Override
	public void onSuccess_cardorbank() 
	{
		try 
		{
			Constant.keyboardhide(Myaccount_Screen.this);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),languageCode));

			MyAccount_PaymentInfo_Update_CardorBank_Fragment myAccount_PaymentInfo_Update_CardorBank_Fragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager().findFragmentByTag("paymentinfo_update_fragment");
			MyAccount_Add_Payment_Method_Fragment_New myAccount_Add_Payment_Method_Fragment	= (MyAccount_Add_Payment_Method_Fragment_New)getSupportFragmentManager().findFragmentByTag("MyAccount_Add_Payment_Method_Fragment");
			// The two pops are queued before the replace below, so they run first and the new
			// details screen is pushed onto the shortened stack.
			if(myAccount_PaymentInfo_Update_CardorBank_Fragment != null || myAccount_Add_Payment_Method_Fragment != null)
			{
				getSupportFragmentManager().popBackStack();
				getSupportFragmentManager().popBackStack();
			}
			transaction = manager.beginTransaction();
			globalvariables.isBilling = false;
			// A new details fragment opens with no arguments, unlike the one from
			// onMyaccount_payment_selected, which receives the default payment id and type.
			MyAccount_Payment_creditandcard_details_Fragment paymentinfo_fragment = new MyAccount_Payment_creditandcard_details_Fragment();
			transaction.replace(R.id.li_fragmentlayout,paymentinfo_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void billing_onpaymengt_creditandbank_radiobutton_selected(
			int payemtmethod_id) 
	{
		// Nothing to do on this screen
	}


}
