package com.solsavo.scm_mobile.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;
import com.solsavo.scm_mobile.Handler.MyAccountHandler;
import com.solsavo.scm_mobile.Handler.Properties_detail_Handler;
import com.solsavo.scm_mobile.Handler.Recurring_detail_Handler;
import com.solsavo.scm_mobile.dataset.Logindataset;
import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Properties_detail_dataset;
import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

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
	 * Names of the two fields in the JSON body sent by executeMultipartPost. ENCRIPTION_VALUE is
	 * the fixed value sent under ENCRIPTION_TYPE.
	 */
	public static final String ENCRIPTION_QUERY = "EncQuery";
	public static final String ENCRIPTION_TYPE = "encType";
	public static final String ENCRIPTION_VALUE = "A";


	private static void validatePinning(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection, Set<String> pins) throws SSLException {
		String certificate_pin = "";
		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			for (X509Certificate cert : trustedChain(trustManagerExt, connection)) {
				byte[] publicKey = cert.getPublicKey().getEncoded();
				sha256.update(publicKey, 0, publicKey.length);
				String pin = Base64.encodeToString(sha256.digest(), Base64.NO_WRAP);
				certificate_pin += "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";
				boolean abort = pins.contains(pin);
				if (abort) {
					return;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			throw new SSLException(e);
		}
		throw new SSLPeerUnverifiedException("Certificate pinning failure\n  Peer certificate chain:\n" + certificate_pin);
	}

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

	public static InputStream executeMultipartPost(String BASE_URL, String Controller, String Method, String Query) throws Exception
	{
		try
		{
			InputStream responseStream = null;

				// The URL is BASE_URL, then Controller followed by getSVC(), then Method. An empty
				// Controller or Method is left out.
				StringBuffer parsedURL = new StringBuffer(BASE_URL);
				if (!Controller.equalsIgnoreCase(""))
					parsedURL.append(Controller + getSVC());

				if (!Method.equalsIgnoreCase(""))
					parsedURL.append(Method);
				System.out.println("URL TO POST DATA :  "+parsedURL.toString());
				System.out.println("<<<<<<ENCRYPTED VALUE>>>>>>"+Query);

				// The request body is always a JSON object with two fields: encType fixed to "A"
				// and EncQuery carrying the already-encrypted query from getUrl.
				JSONObject jObject=new JSONObject();
				jObject.put(ENCRIPTION_TYPE,ENCRIPTION_VALUE);
				jObject.put(ENCRIPTION_QUERY,Query);
				System.out.println("json onject : "+jObject.toString());
				// Content-Length must count UTF-8 bytes, not characters, so the body is encoded
				// once here and that byte array is both measured and written.
				byte[] postDataBytes = jObject.toString().getBytes("UTF-8");
				int  postDataLength = postDataBytes.length;

				URL url;
			url = new URL(parsedURL.toString());
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

					connection.setDoOutput(true);
					// Redirects are not followed, so a 3xx response is returned to the caller as
					// it is.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("charset", "utf-8");
					connection.setRequestProperty("Content-Length", Integer.toString( postDataLength ));
					connection.setUseCaches(false);
					// The connect timeout is 10 s and the read timeout 120 s, so a slow server
					// call can block the calling thread for up to two minutes.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(120000);
					connection.connect();
					DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
					wr.write(postDataBytes);
				int responseCode;

				responseCode = connection.getResponseCode();

				// For 4xx and 5xx responses the error body is returned instead of throwing, so
				// callers parse error pages the same way as normal replies.
				if (responseCode >= 400)
					responseStream = connection.getErrorStream();
				else
					responseStream = connection.getInputStream();
				return responseStream;

		} catch (Exception e) {
			LogE(e.getClass().getName(),e.getMessage());
		}
		// Any failure yields an empty stream rather than an exception. Callers then see "" from
		// convertStreamToString and take their empty-result path.
		return new ByteArrayInputStream("".getBytes());

	}
	public static String executeMultipartImagePost(String BASE_URL, String filePath) throws Exception
	{
		URL url = new URL(BASE_URL.trim());
		HttpsURLConnection urlConnection = null;
		InputStream is =null;
		if(url.openConnection () instanceof HttpsURLConnection)
		{
			urlConnection = (HttpsURLConnection) url.openConnection();
		MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		File file = new File(filePath);
		// The form has a single part named "attachment" holding the file's raw bytes.
		multiPartEntity.addPart("attachment", new FileBody(file, "application/octet-stream"));
		OutputStream os = null;
		try {
			// The read timeout is 15 s and the connect timeout 10 s. Only status 200 reads the
			// normal stream, and any other status reads the error stream.
			urlConnection.setReadTimeout(15000);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Connection", "Keep-Alive");

			// Content-length and Content-Type are taken from the entity itself, so the declared
			// length and multipart boundary match the bytes that writeTo sends.
			urlConnection.addRequestProperty("Content-length", multiPartEntity.getContentLength() + "");
			urlConnection.addRequestProperty(multiPartEntity.getContentType().getName(),multiPartEntity.getContentType().getValue());

			os = urlConnection.getOutputStream();
			multiPartEntity.writeTo(urlConnection.getOutputStream());
			os.close();
			urlConnection.connect();
			if (urlConnection.getResponseCode() == 200)
				is = urlConnection.getInputStream();
			else
				is = urlConnection.getErrorStream();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

		// The response is read line by line and joined without separators, so any line breaks in
		// the reply are dropped.
		BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder responseStrBuilder = new StringBuilder();

		String inputStr;
		while ((inputStr = streamReader.readLine()) != null)
			responseStrBuilder.append(inputStr);

		String result="";
		try {
			result=responseStrBuilder.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}


		return result;

	}


	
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
			connection.setDoOutput(true);
			connection.connect();
			System.setProperty("http.keepAlive", "false");
			in = connection.getInputStream();
			// Returns null when the request fails or the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeStream(in);
			
		}
		catch (Exception e){e.printStackTrace();}
		return bitmap;
	}

	public static String convertStreamToString(InputStream stream) throws IOException
	{
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte []buffer = new byte[1024];
			int length;
			while ((length = stream.read(buffer)) !=-1)
				os.write(buffer,0, length);

			// Every '+' becomes a space after decoding, so a body holding "a+b" comes back as "a
			// b". Bytes are gathered first and decoded as UTF-8 once, so a multi-byte character
			// split across two 1024-byte reads still decodes whole. A null stream ends in the
			// general catch and yields "".
			return os.toString("UTF-8").replaceAll("\\+", " ");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
			}
	
	/* Builds the key=value query from the table, encrypting each value and then the whole query */
	public static String getUrl(Hashtable<String, String> queryString) {
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		StringBuffer query =
				new StringBuffer();
		String queryParams = "";

		if (queryString != null && !queryString.isEmpty()) {
			String keys = "";
			// Hashtable enumeration order is not defined, so the key=value pairs can come out in
			// any order. The server must not rely on their position.
			Enumeration<String> enumeration = queryString.keys();
			while (enumeration.hasMoreElements()) {
				keys = enumeration.nextElement();
				query.append(keys + "=");
				String str = "";
				if (keys.equalsIgnoreCase("xml")) {
					str = queryString.get(keys);
				}
				else {
					// Every value except the one under the key "xml" has '%' escaped to "%25"
					// before encryption. The "xml" value is sent with its '%' unchanged.
					str = queryString.get(keys).replaceAll("%", "%25");
				}
				try{
					// Each value is trimmed and encrypted on its own. If that throws, the value
					// becomes the text "null". For example {a=" x "} yields "a=" plus the
					// encrypted "x", and the whole query is then encrypted again below.
					str = encryptValue(str.trim());
				}catch (Exception e){
					str= null;
				}
				query.append(str + "&");
			}

			// Drops the '&' appended after the last pair. This is only reached when the table is
			// non-empty, so at least one '&' is present.
			query.deleteCharAt(query.length() - 1);
			queryParams = query.toString();

			try {
				queryParams = dataencryptdecrypt.Encrypt(queryParams, Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Constant.logResponse("Encrpted Data : ", "= " + queryParams);
		} else {
			try {
				// A null or empty table still produces an encrypted query, built from the empty
				// string.
				queryParams = dataencryptdecrypt.Encrypt("", Constant.EncryptDecryptKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return queryParams;
	}

	 public static String Login (String UserName, String Password, String Deviceid,
			int ID, String IPaddress, String UpdatedDate, String SessionCode, String LanguageCode) {
		 Hashtable<String, String> hashtable = new Hashtable<>();
		 Logindataset loginDataset = new Logindataset();
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		 String result = "";
		// Hashtable rejects null values, so a null argument here throws NullPointerException out
		// of Login itself. None of these puts is inside the try.
		hashtable.put("userid", UserName);
		hashtable.put("password", Password);
		hashtable.put("SessionCode", SessionCode);
		hashtable.put("LanguageCode", LanguageCode);
		hashtable.put("IPAddress", IPaddress);
		hashtable.put("flag", "0");
		hashtable.put("Deviceid", Deviceid);
		hashtable.put("UpdatedDate", UpdatedDate);
		hashtable.put("TimeOffSet", "0");
		// LUpdHideShow is sent the same value as UpdatedDate.
		hashtable.put("LUpdHideShow", UpdatedDate);
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ValidateUserLoginMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String jsonResponse1 = "";
		try {
			jsonResponse1 = convertStreamToString(mInputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!jsonResponse1.equalsIgnoreCase("") && jsonResponse1!=null) {
			try {
			    JSONObject jsonObj = null;
				jsonObj = new JSONObject(jsonResponse1);


				// getString throws when the key is missing, which is caught below and leaves
				// result as "". A server reply of the literal text "null" also gives "".
				String jsonResponse = jsonObj.getString("ValidateUserLoginMobResult");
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

	
	 public static String ChangeUserId (String CustomerId, String NewUserId, String SessionCode,
						   String Token, String IpAddress, String OldUserId) {
		 Hashtable<String, String> hashtable = new Hashtable<>();
		 String result = "";
		 InputStream mInputStream = null;
		 // These puts are inside the try. A null argument throws NullPointerException, no request
		 // is sent, the stream stays null, and the method returns "".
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

		String jsonResponse1 = "";
		try {
			jsonResponse1 = convertStreamToString(mInputStream);
			System.out.println("result from server :"+jsonResponse1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!jsonResponse1.equalsIgnoreCase("") && jsonResponse1!=null) {
			try {

				JSONObject jsonObj = null;
				jsonObj = new JSONObject(jsonResponse1);


				// Returns the UpdateUserIdMobResult text, or "" when the reply is empty, not JSON,
				// missing the key, or the literal "null".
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
		String loginSource = result;

		logE(loginSource);

		return loginSource;
	}

	public static ArrayList<MyAccountdataset> loadmyaccount(String AccountNumber, String Token,
			String SessionCode, String UtilityAccountNumber) {
		Hashtable<String, String> hashtable = new Hashtable<>();
		hashtable.put("AccountNumber", AccountNumber);
		hashtable.put("Token", Token);
		hashtable.put("SessionCode", SessionCode);
		hashtable.put("UtilityAccountNumber", UtilityAccountNumber);
		ArrayList<MyAccountdataset> yourLatestJobsList = new ArrayList<>();
		MyAccountHandler myaccounthandler = new MyAccountHandler();
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetMyAccountProfileMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			// The handler receives the raw body, which is "" when the request failed.
			myaccounthandler.setParserObjIntoObj(return_string);

			yourLatestJobsList = myaccounthandler.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------","Apply Result :: "+yourLatestJobsList);
		return yourLatestJobsList;
	}

	 public static ArrayList<Recurring_detail_dataset> loadrecurringbilling(String AccountNumber) {
		Hashtable<String, String> hashtable = new Hashtable<>();
		ArrayList<Recurring_detail_dataset> yourLatestJobsList = new ArrayList<>();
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

			yourLatestJobsList = handlers.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}


		return yourLatestJobsList;
	}

	/* AccountBool is sent as UserProfileId when PayTypeId is "1", otherwise as SAPBankId */
	 public static String setrecurringbilling(String AccountNumber, String PayTypeId,
String PaymentId, String RecPaymentDate, String AccountBool,
											 String UtilityAccountNumber) {


		Hashtable<String, String> hashtable = new Hashtable<>();
		DataEncryptDecrypt dataencryptdecrypt = new DataEncryptDecrypt();
		hashtable.put("AccountNumber", AccountNumber);
		hashtable.put("UtilityAccountNumber", UtilityAccountNumber);
		hashtable.put("PayTypeId", PayTypeId);
		hashtable.put("RecPaymentDate", RecPaymentDate);
		// PayTypeId must not be null. This call is outside any try, so a null value throws to the
		// caller.
		if (PayTypeId.equalsIgnoreCase("1")) {
			hashtable.put("UserProfileId", AccountBool);
		}
		else{
			hashtable.put("SAPBankId", AccountBool);
		}
		String mPostCommentResponse = "";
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
			// optString returns "" when the key is missing. A non-JSON or empty body throws
			// JSONException, which also leaves "". The literal "null" is returned unchanged.
			mPostCommentResponse = jsonObj.optString("SetAccountRecurringPaymentMobResult");

			if (mPostCommentResponse.equalsIgnoreCase("null")) {
			} else {

				JSONArray jsonArray = null;
				try {
					System.out.println("wholeresult : " + mPostCommentResponse);
					jsonArray = new JSONArray(mPostCommentResponse);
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

		return mPostCommentResponse;

	}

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
			// Deletion posts to the same SetAccountRecurringPaymentMob endpoint as
			// setrecurringbilling. IsDeleted and Id tell the two calls apart.
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetAccountRecurringPaymentMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String return_string = convertStreamToString(mInputStream);
			System.out.println("return string : "+return_string);
			// Any read or JSON failure falls through and returns "".
			return new JSONObject(return_string).optString("SetAccountRecurringPaymentMobResult");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String saveprofileDefaultPropert(String utilityAccountNumber,String AccountNumber, String CustId,
													 String Token, String SessionCode, String businesspartner) {

		String return_string = "";
		// This is a raw Hashtable, so every argument must still be non-null. A null argument
		// throws NullPointerException before any request is made.
		Hashtable hashtable = new Hashtable<>();
		hashtable.put("CustId", CustId);
		hashtable.put("AccountNumber", "" + AccountNumber);
		hashtable.put("UtilityAccountNumber", utilityAccountNumber);
		hashtable.put("businesspartner", businesspartner);
		hashtable.put("Token", Token);
		hashtable.put("SessionCode", SessionCode);
		// PropertyChange is always "1" here, which separates a default-property change from a full
		// profile save to the same endpoint.
		hashtable.put("PropertyChange", "1");
		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SetMyAccountProfileMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String jsonResponse1 = convertStreamToString(mInputStream);
			System.out.println("return string : "+jsonResponse1);

			try {
				return_string = "" + resultaftersubmit(jsonResponse1, "SetMyAccountProfileMob");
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

		String return_string = "";
		Hashtable hashtable = new Hashtable<>();
		// CustId must not be null. Other values are put only on the branch that uses them, so
		// their nulls matter only there.
		if(!CustId.equalsIgnoreCase("")) {
			hashtable.put("CustId", CustId);
			hashtable.put("EmailId", emailId);
			hashtable.put("AlternateEmailID", AlternateEmailId);
			// MobilePhone is left out entirely when empty, rather than sent blank.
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
			// EmailIdUpdate defaults to "0" when the caller passes an empty string.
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
			String jsonResponse1 = convertStreamToString(mInputStream);

			System.out.println("return string : "+jsonResponse1);
			try {
				return_string = "" + resultaftersubmit(jsonResponse1, "SetMyAccountProfileMob");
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

		InputStream mInputStream = null;
		try {
			mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCustomerPropertiesMob", getUrl(hashtable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int size = 0;
		if (mInputStream != null) {
			String jsonResponse1 = "";
			try {
				jsonResponse1 = convertStreamToString(mInputStream);
				if (jsonResponse1 != null && jsonResponse1.length() > 0) {
					try {
						JSONObject jsonObj = null;
						jsonObj = new JSONObject(jsonResponse1);


						// The result field holds a JSON array encoded as a string, so it is parsed
						// a second time to count its entries.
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


	public static ArrayList<Properties_detail_dataset> loadpropertiesdetail_property(String CustId, String Token) {

		Hashtable<String, String> hashtable = new Hashtable<>();

		hashtable.put("CustId", CustId);
		hashtable.put("Token", Token);

		ArrayList<Properties_detail_dataset> yourLatestJobsList = new ArrayList<>();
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
			// "Property" here and "mailing" in loadpropertiesdetail_mailing select which form of
			// the reply the handler parses.
			handler.setParserObjIntoObj(return_string, "Property");

			yourLatestJobsList = handler.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}

		LogE("-------WebServices-------","Apply Result :: "+yourLatestJobsList);
		return yourLatestJobsList;
	}

	public static ArrayList<Properties_detail_dataset> loadpropertiesdetail_mailing(String CustomerId, String called) {

		Hashtable<String, String> hashtable = new Hashtable<>();

		hashtable.put("CustomerId", CustomerId);

		ArrayList<Properties_detail_dataset> yourLatestJobsList = new ArrayList<>();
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

			yourLatestJobsList = handler.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}

		LogE("-------WebServices-------","Apply Result :: "+yourLatestJobsList);
		return yourLatestJobsList;
	}

}
