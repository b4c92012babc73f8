/*
 * Shows one payment location from a shared list as a detail card with a map pin. onCreate gets the
 * application-wide GlobalAccess, the preferences store, DBHelper and the language code.
 * onCreateView takes the list from GlobalAccess and picks an entry by the "position" argument. It
 * fills labelled text views, using DBHelper label lookups in the stored language, adds a child map
 * fragment, and wires up the call, directions and website rows. onResume then asks the map
 * fragment for its map, and when the map is ready, initView centres on the same entry and pins it.
 * The Position index and PaymentLocationArray are the shared state that links onCreateView, the
 * click handlers and initView.
 */
package com.solsavo.scm_mobile.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements RuntimeSecurityComplete so a permission flow can report its outcome back; of the
 * three callbacks, only _allow does anything, and it opens the dialer.
 */
public class SideDrawer_PaymentLocation_reportinfo_googlemapFragment extends Fragment implements RuntimeSecurityComplete  {

	/**
	 * Child map fragment created in onCreateView. It stays null when the Maps app package is
	 * missing, and then the getMapAsync call in onResume throws inside its try and nothing is
	 * drawn.
	 */
	private SupportMapFragment fragment;
	/**
	 * Assigned in onMapReady. While it is null, each onResume requests the map again; once it is
	 * set, later resumes skip initView, so the marker is added only once.
	 */
	private GoogleMap googleMap;
	/**
	 * updateContent returns immediately while this view is null.
	 */
	private View calloutContent;
	SharedprefStorage sharedpref;
	private boolean m_isMapLoaded;
	TextView tv_websiteText, iv_website, tv_address1, tv_address2, tv_timings, tv_opening_days;
	TextView iv_searchicon, iv_listview;
	/**
	 * Static, so each onCreate replaces the instance shared by every fragment of this class.
	 */
	static Handler handler;
	View view;
	String FootprintDetail;
	private int m_calloutStyle;
	/**
	 * Index into PaymentLocationArray for the entry on screen; it stays 0 when no "position"
	 * argument is supplied.
	 */
	int Position = 0;
	DBHelper DBNew = null;
	static ProgressDialog dialog;
	ClearableEditText et_search_footprint;
	Drawable pevgreen, pevred, pevyellow, retailgreen, retailred, retailyellow,
			shopgreen, shopred, shopyellow, entertaingreen, entertainred,
			entertainyellow, Dinninggreen, Dinningred, Dinningyellow;
	RelativeLayout rel_zoomview;
	String languageCode;
	TextView tv_title, tv_emailid, tv_contactno;
	/**
	 * Website of the selected entry. It stays empty if reading the arguments fails or there is no
	 * argument, and an empty value disables the website row.
	 */
	String url = "";
	double src_lat = 0.0, src_long = 0.0;
	LinearLayout ll_call, ll_direction, ll_website;
	GPSTracker gps;
	Marker marker;
	int imageposition = 0;
	Drawable currentlocationticon = null;
	GlobalAccess globalvariables;
	Context applicationContext;
	/**
	 * Replaced in onCreateView by the list held in GlobalAccess, so it refers to the same list
	 * other screens populate.
	 */
	ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<PayLocation_dataset>();
	PopupWindow popupWindow;
	double currentlat = 00;
	double currentlong = 00;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than at field declaration so it binds to the looper of the thread
		// running onCreate.
		handler = new Handler();

		// Any failure here is only printed, leaving the affected fields null for the later lookups
		// that use them.
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// Language code passed as the second argument to every DBHelper.getLabelText call, so
			// labels come out in the user's chosen language.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);
			// Gives the drawable its intrinsic size as bounds; a Drawable has no drawing area
			// until bounds are set.
			pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(),
					pevgreen.getIntrinsicHeight());
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		
		
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View view = inflator.inflate(R.layout.paymentlocation_esri_googlepinpop,
				container, false);

		// Show Payment and Display location details starts
		PaymentLocationArray = globalvariables.arraypaylocation;

		try {
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			tv_emailid = (TextView) view.findViewById(R.id.tv_emailid);
			tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);
			tv_opening_days = (TextView) view
					.findViewById(R.id.tv_opening_days);
			tv_timings = (TextView) view.findViewById(R.id.tv_timings);

			// These two views come from the hosting activity's layout, not this fragment's view,
			// and are hidden while this screen is shown.
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_listview = (TextView) getActivity()
					.findViewById(R.id.iv_listview);
			iv_website = (TextView) view.findViewById(R.id.iv_website);
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.GONE);
			ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
			ll_direction = (LinearLayout) view
					.findViewById(R.id.ll_direction);
			ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
			tv_websiteText = (TextView) view.findViewById(R.id.tv_websiteText);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Show Payment and Display location details ends
		try {

			FragmentManager fm = getChildFragmentManager();
			// The map fragment is created only when the Maps app package is found; otherwise only
			// a toast is shown and the map container stays empty.
			if (isGoogleMapsInstalled()) {
				// The null check prevents a second map fragment being added when the view is
				// recreated but this fragment instance, and its field, survives.
				if (fragment == null) {
					GoogleMapOptions options = new GoogleMapOptions();
					options.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(options);
					// Added through the child fragment manager into R.id.map inside this layout,
					// so the map's lifecycle follows this fragment.
					fm.beginTransaction().add(R.id.map, fragment).commit();

				}
			} else {
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}

			// This inner catch is empty, so any failure while filling the card stops filling the
			// remaining fields without notice, and url then keeps its previous value. Examples are
			// an index past the end of the list or a day name shorter than three characters.
			try {
				Bundle bundle = getArguments();
				// Without a "position" argument, none of the detail views are filled and Position
				// keeps 0 for the map.
				if (bundle != null && bundle.containsKey("position")) {
					Position = bundle.getInt("position");
					tv_title.setText(PaymentLocationArray.get(Position)
							.getLocationName());
					tv_address1.setText(DBNew.getLabelText(
							getString(R.string.Electric_Vehicle_ChargingStation_Address),
							languageCode)
							+ ": "
							+ PaymentLocationArray.get(Position).getAddress1());
					tv_address2.setText(PaymentLocationArray.get(Position)
							.getAddress2());

					// The contact row is shown only when the raw number has more than one
					// character; an empty or one-digit value hides the row, and the formatted form
					// is what gets displayed.
					String formatedContactNo = globalvariables.utilityFormatPhoneNumber(PaymentLocationArray.get(
							Position).getContactNo());
					if (PaymentLocationArray.get(Position).getContactNo()
							.length() > 1) {
						tv_contactno.setText(DBNew.getLabelText(
								getString(R.string.MyAccount_ContactNo),
								languageCode)
								+ ": "
								+ formatedContactNo);
					} else {
						tv_contactno.setVisibility(View.GONE);
					}
					tv_emailid.setText(DBNew.getLabelText(
							getString(R.string.ConnectMe_EmailId), languageCode)
							+ ": "
							+ PaymentLocationArray.get(Position).getEmailid());

					PaymentLocationArray.get(Position)
							.getPayTimeFrom();

					// toString on a null website throws inside this try, which leaves url empty
					// and the website row disabled.
					url = PaymentLocationArray.get(Position)
							.getPaymentLocWebsite().toString();
					String fromPaymentDay = PaymentLocationArray.get(Position)
							.getPaymentFromDay();
					// The hours row needs a non-blank from-day that does not start with "-". For
					// example, from-day "Monday", to-day "Friday" and times "9:00" and "17:00"
					// produce "<label>: (Mon - Fri)9:00 - 17:00".
					if (fromPaymentDay != null
							&& fromPaymentDay.trim().length() > 0) {
						if (!fromPaymentDay.startsWith("-")) {

							tv_opening_days
									.setText(DBNew.getLabelText(
											getString(R.string.Payment_hours),
											languageCode)
											+ ": ("
											+ PaymentLocationArray.get(Position)
													.getPaymentFromDay()
													.substring(0, 3)
											+ " - "
											+ PaymentLocationArray
													.get(Position)
													.getPaymentToDay()
													.substring(0, 3)
											+ ")"
											+ PaymentLocationArray.get(
													Position).getPayTimeFrom()
											+ " - "
											+ PaymentLocationArray.get(
													Position).getPayTimeTo());
							tv_opening_days.setVisibility(View.VISIBLE);
						} else {

							tv_opening_days.setVisibility(View.GONE);
						}
					} else {
						tv_opening_days.setVisibility(View.GONE);
					}

				}
			} catch (Exception e) {

			}

			// An empty url greys out and disables the website row, and recolours its icon circle
			// to match.
			if ((url.toString().equalsIgnoreCase(null))
					|| (url.toString().equalsIgnoreCase(""))) {

				ll_website
						.setBackgroundResource(R.color.gray_holo_light);
				ll_website.setEnabled(false);
				tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
				iv_website.setTextColor(getResources().getColor(R.color.gray_holo_dark));

				// mutate() gives this view its own drawable state, so changing the colour does not
				// recolour other views that use the same circle resource.
				GradientDrawable drawable = (GradientDrawable) getResources()
						.getDrawable(R.drawable.theme_color_circle).mutate();
				// Here you set the color ..
				drawable.setColor(getResources().getColor(
						R.color.gray_holo_light));
				iv_website.setBackgroundDrawable(drawable);
			} else {

			// When the url is present, the circle is set back to fontawesome_image_bgcolor.
			GradientDrawable drawable = (GradientDrawable) getResources()
					.getDrawable(R.drawable.theme_color_circle).mutate();
			// Here you set the color ..
			drawable.setColor(getResources().getColor(
					R.color.fontawesome_image_bgcolor));
			iv_website.setBackgroundDrawable(drawable);
			}

			// Tapping the call row opens the dialer only when the SIM reports READY. Any other SIM
			// state shows a message that includes the formatted customer service number.
			ll_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						TelephonyManager telephony = (TelephonyManager) getActivity()
								.getSystemService(Context.TELEPHONY_SERVICE);
						int simState = telephony.getSimState();
						if (simState == TelephonyManager.SIM_STATE_READY) {

							callPhone();
						}

						else {
							try {
								android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
										getActivity());
								builder.setTitle(DBNew
										.getLabelText(
												getString(R.string.Common_Message),
												languageCode));
								builder.setMessage(
										DBNew.getLabelText(
												getString(R.string.ConnectMe_DeviveNotSupport),
												languageCode)
												+ Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber))
								.setCancelable(true)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								// Both the back key and a touch outside dismiss the alert, in
								// addition to the OK button.
								final android.app.AlertDialog alert = builder
										.create();
								alert.setCancelable(true);
								alert.setCanceledOnTouchOutside(true);
								alert.show();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			ll_direction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A new tracker is built on every tap so the route starts from the current
					// position fix.
					gps = new GPSTracker(getActivity());

					// check if GPS enabled
					if (gps.canGetLocation()) {

						double latitude = gps.getLatitude();
						double longitude = gps.getLongitude();

						double desti_latitude = 0.0;
						double desti_longitude = 0.0;

						// An empty coordinate string leaves that destination value at 0.0. A
						// non-empty string that is not a number makes parseDouble throw before any
						// intent is built.
						boolean isLatitudeEmpty = PaymentLocationArray.get(
								Position).getPaymentLatitude()
								.equalsIgnoreCase("");

						if (!isLatitudeEmpty) {
							desti_latitude = Double
									.parseDouble(PaymentLocationArray.get(
											Position).getPaymentLatitude());
						}

						boolean isLongitudeEmpty = PaymentLocationArray.get(
								Position).getPaymentLongitude()
								.equalsIgnoreCase("");
						if (!isLongitudeEmpty) {
							desti_longitude = Double
									.parseDouble(PaymentLocationArray.get(
											Position).getPaymentLongitude());
						}

						// The first attempt targets the Maps app activity explicitly, with a URL
						// such as saddr=12.5,77.1&daddr=12.9,77.6. If that start fails, for
						// example because the app is absent, the same URL is sent as a plain
						// ACTION_VIEW for any app that can handle it.
						try {
							/* if google map application in device */
							Intent navigation = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?"
											+ "saddr=" + latitude + ","
											+ longitude + "&daddr="
											+ desti_latitude + ","
											+ desti_longitude));
							navigation.setClassName(
									"com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							startActivity(navigation);

						} catch (Exception e) {
							e.printStackTrace();

							Intent navigation = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?"
											+ "saddr=" + latitude + ","
											+ longitude + "&daddr="
											+ desti_latitude + ","
											+ desti_longitude));
							startActivity(navigation);

						}
					} else {
						// Can't get location.
						// GPS or network is not enabled.
						// Ask user to enable GPS/network in settings.
						gps.showSettingsAlert();
					}
				}
			});

			// The condition is evaluated in full here, so a url that is still empty reaches the
			// scheme handling below.
			ll_website.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (!(url.toString().equalsIgnoreCase(null))
								|| !(url.toString().equalsIgnoreCase(""))) {

							try {
								if (url.startsWith("http://")
										|| url.startsWith("https://")) {
								} else {
									url = "http://" + url;
								}
								// Opens the app's own WebView_Activity, passing the address as
								// WEBURL and a localized page title as TITLE.
								Intent intent = new Intent(getActivity(),
										WebView_Activity.class);
								intent.putExtra("WEBURL", url);
								intent.putExtra("TITLE",DBNew.getLabelText(
										getResources().getString(R.string.Sliding_menu_Pay_Location),
										languageCode));
								startActivity(intent);
							} catch (android.content.ActivityNotFoundException anfe) {
								Toast.makeText(getActivity(),
										"There are no browser applications installed.",
										Toast.LENGTH_SHORT).show();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

            // Passes the whole inflated tree to GlobalAccess.findAlltexts only after every view
            // above has been set up.
            globalvariables.findAlltexts((ViewGroup) view);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the Maps package is not installed. That
	 * exception becomes false, and any other result becomes true.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getActivity()
					.getPackageManager()
					.getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}



	@Override
	public void onResume() {
		super.onResume();
		try {
			// Requests the map only while none has been received, so returning to this screen does
			// not add the marker again.
			if (googleMap == null) {

				// The callback runs once the map is ready, which may be after onResume has
				// returned; the googleMap parameter shadows the field, hence the qualified this.
				fragment.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap googleMap) {
						SideDrawer_PaymentLocation_reportinfo_googlemapFragment.this.googleMap = googleMap;
						// Enables the device-location layer while hiding its recenter button and
						// the map toolbar, so the only control shown is the location itself.
						SideDrawer_PaymentLocation_reportinfo_googlemapFragment.this.googleMap.setMyLocationEnabled(true);

						SideDrawer_PaymentLocation_reportinfo_googlemapFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);

						SideDrawer_PaymentLocation_reportinfo_googlemapFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

						// Uses the Position chosen in onCreateView, so the pin matches the details
						// shown on the card.
						initView(Position);
					}
				});

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Centres the map at zoom 15 on the entry at the given index and adds a pin there; the whole
	 * body is guarded, so a failure is only printed.
	 */
	public void initView(int position) {

		try {

			double latitude = 0.0;
			double longitude = 0.0;
			boolean isLatitudeEmpty = PaymentLocationArray.get(position)
					.getPaymentLatitude().equalsIgnoreCase("");

			boolean isLongitudeEmpty = PaymentLocationArray.get(position)
					.getPaymentLongitude().equalsIgnoreCase("");

			// Both coordinates must be non-empty. If either one is empty, both stay 0.0, and the
			// camera and pin go to latitude 0, longitude 0.
			if ((!isLatitudeEmpty) && (!isLongitudeEmpty)) {

				latitude = Double.parseDouble(PaymentLocationArray.get(position)
						.getPaymentLatitude());
				System.out.println("LAT" + latitude);
				longitude = Double.parseDouble(PaymentLocationArray
						.get(position).getPaymentLongitude());
				System.out.println("Long" + longitude);
			}

			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
					longitude), 15));

			// The pin image is the same pev_result_pin resource that onCreate loads as a drawable.
			marker = googleMap.addMarker(new MarkerOptions().icon(
					BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
					.position(
							new LatLng(latitude, longitude)));

			// Collects the entry's name, address, day range and raw coordinate strings under fixed
			// keys in a local map.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", PaymentLocationArray.get(position).getLocationName());
			map.put(
					"address",
					PaymentLocationArray.get(position).getAddress1() + ", "
							+ PaymentLocationArray.get(position).getAddress2());
			map.put(
					"time",
					PaymentLocationArray.get(position).getPaymentFromDay()
							+ ", "
							+ PaymentLocationArray.get(position)
									.getPaymentToDay());
			map.put("lat", PaymentLocationArray.get(position)
					.getPaymentLatitude());
			map.put("long", PaymentLocationArray.get(position)
					.getPaymentLongitude());

			System.out.println(position + "th address"
					+ PaymentLocationArray.get(position).getAddress1());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the callout's title and address views and wires its buttons. The directions button
	 * routes from the first list entry's coordinates, not the device position, to destlatitude and
	 * destlongitude.
	 */
	public void updateContent(String title, String address, String timings,
			final double destlatitude, final double destlongitude) {

		try {
			if (calloutContent == null) {
				return;
			}

			TextView tv_title = (TextView) calloutContent
					.findViewById(R.id.tv_title);
			TextView tv_address1 = (TextView) calloutContent
					.findViewById(R.id.tv_address1);
			TextView tv_address2 = (TextView) calloutContent
					.findViewById(R.id.tv_address2);
			Button buttonclose = (Button) calloutContent
					.findViewById(R.id.buttonclose);
			Button btn_getDirection = (Button) calloutContent
					.findViewById(R.id.btn_getDirection);

			// Concatenating with "" turns a null argument into the text "null" rather than
			// throwing; both address lines receive the same address value.
			tv_title.setText("" + title);
			tv_address1.setText("" + address);
			tv_address2.setText("" + address);

			// The close button gets a listener with an empty body, so tapping it has no effect.
			buttonclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			btn_getDirection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						double desti_latitude = 0.0;
						double desti_longitude = 0.0;

						// Always reads entry 0, regardless of Position. A non-numeric coordinate
						// throws NumberFormatException, which the outer catch prints, and no
						// intent is sent.
						desti_latitude = Double
								.parseDouble(PaymentLocationArray.get(0)
										.getPaymentLatitude());
						desti_longitude = Double
								.parseDouble(PaymentLocationArray.get(0)
										.getPaymentLongitude());

						try {
							// The same two-step launch as the directions row: first the Maps
							// activity explicitly, then a generic ACTION_VIEW if that start fails.
							Intent navigation = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?"
											+ "saddr=" + desti_latitude + ","
											+ desti_longitude + "&daddr="
											+ destlatitude + ","
											+ destlongitude));
							navigation.setClassName(
									"com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							startActivity(navigation);

						} catch (Exception e) {
							e.printStackTrace();

							Intent navigation = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?"
											+ "saddr=" + desti_latitude + ","
											+ desti_longitude + "&daddr="
											+ destlatitude + ","
											+ destlongitude));
							startActivity(navigation);
						}

					} catch (NumberFormatException e) {

						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


//    ______Runtime permission_______________
    @Override
    public void _allow(PermissionBO permissionBO) {
            // The only permission outcome that acts: it opens the dialer with the customer service
            // number.
            callPhone();

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and lets the user place the
     * call, so it needs no call permission.
     */
    private void callPhone() {
        // Builds a tel: URI from the formatted customer service number held in Constant.
        String uri = "tel:" + Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber);
        Intent i_call = new Intent(Intent.ACTION_DIAL);
        i_call.setData(Uri.parse(uri));
        startActivity(i_call);
    }
}
