package com.solsavo.scm_mobile.data;

import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * DataEncryptDecrypt is the one encryption of the protocol: the stand-in decrypts what it makes,
 * and GlobalAccess's Encrypt and password encryption give the same text.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

	@Test
	public void theStandInDecryptsWhatTheAppEncrypts() throws Exception {
		// longer than one Base64 line (the app's Base64.DEFAULT breaks lines), non-ASCII, '&' and '='
		String query = "userid=demouser1&password=Demo@1234&Address=12 Sample Street, Springfield&Name=J\u00fcrgen \u00c9lise";
		String key = Constant.EncryptDecryptKey;

		String encrypted = new DataEncryptDecrypt().Encrypt(query, key);

		assertNotEquals(query, encrypted);
		assertEquals(query, StandInServer.decrypt(encrypted));
		assertEquals("", StandInServer.decrypt(new DataEncryptDecrypt().Encrypt("", key)));
		assertEquals(encrypted, new GlobalAccess().Encrypt(query, key));
		assertEquals("Demo@1234", StandInServer.decrypt(GlobalAccess.encryptPassword_AES("Demo@1234")));
	}
}
