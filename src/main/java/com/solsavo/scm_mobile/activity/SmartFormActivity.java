/*
 * Hosts one SmartFormFragment module, named by the "module" extra that the static starters write
 * together with a pre-login flag and an optional nested extras bundle. onCreate reads the intent
 * in initData before initUi uses those values to set up the header and, only when a network is
 * available, push the form fragment. Back presses on the About My Home/Business pages act like the
 * close button and return to Dashboard_Screen; elsewhere they pop the back stack while more than
 * one entry remains. The gallery and camera dialogs start CameraOperationActivity with request
 * codes 11, 22, 33 or 44, and onActivityResult forwards every result to the current fragment.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.Connect_Me_Social_Network;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartFormActivity extends BaseActivity implements View.OnClickListener,
		Connect_Me_Social_Network.OnSocailNetwork_Icon_Listener {

    public static final String IS_REPORT_WATER_WASTE = "1";
    public static final String IS_OUTAGE = "2";
    public static final String IS_PROGRAM = "3";
    public static final String IS_REBATE = "4";

    private boolean isFromMyAccount;
    public TextView btn_Plus;
    SmartFormFragment.Module module = null;
    private boolean isPreLogin;
    private DBHelper DBNew = null;
    private String languageCode;
    private TextView tv_modulename;
    public TextView tv_back;
    View bottomBar;
	/**
	 * Shortcut that starts the module as post-login with no extras.
	 */
	public static void startSmartFormActivity(Context context, SmartFormFragment.Module pModule){
		startSmartFormActivity(context, pModule,false);
	}
	/**
	 * The enum is sent by name and rebuilt with valueOf in initData. Caller extras are nested
	 * under "extras" and only added when non-null.
	 */
	public static void startSmartFormActivity(Context context, SmartFormFragment.Module pModule, Bundle extras, boolean isPreLogin){
		Intent intent = new Intent(context, SmartFormActivity.class);
		intent.putExtra("module", pModule.name());
		intent.putExtra("isPreLogin", isPreLogin);
		if (extras!=null) {
			intent.putExtra("extras", extras);
		}
		
		context.startActivity(intent);
	}
	
	public static void startSmartFormActivity(Context context, SmartFormFragment.Module pModule, boolean isPreLogin){
		startSmartFormActivity(context, pModule,(Bundle)null,isPreLogin);
	}
	
	/**
	 * True only when the context is this activity and it is showing the same module; any other
	 * context type gives false.
	 */
	public static boolean isCurrentModule(Context context, SmartFormFragment.Module pModule){
		return (context instanceof SmartFormActivity) && ((SmartFormActivity)context).getModule()==pModule;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		setComponent(this);
		// initData must run before initUi, because initUi reads isPreLogin, isFromMyAccount and
		// module.
		setMicroPhone();
		initData();
		initUi();
	}
	
	private void initData(){
        DBNew = DBHelper.getInstance(SmartFormActivity.this);
        languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		isPreLogin = getIntent().getBooleanExtra("isPreLogin",false);
		Bundle extras = getIntent().getBundleExtra("extras");
		if (extras!=null) {
			// Stays false when there are no extras or the key is absent.
			isFromMyAccount = extras.getBoolean("isFromMyAccount");
		}
		// Enum.valueOf throws for an unknown name and for a missing extra, so the activity has to
		// be started with a module name, as the static starters do.
		module = SmartFormFragment.Module.valueOf(getIntent().getStringExtra("module"));
	}
	
	private void initUi() {
		findViewsById();
        tv_modulename.setText(DBHelper.getMultilingualStringFromTag(SmartFormActivity.this, getString(R.string.Service_Dashboard_Label)));
		// Before login, the sliding menu is disabled and the bottom bar is hidden.
		if (isPreLogin) {
			slidingMenuSlidingDisabled();
			bottomBar.setVisibility(View.GONE);
		}
		// Without a network, only the alert is shown: the header buttons are left as they are and
		// no form fragment is loaded.
		if (!GlobalAccess.haveNetworkConnection(this)) {
			GlobalAccess.Networkalertmessage(this);
		}else {
			// Unless opened from My Account, the About pages swap the back button for a close icon
			// that finishes and opens Dashboard_Screen.
			if(!isFromMyAccount && (module == SmartFormFragment.Module.ABOUT_MY_HOME || module == SmartFormFragment.Module.ABOUT_MY_BUSINESS)){
				tv_back.setVisibility(View.GONE);
				btn_Plus.setVisibility(View.VISIBLE);
				btn_Plus.setText(R.string.scm_cross_icon_circle);
				btn_Plus.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						Intent i = new Intent(SmartFormActivity.this, Dashboard_Screen.class);
						startActivity(i);
					}
				});
			}
			if (module==SmartFormFragment.Module.CONNECT_ME ) {
                // The social button is only made visible when at least one social feature is
                // enabled; otherwise it keeps its visibility from the layout, though its text and
                // listener are still set.
                if (DBNew.getFeatureShowStatus("ConnectMe.Facebook")
                        || DBNew.getFeatureShowStatus("ConnectMe.Twitter")
                        || DBNew.getFeatureShowStatus("ConnectMe.YouTube")) {
                    btn_Plus.setVisibility(View.VISIBLE);
                }

				btn_Plus.setText(R.string.scm_connect_me_socail_icon);
				btn_Plus.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						backStack(new Connect_Me_Social_Network());
					}
				});
			}
			initFragment();
		}
		
	}
	
	private void initFragment(){
		// The caller's extras, or a new bundle, get the pre-login flag added before being passed
		// to the fragment.
		Bundle extras = getIntent().getBundleExtra("extras");
		if (extras==null) {
			extras = new Bundle();
		}
		extras.putBoolean("IS_FROM_PRE_LOGIN", isPreLogin);
		backStack(SmartFormFragment.newInstance(extras, module));
	}
	
	private void findViewsById(){
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		// The edit-mode control from the shared layout is never used on this screen.
		findViewById(R.id.tv_editmode).setVisibility(View.GONE);
		tv_back = (TextView) findViewById(R.id.tv_back);
		btn_Plus = (TextView) findViewById(R.id.btn_Plus);
		bottomBar = findViewById(R.id.bottombarinclude);
	}
	
	@Override
	public void OnSocailNetwork_Icon_Listener(Uri uri) {

		
	}

	@Override
	public void onClick(View view) {
		if (view == tv_back) {
			onBackPressed();
		}	
	}
	
	
	@Override
	public void onBackPressed() {
		try{
			// While the form is on top of an About page, back acts as the close button. Otherwise,
			// for example, two stack entries pop to one, and a single entry finishes the activity
			// instead of leaving an empty container.
			if(!isFromMyAccount && (module == SmartFormFragment.Module.ABOUT_MY_HOME || module == SmartFormFragment.Module.ABOUT_MY_BUSINESS) && getCurrentFragment() instanceof SmartFormFragment){
				btn_Plus.performClick();
			} else 	if(getSupportFragmentManager().getBackStackEntryCount() > 1){
				try{
					getSupportFragmentManager().popBackStack();
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void showGalleryOptions(final Context con,final ImageView Image2,final TextView tv_name) {

		GlobalAccess global = (GlobalAccess) getApplicationContext();
		// The attachment flag on the application object is reset before the user picks a gallery
		// source.
		global.IS_FILE_ATTACH=false;
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(con);
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Gallery),languageCode));
		builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose),languageCode))
				.setCancelable(true)
				.setNeutralButton(DBNew.getLabelText(	getString(R.string.Common_Image),languageCode),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Bundle bundle = new Bundle();
								bundle.putString("action", "gallery_photo");
								bundle.putString("storage", Constant.selectedStorage);
								bundle.putString("imagename", "");
								Intent smartFormSendIntent = new Intent();
										smartFormSendIntent.setClass(con,	CameraOperationActivity.class);
										smartFormSendIntent.putExtras(bundle);
								// Request codes: 33 is a gallery image, 44 a gallery video, 22 a
								// camera video and 11 a camera image. onActivityResult hands all
								// of them to the current fragment.
								startActivityForResult(smartFormSendIntent,	33);
							}
						})
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Bundle bundle = new Bundle();
								bundle.putString("action", "gallery_video");
								bundle.putString("storage", Constant.selectedStorage);
								bundle.putString("videoname", "");
								Intent smartFormSendIntent = new Intent();
										smartFormSendIntent.setClass(con,CameraOperationActivity.class);
										smartFormSendIntent.putExtras(bundle);
								startActivityForResult(smartFormSendIntent,	44);
							}
						});
		android.app.AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

	}
	@Override
	public void showCameraOptions(final Context con, ImageView Image2,
			TextView tv_name) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(con);
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture),languageCode));
		builder.setMessage(
				DBNew.getLabelText(getString(R.string.Common_what_To_Capture),languageCode))
				.setCancelable(true)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								Bundle bundle = new Bundle();
								bundle.putString("action", "video");
								bundle.putString("storage", Constant.selectedStorage);
								bundle.putString("videoname", "");
								Intent smartFormSendIntent = new Intent();
								smartFormSendIntent.setClass(con,	CameraOperationActivity.class);
								smartFormSendIntent.putExtras(bundle);

								startActivityForResult(smartFormSendIntent,	22);

							}
						})
				.setNeutralButton(DBNew.getLabelText(	getString(R.string.Common_Image),languageCode),new DialogInterface.OnClickListener() {
					@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								Bundle bundle = new Bundle();
								bundle.putString("action", "camera");
								bundle.putString("storage", Constant.selectedStorage);
								bundle.putString("imagename", "");
								Intent smartFormSendIntent = new Intent();
								smartFormSendIntent.setClass(con,	CameraOperationActivity.class);
								smartFormSendIntent.putExtras(bundle);

								startActivityForResult(smartFormSendIntent,	11);

							}
						});
		
		android.app.AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
		
	}
	
	public SmartFormFragment.Module getModule() {
		return module;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed to the fragment that is currently
		// shown, so the fragment must tell the codes apart.
		getCurrentFragment().onActivityResult(requestCode, resultCode, data);
	}
	
	public boolean validateEmail(String email) {

        String regex = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        // matches() requires the whole string to fit the pattern, not just part of it.
        return matcher.matches();
    }
	
	/**
	 * Overloads Activity.setTitle(CharSequence): a String argument selects this version, which
	 * writes the header text view rather than the window title.
	 */
	public void setTitle(String title){
		tv_modulename.setText(title);
	}
}
