/*
 * Loads the user's saved payment methods, either cards or bank accounts, and lets one be picked
 * for recurring bill payment. The choice is passed to the hosting activity. onCreateView reads the
 * bank/card flags and the recurring date from the arguments, then starts loadpaymentdatatask if a
 * network connection exists. That task calls the web service off the UI thread, fills cardresult
 * and bankresult, and then installs an AllpaymentAdapter on the RecyclerView. Each row masks the
 * account or card number and flags cards that are expired or expire this month. Tapping a row's
 * radio button either shows an expiry alert or reports the entry to the activity, which must
 * implement Billing_Payment_details_Fragment_Listener.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_mobile.Handler.Payment_details_Handler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

public class Billing_RecurringBill_Payment_details_Fragment extends BaseFragment  { 

	AllpaymentAdapter paymentadapter;
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
	/**
	 * Overwritten on every row bind, so it only ever holds the last bound row; the click handlers
	 * index cardresult or bankresult by position instead.
	 */
	Payment_detail_Dataset Paymentdatarow;
	RecyclerView lv_payment_detail;
	LinearLayout ll_paymentmethod;
	TextView tv_editmode,tv_modulename;
	String accountnumber="",addressid = "";
	
	/**
	 * bank and card stay true when no arguments are given, and authorizestate then stays null. The
	 * two flags decide which list is requested, which one is shown and which one a row click
	 * reads.
	 */
	Boolean authorizestate, bank = true,card = true,billing = false;
	 
	/**
	 * Written on the background thread and read in onPostExecute and in row clicks; they stay null
	 * if the request throws.
	 */
	ArrayList<Payment_detail_Dataset> cardresult =null, bankresult =null;

	int tabselected = 0;
	String recurringdate="";
	
	Billing_Payment_details_Fragment_Listener mCallback;
	
	 @Override
	   public void onAttach(Activity activity) 
	 {
	    super.onAttach(activity);
	    // Casting here makes a host that lacks the listener fail as soon as it attaches, not on
	    // the first click.
	    try 
	    {
	      mCallback = (Billing_Payment_details_Fragment_Listener) activity;

	    } catch (ClassCastException e) 
	    {
	    	throw new ClassCastException(activity.toString()+ " must implement OnHeadlineSelectedListener");
	    }
	 }

	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
		try
		{
			setDefaultVariables();
		}
		 catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The header TextView belongs to the activity's layout, so it is looked up through
		// getActivity() rather than the inflated view.
		tv_modulename  = (TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_modulename .setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_header), languageCode));
		try
		{


			lv_payment_detail = (RecyclerView) view.findViewById(R.id.lv_payment_detail);			
			lv_payment_detail.setLayoutManager(new LinearLayoutManager(getActivity()));  // Enabling layout manager for recyclerView


			ll_paymentmethod = (LinearLayout) view.findViewById(R.id.ll_paymentmethod);	
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		try
		{
			Bundle arguments = getArguments();
			// Without arguments, the field defaults above remain in effect.
			if (arguments != null) 
			{
				bank = arguments.getBoolean("bank");
				card = arguments.getBoolean("card");
				recurringdate = arguments.getString("recurringdate");
				authorizestate = arguments.getBoolean("authorizestate");
			}

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Without a connection only an alert is shown and the list stays empty, though the
		// add-payment-method click below still works.
		if (GlobalAccess.haveNetworkConnection(getActivity())) 
		{

			loadpaymentdatatask task = new loadpaymentdatatask();
			task.applicationContext = getActivity();
			task.execute();

		} 
		else 
		{
			GlobalAccess.Networkalertmessage(getActivity());
		}

		// Asks the host to add a new payment method, passing id 0 and the current bank/card flags.
		ll_paymentmethod.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mCallback.onnewpmentmethod(0, bank, card);
			}
		});
		
		globalvariables.findAlltexts((ViewGroup) view);
		
		return view;
	}
	 
	public class AllpaymentAdapter extends
		RecyclerView.Adapter<AllpaymentAdapter.AllpaymentHolder> 
	{
		private Context context;
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Payment_detail_Dataset> paymentList = new ArrayList<Payment_detail_Dataset>();

		/**
		 * The adapter keeps the passed list reference itself, so it shows the same list that the
		 * click handlers index into.
		 */
		public AllpaymentAdapter(Context context,
				ArrayList<Payment_detail_Dataset> payments) 
		{
			this.context = context;
			paymentList = payments;
		}

		public int getCount() 
		{
			return paymentList.size();

		}

		public Payment_detail_Dataset getItem(int position)
		{
			return paymentList.get(position);
		}

		/**
		 * Item ids are simply positions.
		 */
		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public int getItemCount() 
		{
			return paymentList.size();
		}
		
		@Override
		public AllpaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.lstview_payents_details, parent, false);

			return new AllpaymentHolder(itemView);
		}
		
		@Override
		public void onBindViewHolder(AllpaymentHolder holder,final int position) 
		{
			try
			{
				
				Paymentdatarow = getItem(position);
				if (Paymentdatarow != null)
				{
					// A paytype of "1" is handled as a card; any other value is handled as a bank
					// account.
					if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1")) 
					{   
						String expirydaterow = Paymentdatarow.getExpiryDate();
						Calendar calendar = Calendar.getInstance();
						int irow=0;
						int fullyear = calendar.get(Calendar.YEAR);
						String todayyear = fullyear + "";
						// The year is reduced to two digits so it can be compared with "MM/YY"
						// expiry strings; for example, 2025 gives "25", which gives 25.
						int currentyear = Integer.parseInt(todayyear.substring(2));
						// Calendar.MONTH is zero-based, so 1 is added to get months 1 to 12.
						int currentmonth = calendar.get(Calendar.MONTH);
						currentmonth = currentmonth + 1;
						Boolean expirymonthvisible = false;
						Boolean expiredvisible = false;
						Boolean tag = false;
						if (expirydaterow.length() == 0)
							tag = true;

						// If the expiry lacks a "/" part or either part is not numeric, the caught
						// exception leaves expiryyear at currentyear + 1 and irow at 0, so the
						// card is shown with no mark. expiryyear is only set once both parts have
						// parsed.
						String[] expliry = expirydaterow.split("/");
						int expiryyear = currentyear + 1;
						try
						{
							int parsedyear = Integer.parseInt(expliry[1]);
							irow = Integer.parseInt(expliry[0]);
							expiryyear = parsedyear;
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						 
						// Example with today in March 2025 (year 25, month 3): "03/25" is the same
						// year and month, so it gets the expiring mark; "02/25" and "01/24" are
						// marked expired; "12/26" gets no mark.
						if (expiryyear >= currentyear) 
						{
							if (expiryyear == currentyear) 
							{
								if (currentmonth <= irow) 
								{
									tag = false;
									if (currentmonth == irow) 
									{
										expirymonthvisible = true;
									}

								}
								else
								{
									expiredvisible = true;
								}
							}
						} 
						else 
						{
							expiredvisible = true;
						}

						// The expired flag is kept as the radio button's tag so the click listener
						// can refuse expired cards. Bank rows set false because the listener casts
						// the tag to Boolean.
						holder.rb_payment.setTag(expiredvisible);

						if (expiredvisible)
						{
							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(Color.RED);

						} else if (expirymonthvisible)
						{
							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(0xffffaa18);
						} else
						{
							holder.iv_Mark.setVisibility(View.INVISIBLE);
						}
						holder.tv_cardname_details.setText(Paymentdatarow.getCardType() + "");
						holder.tv_expdate_detail.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddCard_ExpiryDate),languageCode) + ": " + Paymentdatarow.getExpiryDate());
						 

						// Takes up to the last four characters. A number of four or more digits
						// shows twelve stars plus the last four, with no label. A shorter one is
						// left-padded with zeros, for example "12" becomes "0012", and gets the
						// card-number label.
						String lastFour = Paymentdatarow.getCardNumber().substring(Math.max(0, Paymentdatarow.getCardNumber().length() - 4));

						if (lastFour.length() == 4) {
							String s = "************" + lastFour;

							holder.tv_cardnumber_detail.setText(s);
						} else {
							int length = lastFour.length();
							StringBuilder builder = new StringBuilder();
							for (int i = length; i < 4; i++) 
							{
								builder.append("0");
							}
							builder.append(lastFour);
							String s = "************" + builder;

							holder.tv_cardnumber_detail.setText(
									DBNew.getLabelText(getString(R.string.Billing_Utility_CardNum), languageCode) +  " "+s);

						}

					} 
					else
					{
						holder.rb_payment.setTag(false);
						holder.tv_cardname_details.setText(Paymentdatarow.getBankName() + "");
						holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing",languageCode) + ": " + Paymentdatarow.getBankRoutingNumber());

						// Adds one star per character beyond the last four; for example,
						// "123456789" shows as "*****6789". An account of four or fewer characters
						// gets no stars, and a shorter one is zero-padded.
						if (!Paymentdatarow.getBankAccount().trim().equalsIgnoreCase("")) 
						{
							int length = Paymentdatarow.getBankAccount().length();

							String value = "";

							for (int i = 0; i < length-4; i++) 
							{
								value = value + "*";
							}

							String lastFour = Paymentdatarow.getBankAccount().substring(Math.max(0, Paymentdatarow .getBankAccount().length() - 4));

							if (lastFour.length() == 4) 
							{
								holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount",languageCode) + " " + value+lastFour);
							} 
							else
							{
								length = lastFour.length();
								StringBuilder builder = new StringBuilder();
								for (int i = length; i < 4; i++) 
								{
									builder.append("0");
								}
								builder.append(lastFour);
								holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount",languageCode) + " " + value+builder);
							}
						}
						else
						{
							holder.tv_cardnumber_detail.setText("");
						}
					}

					// Only "False", in any letter case, hides the radio button; any other value
					// shows it.
					if(Paymentdatarow.getIsVerified().equalsIgnoreCase("False")){
						holder.rb_payment.setVisibility(View.INVISIBLE);
					} else {
						holder.rb_payment.setVisibility(View.VISIBLE);
					}
					
					// A new listener is attached on each bind, capturing this row's position.
					holder.rb_payment.setOnClickListener(new View.OnClickListener() 
					{

						@Override
						public void onClick(View v)
						{
							if ((Boolean) v.getTag()) 
							{
								GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),
										languageCode),DBNew.getLabelText(getString(R.string.Billing_your_card_expired), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
							} 
							else
							{
								// The list chosen here matches onPostExecute, where the bank list
								// wins when both flags are true. Bank selections are not reported
								// when CASHCUSTOMER_FLAG equals 1, and for banks the account ID is
								// passed as both the id and the profile id.
								if (card && !bank)
								{
									mCallback.onRecurringbill_selected(cardresult.get(position).getCardNumber().toString(), cardresult.get(position).getCreditCardId().toString(), bank, card, recurringdate,authorizestate,cardresult.get(position).getUserProfileId());
								}
								else if (bank) 
								{
									if (Constant.CASHCUSTOMER_FLAG != 1)
									{
										mCallback.onRecurringbill_selected(bankresult.get(position).getBankAccount() .toString(), bankresult.get(position).getBankAccountID() .toString(), bank, card, recurringdate,authorizestate,bankresult.get(position).getBankAccountID().toString());
									}
								}
							}
						}
					});
					
					// Holders are recycled, so the checked state is cleared on every bind.
					holder.rb_payment.setChecked(false);
					
				}
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		}

		// View Holder
		public class AllpaymentHolder extends RecyclerView.ViewHolder
		{
			TextView tv_cardname_details, tv_cardnumber_detail,
			tv_expdate_detail;
			RadioButton rb_payment;
			Button iv_Mark;

			AllpaymentHolder(View itemView)		// Constructor
			{
				super(itemView);

				tv_cardname_details = ((TextView) itemView.findViewById(R.id.tv_cardname_details));
				tv_cardnumber_detail = ((TextView) itemView.findViewById(R.id.tv_cardnumber_detail));
				tv_expdate_detail = ((TextView) itemView.findViewById(R.id.tv_expdate_detail));
				rb_payment = ((RadioButton) itemView.findViewById(R.id.rb_payment));
				iv_Mark = ((Button) itemView.findViewById(R.id.iv_Mark));
			}

		}

	}

	 
	/**
	 * Implemented by the host activity. The seven-argument onRecurringbill_selected receives the
	 * chosen number, its id, the flags, the recurring date, authorizestate and a profile id, while
	 * onnewpmentmethod handles the add-method tap.
	 */
	public interface Billing_Payment_details_Fragment_Listener 
	{

		void onRecurringbill_selected();
		void onRecurringbill_selected(String cardnumber,String cardid,Boolean bank,Boolean card,String recurringdate,Boolean authorizestate,String userprofileid);
		void onnewpmentmethod(int id,Boolean bank, Boolean card);
	}
	
	/**
	 * applicationContext must be set before execute(), because onPreExecute builds the progress
	 * dialog with it.
	 */
	private class loadpaymentdatatask extends AsyncTask<Void, Void, Integer> 
	{

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() 
		{
			progressdialog = ProgressDialog.show(applicationContext, null,
					DBNew.getLabelText(getString(R.string.Common_Please_Wait),
							languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params) 
		{
			try 
			{
				Payment_details_Handler paymenthandler = new Payment_details_Handler();
				
				// The account number and session values all come from shared preferences and are
				// sent together with the bank/card flags.
				String defaultAccountNumber = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				
				paymenthandler.setParserObjIntoObj(WebServicesPost.billingloadpaymentdetail(
              			
              	defaultAccountNumber,bank,card,
              			
              	SharedprefStorage.loadPreferences("logintoken"),
			
              	SharedprefStorage.loadPreferences("sessioncode"),
			
              	SharedprefStorage.loadPreferences(Constant.BPNumber),
			
              	SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)), bank,card);
				
				// Both lists are taken from the handler after parsing; if anything above throws,
				// they keep their previous values.
				cardresult = paymenthandler.fetchCardList();
				bankresult = paymenthandler.fetchBankList();
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			// Always returns 1, even after an exception; onPostExecute ignores it and relies on
			// the null checks instead.
			return 1;
		}

			@Override
			protected void onPostExecute(Integer result) 
			{
				super.onPostExecute(result);
				try
				{
					// The dialog is cancelled first so that it closes even if setting up the
					// adapter throws.
					progressdialog.cancel();
					
					if(card && cardresult != null)
					{
						paymentadapter = new AllpaymentAdapter(getActivity(), cardresult);
						lv_payment_detail.setAdapter(paymentadapter);
						lv_payment_detail.invalidate();
					}
					
					// When both flags are true and both lists exist, this bank adapter replaces
					// the card adapter set just above.
					if(bank && bankresult != null)
					{
						paymentadapter = new AllpaymentAdapter(getActivity(), bankresult);
						lv_payment_detail.setAdapter(paymentadapter);
						lv_payment_detail.invalidate();
					}

				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
	}
	
}
