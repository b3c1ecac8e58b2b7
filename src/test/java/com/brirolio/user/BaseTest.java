/*
 * Checks Base.decryptAes against AES/CBC/PKCS5Padding encryption done in the test, whose input is
 * Base64 of the 16-byte IV followed by the ciphertext. With the wrong key, decryptAes must return
 * the same message the cipher's own exception carries, not throw.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.brirolio.user.utils.Base;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {
    /**
     * 32 ASCII characters, so its UTF-8 bytes make a 256-bit AES key.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    /**
     * Exactly 16 UTF-8 bytes, one AES block as CBC requires; a fixed IV makes the output
     * repeatable.
     */
    private static final byte[] IV = "fixed iv 16 byte".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    private static String encrypt(String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf zero-pads to the full length, then the ciphertext overwrites everything after the
        // IV; the 26-byte URL pads to 32 cipher bytes, 48 in all.
        byte[] all = Arrays.copyOf(IV, IV.length + data.length);
        System.arraycopy(data, 0, all, IV.length, data.length);
        return Base64.getEncoder().encodeToString(all);
    }

    @Test
    public void decryptsIvThenCiphertext() throws Exception {
        assertEquals("http://127.0.0.1:8765/api/", Base.decryptAes(encrypt("http://127.0.0.1:8765/api/"), KEY));
    }

    @Test
    public void wrongKeyGivesTheErrorMessage() throws Exception {
        String wrongKey = "fedcba9876543210fedcba9876543210";
        String encrypted = encrypt("secret text");
        // Bytes 16 to 32 are the whole ciphertext, since the 11-byte text pads to exactly one
        // 16-byte block.
        byte[] data = Arrays.copyOfRange(Base64.getDecoder().decode(encrypted), 16, 32);
        // assertThrows hands back the thrown exception so its message can be compared below.
        GeneralSecurityException failure = assertThrows(GeneralSecurityException.class,
                () -> cipher(Cipher.DECRYPT_MODE, wrongKey).doFinal(data));
        // decryptAes must return that message text itself, not throw and not return null.
        assertEquals(failure.getMessage(), Base.decryptAes(encrypted, wrongKey));
    }
}
