package com.solsavo.scm_mobile.utilities;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the query text sent to the web services: AES/CBC/PKCS5Padding with the key's UTF-8
 * bytes (first 16, zero-padded) as both key and IV, Base64 encoded. GlobalAccess.Encrypt uses
 * this same implementation.
 */
public class DataEncryptDecrypt {

    public String Encrypt(String passwordtoenrypt, String IV) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivkey = new byte[16];
        byte[] intIV = IV.getBytes("UTF-8");
        int i = 0;
        if (intIV.length > ivkey.length) {
            i = ivkey.length;
        } else {
            i = intIV.length;
        }
        System.arraycopy(intIV, 0, ivkey, 0, i);
        IvParameterSpec iv = new IvParameterSpec(ivkey);
        SecretKeySpec keyspec = new SecretKeySpec(ivkey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
        byte[] encrypted = cipher.doFinal(passwordtoenrypt.getBytes("UTF-8"));
        String encryptedValue = Base64.encodeToString(encrypted, Base64.DEFAULT);
        return encryptedValue;
    }
}
