/*
 * Decrypts AES-GCM payloads from the order server. The Base64 text holds a 12-byte IV prefix
 * followed by the cipher text and its tag, and one Cipher call consumes both.
 */
package com.xiang.yun.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtils {
    /**
     * The key the order server encrypts pay orders with.
     */
    public static final String KEY = "rommatch-paykey1";
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";
    public static final int IV_LENGTH = 12;

    /**
     * Decrypts Base64 text of a 12-byte IV and the AES-GCM cipher text under KEY; throws on text
     * that wasn't encrypted under it.
     */
    public static String decrypt(String text) throws Exception {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key is the UTF-8 bytes of KEY; its 16 ASCII characters give a 128-bit AES key. 128
        // is the GCM tag length in bits, and the IV is the first IV_LENGTH bytes of data.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, data, 0, IV_LENGTH));
        // Only the bytes after the IV are decrypted, and doFinal also checks the 16-byte tag at
        // their end. For example, 100 decoded bytes give 88 to decrypt and 72 bytes of plain text.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
