/*
 * Decrypts Base64 text with AES in CBC mode using PKCS5 padding, where the decoded bytes carry the
 * IV in their first cipher block and the ciphertext after it. The key string's UTF-8 bytes are
 * used directly as the AES key, so they must come to 16, 24 or 32 bytes.
 */
package com.brirolio.user.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Base {
    public static String decryptAes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            byte[] decodedBytes = Base64.getDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // Extract IV from the beginning of the encrypted data
            byte[] iv = new byte[cipher.getBlockSize()];
            // Input that decodes to fewer than 16 bytes makes this copy throw, and control goes to
            // the catch block.
            System.arraycopy(decodedBytes, 0, iv, 0, iv.length);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // Extract the actual encrypted data
            byte[] encryptedData = new byte[decodedBytes.length - iv.length];
            System.arraycopy(decodedBytes, iv.length, encryptedData, 0, encryptedData.length);

            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decryptedBytes = cipher.doFinal(encryptedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("decoded",e.getMessage());
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
