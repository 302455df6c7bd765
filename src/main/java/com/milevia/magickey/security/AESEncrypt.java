package com.milevia.magickey.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/ECB/PKCS5Padding for the access token (AccessToken.generate). The 256-bit key is the
 * SHA-256 of KEY, a placeholder shared with the server; the result is upper-case hex, so it holds
 * none of the token's separators ('|', '.', '-').
 */
public class AESEncrypt {

    private static final String KEY = "YOUR_ACCESS_TOKEN_KEY";

    public static String encrypt256(String content) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
