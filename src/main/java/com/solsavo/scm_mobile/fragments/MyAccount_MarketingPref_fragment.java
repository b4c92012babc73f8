/*
 * Lists a customer's marketing preferences as switches and posts the chosen ones back to a web
 * service. When the view is created and a network is available, marketpreftask fetches the list in
 * the background for the stored customer id and hands it to a RecyclerView adapter. The adapter
 * seeds the shared comma-separated preference_string with the rows the server marks enabled, and
 * each switch toggle adds or removes its id through savePrefString. The submit button runs
 * SaveMarketPrefTask, which posts that string and shows the message from the first object in the
 * reply. The host activity must implement the listener interface, which is checked on attach.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.MarketPref_dataset;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccount_MarketingPref_fragment extends Fragment {


 
    SharedprefStorage sharedpref;
    LinearLayout preflayout;
    RecyclerView lv_marketprefdetail;
    TextView empty, tv_editmode,tv_modulename;
    MarketPref_dataset prefrencedata;
    public Button bt_submit;
    
    GlobalAccess globalvariables;
	String languageCode;
	/**
	 * Set in onAttach from the host activity.
	 */
	Myaccount_marketpreffragment_Listener mCallback;
    /**
     * Written on the background thread by marketpreftask and read in its onPostExecute on the UI
     * thread.
     */
    ArrayList<MarketPref_dataset> marketprefrence;
	DBHelper DBNew = null;

    /**
     * Comma-separated ids of the switched-on preferences, for example "2,5". It starts empty and
     * is shared by the adapter's binds, the switch listeners and SaveMarketPrefTask.
     */
    String preference_string = new String();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {

			// If the host activity does not implement the listener, the cast fails and attaching
			// the fragment throws a ClassCastException.
			mCallback = (Myaccount_marketpreffragment_Listener) activity;

		} catch (ClassCastException e) {

			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");

		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_marketingpref, container, false);

		try {

			// Needs the application object to be a GlobalAccess; otherwise the catch below returns
			// the view only partly set up.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			empty = (TextView) view.findViewById(R.id.empty);
			preflayout = (LinearLayout) view.findViewById(R.id.preflayout);
			lv_marketprefdetail = (RecyclerView) view.findViewById(R.id.lv_marketprefdetail);
			lv_marketprefdetail.setLayoutManager(new LinearLayoutManager(getActivity()));
			// These two views are looked up in the activity's layout rather than in the
			// fragment's, so the host layout must contain them, or the calls below throw into the
			// catch.
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
			bt_submit = (Button) view.findViewById(R.id.bt_submit);
           
			tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_MarketingPref),languageCode));

            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting posts only with a connection; without one it shows the network
                    // alert and nothing is sent.
                    if (GlobalAccess.haveNetworkConnection(getActivity())) {
                        SaveMarketPrefTask saveMarketPrefTask = new SaveMarketPrefTask();
                        saveMarketPrefTask.applicationContext = getActivity();
                        saveMarketPrefTask.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

            });


            // The list is loaded once per view creation. With no connection, the RecyclerView
            // never gets an adapter.
            if (GlobalAccess.haveNetworkConnection(getActivity())) {
                marketpreftask marketpref = new marketpreftask();
                marketpref.applicationContext = getActivity();
                marketpref.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
			 
			 	globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return view;

	}

    // Adds or removes a preference id in the comma-separated list sent on submit
    private void savePrefString(boolean isChecked, String id) {
        // Example: with "1,3", checking 5 gives "1,3,5", and unchecking 3 then gives "1,5".
        try {
            if (isChecked) {
                // The first id is stored on its own so the string never starts with a comma.
                if (preference_string == null || preference_string.isEmpty()) {
                    preference_string = id + "";
                } else {
                    preference_string = preference_string + "," + id;

                    System.out.println("###################CHECKED " + id);
                }
            } else {

                // contains is only a substring pre-check, and the loop compares whole parts.
                // Unchecking "1" in "12,3" passes the check but leaves both ids, while empty parts
                // and every copy of the id are dropped.
                if (preference_string.contains(id)) {
                    StringBuilder remaining = new StringBuilder();
                    for (String part : preference_string.split(",")) {
                        if (!part.isEmpty() && !part.equals(id)) {
                            if (remaining.length() > 0) {
                                remaining.append(",");
                            }
                            remaining.append(part);
                        }
                    }
                    preference_string = remaining.toString();
                    System.out.println("###################UNCHECKED " + preference_string);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Exact per-part match, so "1" is not found in "12". An empty string splits to one empty part
     * and matches no non-empty id.
     */
    private boolean isPrefSelected(String id) {
        if (preference_string == null) {
            return false;
        }
        for (String part : preference_string.split(",")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

	    /**
	     * Binds one preference per row. Its state lives in the fragment's preference_string, so a
	     * recycled row always redraws from the current selection.
	     */
	    public class Marketing_Pref_list_Adapter extends RecyclerView.Adapter<Marketing_Pref_list_Adapter.MarketingPrefHolder> {

	        private Context context;
	        ArrayList<MarketPref_dataset> marketPref_list;
	        /**
	         * Enabled ids already seeded into preference_string, so that later rebinds of a row
	         * cannot re-add an id the user switched off. It resets whenever a new adapter is made.
	         */
	        HashSet<String> recordedIds = new HashSet<String>();

	        public Marketing_Pref_list_Adapter(Context context, ArrayList<MarketPref_dataset> marketPref_list) {

	            this.marketPref_list = marketPref_list;
	            this.context = context;

	        }

	        @Override
	        public int getItemCount() {

	            return marketPref_list.size();

			}

			@Override
			public MarketingPrefHolder onCreateViewHolder(ViewGroup parent, int viewType) {

	            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_marketing_preferences, parent, false);
	            return new MarketingPrefHolder(view);

			}

			@Override
			public void onBindViewHolder(final MarketingPrefHolder holder, int position) {
                try {


                    // The element is read before the null and size check, so position must already
                    // be in range.
                    final MarketPref_dataset marketPref_dataset = marketPref_list.get(position);
                    if (marketPref_list != null && marketPref_list.size() > 0) {

                        holder.tv_marketing_list.setText(marketPref_dataset.getPreferenceName());
                        holder.tv_marketing_details.setText(DBNew.getLabelText(getString(R.string.MyAccount_MarketingPref_IWantToReceive), languageCode) + " " + marketPref_dataset.getPreferenceName().toLowerCase());

                        // Enabled rows are recorded here directly because this row's listener is
                        // attached only below. An enabled row's id is appended only on its first bind.
                        holder.switchButton.setOnCheckedChangeListener(null);
                        // Example: enabled id "4" is appended on its first bind. If the user then
                        // switches it off and scrolls back, add returns false and "4" stays
                        // removed.
                        if (marketPref_dataset.getIsEnabled().equalsIgnoreCase("1")
                                && recordedIds.add(marketPref_dataset.getPreferenceId())
                                && !isPrefSelected(marketPref_dataset.getPreferenceId())) {
                            savePrefString(true, marketPref_dataset.getPreferenceId());
                        }
                        // The listener was cleared first, so this programmatic change cannot fire
                        // the listener of the row this holder last showed and edit the wrong id.
                        holder.switchButton.setChecked(isPrefSelected(marketPref_dataset.getPreferenceId()));

                        // Attached after setChecked, so only later toggles reach savePrefString.
                        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                savePrefString(isChecked, marketPref_dataset.getPreferenceId());
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
			}

			@Override
			public long getItemId(int position) {

				return position;

			}

	        public class MarketingPrefHolder extends RecyclerView.ViewHolder   {

	            SwitchButton switchButton;
	            TextView tv_marketing_list,tv_marketing_details;



	            MarketingPrefHolder(View itemView) {
	                super(itemView);
	                tv_marketing_list = (TextView) itemView.findViewById(R.id.tv_marketing_list);
                    tv_marketing_details = (TextView) itemView.findViewById(R.id.tv_marketing_details);
	                switchButton = (SwitchButton) itemView.findViewById(R.id.sw_marketing_list);


	            }




	        }

	}





	/**
	 * Replaced with a new adapter on every load.
	 */
	private Marketing_Pref_list_Adapter marketing_pref_list_adapter;


	/**
	 * applicationContext must be set before execute, because onPreExecute builds the progress
	 * dialog from it.
	 */
	private class marketpreftask extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

		}

		@Override
		protected String doInBackground(Void... params) {

			// The fetched list is kept in the fragment field rather than returned, so the null
			// result carries nothing.
			marketprefrence = WebServicesPost.marketprefrence(sharedpref.loadPreferences(Constant.CUSTID));
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The dialog is closed before the views are touched, so it goes away even if the
			// updates below throw.
			progressdialog.cancel();

			try {

				// A null list throws here and is caught, leaving the RecyclerView without an
				// adapter.
				if (marketprefrence.isEmpty()) {

					lv_marketprefdetail.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);

				} else {

					lv_marketprefdetail.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);

				}
				// An adapter is set even for an empty list. Its binds then seed preference_string
				// from the enabled rows.
				marketing_pref_list_adapter = new Marketing_Pref_list_Adapter(getActivity(), marketprefrence);
				lv_marketprefdetail.setAdapter(marketing_pref_list_adapter);
				marketing_pref_list_adapter.notifyDataSetChanged();
				lv_marketprefdetail.invalidate();

			} catch (Exception ex) {
				ex.printStackTrace();

			}

		}

	}

	/**
	 * The host activity must implement this interface; onAttach enforces it.
	 */
	public interface Myaccount_marketpreffragment_Listener {

		public void onMyaccount_profile_selected();
	}
    /**
     * Posts the stored customer id with the trimmed preference_string. Like the load task, it
     * needs applicationContext set before execute.
     */
    private class SaveMarketPrefTask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;
        JSONArray statusprefrence;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressdialog = ProgressDialog.show(applicationContext, null,
                    DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));


        }

        @Override
        protected String doInBackground(Void... params) {

            try {

               // The string is read here, on the background thread, at send time. An exception
               // leaves statusprefrence null, so no alert follows.
               statusprefrence = WebServicesPost.savemarketprefrence(sharedpref.loadPreferences(Constant.CUSTID),preference_string.trim());


            } catch (Exception e) {
                e.printStackTrace();


            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            progressdialog.cancel();

            try {
                // Only the first object of the reply is read; a null or empty reply shows nothing.
                if (statusprefrence != null && statusprefrence.length() > 0) {

                    JSONObject job = statusprefrence.getJSONObject(0);
                    String status = job.optString("Status");
                    String Message = job.optString("Message");

                    // Both branches show the server's Message, so the status value does not change
                    // what the user sees.
                    if (status.equalsIgnoreCase("1")) {
                        Constant.showAlert(getActivity(), Message);

                    } else {
                        Constant.showAlert(getActivity(), Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
