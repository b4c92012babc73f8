/*
 * Builds the app's left-side sliding navigation menu for an activity, shows or hides its rows from
 * feature flags read through DBHelper, and sends each row tap to a screen, a settings tab, logoff,
 * or a change-user-ID dialog. The constructor attaches the menu to the activity and then calls
 * initViewsSlidingMenu. That method looks up the rows, applies the flags through hideShowMenu and
 * the two hideShowSideMenuItems overloads, and wires the listeners. Navigation rows call
 * slidingMenuToggle before starting their target; the two expander headers animate sections with
 * expand and collapse instead. The change-user-ID dialog validates its input and runs
 * ChangeUserIdAsyncTask, which shares the dialog, progress dialog and status fields with this
 * class and signs the user out on status "1".
 */
package com.solsavo.scm_mobile.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.activity.Compare.CompareSpending_Screen;
import com.solsavo.scm_mobile.activity.ConnectMeNNWW;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.ElectricVehical.Electricvehicle_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.activity.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationActivity;
import com.solsavo.scm_mobile.activity.PrivacyPolicy_Screen;
import com.solsavo.scm_mobile.activity.Setting_Activity;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.activity.UsageRate_Screen;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_mobile.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_mobile.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * One instance owns one SlidingMenu for the context it is given. The constructor casts that
 * context to Activity and setup casts it to BaseActivity, so it must be a BaseActivity or
 * construction throws ClassCastException.
 */
@SuppressWarnings("unused")
public class SlideMenuHelper {
	/**
	 * Created in the constructor; every row and label lookup calls findViewById on it, so its
	 * layout must be set before any lookup.
	 */
	private SlidingMenu slidingMenu;
	private Context context = null;
	private DBHelper dbHelper = null;
	/**
	 * isOpen tracks the "view more" section, which setup hides, so the first tap expands it;
	 * shortcutOpen starts true, so the first tap on the shortcuts header collapses that section.
	 */
	private boolean isOpen = false, shortcutOpen = true;
	private TextAwesome iv_cross;
	private SharedprefStorage sharedpref;
	private EditText et_existing_userid, et_new_userid;
	private Button bt_submit, bt_cancel;
	private Dialog changeUserIdDialog;
	private TextView tv_userid_new, tv_enter_password, tv_view_compare_spending, tv_enter_userid,
			tv_dialog_title, tv_all_right_reserved;
	private TextAwesome tv_attachment_info;
	private View faq_bottom_div, middle_line;
	/**
	 * Status text from the latest change-user-ID response, stored here so the alert's OK button
	 * can read it after onPostExecute returns; "1" leads to sign-out.
	 */
	private String Success;
	/**
	 * Shared across task runs; onPreExecute creates a new one only when none exists or the held
	 * one is not showing.
	 */
	private ProgressDialog progressdialog;
	/**
	 * Loaded once in the constructor and used for every label lookup, so a language change made
	 * later is not reflected in this menu.
	 */
	private String languageCode;
	/**
	 * Parsed from the stored "UserID" value during setup; true hides the change-user-ID row.
	 */
	boolean userid = false;

	GlobalAccess globalvariables;

	/**
	 * Feature keys passed to DBHelper.getFeatureShowStatus; BILLING_PAYMENT_LOCATION is built from
	 * BILLING and becomes "Billing.PaymentLocation".
	 */
	public static final String MYACCOUNT = "MyAccount",
			EFFICIENCY = "Efficiency",
			NOTIFICATION = "Notification",
			SERVICES = "Services",
			OUTAGES = "Outages",
			COMPARE = "Compare",
			USAGE = "Usage",
			BILLING = "Billing",
			BILLING_PAYMENT_LOCATION = BILLING + ".PaymentLocation",
			CONNECTME = "ConnectMe", FOOTPRINT = "FootPrint",
			SMARTHOME = "SmartHome",
			EV="EV",
			POWER_RATE = "Power.Rate",
			GAS_RATE = "Gas.Rate", WATER_RATE = "Water.Rate";

	public String NotificationPreference_HideShow;
	/**
	 * Held as fields, unlike most rows, which are locals, because setPropertHideShow changes the
	 * property row after setup.
	 */
	LinearLayout linear_layout_Customer_Support,
			linear_layout_property_address;

	public SlideMenuHelper(Context context, DBHelper dbHelper) {

		this.context = context;
		this.dbHelper = dbHelper;
		sharedpref = SharedprefStorage.getInstance(context);
		// Casts the application object, so the app's Application class must be GlobalAccess or
		// this throws.
		globalvariables = ((GlobalAccess) context.getApplicationContext());
		languageCode = SharedprefStorage
				.loadPreferences(Constant.LANGUAGE_CODE);
		slidingMenu = new SlidingMenu(context);

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.15f);
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// Attaching and setMenu must both run before initViewsSlidingMenu, since every lookup
		// there searches the menu layout set on the next line.
		slidingMenu.attachToActivity((Activity) context,
				SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.sliding_menu_layout);

		initViewsSlidingMenu(context);
		// Runs after initViewsSlidingMenu, so it sees the menu with its labels and visibility
		// already applied.
		globalvariables.findAlltexts(slidingMenu);
	}

	ScrollView sc_sllidingMenu;
	LinearLayout linear_layout_hide_show, linear_layout_shortcut_hide_show;

	/**
	 * Initialize SlidingMenu;
	 * 
	 * @param context
	 */
	private void initViewsSlidingMenu(final Context context) {
		RelativeLayout topLayout = (RelativeLayout) slidingMenu
				.findViewById(R.id.relative_layout_top);
		sc_sllidingMenu = (ScrollView) slidingMenu
				.findViewById(R.id.sc_sllidingMenu);

		// Rows are final locals so the anonymous listeners below can capture them.
		final LinearLayout linear_layout_usage_rate = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_usage_rate);
		linear_layout_property_address = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_property_address);
		linear_layout_Customer_Support = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_Customer_Support);

		final LinearLayout linear_layout_settings = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_settings);
		final LinearLayout linear_layout_change_password = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_change_password);
		final LinearLayout linear_layout_change_userid = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_change_userid);
		final LinearLayout linear_layout_faq = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_faq);
		final LinearLayout linear_layout_navigate_to_home = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_navigate_to_home);
		final LinearLayout linear_layout_logoff_button = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_logoff_button);
		final LinearLayout linear_layout_view_outrages = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_view_outrages);
		final LinearLayout linear_layout_contact_utility_company = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_contact_utility_company);
		final LinearLayout linear_layout_footprint = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_footprint);
		final LinearLayout linear_layout_view_message = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_view_message);
		final LinearLayout linear_layout_view_and_pay_bill = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_view_and_pay_bill);
		final LinearLayout linear_layout_compare_spending = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_compare_spending);
		final LinearLayout linear_layout_notification_prefernce = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_notification_prefernce);
		final LinearLayout linear_layout_view_my_usage = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_view_my_usage);
		final LinearLayout linear_layout_payment_location = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_payment_location);
		final LinearLayout linear_layout_service_request = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_service_request);
		final LinearLayout linear_layout_enroll_rebate_program = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_enroll_rebate_program);
		final LinearLayout linear_layout_eye_on_appliance = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_eye_on_appliance);
		final LinearLayout linear_layout_ev = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_ev);
		final LinearLayout linear_layout_termscondition = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_termscondition);
		final LinearLayout linear_layout_privacypolicy = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_privacypolicy);
		TextView tv_version = (TextView) slidingMenu
				.findViewById(R.id.tv_version);

		tv_view_compare_spending = (TextView) slidingMenu
				.findViewById(R.id.tv_view_compare_spending);
		tv_view_compare_spending.setText(dbHelper.getLabelText(
				context.getString(R.string.DashBoard_ComapreMe_LBL),
				languageCode));

		middle_line = slidingMenu.findViewById(R.id.inbetween_line);

		tv_version.setText("Version: 6.7");

		// Hide/Show Notification Prefrence Module
		if (dbHelper.getFeatureShowStatus("MyAccount.NotificationPrefrence")) {
			linear_layout_notification_prefernce.setVisibility(View.VISIBLE);
			middle_line.setVisibility(View.VISIBLE);
		} else {
			linear_layout_notification_prefernce.setVisibility(View.GONE);
			middle_line.setVisibility(View.GONE);
		}

		LinearLayout linear_layout_view_more = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_view_more);
		LinearLayout linear_layout_shortcuts = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_shortcuts);

		linear_layout_hide_show = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_hide_show);
		// Starts hidden to match isOpen being false.
		linear_layout_hide_show.setVisibility(View.GONE);

		linear_layout_shortcut_hide_show = (LinearLayout) slidingMenu
				.findViewById(R.id.linear_layout_shortcut_hide_show);

		faq_bottom_div = slidingMenu.findViewById(R.id.faq_bottom_div);

		tv_all_right_reserved = (TextView) slidingMenu
				.findViewById(R.id.tv_all_right_reserved);
		tv_all_right_reserved.setText(Constant.getCopyRightText(context,
				languageCode));

		// Hide/Show FAQ Module/
		if (dbHelper.getFeatureShowStatus("FAQ")) {
			linear_layout_faq.setVisibility(View.VISIBLE);
			faq_bottom_div.setVisibility(View.VISIBLE);
		} else {
			linear_layout_faq.setVisibility(View.GONE);
			faq_bottom_div.setVisibility(View.GONE);
		}

		tv_all_right_reserved.setGravity(Gravity.CENTER);
		// parseBoolean returns false for null or any text other than "true" (any case), so the
		// change-user-ID row shows unless the stored value is true. If the lookup throws, userid
		// keeps its previous value, false on first setup.
		try {
			userid = Boolean.parseBoolean(dbHelper
					.getUSERIDASEMAILID("UserID"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (userid) {
			linear_layout_change_userid.setVisibility(View.GONE);
		} else {
			linear_layout_change_userid.setVisibility(View.VISIBLE);
		}

		// Runs after the FAQ and notification checks, and its notification rule replaces theirs.
		hideShowMenu(linear_layout_usage_rate, linear_layout_property_address,
				linear_layout_view_outrages,
				linear_layout_contact_utility_company,
				linear_layout_footprint, linear_layout_view_message,
				linear_layout_view_and_pay_bill,
				linear_layout_compare_spending, linear_layout_view_my_usage,
				linear_layout_payment_location,
				linear_layout_service_request,
				linear_layout_enroll_rebate_program,
				linear_layout_eye_on_appliance,
				linear_layout_ev,
				linear_layout_notification_prefernce);

		// Hide Market Type
		if (sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("2")) {
			linear_layout_eye_on_appliance.setVisibility(View.GONE);
		}
		// The activity's EV check overrides the EV feature flag; it can only hide the row, never
		// show it.
		if (!((BaseActivity)context).isEvAvailable())
			linear_layout_ev.setVisibility(View.GONE);
		// Collective status "1" hides the service-request row whatever its Services flag said.
		if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
			linear_layout_service_request.setVisibility(View.GONE);
		}
		// These icons switch between the plus and minus strings to mirror the two section states.
		final TextView iv_view_more = (TextView) slidingMenu
				.findViewById(R.id.iv_view_more);
		final TextView iv_shortcut_view_more = (TextView) slidingMenu
				.findViewById(R.id.iv_shortcut_view_more);
		linear_layout_navigate_to_home
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// When the menu is opened on the dashboard itself, the tap only closes the
						// menu instead of stacking a second dashboard; most rows below follow this
						// pattern.
						if (!(context instanceof Dashboard_Screen)) {
							Intent intent = new Intent(context,
									Dashboard_Screen.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_Customer_Support
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// Starts ConnectMeNNWW on every tap, even when it is already the current
						// screen.
						Intent intent = new Intent(context, ConnectMeNNWW.class);
						context.startActivity(intent);

					}
				});
		linear_layout_view_and_pay_bill
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof Billing_Screen)) {
							Intent intent = new Intent(context,
									Billing_Screen.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_compare_spending
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof CompareSpending_Screen)) {
							Intent intent = new Intent(context,
									CompareSpending_Screen.class);
							context.startActivity(intent);
						}
					}
				});
		linear_layout_view_my_usage
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof Usage_Screen)) {
							Intent intent = new Intent(context,
									Usage_Screen.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_view_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips isOpen before animating, so quick repeated taps alternate between collapse
				// and expand.
				if (isOpen) {

					isOpen = false;
					collapse(linear_layout_hide_show);
					iv_view_more.setText(context.getResources().getString(
							R.string.scm_updated_plus_icon));
				} else {

					isOpen = true;
					expand(linear_layout_hide_show);
					iv_view_more.setText(context.getResources().getString(
							R.string.scm_updated_minus_icon));
				}

			}
		});

		linear_layout_shortcuts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same toggle as the view-more header, but on shortcutOpen and the shortcut
				// section.
				if (shortcutOpen) {

					shortcutOpen = false;
					collapse(linear_layout_shortcut_hide_show);
					iv_shortcut_view_more.setText(context.getResources()
							.getString(R.string.scm_updated_plus_icon));
				} else {

					shortcutOpen = true;
					expand(linear_layout_shortcut_hide_show);
					iv_shortcut_view_more.setText(context.getResources()
							.getString(R.string.scm_updated_minus_icon));

				}

			}
		});

		ImageView image_view_sus = (ImageView) slidingMenu
				.findViewById(R.id.image_view_sus);

		linear_layout_view_message
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof Notification_Screen)) {
							Intent intent = new Intent(context,
									Notification_Screen.class);
							context.startActivity(intent);
						}

					}
				});

		linear_layout_service_request
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// Both this row and the connect-me row open SmartFormActivity with
						// different modules, so an instanceof check could not tell them apart;
						// isCurrentModule compares the module too.
						if (!SmartFormActivity.isCurrentModule(context, SmartFormFragment.Module.SERVICE))
							SmartFormActivity.startSmartFormActivity(context, SmartFormFragment.Module.SERVICE);
					}

				});

		linear_layout_contact_utility_company
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						slidingMenuToggle();

						if (!SmartFormActivity.isCurrentModule(context, SmartFormFragment.Module.CONNECT_ME))
							SmartFormActivity.startSmartFormActivity(context, SmartFormFragment.Module.CONNECT_ME);
					}
				});

		linear_layout_view_outrages
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof OutageActivity)) {
							Intent intent = new Intent(context,
									OutageActivity.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_enroll_rebate_program
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof EnergyEfficiency_Screen)) {
							Intent intent = new Intent(context,
									EnergyEfficiency_Screen.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_footprint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof Footprint_Screen)) {
					Intent intent = new Intent(context,
							Footprint_Screen.class);
					context.startActivity(intent);
				}
			}
		});

		linear_layout_eye_on_appliance
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof AddThermosatetActivity)) {
							Intent intent = new Intent(context,
									AddThermosatetActivity.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_ev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof Electricvehicle_Screen)) {
					Intent intent = new Intent(context,
							Electricvehicle_Screen.class);
					context.startActivity(intent);
				}
			}
		});

		linear_layout_notification_prefernce
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof Notification_Prefernce_Activity)) {
							Intent intent = new Intent(context,
									Notification_Prefernce_Activity.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_settings
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof Setting_Activity)) {
							// new Handler() binds to the thread running onClick, the UI thread,
							// and the settings screen starts 200 ms after the toggle call.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									Intent int_setting = new Intent(context,
											Setting_Activity.class);
									context.startActivity(int_setting);
								}
							}, 200);

						}
					}
				});

		linear_layout_usage_rate
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof UsageRate_Screen)) {
							Intent intent = new Intent(context,
									UsageRate_Screen.class);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_property_address
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// Inside Settings_Drawer_Activity the activity restarts at tab 5 only when
						// the fragment tagged "property_detail_fragement" is missing or not
						// visible; if it is visible, the tap just closes the menu. From any other
						// screen it always starts at that tab.
						if (context instanceof Settings_Drawer_Activity) {
							MyAccount_Properties_details_Fragment account_Properties_details_Fragment = (MyAccount_Properties_details_Fragment) ((FragmentActivity) context)
									.getSupportFragmentManager()
									.findFragmentByTag(
											"property_detail_fragement");
							if (account_Properties_details_Fragment == null
									|| (account_Properties_details_Fragment
											.isVisible() == false)) {
								Intent intent = new Intent(context,
										Settings_Drawer_Activity.class);
								intent.putExtra("settingtab", 5);
								context.startActivity(intent);
							}
						} else {
							Intent intent = new Intent(context,
									Settings_Drawer_Activity.class);
							intent.putExtra("settingtab", 5);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_change_password
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// Same rule as the property row, with the "changepassword_fragement" tag
						// and tab 2.
						if (context instanceof Settings_Drawer_Activity) {
							SideDrawer_Changepassword_Fragment sideDrawer_Changepassword_Fragment = (SideDrawer_Changepassword_Fragment) ((FragmentActivity) context)
									.getSupportFragmentManager()
									.findFragmentByTag(
											"changepassword_fragement");
							if (sideDrawer_Changepassword_Fragment == null
									|| (sideDrawer_Changepassword_Fragment
											.isVisible() == false)) {
								Intent intent = new Intent(context,
										Settings_Drawer_Activity.class);
								intent.putExtra("settingtab", 2);
								context.startActivity(intent);
							}
						} else {
							Intent intent = new Intent(context,
									Settings_Drawer_Activity.class);
							intent.putExtra("settingtab", 2);
							context.startActivity(intent);
						}
					}
				});

		linear_layout_termscondition
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// The screen gets its page through WEBURL and a localized title through
						// TITLE.
						if (!(context instanceof TermsAndCondition_Screen)) {
							Intent intent = new Intent(context,
									TermsAndCondition_Screen.class);
							intent.putExtra("WEBURL",
									Constant.TEARMS_AND_CONDITION_HTML);
							intent.putExtra("TITLE", dbHelper.getLabelText(
									context.getString(R.string.ConnectMe_Term_Condition),
									languageCode));
							context.startActivity(intent);
						}
					}
				});
		linear_layout_privacypolicy
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						if (!(context instanceof PrivacyPolicy_Screen)) {
							Intent intent = new Intent(context,
									PrivacyPolicy_Screen.class);
							intent.putExtra("WEBURL",
									Constant.PRIVACY_POLICIES_HTML);
							intent.putExtra("TITLE", dbHelper.getLabelText(
									context.getString(R.string.Common_PrivacyPolicy),
									languageCode));
							context.startActivity(intent);
						}
					}
				});

		linear_layout_change_userid
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						// Closes the menu and opens a freshly built dialog on each tap.
						showChangeUserIdDilog();
					}
				});

		linear_layout_payment_location
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						Intent intent = new Intent(context,
								PaymentLocationActivity.class);
						// Starts on every tap with prelogin false; there is no check for the
						// current screen.
						intent.putExtra("prelogin", false);
						context.startActivity(intent);
					}
				});

		linear_layout_faq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenuToggle();

				// Same rule as the property row, with the "help_fragement" tag and tab 4.
				// PostLogin is passed as the string "true", not a boolean.
				if (context instanceof Settings_Drawer_Activity) {
					SideDrawer_Settings_Help_Fragment helpFragment = (SideDrawer_Settings_Help_Fragment) ((FragmentActivity) context)
							.getSupportFragmentManager().findFragmentByTag(
									"help_fragement");
					if (helpFragment == null
							|| (helpFragment.isVisible() == false)) {
						Intent intent = new Intent(context,
								Settings_Drawer_Activity.class);
						intent.putExtra("settingtab", 4);
						intent.putExtra("PostLogin", "true");
						context.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context,
							Settings_Drawer_Activity.class);
					intent.putExtra("settingtab", 4);
					intent.putExtra("PostLogin", "true");
					context.startActivity(intent);
				}
			}
		});

		linear_layout_logoff_button
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						slidingMenuToggle();
						((BaseActivity) context).logoff();
					}
				});

		image_view_sus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				slidingMenuToggle();

				// Opens the WebView screen with a fixed address and title and no current-screen
				// check.
				Intent intent = new Intent(context, WebView_Activity.class);

				intent.putExtra("WEBURL", "http://vendor.example");
				intent.putExtra("TITLE", "Vendor");
				context.startActivity(intent);

			}
		});

		// Runs last in setup, so each menu build can trigger at most one color fetch.
		callColorService(context);
	}

	/**
	 * Starts an asynchronous fetch only when ColorHandler's cached chart colors fail
	 * validateArrayList, so later menu builds reuse a loaded set.
	 */
	private void callColorService(Context context) {
		ColorHandler colorHandler = ColorHandler.getInstance();
		if (!colorHandler
				.validateArrayList(colorHandler
						.getArrayChartColorDataSet())) {
			colorHandler.getChartColorAsync(context);
		}
	}

	/**
	 * Hide/Show Sliemnue module Based on Feature
	 */
	private void hideShowMenu(LinearLayout linear_layout_usage_rate,
			LinearLayout linear_layout_property_address,
			LinearLayout linear_layout_view_outrages,
			LinearLayout linear_layout_contact_utility_company,
			LinearLayout linear_layout_footprint, LinearLayout linear_layout_view_message,
			LinearLayout linear_layout_view_and_pay_bill,
			LinearLayout linear_layout_compare_spending,
			LinearLayout linear_layout_view_my_usage,
			LinearLayout linear_layout_payment_location,
			LinearLayout linear_layout_service_request,
			LinearLayout linear_layout_enroll_rebate_program,
			LinearLayout linear_layout_eye_on_appliance,
			LinearLayout linear_layout_ev,
			LinearLayout linear_layout_notification_prefernce) {
		// Each call sets one row VISIBLE or GONE from its feature key. Later steps in this method
		// and in initViewsSlidingMenu can still hide these rows.
		hideShowSideMenuItems(dbHelper, FOOTPRINT, linear_layout_footprint);
		hideShowSideMenuItems(dbHelper, NOTIFICATION,
				linear_layout_view_message);
		hideShowSideMenuItems(dbHelper, COMPARE,
				linear_layout_compare_spending);
		hideShowSideMenuItems(dbHelper, USAGE, linear_layout_view_my_usage);
		hideShowSideMenuItems(dbHelper, CONNECTME,
				linear_layout_contact_utility_company);
		hideShowSideMenuItems(dbHelper, BILLING,
				linear_layout_view_and_pay_bill);
		hideShowSideMenuItems(dbHelper, BILLING_PAYMENT_LOCATION,
				linear_layout_payment_location);
		hideShowSideMenuItems(dbHelper, OUTAGES, linear_layout_view_outrages);
		hideShowSideMenuItems(dbHelper, SERVICES,
				linear_layout_service_request);
		hideShowSideMenuItems(dbHelper, EFFICIENCY,
				linear_layout_enroll_rebate_program);
		hideShowSideMenuItems(dbHelper, SMARTHOME,
				linear_layout_eye_on_appliance);
		hideShowSideMenuItems(dbHelper, MYACCOUNT,
				linear_layout_property_address);
		hideShowSideMenuItems(dbHelper, EV,
				linear_layout_ev);
		linear_layout_enroll_rebate_program.setVisibility(View.GONE);

		// The rate flags are only read, not applied to a row. The single usage-rate row shows when
		// any of them is on; for example power off, gas on, water off gives VISIBLE.
		boolean power = hideShowSideMenuItems(dbHelper, POWER_RATE);
		boolean gas = hideShowSideMenuItems(dbHelper, GAS_RATE);
		boolean water = hideShowSideMenuItems(dbHelper, WATER_RATE);

		if (power || gas || water) {
			linear_layout_usage_rate.setVisibility(View.VISIBLE);
		} else {
			linear_layout_usage_rate.setVisibility(View.GONE);
		}

		boolean email = hideShowSideMenuItems(dbHelper, "MyAccount.Settings.Email");
		boolean IVR = hideShowSideMenuItems(dbHelper, "MyAccount.Settings.IVR");
		boolean pushNotification = hideShowSideMenuItems(dbHelper,
				"MyAccount.Settings.PushNotification");
		boolean text = hideShowSideMenuItems(dbHelper, "MyAccount.Settings.Text");

		// Text on with email, IVR and push all off hides the preference row and divider. Every
		// other combination, all four off included, shows them only if the NotificationPrefrence
		// flag is on; with that flag off they keep the GONE set earlier in setup.
		if (!(email || IVR || pushNotification) && text) {
			linear_layout_notification_prefernce.setVisibility(View.GONE);
			middle_line.setVisibility(View.GONE);
		} else {
			if (dbHelper.getFeatureShowStatus("MyAccount.NotificationPrefrence")) {
				linear_layout_notification_prefernce.setVisibility(View.VISIBLE);
				middle_line.setVisibility(View.VISIBLE);
			}
		}

	}

	/*
	 * This method hides layout based on feature enable disable
	 * 
	 * @param helper - Instance of DBHelper
	 * 
	 * @param feature - feature key to look up
	 * 
	 * @param layout - Layout to be shown or hidden
	 * 
	 * @return true if the feature is shown
	 */
	private boolean hideShowSideMenuItems(DBHelper helper, String feature,
			View layout) {
		// Looks up the flag and applies it to the view, returning the same flag so callers can
		// combine results.
		boolean isFeature = helper.getFeatureShowStatus(feature);

		if (isFeature) {
			layout.setVisibility(View.VISIBLE);
			return true;
		} else {
			layout.setVisibility(View.GONE);
			return false;
		}
	}

	/**
	 * Lookup only, with no view change; used where several flags decide one row together.
	 */
	private boolean hideShowSideMenuItems(DBHelper helper, String feature) {
		return helper.getFeatureShowStatus(feature);

	}

	/**
	 * Toggle Slidingmenu
	 */
	public void slidingMenuToggle() {
		// Flips the menu with animation. Row clicks happen while the menu is open, so from there
		// it closes it.
		slidingMenu.toggle(true);

	}

	/**
	 * return slidingMenu object
	 * 
	 * @return
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	// Animation for SlideMenu
	public static void expand(final View v) {

		// Measures the view first to learn the full height it should grow to.
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		final int targetHeight = v.getMeasuredHeight();
		// Starts at 1 px, not the full height, so the view can be made visible without jumping
		// open.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(final float interpolatedTime,
					final Transformation t) {
				// The final frame switches to WRAP_CONTENT, so the section keeps fitting its
				// content after the animation ends.
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// The duration in milliseconds equals the height in dp; for example 300 px at density 2
		// gives 150 ms, so taller sections take longer.
		animation.setDuration((int) (targetHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(animation);
	}

	/**
	 * Close Animation
	 * 
	 * @param v
	 */
	public static void collapse(final View v) {
		// Starts from the last measured height. The layout params keep the shrunken height after
		// the view goes GONE, and expand resets them to 1 before growing.
		final int initialHeight = v.getMeasuredHeight();

		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(final float interpolatedTime,
					final Transformation t) {
				// The last frame hides the view instead of setting its height to 0.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// Same formula as expand, so opening and closing a section take equal time.
		animation.setDuration((int) (initialHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(animation);

	}

	/**
	 * @param AccountNo
	 *            set Property hide
	 */
	public void setPropertHideShow(int AccountNo) {
		// Collective status "1" always hides the row. Otherwise the row shows only for more than
		// one account, e.g. 2 gives VISIBLE and 1 or 0 gives GONE. Any call replaces what
		// hideShowMenu set from the MyAccount flag.
		if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
			linear_layout_property_address.setVisibility(View.GONE);
		} else {
			if (AccountNo > 1) {
				linear_layout_property_address.setVisibility(View.VISIBLE);
			} else {
				linear_layout_property_address.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Change Userid Dialog
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void showChangeUserIdDilog() {

		// Each call builds a new Dialog and reassigns the shared dialog and view fields, so the
		// listeners and the task use the latest dialog. An exception anywhere stops setup and is
		// only printed.
		try {
			changeUserIdDialog = new Dialog(context,
					android.R.style.Theme_Holo_Light_Dialog);
			changeUserIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			changeUserIdDialog.setContentView(R.layout.dialog_change_userid);
			// Back does not close it; only the cross, cancel, or the result alert's OK button
			// dismisses it.
			changeUserIdDialog.setCancelable(false);
			et_existing_userid = (EditText) changeUserIdDialog
					.findViewById(R.id.et_existing_userid);

			et_new_userid = (EditText) changeUserIdDialog
					.findViewById(R.id.et_new_userid);
			bt_cancel = (Button) changeUserIdDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) changeUserIdDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextAwesome) changeUserIdDialog
					.findViewById(R.id.iv_cross);
			tv_attachment_info = (TextAwesome) changeUserIdDialog
					.findViewById(R.id.tv_attachment_info);
			tv_enter_userid = (TextView) changeUserIdDialog
					.findViewById(R.id.tv_enter_userid);
			tv_userid_new = (TextView) changeUserIdDialog
					.findViewById(R.id.tv_userid_new);
			tv_dialog_title = (TextView) changeUserIdDialog
					.findViewById(R.id.tv_dialog_title);

			et_existing_userid.setTypeface(Typeface.DEFAULT);
			et_new_userid.setTypeface(Typeface.DEFAULT);

			et_existing_userid.setHint(dbHelper.getLabelText(
					context.getString(R.string.Common_Mandatory), languageCode));
			et_new_userid.setHint(dbHelper.getLabelText(
					context.getString(R.string.Common_Mandatory), languageCode));
			tv_enter_userid.setText(dbHelper.getLabelText(
					context.getString(R.string.Setting_Existing_User_Id),
					languageCode));
			tv_userid_new.setText(dbHelper.getLabelText(
					context.getString(R.string.Setting_New_User_Id),
					languageCode));
			bt_cancel.setText(dbHelper.getLabelText(
					context.getString(R.string.Common_Cancel), languageCode));
			bt_submit.setText(dbHelper.getLabelText(
					context.getString(R.string.Common_Submit), languageCode));

			try {
				// Applies the stored maximum length and input type for UserID. If either value is
				// not a number, it falls back to 15 and input type 2.
				Constant.setMaxLength(et_new_userid, Integer.parseInt(dbHelper
						.getMaxLength("UserID")), Integer
						.parseInt(dbHelper.getInputType("UserID")),
						"UserID");

			} catch (NumberFormatException e) {
				e.printStackTrace();
				Constant.setMaxLength(et_new_userid, 15, 2, "UserID");
			}

			tv_dialog_title.setText(dbHelper.getLabelText(
					context.getString(R.string.Setting_ChangeUsrID),
					languageCode));

			iv_cross.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Hides the keyboard for both the activity and the dialog before
						// dismissing.
						Constant.keyboardhide((Activity) context);
						Constant.keyboardhideonDialog((Activity) context,
								changeUserIdDialog);
						changeUserIdDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			tv_attachment_info.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Shows the stored help text for UserID in an alert.
						String labelText = dbHelper.getHelpText(
								"UserID", languageCode);
						Constant.showAlert((Activity) context, labelText);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Constant.keyboardhide((Activity) context);
						Constant.keyboardhideonDialog((Activity) context,
								changeUserIdDialog);
						changeUserIdDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The keyboard is hidden first. The checks then run in order: blank fields,
					// new ID shorter than the minimum, new ID equal to the existing one. Only
					// input that passes all three reaches the network check.
					Constant.keyboardhide((Activity) context);
					Constant.keyboardhideonDialog((Activity) context,
							changeUserIdDialog);
					try {
						String txtExistingId = et_existing_userid.getText()
								.toString();
						String txtNewId = et_new_userid.getText().toString();
						// The session values are read at submit time, not when the dialog opened.
						String logintoken = SharedprefStorage
								.loadPreferences("logintoken");
						String sessionCode = SharedprefStorage
								.loadPreferences("sessioncode");
						String CustId = SharedprefStorage
								.loadPreferences(Constant.CUSTID);
						int blankCount = 0;
						if (txtExistingId.equalsIgnoreCase("")) {
							blankCount++;
						}
						if (txtNewId.equalsIgnoreCase("")) {
							blankCount++;
						}

						// The blank-field alert appears when either field is empty. Only input
						// with both fields filled goes on to the length and sameness checks.
						if (blankCount > 0) {
							Constant.showAlert(
									context,
									dbHelper.getLabelText(
											context.getString(R.string.Common_All_Blank_Message),
											languageCode));

						} else {

							// The minimum defaults to 5 when the stored value is not a number. For
							// example, minimum 6 with the new ID "abcde" (5 characters) shows the
							// UserID error message.
							int usernameLength = 5;
							try {
								usernameLength = Integer.parseInt(dbHelper
										.getMinLength("UserID"));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

							if (txtNewId.length() < usernameLength) {
								Constant.showAlert(
										context,
										dbHelper.getErrorMessage(
												"UserID", languageCode));

							} else if (txtExistingId.equals(txtNewId)) {
								Constant.showAlert(
										context,
										dbHelper.getLabelText(
												context.getString(R.string.Setting_Same_User_Id),
												languageCode));
							} else {
								// The argument order must match doInBackground's strings[0] to
								// strings[5]: customer id, new id, session code, login token,
								// local IP, existing id.
								if (globalvariables
										.haveNetworkConnection((Activity) context))
									new ChangeUserIdAsyncTask((Activity) context)
											.execute(CustId,
													txtNewId,
													sessionCode,
													logintoken,
													Constant.getLocalIpAddress(),
													txtExistingId);
								else {
									globalvariables
											.Networkalertmessage((Activity) context);

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Runs findAlltexts on the dialog's scroll container before the dialog is shown.
			globalvariables.findAlltexts((ViewGroup)changeUserIdDialog
			.findViewById(R.id.sc_billing_form));
			changeUserIdDialog.show();
			// After show, the dialog window is set to full width and content height.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = changeUserIdDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This AsyncTask is used to Change Userid
	 * 
	 */
	private class ChangeUserIdAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * The activity passed from the submit listener; it hosts the progress dialog.
		 */
		protected Context applicationContext;
		/**
		 * Field rather than local; it stays null if the web call throws.
		 */
		String result;

		public ChangeUserIdAsyncTask(Context context) {
			this.applicationContext = context;
		}

		@Override
		protected void onPreExecute() {
			try {
				// A dialog that is still showing is kept rather than replaced, and onPostExecute
				// dismisses whichever one the field holds.
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog
								.show(applicationContext,
										null,
										dbHelper.getLabelText(
												context.getString(R.string.Common_Please_Wait),
												languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(applicationContext,
							null, dbHelper.getLabelText(
									context.getString(R.string.Common_Please_Wait),
									languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... strings) {
			try {
				// An exception here leaves result null. Each task is a new instance, so
				// onPostExecute then shows the network alert instead of the result.
				result = WebServicesPost.ChangeUserId(strings[0], strings[1],
						strings[2], strings[3], strings[4], strings[5]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONArray arrayResponse = null;
			String message = null;

			try {
				// The progress dialog is dismissed before the result is checked. When the call
				// failed and result is null or empty, a network alert is shown and the change-userid
				// dialog stays open for another try.
				progressdialog.dismiss();
				if (result != null && !result.equalsIgnoreCase("")) {
					// STATUS and Message come from the first object of the response array. A body
					// that is not a JSON array, or whose first element is not an object, throws
					// and is only printed, so no alert appears and the change dialog stays open.
					arrayResponse = new JSONArray(result);

					// Kept in the field so the OK button below can read it after this method
					// returns.
					Success = arrayResponse.optJSONObject(0).optString("STATUS");

					message = arrayResponse.optJSONObject(0).optString(
							"Message");

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							(Activity) context);

					alertDialog.setTitle(dbHelper.getLabelText(
							context.getString(R.string.Common_Message),
							languageCode));
					alertDialog
							.setMessage(message)
							.setCancelable(false)
							.setPositiveButton(
									dbHelper.getLabelText(
											context.getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// Status "1" closes the change dialog and signs out
											// through BaseActivity. Any other status only closes
											// it, so retrying means reopening the dialog from the
											// menu.
											if (Success
													.equalsIgnoreCase("1")) {
												changeUserIdDialog.dismiss();
												((BaseActivity) context)
														.signOut();
											} else {
												changeUserIdDialog.dismiss();
											}
										}
									});

					AlertDialog alert = alertDialog.create();
					alert.show();
				} else {
					globalvariables.Networkalertmessage((Activity) context);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
