/*
 * Shows a customer dashboard: a horizontally scrolling grid of module tiles whose order and on/off
 * flags live in shared preferences, a pager of banner, weather and message pages, a time-of-day
 * greeting and a logoff dialog. On each resume, unless the session time is complete,
 * Metertypedatatask fetches the customer's properties and saves the zip code and related values.
 * It then starts loader 10, which fetches the server's tile order, the mail count and the
 * dashboard messages into static fields. When that loader finishes, IntitializeGridview builds the
 * tiles and the pager pages. Dragging a tile saves the new order, and confirming logoff starts
 * loader 0, which posts that order to the server.
 */
package com.solsavo.scm_mobile.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.dynamicgridview.RecyclerViewAdapter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.Handler.PropertyDetailhandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_mobile.dataset.DashBoardBannerContent;
import com.solsavo.scm_mobile.dataset.DashBoardMessage;
import com.solsavo.scm_mobile.dataset.Dashboard_moduleorderdataset;
import com.solsavo.scm_mobile.dataset.MultipleDashboardMessage;
import com.solsavo.scm_mobile.fragments.DashboardBannerFragment;
import com.solsavo.scm_mobile.fragments.DashboardMessageFragment;
import com.solsavo.scm_mobile.fragments.DashboardWeatherFragment;
import com.solsavo.scm_mobile.helper.OnStartDragListener;
import com.solsavo.scm_mobile.helper.SimpleItemTouchHelperCallback;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.Interfaces;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the settings button and as the callbacks of loader 0, the
 * one that saves the dashboard order on logoff; loader 10 uses separate anonymous callbacks.
 */
public class Dashboard_Screen extends BaseActivity implements View.OnClickListener,
		LoaderManager.LoaderCallbacks<String> {

	/**
	 * Supplies label text by key and language code, and the per-feature show flags that decide
	 * which tiles are built.
	 */
	public DBHelper DBNew = null;
	private Button iv_setting_dots;
	/**
	 * Static so that the static loader classes below read and write the same preferences; it is
	 * assigned in onCreate, so those loaders depend on onCreate having run first.
	 */
	public static SharedprefStorage sharedpref;
	private TextView txtWelcomeName;
	private ArrayList<DynGridViewItemData> itemList = null;
	private Dialog progressdialog;
	ViewPagerAdapter adapter;
	private GlobalAccess globalvariables;
	private RecyclerView rView;
	private GridLayoutManager gv = null;
	boolean mToggleFavs = false;
	private Bundle savedInstanceState = null;
	/**
	 * Modules built from the saved order, in display order; cleared and rebuilt by each
	 * IntitializeGridview call and reordered in place by drag swaps, whose result is written back
	 * to preferences.
	 */
	private ArrayList<Dashboard_moduleorderdataset> positionorder = new ArrayList<Dashboard_moduleorderdataset>();
	/**
	 * Parallel arrays split from the saved comma lists: module ids, and at the same index the
	 * 'true'/'false' flag for that module.
	 */
	private String[] orderArray, ActiveorderArray;
	private String order, activeorder;
	DashboardMessageFragment dashMessageFragment;
	DashboardBannerFragment dashboardBannerFragment;
	DashboardWeatherFragment dashboardWeatherFragment;
	/**
	 * Filled by the notification loader on its background thread and read in onLoadFinished; it is
	 * cleared before each fill, so an empty weather table removes the weather page.
	 */
	static ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetailArray = new ArrayList<CustomDashBoardorderDetail_Dataset>();
	/**
	 * Assigned only when the server's fourth table has at least two rows, so it stays null until
	 * such a response arrives.
	 */
	static ArrayList<MultipleDashboardMessage> multiDashboardMessage;
	/**
	 * Billing, outage and high-usage messages, in that order; each is replaced only when its table
	 * is non-empty, so an older message is kept when a later response lacks that table.
	 */
	static DashBoardMessage message1, message2, message3;
	static DashBoardBannerContent bannerContent;
	public String languageCode;

	/**
	 * Unread count taken from the "Inbox" row of the mail-count response.
	 */
	public static int inboxcount;
	/**
	 * True until the notification loader has rebuilt the tile order from the server once;
	 * SaveDasboardOrdertask sets it back to true, so the load after a logoff rebuilds the order
	 * again. Being static, it outlives the activity.
	 */
	static boolean firsttime = true;
	ViewPager vPager;
	/**
	 * Pager pages in display order; the adapter's getCount and getItem read it directly, so it
	 * must be rebuilt before notifyDataSetChanged is called.
	 */
	ArrayList<DashboardFragmentTypes> fragmentTypes;
	float widthDp;
	/**
	 * Smaller of the screen's width and height in dp; the 720 dp threshold below chooses between
	 * the phone and tablet layouts, and it does not change on rotation.
	 */
	private float smallestWidth;
	private RelativeLayout lay_notifications;
	private TextView txtHeader;
	private Button pageOne, pageTwo,pageDashboardOne,pageDashboardThree,pageDashboardTwo;

	/**
	 * Colors the page indicator buttons to match the pager page being shown.
	 */
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			// Resets all three indicators to gray first, so only the one for the current page ends
			// up colored.
			pageDashboardOne.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
			pageDashboardThree.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
			pageDashboardTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));

			// Before the first load the list is empty and get(position) would throw.
			if (fragmentTypes!=null&&fragmentTypes.size()>0) {
				
			
			// BANNER lights pageDashboardOne, WEATHER lights pageDashboardTwo and MESSAGE lights
			// pageDashboardThree, whatever their positions in the pager.
			if (fragmentTypes.get(position)==DashboardFragmentTypes.BANNER) {
				pageDashboardOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
			}else if (fragmentTypes.get(position)==DashboardFragmentTypes.WEATHER) {
				pageDashboardTwo.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
			}else if (fragmentTypes.get(position)==DashboardFragmentTypes.MESSAGE) {
				pageDashboardThree.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
			}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	/**
	 * Guards creation of the pager adapter so it happens once; later loads only notify the
	 * existing adapter.
	 */
	boolean dashboardMessageLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard_screen1);
		try {
			this.globalvariables = (GlobalAccess) this.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);

			DBNew = DBHelper.getInstance(this);
			// Kept so it can be passed as the args bundle when the loaders are started later.
			this.savedInstanceState = savedInstanceState;
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// Starts fetching chart colors only when the shared ColorHandler has none cached yet.
			callColorService(this);
			/******************************************************/
			iv_setting_dots = (Button) findViewById(R.id.iv_setting_dots);
			txtWelcomeName = (TextView) findViewById(R.id.txtWelcomeName);
			txtHeader = (TextView) findViewById(R.id.txtHeader);
			setMicroPhone();
			pageOne = (Button) findViewById(R.id.pageOne);
			pageTwo = (Button) findViewById(R.id.pageTwo);
			pageDashboardOne = (Button) findViewById(R.id.pageDashboardOne);
			pageDashboardTwo = (Button) findViewById(R.id.pageDashboardTwo);
			pageDashboardThree = (Button) findViewById(R.id.pageDashboardThree);

			// A collective status of "1" hides the second page button; geticonposition also leaves
			// out the Services tile in that case.
			if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
				pageTwo.setVisibility(View.GONE);
			} else {
				pageTwo.setVisibility(View.VISIBLE);
			}

			vPager = (ViewPager) findViewById(R.id.vpPager);
			vPager.addOnPageChangeListener(onPageChange);
			// Keeps up to three pages alive off screen, enough for all three page kinds, so their
			// fragments keep the data pushed to them.
			vPager.setOffscreenPageLimit(3);
			lay_notifications = (RelativeLayout) findViewById(R.id.lay_notifications);
			fragmentTypes = new ArrayList<Dashboard_Screen.DashboardFragmentTypes>();
			/********** Define display size for tablet *****************/
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Converts pixels to dp; for example, 1080 px at density 3.0 gives 360 dp.
			widthDp = displayMetrics.widthPixels / displayMetrics.density;
			float heightDp = displayMetrics.heightPixels
					/ displayMetrics.density;
			// Taking the minimum makes the result the same in portrait and landscape.
			smallestWidth = Math.min(widthDp, heightDp);
			/**************************/
			setComponent(this);
			// Set color code for status bar
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = this.getWindow();
				window.setFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(
						R.color.apptheme_primary_color));
			}

			/********************** Set RecyclerView value ****/
			if (sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase(
					"false")) {

				// In the "false" view mode, screens wider than 720 dp get three horizontal rows
				// and no position bar, while smaller screens get two rows. In the other mode the
				// top bar replaces the notifications area, with three rows.
				if (smallestWidth > 720) {
					gv = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
					findViewById(R.id.layDashboardPosition).setVisibility(
							View.GONE);
				} else {
					gv = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
				}

			} else {
				findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
				lay_notifications.setVisibility(View.GONE);
				gv = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
			}

			rView = (RecyclerView) findViewById(R.id.recycler_view);

			// The grid's size does not depend on its content, which lets RecyclerView skip
			// relayout when items change.
			rView.setHasFixedSize(true);
			rView.setLayoutManager(gv);

			// These helpers may replace gv with a new row count for the current orientation.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				portrateView();

			} else {
				landScapeView();
			}

			// for Default Welcome text

			setDashBoardText();

			global_access.findAlltexts((ViewGroup) this.findViewById(android.R.id.content));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	private void callColorService(Context context) {
		ColorHandler mColorHandler = ColorHandler.getInstance();

		if (!mColorHandler
				.validateArrayList(mColorHandler.getArrayChartColorDataSet())) {
			mColorHandler.getChartColorAsync(context);

		}
	}

	/**
	 * Chooses the greeting by hour: 4 to 11 gives the morning text, 12 to 16 the noon text, and
	 * every other hour the evening text; for example, 18 gives evening. The same text goes to both
	 * the welcome label and the header.
	 */
	private void setDashBoardText() {
		try {
			Calendar c = Calendar.getInstance();
			int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
			if (timeOfDay >= 4 && timeOfDay < 12) {

				txtWelcomeName
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Morning),
								languageCode)
								+ ", " + sharedpref.loadPreferences(Constant.CUSTNAME));
				txtHeader
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Morning),
								languageCode)
								+ ", " + sharedpref.loadPreferences(Constant.CUSTNAME));

			} else if (timeOfDay >= 12 && timeOfDay < 17) {

				txtWelcomeName
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Noon), languageCode)
								+ ", " + sharedpref.loadPreferences(Constant.CUSTNAME));
				txtHeader
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Noon), languageCode)
								+ ", " + sharedpref.loadPreferences(Constant.CUSTNAME));

			} else if (timeOfDay >= 17) {

				txtWelcomeName
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Evening_Greet),
								languageCode)
								+ ", "
								+ sharedpref.loadPreferences(Constant.CUSTNAME));
				txtHeader
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Evening_Greet),
								languageCode)
								+ ", "
								+ sharedpref.loadPreferences(Constant.CUSTNAME));

			} else {
				// Reached only for hours 0 to 3, which reuse the evening greeting.
				txtWelcomeName
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Evening_Greet),
								languageCode)
								+ ", "
								+ sharedpref.loadPreferences(Constant.CUSTNAME));
				txtHeader
						.setText(DBNew.getLabelText(
								getString(R.string.DashBoard_Evening_Greet),
								languageCode)
								+ ", "
								+ sharedpref.loadPreferences(Constant.CUSTNAME));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The speech recognizer's result list is ordered best match first, so only the first entry
		// is lowercased and passed to commonspeech.
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String searchText = result.get(0).toLowerCase();
				commonspeech(searchText);
			}
			break;
		}
		}
	}

	/**
	 * Added logoff dialog for cancel and yes option.
	 * 
	 */
	@Override
	public void logoff() {
		// Shows a bottom-anchored confirm dialog; "yes" saves the order when online and returns to
		// the login screen, while "no" just cancels it.
		try {
			final Dialog logout = new Dialog(this, R.style.DialogSlideAnim);
			logout.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logout.setContentView(R.layout.dialog_logout);
			TextView tv_are_you_sure = (TextView) logout
					.findViewById(R.id.tv_are_you_sure);
			TextView tv_yes = (TextView) logout.findViewById(R.id.tv_yes);
			TextView tv_no = (TextView) logout.findViewById(R.id.tv_no);

			tv_are_you_sure.setText(DBNew.getLabelText(
					getString(R.string.Common_Confirm_Logout), languageCode));
			tv_yes.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes),
					languageCode));
			tv_no.setText(DBNew.getLabelText(
					getString(R.string.Efficiency_registration_rdb_pool),
					languageCode));

			WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
			wmlp.copyFrom(logout.getWindow().getAttributes());
			wmlp.gravity = Gravity.BOTTOM;
			wmlp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
					this.getResources().getDimension(R.dimen.dialog_logout_width));
			wmlp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, this.getResources()
					.getDimension(R.dimen.dialog_logout_height));
			logout.getWindow().setAttributes(wmlp);
			logout.setCancelable(true);
			logout.show();

			tv_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// When online, loader 0 is started; this activity's onCreateLoader turns it
					// into SaveDasboardOrdertask, which posts the tile order. When offline, only
					// the session code is cleared.
					logout.dismiss();
					/**
					 * Saves the dashboard order on the server before leaving.
					 */
					if (global_access.haveNetworkConnection(Dashboard_Screen.this)) {
						getSupportLoaderManager().initLoader(0,
								savedInstanceState, Dashboard_Screen.this);
					} else {
						sharedpref.savePreferences("sessioncode", "");
					}

					// Finishes the dashboard and opens the login screen with the back stack above
					// it cleared, after emptying the shared control text map.
					mactivity.finish();
					Intent i = new Intent(mactivity, Login_Screen.class);
					// close dashboard
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					((GlobalAccess) GlobalAccess.getContext())
							.getControlTextMap().clear();

					startActivity(i);
					finish();
				}
			});
			tv_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logout.cancel();
				}
			});
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			// Only the settings button is handled; it toggles the sliding menu.
			if (v == iv_setting_dots) {
				slidingMenuToggleBase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back never leaves the dashboard directly; it opens the logoff dialog.
	 */
	@Override
	public void onBackPressed() {
		try {
			logoff();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one module to positionorder when its feature flag is shown; ids outside 1 to 12 and
	 * hidden features add nothing. The position is stored one-based, and any active value other
	 * than "true" (in any case) is parsed as false.
	 */
	public void geticonposition(int moduleid, int position, String active) {
		try {
			if (moduleid == 1) {
				if (DBNew.getFeatureShowStatus("MyAccount")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_my_account);
					moduleorder.setModuleID(1);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.DashBoard_MyAccount),
									languageCode)));
					// Index 0 of the saved order becomes position 1.
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 2) {
				if (DBNew.getFeatureShowStatus("Billing")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_billing);
					moduleorder.setModuleID(2);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.DashBoard_Billing),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 3) {
				if (DBNew.getFeatureShowStatus("Usage")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_usage);
					moduleorder.setModuleID(3);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.DashBoard_Label_Usage),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 4) {
				if (DBNew.getFeatureShowStatus("ConnectMe")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_connect_me);
					moduleorder.setModuleID(4);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.ConnectMe_Dashbord_level),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 5) {
				if (DBNew.getFeatureShowStatus("Outages")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_notification_outage);
					moduleorder.setModuleID(5);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.DashBoard_Outage),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 6) {
				if (DBNew.getFeatureShowStatus("Notification")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_notifications);
					moduleorder.setModuleID(6);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(getString(R.string.DashBoard_Notification),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 7) {
				// Services also requires a collective status other than "1".
				if (DBNew.getFeatureShowStatus("Services")&&!Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_services);
					moduleorder.setModuleID(7);
					moduleorder
							.setModulename(Constant.Labeluppercase(DBNew
									.getLabelText(
											getString(R.string.Service_Dashboard_Label),
											languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 8) {
				if (DBNew.getFeatureShowStatus("Compare")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_compare_new);
					moduleorder.setModuleID(8);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.DashBoard_Compare_Spending),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			} else if (moduleid == 9&&!sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("2")) {
				if (DBNew.getFeatureShowStatus("SmartHome")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_smart_home);
					moduleorder.setModuleID(9);
					moduleorder.setModulename(Constant.Labeluppercase(DBNew
							.getLabelText(
									getString(R.string.DashBoard_SmartHome),
									languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			}
			/******** EV Resigration **********/
			else if (moduleid == 10) {
				// Electric vehicles need both the base check and the EV feature flag.
				if (isEvAvailable()) {
					if (DBNew.getFeatureShowStatus("EV")) {
						Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
						moduleorder.setIsactive(Boolean.parseBoolean(active));
						moduleorder.setModuleicon(R.string.scm_electric_vehicle);
						moduleorder.setModuleID(10);
						moduleorder.setModulename(Constant.Labeluppercase(DBNew
								.getLabelText(getString(R.string.EV),
										languageCode)));
						moduleorder.setModuleposition(position + 1);
						positionorder.add(moduleorder);
					}
				}
			}
			else if (moduleid == 11) {
				if (DBNew.getFeatureShowStatus("Efficiency")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_efficiency);
					moduleorder.setModuleID(11);
					moduleorder
							.setModulename(Constant.Labeluppercase(DBNew
									.getLabelText(
											getString(R.string.DashBoard_Energy_Efficiency),
											languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			}/*
			 * Added for footprint
			 */
			else if (moduleid == 12) {
				if (DBNew.getFeatureShowStatus("FootPrint")) {
					Dashboard_moduleorderdataset moduleorder = new Dashboard_moduleorderdataset();
					moduleorder.setIsactive(Boolean.parseBoolean(active));
					moduleorder.setModuleicon(R.string.scm_footprint);
					moduleorder.setModuleID(12);
					moduleorder
							.setModulename(Constant.Labeluppercase(DBNew
									.getLabelText(
											getString(R.string.Sliding_menu_Green_Foot_Print),
											languageCode)));
					moduleorder.setModuleposition(position + 1);
					positionorder.add(moduleorder);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds positionorder from the saved order, makes a tile for each active module and
	 * attaches or refreshes the adapter. It then adds the page-indicator scroll listener and
	 * checks whether the customer is cash only.
	 */
	@SuppressWarnings("deprecation")
	public void IntitializeGridview() {
		try {
			// Cleared so that repeated calls do not add each module again.
			if (!positionorder.isEmpty())
				positionorder.clear();
			if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {
				try {
					System.out.println("second time load data after changes");
					order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
					System.out.println("order after change : "+order);
					orderArray = order.split(",");
					activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
					System.out.println("active state after change : "+activeorder);
					ActiveorderArray = activeorder.split(",");
					Log.e(Integer.toString(orderArray.length), Integer.toString(ActiveorderArray.length));
					// The stored order is used only when the order and the active flags hold the
					// same number of entries, so each module id has its flag at the same index (a
					// drag saves only the modules shown, so fewer than 12). Any other length
					// resets both to the defaults.
					if(orderArray.length == ActiveorderArray.length){
					for (int i = 0; i < orderArray.length; i++) 
					{
						geticonposition(Integer.parseInt(orderArray[i]), i,
								ActiveorderArray[i]);
					}	
					}
					else{
						// On mismatched lengths, falls back to the default twelve-module order
						// with the default flags and builds from those.
						Constant.DASHBOARDLOADED = "1,2,3,4,5,6,7,8,9,10,11,12" ;
						sharedpref.savePreferences(Constant.DASHBOARDLOADED,Constant.DASHBOARDLOADED);
						sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,Constant.DEFAULT_ACTIVE_VALUE);
						order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
						System.out.println("order before change : "+order);
						orderArray = order.split(",");
						activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
						System.out.println("active state before change : "+activeorder);
						ActiveorderArray = activeorder.split(",");
						for (int i = 0; i < orderArray.length; i++) 
						{
							geticonposition(Integer.parseInt(orderArray[i]), i,
									ActiveorderArray[i]);
						}	
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// No saved order yet: default order and flags are written and used.
				System.out.println("first time load data from server");
				Constant.DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12" ;
				sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY, Constant.DEFAULT_ORDER_VALUE);
				sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);
				order = sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
				System.out.println("order before change : "+order);
				orderArray = order.split(",");
				activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
				System.out.println("active state before change : "+activeorder);
				ActiveorderArray = activeorder.split(",");
				for (int i = 0; i < orderArray.length; i++) 
				{
					geticonposition(Integer.parseInt(orderArray[i]), i,
							ActiveorderArray[i]);
				}
			}

			// Only active modules become tiles; the last argument is each module's index in
			// positionorder.
			itemList = new ArrayList<DynGridViewItemData>();

			System.out.println("POSITION ORDER SIZE: " + positionorder.size());
			for (int i = 0; i < positionorder.size(); i++) {
				if (positionorder.get(i).isIsactive()) {
					System.out.println("POSITION ORDER ACTIVE: "
							+ positionorder.get(i).getModulename());
					itemList.add(new DynGridViewItemData(
							positionorder.get(i).getModulename(), 0, 0, 0, 0,
							0, 0, false, mToggleFavs, positionorder.get(i)
									.getModuleicon(), i));
				}
			}

			// The adapter and touch helper are created on the first call only; later calls just
			// notify the existing adapter.
			if (!firstTime) {
				rcAdapter = new RecyclerViewAdapter(this, itemList,
						onStartDrag, sharedpref);
				rcAdapter.setOnItemChanged(setSwip);
				rView.setAdapter(rcAdapter);
				firstTime = true;
				// Drag support comes from the touch helper; the adapter starts drags through
				// onStartDrag and reports moves through setSwip.
				ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(
						rcAdapter);
				mItemTouchHelper = new ItemTouchHelper(callback);
				mItemTouchHelper.attachToRecyclerView(rView);
			} else {
				rcAdapter.notifyDataSetChanged();
			}

			// Recolors the pageOne and pageTwo indicator buttons from the grid's scroll position.
			rView.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,
						int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					/**
					 * Set pagination for Top Bar button
					 */
					int visibleItemCount = gv.getChildCount();
					int totalItemCount = gv.getItemCount();
					int pastVisiblesItems = gv
							.findFirstVisibleItemPosition();
					// Scrolling forwards

					if (dx > 0)

					{
							// Scrolling forward with the last tile in view lights page two; for
							// example, 6 visible from index 6 of 12 gives 12 >= 12. Otherwise page
							// one is lit once the visible count is no greater than the first
							// visible index.
							if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
								pageOne.setTextColor(getResources().getColor(
										R.color.fontawesome_gray_arrow_color));
								pageTwo.setTextColor(getResources().getColor(
										R.color.fontawesome_image_color));
							}else if (visibleItemCount <= pastVisiblesItems) {
								pageOne.setTextColor(getResources().getColor(
										R.color.fontawesome_image_color));
								pageTwo.setTextColor(getResources().getColor(
										R.color.fontawesome_gray_arrow_color));
							}


					} else {

						// Scrolling backwards
						if (sharedpref.loadPreferences("dashboard_view")
								.equalsIgnoreCase("false")) {

							// Both branches light page one, so any backward scroll in this mode
							// moves the indicator to page one.
							if (pastVisiblesItems == 2) {
								pageOne.setTextColor(getResources().getColor(
										R.color.fontawesome_image_color));
								pageTwo.setTextColor(getResources().getColor(
										R.color.fontawesome_gray_arrow_color));
							} else {
								pageOne.setTextColor(getResources().getColor(
										R.color.fontawesome_image_color));
								pageTwo.setTextColor(getResources().getColor(
										R.color.fontawesome_gray_arrow_color));
							}
						} else {

							// In the other mode, page one lights only once the first visible tile
							// index is 0 or 1.
							if (pastVisiblesItems <= 1) {
								pageOne.setTextColor(getResources().getColor(
										R.color.fontawesome_image_color));
								pageTwo.setTextColor(getResources().getColor(
										R.color.fontawesome_gray_arrow_color));
							}

						}

					}

				}
			});

			/***** Check cash-only customer start *****/

			if (global_access.haveNetworkConnection(this)) {
				// The customer type check runs only with a network connection; otherwise the
				// network alert is shown.
				getCustomerType getCustomerType = new getCustomerType();
				getCustomerType.applicationContext = this;
				getCustomerType.execute();

			} else {
				global_access.Networkalertmessage(this);
			}

			/***** Check cash-only customer end *****/
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
	}
	/**
	 * Returns 0 for a normal customer and 1 for cash only. Any failure, empty response or missing
	 * result also yields 1.
	 */
	private class getCustomerType extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			
			try {
				
				/*
				 * The customer number is read from the preferences
				 */
				String response = WebServicesPost.getCashOnlyCustomer(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
				// The result field holds a JSON array encoded as a string, so it is parsed a
				// second time; only the first row's EStatus is read, and "NORM" in any case means
				// normal.
				if (response != null && !TextUtils.isEmpty(response)) {
					JSONObject responseObject = new JSONObject(response);
					String resString=responseObject.optString("GetCustomerStatusMobResult");
					if (resString != null && !TextUtils.isEmpty(resString)) {
						JSONArray statusRows = new JSONArray(resString);
						// An empty array makes optJSONObject(0) null, and the resulting exception
						// is caught, so the task falls through to the cash-only result.
						if(statusRows.optJSONObject(0).getString("EStatus").equalsIgnoreCase("NORM"))
						{
							return 0; /* Normal */
						}
						else
						{
							return 1; /* Cash Only */
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			/** Without a normal status the customer is treated as cash only */
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Stores the result in Constant.CASHCUSTOMER_FLAG on the main thread.
				if(result==0){
					Constant.CASHCUSTOMER_FLAG = 0;
				} else {
					Constant.CASHCUSTOMER_FLAG = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*************
	 * swipe
	 *******************/

	OnStartDragListener onStartDrag = new OnStartDragListener() {

		// Hands the pressed holder to the touch helper created in IntitializeGridview, so a drag
		// cannot start before that helper exists.
		@Override
		public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
			mItemTouchHelper.startDrag(viewHolder);

		}
	};
	/**
	 * The adapter reports each step of a drag through positionChanged and calls onDrop when the
	 * tile is released.
	 */
	Interfaces.SetItemSwapped setSwip = new Interfaces.SetItemSwapped() {

		@Override
		public void positionChanged(int fromPosition, int toPosition) {

			itemChanged(fromPosition, toPosition);// swap list

		}

		@Override
		public void onDrop() {
			rcAdapter.notifyDataSetChanged();
		}

	};

	/**
	 * Swaps two entries in positionorder, then saves the ids and active flags as comma lists. For
	 * example, ids 1,2,3 swapped at 0 and 1 save "2,1,3" with "true,true,true". positionorder must
	 * be non-empty, or trimming the last comma throws.
	 */
	public void itemChanged(int positionOne, int positionTwo) {
		try {
			Collections.swap(positionorder, positionOne, positionTwo);
		} catch (Exception e) {
			// A swap outside the list's range is only logged, and the unchanged order is still
			// saved below.
			System.out.println("positionOne: " +positionOne+ "-------" +positionTwo);
			for (int i = 0; i < positionorder.size(); i++) {
				System.out.println("positionorder: " +positionorder.get(i).getModuleID());
			}
		}
		String moduleIds = "";
		for (Dashboard_moduleorderdataset module : positionorder)// updated position
		{
			moduleIds += module.getModuleID() + ",";
		}
		moduleIds = moduleIds.substring(0, moduleIds.length() - 1);
		System.out.println("updated position: " +moduleIds);
		sharedpref.savePreferences(Constant.DASHBOARDLOADED, moduleIds);
		String active_state = "";
		for (Dashboard_moduleorderdataset module : positionorder) {
			active_state += module.isactive + ",";
		}
		active_state = active_state.substring(0, active_state.length() - 1);
		System.out.println("updated active state : " +active_state);
		// Also updates the value that IntitializeGridview's reset paths write as the active flags.
		Constant.DEFAULT_ACTIVE_VALUE = active_state;
		sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,
				active_state);

	}

	/********** Swipe code below ****************/
	RecyclerViewAdapter rcAdapter;
	/**
	 * Created together with the adapter on the first IntitializeGridview call.
	 */
	ItemTouchHelper mItemTouchHelper;

	/**
	 * Instance flag, false until the adapter is first set; it is separate from the static
	 * firsttime.
	 */
	boolean firstTime;


	/**
	 * Runs when the activity handles a configuration change itself instead of being recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		// Checks the orientation of the screen
		getWidth();
		try {
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				landScapeView();

			} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Rotating to portrait refreshes the property data, unless the session time is
				// complete, before applying the portrait layout.
				if (globalvariables.Sessiontimecomplete) {

				} else {
					if (global_access.haveNetworkConnection(this)) {
						Metertypedatatask mettypedata = new Metertypedatatask();
						mettypedata.applicationContext = this;
						mettypedata.execute(sharedpref
								.loadPreferences(Constant.CUSTID));
					} else {
						global_access.Networkalertmessage(this);
					}
				}
				portrateView();

			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Landscape: with smallest width under 720 dp, the top bar shows and the notifications and
	 * position bar hide, and the grid is unchanged; otherwise the grid gets two rows. Exactly 720
	 * dp takes the else branch here, while onCreate uses a strict greater-than.
	 */
	public void landScapeView() {
		if (sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase(
				"false")) {

			if (smallestWidth < 720) {
				findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
				lay_notifications.setVisibility(View.GONE);
				findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
			} else {

				gv = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
				rView.setLayoutManager(gv);
				if (rcAdapter != null) {
					rcAdapter.notifyDataSetChanged();
				}
				findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);

			}

		} else {
			gv = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
			rView.setLayoutManager(gv);
			if (rcAdapter != null) {
				rcAdapter.notifyDataSetChanged();
			}
		}
		// Notifies the adapter once more after any layout change; it is null until the first
		// IntitializeGridview call.
		if (rcAdapter != null) {
			rcAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Portrait: under 720 dp the top bar hides and the notifications and position bar show;
	 * otherwise the grid gets three rows and the position bar hides.
	 */
	public void portrateView() {
		if (sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase(
				"false")) {

			if (smallestWidth < 720) {
				findViewById(R.id.topbarlayout).setVisibility(View.GONE);
				lay_notifications.setVisibility(View.VISIBLE);
				findViewById(R.id.layDashboardPosition).setVisibility(
						View.VISIBLE);

			} else {
				gv = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
				rView.setLayoutManager(gv);
				if (rcAdapter != null) {
					rcAdapter.notifyDataSetChanged();
				}
				findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);

			}
		} else {
			gv = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
			rView.setLayoutManager(gv);
			if (rcAdapter != null) {
				rcAdapter.notifyDataSetChanged();
			}
		}
		if (rcAdapter != null) {
			rcAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Refetches properties on every resume unless the session time is complete, which in turn
	 * reruns the dashboard loader.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getWidth();
		try {
			if (!globalvariables.Sessiontimecomplete) {
				if (global_access.haveNetworkConnection(this)) {
					Metertypedatatask mettypedata = new Metertypedatatask();
					mettypedata.applicationContext = this;
					mettypedata.execute(sharedpref
							.loadPreferences(Constant.CUSTID));
				} else {
					global_access.Networkalertmessage(this);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the customer's property list, picks one property and saves its zip code (and, with a
	 * saved account, coordinates and meter type). It then starts loader 10 to load the dashboard
	 * data.
	 */
	private class Metertypedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// If a dialog is already showing it is reused; the return only ends onPreExecute,
				// and the task still runs.
				if (progressdialog != null && progressdialog.isShowing()) {
					return;
				} else {
					progressdialog = new Dialog(applicationContext,
							R.style.progress_dialog);
					progressdialog.setCancelable(false);
					progressdialog.setContentView(R.layout.customprogressdialog);
					TextView loadingMsg = (TextView) progressdialog
							.findViewById(R.id.id_tv_loadingmsg);
					DBHelper dbNew = DBHelper.getInstance(applicationContext);
					SharedprefStorage sharedpref = SharedprefStorage
							.getInstance(applicationContext);
					String languageCode = sharedpref
							.loadPreferences(Constant.LANGUAGE_CODE);
					// The dialog's message is a label key held in the view's tag, translated for
					// the saved language.
					loadingMsg.setText(dbNew.getLabelText(
							(String) loadingMsg.getTag(), languageCode));
					progressdialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					progressdialog.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Any failure leaves the empty string, which sends onPostExecute to the alert branch.
			String response = "";
			try {
				String activeuser_token = sharedpref
						.loadPreferences("logintoken");
				response = WebServicesPost.getMeterType(params[0], activeuser_token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// An empty reply or an empty JSON array shows a try-again alert and builds the
				// grid from the saved order.
				if (!result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase("[]")) {

					PropertyDetailhandler propertyHandler = new PropertyDetailhandler();
					propertyHandler.setParserObjIntoObj(result);
					globalvariables.arrayuserproperty = propertyHandler
							.fetchJobsList();
					setPropertyHideShow(propertyHandler.fetchJobsList().size());
					String zipcode = "";
					int index = 0;
					// Without a saved account number, the last property with a non-empty default
					// address id is used, or index 0 if none has one; for example, with only index
					// 1 set, index 1 is chosen.
					if (sharedpref.loadPreferences("accountnumber")
							.equalsIgnoreCase("")) {
						for (int i = 0; i < globalvariables.arrayuserproperty
								.size(); i++) {
							if (!globalvariables.arrayuserproperty.get(i)
									.getDefaultAddressId().toString()
									.equalsIgnoreCase("")) {
								index = i;
							}
						}
						System.out.println("zipcode id" + index);
						zipcode = globalvariables.arrayuserproperty.get(index)
								.getZipCode();
						sharedpref.savePreferences(Constant.Zipcode, zipcode);
					} else {
						// With an account number, the last matching property is chosen. MeterType
						// is saved on every pass, so the last property's meter type is what
						// remains.
						for (int i = 0; i < globalvariables.arrayuserproperty
								.size(); i++) {

							if (globalvariables.arrayuserproperty.get(i)
									.getAccountNumber()
									.toString()
									.equalsIgnoreCase(
											sharedpref.loadPreferences("accountnumber"))) {
								index = i;
							}
							String metterType = globalvariables.arrayuserproperty
									.get(i).getMeterType();
							sharedpref.savePreferences("MeterType", metterType);

						}
						System.out.println("zipcode id" + index);
						Constant.Lattitude = globalvariables.arrayuserproperty
								.get(index).getLatitude();
						Constant.Longitude = globalvariables.arrayuserproperty
								.get(index).getLongitude();
						zipcode = globalvariables.arrayuserproperty.get(index)
								.getZipCode();
						sharedpref.savePreferences(Constant.Zipcode, zipcode);
					}
					// initLoader reuses a loader that already has the same id, so onLoadFinished
					// destroys loader 10 to make the next call load afresh.
					getSupportLoaderManager().initLoader(10, savedInstanceState,
							new LoaderManager.LoaderCallbacks<String>() {

								@Override
								public Loader<String> onCreateLoader(int id,
										Bundle args) {
									GetNotificationCountAndDasboardOrdertask loadTask = new GetNotificationCountAndDasboardOrdertask(
											Dashboard_Screen.this);
									// An AsyncTaskLoader does not start loading by itself;
									// forceLoad starts it.
									loadTask.forceLoad();
									return loadTask;
								}

								@Override
								public void onLoadFinished(
										Loader<String> loader, String data) {
									try{
									// Built here because the loader has just written the server
									// order to preferences.
									IntitializeGridview();
									// Pages are rebuilt in the order banner, weather, message,
									// each added only when it has content.
									fragmentTypes.clear();

									if (bannerContent != null
											&& !bannerContent.getBannerContent()
													.isEmpty()) {
										fragmentTypes
												.add(DashboardFragmentTypes.BANNER);
										pageDashboardOne.setVisibility(View.VISIBLE);
									}
									if (weatherDetailArray != null
											&& weatherDetailArray.size() > 0) {
										pageDashboardTwo.setVisibility(View.VISIBLE);
										fragmentTypes
												.add(DashboardFragmentTypes.WEATHER);
									}

									// Adds at most one MESSAGE page, for the first enabled
									// category whose text is non-empty. While
									// multiDashboardMessage is still null this loop throws, and
									// the catch below cancels the dialog and rebuilds the grid.
									for (int i = 0; i < multiDashboardMessage.size(); i++) {
										if (multiDashboardMessage.get(i).getName().equalsIgnoreCase("Outage")){
											if (multiDashboardMessage.get(i).isValue() && !message2.getOutageMessage().isEmpty()){
										fragmentTypes
										.add(DashboardFragmentTypes.MESSAGE);
										pageDashboardThree.setVisibility(View.VISIBLE);
										break;
											}
										} else if (multiDashboardMessage.get(i).getName().equalsIgnoreCase("Billing")) {
											if (multiDashboardMessage.get(i).isValue() && !message1.getBillingMessage().isEmpty()) {
												fragmentTypes
														.add(DashboardFragmentTypes.MESSAGE);
												pageDashboardThree.setVisibility(View.VISIBLE);
												break;
											}
										} else if (multiDashboardMessage.get(i).getName().equalsIgnoreCase("Usage")) {
											if (multiDashboardMessage.get(i).isValue() && !message3.getHighUsage().isEmpty()) {
												fragmentTypes
														.add(DashboardFragmentTypes.MESSAGE);
												pageDashboardThree.setVisibility(View.VISIBLE);
												break;
											}
										}
									}
									
									if (!dashboardMessageLoaded) {
										adapter = new ViewPagerAdapter(
												getSupportFragmentManager());
										vPager.setAdapter(adapter);
										dashboardMessageLoaded = true;

									}

									// Fragments receive data only once getItem has created them;
									// until then they are null and are skipped.
									if (dashMessageFragment != null) {
										dashMessageFragment.setMessagesToText(
												message1, message2, message3);
									}
									if (dashboardWeatherFragment != null) {
										dashboardWeatherFragment
												.setWeatherText(weatherDetailArray);
									}
									if (dashboardBannerFragment != null) {
										dashboardBannerFragment
												.setImage(bannerContent);
									}

									// Tells the pager that the page count may have changed.
									adapter.notifyDataSetChanged();
									getSupportLoaderManager().destroyLoader(10);
									if (progressdialog != null) {

										progressdialog.cancel();

									}
									}catch(Exception e)
									{
										if (progressdialog != null) {

											progressdialog.cancel();

										}
										IntitializeGridview();
										e.printStackTrace();
									}

									// The dialog is cancelled whichever path was taken above.
									if (progressdialog != null) {

										progressdialog.cancel();

									}

								}

								@Override
								public void onLoaderReset(Loader<String> loader) {

								}
							});
					// Cancels the dialog after 5 seconds even if the loader has not finished yet.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (progressdialog != null) {

								progressdialog.cancel();

							}
						}
					}, 5000);

				} else {
					progressdialog.cancel();
					globalvariables.showAlert(Dashboard_Screen.this, DBNew
							.getLabelText(
									Dashboard_Screen.this
											.getString(R.string.Common_Message),
									languageCode), Constant.MSG_TRY_AGAIN, 1,
							DBNew.getLabelText(
									Dashboard_Screen.this
											.getString(R.string.Common_OK),
									languageCode), "");
					IntitializeGridview();

				}
			} catch (Exception e) {
				progressdialog.cancel();
				globalvariables.showAlert(Dashboard_Screen.this, DBNew
						.getLabelText(
								Dashboard_Screen.this
										.getString(R.string.Common_Message),
								languageCode), Constant.MSG_TRY_AGAIN, 1,
						DBNew.getLabelText(
								Dashboard_Screen.this
										.getString(R.string.Common_OK),
								languageCode), "");
				IntitializeGridview();

			}
		}
	}

	private void getWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Tile width is a third of the screen width less 10 px; for example, 1080 px gives 350.
		Constant.DASHBOARD_WIDTH = (displaymetrics.widthPixels / 3) - 10;
	}

	/**
	 * [Start] GetNotificationCountAndDasboardOrdertask
	 */

	public static class GetNotificationCountAndDasboardOrdertask extends
			AsyncTaskLoader<String> {

		String customerResultDashboard = "";
		/**
		 * Static list of order details from the server; only the first element's order is used.
		 */
		static ArrayList<CustomDashBoardorderDetail_Dataset> wholeCustomerResultDashboard;
		String message = "";

		public GetNotificationCountAndDasboardOrdertask(Context context) {
			super(context);
		}

		/**
		 * Makes three service calls. If any call fails, the order falls back to all twelve ids and
		 * message stays empty, so parsing it throws and nothing below is updated. Returns the raw
		 * mail-count reply.
		 */
		@Override
		public String loadInBackground() {
			String notificationcount = "";
			try {
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String CustomerID = sharedpref
						.loadPreferences(Constant.CUSTID);
				String activetoken = sharedpref
						.loadPreferences("logintoken");
				/**
				 * [Start] COde for CustomerDashBoardorderDetail
				 */
				wholeCustomerResultDashboard = WebServicesPost
						.CustomerDashBoardorderDetail(CustomerID, "0", "",
								activetoken, accountnumber, sharedpref
										.loadPreferences(Constant.Zipcode));
				// An empty detail list throws here, which selects the default order.
				customerResultDashboard = wholeCustomerResultDashboard.get(0)
						.getOrder().toString();

				/**
				 * [END] COde for CustomerDashBoardorderDetail
				 */

				notificationcount = WebServicesPost.getMailCount(accountnumber);
				// Dashboard Msg

				String noofrecord = Constant.OFFSETVALUE;

				message = WebServicesPost.getDashboardMessage(accountnumber,
						noofrecord, sharedpref
								.loadPreferences("sessioncode"),
						sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences(Constant.Zipcode),
						sharedpref.loadPreferences(Constant.CityName),
						sharedpref.loadPreferences(Constant.StateName),
						sharedpref.loadPreferences(Constant.CountryName));
			} catch (Exception e) {
				customerResultDashboard = "1,2,3,4,5,6,7,8,9,10,11,12";
			}
			try {
				/****************************************/
				JSONObject obj = new JSONObject(message);

				// Table holds billing, Table1 outage and Table2 high usage, read into message1 to
				// message3; Table3 is the banner, Table4 holds the per-category toggles and
				// Weather holds the weather rows.
				JSONArray messageArray = obj.optJSONArray("Table");
				JSONArray messageoutage = obj.optJSONArray("Table1");
				JSONArray messagehighUsage = obj.optJSONArray("Table2");
				JSONArray Bannercontent = obj.optJSONArray("Table3");
				JSONArray messagevalue = obj.optJSONArray("Table4");
				JSONArray getWeather = obj.optJSONArray("Weather");
				if (messageArray != null && messageArray.length() > 0) {
					message1 = new DashBoardMessage(
							messageArray.optJSONObject(0));

				}
				if (messageoutage != null && messageoutage.length() > 0) {
					message2 = new DashBoardMessage(
							messageoutage.optJSONObject(0));

				}
				if (messagehighUsage != null && messagehighUsage.length() > 0) {
					message3 = new DashBoardMessage(
							messagehighUsage.optJSONObject(0));

				}
				if (Bannercontent != null && Bannercontent.length() > 0) {
					bannerContent = new DashBoardBannerContent(
							Bannercontent.optJSONObject(0));

				}
				// Requires at least two toggle rows before the list is replaced.
				if (messagevalue != null && messagevalue.length() > 1) {
					multiDashboardMessage = new ArrayList<MultipleDashboardMessage>(messagevalue.length());
					for (int i = 0; i < messagevalue.length(); i++) {
						multiDashboardMessage
								.add(new MultipleDashboardMessage(messagevalue
										.optJSONObject(i)));
					}
				}
				weatherDetailArray.clear();
				if (getWeather != null && getWeather.length() > 0) {
					for (int i = 0; i < getWeather.length(); i++) {
						weatherDetailArray
								.add(new CustomDashBoardorderDetail_Dataset(
										getWeather.optJSONObject(i)));
					}
				}

				// A non-numeric unread count throws here, and the catch then skips the order
				// rebuild below, leaving firsttime set.
				JSONArray array = new JSONArray(notificationcount);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						if (array.optJSONObject(i).optString("NName")
								.equalsIgnoreCase("Inbox")) {
							inboxcount = Integer.parseInt(array
									.optJSONObject(i).optString("UnreadStatus"));
						}
					}
				}
				/**
				 * [Start] Here will set ListView Order
				 */

				if (firsttime) {// loignlaunch
					// Runs once per login: the server's order becomes the saved order, with every
					// id the server lists marked active and every missing id appended as inactive.
					firsttime = false;
					Log.e("customerResultDashboard", customerResultDashboard);
					String custentereddashboardorderstring = customerResultDashboard;
					String[] totalarray = custentereddashboardorderstring
							.split(",");

					String active_state = "";
					// One "true," is added per server id; both branches add the same text.
					for (int i = 0; i < totalarray.length; i++) {
						if (i == totalarray.length - 1) {
							active_state += "true" + ",";
						} else {
							active_state += "true" + ",";
						}
					}
					// Then one "false" is added for each of the remaining 12 minus n ids, the last
					// without a comma; for example, "3,1,5" gives three trues and nine falses.
					// When the server lists all 12, the string keeps a trailing comma, which split
					// ignores.
					for (int i = 0; i < 12 - totalarray.length; i++) {
						if (i == 12 - totalarray.length - 1) {
							active_state += "false";
						} else if (i == 0) {
							active_state += "false" + ",";
						} else {
							active_state += "false" + ",";
						}

					}
					if (!custentereddashboardorderstring
							.equalsIgnoreCase("")) {
						// An empty server order makes every module active instead.
						custentereddashboardorderstring += ",";
					} else
						active_state = "true,true,true,true,true,true,true,true,true,true,true,true";
					// Append every module id missing from the server order
					for (int i = 1; i <= 12; i++) {
						// For example, "3,1,5" becomes "3,1,5,2,4,6,7,8,9,10,11,12" once this loop
						// ends.
						boolean isListed = false;
						for (int j = 0; j < totalarray.length; j++) {
							if (totalarray[j].equalsIgnoreCase(Integer
									.toString(i))) {
								isListed = true;
								break;
							}
						}
						if (!isListed) {
							custentereddashboardorderstring += Integer
									.toString(i) + ",";
						}
					}

					// Drops the final comma left by the append loop. Both saved strings must hold
					// as many entries as each other, or IntitializeGridview discards them and
					// resets to the default order.
					custentereddashboardorderstring = custentereddashboardorderstring
							.substring(0,
									custentereddashboardorderstring.length() - 1);

					/**
					 * [Start] Updalted position save sharedpref
					 */

					sharedpref.savePreferences(
							Constant.DASHBOARDLOADED,
							custentereddashboardorderstring);
					// Saved together with the order so both lists keep the same length.
					sharedpref.savePreferences(
							Constant.DEFAULT_ACTIVE_KEY,
							active_state);
					System.out.println("updated active state from post : "+active_state);
					/**
					 * [END] Updalted position save sharedpref
					 */
				}
				/** [END] Here will set ListVIew Order */
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return notificationcount;
		}

	}

	/** [START] Save Dasboard Order task **/
	public static class SaveDasboardOrdertask extends
			AsyncTaskLoader<String> {

		public SaveDasboardOrdertask(Context context) {
			super(context);
		}

		/**
		 * Posts the saved order with mode "1", as against "0" when fetching, after prefixing each
		 * id, so that "2,1,3" is sent as "Module2,Module1,Module3". It also resets firsttime so
		 * the next dashboard load rebuilds the order from the server.
		 */
		@Override
		public String loadInBackground() {
			try {
				firsttime = true;
				/** [Start] Prepare to SAVE order */

				StringBuffer buff = new StringBuffer();
				String order = sharedpref
						.loadPreferences(Constant.DASHBOARDLOADED);
				String active_state = sharedpref
						.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);

				String[] orderArray = order.split(",");
				for (int sub = 0; sub < orderArray.length; sub++) {
					buff.append("Module" + orderArray[sub] + ",");

				}
				String moduleList = buff.toString();
				moduleList = moduleList.substring(0, moduleList.length() - 1);
				/** Service Call to Save Dashboard order . */
				try {
					String accountnumber = sharedpref
							.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					String CustomerID = sharedpref
							.loadPreferences(Constant.CUSTID);
					String activetoken = sharedpref
							.loadPreferences("logintoken");
					// Service failures are silently ignored; the order is not retried.
					WebServicesPost.CustomerDashBoardorderDetail(
							CustomerID, "1", moduleList, activetoken,
							accountnumber, sharedpref
									.loadPreferences(Constant.Zipcode));
				} catch (Exception e) {

				}
				/** [END] Prepare to SAVE order */

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		/**
		 * The session code is cleared whenever the loader is stopped, for example when the
		 * activity stops.
		 */
		@Override
		protected void onStopLoading() {
			super.onStopLoading();
			sharedpref.savePreferences("sessioncode", "");

		}
	}

	/** [END] Save ListView order task **/

	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		// Only loader 0 uses these callbacks, so the id is ignored.
		SaveDasboardOrdertask savetask = new SaveDasboardOrdertask(this);
		savetask.forceLoad();
		return savetask;
	}

	/**
	 * The save loader's result is not used.
	 */
	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {

	}

	/**
	 * Backs the pager with fragmentTypes, one cached fragment per page kind.
	 */
	public class ViewPagerAdapter extends FragmentStatePagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Each kind returns the same cached fragment, so the activity can push new data
			// through its fields; the fallback empty fragment is not reached with the three enum
			// values.
			switch (fragmentTypes.get(pos)) {
			case MESSAGE:
				if (dashMessageFragment == null) {
					dashMessageFragment = new DashboardMessageFragment();
					return dashMessageFragment;
				} else {
					return dashMessageFragment;
				}

			case WEATHER:
				if (dashboardWeatherFragment == null) {
					dashboardWeatherFragment = new DashboardWeatherFragment();
					return dashboardWeatherFragment;
				} else {
					return dashboardWeatherFragment;
				}

			case BANNER:
				if (dashboardBannerFragment == null) {
					dashboardBannerFragment = new DashboardBannerFragment();
					return dashboardBannerFragment;
				} else {
					return dashboardBannerFragment;
				}

			default:
				break;
			}
			return new Fragment();

		}

		@Override
		public int getCount() {
			return fragmentTypes.size();
		}

	}

	/**
	 * Page kinds for the pager; their order in fragmentTypes is set by onLoadFinished.
	 */
	enum DashboardFragmentTypes {

		MESSAGE, WEATHER, BANNER;

	}

}
