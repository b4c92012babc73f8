/*
 * Runs a two-step registration flow inside li_fragmentlayout. onCreate shows a
 * Registration_Step1_Fragment_Dynamic tagged as step one, and onregistration_step2_selected
 * replaces it with a second instance of the same class that carries the details entered so far.
 * Back presses go to the step-one fragment's BackPress. ActivityBack either finishes the activity
 * or pops back to step one, depending on which step is visible. Speech results in onActivityResult
 * are matched against keywords and become clicks or back presses on the visible step. A sliding
 * menu, built on first use, links to a video, a bill sample, the FAQ and a vendor page.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.Registration_Step1_Fragment_Dynamic;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.VideoViewerActivity;

import java.util.ArrayList;

/*************************************************************************
 * @description Controller class of Registration Screen.
 ***************************************************************************/
public class Registration_Screen extends FragmentActivity implements OnClickListener
{
	TextView tv_modulename, tv_editmode, btn_Plus, tv_back;
	String languageCode;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	FragmentTransaction transaction;
	/**
	 * Created when the field is initialised and shared by both fragment transactions and the
	 * speech-result lookup of the step-two fragment.
	 */
	FragmentManager manager = getSupportFragmentManager();
	DBHelper DBNew = null;
	LinearLayout  li_fragmentlayout;
	private SlidingMenu slidingMenuRegistration;	
	/**
	 * Only activity results with this request code are treated as speech recognition results in
	 * onActivityResult.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even if the first field takes
		// focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Android only accepts window features before content is set, so this call must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);
		// Boolean.parseBoolean returns true only for "true" in any letter case, so any other
		// value, null included, installs the local crash handler.
		if (!Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		}
		// Setup failures here are only printed, so the view lookups in the next block still run.
		try
		{
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Registration_Screen.this);
			DBNew = DBHelper.getInstance(Registration_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			View rootView = this.findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) rootView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			btn_Plus = (TextView) findViewById(R.id.btn_Plus);
			btn_Plus.setVisibility(View.VISIBLE);
			btn_Plus.setText(getString(R.string.scm_ellipsis_icon_large_dark));
			// The header label is read from the database using the resource string as key and the
			// stored language code.
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Registration_HeaderText),languageCode));
			tv_editmode.setVisibility(View.GONE);
			// Step one is committed without addToBackStack, so it is the root; popping the back
			// stack from it has nothing to undo, which is why ActivityBack calls
			// super.onBackPressed in that case.
			transaction = manager.beginTransaction();
			Fragment fragment = new Registration_Step1_Fragment_Dynamic();
            transaction.replace(R.id.li_fragmentlayout,fragment,"fragment_registration_step1");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
		 
		}
		catch (Resources.NotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/*************************** Method overrides *****************************************/
	@Override
	public void onClick(View v)
	{
		try 
		{
			// The two checks are independent ifs, but a view can match at most one of them.
			if (v == tv_back) 
			{
				onBackPressed();
			}
			if(v == btn_Plus)
			{
				// The menu field is null until initSlidingMenu runs, so it is built once, before
				// the first toggle.
				if (slidingMenuRegistration == null)
				{
					initSlidingMenu();
				}
				slidingMenuRegistration.toggle();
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
		 // The lookup uses the step-one tag on both steps, so the step-one fragment decides what
		 // back does.
		 Registration_Step1_Fragment_Dynamic stepOneFragment = (Registration_Step1_Fragment_Dynamic) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");
         stepOneFragment.BackPress();         
	}
	/**
	 * Called to leave the current step: from step one it finishes the activity, and from any other
	 * step it undoes the last back-stack entry, which returns from step two to step one.
	 */
	public void ActivityBack()
	{
		try
		{
			Registration_Step1_Fragment_Dynamic stepOneFragment = (Registration_Step1_Fragment_Dynamic) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");
			
			if (stepOneFragment !=null && stepOneFragment.isVisible())
	        {
	            super.onBackPressed();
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

	/***************************end Method overrides *****************************************/

	public void onregistration_step2_selected(String SSN, String ACCOUNTID, String ZIPCODE, String EMAILADDRESS, String cityId,
												String FirstName , String MiddleName ,String LastName,  String Address1,
												String Address2 , String MobilePhone ,
												String AlternateEmail, String registrationTermCond, String registrationprivacyPol) 
	{
		try
		{
			transaction = manager.beginTransaction();
			Bundle bundleobj = new Bundle();
			bundleobj.putString("SSN", SSN);
			bundleobj.putString("ACCOUNTID", ACCOUNTID);
			bundleobj.putString("ZIPCODE", ZIPCODE);
			bundleobj.putString("EMAILADDRESS", EMAILADDRESS);
			bundleobj.putString("cityId", cityId);			
			bundleobj.putString("FirstName", FirstName);
			bundleobj.putString("MiddleName", MiddleName);
			bundleobj.putString("LastName", LastName);
			bundleobj.putString("Address1", Address1);
			bundleobj.putString("Address2", Address2);
			bundleobj.putString("MobilePhone", MobilePhone);
			bundleobj.putString("AlternateEmail", AlternateEmail);
			//privacy and term cond
			bundleobj.putString("RegistrationTermCond",registrationTermCond);
			bundleobj.putString("RegistrationprivacyPol",registrationprivacyPol);
			
			// The same fragment class serves both steps; the arguments and the step-two tag are
			// what set it apart from step one.
			Fragment fragmentstep2 = new Registration_Step1_Fragment_Dynamic();
			fragmentstep2.setArguments(bundleobj);
			transaction.replace(R.id.li_fragmentlayout, fragmentstep2,"fragment_registration_step2");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding to the back stack lets popBackStack in ActivityBack restore step one.
			transaction.addToBackStack("fragment_registration_step2");
			transaction.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	// Handles the result of speech recognition as voice commands
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Passing the result to super first still lets the fragments receive results for requests
		// they started themselves.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQ_CODE_SPEECH_INPUT) 
		{
			if (resultCode == RESULT_OK && null != data) 
			{
				try
				{
					Registration_Step1_Fragment_Dynamic fragment_first = (Registration_Step1_Fragment_Dynamic) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");
					Registration_Step1_Fragment_Dynamic fragment_second = (Registration_Step1_Fragment_Dynamic) manager.findFragmentByTag("fragment_registration_step2");

					// Only the first and most likely transcript is used. An empty list throws
					// inside the try, and the exception is only printed.
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String speak_string = result.get(0).toLowerCase();
					
					// Matching is by substring on the lower-cased text, with the forward word
					// checked before "back". For example, "Next please" becomes "next please" and
					// clicks bt_next, while "go back next" also clicks next.
					if (fragment_first != null && fragment_first.isVisible())
					{
						if (speak_string.contains("next"))
						{
							fragment_first.bt_next.performClick();
						}
						else if (speak_string.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							// The toast shows the transcript as spoken, not the lower-cased copy.
							Toast.makeText(Registration_Screen.this, Constant.NO_MATCHES_FOUND+ result.get(0), Toast.LENGTH_SHORT).show();
						}
					}
					else if (fragment_second != null && fragment_second.isVisible())
					{
						// On step two the forward keyword is "register" instead of "next", and it
						// also clicks that fragment's bt_next.
						if (speak_string.contains("register"))
						{
							fragment_second.bt_next.performClick();
						}
						else if (speak_string.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							Toast.makeText(Registration_Screen.this,Constant.NO_MATCHES_FOUND+result.get(0), Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						// When neither tagged step is visible, only "back" is acted on and any
						// other phrase is silently ignored.
						if (speak_string.contains("back"))
						{
							onBackPressed();
						}
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Builds a left-side menu that slides in from the screen edge margin and is attached over the
	 * activity content. Each row's label comes from a Constant, and every listener is wired here,
	 * so this must run before the menu is first toggled.
	 */
	public void initSlidingMenu() {
		try {
		slidingMenuRegistration = new SlidingMenu(this);
		slidingMenuRegistration.setShadowDrawable(R.drawable.sm_shadow_notification);
		slidingMenuRegistration.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenuRegistration.setFadeDegree(0.50f);
		slidingMenuRegistration.setSlidingEnabled(true);
		slidingMenuRegistration.setMode(SlidingMenu.LEFT);
		slidingMenuRegistration.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenuRegistration.attachToActivity(this,SlidingMenu.SLIDING_CONTENT);
		slidingMenuRegistration.setMenu(R.layout.registration_slidemenu);
		
		final LinearLayout ll_reg_video = (LinearLayout)slidingMenuRegistration.findViewById(R.id.ll_reg_video);
		final LinearLayout ll_reg_bill_pdf = (LinearLayout)slidingMenuRegistration.findViewById(R.id.ll_reg_bill_pdf);
		final LinearLayout ll_reg_faq = (LinearLayout)slidingMenuRegistration.findViewById(R.id.ll_reg_faq);
		ImageView image_view_sus = (ImageView)slidingMenuRegistration.findViewById(R.id.image_view_sus);
		TextView tv_reg_video_tutorial = (TextView)slidingMenuRegistration.findViewById(R.id.tv_reg_video_tutorial);
		TextView tv_reg_bill_sample = (TextView)slidingMenuRegistration.findViewById(R.id.tv_reg_bill_sample);
		
		TextView tv_reg_faq  = (TextView)slidingMenuRegistration.findViewById(R.id.tv_reg_faq);
	    TextView tv_all_right_reserved = (TextView)slidingMenuRegistration.findViewById(R.id.tv_all_right_reserved);
	    tv_all_right_reserved.setText(Constant.getCopyRightText(this,languageCode));
	    TextView tv_version = (TextView)slidingMenuRegistration.findViewById(R.id.tv_version);
	    tv_version.setText("Version: 6.7");
	    tv_reg_video_tutorial.setText(Constant.VIDEO_TUTORIAL_TAG);
		tv_reg_bill_sample.setText(Constant.BILL_SAMPLE_TAG);
		tv_reg_faq.setText(Constant.Registration_FAQ_TAG);
		
		// A row whose label constant is empty is hidden, so blank entries never appear in the
		// menu.
		if(Constant.Registration_FAQ_TAG.isEmpty()){ll_reg_faq.setVisibility(View.GONE);}
		else{ll_reg_faq.setVisibility(View.VISIBLE);}
		if(Constant.BILL_SAMPLE_TAG.isEmpty()){ll_reg_bill_pdf.setVisibility(View.GONE);}
		else{ll_reg_bill_pdf.setVisibility(View.VISIBLE);}
		if(Constant.VIDEO_TUTORIAL_TAG.isEmpty()){ll_reg_video.setVisibility(View.GONE);}
		else{ll_reg_video.setVisibility(View.VISIBLE);}
		
		image_view_sus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is closed before the web page opens, so it is already shut when the
				// user returns.
				slidingMenuRegistration.toggle();
				 Intent intent = new Intent(Registration_Screen.this, WebView_Activity.class);
					intent.putExtra("WEBURL", "http://vendor.example");
					intent.putExtra("TITLE", "Vendor");
					startActivity(intent);
				
						
					}
				});
		ll_reg_bill_pdf.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try {
					if(Constant.BILL_SAMPLE_URL.equalsIgnoreCase("") || Constant.BILL_SAMPLE_URL.equalsIgnoreCase("http://")){
						Toast.makeText(getApplication(), "No Bill Sample Available.", Toast.LENGTH_SHORT).show();
					}else{
					Intent intent = new Intent(Registration_Screen.this,WebView_Activity.class);
					intent.putExtra("WEBURL", Constant.BILL_SAMPLE_URL);
					intent.putExtra("TITLE", Constant.BILL_SAMPLE_TAG);
					startActivity(intent);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	ll_reg_video.setOnClickListener(new OnClickListener() 
	{
			@Override
			public void onClick(View v) 
			{
				try {
					// The video URL only decides whether playback is offered; VideoViewerActivity
					// is started with no extras.
					if(Constant.VIDEO_TUTORIAL_URL.equalsIgnoreCase("") || Constant.VIDEO_TUTORIAL_URL.equalsIgnoreCase("http://")){
						Toast.makeText(getApplication(), "No Video URL to Playback..", Toast.LENGTH_SHORT).show();
					}else{
						Intent intentreg = new Intent(Registration_Screen.this,VideoViewerActivity.class);
						startActivity(intentreg);
					}
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
	});
	ll_reg_faq.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Opens the settings drawer as a pre-login screen, passing tab index 4 and
			// REGISTRATION as the source page.
			Intent prelogin_navigate = new Intent(Registration_Screen.this,Settings_Drawer_Activity.class);
			prelogin_navigate.putExtra("settingtab", 4);
			prelogin_navigate.putExtra("prelogin", true);
			prelogin_navigate.putExtra("FROM_PAGE", "REGISTRATION");
			startActivity(prelogin_navigate);

		}
	});

	}catch(Exception e)
	{
		e.printStackTrace();
	}
	}

}
