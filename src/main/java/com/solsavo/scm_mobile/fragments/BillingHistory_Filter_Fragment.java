/*
 * Lets the user pick a billing-history filter: all records, the last one, two or three years, or a
 * custom range from two date pickers. Each option click sets filterSelected and calls
 * SelectedFilterType, which moves the check mark and fills the shared static strings lowDueDate
 * and highDueDate. The nested DatePickerFragment writes chosen dates straight into those statics
 * and the static from/to TextViews, so both classes share that state. On Done the range is
 * validated and a new BillingHistory_All_Fragment replaces this one, receiving the option and both
 * dates in its arguments.
 */
package com.solsavo.scm_mobile.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BillingHistory_Filter_Fragment extends BaseFragment {

	/**
	 * The LinearLayouts are the tap targets for each option; layFromto is the panel holding the
	 * two date fields and is shown only for the custom range.
	 */
	LinearLayout layAll, layOneYear, layTwoYear, layThreeYear, layFromToYear,
			layFromto;
	/**
	 * Check-mark views, one per option; exactly one is made visible by SelectedFilterType.
	 */
	TextView butAllCheck, butLastOneYearCheck, butLastTwoYearCheck,
			butLastThreeYearCheck, butFromToCheck;
	/**
	 * Static so the static DatePickerFragment can write into them without a reference to this
	 * fragment; onDestroyView clears them.
	 */
	static TextView tv_editmode, tv_fromdate, tv_todate;
	/**
	 * Both dates are strings in the getDateFormater() format: highDueDate is the later end,
	 * lowDueDate the earlier one, and both are empty for ALL. Being static, they outlive this
	 * fragment instance.
	 */
	static String highDueDate, lowDueDate;
	Button bt_done;

	TextView tv_back;

	/**
	 * FROM_TWO is the custom from/to range picked with the date dialogs.
	 */
	enum FilterOptionSelected {
		ALL, ONEYEAR, TWO_YEAR, THREE_YEAR, FROM_TWO
	};

	/**
	 * Stays null when the fragment gets no arguments, since only the arguments branch in initalize
	 * assigns it.
	 */
	FilterOptionSelected filterSelected;
	BillingHistory_All_Fragment.SelectedTab selectedTabName;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayout(inflater, container, R.layout.fragment_billinghistory_filter);
		setDefaultVariables();
		initalize();
		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static view references keeps them from holding destroyed views; onDateSet
		// checks for null before writing to them.
		tv_editmode = null;
		tv_fromdate = null;
		tv_todate = null;
	}

	/**
	 * * Initialize all variable with the layout id
	 */
	private void initalize() {

		// Looked up in the activity's layout, not in this fragment's view.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_back = (TextView) getActivity().findViewById(R.id.tv_back);

		layAll = (LinearLayout) mainView.findViewById(R.id.layAll);
		layOneYear = (LinearLayout) mainView.findViewById(R.id.layOneYear);
		layTwoYear = (LinearLayout) mainView.findViewById(R.id.layTwoYear);
		layThreeYear = (LinearLayout) mainView.findViewById(R.id.layThreeYear);
		layFromToYear = (LinearLayout) mainView
				.findViewById(R.id.layFromToYear);
		layFromto = (LinearLayout) mainView.findViewById(R.id.layFromto);

		butAllCheck = (TextView) mainView.findViewById(R.id.butAllCheck);
		butLastOneYearCheck = (TextView) mainView
				.findViewById(R.id.butLastOneYearCheck);
		butLastTwoYearCheck = (TextView) mainView
				.findViewById(R.id.butLastTwoYearCheck);
		butLastThreeYearCheck = (TextView) mainView
				.findViewById(R.id.butLastThreeYearCheck);
		butFromToCheck = (TextView) mainView.findViewById(R.id.butFromToCheck);

		tv_fromdate = (TextView) mainView.findViewById(R.id.tv_fromdate);
		tv_todate = (TextView) mainView.findViewById(R.id.tv_todate);
		bt_done = (Button) mainView.findViewById(R.id.bt_done);
		bt_done.setText(DBNew.getLabelText(getString(R.string.Common_Done),
				languageCode));

		bt_done.setOnClickListener(editModeClick);

		layAll.setOnClickListener(allClick);
		layOneYear.setOnClickListener(oneYearClick);
		layTwoYear.setOnClickListener(twoYearClick);
		layThreeYear.setOnClickListener(threeyearClick);
		layFromToYear.setOnClickListener(fromToClick);
		tv_fromdate.setOnClickListener(fromDateClick);
		tv_todate.setOnClickListener(toDateClick);

		try {
			Bundle data = getArguments();
			globalvariables.findAlltexts(mainView);

			// Without a previous filter, or when the filtered tab was not selected, the screen
			// falls back to ALL, which also empties both date strings.
			if (data != null) {

				selectedTabName = (BillingHistory_All_Fragment.SelectedTab) data
						.getSerializable("selectedTabName");

				if (data.containsKey("PAYMENT_STATUS_STRING")) {

					if (data.getBoolean("isfilteredtabselected")) {

						filterSelected = (FilterOptionSelected) data
								.getSerializable("PAYMENT_STATUS_STRING");
						lowDueDate = data
								.getString("PAYMENT_MODE_LOW_DUE_DATE");
						highDueDate = data
								.getString("PAYMENT_MODE_HIGH_DUE_DATE");
						// Restores the option and dates the previous screen passed back.
						setFilterFeilds();

					} else {
						filterSelected = FilterOptionSelected.ALL;
						SelectedFilterType();
					}
				} else {

					filterSelected = FilterOptionSelected.ALL;
					SelectedFilterType();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If data comes from previous screen set the data
	 */
	private void setFilterFeilds() {
		// For the one-, two- and three-year options this recomputes both dates from today, so any
		// passed-in dates are replaced. For FROM_TWO the freshly inflated date fields are empty,
		// parsing fails, and the passed-in dates are kept and then shown below.
		SelectedFilterType();
		if (filterSelected == FilterOptionSelected.FROM_TWO) {
			tv_fromdate.setText(highDueDate);
			tv_todate.setText(lowDueDate);
			layFromto.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When option is selected from LInear Layout
	 */
	private android.view.View.OnClickListener allClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Re-tapping the current option returns early, so the dates are not recomputed or
			// reset.
			if (filterSelected == FilterOptionSelected.ALL) {
				return;
			}
			filterSelected = FilterOptionSelected.ALL;
			SelectedFilterType();
		}
	};

	/**
	 * When option is selected from LInear Layout
	 */
	private android.view.View.OnClickListener oneYearClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (filterSelected == FilterOptionSelected.ONEYEAR) {
				return;
			}
			filterSelected = FilterOptionSelected.ONEYEAR;
			SelectedFilterType();
		}
	};

	/**
	 * When option is selected from LInear Layout
	 */
	private android.view.View.OnClickListener twoYearClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (filterSelected == FilterOptionSelected.TWO_YEAR) {
				return;
			}
			filterSelected = FilterOptionSelected.TWO_YEAR;
			SelectedFilterType();
		}
	};

	/**
	 * When option is selected from LInear Layout
	 */
	private android.view.View.OnClickListener threeyearClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (filterSelected == FilterOptionSelected.THREE_YEAR) {
				return;
			}
			filterSelected = FilterOptionSelected.THREE_YEAR;
			SelectedFilterType();
		}
	};

	/**
	 * When option is selected from LInear Layout
	 */
	private android.view.View.OnClickListener fromToClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (filterSelected == FilterOptionSelected.FROM_TWO) {
				return;
			}
			filterSelected = FilterOptionSelected.FROM_TWO;
			SelectedFilterType();
		}
	};

	/**
	 * Set data or from todate and pass the data when done click is clicked
	 */
	private android.view.View.OnClickListener editModeClick = new View.OnClickListener() {
		public void onClick(View v) {

			try {

				// The custom range needs both fields filled and the "from" (high) date not earlier
				// than the "to" (low) date. An equal pair passes this check.
				if (filterSelected == FilterOptionSelected.FROM_TWO) {
					if (tv_todate.getText().toString().equalsIgnoreCase("")
							|| tv_fromdate.getText().toString()
							.equalsIgnoreCase("")) {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.Common_Message),
												languageCode),
										DBNew.getLabelText(
												getString(R.string.Common_Please_select_date),
												languageCode),
										1,
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode), "");
						return;

					} else {

						// No Locale is given here, unlike CheckDatesOnly. A parse failure throws
						// into the outer catch, so Done then does nothing.
						SimpleDateFormat formatter = new SimpleDateFormat(
								"MM/dd/yyyy");
						Date date1 = formatter
								.parse(tv_todate.getText().toString());
						Date date2 = formatter
								.parse(tv_fromdate.getText().toString());

						// The "from" field holds the high date and the "to" field the low date
						if (date1.after(date2)) {

							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													getString(R.string.Common_Message),
													languageCode),
											DBNew.getLabelText(
													getString(R.string.Common_MaxDemand_DateRule),
													languageCode),
											1,
											DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");
							return;
						}
					}
				}

				// Runs for every option except ALL, whose empty strings would fail to parse and so
				// make CheckDatesOnly return false. For the custom range the statics are checked
				// rather than the text fields.
				if (!CheckDatesOnly(lowDueDate, highDueDate)
						&& filterSelected != FilterOptionSelected.ALL) {
					// The label's placeholders, written with backslash-escaped quotes, are
					// replaced by the actual high and low dates.
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
									DBNew.getLabelText(
											getString(R.string.Billing_DateFromCantBeLess),
											languageCode)
											.replace(
													"\\\"Date To\\\"",
													highDueDate)
											.replace(
													"\\\"Date From\\\"",
													lowDueDate),
									1,
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode), "");
				} else {

					// The chosen option, both dates and the originating tab travel in the new
					// fragment's arguments, under the same keys initalize reads back.
					FragmentManager fm = getFragmentManager();

					Bundle bundle = new Bundle();

					System.out.println("On Done..............");

					bundle.putSerializable(
							"PAYMENT_STATUS_STRING",
							filterSelected);
					bundle.putString("PAYMENT_MODE_HIGH_DUE_DATE",
							highDueDate);
					bundle.putString("PAYMENT_MODE_LOW_DUE_DATE",
							lowDueDate);

					bundle.putSerializable("selectedTabName",
							selectedTabName);
					bundle.putBoolean("IsFiltered", true);

					BillingHistory_All_Fragment bell = new BillingHistory_All_Fragment();
					bell.setArguments(bundle);

					FragmentTransaction ft = fm.beginTransaction();

					// Replaces this screen in li_fragmentlayout and adds it to the back stack, so
					// Back returns to the filter screen.
					ft.replace(R.id.li_fragmentlayout, bell,"billingHistory_All_Fragment");
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.addToBackStack("billingHistory_All_Fragment");
					ft.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Open dialog to select from date
	 */
	private android.view.View.OnClickListener fromDateClick = new View.OnClickListener() {
		public void onClick(View v) {

			DialogFragment newFragment = new DatePickerFragment();

			// The tag "fromDate" or "toDate" is read in onCreateDialog and decides which field and
			// date string onDateSet updates.
			newFragment.show(getFragmentManager(), "fromDate");
		}
	};

	/**
	 * Open dialog to select to date
	 */
	private android.view.View.OnClickListener toDateClick = new View.OnClickListener() {
		public void onClick(View v) {

			DialogFragment newFragment = new DatePickerFragment();

			newFragment.show(getFragmentManager(), "toDate");
		}
	};

	/**
	 * Set data according to the option selected
	 */
	public void SelectedFilterType() {
		// Every check mark is hidden and the range panel collapsed first, so only the selected
		// option's views end up visible.
		butAllCheck.setVisibility(View.INVISIBLE);
		butLastOneYearCheck.setVisibility(View.INVISIBLE);
		butLastTwoYearCheck.setVisibility(View.INVISIBLE);
		butLastThreeYearCheck.setVisibility(View.INVISIBLE);
		butFromToCheck.setVisibility(View.INVISIBLE);

		layFromto.setVisibility(View.GONE);

		switch (filterSelected) {
		case ALL:
			butAllCheck.setVisibility(View.VISIBLE);
			// ALL carries no range; the empty strings are passed on as-is.
			lowDueDate = "";
			highDueDate = "";
			break;
		case ONEYEAR:
			butLastOneYearCheck.setVisibility(View.VISIBLE);
			setDateStringInCaseLastYears(1);
			break;
		case TWO_YEAR:
			butLastTwoYearCheck.setVisibility(View.VISIBLE);
			setDateStringInCaseLastYears(2);
			break;
		case THREE_YEAR:
			butLastThreeYearCheck.setVisibility(View.VISIBLE);
			setDateStringInCaseLastYears(3);
			break;
		case FROM_TWO:
			butFromToCheck.setVisibility(View.VISIBLE);
			layFromto.setVisibility(View.VISIBLE);
			setDateStringIfnOtSet();
			break;
		}

	}

	/**
	 * Set date of from to date it is not set
	 */
	private void setDateStringIfnOtSet() {
		try {

			// Both fields must parse before anything is assigned. If either is empty or
			// unparsable, the ParseException leaves both date strings at their previous values,
			// for example those of an earlier year option.
			Date fromdate = getDateFormater().parse(
					tv_fromdate.getText().toString());
			Date toDate = getDateFormater().parse(
					tv_todate.getText().toString());

			// The fields are parsed and reformatted, which normalises them to getDateFormater()'s
			// format. The "to" field becomes the low date and the "from" field the high date.
			lowDueDate = getDateFormater().format(toDate);
			highDueDate = getDateFormater().format(fromdate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calculate the date according to the years selected
	 *
	 * @param years
	 *            - no of years to be subtracted from current date
	 */
	private void setDateStringInCaseLastYears(int years) {
		// Calendar.add moves back whole years. If today is 10 June of year Y and years is 2,
		// lowDueDate becomes 10 June of Y-2 and highDueDate today. From 29 February the day is
		// clamped to 28 February.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -(years));
		Date lastYearDate = cal.getTime();
		lowDueDate = getDateFormater().format(lastYearDate);

		Calendar calh = Calendar.getInstance();
		Date today = calh.getTime();
		highDueDate = getDateFormater().format(today);
		System.out.println("high date : " + highDueDate + " low: " + lowDueDate);
	}

	/**
	 * check if high date is less than low date
	 *
	 * @param lowDateStr
	 *            : low date
	 * @param highDateStr
	 *            : high date
	 * @return: false if low date is greater than high date
	 */
	boolean CheckDatesOnly(String lowDateStr, String highDateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
				Locale.US);
		// Stays false when either string fails to parse, for example when it is empty.
		boolean validRange = false;

		// Accepts low equal to high as well as low before high; the two strings are parsed again
		// for each comparison.
		try {
			// Compare the both dates
			if (sdf.parse(lowDateStr).before(sdf.parse(highDateStr))
					|| sdf.parse(lowDateStr).equals(sdf.parse(highDateStr))) {
				validRange = true;
			} else {
				validRange = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return validRange;
	}

	/**
	 * Class that helps in showing date picker dialog
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		String fmTag;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// The tag given to show() tells onDateSet which field to fill.
			fmTag = getTag();

			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			Calendar cal = Calendar.getInstance();
			// Only the year is moved back, so the earliest selectable day is exactly three years
			// before today. The latest, set by setMaxDate on c, is today.
			cal.set(Calendar.YEAR, (year - 3));

			DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(),
					this, year, month, day);
			pickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
			pickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
			/*
			 * To hide the higher starting layout in datepicker
			 */
			pickerDialog.getDatePicker().setCalendarViewShown(false);
			// Create a new instance of DatePickerDialog and return it
			return pickerDialog;
		}

		/**
		 * based on the selected tag data set is changed
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar chooseDate = Calendar.getInstance();

			// The month comes from DatePicker as zero-based, matching Calendar. The time of day is
			// whatever the current time is, which the date-only format drops.
			chooseDate.set(year, month, day);
			Date date_selected = chooseDate.getTime();

			String string_date_show = getDateFormater().format(date_selected);
			String string_date_set = getDateFormater().format(date_selected);

			// The "from" picker sets the high date and the "to" picker the low date. The static
			// string is updated even when the field is already null.
			if (fmTag.equals("fromDate")) {
				if (tv_fromdate != null) {
					tv_fromdate.setText("" + string_date_show);
				}
				highDueDate = string_date_set;
			} else if (fmTag.equals("toDate")) {
				if (tv_todate != null) {
					tv_todate.setText("" + string_date_show);
				}
				lowDueDate = string_date_set;
			}
		}
	}
}
