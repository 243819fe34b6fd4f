/*
 * encodeData turns UTF-8 text into hex ciphertext and decodeData turns it back; both build the AES
 * key through keySpec. encodeData also catches every exception and returns an empty string, so
 * neither method throws.
 */
package com.zenreren.adsdk.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与广告服务通信的加解密：AES/ECB/PKCS5Padding，密文为小写十六进制。
 * 密钥取字符串的 UTF-8 字节，不足 16/24/32 字节时补 0 到其中最近的长度，超过 32 字节截断到 32。
 */
public class XzCryptAES {

    public static String encodeData(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            // PKCS5 padding fills whole 16-byte blocks: a 5-byte input gives 16 bytes (32 hex
            // chars), and a 16-byte input gives 32 bytes (64 hex chars).
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) {
                // Each byte becomes two lowercase hex digits, high nibble first; the 0xf mask
                // removes sign extension, so byte 0xAB (-85) gives 'a' then 'b'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 无法用该密钥解密的内容（含 null）返回 ""，不抛异常
     */
    public static String decodeData(String hex, String key) {
        try {
            // An odd-length input loses its last character; a non-hex pair throws
            // NumberFormatException, which ends in the empty result.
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
        // Worked sizes: a 10-byte key is padded to 16, a 20-byte key to 24, and a 40-byte key is
        // cut to 32; Arrays.copyOf fills the padding with zero bytes.
        int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, size), "AES");
    }
}
