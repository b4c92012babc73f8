/*
 * Shows the details of one payment location with a map pin and call, directions and website
 * actions. onCreate gets the shared GlobalAccess application object, the preferences and the
 * DBHelper; onCreateView finds the location in the shared list whose id matches the host
 * activity's position, fills the labels with DB text in the saved language, adds a map fragment
 * when the maps app is installed, and wires the three buttons. onResume then requests the map
 * asynchronously, asks for location permission and pins the location through initView. The
 * listeners, callPhone and initView all read payLocation_dataset, which stays null if no id
 * matched.
 */
package com.solsavo.scm_mobile.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentDetailActivity;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class Prelogin_ContactUs_Payment_ListDetails extends Fragment implements RuntimeSecurityComplete {

	/**
	 * Null until onMapReady assigns it; onResume tests it so the map is requested only once per
	 * fragment instance.
	 */
	private GoogleMap googleMap;
	GPSTracker gps;
	String languageCode;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	DBHelper DBNew =null;
    Context applicationContext;

	TextView tv_detail_header, tv_address1,tv_timings,tv_callText, tv_contactno,tv_emailaddress, tv_editmode,iv_searchicon,iv_listview,iv_website,tv_modulename,tv_city_name,tv_websiteText;
	LinearLayout ll_direction,ll_call,ll_website;

	Marker marker;
	View view;
	/**
	 * Replaced in onCreateView by the list held in GlobalAccess, so the initial empty list is
	 * never searched.
	 */
	ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<PayLocation_dataset>();
	PayLocation_dataset payLocation_dataset;

	/**
	 * Website of the matched location; it stays empty if the lookup fails, which greys out the
	 * website row.
	 */
	String url = "";
	/**
	 * Location id taken from PaymentDetailActivity and compared as text with each location's id.
	 */
	int Position = 0;

	/**
	 * Created once by onCreateView and kept across view recreation; it stays null when the maps
	 * app is not installed.
	 */
	private SupportMapFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("oncreate");
		try {
			this.globalvariables=(GlobalAccess) getActivity().getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(getActivity());
            DBNew =DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}	

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prelogin_contactus_payment_listdetails, container, false);

		try
		{
			Constant.keyboardhide(getActivity());

			// Takes the list reference held by the application object; no copy is made here.
			PaymentLocationArray = this.globalvariables.arraypaylocation;

			tv_detail_header = (TextView) view.findViewById(R.id.tv_detail_header);
			tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
			tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);
			tv_timings = (TextView) view.findViewById(R.id.tv_timings);
			// tv_editmode, the two icons and tv_modulename belong to the host activity's layout,
			// not to this fragment's view, and are hidden or retitled for this screen.
			tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_websiteText = (TextView) view.findViewById(R.id.tv_websiteText);
			tv_emailaddress = (TextView) view.findViewById(R.id.tv_emailaddress);
			tv_editmode.setVisibility(View.GONE);
			
			ll_call =(LinearLayout) view.findViewById(R.id.ll_call);
			ll_direction =(LinearLayout) view.findViewById(R.id.ll_direction);
			ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
			
			iv_searchicon =(TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview =(TextView) getActivity().findViewById(R.id.iv_listview);
			iv_website =(TextView) view.findViewById(R.id.iv_website);
			tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
			tv_callText = (TextView) view.findViewById(R.id.tv_callText);
			
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.GONE);
			
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
			tv_callText.setText(DBNew.getLabelText("ML_Setting_Lbl_Call", languageCode));
			
			FragmentManager fm = getChildFragmentManager();
			
			try {
				
				// The map fragment is added only when the Google Maps package is present;
				// otherwise a toast is shown and no map appears.
				if(isGoogleMapsInstalled()) {
					if (fragment == null) {
						
						GoogleMapOptions options = new GoogleMapOptions();
						options.zoomControlsEnabled(false);

						fragment = SupportMapFragment.newInstance(options);

						// Uses the child fragment manager so the map lives inside this fragment's
						// R.id.map container.
						fm.beginTransaction().add(R.id.map , fragment).commit();
					}
				} else
					Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}


			try 
			{
				// The cast requires a PaymentDetailActivity host; any failure here is caught below
				// and the detail labels keep their layout text. Example: position 12 selects the
				// location whose id prints as "12".
				Position = ((PaymentDetailActivity)getActivity()).position;
				for(PayLocation_dataset location : PaymentLocationArray)
					if(location.getPayLocationId().toString().equalsIgnoreCase(Integer.toString((Position))))
					{
						payLocation_dataset = location;
						break;
					}

				System.out.println("Paylocation array:::"+PaymentLocationArray.size());
				System.out.println("Paylocation array:::"+payLocation_dataset.getLocationName());
				url = payLocation_dataset.getPaymentLocWebsite().toString();
				System.out.println("position :::"+Integer.toString((Position )));
				tv_detail_header.setText(payLocation_dataset.getLocationName());
				// Produces "<Address label>: line1 line2", with the label translated into the
				// saved language.
				tv_address1.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Address),languageCode)+": "+payLocation_dataset.getAddress1()+" "+payLocation_dataset.getAddress2());
				// Produces "<City label>: city, ST-zip" from the city, state code and zip.
				tv_city_name.setText(DBNew.getLabelText(getString(R.string.Common_City),languageCode)+": "+payLocation_dataset.getCityname()+", "+payLocation_dataset.getStateCode()+"-"+payLocation_dataset.getZipCode());

				String formated_number = this.globalvariables.utilityFormatPhoneNumber(payLocation_dataset.getContactNo());

				// A number of one character or less hides the row; callPhone and the no-SIM dialog
				// use the same threshold to fall back to the customer service number.
				if(payLocation_dataset.getContactNo().length()>1)
				{
					tv_contactno.setText(DBNew.getLabelText(getString(R.string.MyAccount_ContactNo),languageCode)+": "+formated_number);
				}
				else
				{
					tv_contactno.setVisibility(View.GONE);
				}


				if(payLocation_dataset.getEmailid().toString().length()>1)
				{
					tv_emailaddress.setText(DBNew.getLabelText(getString(R.string.ConnectMe_EmailId),languageCode)+": "+payLocation_dataset.getEmailid());
				}
				else
				{
					tv_emailaddress.setVisibility(View.GONE);
				}

				String fromDay = payLocation_dataset.getPaymentFromDay();
				String fromTime = payLocation_dataset.getPayTimeFrom();//	Payment hours:  (Mon - Fri)03:00:00 - 04:00:00
				// A from-day starting with "-" means no day range: only the times are shown, and
				// only when fromTime has more than two characters.
				if(fromDay.startsWith("-"))
				{
					if(fromTime!=null && fromTime.length() >2)
						tv_timings.setText(DBNew.getLabelText(getString(R.string.Payment_hours),languageCode)+": "+payLocation_dataset.getPayTimeFrom()+" - "+payLocation_dataset.getPayTimeTo());
					else
						tv_timings.setVisibility(View.GONE);
				}
				else
				{
					// Uses the first three letters of each day, so "Monday" and "Friday" with
					// 09:00 and 17:00 give "(Mon - Fri) 09:00 - 17:00"; day strings shorter than
					// three characters throw and are caught below.
					tv_timings.setText(DBNew.getLabelText(getString(R.string.Payment_hours),languageCode)+": " +" ("+payLocation_dataset.getPaymentFromDay().substring(0,3)+" - "+payLocation_dataset.getPaymentToDay().substring(0,3)+") "+payLocation_dataset.getPayTimeFrom()+" - "+payLocation_dataset.getPayTimeTo());
				}



			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the empty check can match, because equalsIgnoreCase returns false for a null
			// argument; an empty url greys and disables the website row.
			if(url.toString().equalsIgnoreCase(null) || url.toString().equalsIgnoreCase(""))
			{
				try {
					ll_website.setBackgroundResource(R.color.gray_holo_light);
					ll_website.setEnabled(false);
					tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
					iv_website.setTextColor(getResources().getColor(R.color.gray_holo_dark));
					
					// mutate() gives this view its own copy of the drawable, so changing its
					// colour does not recolour other views using the same resource.
					GradientDrawable iv_drawable = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle).mutate();
					iv_drawable.setColor(getResources().getColor(R.color.gray_holo_light));
					iv_website.setBackgroundDrawable(iv_drawable);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
			
			else
			{
				GradientDrawable iv_drawable = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle).mutate();
				iv_drawable.setColor(getResources().getColor(R.color.fontawesome_image_bgcolor));
				iv_website.setBackgroundDrawable(iv_drawable);
			}

			// With a ready SIM the dialer opens; otherwise an alert shows the number to call from
			// another device.
			ll_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						TelephonyManager telemamanger = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
						int simState = telemamanger.getSimState();

						if(simState==TelephonyManager.SIM_STATE_READY)  ///if sim ready
						{
							// Both branches call callPhone, so the host class name does not change
							// the outcome.
							String mClass = getActivity().getClass().getSimpleName() != null? getActivity().getClass().getSimpleName():"";
							if(mClass.contains("PaymentDetailActivity"))
							{
								callPhone();
							}
							else
							{
								callPhone();
							}
						}
						else
						{
							// Falls back to the formatted customer service number when the
							// location's number has one character or less.
							String contactno = payLocation_dataset.getContactNo().length()>1?payLocation_dataset.getContactNo():Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber);
							try {

								android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
								builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
								builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport),languageCode)+ contactno)
								.setCancelable(true)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.dismiss();
									}
								});

								android.app.AlertDialog alert = builder.create();
								alert.setCancelable(true);
								alert.setCanceledOnTouchOutside(true);
								alert.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
			});


			// Opens turn-by-turn directions from the device's current position to the location.
			ll_direction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Either coordinate being empty shows an alert and stops before GPS is
						// touched.
						if(payLocation_dataset.getPaymentLatitude().equalsIgnoreCase("") || payLocation_dataset.getPaymentLongitude().equalsIgnoreCase(""))
						{
							GlobalAccess.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert",languageCode), "Destination information not available", 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
							return;
						}

						// A new tracker is made on each tap so the current position is read fresh.
						gps = new GPSTracker(getActivity());

						// check if GPS enabled     
						if(gps.canGetLocation()){

							double latitude = gps.getLatitude();
							double longitude = gps.getLongitude();
							// These 0.0 defaults are always overwritten, because the
							// empty-coordinate case returned above.
							double dlat = 0.0;
							double dlong = 0.0;
							// A non-numeric coordinate throws NumberFormatException, caught at the
							// end of this listener, and nothing opens.
							if(!payLocation_dataset.getPaymentLatitude().equalsIgnoreCase(""))
								dlat = Double.parseDouble(payLocation_dataset.getPaymentLatitude());
							if(!payLocation_dataset.getPaymentLongitude().equalsIgnoreCase(""))
								dlong = Double.parseDouble(payLocation_dataset.getPaymentLongitude());
							try
							{
								// Builds a maps URL with the device as saddr and the location as
								// daddr, e.g. saddr=12.9,77.6&daddr=13.0,77.5.
								Intent navigation = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("http://maps.google.com/maps?saddr="+latitude+","+longitude+"&daddr="+dlat+","+dlong));
								// Targets the Maps activity directly; if that start throws, the
								// catch retries without a class name so any app handling the URL
								// can open it.
								navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
								startActivity(navigation);

							}
							catch(Exception nex)
							{
								nex.printStackTrace();
								Intent navigation = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("http://maps.google.com/maps?saddr="+latitude+","+longitude+"&daddr="+dlat+","+dlong));
								startActivity(navigation);
							}
						}else{
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							gps.showSettingsAlert();
						}
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});
			
			
			// Opens the location's website in the in-app WebView_Activity.
			ll_website.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Reads the website from the dataset again rather than from the url field.
						String url = payLocation_dataset.getPaymentLocWebsite().toString();
						if(!url.toString().equalsIgnoreCase(null) && !url.toString().equalsIgnoreCase(""))
						{
							try
							{
								if(!url.startsWith("http://") && !url.startsWith("https://"))
									url = "http://" + url;
								Intent intent = new Intent(getActivity(), WebView_Activity.class);
								intent.putExtra("WEBURL", url);
								intent.putExtra("TITLE", DBNew.getLabelText(getString(R.string.Sliding_menu_Pay_Location),languageCode));
								startActivity(intent);
							}

							catch (ActivityNotFoundException e) {
								Toast.makeText(getActivity(), "There are no browser applications installed.", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							// Reached only if the row is still enabled with an empty website; the
							// dialog cannot be cancelled, only dismissed with OK.
							android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
							builder.setMessage(DBNew.getLabelText("ML_Msg_WebsiteNotAvailable",languageCode))
							.setCancelable(false)
					       	.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});							
							
							builder.create().show();						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
			
			this.globalvariables.findAlltexts((ViewGroup) view);

		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}


		return view;
	}

	/**
	 * Reports whether the Google Maps package is installed by asking the package manager for its
	 * application info; NameNotFoundException means it is not.
	 */
	public boolean isGoogleMapsInstalled()
	{
		try
		{
			getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
			return true;
		} 
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}   

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		 try {
	            
	            // Any exception here, including a missing map fragment, is caught and leaves the
	            // screen without a map.
	            if (googleMap == null) {
					fragment.getMapAsync(new OnMapReadyCallback() {
						@Override
						public void onMapReady(GoogleMap map) {
							googleMap = map;
							// This fragment is passed as the RuntimeSecurityComplete callback;
							// when the check returns true the my-location layer is enabled at
							// once, otherwise _allow handles a Current_LoCATION grant.
							if(((BaseActivity)getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Prelogin_ContactUs_Payment_ListDetails.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION))) {
								try {
									googleMap.setMyLocationEnabled(true);
								} catch (SecurityException e) {
									e.printStackTrace();
								}
								googleMap.getUiSettings().setMapToolbarEnabled(false);
								googleMap.getUiSettings().setMyLocationButtonEnabled(false);
							}
							// The pin is drawn whether or not location permission was granted.
							initView(payLocation_dataset);
						}
					});
			}
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			

	}

	/**
	 * Centers the map at zoom 15 on the location and adds a pin. When either coordinate is empty
	 * or non-numeric, nothing is drawn.
	 */
	public void initView(PayLocation_dataset location_dataset) {
		try {

			double dlat = 0.0;
			double dlong =0.0;
			if(!location_dataset.getPaymentLatitude().equalsIgnoreCase("") && !location_dataset.getPaymentLongitude().equalsIgnoreCase(""))
			{
				dlat = Double.parseDouble(location_dataset.getPaymentLatitude());
				dlong = Double.parseDouble(location_dataset.getPaymentLongitude());
			}
			else
				return;

			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dlat, dlong), 15));
			// The marker is kept in a field; the map built below is not attached to it.
			marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin)).position(new LatLng(dlat, dlong)));
			HashMap<String, String> marker_data = new HashMap<String, String>();
			marker_data.put("type",location_dataset.getLocationName());
			marker_data.put("address",location_dataset.getAddress1()+", "+location_dataset.getAddress2());
			marker_data.put("time",location_dataset.getPaymentFromDay()+", "+location_dataset.getPaymentToDay());
			marker_data.put("lat", location_dataset.getPaymentLatitude());
			marker_data.put("long", location_dataset.getPaymentLongitude());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * Called back for the request made in onResume; it acts only on the Current_LoCATION type and
	 * applies the same location and toolbar settings as onMapReady.
	 */
	@Override
	public void _allow(PermissionBO object) {
		if(object!=null && object.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
			try {
				if(googleMap!=null)
					googleMap.setMyLocationEnabled(true);
				googleMap.getUiSettings().setMapToolbarEnabled(false);
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancelling leaves the map without the my-location layer; the pin from initView stays.
	 */
	@Override
	public void _cancel(PermissionBO object) {

	}

	/**
	 * Denial likewise changes nothing; directions still work through GPSTracker.
	 */
	@Override
	public void _deny(PermissionBO object) {

	}

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; numbers of one character or less fall back to the customer service number.
     */
    private void callPhone() {
        if(payLocation_dataset.getContactNo().length() > 1) {
            String uri = "tel:" + payLocation_dataset.getContactNo();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }else {
            String uri = "tel:" + Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }
}
