/*
 * Shows an annual savings goal for the stored default account. An AsyncTask fetches the goal rows
 * and the saved amount from a web service and parses them through a handler. On the UI thread it
 * fills the summary texts, a two-bar chart and a colour legend. onCreateView binds the views and
 * starts the task only when a network connection is found. onPostExecute computes totalsavingvalue
 * and savedvalue, and savingtipspiechart reads totalsavingvalue, so the legend is built after the
 * sum. setMonth swaps an English month abbreviation for a localized label from the local database.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.latest.animation.Easing;
import com.github.mikephil.latest.charts.BarChart;
import com.github.mikephil.latest.components.AxisBase;
import com.github.mikephil.latest.components.XAxis;
import com.github.mikephil.latest.data.BarData;
import com.github.mikephil.latest.data.BarDataSet;
import com.github.mikephil.latest.data.BarEntry;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.formatter.IAxisValueFormatter;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.interfaces.datasets.IBarDataSet;
import com.github.mikephil.latest.utils.ViewPortHandler;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_mobile.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_mobile.dataset.budgetmybill_annualgoal_chartdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Budgetmybill_Annualchart_Fragment extends Fragment implements View.OnClickListener
{
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	String languageCode;
	
	/**
	 * Goal rows from the last fetch; the goal total shown on screen is the sum of their saving
	 * values.
	 */
	public ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
	/**
	 * Rebuilt on each load with exactly two rows in a fixed order: index 0 is the saved amount and
	 * index 1 is the remaining amount; the x-axis labels and bar positions rely on this order.
	 */
	public ArrayList<budgetmybill_annualgoal_chartdataset> Arraybudgetanuallychartdata = new ArrayList<budgetmybill_annualgoal_chartdataset>();
	/**
	 * Holds the saved amount and the period start as strings; an empty string means the value was
	 * not sent and its parsing step is skipped.
	 */
	Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
	Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();
	Budgetmybill_AnnualGoalFragment.BudgetannuallyAdapter budgetannuallyAdapter;
	
	TextView tv_modulename,tv_editmode,tv_back,tv_totalsavinggoalvalue,tv_percentachievevalue,tv_periodvalue,tv_currentmonthlysavingvalue;
	LinearLayout lisavingtipsmepiechartlegends;
	private RelativeLayout.LayoutParams layoutparams;
	/**
	 * Both sums are reset at the start of onPostExecute, so a second load does not add onto the
	 * previous total.
	 */
	double totalsavingvalue = 0,savedvalue = 0;
	

	
	private Typeface tf;
	protected String[] mChartContents;
	
	DBHelper DBNew=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_annualchart, container, false);
		
		try
		{
			globalvariables=(GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			
			// These header views are looked up in the host activity's layout, not in rootView, so
			// the activity must provide these ids.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
			
			tv_totalsavinggoalvalue = (TextView) rootView.findViewById(R.id.tv_totalsavinggoalvalue);
			tv_percentachievevalue = (TextView) rootView.findViewById(R.id.tv_percentachievevalue);
			tv_periodvalue = (TextView) rootView.findViewById(R.id.tv_periodvalue);
			tv_currentmonthlysavingvalue = (TextView) rootView.findViewById(R.id.tv_currentmonthlysavingvalue);
			lisavingtipsmepiechartlegends = (LinearLayout) rootView.findViewById(R.id.lisavingtipsmepiechartlegends);
			
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_Annual_Goal), languageCode));
			tv_editmode.setVisibility(View.GONE);
			
			// The chart must be bound before the task starts, because onPostExecute configures and
			// fills it.
			mChart = (BarChart) rootView.findViewById(R.id.chart1);
			
			// Without a connection no task runs, and the value views keep whatever the layout
			// gives them.
			if (GlobalAccess.haveNetworkConnection(getActivity())) 
			{
				System.out.println("first time loading data");	
				loadbudgetanuallytask loadTask=new loadbudgetanuallytask();
				// Must be set before execute(), because onPreExecute uses it as the context of the
				// progress dialog.
				loadTask.applicationContext=getActivity();
				loadTask.execute();
			}
			else
			{
				GlobalAccess.Networkalertmessage(getActivity());
			}
			
			globalvariables.findAlltexts(rootView);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return rootView;
	}
	
	
	private class loadbudgetanuallytask extends AsyncTask<Void, Void,String>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		
		@Override
		protected void onPreExecute() 
		{
			try
			{
				// The wait text is looked up through the label database in the stored language.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}	
		}

		@Override
		protected String doInBackground(Void... params) 
		{
			try
			{
				// The login token is read from preferences on the background thread and passed
				// with the account number.
				String token = sharedpref.loadPreferences("logintoken");
				String strResponse = WebServicesPost.loadbudgetannualygoal(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),token);

				Budgetmybill_annuallygoal_handler dataHandler = new Budgetmybill_annuallygoal_handler();
				dataHandler.setParserObjIntoObj(strResponse);
				Arraybudgetanuallydata = dataHandler.fetchbudgetmybillannualdata();
				// If the request or parsing throws, both fields keep their earlier values.
				// onPostExecute then reports the failure instead of using them.
				saveddata = dataHandler.fetchbudgetmybillannualchartdata();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
			// An empty string marks success; only a null result makes onPostExecute show the
			// network alert.
			return "";
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			try
			{
				// The dialog is closed before the result is checked, so it is dismissed on failure
				// as well.
				progressdialog.cancel(); 				
				if(result == null)
				{
					GlobalAccess.Networkalertmessage(getActivity());
					return;
				}
				totalsavingvalue = 0;
				savedvalue = 0;
				
				// If no saving value was sent, savedvalue stays 0 and the summary shows $0.00.
				if(!saveddata.getSaving().equalsIgnoreCase(""))
				{
					savedvalue = Double.parseDouble(saveddata.getSaving());
				}
				
				if(Arraybudgetanuallydata.size()>0)
				{
					for (int i = 0; i < Arraybudgetanuallydata.size(); i++) 
					{
						// Empty saving values are skipped rather than parsed; for example "100",
						// "" and "50.5" give a total of 150.5.
						if(!Arraybudgetanuallydata.get(i).getSavingValue().equalsIgnoreCase(""))
						{
							totalsavingvalue = totalsavingvalue + Double.parseDouble(Arraybudgetanuallydata.get(i).getSavingValue());
						}
					}
					
					DecimalFormat formatTwoDecimalValue = new DecimalFormat("#0.00");
					tv_totalsavinggoalvalue.setText("$"+formatTwoDecimalValue.format(totalsavingvalue));
					tv_currentmonthlysavingvalue.setText("$"+formatTwoDecimalValue.format(savedvalue));
					
					// The total must be positive to avoid dividing by zero; a negative saved value
					// also falls to the 0% text. For example, saved 75 and total 300 give "25.0%".
					if(savedvalue >=0 && totalsavingvalue>0)
					{
						double percentvalue = (savedvalue / totalsavingvalue ) * 100;
						formatTwoDecimalValue = new DecimalFormat("#0.0");
						tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+" "+formatTwoDecimalValue.format(percentvalue) +"% "
									+ DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
					}
					else
					{
						tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) +" "+"0"+"% "
								+ DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
					}
					
					
					if (!Arraybudgetanuallychartdata.isEmpty()) 
					{
						Arraybudgetanuallychartdata.clear();	
					}
					
					
					// These two percentages feed the legend rows; with saved 75 and total 300 they
					// are 25.00% saved and 75.00% remaining.
					double savedPercent = (savedvalue / totalsavingvalue ) * 100;
					
					double remainingPercent = ((totalsavingvalue-savedvalue)/ totalsavingvalue  ) * 100;
					
					formatTwoDecimalValue = new DecimalFormat("#0.00");
					budgetmybill_annualgoal_chartdataset savedChartData = new budgetmybill_annualgoal_chartdataset();
					savedChartData.setChartvalue(savedvalue);
					savedChartData.setColorvalue(Color.parseColor("#006500"));
					savedChartData.setChartdescription(DBNew.getLabelText("ML_DREvent_Lbl_Savings", languageCode));
					savedChartData.setPercentvalue(""+formatTwoDecimalValue.format(savedPercent)+"%");
					Arraybudgetanuallychartdata.add(savedChartData);
					
					budgetmybill_annualgoal_chartdataset remainingChartData = new budgetmybill_annualgoal_chartdataset();
					// When savings exceed the goal, the remaining amount is clamped to 0 instead
					// of going negative; the bar entries below use the same clamp.
					if((totalsavingvalue-savedvalue)>=0)
					{
						remainingChartData.setChartvalue((totalsavingvalue-savedvalue));
					}
					else
					{
						remainingChartData.setChartvalue(0);
					}
					remainingChartData.setColorvalue(Color.parseColor("#E34C4D"));
					remainingChartData.setChartdescription(DBNew.getLabelText("ML_BILLING_Label_Target", languageCode));
					remainingChartData.setPercentvalue("("+formatTwoDecimalValue.format(remainingPercent)+"%"+")");
					Arraybudgetanuallychartdata.add(remainingChartData);

					// Builds the legend from the two rows; it depends on totalsavingvalue being
					// summed above.
					savingtipspiechart(Arraybudgetanuallychartdata);
						
					// Declared final so the anonymous axis formatter can read it; index 0 is the
					// savings label and index 1 the target label.
					final ArrayList<String> xVals = new ArrayList<String>();
					
					for (int i = 0; i < Arraybudgetanuallychartdata.size(); i++) 
					{
						xVals.add(Arraybudgetanuallychartdata.get(i).getChartdescription());
					}				
					
					mChart.getDescription().setEnabled(false);
					mChart.getAxisLeft().setEnabled(false);
					mChart.getAxisLeft().setSpaceTop(20);
					mChart.getAxisRight().setEnabled(false);
					mChart.setDrawBorders(false);
					mChart.setBorderColor(Color.WHITE);
					mChart.setGridBackgroundColor(Color.WHITE);
					mChart.getAxisRight().setDrawLabels(false);
					mChart.setDrawGridBackground(false);				
					mChart.getAxisLeft().setDrawGridLines(true);
					mChart.getAxisLeft().setStartAtZero(true);
					mChart.setDoubleTapToZoomEnabled(false);
					mChart.setPinchZoom(false);

					XAxis xAxis = mChart.getXAxis();
					xAxis.setDrawGridLines(false);
					xAxis.setGranularity(1f);
					xAxis.setValueFormatter(new IAxisValueFormatter()
					{
						@Override
						public String getFormattedValue(float value, AxisBase axis) {

							try{
								// The axis value is rounded to the nearest index; any value
								// outside 0 and 1 throws, and the catch gives an empty label.
								return xVals.get(Math.round(value));
							}catch (Exception e) {

								return "";
							}
						
						}

						
					});
					mChart.setBackgroundColor(Color.WHITE);
					mChart.getLegend().setEnabled(false);
					// Both the Y and X animations run for 2500 ms when the chart is shown.
					mChart.animateY(2500);
					mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
					
					ArrayList<BarEntry> entries = new ArrayList<>();
					// x positions 0 and 1 match the indexes in xVals, so each bar sits under its
					// own label.
					entries.add(new BarEntry(0f, (float) savedvalue));
					
					if((totalsavingvalue-savedvalue)>=0)
					{
					entries.add(new BarEntry(1f, (float) (totalsavingvalue-savedvalue)));
					}
					else
					{
						entries.add(new BarEntry(1f, 0));
					}
					
					for (int i = 0; i < entries.size(); i++) 
					{
						System.out.println("----chart values :"+(i+1)+" "+entries.get(i).toString());	
					}
					
					BarDataSet set = new BarDataSet(entries, "");
					ArrayList<Integer> colors = new ArrayList<Integer>();
		            // Colours are applied in entry order: the first goes to the saved bar and the
		            // second to the remaining bar. The legend swatches take their colours from the
		            // chart rows, not from this list.
		            colors.add(Color.rgb(89,141,104));
		            colors.add(Color.rgb(227,76,77));
		            set.setColors(colors);
		        
		            
		            ArrayList<IBarDataSet> iBarDataSet = new ArrayList<>();
					iBarDataSet.add(set);
					
					BarData data = new BarData(iBarDataSet);
					data.setValueFormatter(new MyValueFormatter());
					data.setValueTextSize(11f);
					mChart.setData(data);
					// Passing null clears any earlier highlight before the chart is redrawn.
					mChart.highlightValues(null);
					// The axis position is set after the data, and invalidate() then redraws with
					// all settings in place.
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					mChart.invalidate();
					
				}
				else
				{
					// No goal rows: the totals show zero, the legend is emptied and a message
					// dialog is shown. The period text cleared here can still be set by the period
					// block below.
					DecimalFormat formatTwoDecimalValue = new DecimalFormat("#0.00");
					tv_periodvalue.setText("");
					tv_totalsavinggoalvalue.setText("$"+"0");
					tv_currentmonthlysavingvalue.setText("$"+formatTwoDecimalValue.format(savedvalue));
					
					tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) +" "+"0"+"% "
							+ DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
					
					lisavingtipsmepiechartlegends.removeAllViews();
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
				
				// The period line runs after both branches. A start of "Mar" in year N becomes
				// "Feb" of year N+1 after subtracting one month and adding one year, so the range
				// spans twelve months.
				if(!saveddata.getSavingPeriod().equalsIgnoreCase(""))
				{
					String fromdate = saveddata.getSavingPeriod();
					// The server's date-time text is reformatted into the "MMM yyyy" form that the
					// parse below expects.
					fromdate = globalvariables.userdateformattoshow(fromdate,"MM/dd/yyyy hh:mm:ss aa","MMM yyyy");
					Calendar calendar = Calendar.getInstance(); // creates a new calendar instance
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM yyyy");
					String strtodate = "";
					
					Date date=null;
					 
					try 
					{
						// If parsing fails, date stays null and setTime throws; the outer catch
						// then ends the method and the period line is not set.
						date = simpleDateFormat.parse(fromdate);
					}
					catch (ParseException e) 
					{
						e.printStackTrace();
					}
					 
					calendar.setTime(date);  // assigns calendar to given date 

					calendar.add(Calendar.MONTH, -1);
					calendar.add(Calendar.YEAR, +1);
					strtodate = simpleDateFormat.format(calendar.getTime());
					
					// The first three characters are the month abbreviation, which setMonth
					// localizes; the rest (a space and the year) is appended unchanged.
					tv_periodvalue.setText(setMonth(fromdate.substring(0,3))+fromdate.substring(3)+" - "+setMonth(strtodate.substring(0,3))+strtodate.substring(3));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clears the legend container and adds one row per chart entry: a 40x40 colour swatch followed
	 * by text such as "Savings  $75.00". When the goal total is not positive, no row is added.
	 */
	public void savingtipspiechart(ArrayList<budgetmybill_annualgoal_chartdataset> Arraybudgetanuallychartdata)
	{
		try
		{
			// Clearing first keeps repeated loads from stacking duplicate legend rows.
			lisavingtipsmepiechartlegends.removeAllViews();
			
			for (int i = 0; i < Arraybudgetanuallychartdata.size(); i++) 
			{
				if(totalsavingvalue > 0)
				{
					LinearLayout saningvaluelegendsllayout = new LinearLayout(getActivity());
					saningvaluelegendsllayout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams saningvaluelegendsllayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					saningvaluelegendsllayoutparams.topMargin = 15;
					saningvaluelegendsllayout.setLayoutParams(saningvaluelegendsllayoutparams);

					LinearLayout saningvaluelegendslayout = new LinearLayout(getActivity());
					saningvaluelegendslayout.setOrientation(LinearLayout.HORIZONTAL);
					saningvaluelegendslayout.setGravity(Gravity.CENTER_VERTICAL);
					LinearLayout.LayoutParams saningvaluelegendslayoutlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					saningvaluelegendslayout.setLayoutParams(saningvaluelegendslayoutlayoutparams);

					LinearLayout.LayoutParams saningvaluelegendslayoutparams = new LinearLayout.LayoutParams(40, 40);
					ImageView saningvaluelegendsimg = new ImageView(getActivity());
					saningvaluelegendsimg.setBackgroundColor(Arraybudgetanuallychartdata.get(i).getColorvalue());
					saningvaluelegendsimg.setLayoutParams(saningvaluelegendslayoutparams);
					saningvaluelegendslayout.addView(saningvaluelegendsimg);

					LinearLayout.LayoutParams saningvaluelegendsdescriptionparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					saningvaluelegendsdescriptionparams.leftMargin = 10;
					TextView saningvaluelegendsdescriptiontv = new TextView(getActivity());
					saningvaluelegendsdescriptiontv.setLayoutParams(saningvaluelegendsdescriptionparams);
					saningvaluelegendsdescriptiontv.setTextColor(Color.parseColor("#000000"));
					saningvaluelegendsdescriptiontv.setTextSize(12);
					
					DecimalFormat formatTwoDecimalValue = new DecimalFormat("#0.00");
					saningvaluelegendsdescriptiontv.setText(Arraybudgetanuallychartdata.get(i).getChartdescription()+"  $"+formatTwoDecimalValue.format(Arraybudgetanuallychartdata.get(i).getChartvalue()));
					
					saningvaluelegendsdescriptiontv.setTypeface(null, Typeface.NORMAL);
					saningvaluelegendslayout.addView(saningvaluelegendsdescriptiontv);

					saningvaluelegendsllayout.addView(saningvaluelegendslayout);
					lisavingtipsmepiechartlegends.addView(saningvaluelegendsllayout);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	     
	}
	
	/**
	 * Bar value labels print the float in Java's default text form, so a value of 75 shows as "$
	 * 75.0".
	 */
	public class MyValueFormatter implements IValueFormatter 
	{

	    @Override
	    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) 
	    {
	        return "$ " + value * 100 / 100;
	    }
	}
	
	public void onClick(View v) 
	{
		
	}	

	/**
	 * Assigned in onCreateView and used only from onPostExecute.
	 */
	private BarChart mChart;
	
	/**
	 * Checks the month abbreviations in calendar order and takes the first one the input contains.
	 * Input that matches no month, or a lookup that throws, returns the input unchanged.
	 */
	public String setMonth(String monthyear)
	{
		try
		{
			if(monthyear.contains("Jan"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
			}
			else if(monthyear.contains("Feb"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
			}
			else if(monthyear.contains("Mar"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
			}
			else if(monthyear.contains("Apr"))
			{
				monthyear = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
			}
			else if(monthyear.contains("May"))
			{
				monthyear = DBNew.getLabelText("ML_Month_May", languageCode);
			}
			else if(monthyear.contains("Jun"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
			}
			else if(monthyear.contains("Jul"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
			}
			else if(monthyear.contains("Aug"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
			}
			else if(monthyear.contains("Sep"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
			}
			else if(monthyear.contains("Oct"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
			}
			else if(monthyear.contains("Nov"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
			}
			else if(monthyear.contains("Dec"))
			{
				monthyear = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return monthyear;
	}


}
