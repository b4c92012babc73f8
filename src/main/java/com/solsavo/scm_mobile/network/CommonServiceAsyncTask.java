/*
 * Runs one encrypted JSON POST to a backend service off the main thread and hands the reply to a
 * caller-supplied listener. Each constructor stores its arguments and starts the task at once, so
 * building an instance is the whole call. The background step builds the body through
 * getRequestData, which adds login flags to the params, joins them into a query string, encrypts
 * it and wraps it in an envelope. The reply is read from the key serviceName plus "Result" and,
 * when a type is given, parsed with Gson. A progress dialog covers the call, and onPostExecute
 * sends the outcome to the listener's callbacks or to an error alert.
 */
package com.solsavo.scm_mobile.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonServiceAsyncTask<T> extends AsyncTask<Void, Void, T> {

	private Context mContext;
	private OnServiceReceiveListener<T> listener;
	private String serviceName;
	private String mainMethodName;
	private String jsonResponseKey;
	private Hashtable<String, String> params;
	/**
	 * Set once the "<serviceName>Result" key has been read; onPostExecute uses it to choose
	 * between listener callbacks and the error alert, even if Gson parsing fails afterwards.
	 */
	private boolean success;
	/**
	 * Holds the extracted array JSON for list types, otherwise the same raw result as
	 * serverResponse2, which keeps the unextracted value.
	 */
	private String serverResponse;
	private String errorMsg = "Your request has timed out.";
	private boolean showProgressBar = true;
	private ProgressDialog dialog;
	/**
	 * Null means no IsPreLogin or Token entry is added, except for the GetConnectMeRequestListMob
	 * service.
	 */
	private Boolean isPreLogin;
	private Type type;
	private String serverResponse2;
	private String extraParameter;

	/**
	 * Leaves isPreLogin null and showProgressBar true, so requests made this way carry no login
	 * flag apart from the special service in getRequestData.
	 */
	public CommonServiceAsyncTask(Context context,
			OnServiceReceiveListener<T> listener,
			String serviceMethodName, String serviceName,
			String jsonResponseKey, Hashtable<String, String> params,
			Type type) {
		mContext = context;
		this.listener = listener;
		this.serviceName = serviceName;
		mainMethodName = serviceMethodName;
		this.params = params;
		this.type = type;
		this.jsonResponseKey = jsonResponseKey;
		// Callers never call execute themselves; AsyncTask allows one execution per instance, so a
		// second call would throw.
		execute();
	}
	
	public CommonServiceAsyncTask(Context context,
			OnServiceReceiveListener<T> listener,
			String serviceMethodName, String serviceName,
			String jsonResponseKey, Hashtable<String, String> params,
			Boolean isPreLogin,
			Type type) {
		this(context,listener,serviceMethodName,serviceName,jsonResponseKey,params,true,isPreLogin,type);
	}
	
	public CommonServiceAsyncTask(Context context,
			OnServiceReceiveListener<T> listener,
			String serviceMethodName, String serviceName,
			String jsonResponseKey, Hashtable<String, String> params,boolean showProgressBar,
			Boolean isPreLogin,
			Type type) {
		this(context,listener,serviceMethodName,serviceName,jsonResponseKey,params,showProgressBar,isPreLogin,type,null);
	}
	
	public CommonServiceAsyncTask(Context context,
			OnServiceReceiveListener<T> listener,
			String serviceMethodName, String serviceName,
			String jsonResponseKey, Hashtable<String, String> params,boolean showProgressBar,
			Boolean isPreLogin,
			Type type,
			String extraParameter) {
		mContext = context;
		this.listener = listener;
		this.serviceName = serviceName;
		mainMethodName = serviceMethodName;
		this.params = params;
		this.type = type;
		this.jsonResponseKey = jsonResponseKey;
		this.isPreLogin=isPreLogin;
		this.showProgressBar = showProgressBar;
		this.extraParameter=extraParameter;
		execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The context must be an Activity for the finishing check; any other context makes the
		// cast throw, the catch swallows it, and no dialog appears.
		try {if(GlobalAccess.haveNetworkConnection(mContext)){
			if(showProgressBar && !((Activity)mContext).isFinishing())
				dialog = SCMUtils.showProgressDialog(mContext);
		}else{
			// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so the
			// listener gets no callback and only the offline alert is shown.
			cancel(false);
			SCMUtils.showAlert(mContext, "No Internet Connection", "Please connect to the internet", 1, DBHelper.getInstance(mContext).getLabelText(mContext.getString(R.string.Common_OK), 
							SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)), "");
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected T doInBackground(Void... params) {
		try {
			String urlStr = SCMUtils.getModuleWiseUrl(mainMethodName,
					serviceName);
			
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			// Read, connect and write each allow 100 seconds (100 * 1000 ms).
			clientBuilder.readTimeout(100 * 1000, TimeUnit.MILLISECONDS);
			clientBuilder.connectTimeout(100 * 1000, TimeUnit.MILLISECONDS);
			clientBuilder.writeTimeout(100 * 1000, TimeUnit.MILLISECONDS);

			Request.Builder builder = new Request.Builder();
			builder.url(urlStr);
			Log.e("URL - ", urlStr);
			builder.header("Accept", "application/json");
			builder.header("Content-type", "application/json");
			builder.header("charset", "utf-8");
			// The body is the envelope from getRequestData encoded as UTF-8; the media type is
			// null, and the JSON content type travels in the header above.
			builder.post(RequestBody.create(null, getRequestData().toString().getBytes("UTF-8")));

			Response response = clientBuilder.build().newCall(builder.build()).execute();

			String jsonStr = response.body().string();
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// The payload sits under the service name plus "Result", e.g. service
					// "GetBill" reads key "GetBillResult"; a missing key throws and leaves success
					// false.
					jsonStr = jsonObj.getString(serviceName+"Result");
					serverResponse = jsonStr;
					serverResponse2 = jsonStr;
					success = true;
					// With a null type the method falls through and returns null while success is
					// already true, so onPostExecute delivers only the string callbacks.
					if(type!=null){
					Type type2=type; // get the type of List
					if (type2 instanceof ParameterizedType && (((ParameterizedType) type2).getRawType().equals(
							ArrayList.class) || ((ParameterizedType) type2).getRawType().equals(
									List.class))) // the type of list is how we create it "List<type>"
					{
						// The array is cut out of the result: for ReasonList and TopicList from
						// the first object of an outer array, for addressList the result itself is
						// the array, otherwise from the named field of an object, e.g.
						// {"BillList":[...]} with key BillList yields [...]. A null
						// jsonResponseKey throws here and the task returns null.
						if (jsonResponseKey
								.equalsIgnoreCase("ReasonList")
								|| jsonResponseKey
								.equalsIgnoreCase("TopicList"))
							jsonStr = (new JSONArray(jsonStr))
							.getJSONObject(0)
							.getJSONArray(jsonResponseKey).toString();
						else if(jsonResponseKey.equalsIgnoreCase("addressList"))
							jsonStr = (new JSONArray(jsonStr)).toString();
						else
							jsonStr = (new JSONObject(jsonStr))
							.getJSONArray(jsonResponseKey).toString();
						serverResponse = jsonStr;
					}
					// UPPER_CAMEL_CASE maps a Java field such as billAmount to the JSON name
					// BillAmount.
					Gson gson = new GsonBuilder()
					.setFieldNamingPolicy(
							FieldNamingPolicy.UPPER_CAMEL_CASE)
							.create();
					return gson.fromJson(jsonStr, type);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("DO in background", "do n background  is"
				+ this);
		return null;
	}

	@Override
	protected void onPostExecute(T result) {
		super.onPostExecute(result);
		if (success) {
			if (listener != null) {
				// A non-null result with extraParameter fires both the two-argument and the
				// one-argument onSuccess, then the string callbacks follow, so a listener can
				// receive up to four success calls.
				if (result!=null) {
					if(extraParameter!=null)
						listener.onSuccess(result,extraParameter);
					listener.onSuccess(result);
				}
				if (serverResponse != null)
					listener.onSuccess(serverResponse);
				if (serverResponse2 != null)
					listener.onSuccess2(serverResponse2);
			}

		} else {
			SCMUtils.showAlert(mContext, "Message", errorMsg, 1, DBHelper.getInstance(mContext).getLabelText(mContext.getString(R.string.Common_OK), 
							SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)), null);
			if (listener != null)
				listener.onError(errorMsg);
		}
		if(showProgressBar)
			SCMUtils.dismissProgressDialog(dialog);

	}
	
	/**
	 * Every hook is an empty default, so callers subclass and override only the callbacks they
	 * need.
	 */
	public static class OnServiceReceiveListener<T> {
		protected void onSuccess(T t) {
		}

		protected void onError(String errorMsg) {
		}

		protected void onSuccess(String serverResponse) {
		}

		protected void onSuccess2(String serverResponse2) {
		}	
		
		protected void onSuccess(T responseData, String extraParameter) {
		}

	}

	/**
	 * Adds IsPreLogin=1 for the connect-me service or a true flag, and IsPreLogin=0 plus the
	 * stored login token for a false flag; these entries go into the caller's own Hashtable, so
	 * reusing it carries them into later requests.
	 */
	private JSONObject getRequestData() {
		JSONObject json = null;
		if(serviceName.equalsIgnoreCase("GetConnectMeRequestListMob"))
			 params.put("IsPreLogin", "1");
		else if(isPreLogin!=null){
			if(isPreLogin==true)
				params.put("IsPreLogin", "1");
			else
			{
				params.put("IsPreLogin", "0");
				params.put("Token", SharedprefStorage.loadPreferences("logintoken"));
			}
		}
		// get Encrypted Data and String
		json = getPostJson(serviceName, getEncryptedData(params));
		return json;
	}

	/**
	 * Wraps the encrypted query as {"EncType":"A","EncQuery":...}.
	 */
	private static JSONObject getPostJson(String serviceName, String Encquerry) {
		JSONObject json = new JSONObject();
		try {
			json.put("EncType", "A");
			json.put("EncQuery", Encquerry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static String getEncryptedData(Hashtable<String, String> params) {
		DataEncryptDecrypt encDecObj = new DataEncryptDecrypt();
		StringBuilder parameters = new StringBuilder();
		Enumeration<String> keys;
		String key;
		String encryptedKeyItem = "";
		if (params != null && !params.isEmpty()) {
			// Pairs are joined as key=value separated by &, in Hashtable enumeration order rather
			// than insertion order, e.g. {A=1, B=2} may give "B=2&A=1"; values are appended
			// without URL encoding.
			for (keys = params.keys(); keys.hasMoreElements();) {
				key = keys.nextElement();
				parameters.append(key);
				parameters.append("=");
				parameters.append(params.get(key));
				parameters.append("&");
			}
			// Drops the trailing & left by the loop; the table is non-empty here, so one always
			// exists.
			parameters.deleteCharAt(parameters.length() - 1);
			encryptedKeyItem = parameters.toString();
			try {
				encryptedKeyItem = encDecObj.Encrypt(encryptedKeyItem,
						Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Null or empty params still send an encrypted empty string.
			try {
				encryptedKeyItem = encDecObj.Encrypt("",
						Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return encryptedKeyItem;
	}

}
