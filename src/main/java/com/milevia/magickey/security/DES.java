/*
 * Encrypts UTF-8 strings with DES in CBC mode with PKCS5 padding and decrypts hex-encoded
 * ciphertext back into a string. encrypt returns raw bytes while decrypt takes hex, so a round
 * trip needs toHexString in between. The key string supplies both the DES key and the IV.
 */
package com.milevia.magickey.security;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    public static String decrypt(String src, String key) throws Exception {
        byte[] data = convertHexString(src);
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        // 创建一个DESKeySpec对象
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        // 创建一个密匙工厂
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        Key secretKey = secretKeyFactory.generateSecret(desKeySpec);
        // The same bytes serve as the IV, so the key must encode to exactly 8 UTF-8 bytes, or
        // cipher.init rejects the IV length. DESKeySpec also throws when fewer than 8 bytes are
        // given.
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] bt = cipher.doFinal(data);
        // The decrypted bytes are decoded with the platform default charset.
        return new String(bt);
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        // 创建一个DESKeySpec对象
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        // 创建一个密匙工厂
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        Key secretKey = secretKeyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(src.getBytes("UTF-8"));
    }

    /**
     * 将16进制字符串转换为字节数组
     */
    public static byte[] convertHexString(String str) {
        // An odd-length string drops its last character, and a non-hex pair makes parseInt throw.
        // For example, "0aff" becomes {10, -1}, since 0xff narrows to -1.
        byte[] digest = new byte[str.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = str.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

    /**
     * 将字节数组转换成16进制字符串
     */
    public static String toHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, which gives "ff"
            // instead of a sign-extended value.
            int byteValue = bytes[i] & 0xFF;
            String hex = Integer.toHexString(byteValue);
            // A single-digit value such as 10 gives "a", which is padded to "0a" so that every
            // byte takes exactly two lowercase characters.
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public static void main(String[] args) throws Exception {

    }
}
