/*
 * Shows and edits a business profile for the stored utility account: building size and type,
 * counts, areas and yes/no features such as solar panels or an elevator. On create the screen
 * binds its views, then a background task fetches the saved profile and the two pick lists of
 * business sizes and types, which fill the code-to-name maps, the dialog item arrays and every
 * field. The size and type dialogs share one selected-id field and write the chosen name into a
 * read-only style text box. Submit reads the boxes back into a dataset, turning names back into
 * codes, and a second background task posts it.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DrawableClickListener;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_AboutMyBusiness extends BaseActivity {

	Context mContext;

	TextView tv_hvac, tv_electrical, tv_water, tv_server, tv_area_size, tv_lot_size,
			closebutton, tv_back,tv_accountnumbervalue_myaccount;
	Button bt_submit;
	LinearLayout ll_business_type, ll_business_size, ll_gen_cap;
	EditText et_business_size, et_business_type, et_emp_no, et_offc_area,
			et_lot_size, et_floors, et_restroom, et_area_size, et_gen_cap;
	SwitchButton sb_server, sb_electrical, sb_water, sb_hvac, sb_solarpanel,
			sb_elevator, sb_swimming_pool;

	/**
	 * Holds the first row of the server's Table array; the fetch task sets it and the save task
	 * replaces it with the response row, and it stays null until one of them parses a row.
	 */
	JSONObject userdataObject;
	public GlobalAccess globalvariables;

	//bidirectional map
	BidirectionalMap<String, String> BusinessSizeList = new BidirectionalMap<String, String>();
	/**
	 * Each map is keyed by MasterCode with the display Name as value, so get turns a stored code
	 * into the text shown and getKey turns the shown text back into the code sent on submit.
	 */
	BidirectionalMap<String, String> BusinessTypeList = new BidirectionalMap<String, String>();

	//is from myaccount or not
	Boolean isMyAccount = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_account__about_my_business);

		try {
			mContext = this;
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(mContext);
			// A failure in this block is only logged, so later calls on sharedpref or DBNew may
			// throw if it failed.
			DBNew = DBHelper.getInstance(mContext);

            languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// initialize view
		intializeview();

		// The extra defaults to false when absent; when true, the close button is hidden and the
		// success alert does not leave for the dashboard.
		try {
			// here is from myaccount page
			isMyAccount = getIntent().getBooleanExtra("fromMyAccount", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// close button action
		if (isMyAccount) {
			closebutton.setVisibility(View.GONE);
		}

		//set account number
		tv_accountnumbervalue_myaccount.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

		// ------------------get about my business value
		// service----------------------------//
		try {
			// Without a connection the fields stay empty and the pick lists stay null until the
			// screen is reopened.
			if (globalvariables.haveNetworkConnection(this)) {
				getAboutMyHomewebservicetask aboutMyHomewebservicetask = new getAboutMyHomewebservicetask();
				aboutMyHomewebservicetask.applicationContext = mContext;
				aboutMyHomewebservicetask.execute();
			} else {
				globalvariables.Networkalertmessage(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//do drawable click
		try {
			// Each key is looked up in the label table in the current language, so the tooltip
			// text comes from the database rather than from resources.
			drawableclick(tv_hvac, "ML_AboutMyBusiness_Info_HVACSystem");
			drawableclick(tv_server, "ML_AboutMyBusiness_Info_ServerRoom");
			drawableclick(tv_water,
					"ML_AboutMyBusiness_Info_PlumbingWaterSystem");
			drawableclick(tv_electrical,
					"ML_AboutMyBusiness_Info_ElectricalSystem");
			drawableclick(tv_area_size,
					"ML_AboutMyBusiness_Info_LandscapeAreaSize");
			drawableclick(tv_lot_size, "ML_AboutMyBusiness_Info_LotSize");
		} catch (Exception e) {
			e.printStackTrace();
		}

		//switchbutton action of solorpanel
		sb_solarpanel
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						try {
							// The generating capacity row is visible only while the solar panel
							// switch is on; the fetch task also fires this listener when it sets
							// the switch.
							if (sb_solarpanel.isChecked()) {
								ll_gen_cap.setVisibility(View.VISIBLE);
							} else {
								ll_gen_cap.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		//click business type
		ll_business_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

				alert.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select",languageCode)+ " "+ DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessType",languageCode));
				// The dialog opens with row 0 checked, so the id is reset to match; if the user
				// taps Done without touching a row, the first entry is used.
				bussiness_size_selected_id = "1";

				alert.setSingleChoiceItems(BusinessTypeList_item, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									// The id is the 1-based row number as text, for example the
									// third row gives "3".
									bussiness_size_selected_id = ""
											+ (which + 1);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				alert.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done",languageCode),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									// The name is found only when a row's MasterCode equals its
									// 1-based position string; otherwise get finds nothing and the
									// box receives that result.
									et_business_type.setText(BusinessTypeList.get(bussiness_size_selected_id));
									Constant.keyboardhide(MyAccount_AboutMyBusiness.this);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				// Cancel only dismisses, so the box keeps its previous value and the shared id is
				// reset again the next time either dialog opens.
				alert.setNegativeButton(DBNew.getLabelText(getResources().getString(R.string.Common_Cancel),languageCode),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert.create().show();
			}
		});

		//click business size
		ll_business_size.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

				alert.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select",languageCode)+ " "+DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessSize",languageCode));
				// The same shared id field as the type dialog is reused here, so the reset is
				// needed each time to stop a stale choice from the other dialog carrying over.
				bussiness_size_selected_id = "1";

				alert.setSingleChoiceItems(BusinessSizeList_item, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {

									bussiness_size_selected_id = ""
											+ (which + 1);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				alert.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done",languageCode),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									et_business_size.setText(BusinessSizeList.get(bussiness_size_selected_id));
									Constant.keyboardhide(MyAccount_AboutMyBusiness.this);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				alert.setNegativeButton(DBNew.getLabelText(getResources().getString(R.string.Common_Cancel),languageCode),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert.create().show();

			}
		});

		// click submit button
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MyAccount_AboutMyBusiness_dataset aboutmybusiness = new MyAccount_AboutMyBusiness_dataset();
				try {

					try {

						// The shown name is turned back into its MasterCode; if that throws, an
						// empty code is sent instead.
						aboutmybusiness.setBusinessSize(BusinessSizeList.getKey(et_business_size.getText().toString()));
					} catch (Exception e) {
						aboutmybusiness.setBusinessSize("");
						e.printStackTrace();
					}

					try {
						aboutmybusiness.setBusinessType(BusinessTypeList.getKey(et_business_type.getText().toString()));
					} catch (Exception e) {
						aboutmybusiness.setBusinessType("");
						e.printStackTrace();
					}

					// Text boxes are sent as typed, including empty strings for fields the user
					// left blank.
					aboutmybusiness.setNoOfEmployees(et_emp_no.getText().toString());
					aboutmybusiness.setOfficeArea(et_offc_area.getText().toString());
					aboutmybusiness.setLotSize(et_lot_size.getText().toString());
					aboutmybusiness.setNoOfFloors(et_floors.getText().toString());
					aboutmybusiness.setNoOfRestrooms(et_restroom.getText().toString());
					aboutmybusiness.setLandcapeArea(et_area_size.getText().toString());
					// Each switch is sent as "1" when on and "0" when off.
					aboutmybusiness.setHasSolarPanels((sb_solarpanel.isChecked() ? "1": "0"));
					aboutmybusiness.setGeneratingCapacity(et_gen_cap.getText().toString());
					aboutmybusiness.setHasElevator((sb_elevator.isChecked() ? "1" : "0"));
					aboutmybusiness.setHasHVACSystem((sb_hvac.isChecked() ? "1" : "0"));
					aboutmybusiness.setHasElectricalSystem((sb_electrical.isChecked() ? "1" : "0"));
					aboutmybusiness.setHasPlumingWaterSystem((sb_water.isChecked() ? "1" : "0"));
					aboutmybusiness.setHasServerRoom((sb_server.isChecked() ? "1" : "0"));
					aboutmybusiness.setHasSwimmingPool((sb_swimming_pool.isChecked() ? "1": "0"));

				} catch (Exception e) {
					e.printStackTrace();
				}

				//--------------submit about my home webservices-----------------------//
				try {
					// The dataset is built even when offline, but it is only posted when a
					// connection is present.
					if (globalvariables.haveNetworkConnection(MyAccount_AboutMyBusiness.this)) {
						setAboutMyHomewebservicetask aboutMyHomewebservicetask = new setAboutMyHomewebservicetask();
						aboutMyHomewebservicetask.applicationContext = mContext;
						aboutMyHomewebservicetask.execute(aboutmybusiness);
					} else {
						globalvariables.Networkalertmessage(MyAccount_AboutMyBusiness.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
        View rootView = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) rootView);
	}

	// get getset value to edit text
	void setedit(String key, EditText editText) {
		try {
			// A missing key makes optString return an empty string, so the box keeps its current
			// text; a null userdataObject throws, which is caught and logged.
			if (userdataObject.optString(key) != null
					&& !userdataObject.optString(key).equalsIgnoreCase("")) {
				editText.setText(userdataObject.optString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// get getset value to switch button
	void setswitchbutton(String key, SwitchButton switchButton) {
		try {
			// Only the text true, in any letter case, turns the switch on; any other value,
			// including a missing key or "1", turns it off.
			if (Boolean.parseBoolean(userdataObject.optString(key)))
				switchButton.setChecked(true);
			else
				switchButton.setChecked(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------- tooltip -----------------------------------//
	void drawableclick(final TextView textview, final String toolTip) {
		// The touch listener fires only for touches on the right-hand drawable of the label, and
		// it returns true to consume that touch.
		textview.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(textview) {
			@Override
			public boolean onDrawableClick() {
				alertmessage(
						DBNew.getLabelText(toolTip, languageCode), false);
				return true;
			}
		});
	}

	public void alertmessage(String msg, final Boolean isFinish) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setTitle(DBNew.getLabelText(getResources().getString(R.string.Common_Message),languageCode));
			// Html.fromHtml renders the markup and the concatenation with an empty string turns
			// the result into plain text, so tags are removed but no styling is kept.
			alert.setMessage(""
					+ Html.fromHtml(msg))
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getResources().getString(R.string.Common_OK),languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									// The screen closes and the dashboard opens only for success
									// alerts when not entered from My Account; tooltips and error
									// alerts just dismiss.
									if (isFinish&&!isMyAccount) {
										finish();
										moveToDeshboard();
									}
								}
							});

			alert.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------------------------------------------
	// ---------------------------------------------------- Initialize view

	void intializeview() {
		try {
			bt_submit = (Button) findViewById(R.id.bt_submit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ll_gen_cap = (LinearLayout) findViewById(R.id.ll_gen_cap);
			ll_business_size = (LinearLayout) findViewById(R.id.ll_business_size);
			ll_business_type = (LinearLayout) findViewById(R.id.ll_business_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_hvac = (TextView) findViewById(R.id.tv_hvac);
			tv_electrical = (TextView) findViewById(R.id.tv_electrical);
			tv_water = (TextView) findViewById(R.id.tv_water);
			tv_server = (TextView) findViewById(R.id.tv_server);
			tv_area_size = (TextView) findViewById(R.id.tv_area_size);
			tv_lot_size = (TextView) findViewById(R.id.tv_lot_size);
			tv_accountnumbervalue_myaccount=(TextView)findViewById(R.id.tv_accountnumbervalue_myaccount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			et_business_size = (EditText) findViewById(R.id.et_business_size);
			et_business_type = (EditText) findViewById(R.id.et_business_type);
			et_emp_no = (EditText) findViewById(R.id.et_emp_no);
			et_offc_area = (EditText) findViewById(R.id.et_offc_area);
			et_lot_size = (EditText) findViewById(R.id.et_lot_size);
			et_floors = (EditText) findViewById(R.id.et_floors);
			et_restroom = (EditText) findViewById(R.id.et_restroom);
			et_area_size = (EditText) findViewById(R.id.et_area_size);
			et_gen_cap = (EditText) findViewById(R.id.et_gen_cap);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			sb_solarpanel = (SwitchButton) findViewById(R.id.sb_solarpanel);
			sb_elevator = (SwitchButton) findViewById(R.id.sb_elevator);
			sb_hvac = (SwitchButton) findViewById(R.id.sb_hvac);
			sb_electrical = (SwitchButton) findViewById(R.id.sb_electrical);
			sb_water = (SwitchButton) findViewById(R.id.sb_water);
			sb_server = (SwitchButton) findViewById(R.id.sb_server);
			sb_swimming_pool = (SwitchButton) findViewById(R.id.sb_swimming_pool);
		} catch (Exception e) {
			e.printStackTrace();
		}

		closebutton = (TextView) findViewById(R.id.closebutton);
		// Back only finishes this screen, while close keeps it on the stack and starts the
		// dashboard on top of it.
		tv_back = (TextView) findViewById(R.id.tv_back);

		// click - back button
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// click - closeModule button
		closebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					moveToDeshboard();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	//move to dashboard
	private void moveToDeshboard() {
		try {
			Constant.keyboardhide(MyAccount_AboutMyBusiness.this);

			// The logged-in flag is saved before starting the dashboard.
			sharedpref.savePreferences(globalvariables.ISALREADYLOGGED,true);
			startActivity(new Intent(mContext, Dashboard_Screen.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// save business datawebservice call
	private class setAboutMyHomewebservicetask extends AsyncTask<MyAccount_AboutMyBusiness_dataset, Void, Integer> {
		protected Context applicationContext;
		/**
		 * This stays empty when the request throws, which makes the JSON parse in onPostExecute
		 * fail.
		 */
		String result = "";
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getResources().getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		@Override
		protected Integer doInBackground(MyAccount_AboutMyBusiness_dataset... params) {

			try {

				// The account number, session code and login token are read from shared
				// preferences at call time, not when the task was created.
				result = WebServicesPost.setAboutMyBusiness(params[0],
						sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
						sharedpref.loadPreferences("sessioncode"),
						sharedpref.loadPreferences("logintoken"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is always 1; success or failure is judged only from result in
			// onPostExecute.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer taskResult) {
			try {
				// The dialog is cancelled first so that it does not remain on screen behind the
				// alert that follows.
				progressdialog.cancel();

                try
                {
                    // When the request failed, result is still "". Parsing throws, and the
                    // catch below shows the service-unavailable alert; the screen stays open.
                    JSONObject object = new JSONObject(result);
                    // Only the first row of Table is read; an empty array makes getJSONObject(0)
                    // throw, and the outer catch handles it.
                    JSONArray table=object.getJSONArray("Table");
                    userdataObject = table.getJSONObject(0);

					// the message is shown only when the response was parsed
					try {
						alertmessage(
								userdataObject.optString("Message"), true);
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    alertmessage(DBNew.getLabelText(getResources().getString(R.string.Common_Service_Unavailable),languageCode), false);
                }

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(taskResult);
		}

	}

	// ---------------------------webservice call for get value for business
	// tab------------//
	private class getAboutMyHomewebservicetask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		/**
		 * result and the three arrays are filled on the background thread and read only in
		 * onPostExecute; any array whose parse failed stays null.
		 */
		String result = "";
		JSONArray userdataarray = null;
		JSONArray businesstypedataarray = null;
		JSONArray businesssizedataarray = null;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getResources().getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		@Override
		protected Integer doInBackground(Void... params) {

			try {

				result = WebServicesPost.getAboutMyBusiness(
						sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
						sharedpref.loadPreferences("sessioncode"),
						sharedpref.loadPreferences("logintoken"));

				JSONObject object = new JSONObject(result);
				userdataarray = object.getJSONArray("Table");

				// Table holds the saved profile row, Table1 the business sizes and Table2 the
				// business types, each row with MasterCode and Name.
				businesssizedataarray = object.getJSONArray("Table1");
				businesstypedataarray = object.getJSONArray("Table2");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer taskResult) {
			try {
				// The dialog is cancelled before any parsing, so it closes even when every later
				// step fails.
				progressdialog.cancel();

				try {
					if (userdataarray != null) {

						if (!userdataarray.equals("[]") && !userdataarray.equals("")) {
							try {
								// An empty Table array throws here, which is caught and leaves
								// userdataObject null, so every later prefill step is skipped by
								// its own catch.
								userdataObject = userdataarray.getJSONObject(0);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					// If either list array is null, this throws and the catch below skips the
					// whole block, leaving the maps, the dialog items and all fields unset.
					BusinessSizeList_item = new String[businesssizedataarray.length()];
					BusinessTypeList_item = new String[businesstypedataarray.length()];

					for (int j = 0; j < businesssizedataarray.length(); j++) {
						// The map entry and the item array are filled in the same order, so dialog
						// row j shows the Name of JSON row j.
						BusinessSizeList.put(businesssizedataarray.getJSONObject(j).optString("MasterCode"),
								businesssizedataarray.getJSONObject(j).optString("Name"));
						BusinessSizeList_item[j] = businesssizedataarray.getJSONObject(j).optString("Name");
					}

					for (int i = 0; i < businesstypedataarray.length(); i++) {
						BusinessTypeList.put(businesstypedataarray.getJSONObject(i).optString("MasterCode"),
								businesstypedataarray.getJSONObject(i).optString("Name"));

						BusinessTypeList_item[i] = businesstypedataarray.getJSONObject(i).optString("Name");
					}
					try {
						// The stored code is shown as its name; a code missing from the map makes
						// get find nothing and the box receives that result.
						if (userdataObject.optString("BusinessSize") != null&& !userdataObject.optString("BusinessSize").equalsIgnoreCase("")) {
							et_business_size.setText(BusinessSizeList.get(userdataObject.optString("BusinessSize")));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (userdataObject.optString("BusinessType") != null&& !userdataObject.optString("BusinessType").equalsIgnoreCase("")) {
							et_business_type.setText(BusinessTypeList.get(userdataObject.optString("BusinessType")));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// These run only after both pick lists were built, so a failed list load also
					// leaves the number and switch fields empty.
					setedit("NoOfEmployees", et_emp_no);
					setedit("OfficeArea", et_offc_area);
					setedit("LotSize", et_lot_size);
					setedit("NoOfFloors", et_floors);
					setedit("NoOfRestrooms", et_restroom);
					setedit("LandcapeArea", et_area_size);
					setedit("GeneratingCapacity", et_gen_cap);
					setswitchbutton("HasSolarPanels", sb_solarpanel);

					setswitchbutton("HasElevator", sb_elevator);
					setswitchbutton("HasHVACSystem", sb_hvac);
					setswitchbutton("HasElectricalSystem", sb_electrical);
					setswitchbutton("HasPlumingWaterSystem", sb_water);
					setswitchbutton("HasServerRoom", sb_server);
					setswitchbutton("HasSwimmingPool", sb_swimming_pool);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(taskResult);
		}

	}

	/**
	 * This is the 1-based row id shared by both pick dialogs, set when a dialog opens and when a
	 * row is tapped.
	 */
	String bussiness_size_selected_id;
	/**
	 * Names for the dialog rows, in server order; both arrays stay null until the fetch task
	 * builds them.
	 */
	String[] BusinessSizeList_item = null;
	String[] BusinessTypeList_item = null;
	List<String> meterTypeHideShow = null;
}
