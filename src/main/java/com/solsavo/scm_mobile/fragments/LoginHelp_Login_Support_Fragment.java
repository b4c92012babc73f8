/*
 * Login-help menu screen: three tappable rows are wired in onCreateView, and onClick reports the
 * tapped row to the host activity as an integer code through the listener captured in onAttach.
 * The fragment does no navigation itself; the host decides what to show for each code.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

@SuppressWarnings("ALL")
public class LoginHelp_Login_Support_Fragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity, cast to the listener in onAttach; onClick forwards every row tap through it.
	 */
	Login_support_Fragment_Listener mCallback;
	GlobalAccess globalvariables;
	private Context mContext;
	DBHelper DBNew = null;
	RelativeLayout rel_forgotpassowrd, rel_forgotuserid, rel_otherloginproblem;
	SharedprefStorage sharedpref;

	// Container Activity must implement this interface
	public interface Login_support_Fragment_Listener {
		/**
		 * Receives 0 for forgotten password, 1 for forgotten user ID and 2 for other login
		 * problems, as sent by onClick.
		 */
		void LoginSupport_Typeselected(int supporttype);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The cast succeeds only when the host implements the listener; a ClassCastException
			// is printed and leaves mCallback unassigned.
			mCallback = (Login_support_Fragment_Listener) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

	}

	public LoginHelp_Login_Support_Fragment() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_support, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());


		rel_forgotpassowrd = (RelativeLayout) view.findViewById(R.id.rel_forgotpassowrd);
		rel_forgotuserid = (RelativeLayout) view.findViewById(R.id.rel_forgotuserid);
		rel_otherloginproblem = (RelativeLayout) view.findViewById(R.id.rel_otherloginproblem);

		rel_forgotpassowrd.setOnClickListener(this);
		rel_forgotuserid.setOnClickListener(this);
		rel_otherloginproblem.setOnClickListener(this);
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart only by view id; any other view falls to the default branch and
		// sends nothing.
		switch (v.getId()) {
		case R.id.rel_forgotpassowrd:
			// forgotpassword
			mCallback.LoginSupport_Typeselected(0);
			break;
		case R.id.rel_forgotuserid:
			// forgotuserid
			mCallback.LoginSupport_Typeselected(1);
			break;
		case R.id.rel_otherloginproblem:
			// other issue
			mCallback.LoginSupport_Typeselected(2);
			break;

		default:
			break;
		}
	}

}
