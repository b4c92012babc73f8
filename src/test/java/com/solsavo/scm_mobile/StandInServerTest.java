package com.solsavo.scm_mobile;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavo.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The stand-in's protocol at the wire level, without the app: a sign-in request built as the
 * app builds it (values encoded, password and query AES-encrypted) is posted over HTTPS.
 */
public class StandInServerTest {

	private static final String KEY = "YOUR_16_CHAR_KEY";

	@Before
	public void setUp() {
		StandInServer.start();
		// Resetting puts replies, users and records back, so nothing one test put or changed
		// reaches the next.
		StandInServer.reset();
	}

	@Test
	public void signInWithTheSampleUserGetsTheirLoginRow() throws Exception {
		JsonArray rows = signIn("demouser1", "Demo@1234");

		// The first row holds a Login array, and its first entry is the signed-in user's record.
		JsonObject login = rows.get(0).getAsJsonObject().getAsJsonArray("Login").get(0).getAsJsonObject();
		assertEquals("1001", login.get("Customerid").getAsString());
		assertEquals("201000200030", login.get("AccountNumber").getAsString());
		// Shows that the server got the plain userid back out of the encrypted, encoded query.
		assertEquals("demouser1", StandInServer.lastReceived("UserLogin", "ValidateUserLoginMob").get("userid"));
	}

	@Test
	public void aWrongPasswordGetsTheFailureReply() throws Exception {
		JsonObject row = signIn("demouser1", "Wrong@1234").get(0).getAsJsonObject();

		// A failed sign-in gives status "0" and a non-empty message, with no Login array.
		assertEquals("0", row.get("Status").getAsString());
		assertFalse(row.has("Login"));
		assertFalse(row.get("Message").getAsString().isEmpty());
	}

	/** POSTs UserLogin/ValidateUserLoginMob as WebServicesPost.Login does; returns the result rows. */
	private static JsonArray signIn(String userid, String password) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userid", userid);
		// The password is encrypted here on its own, and then again as part of the whole query.
		params.put("password", encrypt(password));
		params.put("flag", "0");
		StringBuilder query = new StringBuilder();
		// Each value has "%" turned into "%25", is trimmed, then URL-encoded, and "+" is replaced
		// by "%20". So "a b" becomes "a+b" and then "a%20b", while "%" ends as "%2525". A "+" from
		// Base64 is already "%2B" by then, so the last step leaves it alone.
		for (Map.Entry<String, String> e : params.entrySet())
			query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
					.append(URLEncoder.encode(e.getValue().replace("%", "%25").trim(), "UTF-8").replace("+", "%20"));
		JsonObject body = new JsonObject();
		body.addProperty("encType", "A");
		body.addProperty("EncQuery", encrypt(query.toString()));

		URL url = new URL(StandInServer.baseUrl() + "UserLogin.svc/ValidateUserLoginMob");
		HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		String reply = read(c.getInputStream());
		// the result is a JSON string holding the rows
		String result = JsonParser.parseString(reply).getAsJsonObject().get("ValidateUserLoginMobResult").getAsString();
		// The result string is parsed a second time to get the row array.
		return JsonParser.parseString(result).getAsJsonArray();
	}

	/** As GlobalAccess.Encrypt: AES/CBC/PKCS5, the key's bytes as key and IV, Base64 with line breaks. */
	private static String encrypt(String text) throws Exception {
		byte[] key = new byte[16];
		byte[] k = KEY.getBytes(StandardCharsets.UTF_8);
		// Bytes past 16 are dropped, and a shorter key leaves the rest as zeros.
		System.arraycopy(k, 0, key, 0, Math.min(16, k.length));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The same 16 bytes serve as both the key and the IV.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
		byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// Lines of 76 characters, each ending in "\n", plus a final "\n" give the same text that
		// Android's Base64.DEFAULT produces.
		return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(enc) + "\n";
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reading stops when read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
