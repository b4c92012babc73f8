/*
 * Shows a customer's billing history in three tabs (bills, payments and dunning letters), filtered
 * by a date range, in a RecyclerView. All records live in shared lists on globalvariables: two
 * background tasks fill billTransactionData, paymentTransactionData and billDunningLetterData, and
 * resultBillData holds whatever the current tab shows. A tab click recolours the tabs, refills
 * resultBillData from that tab's source list, sorts it newest first, and either filters it by the
 * stored date range or widens the range to span the list. The args Bundle carries the chosen tab
 * and date range to the hosting activity's filter screen and back, and it decides on creation
 * whether to reload from the services or apply a returned filter.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.adapters.BilingHistoryResultAdapterNew;
import com.solsavo.scm_mobile.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The hosting activity must implement BillingHistory_All_Fragment_Listener, because initalize
 * casts getActivity() to it. mainView, DBNew, languageCode and globalvariables are inherited, so
 * setLayout and setDefaultVariables must run before any method here reads them.
 */
public class BillingHistory_All_Fragment extends BaseFragment {
	TextView tv_billing, tv_billperiod_value, tv_modulename, iv_filter, tv_payment, tv_dunning_letters;
	public TextView tv_editmode;

	public LinearLayout ll_billing, ll_payment, ll_dunning_letters;
	RecyclerView lv_histroiesResult;
	BillingHistory_All_Fragment_Listener mCallback;
	String tabskey = "";
	/**
	 * Date strings of the shown range, in the format getDateFormater() parses. Both empty means
	 * the range has not been set yet, and several methods then take it from the newest and oldest
	 * entries of resultBillData.
	 */
	String lowDueDate = "", highDueDate = "";
	/**
	 * Either the fragment's arguments as returned from the filter screen, or a Bundle created here
	 * holding only the default tab. It is then reused for every filter request, so tab and date
	 * keys put into it persist across tab clicks.
	 */
	Bundle args = null;
	/**
	 * String form of selectedTab, passed to every adapter and used to pick which "no data" message
	 * an alert shows.
	 */
	String selectedTabValue = "";
	boolean isFilteredTabSelected = false;

	/**
	 * Hands the current tab and filter flag to the activity through the shared args Bundle, so the
	 * activity can open the date filter for that tab. The tab and dates it sends back arrive as
	 * this fragment's arguments.
	 */
	private OnClickListener editModeClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				System.out.println("isFiltered value==" + IsFiltered);
				args.putBoolean("isfilteredtabselected", IsFiltered);
				args.putSerializable("selectedTabName", selectedTab);
				mCallback.onBillinghistoryFilter_selected(args);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	/**
	 * Set true once showDataInListView applies a date filter on the tab stored in args, and false
	 * when the list is empty. Its value is sent with each filter request.
	 */
	boolean IsFiltered = false;

	/**
	 * Scratch list for filter results. It is cleared before each filter run, and its contents then
	 * replace resultBillData.
	 */
	ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();

	/**
	 * Each tab handler runs the same three steps in this order: switch selectedTab, refill
	 * resultBillData from that tab's source list, then filter or range it and rebuild the adapter.
	 * showDataInListView reads selectedTab, so the tab must be changed first.
	 */
	private OnClickListener billingClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			changeSelectedOption(SelectedTab.BILLING);
			setDataAccordingToTab();

			showDataInListView();

		}
	};
	private OnClickListener paymentClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			changeSelectedOption(SelectedTab.PAYMENT);
			setDataAccordingToTab();

			showDataInListView();

		}
	};

	private OnClickListener dunningLetterClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			changeSelectedOption(SelectedTab.DUNNING_LETTER);
			setDataAccordingToTab();

			showDataInListView();

		}
	};

	LinearLayout ll_fromto;
	LinearLayout ll_paymentsAndcharges;

	/**
	 * BILLING until a tab is clicked or a returned filter names another tab.
	 */
	SelectedTab selectedTab = SelectedTab.BILLING;
	BilingHistoryResultAdapterNew billingHistoryResultAdapter = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mainView must exist and the inherited defaults must be set before initalize looks up
		// views and labels.
		setLayout(inflater, container, R.layout.fragment_history_findresult);
		super.setDefaultVariables();
		initalize();
		return mainView;
	}

	// SETTING THE DEFAULT VALUES
	private void initalize() {
		try {

			tv_billing = (TextView) mainView.findViewById(R.id.tv_billing);
			tv_payment = (TextView) mainView.findViewById(R.id.tv_payment);
			ll_payment = (LinearLayout) mainView.findViewById(R.id.ll_payment);

			ll_billing = (LinearLayout) mainView.findViewById(R.id.ll_billing);

			lv_histroiesResult = (RecyclerView) mainView.findViewById(R.id.lv_histroiesResult);
			ll_paymentsAndcharges = (LinearLayout) mainView.findViewById(R.id.ll_paymentsAndcharges);
			tv_dunning_letters = (TextView) mainView.findViewById(R.id.tv_dunning_letters);
			ll_dunning_letters = (LinearLayout) mainView.findViewById(R.id.ll_dunning_letters);
			// The module title and the edit-mode label are looked up in the activity's layout
			// rather than the fragment's, so they depend on the hosting activity's views.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_billperiod_value = (TextView) mainView.findViewById(R.id.tv_billperiod_value);

			iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
			ll_billing.setOnClickListener(billingClick);
			ll_payment.setOnClickListener(paymentClick);
			ll_dunning_letters.setOnClickListener(dunningLetterClick);
			tv_payment.setOnClickListener(paymentClick);
			tv_billing.setOnClickListener(billingClick);
			tv_dunning_letters.setOnClickListener(dunningLetterClick);
			iv_filter.setOnClickListener(editModeClick);



			tv_editmode.setVisibility(View.GONE);

			tv_editmode.setText(DBNew.getLabelText(getString(R.string.Billing_History_Filter), languageCode));

			tv_billing.setText(DBNew.getLabelText("ML_BillHistory", languageCode));
			tv_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Payments), languageCode));
			tv_dunning_letters.setText(DBNew.getLabelText(getString(R.string.Billing_Dunning_Letter_lbl), languageCode));
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_History_New), languageCode));


			// PAYMENTCONFIG "1" shows the billing and payment tabs. "0" hides both, gives the
			// payment tab the full layout weight (100 against 0), relabels it as utility recharge
			// and styles it as selected. Any other value leaves the layout as inflated.
			if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1")) {
				ll_payment.setVisibility(View.VISIBLE);
				ll_billing.setVisibility(View.VISIBLE);
			} else if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
				LinearLayout.LayoutParams billingTabParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 0f);
				LinearLayout.LayoutParams paymentTabParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 100f);

				ll_billing.setVisibility(View.GONE);
				ll_billing.setLayoutParams(billingTabParams);

				ll_payment.setVisibility(View.GONE);
				ll_payment.setLayoutParams(paymentTabParams);

				tv_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Recharge), languageCode));
				ll_payment.setBackgroundResource(R.drawable.middlefilledshape);
				tv_payment.setTextColor(getResources().getColor(R.color.white));
			}

			globalvariables.findAlltexts(mainView);

			// Throws ClassCastException if the activity does not implement the listener. The catch
			// below then swallows it, and every later step of setup is skipped.
			mCallback = (BillingHistory_All_Fragment_Listener) getActivity();

			// Adapter call
			lv_histroiesResult.setLayoutManager(new LinearLayoutManager(getActivity()));
			lv_histroiesResult.setItemAnimator(new DefaultItemAnimator());

			args = getArguments();

			// Arguments carrying a tab name mean the fragment was reopened with a filter. The
			// already loaded shared lists are filtered locally, and no service is called.
			if (args != null && args.containsKey("selectedTabName")) {

				lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");

				highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
				IsFiltered = args.getBoolean("IsFiltered");

				selectedTab = (SelectedTab) args.getSerializable("selectedTabName");

				// Initially select selected Tab
				changeSelectedOption(selectedTab);

				System.out.println("low date received : " + lowDueDate);
				// Filters resultBillData in place for the restored tab, so the adapter built next
				// shows only entries inside the returned date range.
				loadFilteredData();
				billingHistoryResultAdapter = null;
				billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData, languageCode, selectedTabValue);
				lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

			} else {
				// First open: a Bundle holding only the default BILLING tab is created. Later tab
				// clicks on BILLING therefore take the branch of showDataInListView that filters
				// by the args tab.
				args = new Bundle();

				args.putSerializable("selectedTabName", selectedTab);

				// Network is checked separately for each request, so when the device is offline
				// the network alert is shown twice.
				if (GlobalAccess.haveNetworkConnection(getActivity())) {
					new getDunningDataListAsync().execute();

				} else {
					GlobalAccess.Networkalertmessage(getActivity());
				}

				if (GlobalAccess.haveNetworkConnection(getActivity())) {
					new GetPaymentDataHistoryAsync().execute();

				} else {
					GlobalAccess.Networkalertmessage(getActivity());
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Clears resultBillData first, so calling this repeatedly never duplicates entries. Only the
	 * dunning list is sorted here; the billing and payment lists are sorted later by the callers
	 * that filter or range them.
	 */
	public void setDataAccordingToTab() {
		try {
			globalvariables.resultBillData.clear();
			if (selectedTab == SelectedTab.BILLING) {
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);

			} else if (selectedTab == SelectedTab.PAYMENT) {
				globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);

			} else if (selectedTab == SelectedTab.DUNNING_LETTER) {

				globalvariables.resultBillData.addAll(globalvariables.billDunningLetterData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Three paths. If the current tab equals the tab stored in args, it refilters from the full
	 * source list by the stored dates. If args holds another tab, it only sorts and sets the range
	 * to the list's own span. With no tab in args, it does the same from the fields. Each path
	 * rebuilds the adapter, and the period label is refreshed at the end.
	 */
	private void showDataInListView() {
		if (args != null && args.containsKey("selectedTabName")) {

			// A filter returned for one tab applies only to that tab; switching to another tab
			// shows its full list.
			if (selectedTab.equals(args.getSerializable("selectedTabName"))) {

				highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");

				lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
				FilterBillingData.clear();
				// Refills again from the source list, because resultBillData may already hold a
				// previously filtered subset and filtering must start from the full data.
				setDataAccordingToTab();
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);
				IsFiltered = true;
				try {
					// A null or empty range falls back to the list's span: index 0 is the newest
					// date and the last index the oldest after the descending sort. On an empty
					// list get(0) throws, the catch leaves the dates as they were, and the filter
					// below then adds nothing.
					if (highDueDate != null && lowDueDate != null) {
						if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
							highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
							lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
						}
					} else {
						highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					// A missing bound keeps every entry instead of filtering.
					if (lowDueDate == null || lowDueDate.isEmpty() || highDueDate == null || highDueDate.isEmpty()) {

						FilterBillingData.addAll(globalvariables.resultBillData);
					} else {

						Date startDate = getDateFormater().parse(lowDueDate);

						Date endDate = getDateFormater().parse(highDueDate);

						// Bounds are inclusive. With low 01/01/2021 and high 01/31/2021, entries
						// dated 01/01 and 01/31 match through equals(), and 02/01 is excluded. A
						// ParseException stops the loop, so only the entries matched before the
						// bad date are kept.
						for (int i = 0; i < globalvariables.resultBillData.size(); i++) {

							Date transdate = getDateFormater().parse(globalvariables.resultBillData.get(i).getTransactionDate());
							if ((transdate.after(startDate) && transdate.before(endDate)) || transdate.equals(endDate) || transdate.equals(startDate)) {
								FilterBillingData.add(globalvariables.resultBillData.get(i));
							}
						}

					}

				} catch (ParseException pe) {
					pe.printStackTrace();
				}
				
				// The filtered subset replaces the shared list, so the adapter below and the next
				// tab click both see only the filtered rows until setDataAccordingToTab refills
				// it.
				globalvariables.resultBillData.clear();
				globalvariables.resultBillData.addAll(FilterBillingData);

				// An empty result raises a message chosen by tab: dunning, payment, or the general
				// history-unavailable text for billing.
				if (FilterBillingData.size() <= 0) {

					if (selectedTabValue == "DUNNING_LETTER") {
						GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Dunning_Letter_Error), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					} else if (selectedTabValue == "PAYMENT") {
						GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_No_payment_data), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					} else {
						GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_history_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					}

				}
				billingHistoryResultAdapter = null;
				billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData, languageCode, selectedTabValue);
				lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

			} else {
				// Tab differs from the filtered one. For any non-empty list, every nested case
				// below sets highDueDate to the newest entry's date and lowDueDate to the
				// oldest's, so no stored filter is applied.
				try {

					sortbillingHistoryDatawithDate(globalvariables.resultBillData);
					if (globalvariables.resultBillData == null || globalvariables.resultBillData.size() <= 0) {
						IsFiltered = false;

					} else {
						if (highDueDate != null && lowDueDate != null) {
							if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("") || FilterBillingData.size() <= 0) {
								highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
								lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();

							} else {
								IsFiltered = false;
								if (IsFiltered) {
									highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
									lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
								} else {
									highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
									lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();

								}
							}
						} else {
							highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
							lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
						}
					}
					
					// On an empty list the dates are left unchanged, so the period label can still
					// show the previous tab's range.
					if (globalvariables.resultBillData.size() == 0) {
						if (selectedTabValue == "DUNNING_LETTER") {
							GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Dunning_Letter_Error), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						} else if (selectedTabValue == "PAYMENT") {
							GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_No_payment_data), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						} else {
							GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_history_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						}
					}

					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData, languageCode, selectedTabValue);
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {

			// Reached only when args is null or has no tab key. A null date field makes
			// equalsIgnoreCase throw, and the catch then skips rebuilding the adapter.
			try {

				sortbillingHistoryDatawithDate(globalvariables.resultBillData);
				if (globalvariables.resultBillData == null || globalvariables.resultBillData.size() <= 0) {
					IsFiltered = false;

				} else {
					if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("") || FilterBillingData.size() <= 0) {
						highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();

					} else {
						IsFiltered = false;
						if (IsFiltered) {
							highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
							lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
						} else {
							highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
							lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();

						}
					}
				}

				billingHistoryResultAdapter = null;
				billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.resultBillData, languageCode, selectedTabValue);
				lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Runs after every path so the period label matches the dates chosen above.
		initDateTextViews();
	}

	/**
	 * Records the tab and repaints all three tabs. The selected tab gets white text and a filled
	 * shape, and the others get theme-coloured text and blank shapes. selectedTabValue is assigned
	 * last in each case, so a missing resource leaves it at its previous value while selectedTab
	 * has already changed.
	 */
	private void changeSelectedOption(SelectedTab tab) {
		selectedTab = tab;
		switch (tab) {
		case BILLING:
			try {
				tv_billing.setTextColor(Color.WHITE);
				ll_billing.setBackgroundResource(R.drawable.middlefilledshape);

				tv_payment.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				ll_payment.setBackgroundResource(R.drawable.rightblankshape);

				tv_dunning_letters.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				ll_dunning_letters.setBackgroundResource(R.drawable.rightblankshape);

				selectedTabValue = "BILLING";

			} catch (Resources.NotFoundException e) {

				e.printStackTrace();

			}
			break;
		case PAYMENT:
			try {
				tv_payment.setTextColor(Color.WHITE);
				ll_payment.setBackgroundResource(R.drawable.rightfilledshape);
				tv_billing.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				tv_billing.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);
				tv_dunning_letters.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				ll_dunning_letters.setBackgroundResource(R.drawable.middleblankshape);
				selectedTabValue = "PAYMENT";

			} catch (Resources.NotFoundException e) {

				e.printStackTrace();

			}
			break;
		case DUNNING_LETTER:
			try {
				tv_dunning_letters.setTextColor(Color.WHITE);
				ll_dunning_letters.setBackgroundResource(R.drawable.middlefilledshape);
				tv_payment.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				tv_billing.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				ll_billing.setBackgroundResource(R.drawable.rightblankshape);
				selectedTabValue = "DUNNING_LETTER";

			} catch (Resources.NotFoundException e) {

				e.printStackTrace();

			}
			break;
		}
	}

	/**
	 * Sorts in place, newest first. Any exception from the sort is swallowed, leaving the list in
	 * whatever order it had reached.
	 */
	private void sortbillingHistoryDatawithDate(ArrayList<BillHistory_Dataset> billdata) {
		try {
			Collections.sort(billdata, new BillingDataComparator());
		} catch (Exception e) {

		}
	}

	/**
	 * Orders by transaction date parsed as MM/dd/yyyy, later dates first. For 01/15/2021 against
	 * 03/02/2021 the second is later, so it returns 1 and the January entry sorts after March. An
	 * unparseable date compares equal to everything.
	 */
	public class BillingDataComparator implements Comparator<BillHistory_Dataset> {

		@Override
		public int compare(BillHistory_Dataset first, BillHistory_Dataset second) {

			try {
				SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
				Date secondDate = format.parse(second.getTransactionDate());
				Date firstDate = format.parse(first.getTransactionDate());

				if (secondDate.getTime() > firstDate.getTime()) {
					return 1;
				} else if (secondDate.getTime() < firstDate.getTime()) {
					return -1;
				} else {
					return 0;
				}

			} catch (Exception e) {

			}
			// Reached only when parsing throws.
			return 0;
		}

	}

	/**
	 * Writes "low to high" into the period label. If both dates are empty they are first taken
	 * from the sorted list's newest and oldest entries. An empty list, a null date or an
	 * unparseable date makes the code throw, and the label then keeps its old text.
	 */
	private void initDateTextViews() {

		try {
			if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
				highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
				lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
			}
			Date fromDate;
			Date toDate;

			try {
				// The parsed and reformatted dates are only logged; the label shows the raw
				// strings, so parsing here only serves as a check before setText.
				fromDate = getDateFormater().parse(lowDueDate);

				toDate = getDateFormater().parse(highDueDate);
				String dateFrom = getDateFormater().format(fromDate);

				String dateTo = getDateFormater().format(toDate);
				System.out.println("From " + dateFrom + " To " + dateTo);

				tv_billperiod_value.setText(" " + lowDueDate + " to " + highDueDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Also stored as a Serializable under "selectedTabName" to carry the tab through the filter
	 * screen.
	 */
	public enum SelectedTab {
		BILLING, PAYMENT, DUNNING_LETTER

	}

	/**
	 * Called with the shared args Bundle when the filter control is tapped, so the activity can
	 * open the date filter.
	 */
	public interface BillingHistory_All_Fragment_Listener {

		public void onBillinghistoryFilter_selected(Bundle args);
	}

	/**
	 * Filters the restored tab's data by the dates read from the returned arguments. The refill
	 * and sort must run first so that indexes 0 and last give the newest and oldest dates when
	 * both are empty. A null date makes the range checks throw: the first is caught, and the
	 * second propagates to initalize's catch, skipping the adapter setup.
	 */
	public void loadFilteredData() {
		FilterBillingData.clear();
		setDataAccordingToTab();
		sortbillingHistoryDatawithDate(globalvariables.resultBillData);
		try {

			if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
				highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
				lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Either bound empty keeps every entry. Otherwise the range is inclusive at both ends,
			// and a ParseException keeps only the entries matched before it.
			if (lowDueDate.isEmpty() || highDueDate.isEmpty()) {

				FilterBillingData.addAll(globalvariables.resultBillData);
			} else {

				Date startDate = getDateFormater().parse(lowDueDate);

				Date endDate = getDateFormater().parse(highDueDate);

				for (int i = 0; i < globalvariables.resultBillData.size(); i++) {

					Date transdate = getDateFormater().parse(globalvariables.resultBillData.get(i).getTransactionDate());
					if ((transdate.after(startDate) && transdate.before(endDate)) || transdate.equals(endDate) || transdate.equals(startDate)) {
						FilterBillingData.add(globalvariables.resultBillData.get(i));
					}
				}

			}

		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		// The shared list now holds only the filtered entries, which initalize passes to the new
		// adapter.
		globalvariables.resultBillData.clear();
		globalvariables.resultBillData.addAll(FilterBillingData);

		if (FilterBillingData.size() <= 0) {

			// Unlike showDataInListView, a payment tab here gets the general history-unavailable
			// message.
			if (selectedTabValue == "DUNNING_LETTER") {
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Dunning_Letter_Error), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			} else {
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_history_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}

		}
	}

	/**
	 * Loads dunning letters for the stored utility account number into billDunningLetterData,
	 * which the dunning tab copies when clicked. Nothing is displayed when the load ends.
	 */
	private class getDunningDataListAsync extends AsyncTask<Void, Void, ArrayList<BillHistory_Dataset>> {
		@Override
		protected void onPreExecute() {
			showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected ArrayList<BillHistory_Dataset> doInBackground(Void... params) {

			return WebServicesPost.GetDunningHistory(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
		}

		@Override
		protected void onPostExecute(ArrayList<BillHistory_Dataset> result) {
			super.onPostExecute(result);
			try {
				dismissDialog();
				// The list is cleared before addAll, so a null result leaves it empty; the
				// NullPointerException is swallowed after the dialog is dismissed.
				globalvariables.billDunningLetterData.clear();
				globalvariables.billDunningLetterData.addAll(result);
			} catch (Exception e) {

			}

		}
	}
	/**
	 * Loads bills and payments in one call, stores them in the shared lists, and shows the billing
	 * list, or the payment list under PAYMENTCONFIG "0". This is the first load of billing and
	 * payment data on a fresh open.
	 */
	private class GetPaymentDataHistoryAsync extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try

			{
				// Runs off the UI thread and writes the shared lists directly, so onPostExecute
				// reads them without any result being passed.
				BillHistoryAll_Dataset billHistoryAllDataset = WebServicesPost.GetBillingHistory(SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),SharedprefStorage.loadPreferences("logintoken"),SharedprefStorage.loadPreferences("sessioncode"),
						SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),SharedprefStorage.loadPreferences(Constant.BPNumber));
				globalvariables.resultBillData.clear();
				globalvariables.billTransactionData.clear();
				globalvariables.paymentTransactionData.clear();

				try {
					// The shared billing and payment lists are replaced by the dataset's lists
					// rather than refilled. A null dataset throws here, is caught, and leaves the
					// two cleared lists in place, so resultBillData ends up empty.
					globalvariables.billTransactionData = billHistoryAllDataset.getBillTransaction_Dataset();
					globalvariables.paymentTransactionData = billHistoryAllDataset.getPaymentTransaction_Dataset();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// resultBillData briefly holds bills and payments merged and sorted, which
				// initDateTextViews uses to span the initial range over both.
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
				globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);

				sortbillingHistoryDatawithDate(globalvariables.resultBillData);


			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns 1, even after a failure, so onPostExecute's null check always passes
			// and an empty resultBillData is what signals no data.
			return 1;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			try {
				dismissDialog();
				if (result != null) {
					if (globalvariables.resultBillData.size() > 0) {
						Log.e("billing size",""+globalvariables.billTransactionData.size());
						Log.e("payment size",""+globalvariables.paymentTransactionData.size());
						Log.e("Service all list size",""+globalvariables.resultBillData.size());

						ll_paymentsAndcharges.setVisibility(View.VISIBLE);
						// Both dates are still empty on a fresh open, so the label spans the
						// newest to the oldest of all bills and payments.
						initDateTextViews();
						// With PAYMENTCONFIG "0" only payments are shown: billing data is dropped,
						// resultBillData becomes the payment list, and the payment tab is
						// selected.
						if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
							globalvariables.billTransactionData.clear();

							globalvariables.resultBillData.clear();
							globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
							changeSelectedOption(SelectedTab.PAYMENT);
							billingHistoryResultAdapter = null;
							billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.paymentTransactionData, languageCode, selectedTabValue);
							lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						} else {

							// The adapter gets billTransactionData directly while resultBillData
							// still holds the merged list; the next tab click refills
							// resultBillData from the tab's source.
							billingHistoryResultAdapter = null;
							billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.billTransactionData, languageCode, selectedTabValue);
							lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

							if (globalvariables.billTransactionData.size() == 0) {

								new AlertDialog.Builder(getActivity()).setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
										.setMessage(DBNew.getLabelText(getString(R.string.Billing_history_Unavailable), languageCode))
										.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).show();

							}

						}

					} else {

						// No bills or payments at all: an empty billing list is shown, and the
						// alert's OK button pops this fragment off the back stack.
						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), globalvariables.billTransactionData, languageCode, "BILLING");
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

						new AlertDialog.Builder(getActivity()).setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
								.setMessage(DBNew.getLabelText(getString(R.string.Billing_history_Unavailable), languageCode))
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										getActivity().getSupportFragmentManager().popBackStack();
									}
								}).show();

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
