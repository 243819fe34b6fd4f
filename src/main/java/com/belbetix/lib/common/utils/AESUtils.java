package com.belbetix.lib.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding over hex text, as the app and its server exchange it. The key is the UTF-8 bytes of the
 * given string, zero-padded to 16, 24 or 32 bytes.
 */
public class AESUtils {

    /**
     * Decrypts hex ciphertext. Never throws: anything that cannot be decrypted with this key gives "".
     */
    public static String decodeData(String hex, String key) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, size), "AES");
    }
}
