/*
 * Wraps the app's server API in static calls that share one request path. getUrl turns a field
 * table into one encrypted key=value string, and executeMultipartPost puts it in a small JSON
 * envelope and POSTs it over HTTPS to a URL built as base + service + ".svc/" + method.
 * convertStreamToString then reads the reply back as UTF-8 text. Replies are JSON objects whose
 * payload sits under the method name followed by "Result", and callers take it out directly,
 * through resultaftersubmit, or through the Handler and parser classes that build dataset lists.
 * No instance state exists, but getdynamicurls writes fetched settings into static fields of
 * Constant. A few helpers leave this path: executeMultipartImagePost uploads a file, URLToBitmap
 * downloads an image and GetZipCodeFromLatLong performs a plain GET.
 */
package com.solsavo.scm_mobile.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.solsavo.scm_mobile.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_mobile.Handler.BillingRatepopupparser;
import com.solsavo.scm_mobile.Handler.Billingparser;
import com.solsavo.scm_mobile.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_mobile.Handler.DunningData_Handler;
import com.solsavo.scm_mobile.Handler.Electric_Vehicle_Carlist_Parser;
import com.solsavo.scm_mobile.Handler.HideShowparser;
import com.solsavo.scm_mobile.Handler.InboxdetailHandler;
import com.solsavo.scm_mobile.Handler.InboxgridHandler;
import com.solsavo.scm_mobile.Handler.MyAccountHandler;
import com.solsavo.scm_mobile.Handler.PEVParser;
import com.solsavo.scm_mobile.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_mobile.Handler.Payment_Detail_Billing_Parser;
import com.solsavo.scm_mobile.Handler.Payment_details_Handler;
import com.solsavo.scm_mobile.Handler.PevChargeStationParser;
import com.solsavo.scm_mobile.Handler.PreLoginPayBillhandler;
import com.solsavo.scm_mobile.Handler.Properties_detail_Handler;
import com.solsavo.scm_mobile.Handler.Recurring_detail_Handler;
import com.solsavo.scm_mobile.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_mobile.Handler.Sechedule_Payment_parser;
import com.solsavo.scm_mobile.Handler.SettingInfoParser;
import com.solsavo.scm_mobile.Handler.SmartHomeDetailparser;
import com.solsavo.scm_mobile.Handler.UsageRatepopupparser;
import com.solsavo.scm_mobile.Handler.UsagesRangeParser;
import com.solsavo.scm_mobile.Handler.searchevchargingstationhandler;
import com.solsavo.scm_mobile.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;
import com.solsavo.scm_mobile.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_mobile.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_mobile.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step2;
import com.solsavo.scm_mobile.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_mobile.dataset.GetCity_dataset;
import com.solsavo.scm_mobile.dataset.Handetaildatadataset;
import com.solsavo.scm_mobile.dataset.Inboxgriddataset;
import com.solsavo.scm_mobile.dataset.Logindataset;
import com.solsavo.scm_mobile.dataset.LowIncome_Register_dataset;
import com.solsavo.scm_mobile.dataset.MarketPref_dataset;
import com.solsavo.scm_mobile.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.dataset.Paymentgatewaydataset;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.dataset.Pevdataset;
import com.solsavo.scm_mobile.dataset.Problem_list_dataset;
import com.solsavo.scm_mobile.dataset.Properties_detail_dataset;
import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.dataset.Sechedule_Paymnet_Dataset;
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;
import com.solsavo.scm_mobile.dataset.SendSmartHomedataset;
import com.solsavo.scm_mobile.dataset.SettingDataSet;
import com.solsavo.scm_mobile.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.dataset.ZipCode_dataset;
import com.solsavo.scm_mobile.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesPost{

	/**
	 * Key names and value of the JSON envelope that executeMultipartPost posts: {"encType": "A",
	 * "EncQuery": <query from getUrl>}. Changing them changes the body every endpoint receives.
	 */
	public static final String ENCRIPTION_QUERY = "EncQuery";
	public static final String ENCRIPTION_TYPE = "encType";
	public static final String ENCRIPTION_VALUE = "A";


	/**
	 * Walks the chain that trustedChain returns and hashes each certificate's encoded public key
	 * with SHA-256, then Base64 encodes it without line breaks. The first hash found in pins
	 * returns quietly. If none matches, an SSLPeerUnverifiedException lists every hash tried with
	 * its subject, so an empty pins set or an empty chain always ends in that exception. The chain
	 * check comes first, because trustedChain throws before any hashing.
	 */
	private static void validatePinning(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection, Set<String> pins) throws SSLException {
		String certificate_pin = "";
		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			for (X509Certificate cert : trustedChain(trustManagerExt, connection)) {
				byte[] publicKey = cert.getPublicKey().getEncoded();
				// digest() resets the MessageDigest, so one instance serves the whole loop and
				// each certificate is hashed on its own.
				sha256.update(publicKey, 0, publicKey.length);
				String pin = Base64.encodeToString(sha256.digest(), Base64.NO_WRAP);
				// The failure text gets one line per certificate in the form "    sha256/<hash> :
				// <subject>". It is built before the match test, so a failing run reports every
				// certificate it checked.
				certificate_pin += "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";
				boolean abort = pins.contains(pin);
				if (abort) {
					return;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			// A missing SHA-256 provider surfaces as an SSLException, the same type callers
			// already handle for a pin failure.
			throw new SSLException(e);
		}
		throw new SSLPeerUnverifiedException("Certificate pinning failure\n  Peer certificate chain:\n" + certificate_pin);
	}

	/**
	 * Returns the chain that the platform trust manager builds for the server certificates and the
	 * URL's host, using auth type "RSA". getServerCertificates needs an established connection.
	 * Arrays.copyOf with X509Certificate[].class throws ArrayStoreException if a certificate is of
	 * another type. A rejected chain becomes an SSLException instead of a CertificateException.
	 */
	private static List<X509Certificate> trustedChain(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection) throws SSLException {
		Certificate[] certificates = connection.getServerCertificates();
		X509Certificate[] chain = Arrays.copyOf(certificates, certificates.length, X509Certificate[].class);
		String hostname = connection.getURL().getHost();
		try {
			return trustManagerExt.checkServerTrusted(chain, "RSA" , hostname);
		} catch (CertificateException e) {
			throw new SSLException(e);
		}
	}

	/**
	 * Sends the query as one JSON POST and returns the reply stream: the body for codes below 400
	 * and the error body for 400 and above. Every Exception inside is passed to LogE and replaced
	 * by an empty stream. So although the signature declares Exception, callers get a readable
	 * stream, and a failed call looks the same as an empty reply.
	 */
	public static InputStream executeMultipartPost(String BASE_URL, String Controller, String Method, String Query) throws Exception
	{
		try
		{
			InputStream responseStream = null;

				StringBuffer parsedURL = new StringBuffer(BASE_URL);
				// Controller and Method are skipped when empty, and the ".svc/" suffix comes only
				// with the controller. For example, "UserLogin" and "ValidateUserLoginMob" give
				// BASE_URL + "UserLogin.svc/ValidateUserLoginMob". A null controller or method
				// throws NullPointerException, which the catch turns into the empty stream.
				if (!Controller.equalsIgnoreCase(""))
					parsedURL.append(Controller + getSVC());

				if (!Method.equalsIgnoreCase(""))
					parsedURL.append(Method);
				System.out.println("URL TO POST DATA :  "+parsedURL.toString());
				System.out.println("<<<<<<ENCRYPTED VALUE>>>>>>"+Query);

				// The query goes in the JSON body, not in the URL. JSONObject escapes quotes and
				// backslashes in it when the body is serialized.
				JSONObject jObject=new JSONObject();
				jObject.put(ENCRIPTION_TYPE,ENCRIPTION_VALUE);
				jObject.put(ENCRIPTION_QUERY,Query);
				System.out.println("json onject : "+jObject.toString());
				// Content-Length counts UTF-8 bytes, not characters, so it matches the bytes
				// written below even when the text holds non-ASCII characters.
				byte[] postDataBytes = jObject.toString().getBytes("UTF-8");
				int  postDataLength = postDataBytes.length;

				URL url;
			url = new URL(parsedURL.toString());
				// The cast limits this method to https URLs. An http URL yields a plain
				// HttpURLConnection, and the ClassCastException ends in the empty stream.
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

					connection.setDoOutput(true);
					// Redirects are not followed. A 3xx code is below 400, so that reply's own
					// body is returned as if it were the answer.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("charset", "utf-8");
					connection.setRequestProperty("Content-Length", Integer.toString( postDataLength ));
					connection.setUseCaches(false);
					// Allows up to 10 seconds to connect and 120 seconds of silence while reading.
					// A timeout throws and becomes the empty stream.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(120000);
					connection.connect();
					DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
					// The body is written after connect(). The request completes when
					// getResponseCode is called below.
					wr.write(postDataBytes);
				int responseCode;

				responseCode = connection.getResponseCode();

				// For 400 and above, getErrorStream returns the error body, or null when the
				// server sent none. convertStreamToString catches the NullPointerException from a
				// null stream and gives "".
				if (responseCode >= 400)
					responseStream = connection.getErrorStream();
				else
					responseStream = connection.getInputStream();
				return responseStream;

		} catch (Exception e) {
			LogE(e.getClass().getName(),e.getMessage());
		}
		// Reached only after an exception. The empty stream reads as "", which the callers treat
		// as no reply.
		return new ByteArrayInputStream("".getBytes());

	}
	/**
	 * Uploads the file at filePath as one multipart field named "attachment" with type
	 * application/octet-stream to the trimmed BASE_URL. Returns the reply body with its line
	 * breaks removed. Only HTTPS works: for any other scheme the upload block is skipped, is stays
	 * null, and an IOException naming the URL is thrown. Upload errors are printed and rethrown,
	 * unlike in executeMultipartPost.
	 */
	public static String executeMultipartImagePost(String BASE_URL, String filePath) throws Exception
	{
		URL url = new URL(BASE_URL.trim());
		HttpsURLConnection urlConnection = null;
		InputStream is =null;
		// The whole upload runs inside this test. The null check after the block covers every URL
		// that is not HTTPS.
		if(url.openConnection () instanceof HttpsURLConnection)
		{
			urlConnection = (HttpsURLConnection) url.openConnection();
		MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		// The file is not opened here. FileBody reads it when the entity is written, so a missing
		// file fails inside the try and is rethrown.
		File file = new File(filePath);
		multiPartEntity.addPart("attachment", new FileBody(file, "application/octet-stream"));
		OutputStream os = null;
		try {
			urlConnection.setReadTimeout(15000);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");

			// Length and Content-Type both come from the entity, so the boundary named in the
			// header matches the one used in the body.
			urlConnection.addRequestProperty("Content-length", multiPartEntity.getContentLength() + "");
			urlConnection.addRequestProperty(multiPartEntity.getContentType().getName(),multiPartEntity.getContentType().getValue());

			os = urlConnection.getOutputStream();
			// writeTo streams every part. os.close() then ends the request body before the
			// response is read.
			multiPartEntity.writeTo(urlConnection.getOutputStream());
			os.close();
			urlConnection.connect();
			// Only 200 counts as success. Any other code reads the error stream, which
			// HttpURLConnection gives as null when there was no error, so a 201 reply, for
			// example, ends in the IOException below.
			if (urlConnection.getResponseCode() == 200)
				is = urlConnection.getInputStream();
			else
				is = urlConnection.getErrorStream();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
		if (is == null)
			throw new IOException("No response stream from " + BASE_URL);

		BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder responseStrBuilder = new StringBuilder();

		try {
			String inputStr;
			// readLine drops line terminators and the lines are appended without them, so a body
			// "a\nb" comes back as "ab".
			while ((inputStr = streamReader.readLine()) != null)
				responseStrBuilder.append(inputStr);
		} finally {
			// Closing the reader also closes the response stream under it, whether or not the read
			// loop threw.
			streamReader.close();
		}

		String result="";
		try {
			result=responseStrBuilder.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}


		return result;

	}


	
	/**
	 * Downloads an image with a GET and decodes it into a Bitmap. Returns null when the URL is not
	 * HTTPS (the cast throws), when the request fails, or when BitmapFactory cannot decode the
	 * bytes. Every exception is printed and swallowed here.
	 */
	public static Bitmap URLToBitmap(String imageURL)
	{
		Bitmap bitmap=null;
		InputStream in;
		try 
		{
			HttpsURLConnection connection = null;
			URL url = new URL(imageURL);
				connection = (HttpsURLConnection) url.openConnection();

			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.connect();
			// System.setProperty changes a process-wide setting, so its effect reaches beyond this
			// download. It runs after connect(), when this connection is already open.
			System.setProperty("http.keepAlive", "false");
			in = connection.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// The finally block closes the stream and disconnects even when decoding throws.
				in.close();
				connection.disconnect();
			}
			
		}
		catch (Exception e){e.printStackTrace();}
		return bitmap;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks, decodes the bytes as UTF-8 and replaces
	 * each '+' with a space, so a reply "a+b" comes back as "a b". A null stream or a failed read
	 * is caught here and gives "". This is why a failed call reaches the callers as an empty text,
	 * not as an exception.
	 */
	public static String convertStreamToString(InputStream stream) throws IOException
	{
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte []buffer = new byte[1024];
			int length;
			while ((length = stream.read(buffer)) !=-1)
				os.write(buffer,0, length);

			// The replacement covers the whole reply, JSON keys and values alike, so a literal
			// plus sign in a value such as a phone number arrives as a space. A read that fails
			// midway drops what was read and returns "".
			return os.toString("UTF-8").replaceAll("\\+", " ");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
			}
	
	/* Builds the key=value query from the table, encoding each value and then encrypting the whole query */
	public static String getUrl(Hashtable<String, String> queryString) {
		// The string returned here becomes the Query argument of executeMultipartPost and ends up
		// under EncQuery in the request body.
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		StringBuffer query =
				new StringBuffer();
		String queryParams = "";

		// A null or empty table skips the joining and encrypts the empty string. The calls without
		// fields, such as GetDynamicHideShowStatus and getDynamicLabels, build their query this
		// way.
		if (queryString != null && !queryString.isEmpty()) {
			String key = "";
			// Hashtable enumerates keys in hash-bucket order, not insertion order, so the order of
			// the callers' put calls does not decide the field order. Keys are appended without
			// encoding, so a key such as "Full Name" keeps its space.
			Enumeration<String> enumeration = queryString.keys();
			while (enumeration.hasMoreElements()) {
				key = enumeration.nextElement();
				query.append(key + "=");
				String value = "";
				// The test ignores case, so a key spelled "Xml" (as in sendnotificationprefernce)
				// or "XML" is handled the same as "xml".
				if (key.equalsIgnoreCase("xml")) {
					value = queryString.get(key);
				}
				else {
					// Every value except the one under the key "xml" has '%' escaped to "%25"
					// before encoding. The "xml" value is sent with its '%' unchanged.
					value = queryString.get(key).replaceAll("%", "%25");
				}
				try{
					// Each value is trimmed and encoded on its own. If that throws, the value
					// becomes the text "null". For example {a=" x "} yields "a=" plus the
					// encoded "x", and the whole query is then encrypted below.
					value = encodeValue(value.trim());
				}catch (Exception e){
					value= null;
				}
				// Each pair ends with '&'. For example, {"a"="1", "b"="x y"} joins to
				// "a=1&b=x%20y&", or with b first, and the trailing '&' is removed next.
				query.append(value + "&");
			}

			// Removes the trailing '&'. The emptiness check above guarantees at least one pair, so
			// there is always one to remove: "a=1&b=x%20y&" becomes "a=1&b=x%20y".
			query.deleteCharAt(query.length() - 1);
			queryParams = query.toString();

			try {
				// The joined text is encrypted in one call with the key held in
				// Constant.EncryptDecryptKey.
				queryParams = dataencryptdecrypt.Encrypt(queryParams, Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Constant.logResponse("Encrpted Data : ", "= " + queryParams);
		} else {
			try {
				queryParams = dataencryptdecrypt.Encrypt("", Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return queryParams;
	}

	 /**
	  * Signs in through UserLogin/ValidateUserLoginMob with the user id, password, session,
	  * language, device id and IP address, and returns the raw text under
	  * ValidateUserLoginMobResult for the caller to parse. Returns "" when the reply is empty, is
	  * not JSON, lacks that key or carries the text "null". Every String argument is put into the
	  * Hashtable outside any try, so a null one throws NullPointerException before the request.
	  */
	 public static String Login (String UserName, String Password, String Deviceid,
			int ID, String IPaddress, String UpdatedDate, String SessionCode, String LanguageCode) {
		 Hashtable<String, String> hashtable = new Hashtable<>();
		 Logindataset loginDataset = new Logindataset();
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		 String result = "";
		hashtable.put("userid", UserName);
		hashtable.put("password", Password);
		hashtable.put("SessionCode", SessionCode);
		hashtable.put("LanguageCode", LanguageCode);
		hashtable.put("IPAddress", IPaddress);
		// flag and TimeOffSet are sent as the fixed text "0". LUpdHideShow below repeats the
		// UpdatedDate value, so one date fills both fields.
		hashtable.put("flag", "0");
		hashtable.put("Deviceid", Deviceid);
		hashtable.put("UpdatedDate", UpdatedDate);
		hashtable.put("TimeOffSet", "0");
		hashtable.put("LUpdHideShow", UpdatedDate);
		InputStream mInputStream = null;
		try {
			// executeMultipartPost turns its own failures into an empty stream, so network errors
			// arrive here as an empty response text rather than in this catch.
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ValidateUserLoginMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String responseText = "";
		try {
			responseText = convertStreamToString(mInputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// convertStreamToString returns "" rather than null on failure, so the emptiness test is
		// what keeps a failed call away from the JSON parser.
		if (!responseText.equalsIgnoreCase("") && responseText!=null) {
			try {
			    JSONObject jsonObj = null;
				jsonObj = new JSONObject(responseText);


				// getString throws JSONException when the key is missing. The exception is caught
				// below and result stays "".
				String jsonResponse = jsonObj.getString("ValidateUserLoginMobResult");
				// The service can send the literal text "null" as its result. That text is treated
				// the same as no result.
				if (!jsonResponse.equalsIgnoreCase("null")) {

					try {
						result = jsonResponse;
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	
	 /**
	  * Changes the login id from OldUserId to NewUserId through UserLogin/UpdateUserIdMob and
	  * returns the text under UpdateUserIdMobResult, or "" for an empty, non-JSON or "null" reply.
	  * The puts and the post share one try. A null argument throws in put, the exception is
	  * printed, and no request is sent, so the stream stays null and reads as "".
	  */
	 public static String ChangeUserId (String CustomerId, String NewUserId, String SessionCode,
						   String Token, String IpAddress, String OldUserId) {
		 Hashtable<String, String> hashtable = new Hashtable<>();
		 String result = "";
		 InputStream mInputStream = null;
		 try {
			hashtable.put("CustomerId", CustomerId);
			hashtable.put("NewUserId", NewUserId);
			hashtable.put("SessionCode", SessionCode);
			hashtable.put("Token", Token);
			hashtable.put("IpAddress", IpAddress);
			hashtable.put("OldUserId", OldUserId);
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "UpdateUserIdMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String responseText = "";
		try {
			responseText = convertStreamToString(mInputStream);
			System.out.println("result from server :"+responseText);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responseText.equalsIgnoreCase("") && responseText!=null) {
			try {

				JSONObject jsonObj = null;
				jsonObj = new JSONObject(responseText);


				String jsonResponse = jsonObj.getString("UpdateUserIdMobResult");
				if (!jsonResponse.equalsIgnoreCase("null")) {

					try {
						System.out.println("wholeresult : " + jsonResponse);
						result = jsonResponse;
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		logE(result);

		return result;
	}

	/**
	 * Loads the account profile from UserAccount/GetMyAccountProfileMob and has MyAccountHandler
	 * turn the reply into the list. The handler is called even after a failed call, with "" as its
	 * input, so the list returned is whatever it makes of an empty reply. The puts sit outside any
	 * try, so null arguments throw to the caller.
	 */
	public static ArrayList<MyAccountdataset> loadmyaccount(String AccountNumber, String Token,
			String SessionCode, String UtilityAccountNumber) {
		Hashtable<String, String> hashtable = new Hashtable<>();
		hashtable.put("AccountNumber", AccountNumber);
		hashtable.put("Token", Token);
		hashtable.put("SessionCode", SessionCode);
		hashtable.put("UtilityAccountNumber", UtilityAccountNumber);
		ArrayList<MyAccountdataset> accounts = new ArrayList<>();
		MyAccountHandler myaccounthandler = new MyAccountHandler();
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetMyAccountProfileMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string length : "+return_string.length());
			myaccounthandler.setParserObjIntoObj(return_string);

			accounts = myaccounthandler.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------","Apply Result :: "+accounts);
		return accounts;
	}

	 /**
	  * Reads the account's recurring payment setup from UserAccount/GetAccountRecurringPaymentMob,
	  * sending only the account number. Recurring_detail_Handler parses the reply, or "" after a
	  * failure, into the list returned.
	  */
	 public static ArrayList<Recurring_detail_dataset> loadrecurringbilling(String AccountNumber) {
		Hashtable<String, String> hashtable = new Hashtable<>();
		ArrayList<Recurring_detail_dataset> recurringPayments = new ArrayList<>();
		Recurring_detail_Handler handlers = new Recurring_detail_Handler();
		hashtable.put("AccountNumber", AccountNumber);
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetAccountRecurringPaymentMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			handlers.setParserObjIntoObj(return_string);

			recurringPayments = handlers.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}


		return recurringPayments;
	}

	/* AccountBool is sent as UserProfileId when PayTypeId is "1", otherwise as SAPBankId */
	 public static String setrecurringbilling(String AccountNumber, String PayTypeId,
String PaymentId, String RecPaymentDate, String AccountBool,
											 String UtilityAccountNumber) {


		// Posts to UserAccount/SetAccountRecurringPaymentMob. PayTypeId is compared
		// case-insensitively with "1", so a null PayTypeId throws NullPointerException before the
		// request, as do null values for the other fields put here.
		Hashtable<String, String> hashtable = new Hashtable<>();
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		hashtable.put("AccountNumber", AccountNumber);
		hashtable.put("UtilityAccountNumber", UtilityAccountNumber);
		hashtable.put("PayTypeId", PayTypeId);
		hashtable.put("RecPaymentDate", RecPaymentDate);
		if (PayTypeId.equalsIgnoreCase("1")) {
			hashtable.put("UserProfileId", AccountBool);
		}
		else{
			hashtable.put("SAPBankId", AccountBool);
		}
		String recurringPaymentResult = "";
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetAccountRecurringPaymentMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			JSONObject jsonObj = new JSONObject(return_string);
			// optString gives "" for a missing key instead of throwing, so a reply without the key
			// returns "" without reaching the catch.
			recurringPaymentResult = jsonObj.optString("SetAccountRecurringPaymentMobResult");

			// The caller receives the raw result text in every case, including the text "null".
			// The branch below only parses it as an array and reads STATUS from the first entry,
			// printing any parse error.
			if (recurringPaymentResult.equalsIgnoreCase("null")) {
			} else {

				JSONArray jsonArray = null;
				try {
					System.out.println("wholeresult : " + recurringPaymentResult);
					jsonArray = new JSONArray(recurringPaymentResult);
					JSONObject jobjError = jsonArray.getJSONObject(0);


					String status = jobjError.optString("STATUS");


				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return recurringPaymentResult;

	}

	 /**
	  * Posts IsDeleted and Id to the same UserAccount/SetAccountRecurringPaymentMob endpoint that
	  * setrecurringbilling uses; the two calls differ only in the fields they send. Returns the
	  * text under SetAccountRecurringPaymentMobResult, or "" when that key is missing or the reply
	  * is not JSON.
	  */
	 public static String deleterecurringbilling(String AccountNumber, String IsDeleted, String Id,
											 String UtilityAccountNumber) {

		Hashtable<String, String> hashtable = new Hashtable<>();
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		hashtable.put("UtilityAccountNumber", UtilityAccountNumber);
		hashtable.put("AccountNumber", AccountNumber);
		hashtable.put("IsDeleted", IsDeleted);
		hashtable.put("Id", Id);
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetAccountRecurringPaymentMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			return new JSONObject(return_string).optString("SetAccountRecurringPaymentMobResult");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Posts the chosen property with PropertyChange "1" to UserAccount/SetMyAccountProfileMob, the
	 * endpoint saveprofile also uses. The reply goes through resultaftersubmit, so the value under
	 * SetMyAccountProfileMobResult must be "null" or a JSON array; any other value prints a
	 * JSONException and the method returns "". The raw Hashtable still rejects null, so a null
	 * CustId, Token or other unprefixed argument throws before the request.
	 */
	public static String saveprofileDefaultPropert(String utilityAccountNumber,String AccountNumber, String CustId,
													 String Token, String SessionCode, String businesspartner) {

		String return_string = "";
		Hashtable hashtable = new Hashtable<>();
		hashtable.put("CustId", CustId);
		// The "" prefix turns a null AccountNumber into the text "null" rather than a
		// NullPointerException.
		hashtable.put("AccountNumber", "" + AccountNumber);
		hashtable.put("UtilityAccountNumber", utilityAccountNumber);
		hashtable.put("businesspartner", businesspartner);
		hashtable.put("Token", Token);
		hashtable.put("SessionCode", SessionCode);
		hashtable.put("PropertyChange", "1");
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetMyAccountProfileMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String responseText = convertStreamToString(mInputStream);
			System.out.println("return string : "+responseText);

			try {
				// "" + ... keeps return_string non-null. When resultaftersubmit throws, the
				// assignment never happens and "" remains.
				return_string = "" + resultaftersubmit(responseText, "SetMyAccountProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(return_string);
		return return_string;

	}

	/* With an empty CustId only the account number is sent, flagged as coming from mobile */
	public static String saveprofile(String utilityAccountNumber, String AccountNumber, String CustId,
								 String emailId, String AlternateEmailId, String Mailingphone,
								 String homePhone, String Token, String SessionCode, String fullName, String HintsAns,String HintsAns2,String SecurityQuestionId,String SecurityQuestionId2,String EmailIdUpdate,String businesspartner) {

		// CustId, Mailingphone and EmailIdUpdate are tested with equalsIgnoreCase, so a null one,
		// when reached, throws NullPointerException before the request. Other null fields in the
		// full-profile branch throw from Hashtable.put.
		String return_string = "";
		Hashtable hashtable = new Hashtable<>();
		if(!CustId.equalsIgnoreCase("")) {
			hashtable.put("CustId", CustId);
			hashtable.put("EmailId", emailId);
			hashtable.put("AlternateEmailID", AlternateEmailId);
			// An empty Mailingphone leaves MobilePhone out of the request instead of sending it
			// empty.
			if(!Mailingphone.equalsIgnoreCase(""))
				hashtable.put("MobilePhone", Mailingphone);
			hashtable.put("HomePhone", homePhone);
			hashtable.put("AccountNumber", "" + AccountNumber);
			hashtable.put("UtilityAccountNumber", utilityAccountNumber);
			hashtable.put("businesspartner", businesspartner);
			hashtable.put("Token", Token);
			hashtable.put("FullName", fullName);
			hashtable.put("SessionCode", SessionCode);
			hashtable.put("HintsAns", HintsAns);
			hashtable.put("HintsAns2", HintsAns2);
			hashtable.put("SecurityQuestionId", SecurityQuestionId);
			hashtable.put("SecurityQuestionId2", SecurityQuestionId2);
			// An empty EmailIdUpdate is sent as "0", so the field is present in every full-profile
			// request.
			if(!EmailIdUpdate.equalsIgnoreCase(""))
				hashtable.put("EmailIdUpdate", EmailIdUpdate);
			else
				hashtable.put("EmailIdUpdate", "0");
		}
		else {
			hashtable.put("AccountNumber", "" + AccountNumber);
			hashtable.put("ismobile", "1");
		}
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetMyAccountProfileMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String responseText = convertStreamToString(mInputStream);

			System.out.println("return string : "+responseText);
			try {
				// resultaftersubmit needs the result to be "null" or a JSON array. Any other text
				// raises JSONException here, and the method returns "".
				return_string = "" + resultaftersubmit(responseText, "SetMyAccountProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(return_string);
		return return_string;
	}

	/* Returns the number of customer properties, or 0 when none could be read */
	public static int loadaddrssdetail(Hashtable<String, String> hashtable) {

		// The caller supplies the whole request table, which is posted as is to
		// UserLogin/GetCustomerPropertiesMob. Only the length of the result array is used; the
		// property entries are not returned.
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCustomerPropertiesMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int size = 0;
		// executeMultipartPost replaces exceptions with an empty stream, so null reaches this
		// check only when an error status came without a body.
		if (mInputStream != null) {
			String responseText = "";
			try {
				responseText = convertStreamToString(mInputStream);
				if (responseText != null && responseText.length() > 0) {
					try {
						JSONObject jsonObj = null;
						jsonObj = new JSONObject(responseText);


						// optString gives "" for a missing key, and "" then fails as a JSON array,
						// so size stays 0. A result "[{...},{...}]" gives 2. A failure while
						// parsing the outer object is dropped without printing and also leaves 0.
						String jsonResponse = jsonObj.optString("GetCustomerPropertiesMobResult");

						if (jsonResponse!=null && !jsonResponse.equalsIgnoreCase("null")) {
							try {
								JSONArray array = new JSONArray(jsonResponse);
								size = array.length();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
					}
				}

			} catch (IOException e) {

				e.printStackTrace();
			}
		}



		return size;

	}


	/**
	 * Fetches the customer's addresses from UserAccount/GetUserAddressMob, and
	 * Properties_detail_Handler parses them in its "Property" mode. loadpropertiesdetail_mailing
	 * uses the same handler in "mailing" mode on another endpoint, and getMeterType posts this
	 * same request but returns the raw result.
	 */
	public static ArrayList<Properties_detail_dataset> loadpropertiesdetail_property(String CustId, String Token) {

		Hashtable<String, String> hashtable = new Hashtable<>();

		hashtable.put("CustId", CustId);
		hashtable.put("Token", Token);

		ArrayList<Properties_detail_dataset> properties = new ArrayList<>();
		Properties_detail_Handler handler = new Properties_detail_Handler();

		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetUserAddressMob", getUrl(hashtable));
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			handler.setParserObjIntoObj(return_string, "Property");

			properties = handler.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}

		LogE("-------WebServices-------","Apply Result :: "+properties);
		return properties;
	}

	/**
	 * Fetches properties for CustomerId from UserBilling/GetPropertiesMob and parses them with
	 * Properties_detail_Handler in "mailing" mode into the list returned.
	 */
	public static ArrayList<Properties_detail_dataset> loadpropertiesdetail_mailing(String CustomerId, String called) {

		Hashtable<String, String> hashtable = new Hashtable<>();

		hashtable.put("CustomerId", CustomerId);

		ArrayList<Properties_detail_dataset> properties = new ArrayList<>();
		Properties_detail_Handler handler = new Properties_detail_Handler();

		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetPropertiesMob", getUrl(hashtable));
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			handler.setParserObjIntoObj(return_string, "mailing");

			properties = handler.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}

		LogE("-------WebServices-------","Apply Result :: "+properties);
		return properties;
	}

	
	
	/**
	 * Before sign-in, asks Outage/GetLatLongPreloginMob for locations with IsPlannedOutage "0",
	 * Mode "0" and the device's UTC offset. Returns the raw text under
	 * GetLatLongPreloginMobResult. A non-JSON reply or a missing key returns "", while the text
	 * "null" is passed back unchanged.
	 */
	public static String preloginloadoutagecount() {
		String WholeJsonData = "";
	
		Hashtable<String, String> parma = new Hashtable<String, String>();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		// offset is sent as the sign followed by the offset in minutes
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date currentLocalTime = cal.getTime();
		// SimpleDateFormat uses the device's default time zone, not the calendar's GMT zone,
		// because only the Date instant is passed. "Z" writes the offset as a sign, two hour
		// digits and two minute digits, such as "+0530".
		DateFormat date = new SimpleDateFormat("Z");
		String localTime = date.format(currentLocalTime);
		String symbol=localTime.substring(0, 1);
		String hourDigits=localTime.substring(1, 3);
		int hours = Integer.parseInt(hourDigits);
		String minuteDigits=localTime.substring(3,5);
		int minutes = Integer.parseInt(minuteDigits);
		// For example, "+0530" gives sign "+", 5 hours and 30 minutes, so 5*60+30 = 330 and the
		// field is "+330". "-0800" gives "-480", and "+0000" gives "+0".
		int offsetMinutes=(hours * 60) + minutes;
		localTime=symbol+""+Integer.toString(offsetMinutes);
		String output="";
		parma.put("IsPlannedOutage","0");
		parma.put("offset", localTime);
		parma.put("Mode", "0");
		InputStream is = null;
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("Return String From Server : " + WholeJsonData);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {

			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("GetLatLongPreloginMobResult");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(output);
		return output;
	}
	
	
	/**
	 * Checks an account for a one-time payment before sign-in, through
	 * UserLogin/ValidateOnetimepaymentMob. The reply is read twice. PreLoginPayBillhandler fills
	 * the pay bill list, and then the first array entry sets either Status and Message or the
	 * customer id and login token. ParsingSuccess becomes true only when that array was read.
	 */
	public static Dataset_prelogin_paybill_step1 loadpreloginpaybill(
			Dataset_prelogin_paybill_step1 entered,String LangCode) {
	
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", ""+ entered.getAccountNumber());
		// The zipcode field carries entered.getPhoneNumber(). The "" prefixes turn null values
		// into the text "null", so these puts do not throw.
		params.put("zipcode", ""+ entered.getPhoneNumber());
		params.put("LanguageCode", ""+ LangCode);
		String output = "";
		PreLoginPayBillhandler mHandler = new PreLoginPayBillhandler();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		InputStream is = null;
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ValidateOnetimepaymentMob", getUrl(params));	
		} catch (Exception e) {
			e.printStackTrace();
		}
		Dataset_prelogin_paybill_step1 step1Result = new Dataset_prelogin_paybill_step1();
		String WholeJsonData = "";
		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string length : " + WholeJsonData.length());
			mHandler.setParserObjIntoObj(WholeJsonData);
			step1Result.setArraypaybilldata(mHandler.fetchJobsList());
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			JSONObject jso = new JSONObject(WholeJsonData);
			// When getString throws on a missing key, output stays "". "" is not "null", so the
			// branch below is still entered, new JSONArray("") throws there and is caught, and
			// ParsingSuccess stays unset.
			output = jso.getString("ValidateOnetimepaymentMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!output.equalsIgnoreCase("null")) {
          
				
			try {
			JSONArray jData = new JSONArray(output);
			JSONObject pObj = jData.getJSONObject(0);			
			// A first entry that carries "Status" is treated as a status reply; otherwise
			// Customerid and LoginToken are read from it. For example,
			// [{"Status":"0","Message":"..."}] sets the status and message and leaves the customer
			// id unset.
			if(pObj.has("Status"))
			{
				String Status = pObj.optString("Status");
	            String Message = pObj.optString("Message");
	            
	            step1Result.setStatus(Status);
            	step1Result.setMessage(Message);
				}
			else
			{
				String Cusid = jData.optJSONObject(0).optString("Customerid");
				String Token = jData.optJSONObject(0).optString("LoginToken");
				step1Result.setCustomerID(Cusid);
				step1Result.setToken(Token);
			
			}
			  // Set on both branches, but only after the array has parsed. A result that is not an
			  // array skips it.
			  step1Result.setParsingSuccess(true);
			   System.out.println("decrypted result : " + is);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
		logE("length " + output.length());
		return step1Result;
	}
	
	/**
	 * Posts IsDeleted "0" to EnergyEfficiency/AddSavingTipsMob; deletetipstogoal sends "1" to the
	 * same endpoint. Returns the raw result text. The Status picked out below is only logged.
	 */
	public static String addtipstogoal(String actnumber, String promotionid,
			String Token,String sessioncode) {
		String output = "";
		String wholeresult = "";
		
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("PromotionId", promotionid);
		parma.put("AccountNumber", actnumber);
		parma.put("IsDeleted", "0");
		parma.put("SessionCode", sessioncode);
		parma.put("Token", Token);
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(parma));	
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			if (WholeJsonData != null && WholeJsonData.length() > 0) {
				JSONObject jso = new JSONObject(WholeJsonData);
				wholeresult = jso.getString("AddSavingTipsMobResult");
				System.out.println("wholeresult : " + wholeresult);
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray jData = new JSONArray(wholeresult);
					if (jData.length() > 0) {
					// Keeps the Status of the last entry that has a non-empty one.
					// [{"Status":"1"},{"Status":""}] leaves "1", and
					// [{"Status":"1"},{"Status":"2"}] leaves "2".
					for (int i = 0; i < jData.length();i++)
					{
						if (!jData.getJSONObject(i).optString("Status")
								.equalsIgnoreCase(""))
							output = jData.getJSONObject(i)
									.optString("Status");
					}
					}
				}
			}
			else
			{
				// An empty reply returns "". A JSON failure after getString returns whatever
				// result text was already stored.
				wholeresult="";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(output);
		return wholeresult;
	}
	
	/**
	 * Posts IsDeleted "1" to EnergyEfficiency/AddSavingTipsMob. Returns the raw result text. The
	 * loop below keeps the last non-empty Message, which is only logged.
	 */
	public static String deletetipstogoal(String actnumber, String promotionid,
			String Token, String sessioncode) {
		String output = "";
		String wholeresult = "";
	
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("PromotionId", promotionid);
		parma.put("AccountNumber", actnumber);
		parma.put("IsDeleted", "1");
		parma.put("SessionCode", sessioncode);
		parma.put("Token", Token);

		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(parma));	
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			if (WholeJsonData != null && WholeJsonData.length() > 0) {
				try {
					JSONObject jso = new JSONObject(WholeJsonData);
					wholeresult = jso.getString("AddSavingTipsMobResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable th) {
					th.printStackTrace();
				}
				// If getString failed above, wholeresult is still "", which is not "null". new
				// JSONArray("") then throws and is caught, and "" is returned.
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						JSONArray jData = new JSONArray(wholeresult);
						if (jData.length() > 0) {
							for (int i = 0; i < jData.length()
									; i++) {
								if (!jData.getJSONObject(i).optString("Message")
										.equalsIgnoreCase(""))
									output = jData.getJSONObject(i)
											.optString("Message");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				wholeresult="";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(output);
		return wholeresult;

	}
	
	/**
	 * Fetches the power usage ranges for one account from Usage/GetPowerRangeMob. The parser is
	 * built with the method name, and fetchusagerangeList returns the parsed list.
	 */
	public static ArrayList<UsagesRangeDataset> loadUsagerange(
			String accountNUmber, String langcode) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + accountNUmber);
		ArrayList<UsagesRangeDataset> arraylist = new ArrayList<UsagesRangeDataset>();
		UsagesRangeParser usagerange = new UsagesRangeParser("GetPowerRangeMob");

		InputStream is = null;
		String WholeJsonData = "";
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			usagerange.setParserObjIntoObj(WholeJsonData);
			arraylist = usagerange.fetchusagerangeList();
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arraylist);
		return arraylist;
	}
	
	/**
	 * Fetches the account's electric vehicles from ElectricVehicle/GetElectricVehicleMob, with
	 * IsShow and ismobile set to "1". Returns the list that PEVParser builds from the reply.
	 */
	public static ArrayList<Pevdataset> loadelectricvehicle(
			String accountNumber,String token, String sessioncode) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + accountNumber);
		parma.put("IsShow", "1");
		parma.put("ismobile", "1");
		parma.put("Token", token);
		parma.put("sessioncode", sessioncode);
		ArrayList<Pevdataset> arraylist = new ArrayList<Pevdataset>();
		PEVParser mHandler = new PEVParser();
		InputStream is = null;
		String WholeJsonData = "";
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle", "GetElectricVehicleMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			mHandler.setParserObjIntoObj(WholeJsonData);
			arraylist = mHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arraylist);
		return arraylist;
	}
	/**
	 * Asks MyFootPrint/GetGPSMyFootPrintMob for data at the given latitude and longitude and
	 * returns the raw text under GetGPSMyFootPrintMobResult. Returns "" for a non-JSON reply or a
	 * missing key, and passes the text "null" through.
	 */
	public static String  loadfootprint(String accountnum,String Latitude,String Longitude, String token, String sessioncode) {
	
		String WholeJsonData = "";
		Hashtable<String, String> parma = new Hashtable<String, String>();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		parma.put("AccountNumber", ""+ accountnum);
		parma.put("latitude", ""+ Latitude);
		parma.put("longitude", ""+ Longitude);
		// Hashtable.put replaces an existing key, so this second put leaves a single longitude
		// entry with the same value.
		parma.put("longitude", ""+ Longitude);
		parma.put("SessionCode", sessioncode);
		parma.put("Token", token);
		String output="";
		InputStream is = null;
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint", "GetGPSMyFootPrintMob", getUrl(parma));	
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("Return String From Server : " + WholeJsonData);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("GetGPSMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		if (!output.equalsIgnoreCase("null")) {
			System.out.println("decrypted result : " + is);
		} else {
			System.out.println("Result is NULL..");
		}
		logE(output);
		return output;

	
	}
	
	/**
	 * Searches MyFootPrint/SearchMyFootPrintMob for searchtext within one location type id.
	 * Returns the raw text under SearchMyFootPrintMobResult, or "" when the reply is not JSON or
	 * lacks that key.
	 */
	public static String searchmyfootprintdata(String serachtext,String Accountnumber, String SessionToken, String SessionCode
			,String locationtypeid) {
		String WholeJsonData = "";
		Hashtable<String, String> parma = new Hashtable<String, String>();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
	
		parma.put("searchtext", serachtext);
		parma.put("AccountNumber", Accountnumber);		
		parma.put("SessionCode", SessionCode);
		parma.put("Token", SessionToken);
		parma.put("locationTypeid", locationtypeid);
		String output="";
		InputStream is = null;
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint", "SearchMyFootPrintMob", getUrl(parma));	
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("Return String From Server : " + WholeJsonData);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			
			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("SearchMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		if (!output.equalsIgnoreCase("null")) {
			System.out.println("decrypted result : " + is);
		}
		logE(output);
		return output;
	
	}
	
	/**
	 * Posts the utility account number to UserBilling/GetCustomerStatusMob and returns the whole
	 * reply text unparsed, or "" on failure. The caller has to take GetCustomerStatusMobResult out
	 * of it.
	 */
	public static String getCashOnlyCustomer(String utilityActNum){
		String result="";
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("UtilityAccountNumber", utilityActNum);
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetCustomerStatusMob", getUrl(param));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			result=WholeJsonData;
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		return result;
	
	
	}
	/**
	 * Reads dates from TemplateCreator/GetServiceRequestListMob. The result is the text of a JSON
	 * object whose Table1 array holds one HolidayDate per entry, and the dates come back as
	 * strings in array order.
	 */
	public static ArrayList<String> loadHolidayList(String accountNumber,String validateToken,String langCode,String ismob,String postLogin) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", "" + accountNumber);
		params.put("LanguageCode", langCode);
		params.put("IsShow", ismob);
		params.put("IsPreLogin", postLogin);
		params.put("Token", validateToken);
		InputStream is = null;
		ArrayList<String> arraylist = new ArrayList<String>();
		try {


			is = executeMultipartPost(Constant.BASE_URLlocal, "TemplateCreator", "GetServiceRequestListMob", getUrl(params));
		} catch (Exception e) {

			e.printStackTrace();
		}
		String WholeJsonData = "";
		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A reply of one character or less is skipped. A failure before the loop, such as bad JSON
		// or no Table1, leaves the empty list, and the catch below swallows it without printing.
		if(WholeJsonData!=null&&WholeJsonData.length()>1)
		{
		JSONObject jso;
		String wholeresult;
		try {
			jso = new JSONObject(WholeJsonData);
			wholeresult = jso.optString("GetServiceRequestListMobResult");
			JSONObject jObj = new JSONObject(wholeresult);
			JSONArray jData = jObj.getJSONArray("Table1");
			// The list is replaced before the loop, so a failure partway keeps the dates already
			// added. For example, if the third entry lacks HolidayDate, two dates are returned.
			arraylist = new ArrayList<String>(jData.length());
			// the first entry that cannot be read ends the list
			for (int i = 0; i < jData.length(); i++) {
				arraylist.add(jData.getJSONObject(i).getString("HolidayDate"));
			}
		}catch (Exception e){

		}
		}

		return arraylist;
	}
	
	/**
	 * Loads bills for the account and utility account from UserBilling/GetBillMob. ismobile is "1"
	 * ("" + 1). Billingparser turns the reply into the returned list.
	 */
	public static ArrayList<Billing_dataset> loadbilling(
			String accountNumber,String token,String langcode, String actNo, String sessionCode) {

		
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + accountNumber);
		parma.put("ismobile", "" + 1);
		parma.put("LanguageCode", langcode);
		parma.put("UtilityAccountNumber", actNo);
		parma.put("SessionCode", sessionCode);
		parma.put("Token", token);
		ArrayList<Billing_dataset> arraylist = new ArrayList<Billing_dataset>();
		Billingparser mHandler = new Billingparser();
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBillMob", getUrl(parma));
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			mHandler.setParserObjIntoObj(WholeJsonData);
			arraylist = mHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("UserBilling ", " GetBillMob :: " + arraylist);
		return arraylist;
	}
	
	
	/**
	 * Records a payment through PaymentGateway/SetPaymentInfoMob. The power amount is sent as
	 * given, and the water, solid waste and co2 amounts as float text. Returns a
	 * Paymentgatewaydataset built from the result array, or null when the reply is empty, not
	 * JSON, "null" or an empty array.
	 */
	public static Paymentgatewaydataset sendpaybillconfirm(
			String actnumber, String billid, String amount,
			String payid, String payopt,float wateramt, float Wastesamount, float co2amount,
			String sessionToken,String sessionCode) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		Paymentgatewaydataset output = null;
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		parma.put("AccountNumber", "" + actnumber);
		parma.put("BillingId", billid);
		parma.put("PowerAmount", amount);
		// String.valueOf(float) writes Java float text: 12.5f becomes "12.5", 0f becomes "0.0" and
		// 1.0E7f becomes "1.0E7".
		parma.put("WaterAmount",String.valueOf(wateramt));
		parma.put("SolidWasteAmount", String.valueOf(Wastesamount));
		parma.put("co2amount",String.valueOf(co2amount) );
		parma.put("PayID", payid);
		parma.put("PaymentTypeId", ""+payopt);
		parma.put("Token", sessionToken);
		parma.put("SessionCode", sessionCode);
		InputStream is = null;
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentInfoMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}
		String WholeJsonData = "";
		String wholeresult="";
		try {
		
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			JSONObject jso;
			try {
				jso = new JSONObject(WholeJsonData);
				wholeresult = jso.getString("SetPaymentInfoMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
					} catch (Throwable th) {
						th.printStackTrace();
					}

					if (!wholeresult.equalsIgnoreCase("null")) {
						JSONArray jData = new JSONArray(wholeresult);
						if (jData.length() > 0) {
							// A new dataset is made for each entry and replaces the previous one,
							// so only the last entry reaches the caller. With two entries, the
							// second is returned.
							for (int i = 0; i < jData.length(); i++) {
								output = new Paymentgatewaydataset();
								// optString returns "" rather than null for a missing key, so each
								// setter runs and fields missing from the reply are set to "".
								if (!(jData.getJSONObject(i).optString("amount").toString().equals(null)))
									output.setAmount(jData.getJSONObject(i).optString("amount"));
								if (!(jData.getJSONObject(i).optString("message").toString().equals(null)))
									output.setMessage(jData.getJSONObject(i).optString("message"));
								if (!(jData.getJSONObject(i).optString("status").toString().equals(null)))
									output.setStatus(jData.getJSONObject(i).optString("status"));
								if (!(jData.getJSONObject(i).optString("transactionid").toString().equals(null)))
									output.setTransactionid(jData.getJSONObject(i).optString("transactionid"));
								if (!(jData.getJSONObject(i).optString("RemainingAmount").toString().equals(null)))
									output.setRemainingAmount(jData.getJSONObject(i).optString("RemainingAmount"));

							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSONException partway returns the dataset built so far, or null if none was
				// built.
				return output;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return output;
				}
		return output;
	

   
	
	}
	
	
	
	/**
	 * Loads the transaction details of one bill from UserBilling/GetTransactionDetailsMob.
	 * Paybill_PAyment_Credit_parser turns them into the returned list.
	 */
	public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(
			String actNum,String billingId,String token) {
		
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + actNum);
		parma.put("billingid", billingId);
		parma.put("Token", token);

		ArrayList<Paybill_payment_Credit_Dataset> arraylist = new ArrayList<Paybill_payment_Credit_Dataset>();
		Paybill_PAyment_Credit_parser mHandler = new Paybill_PAyment_Credit_parser();
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetTransactionDetailsMob", getUrl(parma));
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			mHandler.setParserObjIntoObj(WholeJsonData);
			arraylist = mHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arraylist);
		return arraylist;
	
	}
	
	
	/**
	 * Looks up a bank routing number at UserBilling/GetBankRoutingMob, sending only RoutingNumber.
	 * Returns the text under GetBankRoutingMobResult, or "" for an empty, non-JSON or "null"
	 * reply.
	 */
	public static String GetRoutingNumber(String RoutingNumber, String SessionToken) {
		String wholeresult="";
		
		String result = "";
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("RoutingNumber", RoutingNumber);
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBankRoutingMob", getUrl(params));
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {

			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			try {
				JSONObject jso = new JSONObject(WholeJsonData);
				wholeresult = jso.getString("GetBankRoutingMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result=wholeresult;
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	/*
	 * Each method builds a Hashtable of form fields and posts it with executeMultipartPost to
	 * Constant.BASE_URLlocal, naming a service and a method. It then reads the reply as text and
	 * parses it. Failures are printed, not thrown, so callers get an empty list, an empty string or an
	 * unfilled handler instead of an exception.
	 */
	// This request is for Load My Account Setting info...
	public static ArrayList<SettingDataSet> loadsettinginfo(String Account_Number,String CustId,String Token,String SessionCode,String LanguageCode) {
		// SettingInfoParser receives the reply even after a failed call, as "". The list returned
		// is whatever fetchJobsList gives for that input.
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ Account_Number);
		url_param.put("CustId",CustId);
		url_param.put("Token",Token);
		url_param.put("sessioncode",SessionCode);
		url_param.put("languageCode",LanguageCode);

		ArrayList<SettingDataSet> result = new ArrayList<SettingDataSet>();
		SettingInfoParser settingInfoParser = new SettingInfoParser();
		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetMyAccountSettingMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			settingInfoParser.setParserObjIntoObj(returnString);
			result = settingInfoParser.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}
		LogE("Settings", "Result :: " + result);
		return result;

	}
	// set the Payment Settings Data into the Server...
	public static String sendsettingpaymentconfiginfo(String Account_Number, String PaymentConfig,String Token) {
		// Posts only the payment configuration, with Mode "1", to
		// UserAccount/SetAddressProfileMob, the endpoint sendsettinginfo uses for the full
		// settings. Returns the result through resultaftersubmit, or "" when the value is neither
		// "null" nor a JSON array.
		String Result = "";
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ Account_Number);
		url_param.put("Mode", "1");
		url_param.put("PaymentConfig",""+ PaymentConfig);
		url_param.put("Token",Token);
		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAddressProfileMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			try {
				Result = "" + resultaftersubmit(returnString,"SetAddressProfileMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;
	}	// Set the Notification Preference Setting info into the Server...

	/**
	 * Posts notification preferences with Mode "2" to
	 * UserAccount/GetSetMyAccountSettingNotificationPrefrenceMob. Returns the text under its
	 * Result key, or "" when the reply is not JSON or lacks that key.
	 */
	public static String sendnotificationprefernce(String Account_Number,String BudgetFiftyNotify,String BudgetSeventyFiveNotify,String BudgetNinetyNotify,String BudgetOtherNotify,String HoursFrom,String HoursTo,String IsQuietHours,String CustId,String UtilityAccountNumber,String SessionCode,String Token,String Xml) {
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		url_param_one.put("AccountNumber","" + Account_Number);
		url_param_one.put("UtilityAccountNumber","" + UtilityAccountNumber);
		url_param_one.put("CustId","" + CustId);
		url_param_one.put("SessionCode","" + SessionCode);
		url_param_one.put("Token","" + Token);
		
		// Every budget flag follows one rule: "true" in any case becomes "1", and any other text,
		// null or the text "null" becomes "0". So "TRUE" gives "1" and "yes" gives "0".
		if(BudgetFiftyNotify!=null&&!BudgetFiftyNotify.equalsIgnoreCase("null"))
		{
			if(BudgetFiftyNotify.equalsIgnoreCase("true"))
			{
				url_param_one.put("BudgetFiftyNotify","1");
			}
			else
			{
				url_param_one.put("BudgetFiftyNotify","0");
			}	
		}
		else
		{

			url_param_one.put("BudgetFiftyNotify","0");
		}
		if(BudgetSeventyFiveNotify!=null&&!BudgetSeventyFiveNotify.equalsIgnoreCase("null"))
		{
			if(BudgetSeventyFiveNotify.equalsIgnoreCase("true"))
			{
				url_param_one.put("BudgetSeventyFiveNotify","1");
			}
			else
			{
				url_param_one.put("BudgetSeventyFiveNotify","0");
			}	
		}
		else
		{

			url_param_one.put("BudgetSeventyFiveNotify","0");
		}
		if(BudgetNinetyNotify!=null&&!BudgetNinetyNotify.equalsIgnoreCase("null"))
		{
			if(BudgetNinetyNotify.equalsIgnoreCase("true"))
			{
				url_param_one.put("BudgetNinetyNotify","1");
			}
			else
			{
				url_param_one.put("BudgetNinetyNotify","0");
			}	
		}
		else
		{

			url_param_one.put("BudgetNinetyNotify","0");
		}
		if(BudgetOtherNotify!=null&&!BudgetOtherNotify.equalsIgnoreCase("null"))
		{
			// BudgetOtherNotify is sent as given, not mapped to 1 or 0. Without a value it
			// defaults to "0.0".
			url_param_one.put("BudgetOtherNotify",BudgetOtherNotify);
		}
		else
		{

			url_param_one.put("BudgetOtherNotify","0.0");
		}
		url_param_one.put("HoursFrom","" + HoursFrom);
		url_param_one.put("HoursTo","" + HoursTo);
		// IsQuietHours has no null test, unlike the budget flags, so a null value throws
		// NullPointerException before the request.
		if(IsQuietHours.equalsIgnoreCase("true"))
		{
			url_param_one.put("IsQuietHours","1");
		}
		else
		{
			url_param_one.put("IsQuietHours","0");
		}
		
			try {
				// URLDecoder turns "%XX" sequences into characters and '+' into a space, so
				// "a%3Cb+c" becomes "a<b c". If decoding fails, including for a null Xml, the
				// field is left out and the request still goes. The key "Xml" matches getUrl's
				// "xml" test, so its '%' signs are not escaped.
				url_param_one.put("Xml",""+URLDecoder.decode(Xml,"UTF-8"));
			} catch (Exception e1) {

			}

		url_param_one.put("Mode","2");
		// Call executeMultipartPost Method to execute the http post
		try {
			is = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob", getUrl(url_param_one));

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			try {
				JSONObject jo = new JSONObject(returnString);
				// getString throws when the key is missing, and the catch returns "". The text
				// "null" is returned unchanged.
				return jo.getString("GetSetMyAccountSettingNotificationPrefrenceMobResult");

			} catch (JSONException e) {

				e.printStackTrace();
				return "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}	
	}


	// Set the Setting Info data into the Server...
	public static String sendsettinginfo(String CustId,String Account_Number, String PaymentConfig,String Paperless,String LanguageCode,String Token,String SessionCode,String isShowHcf,String isShowGallon,String UtilityAccountNumber) {

		// Posts the account settings to UserAccount/SetAddressProfileMob. Paperless, isShowHcf and
		// isShowGallon become "1" only for "true" in any case and "0" otherwise. A null for any of
		// them throws NullPointerException before the request. DashboardOption and GraphMode are
		// fixed at "1" and "0".
		String Result = "";
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("CustId",CustId);
		url_param.put("AccountNumber",""+ Account_Number);
		url_param.put("PaymentConfig",""+ PaymentConfig);
		if(Paperless.equalsIgnoreCase("true"))
		{
			url_param.put("Paperless","1");
		}
		else
		{
			url_param.put("Paperless","0");
		}

		url_param.put("DashboardOption", "1");
		url_param.put("GraphMode", "0");
		url_param.put("LanguageCode", LanguageCode);
		url_param.put("Token",Token);
		url_param.put("SessionCode",SessionCode);
		url_param.put("UtilityAccountNumber",UtilityAccountNumber);
		if(isShowHcf.equalsIgnoreCase("true")) {
			url_param.put("IsShowHCF", "1");
		}else{
			url_param.put("IsShowHCF", "0");
		}
		if(isShowGallon.equalsIgnoreCase("true")) {
			url_param.put("IsShowGallon", "1");
		}else{
			url_param.put("IsShowGallon", "0");
		}

		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAddressProfileMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			// get the Json return string in object and parse the object
			try {
				// resultaftersubmit throws unless the result is "null" or a JSON array. In that
				// case Result stays "".
				Result = "" + resultaftersubmit(returnString,"SetAddressProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;
	}


	//  Load Payment Detail
	public static ArrayList<Payment_detail_Dataset> loadmyAccountpaymentdetail(
			String Account_Number,Boolean issetpayindicator,Boolean isCreditcard,String Token,String SessionCode,String BusinessPartner) {
		// Loads saved payment methods from UserAccount/GetMyPaymentInfoDetailsMob with an empty
		// BankdetailId. The two Boolean flags are not sent; they go to Payment_details_Handler
		// together with the reply.
		InputStream is = null;
		Hashtable<String, String> url_param  = new Hashtable<String, String>();
		url_param.put("AccountNumber", Account_Number);
		url_param.put("Token",Token);
		url_param.put("BusinessPartner",BusinessPartner);
		url_param.put("BankdetailId","");

		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler paymentDetailsParser = new Payment_details_Handler();

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserAccount", "GetMyPaymentInfoDetailsMob",getUrl(url_param));
			// The post, the read and the parse share one try, so any Exception leaves the empty
			// list.
			String returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			paymentDetailsParser.setParserObjIntoObj(returnString,issetpayindicator,isCreditcard);
			result = paymentDetailsParser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;

	}
	///billing
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(
			String account_Number, Boolean issetpayindicator,Boolean isCreditcard,String Token,String sessioncode) {
		// Loads billing payment details from UserBilling/GetPaymentsDetailsMob with Mode "0" and
		// empty DefaultPayId and PayTypeId. The Boolean flags go to Payment_Detail_Billing_Parser
		// with the reply.
		InputStream is = null;
		Hashtable<String, String> url_param  = new Hashtable<String, String>();
		url_param.put("AccountNumber",account_Number);
		url_param.put("Mode","0");
		url_param.put("Token",Token);
		url_param.put("SessionCode",sessioncode);
		url_param.put("DefaultPayId","");
		url_param.put("PayTypeId","");


		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_Detail_Billing_Parser billingPaymentParser = new Payment_Detail_Billing_Parser();

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "GetPaymentsDetailsMob",getUrl(url_param));
			// One try covers the post, the read and the parse, so any Exception returns the empty
			// list made above.
			String returnString = convertStreamToString(is);
			System.out.println("return string length : " + returnString.length());
			billingPaymentParser.setParserObjIntoObj(returnString,issetpayindicator,isCreditcard);
			result = billingPaymentParser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;

	}

	/**
	 * Posts the same UserAccount/GetMyPaymentInfoDetailsMob request as loadmyAccountpaymentdetail
	 * plus UtilityAccountNumber. Returns the raw reply text for the caller to parse, or "" on
	 * failure.
	 */
	public static String billingloadpaymentdetail(String Account_Number,Boolean issetpayindicator,Boolean isCreditcard,String Token,String SessionCode,String BusinessPartner,String UtilityAccountNumber) {
		InputStream is = null;
		Hashtable<String, String> url_param  = new Hashtable<String, String>();
		url_param.put("AccountNumber", Account_Number);
		url_param.put("Token",Token);
		url_param.put("BusinessPartner",BusinessPartner);
		url_param.put("UtilityAccountNumber",UtilityAccountNumber);
		url_param.put("BankdetailId","");

		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		new Payment_details_Handler();

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserAccount", "GetMyPaymentInfoDetailsMob",getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String returnString="";
		try {
			 returnString = convertStreamToString(is);
			System.out.println("return string length : " + returnString.length());

		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result);
		return returnString;

	}



	/**
	 * Sends one vehicle's on/off state, interior temperature and charge schedule to
	 * ElectricVehicle/SetElectricVehicleMob with IsShow "0". EvId and IsOn go as decimal text, so
	 * 3 becomes "3". Returns the result through resultaftersubmit, or "" on failure.
	 */
	public static String sendelectricvehicledata(String Account_Number,int EvId,int IsOn,String InteriorTemp,String ScheduleChargeTime,String gettoken,String getSessionCode) {

		String Result = "";
		InputStream is = null;
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ Account_Number);
		url_param.put("EvId",""+ EvId);
		url_param.put("IsOn",""+ IsOn);
		url_param.put("IsShow", "0");
		url_param.put("InteriorTemp", InteriorTemp);
		url_param.put("ScheduleChargeTime", ScheduleChargeTime);
		url_param.put("SessionCode",getSessionCode);
		url_param.put("Token", gettoken);

		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"ElectricVehicle", "SetElectricVehicleMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			String 	returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			// get the Json return string in object and parse the object
			try {
				Result = "" + resultaftersubmit(returnString,"SetElectricVehicleMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;

	}


	/**
	 * Loads one page of inbox messages from Notifications/GetInboxMessagesMob for a folder, given
	 * by name or already as an id. Returns the list that InboxgridHandler builds. Sortorder and
	 * SortColumn are sent empty.
	 */
	public	static ArrayList<Inboxgriddataset> loadinboxdata(String AccountNumber, String PlaceHolderId, String Token,int PageIndex, String TimeOffset) {

		Hashtable<String, String> url_param = new Hashtable<String, String>();

		url_param.put("AccountNumber",""+ AccountNumber);

      	// The tests run one after another on the updated value, and once a name has become a
      	// number no later test matches. "Billing" becomes "4", "Leak Alert" becomes "13" and "All
      	// mail" becomes "". Any other text, such as "7", passes unchanged. A null PlaceHolderId
      	// throws NullPointerException here.
      	if (PlaceHolderId.equalsIgnoreCase("Outage")) {
			PlaceHolderId = "1";
   	}

      	if (PlaceHolderId.equalsIgnoreCase("Connect Me")) {
      		PlaceHolderId = "2";
       	}

      	if (PlaceHolderId.equalsIgnoreCase("Services")) {
      		PlaceHolderId = "3";
       	}

      	if (PlaceHolderId.equalsIgnoreCase("Billing")) {
      		PlaceHolderId = "4";
       	}

      	if (PlaceHolderId.equalsIgnoreCase("Demand Response")) {
      		PlaceHolderId = "5";
       	}
		if (PlaceHolderId.equalsIgnoreCase("Inbox")) {
			PlaceHolderId = "7";
		}
		if (PlaceHolderId.equalsIgnoreCase("Sent")) {
			PlaceHolderId = "8";
		}
		if (PlaceHolderId.equalsIgnoreCase("Trash")) {
			PlaceHolderId = "9";
		}
		if (PlaceHolderId.equalsIgnoreCase("Saved")) {
			PlaceHolderId = "10";
		}
		if (PlaceHolderId.equalsIgnoreCase("Leak Alert")) {
			PlaceHolderId = "13";
		}
      	//Select All Start
      	if (PlaceHolderId.equalsIgnoreCase("All mail")) {
      		PlaceHolderId = "";
       	}
      // For Select All End

		url_param.put("PlaceHolderId",""+ PlaceHolderId);

		url_param.put("Token",Token);

		url_param.put("Sortorder","");

		url_param.put("SortColumn","");

		// PageIndex goes as decimal text, so 2 becomes "2". The page size below is fixed at ten.
		url_param.put("PageIndex", String.valueOf(PageIndex));

		url_param.put("PageSize","10");

		url_param.put("Timeoffset",TimeOffset);

		ArrayList<Inboxgriddataset> inboxMessages = new ArrayList<Inboxgriddataset>();
      	InboxgridHandler InboxHandler = new InboxgridHandler();

		InputStream is = null;

		try {

		is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "GetInboxMessagesMob", getUrl(url_param));

		} catch (Exception e) {
	                  	       	e.printStackTrace();
		}

		try {


			String responseString = convertStreamToString(is);

			System.out.println("return string : " + responseString);

			InboxHandler.setParserObjIntoObj(responseString);
			inboxMessages=InboxHandler.fetchinboxList();

		} catch (IOException e) {

			e.printStackTrace();
		}

      	LogE("-------WebServices-------", "Apply Result :: " + inboxMessages);
		return	inboxMessages;

	}

	/**
	 * Fetches one message body from Notifications/GetMessageBodyMob and returns the handler after
	 * it has parsed the reply, so the caller reads the fields from the handler. After a failed
	 * call the handler parses "".
	 */
	public	static InboxdetailHandler loadinboxdetaildata(String AccountNumber,String MessageId) {

		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ AccountNumber);
		url_param.put("MessageId", ""+ MessageId);
		InboxdetailHandler detailHandler = new InboxdetailHandler();
		InputStream is = null;

		try {

		is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "GetMessageBodyMob", getUrl(url_param));

		} catch (Exception e) {


			e.printStackTrace();
		}

		try {

			String responseString = convertStreamToString(is);

			System.out.println("return string : " + responseString);
			detailHandler.setParserObjIntoObj(responseString);

		} catch (IOException e) {


			e.printStackTrace();
		}
		return detailHandler;
	}





	/**
	 * Updates one message through Notifications/UpdateMessageDetailsMob. MessageDetailId,
	 * Istrashed, IsRead, IsSaved and IsDelete are each sent only when non-empty, so a caller
	 * changes one flag by passing "" for the others. A null for any of them throws
	 * NullPointerException. Returns the result through resultaftersubmit.
	 */
	public static String updateinboxmsgdetails(String AccountNumber, String MessageId, String MessageDetailId, String Istrashed, String IsRead, String IsSaved, String IsDelete,String gettoken,String getSessionCode) {

		String Result="";

		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber", AccountNumber);
		url_param.put("MessageID", MessageId);
     	if(!MessageDetailId.equalsIgnoreCase("")){
     		url_param.put("MessageDetailId", MessageDetailId);
     	}
     	if(!Istrashed.equalsIgnoreCase("")){
     		url_param.put("IsTrashed",Istrashed);
     	}
     	if(!IsRead.equalsIgnoreCase("")){
     		url_param.put("IsRead", IsRead);
     	}
     	if(!IsSaved.equalsIgnoreCase("")){
     		url_param.put("IsSaved", IsSaved);
     	}
     	if(!IsDelete.equalsIgnoreCase("")){
     		url_param.put("IsDelete",IsDelete);
         }
     	url_param.put("SessionCode",getSessionCode);
		url_param.put("Token", gettoken);

		InputStream is=null;
		try {

		is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "UpdateMessageDetailsMob", getUrl(url_param));

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {


			String 	returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			try {
				Result = "" + resultaftersubmit(returnString,"UpdateMessageDetailsMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}



		} catch (IOException e) {

			e.printStackTrace();
		}

       	logE( Result);
		return Result;
	}

	/**
	 * Asks Notifications/GetNotificationCountMob for the count with Mode "1". Returns the text
	 * under GetNotificationCountMobResult, or "" for an empty, non-JSON or "null" reply.
	 */
	public static String getMailCount(String AccountNumber) {
		String Result="";
		new DataEncryptDecrypt();
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		url_param_one.put("AccountNumber", AccountNumber);



		url_param_one.put("Mode", "1");	

		InputStream inputStream = null;


		try {

			inputStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications", "GetNotificationCountMob", getUrl(url_param_one));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String wholeresult = "";
		try {
			wholeresult = convertStreamToString(inputStream);
			System.out.println("result from server for mail count :" + wholeresult);
		} catch (IOException e) {

			e.printStackTrace();
		}


		if (!wholeresult.equalsIgnoreCase("") && wholeresult!=null) {

			try {
				JSONObject jobject = new JSONObject(wholeresult);
				String GetMessageCountResult = jobject.getString("GetNotificationCountMobResult");

				try {
					if (!GetMessageCountResult.equalsIgnoreCase("null")) {
						System.out.println("wholeresult : " + GetMessageCountResult);
						Result=GetMessageCountResult;
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		logE( Result);

		return Result;

	}

	/**
	 * Sends a query through TemplateCreator/SetConnectMeRequestMob. Returns the raw text under
	 * SetConnectMeRequestMobResult, or "" when the reply is not JSON or lacks that key.
	 */
	public static String billingQuerySubmit(String Account_Number,String Subject,String SessionCode,String MessageBody,String AttachmentName,String IsPreLogin,String Reason,String Token,String LanguageCode,String TopicId,String isShow, String UtilityAccountNumber,String Xml,String IsBillingQuery) {

		String Result = "";
		InputStream is = null;
		String returnString = "";

		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber", Account_Number);
		url_param.put("Subject", Subject);
		url_param.put("SessionCode",SessionCode);
		url_param.put("MessageBody",MessageBody);
		url_param.put("IsPreLogin",IsPreLogin);
		url_param.put("Reason",Reason);
		url_param.put("Token",Token);
		url_param.put("LanguageCode",LanguageCode);
		url_param.put("TopicId",TopicId);
		url_param.put("IsShow",isShow);
		url_param.put("UtilityAccountNumber", UtilityAccountNumber);
		url_param.put("IsBillingQuery", IsBillingQuery);


		// TextUtils.isEmpty is true for both null and "", so AttachmentName and xml are sent only
		// with a non-empty Xml. The lower-case key "xml" makes getUrl skip its '%' escaping for
		// this field.
		if (!TextUtils.isEmpty(Xml)) {
			url_param.put("AttachmentName",AttachmentName);
			url_param.put("xml", Xml);
		}

		// Call executeMultipartPost Method to execute the http post

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"TemplateCreator", "SetConnectMeRequestMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			try {
				JSONObject jo = new JSONObject(returnString);

				returnString = jo
						.getString("SetConnectMeRequestMobResult");
				Result = returnString;
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE(Result);
		return Result;


	}

	/**
	 * Posts a reply to a message to Notifications/MsgReplyMob with the sender id, message id,
	 * body, attachment name and session code. MethodName also serves as the key prefix for
	 * resultaftersubmit, so the result is read from "MsgReplyMobResult".
	 */
	public static String replyinboxmsg(String CreatedBy, String MessageId, String MessageBody, String AttachmentName, String extraOne,String extraTwo,String getSessionCode) {

		String Result="";

		Hashtable<String, String> url_param_one = new Hashtable<String, String>();

		// Put Parameter into Hashtable
		url_param_one.put("CreatedBy", CreatedBy);	

		url_param_one.put("MessageId", MessageId);

		url_param_one.put("MessageBody", MessageBody);

		url_param_one.put("AttachmentName", AttachmentName);
		String MethodName = "MsgReplyMob";
		url_param_one.put("SessionCode", getSessionCode);

		InputStream inputStream=null;
		try {

		inputStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "MsgReplyMob", getUrl(url_param_one));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String wholeresult = "";
		try {
			wholeresult = convertStreamToString(inputStream);
			System.out.println("return string : " + wholeresult);

			try
			{
				Result=""+resultaftersubmit(wholeresult,MethodName);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		logE(Result);
		return Result;
	}

	//load budget annual goal

	public static String loadbudgetannualygoal(String AccountNumber,String Token) {

		// Reads the yearly goal from UserBilling/GetMyYearlyGoalMob and returns the text under
		// GetMyYearlyGoalMobResult. A JSON failure resets wholeresult to "", so the unparsed reply
		// is never returned. The text "null" is returned unchanged.
		InputStream is = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		// Put Parameter into Hashtable
		url_param_one.put("AccountNumber", "" + AccountNumber);	
		url_param_one.put("Token", Token);	

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling", "GetMyYearlyGoalMob", getUrl(url_param_one));

		} catch (Exception e) {	
			e.printStackTrace();
		}

		String wholeresult = "";

		try {
			wholeresult = convertStreamToString(is);

			System.out.println("Return String From Server : "+ wholeresult);

		} catch (IOException e) {

			e.printStackTrace();
		}

		try {
			JSONObject jobject = new JSONObject(wholeresult);
			// wholeresult holds the whole reply until here and is then overwritten with the inner
			// result, so one variable carries both stages.
			wholeresult = jobject.getString("GetMyYearlyGoalMobResult");

			try {

				if (!wholeresult.equalsIgnoreCase("null")) {

					System.out.println("decrypted result : " + is);

				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {

			e.printStackTrace();
			wholeresult="";
		}

		logE(wholeresult);

		return wholeresult;

	}

	/**
	 * Posts a like flag for a saving tip to EnergyEfficiency/LikeSavingTipMob, with isLike sent as
	 * given. Returns the result through resultaftersubmit, or "" on failure.
	 */
	public static String likesavingtips(String Account_Number,String PromotionId,String isLike,String Token) {

		InputStream is = null;
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		// Put Parameter into Hashtable
		url_param_one.put("PromotionId", PromotionId);	
		url_param_one.put("AccountNumber", Account_Number);
		url_param_one.put("IsLike", ""+isLike);
		url_param_one.put("Token", Token);
		String returnString="";

		String Result="";

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"EnergyEfficiency", "LikeSavingTipMob", getUrl(url_param_one));

		} catch (Exception e) {

			e.printStackTrace();

		}
		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			try {
				Result = resultaftersubmit(returnString,"LikeSavingTipMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE(Result);
		return Result;

	}

	/**
	 * Posts only PromotionId to EnergyEfficiency/ViewSavingTipMob. Returns the result through
	 * resultaftersubmit, or "" on failure.
	 */
	public static String viewedservice(String PromotionId) {

		InputStream is = null;
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		// Put Parameter into Hashtable
		url_param_one.put("PromotionId", PromotionId);	


		String returnString="";
		String Result="";

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"EnergyEfficiency", "ViewSavingTipMob", getUrl(url_param_one));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			try {
				Result = resultaftersubmit(returnString,"ViewSavingTipMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;

	}

	// Sends POST requests to the web services and parses their replies:
	// billing, charging station, credit card and smart home calls.
	public static String loadbudgetmybill_monthlygoal(String accountnumber,
			String Token, String sessiodcode) {
		// Reads the monthly budget from UserBilling/GetMyBudgetBillMob and returns the raw text
		// under GetMyBudgetBillMobResult. A non-JSON reply or a missing key returns "", and the
		// text "null" is returned unchanged.
		InputStream responseStream = null;
		String responseText = "";
		// Hashtable rejects null values, so a null accountnumber, Token or sessiodcode throws
		// NullPointerException from put. That happens before any try block and reaches the caller.
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		new DataEncryptDecrypt();

		parmas.put("AccountNumber", accountnumber);
		parmas.put("SessionCode", sessiodcode);
		parmas.put("Token", Token);

		try {
			responseStream = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetMyBudgetBillMob", getUrl(parmas));

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			responseText = WebServicesPost.convertStreamToString(responseStream);
			System.out.println("Return String From Server : " + responseText);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		JSONObject obj = null;
		String Result = "";
		try {
			obj = new JSONObject(responseText);
			// getString throws when the key is missing, and Result then stays "".
			Result = obj.getString("GetMyBudgetBillMobResult");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (!Result.equalsIgnoreCase("null")) {
			try {
				System.out.println("decrypted result : " + responseStream);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		logE(Result);
		return Result;
	}

	/**
	 * Posts the monthly budget amount and the notify setting to UserBilling/SetMyBudgetBillMob.
	 * notificationvalue goes as decimal text, so 75 becomes "75". Returns the result through
	 * resultaftersubmit, or "" on failure.
	 */
	public static String sendBillingbudget(String accountnumber, int notificationvalue,
			String amount, String token, String sessionCode) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = "";
		String wholeresult = "";

		param.put("AccountNumber", "" + accountnumber);
		param.put("Amount", "" + amount);
		param.put("Notify", Integer.toString(notificationvalue));
		param.put("SessionCode", sessionCode);
		param.put("Token", token);
		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling", "SetMyBudgetBillMob",
					getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string: " + return_string);

			try {

				wholeresult = wholeresult
						+ WebServicesPost.resultaftersubmit(return_string,
								"SetMyBudgetBillMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		logE(wholeresult);
		return wholeresult;

	}

	/**
	 * Reads the efficiency rank from UserBilling/GetEfficiencyRankMob. One try covers the call,
	 * the read and the parse, so any failure, including a missing key, returns "".
	 */
	public static String loadbudget_efficiencyrank(String accountnumber, String token) {
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		InputStream responseStream = null;
		String responseText = null;
		String result = "";
		parmas.put("AccountNumber", "" + accountnumber);
		parmas.put("Token", token);
		try {
			responseStream = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetEfficiencyRankMob", getUrl(parmas));
			// No separate try wraps the post, so any failure here goes straight to the catches
			// below and skips the parse.
			responseText = WebServicesPost.convertStreamToString(responseStream);
			System.out.println("Return String From Server : " + responseText);
			JSONObject obj = new JSONObject(responseText);
			result = obj.getString("GetEfficiencyRankMobResult");

			if (!result.equalsIgnoreCase("null")) {
				System.out.println("decrypted result : " + responseStream);
			}

			logE(result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Finds charging stations near a latitude and longitude through
	 * ElectricVehicle/GetGPSChargingStationsMob. The coordinates go as the text given. Returns the
	 * list that PevChargeStationParser builds.
	 */
	public static ArrayList<PevChargeStationdataset> loadelectricvehiclechargingstation(
			String latitude , String longitude ,String accountnumber,String Token) {
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		InputStream responseStream = null;
		String responseText = null;
		parmas.put("AccountNumber", "" + accountnumber);
		parmas.put("latitude", "" + latitude);
		parmas.put("longitude", "" + longitude);
		parmas.put("Token", Token);

		ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
		PevChargeStationParser parser = new PevChargeStationParser();

		try {
			responseStream = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "ElectricVehicle",
					"GetGPSChargingStationsMob", getUrl(parmas));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			responseText = WebServicesPost.convertStreamToString(responseStream);
			System.out.println("return string : " + responseText);

			parser.setParserObjIntoObj(responseText);
			result = parser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result
				+ "");
		return result;

	}

	/**
	 * Searches charging stations by text through ElectricVehicle/SearchChargingStationsMob, with
	 * the account under the lower-case key "accountnumber". searchevchargingstationhandler builds
	 * a list of the same dataset type that loadelectricvehiclechargingstation returns.
	 */
	public static ArrayList<PevChargeStationdataset> searchelectricvehiclechargingstation(
			String searchChargingStation,String accountnumber ,String Token) {
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		InputStream responseStream = null;
		String responseText = null;
		parmas.put("searchtext", "" + searchChargingStation);
		parmas.put("accountnumber", "" + accountnumber);
		parmas.put("Token", Token);

		ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
		searchevchargingstationhandler parser = new searchevchargingstationhandler();

		try {
			responseStream = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "ElectricVehicle",
					"SearchChargingStationsMob", getUrl(parmas));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			responseText = WebServicesPost.convertStreamToString(responseStream);
			System.out.println("return string : " + responseText);

			parser.setParserObjIntoObj(responseText);
			result = parser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result
				+ "");
		return result;
	}

	/**
	 * Adds a card as a payment method through UserBilling/SetInsertBillPayModeMob with Mode "3"
	 * and IsBankAccount "0"; insertpaycardofbank uses the same endpoint with "1". CardName is
	 * filled from data.getFirstName(). Returns the text under SetInsertBillPayModeMobResult, or ""
	 * for an empty, non-JSON or "null" reply. A null getter value or argument throws from
	 * Hashtable.put before the request.
	 */
	public static String insertpaycreditcard(Dataset_insertCreditCard data,
			String utilityaccountnumber_s, String languageCode,
			String sessionCode, String kubratoken, String paymentmode,
			String accountid, String merchantpin, String businesspartner_s,
			String authorization_token_s) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = null;
		String result = "";
		new DataEncryptDecrypt();

		param.put("Custid", data.getCustomerID());
		param.put("CardName", data.getFirstName());
		param.put("CardType", data.getCardType());
		param.put("CardNumber", data.getCardNumber());
		param.put("ExpiryMonth", data.getExpiryMonth());
		param.put("ExpiryYear", data.getExpiryYear());
		param.put("Mode", "3");
		param.put("IsBankAccount", "0");
		param.put("SecurityCode", data.getCvvCode());
		// The "" prefix turns a null login token into the text "null". The other fields have no
		// prefix and throw on null.
		param.put("Token", "" + data.getLoginToken());
		param.put("utilityaccountnumber", utilityaccountnumber_s);
		param.put("languageCode", languageCode);
		param.put("SessionCode", sessionCode);
		param.put("KubraToken", kubratoken);
		param.put("PaymentMode", paymentmode);
		param.put("AccountID", accountid);
		param.put("MerchantPin", merchantpin);
		param.put("BusinessPartner", businesspartner_s);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"SetInsertBillPayModeMob", getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

			JSONObject obj;
			try {
				obj = new JSONObject(return_string);
				String insertResult = obj.getString("SetInsertBillPayModeMobResult");
				if (!insertResult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + insertResult);
						result = insertResult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	/**
	 * Reads the value under methodName + "Result" from a JSON object. For example, "UnregisterMob"
	 * reads "UnregisterMobResult". Returns "" for null or empty input.
	 */
	public static String resultaftersubmit(String return_string, String methodName)
			throws JSONException {
		String result_string = "";
		JSONObject obj;
		new DataEncryptDecrypt();

		if ((return_string != null) && (return_string.length() > 0)) {
			obj = new JSONObject(return_string);
			// getString throws JSONException when the key is missing, and that exception
			// propagates to the caller, whose own result variable then stays "".
			String resultValue = obj.getString(methodName + "Result");

			try {
				System.out.println("wholeresult : " + resultValue);
				result_string = resultValue;
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// A value other than "null" must parse as a JSON array, or JSONException reaches the
			// caller even though result_string was already set. A value like [{"STATUS":"1"}] is
			// returned as is, "Done" throws, and "null" comes back as the text "null".
			if (!resultValue.equalsIgnoreCase("null")) {
				JSONArray jsonarray = new JSONArray(result_string);
				if (jsonarray.length() > 0) {
					for (int i = 0; i < jsonarray.length(); i++) {
						if (jsonarray.getString(i).toString().equals(null))
							continue;

					}
				}

			}
		}
		return result_string;
	}

	/**
	 * Adds a bank account through UserBilling/SetInsertBillPayModeMob with Mode "3" and
	 * IsBankAccount "1". Returns the raw text under SetInsertBillPayModeMobResult, including the
	 * text "null", or "" when the reply is not JSON or lacks the key.
	 */
	public static String insertpaycardofbank(String id, String bankname,
			String holdername, String accountno, String routing,
			String paymentmode_s, String Token_s, String sessionCode,
			String businesspartner_s, String utilityaccountnumber_s,
			String languageCode, String kubratoken, String accountid,
			String merchantpin, String authorization_token_s) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = "";
		String result = "";
		new DataEncryptDecrypt();

		param.put("Custid", id);
		param.put("IsBankAccount", "1");
		param.put("Mode", "3");
		param.put("BankName", bankname);
		param.put("AccountHolderName", holdername);
		param.put("BankAccount", accountno);
		param.put("BankRouting", routing);
		param.put("Token", "" + Token_s);
		param.put("paymentMode", paymentmode_s);
		param.put("SessionCode", sessionCode);
		param.put("businesspartner", businesspartner_s);
		param.put("utilityaccountnumber", utilityaccountnumber_s);
		param.put("LanguageCode", languageCode);
		param.put("KubraToken", kubratoken);
		param.put("AccountID", accountid);
		param.put("MerchantPin", merchantpin);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"SetInsertBillPayModeMob", getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		try {

			JSONObject obj;

			obj = new JSONObject(return_string);

			result = obj.getString("SetInsertBillPayModeMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	/**
	 * Loads one appliance's data from Smart/GetSmartHomeMob. The appliance id goes both into the
	 * request and into the SmartHomeDetailparser constructor, and fetchHandata gives the list
	 * returned.
	 */
	public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(
			String accountnumber,int appliancedetail) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = "";

		param.put("ApplianceId", "" + appliancedetail);
		param.put("AccountNumber", "" + accountnumber);

		ArrayList<Handetaildatadataset> result = new ArrayList<Handetaildatadataset>();
		SmartHomeDetailparser parser = new SmartHomeDetailparser(appliancedetail);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "Smart", "GetSmartHomeMob",
					getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			return_string = WebServicesPost.convertStreamToString(response);

			parser.setParserObjIntoObj(return_string);
			result = parser.fetchHandata();
		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result
				+ "");
		return result;
	}

	/**
	 * Posts an appliance's schedule and state to Smart/SetSmartHomeMob. The appliance id, 1 to 9,
	 * decides which fields of data are sent. Every branch sends AccountNumber, UserApplianceId,
	 * IsActive, ModelNumber and ApplianceId. Any other id posts an empty table. Returns the result
	 * through resultaftersubmit.
	 */
	public static String sendsmarthomedata(String accountno, int appliance,
			String userapplianceid, SendSmartHomedataset data, String Modelnumber) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = null;
		String result = "";

		// Id 1 sends TypeOfWash, DayId and OnTime but no OffTime. DayId is put without the ""
		// prefix here, so a null DayId throws NullPointerException.
		if (appliance == 1) {
			param.put("AccountNumber", "" + accountno);

			param.put("UserApplianceId", userapplianceid);
			param.put("TypeOfWash", "" + data.getTypeOfWash());
			param.put("DayId", data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "1");

		} else if (appliance == 2) {
			// Id 2 adds Brightness and sends both OnTime and OffTime.
			param.put("AccountNumber", "" + accountno);
			param.put("Brightness", "" + data.getBrightness());
			param.put("UserApplianceId", userapplianceid);
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "2");
		} else if (appliance == 3) {
			// Id 3 adds TemperatureMode, Temperature and RoomTemperature, with DayId, OnTime and
			// OffTime.
			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("Temperature", "" + data.getTemperature());
			param.put("RoomTemperature", "" + data.getRoomTemparture());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "3");
		} else if (appliance == 4) {

			// Id 4 sends DayId, OnTime and OffTime, and puts data.getTvMode() under the key
			// "Mode".
			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("Mode", "" + data.getTvMode());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "4");
		}

		else if (appliance == 5) {

			// Id 5 sends Mode, FridgeTemp, FreezerTemp, RefrigeratorLight and WaterFilterStatus,
			// with no day or times.
			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("Mode", "" + data.getMode());
			param.put("FridgeTemp", "" + data.getFridgeTemp());
			param.put("FreezerTemp", "" + data.getFreezerTemp());
			param.put("RefrigeratorLight", "" + data.getRefrigeratorLight());
			param.put("WaterFilterStatus", "" + data.getWaterFilterStatus());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "5");
		}

		else if (appliance == 6) {

			// Ids 6, 8 and 9 send the same field set: TemperatureMode, LoadType, DayId and OnTime.
			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("LoadType", "" + data.getLoadType());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "6");
		}

		else if (appliance == 7) {

			// Id 7 sends Temperature, JacuzziAuto, JacuzziLight, DayId, OnTime and OffTime.
			// ApplianceId is put twice with the same text "7", and the second put replaces the
			// first.
			param.put("AccountNumber", "" + accountno);
			param.put("ApplianceId", "" + appliance);
			param.put("Temperature", "" + data.getTemperature());
			param.put("UserApplianceId", userapplianceid);
			param.put("JacuzziAuto", "" + data.getJacuzziAuto());
			param.put("JacuzziLight", "" + data.getJacuzziLight());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "7");
		}

		else if (appliance == 8) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("LoadType", "" + data.getLoadType());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "8");
		}

		else if (appliance == 9) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("LoadType", "" + data.getLoadType());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "9");
		}

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "Smart", "SetSmartHomeMob",
					getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

			try {

				result = result
						+ WebServicesPost.resultaftersubmit(return_string,
								"SetSmartHomeMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;

	}

	/**
	 * Posts PromotionId and the account, under lower-case "accountnumber", to
	 * EnergyEfficiency/UnregisterMob. Returns the result through resultaftersubmit, or "" on
	 * failure.
	 */
	public static String sendunregisteredprogram(String accountno,
			String promotionid) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = null;
		String result = "";

		param.put("accountnumber", "" + accountno);
		param.put("PromotionId", "" + promotionid);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "EnergyEfficiency", "UnregisterMob",
					getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

			try {

				result = result
						+ WebServicesPost.resultaftersubmit(return_string,
								"UnregisterMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}


	/**
	 * Fetches settings from UserLogin/GetSetFeatureMob with an empty table, which getUrl turns
	 * into the encrypted empty string. Returns the raw result text, with "null" mapped to "" here.
	 */
	public static String GetDynamicHideShowStatus() {

		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream responseStream = null;
		String responseText = "";
		new DataEncryptDecrypt();

		try {
			responseStream = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserLogin", "GetSetFeatureMob",
					getUrl(param));

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			responseText = WebServicesPost.convertStreamToString(responseStream);
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		JSONObject obj = null;
		String Result = "";
		try {
			obj = new JSONObject(responseText);
			Result = obj.getString("GetSetFeatureMobResult");

			if (Result.equalsIgnoreCase("null"))
				Result = "";

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return Result;


	}

    /**
     * Fetches settings from UserLogin/GetAllURLInfoMob for the given offset and copies them into
     * static fields of Constant. It returns nothing, so callers read Constant afterwards. No field
     * is assigned until objGetURLInfo and objGetSiteStatus_CL have both been found, so if either
     * is missing the Throwable handler leaves Constant unchanged.
     */
    public static void getdynamicurls(final String offset)
    {
    
        String urlInfoResult = "";
        Hashtable<String,String> hashtable=new Hashtable<String, String>();
        // This put sits outside any try, so a null offset throws NullPointerException to the
        // caller.
        hashtable.put("offset",offset);
        DataEncryptDecrypt dataEncryptDecrypt=new DataEncryptDecrypt();
        InputStream in = null;
        String result = "";

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetAllURLInfoMob", getUrl(hashtable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            result = convertStreamToString(in);
            System.out.println("Return String From Server : " + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        try {
            JSONObject json = new JSONObject(result);
            urlInfoResult = json.getString("GetAllURLInfoMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
            urlInfoResult = "";
        }

        // A reply that is not JSON leaves "", which passes this test and then fails as a
        // JSONArray. The Throwable handler catches it and no field is changed.
        if (!urlInfoResult.equalsIgnoreCase("null")) {
            try {
                System.out.println("decrypted result : " + urlInfoResult);

                JSONArray jsonArr = new JSONArray(urlInfoResult);
                JSONObject jobjMain = jsonArr.getJSONObject(0);

                JSONObject objGetURLInfo = (jobjMain.getJSONObject("objGetURLInfo"));

                JSONObject gson = new JSONObject();

                // greenButtonUrl is optional. Without it an empty object stands in, and
                // optString("Url") sets Constant.greenButtonUrl to "".
                JSONObject greenButtonUrl =  jobjMain.has("greenButtonUrl") ?(jobjMain.getJSONObject("greenButtonUrl")):gson;


                JSONObject objGetSiteStatus_CL = jobjMain.getJSONObject("objGetSiteStatus_CL");


                Constant.greenButtonUrl = greenButtonUrl.optString("Url");
                Constant.upload_URLlocal = objGetURLInfo.optString("UploadURL");
                Constant.Image_download_URL = objGetURLInfo.optString("DownloadURL");
                Constant.PAYMENT_GATEWAY_BASEURL = objGetURLInfo.optString("PaymentGetwayURL");
                // optString gives "" for a missing key, so without PdfBillUrl this field becomes
                // just "?". With it, the stored URL ends in "?" so query parameters can be
                // appended.
                Constant.PdfBillUrl = objGetURLInfo.optString("PdfBillUrl")+"?";
                Constant.FAQ_URL =  objGetURLInfo.optString("FAQ");
                Constant.HelpUrl =  objGetURLInfo.optString("HelpUrl");
                // Only "True" in any case turns isDecimal on. "1", "" or a missing key turns it
                // off.
                if(objGetURLInfo.optString("IsDecimal").equalsIgnoreCase("True"))
                {
                    Constant.isDecimal=true;
                }
                else{
                    Constant.isDecimal=false;
                }
                Constant.CustomerServiceNumber  = objGetURLInfo.optString("CustomerServiceNumber");

                Constant.IsExternalCrashLog = objGetURLInfo.optString("IsExternalCrashLog");
                Constant.MonthlyBudgetMaxLimit = objGetURLInfo.optString("MonthlyBudgetMaxLimit");
                Constant.Commercial_MonthlyBudgetMaxLimit = objGetURLInfo.optString("IMonthlyBudgetMaxLimit");

                // The whole site status object is kept as JSON text, and its fields are also
                // copied one by one below.
                Constant.ServerMaintainanceDetail = objGetSiteStatus_CL.toString();
                Constant.ISMaintainance = objGetSiteStatus_CL.optString("IsEnable");
                Constant.ISCurrentMaintainance = objGetSiteStatus_CL.optString("IsMaintenancePeriod");
                Constant.MaintainanceDate = objGetSiteStatus_CL.optString("MDate");
                Constant.MaintainanceDetail = objGetSiteStatus_CL.optString("MDetail");
                Constant.MaintainanceDuration = objGetSiteStatus_CL.optString("MDuration");

                System.out.println("PdfBillUrl: "+Constant.PdfBillUrl);
                Constant.FacebookUrl = objGetURLInfo.optString("FacebookUrl");
                Constant.TwitterUrl = objGetURLInfo.optString("TwitterUrl");
                Constant.YoutubeUrl = objGetURLInfo.optString("YoutubeUrl");
                Constant.InstagramUrl = objGetURLInfo.optString("InstagramURL");
                Constant.CompanyUrl = objGetURLInfo.optString("CompanyUrl");
                Constant.TEARMS_AND_CONDITION_HTML = objGetURLInfo.optString("TermsAndCondition");
                Constant.PRIVACY_POLICIES_HTML = objGetURLInfo.optString("PrivacyPolicy");

                // fall back to the built-in FAQ address when the server sends none
                if(Constant.FAQ_URL==null || Constant.FAQ_URL.equalsIgnoreCase("") || Constant.FAQ_URL.equalsIgnoreCase("null")){
                    Constant.FAQ_URL = Constant.FAQ_URL_TEMP;
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }

    // UserLogin -> ChangePassword

    public static String ChangePassword(String customerId, String newPassword, String oldPassword, String SessionCode, String Token, String ipAddress) {
        // Changes the password through UserLogin/ChangePasswordMob and returns the text under
        // ChangePasswordMobResult, or "" for an empty, non-JSON or "null" reply. If ipAddress,
        // SessionCode or Token is null, put throws inside the first try, the exception is printed,
        // and the request is still sent with only the fields added before that put.
        String changePasswordResult = "";
        String result = "";
        InputStream in = null;

        Hashtable hashTable = new Hashtable();
        try {
            hashTable.put("IPAddress", ipAddress);

            hashTable.put("customerid", "" + customerId);
            hashTable.put("newpassword", "" + newPassword);
            hashTable.put("oldpassword", "" + oldPassword);
            hashTable.put("sessioncode", SessionCode);
            hashTable.put("Token", Token);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ChangePasswordMob", getUrl(hashTable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("ChangePasswordMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        changePasswordResult = wholeresult;

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e1) {

                e1.printStackTrace();

            }

        }
        logE(changePasswordResult);
        return changePasswordResult;
    }

    /**
     * Fetches the security questions from UserLogin/GetSecurityQuestionMob and builds one
     * Securityquestion_dataset per entry with QuestionId and Question. The query passed is ""
     * rather than getUrl's output, so EncQuery goes out empty. A JSON failure partway returns the
     * questions added before it.
     */
    public static ArrayList<Securityquestion_dataset> GetSecurityQuestion() {
        ArrayList<Securityquestion_dataset> arr_security_question = new ArrayList<Securityquestion_dataset>();

        InputStream in = null;
        String result = "";

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecurityQuestionMob", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetSecurityQuestionMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {

                    System.out.println("wholeresult : " + wholeresult);

                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray jarray = new JSONArray(wholeresult);

                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            Securityquestion_dataset question;
                            question = new Securityquestion_dataset();
                            question.setQuestionId(object.optString("QuestionId"));
                            question.setQuestion(object.optString("Question"));

                            arr_security_question.add(question);
                            System.out.println("" + question.getQuestion().toString());

                        }
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_security_question);
                    }

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        LogE("-------WebServices-------", "Apply Result :: "
                + arr_security_question);

        return arr_security_question;
    }

    public static ArrayList<GetCity_dataset> GetCityName() {
        ArrayList<GetCity_dataset> arr_getcityname_dataset = new ArrayList<GetCity_dataset>();

        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        InputStream in = null;
        String result = "";

        // The query is "" rather than getUrl's output, so EncQuery goes out empty. Each entry
        // becomes a GetCity_dataset with CityId and CityName, missing fields become "" through
        // optString, and a parse failure keeps the cities already added.
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCityMob", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetCityMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {

                    try {
                        System.out.println("wholeresult : " + wholeresult);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray jarray = new JSONArray(wholeresult);

                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);

                            GetCity_dataset city;
                            city = new GetCity_dataset();
                            city.setCityId(object.optString("CityId"));
                            city.setCityName(object.optString("CityName"));

                            arr_getcityname_dataset.add(city);
                            System.out.println("" + city.getCityName().toString());

                        }
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_getcityname_dataset);
                    }

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        LogE("-------WebServices-------", "Apply Result :: "
                + arr_getcityname_dataset);

        return arr_getcityname_dataset;
    }

    /**
     * Looks up zip codes matching zipcode_value through UserAccount/GetAutoFillZipCodeMob and
     * returns one ZipCode_dataset per entry, carrying only ZipCode. A null zipcode_value is sent
     * as the text "null".
     */
    public static ArrayList<ZipCode_dataset> GetZipCode(String zipcode_value) {
        ArrayList<ZipCode_dataset> arr_zipcode = new ArrayList<ZipCode_dataset>();
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();

        Hashtable hashTable = new Hashtable();
        try {

            hashTable.put("ZipCode", "" + zipcode_value);

        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream in = null;
        String result = "";

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetAutoFillZipCodeMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetAutoFillZipCodeMobResult");

                try {
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray jarray = new JSONArray(wholeresult);

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        ZipCode_dataset zipCode;
                        zipCode = new ZipCode_dataset();

                        zipCode.setZipCode_value(object.optString("ZipCode"));


                        arr_zipcode.add(zipCode);
                        System.out.println("" + zipCode.getZipCode_value().toString());

                    }
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_zipcode);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        LogE("-------WebServices-------", "Apply Result :: "
                + arr_zipcode);

        return arr_zipcode;
    }

    /**
     * Registers a new customer through UserLogin/SetCustomerRegistrationMob and returns the text
     * under SetCustomerRegistrationMobResult, or "" for a failed, empty, non-JSON or "null" reply.
     * The IP address and customer id come from Constant, not from the arguments, and IsVerfication
     * is fixed at "0".
     */
    public static String SetCustomerRegistration(String firstname, String middlename, String lastName, String email, String username, String password, String confirmpassword, String securityquestionid, String answer_securityquestionid, String currentaddress, String city, String zipecode, String mobilenumber, String securityquestionid2, String answer_securityquestionid2, String currentaddress2, String billingaddress, String defultusageview, String defaultpaymenttype, String ssnnumber, String accountnumber, String homephoneNumber, String sessionCode, String altrenateEmail) {
        String registrationResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";

        // the request is only sent when every parameter could be added
        try {
            // The "" prefix turns a null argument into the text "null", since Hashtable rejects
            // null values. The name, user id, password, answer and address fields go through
            // encodeValue. The email, ids, postal code, phone numbers, SSN and account number are
            // sent as given.
            hashTable.put("FirstName", "" + encodeValue(firstname));
            hashTable.put("MiddleName", "" + encodeValue(middlename));
            hashTable.put("LastName", "" + encodeValue(lastName));
            hashTable.put("EmailId", "" + email);
            hashTable.put("Userid", "" + encodeValue(username));
            hashTable.put("Password", "" + encodeValue(password));
            hashTable.put("ConfirmPassword", "" + encodeValue(confirmpassword));
            hashTable.put("SecurityQuestionId", "" + securityquestionid);
            hashTable.put("HintAns", "" + encodeValue(answer_securityquestionid));
            hashTable.put("Address1", "" + encodeValue(currentaddress));
            hashTable.put("CityId", "" + city);
            hashTable.put("PostalCode", "" + zipecode);
            hashTable.put("MobileNumber", "" + mobilenumber);
            hashTable.put("SSNNumber", "" + ssnnumber);
            hashTable.put("AlternateEmailId", altrenateEmail);
            hashTable.put("UtilityAccountNumber", "" + accountnumber);
            hashTable.put("SessionCode", sessionCode);
            hashTable.put("IPAddress", Constant.getLocalIpAddress());
            hashTable.put("CustomerId", Constant.CUSTOMER_ID);
            hashTable.put("IsVerfication", "0");
            // HomePhone and SecurityQuestionId2 become "" when null, rather than the text "null"
            // that the "" prefix would give.
            if (homephoneNumber == null) {
                hashTable.put("HomePhone", "");
            } else {
                hashTable.put("HomePhone", "" + homephoneNumber);
            }

            if (securityquestionid2 == null) {
                hashTable.put("SecurityQuestionId2", "");
            } else {
                hashTable.put("SecurityQuestionId2", "" + securityquestionid2);

            }
            hashTable.put("HintsAns2", "" + encodeValue(answer_securityquestionid2));
            hashTable.put("Address2", "" + encodeValue(currentaddress2));
            hashTable.put("BillingAddress", "" + billingaddress);
            hashTable.put("DefaultUsageView", "" + defultusageview);
            hashTable.put("DefaultpaymentType", "" + defaultpaymenttype);
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetCustomerRegistrationMob", getUrl(hashTable));
        } catch (Exception e1) {
            // With in set to null, convertStreamToString returns "", so a failed build or post
            // ends with an empty result.
            e1.printStackTrace();
            in = null;
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("SetCustomerRegistrationMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        registrationResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        logE(registrationResult);
        return registrationResult;
    }

    /**
     * Posts the same UserAccount/GetUserAddressMob request as loadpropertiesdetail_property and
     * returns the raw text under GetUserAddressMobResult, or "" for an empty, non-JSON or "null"
     * reply.
     */
    public static String getMeterType(String customerId, String token) {

        String meterTypeResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable hashTable = new Hashtable();
        InputStream in = null;
        String result = "";

        try {
            hashTable.put("CustId", "" + customerId);
            hashTable.put("Token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetUserAddressMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetUserAddressMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        meterTypeResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
        logE(meterTypeResult);
        return meterTypeResult;
    }
    /**
     * Lists payment locations for a signed-in customer through
     * AdminBilling/MobGetPaymentLocations, where the reply key "MobGetPaymentLocationsResult"
     * follows the method name. Returns that text, or "".
     */
    public static String getPayLocation(String customerId, String token) {
        String payLocationResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable hashTable = new Hashtable();
        InputStream in = null;
        String result = "";

        try {
            hashTable.put("CustomerId", "" + customerId);
            hashTable.put("Token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "AdminBilling", "MobGetPaymentLocations", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("MobGetPaymentLocationsResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        payLocationResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e1) {

                e1.printStackTrace();

            }

        }
        logE(payLocationResult);
        return payLocationResult;
    }

    /**
     * Records a screen visit through UserBehaviour/SetUserBehaviourMob, sending the source and
     * destination URLs, screen name, resolution, OS "3", the Android release and the current UTC
     * time. The method returns "" whenever it returns; the parsed result is kept only in a local
     * variable.
     */
    public static String setAudit(String accountNumber, String customerId, String sourceUrl, String destinationUrl, String screenName, String eScreenResolution) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("CustomerId", customerId);
        hashtable.put("AccountNumber", accountNumber);
        hashtable.put("SourceURL", sourceUrl);
        // The timestamp is written in UTC, so it does not depend on the device's time zone, with
        // 24-hour, two-digit hours.
        SimpleDateFormat printFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        printFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        Date date = new Date();
        hashtable.put("DateTimeIN", printFormat.format(date));
        hashtable.put("DestinationURL", destinationUrl);
        hashtable.put("ScreenName", screenName);
        hashtable.put("OS", "3");
        hashtable.put("OSVersion", Build.VERSION.RELEASE);
        hashtable.put("ScreenResolution", eScreenResolution);
        hashtable.put("Browser", "");
        InputStream in = null;

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserBehaviour", "SetUserBehaviourMob", getUrl(hashtable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = null;
        try {
            result = convertStreamToString(in);
            System.out.println("Return String From Server : " + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();


        if (result != null && result.length() > 0) {
            try {
                JSONObject obj = new JSONObject(result);
                result = obj.getString("SetUserBehaviourMobResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        logE("");
        return "";
    }

    /**
     * Sends a sign-in help request through UserLogin/LoginHelpMob with language, type, email and
     * session code. A null value stops the puts where it occurs; the exception is printed and the
     * request goes out with the fields added before it. So a null Email sends only LanguageCode
     * and type. Returns the text under LoginHelpMobResult, or "".
     */
    public static String LoginSupport_ProblemInSignIn(String eMail, String Type, String MessageBody, String SessionCode, String Language) {
        String loginHelpResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";
        try {
            hashTable.put("LanguageCode", Language);
            hashTable.put("type", Type);
            hashTable.put("Email", eMail);
            hashTable.put("SessionCode", SessionCode);
            // only type 3 carries a message body
            if (!Type.equalsIgnoreCase("1") && !Type.equalsIgnoreCase("2") && Type.equalsIgnoreCase("3")) {
                hashTable.put("MessageBody", MessageBody);
            }


        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "LoginHelpMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("LoginHelpMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        loginHelpResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        logE(loginHelpResult);
        return loginHelpResult;
    }

    /**
     * Fetches security questions for a language through UserLogin/GetSecurityQuestionMob, the
     * endpoint GetSecurityQuestion calls with an empty query. Returns the raw result text instead
     * of a list, or "" for an empty, non-JSON or "null" reply.
     */
    public static String securityQuestion(String Language) {
        String securityQuestionResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";
        try {
            hashTable.put("LanguageCode", Language);


        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecurityQuestionMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetSecurityQuestionMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        securityQuestionResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        logE(securityQuestionResult);

        return securityQuestionResult;

    }

    /**
     * Sends a sign-in help request through UserLogin/LoginHelpMob. A non-null zipCode sends
     * ZipCode, SecQuestion, SecAnswer and AccountNumber. With a null zipCode, the accountNumber
     * argument goes under Email instead. As in LoginSupport_ProblemInSignIn, a null value stops
     * the puts and the partial table is still posted.
     */
    public static String LoginSupport(String accountNumber, String Type, String MessageBody, String SessionCode, String Language, String zipCode, String securityQuestion, String securityQuestionAnswer) {
        String loginHelpResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";
        try {
            hashTable.put("LanguageCode", Language);
            hashTable.put("IPAddress",Constant.getLocalIpAddress());
            hashTable.put("Type", Type);
            if (zipCode != null) {
                hashTable.put("ZipCode", zipCode);
                hashTable.put("SecQuestion", securityQuestion);
                hashTable.put("SecAnswer", securityQuestionAnswer);
                hashTable.put("AccountNumber", accountNumber);
            } else {
                hashTable.put("Email", accountNumber);
            }
            hashTable.put("SessionCode", SessionCode);
            // only type 3 carries a message body
            if (!Type.equalsIgnoreCase("1") && !Type.equalsIgnoreCase("2") && Type.equalsIgnoreCase("3")) {
                hashTable.put("MessageBody", MessageBody);
            }


        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "LoginHelpMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("LoginHelpMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        loginHelpResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        logE(loginHelpResult);
        return loginHelpResult;
    }

    /**
     * @Descriptionn:used fo UpdatePaymentInfo_PaymentMode
     */

    public static String UpdatePaymentInfoBank(String vAccountNumber,
                                               String vPayTypeId, String vIsBankAccount, String vMode, String vBankName,
                                               String vBankAccount, String vBankRouting, String vAccountHolderName,
                                               int vMakePrimary, String vToken, String vSessionCode,
                                               String vBusinesspartner, String vUtilityaccountnumber, String vLanguageCode,
                                               String vKubraToken, String vAccountID, String vMerchantPin,
                                               String vPaymentMode, String vBankAccountId, String vUserProfileId, String vPayId) {

        // Posts a bank account update to UserBilling/SetInsertBillPayModeMob, the endpoint also
        // used to add and delete payment methods, with Mode and IsBankAccount supplied by the
        // caller. vAccountNumber goes under CustId, and vMakePrimary goes as decimal text. Returns
        // the raw text under SetInsertBillPayModeMobResult, including "null", or "" on failure. A
        // null argument throws from Hashtable.put before the request.
        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        hs.put("CustId", vAccountNumber);
        hs.put("PayTypeId", vPayTypeId);
        hs.put("IsBankAccount", vIsBankAccount);
        hs.put("Mode", vMode);
        hs.put("BankName", vBankName);
        hs.put("AccountHolderName", vAccountHolderName);
        hs.put("BankAccount", vBankAccount);
        hs.put("BankRouting", vBankRouting);
        hs.put("MakePrimary", vMakePrimary + "");
        hs.put("Token", vToken);
        hs.put("businesspartner", vBusinesspartner);
        hs.put("utilityaccountnumber", vUtilityaccountnumber);
        hs.put("LanguageCode", vLanguageCode);
        hs.put("KubraToken", vKubraToken);
        hs.put("AccountID", vAccountID);
        hs.put("MerchantPin", vMerchantPin);
        hs.put("SessionCode", vSessionCode);
        hs.put("UserProfileId", vUserProfileId);
        hs.put("BankAccountId", vBankAccountId);
        hs.put("PaymentMode", vPaymentMode);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jObj = new JSONObject(rettext);
            wholeresult = jObj.getString("SetInsertBillPayModeMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Descriptionn:used fo UpdatePaymentInfo_PaymentCard
     */

    public static String UpdatePaymentInfoCard(String vAccountNumber,
                                               String vPayTypeId, String vIsBankAccount, String vMode, String vCardName,
                                               String vCardType, String vCardNumber, String vSecurityCode, String vExpiryMonth,
                                               String vExpiryYear, int vMakePrimary, String vToken, String vUserProfileId, String vLanguageCode,
                                               String vSessionCode, String vKubraToken, String vPaymentMode,
                                               String vUtilityaccountnumber, String vBusinesspartner, String vAccountID, String vMerchantPin, String vPayId) {

        // Posts a card update to the same UserBilling/SetInsertBillPayModeMob endpoint.
        // KubraToken, AccountID and MerchantPin get a "" suffix, so null becomes the text "null"
        // for them, while other null arguments throw before the request. Returns the result text,
        // or "" for an empty, non-JSON or "null" reply, with JSON errors caught by the outer
        // catch.
        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        hs.put("CustId", vAccountNumber);
        hs.put("LanguageCode", vLanguageCode);
        hs.put("sessionCode", vSessionCode);
        hs.put("KubraToken", vKubraToken + "");
        hs.put("paymentmode", vPaymentMode);
        hs.put("utilityaccountnumber", vUtilityaccountnumber);
        hs.put("businesspartner", vBusinesspartner);
        hs.put("PayTypeId", vPayTypeId);
        hs.put("IsBankAccount", vIsBankAccount);
        hs.put("Mode", vMode);
        hs.put("CardName", vCardName);
        hs.put("CardType", vCardType);
        hs.put("CardNumber", vCardNumber);
        hs.put("ExpiryMonth", vExpiryMonth);
        hs.put("ExpiryYear", vExpiryYear);
        hs.put("UserProfileId", vUserProfileId);
        hs.put("SecurityCode", vSecurityCode);
        hs.put("MakePrimary", vMakePrimary + "");
        hs.put("AccountID", vAccountID + "");
        hs.put("MerchantPin", vMerchantPin + "");
        hs.put("Token", vToken);

        try {

            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob", getUrl(hs));

            try {

                rettext = convertStreamToString(inputStream);
                System.out.println("return string : " + rettext);

                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetInsertBillPayModeMobResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : " + result);

                        wholeresult = result;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Descriptionn:used fo DeletePaymentInfo_CardorBank
     */

    public static String DeletePaymentInfo_CardorBank(String vAccountNumber,
                                                      String vPayTypeId, String vIsBankAccount, String vMode, String vToken, String vSessionCode, String vBankName, String vLanguageCode, String vBusinesspartner
            , String vUtilityaccountnumber, String vBankAccountId, String vKubraToken, String vPaymentMode, String vBankAccount, String vCardNumber,
                                                      String vUserProfileId, String vPayId) {

        // Posts a payment-method delete to UserBilling/SetInsertBillPayModeMob with the caller's
        // Mode and IsBankAccount and both card and bank identifiers. Returns the result text, or
        // "" for an empty, non-JSON or "null" reply. A null argument throws from Hashtable.put
        // before the request.
        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        hs.put("CustId", vAccountNumber);
        hs.put("Mode", vMode);
        hs.put("LanguageCode", vLanguageCode);
        hs.put("PayTypeId", vPayTypeId);
        hs.put("IsBankAccount", vIsBankAccount);
        hs.put("Token", vToken);
        hs.put("SessionCode", vSessionCode);
        hs.put("KubraToken", vKubraToken);
        hs.put("PaymentMode", vPaymentMode);
        hs.put("UtilityAccountNumber", vUtilityaccountnumber);
        hs.put("businesspartner", vBusinesspartner);
        hs.put("CardNumber", vCardNumber);
        hs.put("UserProfileId", vUserProfileId);
        hs.put("BankAccountId", vBankAccountId);
        hs.put("BankAccount", vBankAccount);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);

            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetInsertBillPayModeMobResult");
                if (!result.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + result);
                        wholeresult = result;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Description:used to GetDunningHistory
     */
    public static ArrayList<BillHistory_Dataset> GetDunningHistory(String vUtilityAccountNumber) {
        // Loads dunning records for a utility account from UserBilling/GetDunningDataMob.
        // DunningData_Handler parses them into BillHistory_Dataset items.
        String result = "";
        ArrayList<BillHistory_Dataset> arryofdunningdata = new ArrayList<BillHistory_Dataset>();
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DunningData_Handler dunningdataHandler = new DunningData_Handler();
        hs.put("UtilityAccountNumber", vUtilityAccountNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetDunningDataMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            dunningdataHandler.setParserObjIntoObj(result);
            arryofdunningdata = dunningdataHandler.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("")) {
        }
        LogE("-------WebServices-------", "Apply Result :: " + arryofdunningdata);
        return arryofdunningdata;
    }


    /**
     * @Description:used to GetBillingHistory
     */

    public static BillHistoryAll_Dataset GetBillingHistory(String vAccountNumber, String vToken, String vSessionCode, String vUtilityAccountNumber, String vBPNumber) {
        // Loads the billing history from UserBilling/GetHistoryMob. BillingHistoryData_Handler
        // turns the reply into one BillHistoryAll_Dataset, and the handler's result replaces the
        // empty dataset made first, even after a failed call, when the handler receives "".
        BillHistoryAll_Dataset BillingHistory_Data = new BillHistoryAll_Dataset();
        String result = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        BillingHistoryData_Handler billingHistoryDataHandler = new BillingHistoryData_Handler();

        hs.put("AccountNumber", vAccountNumber);
        hs.put("Token", vToken);
        hs.put("SessionCode", vSessionCode);
        hs.put("UtilityAccountNumber", vUtilityAccountNumber);
        hs.put("BPNumber", vBPNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetHistoryMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            billingHistoryDataHandler.setParserObjIntoObj(result);
            BillingHistory_Data = billingHistoryDataHandler.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("")) {
        }
        LogE("-------WebServices-------", "Apply Result :: " + BillingHistory_Data);
        return BillingHistory_Data;
    }


    /**
     * @Description:used for Pay Now (payment)
     */


    public static String SetBillingPayment(String vBillingSession, String vAccountNumber, String vPayId, String vPaymentType, String vToken, String vSessionCode, double vTotalPayment,
                                           String vDueDate, String vSecurityCodecvv, String vUtilityAccountNumber, String vBusinessPartner, String vScheduleDate, String vUserProfileId, String vCardNumber,
                                           String vName, String vEmail, String vPaymentSubType, String cardexpirationdate, String vMethodResponseObjsubType) {
        // Pays a bill through PaymentGateway/SetPaymentMob and returns the text under
        // SetPaymentMobResult, or "" for an empty, non-JSON or "null" reply. Most String arguments
        // are trimmed or tested with no null check, so a null one throws NullPointerException
        // before the request.
        String wholeresult = "", rettext = "", ccnumber = vCardNumber;
        InputStream inputStream = null;
        // Only the last four characters of the card number are sent as ccnumber, so
        // "1234567890123456" becomes "3456". Four characters or fewer are kept whole.
        if (ccnumber.length() > 4) {
            ccnumber = ccnumber.substring((ccnumber.length() - 4));
        }
        Hashtable<String, String> hs = new Hashtable<String, String>();
        hs.put("ccnumber", ccnumber.trim() + "");
        hs.put("BillingId", vBillingSession.trim() + "");
        hs.put("AccountNumber", vAccountNumber.trim() + "");
        hs.put("Token", vToken.trim() + "");
        hs.put("SessionCode", vSessionCode.trim() + "");
        // The double is turned into text by Java's double formatting. For example, 12.5 is sent as
        // "12.5" and 100 as "100.0", never "100" or "100.00".
        hs.put("TotalPayment", vTotalPayment + "");
        hs.put("ScheduleDate", vScheduleDate.trim() + "");
        hs.put("utilityaccountnumber", vUtilityAccountNumber.trim() + "");
        hs.put("BusinessPartner", vBusinessPartner.trim() + "");
        hs.put("DueDate", vDueDate.trim() + "");
        hs.put("name", vName.trim() + "");
        hs.put("email", vEmail.trim() + "");
        hs.put("paymentMode", "0" + "");
        if (vPaymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
            hs.put("paymentsubtype", vPaymentSubType.trim() + "");
            hs.put("PaymentTypeId", "1" + "");
            hs.put("userprofileid", vUserProfileId.trim() + "");
            hs.put("PayID", vUserProfileId.trim() + "");
            // The expiry is split at the first '/', and a one-digit month gets a leading zero:
            // "3/27" gives expmon "03" and expyear "27". A value longer than one character without
            // '/' makes substring throw StringIndexOutOfBoundsException out of this method. A null
            // or one-character value sends no expiry.
            if (cardexpirationdate != null && cardexpirationdate.length() > 1) {
                String expensedate = cardexpirationdate.substring(0, cardexpirationdate.indexOf("/"));
                if (expensedate.length() == 1) {
                    expensedate = "0" + cardexpirationdate.substring(0, cardexpirationdate.indexOf("/"));
                    hs.put("expmon", expensedate + "");
                } else {
                    expensedate = cardexpirationdate.substring(0, cardexpirationdate.indexOf("/"));
                    hs.put("expmon", expensedate + "");
                }
                String expensedateyear = cardexpirationdate.substring(cardexpirationdate.indexOf("/") + 1, cardexpirationdate.length());
                hs.put("expyear", expensedateyear + "");
            }
        } else {
            // Any vPaymentType other than "PAY_BY_CRADIT_CARD" (in any case) sends PaymentTypeId
            // "2", with the full vCardNumber as both userprofileid and PayID.
            hs.put("PaymentTypeId", "2" + "");
            hs.put("userprofileid", vCardNumber.trim() + "");
            hs.put("PayID", vCardNumber.trim() + "");
        }

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetPaymentMobResult");
                if (!result.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + result);
                        wholeresult = result;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return wholeresult;
    }

    /**
     * @Description:used to set DynamicLabels.
     */
    public static JSONArray getDynamicLabels() {
        // Fetches the app's labels from Multilingual/GetApplicationLabelsMob with an empty query.
        // Returns the value under GetApplicationLabelsMobResult only when the reply holds it as a
        // JSON array. optJSONArray gives null when it is missing or is a string, and any failure
        // also returns null.
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        String result = "";
        JSONArray resultArray = null;
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Multilingual", "GetApplicationLabelsMob", getUrl(hs));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.print("RESULT =  " + result);
            try {
                JSONObject jObj = new JSONObject(result);
                 resultArray = jObj.optJSONArray("GetApplicationLabelsMobResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultArray;
    }

    //===//===========for save about home register===========//

    /**
     * @Descriptionn:used to save about home register info.
     */
    public static String SaveAbouthomeregister(DatasetRegisterMyHomeTask datasetRegisterMyHomeTask) {
        // Posts the home profile fields from the dataset to UserLogin/SetHomeInfoMob. A null field
        // throws from Hashtable.put before the request. Returns the result text, or "" for an
        // empty, non-JSON or "null" reply.
        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        hs.put("CustomerId", datasetRegisterMyHomeTask.getCustomerID());
        hs.put("HomeInfoStatus", datasetRegisterMyHomeTask.getHomeInfoStatus());
        hs.put("accountnumber", datasetRegisterMyHomeTask.getAccountNumber());
        hs.put("HomeType", datasetRegisterMyHomeTask.getHomeType());
        hs.put("NoOfResidents", datasetRegisterMyHomeTask.getNoOfResidents());
        hs.put("AreaDefined", datasetRegisterMyHomeTask.getAreaDefined());
        hs.put("SessionCode", datasetRegisterMyHomeTask.getSessionCode());
        hs.put("Floors", datasetRegisterMyHomeTask.getFloors());
        hs.put("Yearbuilt", datasetRegisterMyHomeTask.getYearBuilt());
        hs.put("Numberofbathrooms", datasetRegisterMyHomeTask.getNumberOfBathrooms());
        hs.put("Numberofhighefficiencyappliances", datasetRegisterMyHomeTask.getNumberOfHighEfficiencyAppliances());
        hs.put("LotSize", datasetRegisterMyHomeTask.getLotSize());
        hs.put("LandscapeArea", datasetRegisterMyHomeTask.getLandscapeArea());
        hs.put("SpecialLandscapeArea", datasetRegisterMyHomeTask.getSpecialLandscapeArea());
        hs.put("ElectricVehicle", datasetRegisterMyHomeTask.getElectricVehicle());
        hs.put("Pool", datasetRegisterMyHomeTask.getHavePool());
        // An empty SolarPanels value is sent as "0". A null one throws NullPointerException at
        // equalsIgnoreCase.
        if (!datasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase("") && !datasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase(null)) {
            hs.put("SolarPanels", datasetRegisterMyHomeTask.getSolarPanels());
        } else {
            hs.put("SolarPanels", "0");
        }

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetHomeInfoMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("result from server :" + rettext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!rettext.equalsIgnoreCase("") && rettext != null) {
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetHomeInfoMobResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : " + result);

                        wholeresult = result;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logE(wholeresult);
        return wholeresult;
    }


    //===//===========for CreatenewaccountStep1===========//

    /**
     * @Descriptionn:used to verify the Customer_Registration_Step1.
     */
    public static String VerifyCustomerRegistrationStep1(Hashtable<String, String> ht) {
        // Posts the caller's own table to UserLogin/SetCustomerRegistrationMob, the endpoint
        // SetCustomerRegistration uses with its fixed field list. Returns the result text, or ""
        // for an empty, non-JSON or "null" reply.
        String wholeresult = "", rettext = "";
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetCustomerRegistrationMob", getUrl(ht));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("result from server :" + rettext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!rettext.equalsIgnoreCase("") && rettext != null) {
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetCustomerRegistrationMobResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : " + result);

                        wholeresult = result;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Descriptionn:used to set the hide/show view loading
     */
    public static JSONArray paymentloadhideshow(String vModuleId) {
        // Reads billing settings for one ModuleID from AdminBilling/MobConfigureBilling. The
        // result is the text of a JSON object, and its "json1" array is returned; the method
        // returns null when the call, the parse or that key fails.
        Hashtable<String, String> hs = new Hashtable<String, String>();
        HideShowparser hideshowparser = new HideShowparser();
        InputStream inputStream = null;
        String rettext;

        hs.put("ModuleID", vModuleId);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "AdminBilling", "MobConfigureBilling", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray resultArray = null;
        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);
            try {
                JSONObject jObj = new JSONObject(rettext);
                // optString yields "" for a missing key instead of throwing. That "" passes the
                // "null" check, then fails as a JSONObject and is caught as a Throwable, so resultArray
                // stays null.
                String result = jObj.optString("MobConfigureBillingResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {
                       // optJSONArray gives null when json1 is missing or is not an array, which
                       // the caller cannot tell apart from a failed call.
                       resultArray = new JSONObject(result).optJSONArray("json1");
                        System.out.println("wholeresult : " + result);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultArray;
    }


    /**
     * @Description:used for get the  order details
     */
    public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(String vCustomerId
            , String vIsUpdated, String vModuleCode, String vToken, String vAccountNumber, String vZipCode) {
        // Loads order details for the dashboard from UserLogin/CustomerDashBoardorderDetailMob,
        // with DashBoradOption fixed at "4". The list is whatever
        // CustomerDashBoardorderDetail_Handler.setParserObjIntoObj returns for the reply,
        // including for "" after a failed call. Only the raw reply is logged.
        String result = "";
        ArrayList<CustomDashBoardorderDetail_Dataset> orderDetails = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_handler = new CustomerDashBoardorderDetail_Handler();

        hs.put("CustomerID", vCustomerId);
        hs.put("DashBoradOption", "4");
        hs.put("IsUpdated", vIsUpdated);
        hs.put("Token", vToken);
        hs.put("ModuleCode", vModuleCode);
        hs.put("AccountNumber", vAccountNumber);
        hs.put("zipcode", vZipCode);


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "CustomerDashBoardorderDetailMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            orderDetails = customerDashBoardorderDetail_handler.setParserObjIntoObj(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("")) {
        }
        LogE("-------WebServices-------", "Apply Result ::CustomerDashBoardorderDetail " + result);
        return orderDetails;
    }


    /**
     * @Description:used to cancel the scheduled Data
     */
    public static String cancelSecheduleData(String vPayments) {
        // Posts PaymentId with IsPaymentCancel "1" to Userbilling/GetSetBillScheduleMob, the
        // endpoint loadsecheduleData reads schedules from. Returns the result text when it is
        // non-empty. Returns "" when the call failed, the reply is not JSON, or the key is missing
        // (optString gives ""). JSON errors are dropped without printing.
        String wholeresult = "", rettext = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();

        hs.put("PaymentId", vPayments + "");
        hs.put("IsPaymentCancel", "1");

        InputStream inputStream = null;

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Userbilling", "GetSetBillScheduleMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Sechedule_Payment_parser checkdataparser = new Sechedule_Payment_parser();

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.optString("GetSetBillScheduleMobResult");
                int strlength = result.length();
                if (strlength > 0) {
                    wholeresult = result;
                }
            } catch (Exception e) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + wholeresult);
        return wholeresult;
    }

    /**
     * @Descriptionn:used for loaded scheduled payment
     */

    public static ArrayList<Sechedule_Paymnet_Dataset> loadsecheduleData(String vUtilityAccountNumber) {
        // Reads scheduled payments for a utility account from Userbilling/GetSetBillScheduleMob
        // and returns the list that Sechedule_Payment_parser builds.
        String rettext = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();


        hs.put("UtilityAccountNumber", "" + vUtilityAccountNumber);

        ArrayList<Sechedule_Paymnet_Dataset> scheduledPayments = new ArrayList<>();
        InputStream inputStream = null;

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Userbilling", "GetSetBillScheduleMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Sechedule_Payment_parser scheduleParser = new Sechedule_Payment_parser();

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);

            scheduleParser.setParserObjIntoObj(rettext);
            scheduledPayments = scheduleParser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + scheduledPayments);
        return scheduledPayments;
    }

    /**
     * @Description:used for get Billing Ratepopup
     */
    public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String vAccountNumber, String vToken) {
        // Reads the rate plan from Usage/GetUsageRatePlanMob and returns the list that
        // BillingRatepopupparser builds. loadratepopupusage reads rates per meter type from
        // another Usage endpoint.
        String rettext = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();

        hs.put("AccountNumber", "" + vAccountNumber);
        hs.put("Token", vToken);

        ArrayList<Billing_Ratepopup_dataset> ratePlans = new ArrayList<>();
        InputStream inputStream = null;
        BillingRatepopupparser ratePopupParser = new BillingRatepopupparser();


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageRatePlanMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);

            ratePopupParser.setParserObjIntoObj(rettext);

            ratePlans = ratePopupParser.fetchJobsList();


        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + ratePlans);
        return ratePlans;
    }

	/**
	 * Lists states from UserAccount/LoadStateMob with an empty query and builds one
	 * State_PropertyAddress_dataset per entry, with StateId and StateName. A failure partway keeps
	 * the states added before it.
	 */
	public static ArrayList<State_PropertyAddress_dataset> GetStatePropertyAddress() {
		String retstr = "";
		Hashtable<String, String> request = new Hashtable<String, String>();
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		ArrayList<State_PropertyAddress_dataset> arr_address = new ArrayList<State_PropertyAddress_dataset>();

		InputStream responseBody = null;
		try {
			// An empty table makes getUrl encrypt the empty string, so no fields are sent.
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "LoadStateMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!retstr.equalsIgnoreCase("") && retstr != null) {
			try {
				JSONObject jsonObj = new JSONObject(retstr);
				String wholeresult = jsonObj.getString("LoadStateMobResult");
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable tx) {
					tx.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray stateArray = new JSONArray(wholeresult);

					for (int i = 0; i < stateArray.length(); i++) {
						JSONObject stateJson = stateArray.getJSONObject(i);
						if (stateJson != null) {
							State_PropertyAddress_dataset state = new State_PropertyAddress_dataset();
							state.setStateId(stateJson.optString("StateId"));
							state.setStateName(stateJson.optString("StateName"));
							arr_address.add(state);
						}

					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_address);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return arr_address;
	}

	/**
	 * Posts CustomerId and IsAboutMyHome ("1" when aboutmyhomes is true, else "0") to
	 * UserLogin/GetCustomerPropertiesMob, the endpoint whose results loadaddrssdetail counts.
	 * Returns the whole reply text unparsed, or "" on failure.
	 */
	public static String MyHomeloadpropertiesdetail(String customerId, boolean aboutmyhomes) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CustomerId", customerId);
		if (aboutmyhomes) {
			request.put("IsAboutMyHome", "1");
		} else {
			request.put("IsAboutMyHome", "0");
		}

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCustomerPropertiesMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("return string : " + responstring);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return responstring;
	}

	/**
	 * Posts Mode "0" to UserLogin/GetSetRegValidationMob and returns the text under
	 * GetSetRegValidationMobResult, or "" for an empty, non-JSON or "null" reply.
	 */
	public static String GetDynamicRegistration() {
		Hashtable<String, String> request = new Hashtable<String, String>();
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		request.put("Mode", "0");
		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetRegValidationMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("GetSetRegValidationMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return retstr;
	}

	/**
	 * Files a report before sign-in through Connectme/GetSetConnectMeTopicMob, the endpoint
	 * loadReport_problemList_Data reads the problem list from. Most contact fields are sent empty.
	 * The StreetNumber argument goes under Subject while the StreetNumber field stays empty.
	 * AttachmentName is added only when non-empty.
	 */
	public static String Send_ReportWaterWaste_Data(String ContactType, String TopicId, String StreetNumber,
			String MessageBody, String sessionid, String ReporterAddressT, String lati, String longi,
			String AttachmentName) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		request.put("Reason", ContactType);
		request.put("IsShow", "0");
		request.put("TopicId", TopicId);
		request.put("FirstName", "");
		request.put("PhoneNumber", "");
		request.put("OutageType", "");
		request.put("StreetNumber", "");
		request.put("StreetName", "");
		request.put("AptUnit", "");
		request.put("zipcode", "");
		request.put("CrossStreet", "");
		request.put("Description", "");
		request.put("Subject", StreetNumber);
		// Only MessageBody and ReporterAddressT go through encodeValue. The other fields are sent
		// as given.
		request.put("MessageBody", encodeValue(MessageBody));
		request.put("SessionCode", sessionid);
		request.put("AccountNumber", "");
		// Uri.encode returns null for a null input, and Hashtable.put then throws
		// NullPointerException out of the method, because these puts sit outside any try.
		request.put("ReporterAddressT", encodeValue(ReporterAddressT));
		request.put("Latitude", lati);
		request.put("Longitude", longi);
		request.put("isPreLogin", "1");
		request.put("UtilityAccountNumber", "");
		request.put("LastName", "");
		request.put("City", "");
		request.put("MailTo", "");

		if (AttachmentName != null && !AttachmentName.equalsIgnoreCase(""))
			request.put("AttachmentName", AttachmentName);

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("GetSetConnectMeTopicMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;

					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return retstr;
	}

	/**
	 * Reads the problem list before sign-in from Connectme/GetSetConnectMeTopicMob, with
	 * IsReportWaterWaste, isMobile and Isprelogin set to "1". Report_water_problem_list_handler
	 * parses the reply into the list returned.
	 */
	public static ArrayList<Problem_list_dataset> loadReport_problemList_Data(String LanguageCode) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		ArrayList<Problem_list_dataset> arr_problemlistdata = new ArrayList<Problem_list_dataset>();
		Report_water_problem_list_handler problemListHandler = new Report_water_problem_list_handler();
		request.put("isMobile", "1");
		request.put("IsReportWaterWaste", "1");
		request.put("LanguageCode", LanguageCode);
		request.put("Isprelogin", "1");

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String responstring = convertStreamToString(responseBody);
			System.out.println("return string : " + responstring);
			problemListHandler.setParserObjIntoObj(responstring);
			arr_problemlistdata = problemListHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arr_problemlistdata);
		return arr_problemlistdata;
	}

	/**
	 * Posts to UserAccount/DeleteAccountAddressMob and returns the first entry's Message from the
	 * result array. A reply that is not JSON, or that lacks the result key, returns "".
	 */
	public static String deletePropertiesAddress(String AccountNumber, String SessionCode) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "DeleteAccountAddressMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("return string : " + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String message = "";
		try {

			JSONObject jsonObj = new JSONObject(responstring);
			// If the result is not an array, the raw result string is returned
			message = jsonObj.getString("DeleteAccountAddressMobResult");
			JSONArray resultArray = new JSONArray(message);
			// An empty array makes this throw, and so does a first element without Message. In
			// both cases message keeps the raw result text.
			JSONObject firstEntry = resultArray.getJSONObject(0);
			message = firstEntry.getString("Message");

		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		LogE("--WebServices--", "Apply Result :: " + message);

		return message;
	}

	/**
	 * Posts the fields to UserAccount/SaveAccountAddressMob and returns the whole reply text
	 * unparsed. IPAddress is put twice, and the second put, with Constant.getLocalIpAddress(),
	 * replaces the caller's value. A null value stops the puts where it occurs, and the partial
	 * table is still posted. So a null SSNNumber leaves out SSNNumber and every field after it.
	 */
	public static String addNewAccount(String CustomerId, String UtilityAccountNumber, String PostalCode,
			String SessionCode, String SSNNumber, String EmailId, String MeterNumber, String contactnumber,
			String streetnumber, String drivingnumber, String LanguageCode, String IPAddress) {
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			request.put("CustomerId", CustomerId + "");
			request.put("UtilityAccountNumber", UtilityAccountNumber + "");
			request.put("PostalCode", PostalCode + "");
			request.put("SessionCode", SessionCode);
			request.put("LanguageCode", LanguageCode);
			request.put("IPAddress", IPAddress);
			request.put("SSNNumber", SSNNumber);
			request.put("MeterNumber", MeterNumber);
			request.put("StreetNumber", streetnumber + "");
			request.put("DrivingLicence", drivingnumber);
			request.put("MobileNumber", contactnumber + "");
			request.put("IPAddress", Constant.getLocalIpAddress());
			request.put("EmailId", EmailId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SaveAccountAddressMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Posts a caller-built table to the same UserAccount/SaveAccountAddressMob endpoint as
	 * addNewAccount. Returns the whole reply text, or "" on failure.
	 */
	public static String addNewAccountDynamic(Hashtable<String, String> request) {
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SaveAccountAddressMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Posts an empty CityName to UserLogin/GetZipCodeMob and returns the whole reply unparsed.
	 * GetZipCodePropertyAddress sends the same request and parses the reply.
	 */
	public static String getzipcode() {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CityName", "");
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetZipCodeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Posts to userlogin/validatePasswordMob and reads the key "ValidatePasswordMobResult" with a
	 * capital V; JSON keys are case-sensitive, so the key must match that spelling exactly.
	 * Returns "" for an empty, non-JSON or "null" reply.
	 */
	public static String validatepassword(String username, String custompwd, String deviceipaddress, String flag,
			String sessionid) {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("UserId", username);
		request.put("password", custompwd);
		request.put("IPAddress", deviceipaddress);
		request.put("flag", flag);
		request.put("SessionCode", sessionid);
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "userlogin", "validatePasswordMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("ValidatePasswordMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(retstr);
		return retstr;

	}

	/**
	 * Reads from UserLogin/GetApplicantHouseholdInformationMob and returns the whole reply text.
	 * registerLowIncomeEligibility saves through the GetSet variant of this endpoint.
	 */
	public static String gethouseholdinfo(String accountnum, String sessionid) {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", accountnum);
		request.put("SessionCode", sessionid);
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetApplicantHouseholdInformationMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Posts an empty query to UserLogin/GetPrimaryFuelTypeMob and returns the whole reply text, or
	 * "" on failure. The next three methods follow the same pattern with other endpoints.
	 */
	public static String getprimaryfueltype() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetPrimaryFuelTypeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Same pattern as getprimaryfueltype, against UserLogin/GetSecondryFuelTypeMob. Returns the
	 * whole reply text, or "" on failure.
	 */
	public static String getsecondaryfueltype() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecondryFuelTypeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Same pattern, against UserLogin/GetDwellingTypeMob. Returns the whole reply text, or "" on
	 * failure.
	 */
	public static String getdwellinginfo() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetDwellingTypeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Same pattern, against UserLogin/GetApplicantOftenPaidMob. Returns the whole reply text, or
	 * "" on failure.
	 */
	public static String getoftenpaidinfo() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetApplicantOftenPaidMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Posts one ZipCode to UserLogin/GetCityStateAndCountryMob and returns the whole reply text. A
	 * null zipcode throws from Hashtable.put before the request.
	 */
	public static String getcitystateandcountry(String zipcode) {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("ZipCode", zipcode);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCityStateAndCountryMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Posts an application to UserLogin/GetSetApplicantHouseholdInformationMob. It sends home and
	 * mailing addresses, contacts, dwelling and fuel supplier fields, plus three XML lists.
	 * Returns the whole reply text. Every value is put with no null guard and outside any try, so
	 * a null getter or argument throws NullPointerException to the caller.
	 */
	public static String registerLowIncomeEligibility(String AccountNumber, String SessionCode,
			LowIncome_Register_dataset obj, String householdmember_xml, String earnedincome_xml,
			String unearnedincome_xml) {

		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		request.put("ApplicantId", obj.getApplicantId());
		request.put("HomeAddressLine1", obj.getHomeAddressLine1());
		request.put("HomeAddressLine2", obj.getHomeAddressLine2());
		request.put("HomeZipCode", obj.getHomeZipCode());
		request.put("HomeCity", obj.getHomeCity());
		request.put("HomeState", obj.getHomeState());
		request.put("HomeCountry", obj.getHomeCountry());
		request.put("MailingAddressLine1", obj.getMailingAddressLine1());
		request.put("MailingAddressLine2", obj.getMailingAddressLine2());
		request.put("MailingZipCode", obj.getMailingZipCode());
		request.put("MailingCity", obj.getMailingCity());
		request.put("MailingState", obj.getMailingState());
		request.put("MailingCountry", obj.getMailingCountry());
		request.put("PhoneNumber", obj.getPhoneNumber());
		request.put("AlternateNumber", obj.getAlternateNumber());
		request.put("EmailID", obj.getEmailID());
		request.put("DwellingType", obj.getDwellingType());
		request.put("DwellOwnership", obj.getDwellOwnership());
		request.put("LandlordsMobileNo", obj.getLandlordsMobileNo());
		request.put("LandlordAddress", obj.getLandlordAddress());
		request.put("IsIncludeElec", obj.getIsIncludeElec());
		request.put("IsLowincomeAssist", obj.getIsLowincomeAssist());
		request.put("IsResidentHCare", obj.getIsResidentHCare());
		request.put("PrimaryFuelSupplierName", obj.getPrimaryFuelSupplierName());
		request.put("PrimaryFuelTypeID", obj.getPrimaryFuelTypeID());
		request.put("PrimaryFuelAccount", obj.getPrimaryFuelAccount());
		request.put("SecondaryFuelSupplierName", obj.getSecondaryFuelSupplierName());
		request.put("SecondaryFuelAccount", obj.getSecondaryFuelAccount());
		request.put("SecondaryFuelTypeID", obj.getSecondaryFuelTypeID());
		// Only the key "xml" is exempt from getUrl's '%' doubling. These XML fields under MyXML,
		// EarnedXML and UnEarnedXML have each '%' turned into "%25" and are then encoded like any
		// other value.
		request.put("MyXML", householdmember_xml);
		request.put("EarnedXML", earnedincome_xml);
		request.put("UnEarnedXML", unearnedincome_xml);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetSetApplicantHouseholdInformationMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}


	/**
	 * Posts AccountNumber, SessionCode and the caller's mode to UserBilling/EnrollLevelPlanMob.
	 * Returns the result text, or "" for an empty, non-JSON or "null" reply. enrollunenroll posts
	 * to the same endpoint with more fields.
	 */
	public static String enrolllevelplan(String AccountNumber, String SessionCode, String mode) {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		request.put("mode", mode);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "EnrollLevelPlanMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("EnrollLevelPlanMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(retstr);
		return retstr;

	}

	/**
	 * Posts to UserBilling/GetAvgBillMob and returns the text under GetAvgBillMobResult, or "" for
	 * an empty, non-JSON or "null" reply.
	 */
	public static String getavgbill(String AccountNumber, String SessionCode, String UtilityAccountNumber) {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		request.put("UtilityAccountNumber", UtilityAccountNumber);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetAvgBillMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("GetAvgBillMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(retstr);
		return retstr;

	}

    /**
     * Posts to the same UserBilling/EnrollLevelPlanMob endpoint as enrolllevelplan, adding
     * IsAverageBilling, UtilityAccountNumber and amount. Returns the result text, or "" for an
     * empty, non-JSON or "null" reply.
     */
    public static String enrollunenroll(String mPostParameterAccountNo,
                                        String mPostParameterSessionCode, String mPostParameterMode,
                                        String mPostParameterIsAvarageBiling,
                                        String mPostParameterUtilityAccNo, String mPostParametersAmount) {
    String finalResult = "";
    InputStream inputStream = null;
        String result = "";
    new DataEncryptDecrypt();

    Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", mPostParameterAccountNo);
        mPostParameter.put("SessionCode", mPostParameterSessionCode);
        mPostParameter.put("mode", mPostParameterMode);
        mPostParameter.put("IsAverageBilling", mPostParameterIsAvarageBiling);
        mPostParameter.put("UtilityAccountNumber", mPostParameterUtilityAccNo);
        mPostParameter.put("amount", mPostParametersAmount);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserBilling", "EnrollLevelPlanMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("EnrollLevelPlanMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /**
     * Posts to UserBilling/SetPaymentExtensionMob, with DueDate and Amount passed through
     * GlobalAccess.getValidDate and getValidAmount before sending. Returns the result text, or ""
     * for an empty, non-JSON or "null" reply.
     */
    public static String SetPaymentExtension(String mPostParameterAccountNo,
                                             String mPostParameterBillingID, String mPostParameterSessionCode,
                                             String mPostParameterUtilityAccNo, String mPostParametersDueDate,
                                             String mPostParametersAmount, String mPostParameterEmailId,
                                             String mPostParameterFullName) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        new DataEncryptDecrypt();

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", mPostParameterAccountNo);
        mPostParameter.put("BillingID", mPostParameterBillingID);
        mPostParameter.put("SessionCode", mPostParameterSessionCode);
        mPostParameter.put("UtilityAccountNumber", mPostParameterUtilityAccNo);
        mPostParameter.put("DueDate", GlobalAccess.getValidDate(mPostParametersDueDate));
        mPostParameter.put("Amount", GlobalAccess.getValidAmount(mPostParametersAmount));
        // getUrl appends keys without encoding, so this key enters the query with its space, as
        // "Full Name=".
        mPostParameter.put("Full Name", mPostParameterFullName);
        mPostParameter.put("EmailId", mPostParameterEmailId);
       
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserBilling", "SetPaymentExtensionMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("SetPaymentExtensionMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

// Account Settings Electric Vehicle
public static ArrayList<Electric_Vehicle_Carlist_Dataset> loadVehicleList(String AccountNumber, String Token, String SessionCode)
{
    // Reads the list from ElectricVehicle/GetSetElectricVehicle_List_Mob with Mode "0" and EVId
    // "0"; SaveVehicleList posts Mode "1" with a chosen EVId to the same endpoint.
    // Electric_Vehicle_Carlist_Parser builds the returned list.
    Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
    mPostParameter.put("AccountNumber", "" + AccountNumber);
    mPostParameter.put("Token", Token);
    mPostParameter.put("SessionCode", SessionCode);
    mPostParameter.put("Mode", "0");
    mPostParameter.put("EVId", "0");


    InputStream mInputStream = null;
    String result = "";
    ArrayList<Electric_Vehicle_Carlist_Dataset> vehicles =new ArrayList<Electric_Vehicle_Carlist_Dataset>();

    Electric_Vehicle_Carlist_Parser vehicleListParser = new Electric_Vehicle_Carlist_Parser();
    try {
        mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
                "GetSetElectricVehicle_List_Mob", getUrl(mPostParameter));
    } catch (Exception e1) {
        e1.printStackTrace();
    }

    try {
        result = convertStreamToString(mInputStream);
        System.out.println("return string : " + result);
        vehicleListParser.setParserObjIntoObj(result);
        vehicles = vehicleListParser.fetchJobsList();
    } catch (IOException e) {
        e.printStackTrace();
    }

    LogE("-------WebServices-------", "Apply Result :: " + vehicles);
    return vehicles;
}
public static String SaveVehicleList(String AccountNumber, String Token, String SessionCode, String EVId)
{
    // Posts Mode "1" with the chosen EVId and returns the whole reply text, or "" on failure. The
    // log call records an empty string, not the reply.
    Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
    mPostParameter.put("AccountNumber", "" + AccountNumber);
    mPostParameter.put("Token", Token);
    mPostParameter.put("SessionCode", SessionCode);
    mPostParameter.put("Mode", "1");
    mPostParameter.put("EVId", EVId);

    InputStream mInputStream = null;
    String result = "";

    try {
        mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
                "GetSetElectricVehicle_List_Mob", getUrl(mPostParameter));
    } catch (Exception e1) {
        e1.printStackTrace();
    }

    try {
        result = convertStreamToString(mInputStream);
        System.out.println("return string : " + result);
    } catch (IOException e) {
        e.printStackTrace();
    }

    logE("");
    return result;
}

	
    /*Update Payment for UserName, PayTypeId, DefaultPayId, SessionCode, Token
     * */
    public static String UpdatePayment(String UserName, String PayTypeId, String DefaultPayId, String SessionCode, String Token) {
        // The UserName argument is sent under AccountNumber, with Mode "1", to
        // UserAccount/UpdatePaymentInfoMob. Returns the result text, or "" for an empty, non-JSON
        // or "null" reply.
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", UserName);
        mPostParameter.put("Token", Token);
        mPostParameter.put("PayTypeId", PayTypeId);
        mPostParameter.put("DefaultPayId", DefaultPayId);
        mPostParameter.put("SessionCode", SessionCode);
        mPostParameter.put("Mode", "1");
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount", "UpdatePaymentInfoMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("UpdatePaymentInfoMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    public static String getDashboardMessage(String AccNo, String TimeOffSet, String SessionCode
            , String Token, String ZipCode, String CityName, String StateName, String CountryName) {

        // Posts the account's time offset and location fields (zip, city, state, country) to
        // UserLogin/DashboardMessageMob. Returns the result text, or "" for an empty, non-JSON or
        // "null" reply.
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", AccNo);
        mPostParameter.put("Token", Token);
        mPostParameter.put("TimeOffSet", TimeOffSet);
        mPostParameter.put("SessionCode", SessionCode);
        mPostParameter.put("ZipCode", ZipCode);
        mPostParameter.put("CityName", CityName);
        mPostParameter.put("StateName", StateName);
        mPostParameter.put("CountryName", CountryName);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserLogin", "DashboardMessageMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("DashboardMessageMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /*About My Business Functionalities. UtilityAccountNo, SessionCode, Token; Mode is "0" for reading*/
    public static String getAboutMyBusiness(String UtilityAccountNo, String SessionCode, String Token) {
        // Returns the text under GetSetWorkplaceDetailMobResult, or "" for an empty, non-JSON or
        // "null" reply. setAboutMyBusiness writes through the same endpoint with Mode "1".
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("UtilityAccountNumber", UtilityAccountNo);
        mPostParameter.put("Token", Token);
        mPostParameter.put("Mode", "0");
        mPostParameter.put("SessionCode", SessionCode);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetWorkplaceDetailMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetSetWorkplaceDetailMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logE(finalResult);
        return finalResult;
    }

    /**
     * Posts the business profile with Mode "1" to UserLogin/GetSetWorkplaceDetailMob. Returns the
     * result text, or "" for an empty, non-JSON or "null" reply.
     */
    public static String setAboutMyBusiness(MyAccount_AboutMyBusiness_dataset obj, String UtilityAccountNo
            , String SessionCode, String Token) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("UtilityAccountNumber", UtilityAccountNo);
        mPostParameter.put("Token", Token);
        mPostParameter.put("Mode", "1");
        mPostParameter.put("SessionCode", SessionCode);
        // A null BusinessSize skips both BusinessSize and BusinessType, and a null BusinessType
        // skips only itself. The fields after this try have no guard, so a null one throws
        // NullPointerException to the caller.
        try {
            mPostParameter.put("BusinessSize",
                    obj.getBusinessSize());
            mPostParameter.put("BusinessType",
                    obj.getBusinessType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPostParameter.put("NoOfEmployees", obj.getNoOfEmployees());
        mPostParameter.put("OfficeArea", obj.getOfficeArea());
        mPostParameter.put("LotSize", obj.getLotSize());
        mPostParameter.put("NoOfFloors", obj.getNoOfFloors());
        mPostParameter.put("NoOfRestrooms", obj.getNoOfRestrooms());
        mPostParameter.put("LandcapeArea", obj.getLandcapeArea());
        mPostParameter.put("HasSolarPanels", obj.getHasSolarPanels());
        mPostParameter.put("GeneratingCapacity", obj.getGeneratingCapacity());
        mPostParameter.put("HasElevator", obj.getHasElevator());
        mPostParameter.put("HasHVACSystem", obj.getHasHVACSystem());
        mPostParameter.put("HasElectricalSystem", obj.getHasElectricalSystem());
        mPostParameter.put("HasPlumingWaterSystem", obj.getHasPlumingWaterSystem());
        mPostParameter.put("HasServerRoom", obj.getHasServerRoom());
        mPostParameter.put("HasSwimmingPool", obj.getHasSwimmingPool());


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetWorkplaceDetailMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetSetWorkplaceDetailMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logE(finalResult);
        return finalResult;
    }

    /**
     * Posts Mode "2" to Usage/BindColorCodesMob and returns the raw text under
     * BindColorCodesMobResult, including "null", or "" when the reply is not JSON or lacks the
     * key.
     */
    public static String getColorCodes() {

        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("Mode", "2");

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "Usage", "BindColorCodesMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("Return String From Server : " + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject mObjJSONObject = new JSONObject(result);
            finalResult = mObjJSONObject
                    .getString("BindColorCodesMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /*Encodes a value for sending it through the WebService; returns it unchanged on failure.
	 * */

    public static String encodeValue(String value) {
        // Uri.encode percent-encodes the UTF-8 bytes of characters other than letters, digits and
        // "_-!.~'()*". So "a b&c" becomes "a%20b%26c" and "é" becomes "%C3%A9". A null value comes
        // back as null.
        try {
            return Uri.encode(value, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public static String GetSetValidationdynamic(String LastUpdated) {

        // Reads from UserAccount/GetSetValidationMob, sending LastUpdated only when it is
        // non-empty; a null LastUpdated throws NullPointerException. Returns the text under
        // GetSetValidationMobResult through optString, so "" when the key is missing or the reply
        // is not JSON.
        JSONObject mObjJSONObject = null;
        InputStream inputStream = null;
        String finalResult = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
            if (!LastUpdated.equalsIgnoreCase("")) {
                mPostParameter.put("LastUpdated", LastUpdated);
            }

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetValidationMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            LogE("GetSetValidationMob Result", "= " + result);
            try {
                mObjJSONObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mObjJSONObject != null) {
                finalResult = mObjJSONObject.optString("GetSetValidationMobResult");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    public static String GetDynamicRegistrationdynamic(String languageCode, String customertype) {

        // Posts a language and customer type to UserAccount/GetRegistrationFormMob and returns the
        // whole reply text, or "" on failure. GetAddAccountDynamicRegistrationdynamic adds
        // isAccount "1" to the same request.
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("LanguageCode", languageCode);
        mPostParameter.put("CustomerType", customertype);
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount", "GetRegistrationFormMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String GetAddAccountDynamicRegistrationdynamic(String languageCode, String customertype) {

        // Same request as GetDynamicRegistrationdynamic plus isAccount "1". Returns the whole
        // reply text, or "" on failure.
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("LanguageCode", languageCode);
        mPostParameter.put("isAccount", "1");
        mPostParameter.put("CustomerType", customertype);
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount", "GetRegistrationFormMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            LogE("Registration Result", "= " + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getSVC() {
        // Suffix that executeMultipartPost puts between the service name and the method, so
        // "UserLogin" becomes "UserLogin.svc/".
        return ".svc" + "/";

    }


    /*Log.E functionality*/

    private static void LogE(String Title, String value) {
        // Writes to the Android error log and to Constant.logResponse, adding an "SCM ::" prefix
        // to the title.
        Log.e(Title, value);
        Constant.logResponse("SCM ::" + Title, " " + value);
    }

    private static void logE(String result) {
        // Result logger used after most calls. Unlike LogE, it does not write to Log.e.
        Constant.logResponse("SCM :: WebServices Result = ", " " + result);
    }

    private static void logE(JSONArray mJsonArray) {
        // String concatenation calls toString on the array, so a null array is logged as "null".
        Constant.logResponse("SCM :: WebServices Result = ", " " + mJsonArray);
    }

    public static String GetServiceAddressValues(Hashtable<String, String> mPostParameter) {
        // Copies only ContractAccount from the caller's table into a new one and posts it to
        // Service/GetServiceAddressDetailMob. If the caller's table lacks ContractAccount, get
        // returns null and put throws NullPointerException out of the method. Returns the result
        // text, or "" for an empty, non-JSON or "null" reply.
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        Hashtable<String, String> requestParameter = new Hashtable<String, String>();
        requestParameter.put("ContractAccount", mPostParameter.get("ContractAccount"));

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetServiceAddressDetailMob", getUrl(requestParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetServiceAddressDetailMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    public static String GetServiceStateValues(Hashtable<String, String> mPostParameter) {
        // Posts the caller's table unchanged to TemplateCreator/GetOptionListDataMob. Returns the
        // result text, or "" for an empty, non-JSON or "null" reply.
        String finalResult = "";
        InputStream inputStream = null;

        String result = "";
        new Hashtable<String, String>();

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "TemplateCreator", "GetOptionListDataMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetOptionListDataMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }


    public static String GetMeterListValues(Hashtable<String, String> mPostParameter) {

        // Copies TemplateId and ContractAccount into a new table for Service/GetMeterListMob. If
        // either is missing, put throws NullPointerException out of the method. Returns the result
        // text, or "".
        String finalResult = "";
        InputStream inputStream = null;

        String result = "";
        Hashtable<String, String> requestParameter = new Hashtable<String, String>();
        requestParameter.put("TemplateId", mPostParameter.get("TemplateId"));
        requestParameter.put("ContractAccount", mPostParameter.get("ContractAccount"));

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetMeterListMob", getUrl(requestParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetMeterListMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    public static String GetSecheduleStatus(String utilityAccountNumber) {
        // Posts a utility account to PaymentGateway/CheckAutoSchedulePayMob. Returns the result
        // text, or "" for an empty, non-JSON or "null" reply.
        String finalResult = "";
        InputStream inputStream = null;

        String result = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("UtilityAccountNumber", utilityAccountNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "CheckAutoSchedulePayMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("CheckAutoSchedulePayMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    public static String GetPreviousMeterReading(String equipmentNumber) {
        // Posts an equipment number to Service/GetPreviousMeterReadingMob. Returns the result
        // text, or "" for an empty, non-JSON or "null" reply.
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("equipmentnumber", equipmentNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetPreviousMeterReadingMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetPreviousMeterReadingMobResult");

                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

	/**
	 * Zip codes for the property address picker, each with its state and city id. Sends an empty
	 * CityName to UserLogin/GetZipCodeMob, like getzipcode. The list is empty when the call, the
	 * read or the parse fails.
	 */
	public static ArrayList<ZipCode_propertyaddrs_dataset> GetZipCodePropertyAddress() {
		String retstr = "";
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CityName", "");
		ArrayList<ZipCode_propertyaddrs_dataset> arr_zipcode = new ArrayList<ZipCode_propertyaddrs_dataset>();

		InputStream responseBody = null;
		try {
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetZipCodeMob", getUrl(request));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!retstr.equalsIgnoreCase("")) {
			try {
				JSONObject jsonObj = new JSONObject(retstr);
				String wholeresult = jsonObj.getString("GetZipCodeMobResult");
				// Fields missing from an entry become "" through optString. A JSON failure partway
				// keeps the entries already added.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray zipCodeArray = new JSONArray(wholeresult);
					for (int i = 0; i < zipCodeArray.length(); i++) {
						JSONObject zipCodeJson = zipCodeArray.getJSONObject(i);
						ZipCode_propertyaddrs_dataset zipCode = new ZipCode_propertyaddrs_dataset();
						zipCode.setZipcode(zipCodeJson.optString("ZipCode"));
						zipCode.setStateID(zipCodeJson.optString("StateID"));
						zipCode.setCityId(zipCodeJson.optString("CityId"));
						arr_zipcode.add(zipCode);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogE("--WebServices--", "Apply Result :: " + arr_zipcode);
		return arr_zipcode;
	}

	/**
	 * Fetches the geocoder URL the caller built ("...geocode/json?latlng=lat,lng") and returns the
	 * postal codes of its first result, in order. The list is empty when the fetch fails, the
	 * status is not "OK" or no postal code is given.
	 */
	public static ArrayList<String> GetZipCodeFromLatLong(String serverURL) {
		ArrayList<String> zipCode_List = new ArrayList<String>();
		InputStream inputStream = null;
		String result = "";
		try {
			URL url = new URL(serverURL);
			// A plain HttpURLConnection with GET is used here, so both http and https work, and no
			// envelope or encryption is added as in executeMultipartPost.
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(60000);
			// getInputStream throws for codes of 400 and above, leaving inputStream null.
			// convertStreamToString then returns "".
			inputStream = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			result = convertStreamToString(inputStream);
			System.out.println("result from server :" + result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!result.equalsIgnoreCase("")) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.optString("status").equalsIgnoreCase("OK")) {
					// Only the first result is read. An empty results array, or one without
					// address_components, throws JSONException, which is caught below. An entry
					// {"long_name":"12345","types":["postal_code"]} adds "12345".
					JSONArray addresscomponentsArray = json.getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
					for (int i = 0; i < addresscomponentsArray.length(); i++) {
						JSONArray types = addresscomponentsArray.getJSONObject(i).optJSONArray("types");
						if (types != null) {
							for (int j = 0; j < types.length(); j++) {
								if (types.optString(j).equalsIgnoreCase("postal_code")) {
									zipCode_List.add(addresscomponentsArray.getJSONObject(i).optString("long_name"));
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogE("--WebServices--", "Apply Result :: " + zipCode_List);
		return zipCode_List;
	}

	/**
	 * Pre-login one-time payment. Posts to PaymentGateway/SetPaymentMob, like SetBillingPayment:
	 * amountType "PAY_BY_CRADIT_CARD" (any case) sends the card, anything else the bank account.
	 * Returns the SetPaymentMobResult text (a JSON array whose first entry has "status" and
	 * "message"), or "" when the call, the read or the parse fails.
	 */
	public static String PreloginPaybill(Dataset_prelogin_paybill_step2 model, String amountType, String languageCode,
			String CardType, String customType, String orgName) {
		String wholeresult = "", rettext = "";
		InputStream inputStream = null;
		Hashtable<String, String> hs = new Hashtable<String, String>();
		// The "" suffixes turn null getter values into the text "null", so these puts do not
		// throw.
		hs.put("AccountNumber", model.getAccountNunber() + "");
		hs.put("AccountID", model.getAccountid() + "");
		hs.put("name", model.getName() + "");
		hs.put("email", model.getEmailID() + "");
		hs.put("LoginToken", model.getLoginToken() + "");
		hs.put("Token", model.getToken() + "");
		hs.put("SessionCode", model.getSessionCode() + "");
		hs.put("BillingId", model.getBillingID() + "");
		hs.put("PayID", model.getDefaultPayID() + "");
		hs.put("PaymentTypeId", model.getPaymentID() + "");
		hs.put("TotalPayment", model.getTotalPowerPaymentAmount() + "");
		hs.put("WaterAmount", model.getWaterBill() + "");
		hs.put("OtherAmount", model.getOthersbill() + "");
		hs.put("GasAmount", model.getGasBills() + "");
		hs.put("ZipCode", model.getZipCode() + "");
		hs.put("ScheduleDate", model.getSceduledDate() + "");
		hs.put("LanguageCode", languageCode + "");
		hs.put("CustomerType", customType + "");
		hs.put("OrgName", orgName + "");
		// The card and bank branches are exclusive. The card branch sends CardType, ccnumber,
		// expmon, expyear and SecurityCode, and the other sends BankAccount, BankRouting and
		// AccountHolderName. A null amountType throws NullPointerException before the request.
		if (amountType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
			hs.put("CardType", CardType + "");
			hs.put("ccnumber", model.getCcnumber() + "");
			hs.put("expmon", model.getExpmon() + "");
			hs.put("expyear", model.getExpyear() + "");
			hs.put("SecurityCode", model.getCvv() + "");
		} else {
			hs.put("BankAccount", model.getBankAccountNumber() + "");
			hs.put("BankRouting", model.getRoutingNumber() + "");
			hs.put("AccountHolderName", model.getAccountHolderName() + "");
		}

		try {
			inputStream = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentMob", getUrl(hs));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			rettext = convertStreamToString(inputStream);
			System.out.println("return string : " + rettext);
			try {
				JSONObject jObj = new JSONObject(rettext);
				String result = jObj.getString("SetPaymentMobResult");
				if (!result.equalsIgnoreCase("null")) {
					wholeresult = result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(wholeresult);
		return wholeresult;
	}

	/**
	 * Current rates of one meter type ("power", "water" or "gas") from Usage/GetCurrentRateMob,
	 * parsed by UsageRatepopupparser. The list is empty when the call or the parse fails.
	 */
	public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String vAccountNumber, String vMeterType, String vToken) {
		String rettext = null;
		Hashtable<String, String> hs = new Hashtable<String, String>();
		// Each value gets a "" prefix, so a null argument is sent as the text "null" instead of
		// stopping the request.
		hs.put("AccountNumber", "" + vAccountNumber);
		hs.put("MeterType", "" + vMeterType);
		hs.put("Token", "" + vToken);

		ArrayList<Billing_ratepopup_detail_dataset> rates = new ArrayList<Billing_ratepopup_detail_dataset>();
		InputStream inputStream = null;
		UsageRatepopupparser ratePopupParser = new UsageRatepopupparser();

		try {
			inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetCurrentRateMob", getUrl(hs));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			rettext = convertStreamToString(inputStream);
			System.out.println("return string : " + rettext);
			ratePopupParser.setParserObjIntoObj(rettext);
			rates = ratePopupParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + rates);
		return rates;
	}

	/**
	 * The customer's marketing preferences from UserAccount/GetMarketingPreferenceMob: one row per
	 * preference with PreferenceId, PreferenceName and IsEnabled ("1" when on). The list is empty
	 * when the call, the read or the parse fails.
	 */
	public static ArrayList<MarketPref_dataset> marketprefrence(String CustId) {
		String retstr = "";
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CustId", "" + CustId);
		ArrayList<MarketPref_dataset> arr_preference = new ArrayList<MarketPref_dataset>();

		InputStream responseBody = null;
		try {
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetMarketingPreferenceMob", getUrl(request));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failure partway keeps the preferences added before it. Fields missing from an entry
		// become "" through optString.
		if (!retstr.equalsIgnoreCase("")) {
			try {
				JSONObject jsonObj = new JSONObject(retstr);
				String wholeresult = jsonObj.getString("GetMarketingPreferenceMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray preferenceArray = new JSONArray(wholeresult);
					for (int i = 0; i < preferenceArray.length(); i++) {
						JSONObject preferenceJson = preferenceArray.getJSONObject(i);
						MarketPref_dataset preference = new MarketPref_dataset();
						preference.setPreferenceId(preferenceJson.optString("PreferenceId"));
						preference.setPreferenceName(preferenceJson.optString("PreferenceName"));
						preference.setIsEnabled(preferenceJson.optString("IsEnabled"));
						arr_preference.add(preference);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogE("--WebServices--", "Apply Result :: " + arr_preference);
		return arr_preference;
	}

	/**
	 * Saves the comma-separated ids of the switched-on preferences with
	 * UserAccount/SetMarketingPreferenceMob. Returns the result as a JSON array (entries with
	 * Status and Message), or null when the call, the read or the parse fails.
	 */
	public static JSONArray savemarketprefrence(String CustId, String PreferenceIds) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CustId", "" + CustId);
		request.put("PreferenceIds", "" + PreferenceIds);
		InputStream responseBody = null;
		JSONArray resultArray = null;

		try {
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetMarketingPreferenceMob", getUrl(request));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			String retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
			try {
				// optString gives "" for a missing key. "" passes the "null" test, fails as a
				// JSONArray, and leaves resultArray null.
				String result = new JSONObject(retstr).optString("SetMarketingPreferenceMobResult");
				if (!result.equalsIgnoreCase("null")) {
					resultArray = new JSONArray(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultArray;
	}

	/**
	 * Payment locations for a zip code before sign-in (an empty zip asks for all). Posts to the same
	 * AdminBilling/MobGetPaymentLocations as getPayLocation, with ZipCode in place of the customer,
	 * and returns its raw result text, or "" on empty, unparseable or "null" replies.
	 */
	public static String prelogingetPayLocation(String zipcode) {
		String payLocationResult = "";
		Hashtable<String, String> hashTable = new Hashtable<String, String>();
		hashTable.put("ZipCode", "" + zipcode);
		InputStream in = null;
		String result = "";

		try {
			in = executeMultipartPost(Constant.BASE_URLlocal, "AdminBilling", "MobGetPaymentLocations", getUrl(hashTable));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			result = convertStreamToString(in);
			System.out.println("result from server :" + result);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (!result.equalsIgnoreCase("")) {
			try {
				JSONObject json = new JSONObject(result);
				String wholeresult = json.getString("MobGetPaymentLocationsResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					payLocationResult = wholeresult;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		logE(payLocationResult);
		return payLocationResult;
	}

	/**
	 * Confirms a scheduled or due-date payment made with the card just entered, after the gateway
	 * took the payment (sendpaybillconfirm). Posts the same fields as sendpaybillconfirm to
	 * PaymentGateway/SetPaymentInfoMob, plus the card, the gateway's transaction id, Mode, the
	 * transaction date and the start date (M/d/yyyy). Returns SetPaymentInfoMobResult, or "".
	 */
	public static String sendonetimepaybillconfirm(String actnumber, String billid, String amount,
			String payid, String payopt, float wateramt, float Wastesamount, float co2amount,
			String sessionToken, String sessionCode, String cardName, String cardNumber,
			String expiryMonth, String expiryYear, String transactionId, String mode,
			String transactionDate, String startDate) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + actnumber);
		parma.put("BillingId", "" + billid);
		parma.put("PowerAmount", "" + amount);
		// The floats are written as Java float text, as in sendpaybillconfirm, so 0f becomes
		// "0.0".
		parma.put("WaterAmount", String.valueOf(wateramt));
		parma.put("SolidWasteAmount", String.valueOf(Wastesamount));
		parma.put("co2amount", String.valueOf(co2amount));
		parma.put("PayID", "" + payid);
		parma.put("PaymentTypeId", "" + payopt);
		parma.put("Token", "" + sessionToken);
		parma.put("SessionCode", "" + sessionCode);
		parma.put("CardName", "" + cardName);
		parma.put("CardNumber", "" + cardNumber);
		parma.put("ExpiryMonth", "" + expiryMonth);
		parma.put("ExpiryYear", "" + expiryYear);
		parma.put("TransactionId", "" + transactionId);
		parma.put("Mode", "" + mode);
		parma.put("TransactionDate", "" + transactionDate);
		parma.put("StartDate", "" + startDate);
		InputStream is = null;
		String wholeresult = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentInfoMob", getUrl(parma));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			try {
				String result = new JSONObject(WholeJsonData).getString("SetPaymentInfoMobResult");
				if (!result.equalsIgnoreCase("null")) {
					wholeresult = result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(wholeresult);
		return wholeresult;
	}

	/**
	 * Saves the mailing (communication) address with UserAccount/SetCommunicationAddressMob.
	 * IsPOBox is "1" for a PO box and "0" for a street address. Returns the result as a JSON array
	 * (entries with STATUS and Message), or null when the call, the read or the parse fails.
	 */
	public static JSONArray updatecommunicationaddress(String isPOBox, String address1, String address2,
			String city, String state, String zipCode, String country, String address3, String custId,
			String token, String sessionCode, String stateCode, String homePhone, String mobilePhone,
			String emailId, String apartmentNo, String utilityAccountNumber, String zipPlus4) {
		Hashtable<String, String> hs = new Hashtable<String, String>();
		hs.put("IsPOBox", "" + isPOBox);
		hs.put("Address1", "" + address1);
		hs.put("Address2", "" + address2);
		hs.put("City", "" + city);
		hs.put("State", "" + state);
		hs.put("ZipCode", "" + zipCode);
		hs.put("Country", "" + country);
		hs.put("Address3", "" + address3);
		hs.put("CustId", "" + custId);
		hs.put("Token", "" + token);
		hs.put("SessionCode", "" + sessionCode);
		hs.put("StateCode", "" + stateCode);
		hs.put("HomePhone", "" + homePhone);
		hs.put("MobilePhone", "" + mobilePhone);
		hs.put("EmailId", "" + emailId);
		hs.put("ApartmentNo", "" + apartmentNo);
		hs.put("UtilityAccountNumber", "" + utilityAccountNumber);
		hs.put("ZipPlus4", "" + zipPlus4);
		InputStream inputStream = null;
		JSONArray resultArray = null;

		try {
			inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetCommunicationAddressMob", getUrl(hs));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String rettext = convertStreamToString(inputStream);
			System.out.println("return string : " + rettext);
			try {
				// optString gives "" for a missing key, which then fails as a JSONArray and leaves
				// null.
				String result = new JSONObject(rettext).optString("SetCommunicationAddressMobResult");
				if (!result.equalsIgnoreCase("null")) {
					resultArray = new JSONArray(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultArray;
	}

	/**
	 * Checks the mailing address with UserAccount/ValidateAddressMob before it is saved. Sends the
	 * same fields as updatecommunicationaddress plus IsValidate ("1" validate only, "0" before a
	 * save). Returns ValidateAddressMobResult: a JSON object with Address1, Address2, City, State,
	 * Zip and ZipPlus4 (empty ZipPlus4 when the address is not valid), or "" on failure.
	 */
	public static String validateandgetaddress(String isPOBox, String address1, String address2,
			String city, String state, String zipCode, String country, String address3, String custId,
			String token, String sessionCode, String stateCode, String homePhone, String mobilePhone,
			String emailId, String apartmentNo, String utilityAccountNumber, String zipPlus4,
			String isValidate) {
		Hashtable<String, String> hs = new Hashtable<String, String>();
		hs.put("IsPOBox", "" + isPOBox);
		hs.put("Address1", "" + address1);
		hs.put("Address2", "" + address2);
		hs.put("City", "" + city);
		hs.put("State", "" + state);
		hs.put("ZipCode", "" + zipCode);
		hs.put("Country", "" + country);
		hs.put("Address3", "" + address3);
		hs.put("CustId", "" + custId);
		hs.put("Token", "" + token);
		hs.put("SessionCode", "" + sessionCode);
		hs.put("StateCode", "" + stateCode);
		hs.put("HomePhone", "" + homePhone);
		hs.put("MobilePhone", "" + mobilePhone);
		hs.put("EmailId", "" + emailId);
		hs.put("ApartmentNo", "" + apartmentNo);
		hs.put("UtilityAccountNumber", "" + utilityAccountNumber);
		hs.put("ZipPlus4", "" + zipPlus4);
		hs.put("IsValidate", "" + isValidate);
		InputStream inputStream = null;
		String wholeresult = "";

		try {
			inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "ValidateAddressMob", getUrl(hs));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String rettext = convertStreamToString(inputStream);
			System.out.println("return string : " + rettext);
			try {
				// getString throws when the key is missing, which leaves "". The text "null" is
				// also mapped to "".
				String result = new JSONObject(rettext).getString("ValidateAddressMobResult");
				if (!result.equalsIgnoreCase("null")) {
					wholeresult = result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(wholeresult);
		return wholeresult;
	}

}
