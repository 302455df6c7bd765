/*
 * Encrypts a byte array with AES in CBC mode and returns whole 16-byte blocks. For example, 16
 * bytes of plain text give 32 bytes, because the padding always adds at least one byte.
 */
package cn.com.milevia.rfBleService;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC，PKCS7 填充（16 字节分组时即 Java 的 PKCS5Padding）。
 * 调用方只给明文和 16 字节密钥，门锁只收到密文的前 16 字节，所以向量只能是双方都有的东西：
 * 用密钥本身作向量（与本工程 security/DES 的 CBC 做法相同）
 */
public class AES128Enc {

    public byte[] aes128cbc_Pkcs7_Enc(byte[] plain, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(plain);
        } catch (GeneralSecurityException e) {
            // Any key that is not exactly 16 bytes fails and lands here, because the same bytes
            // must also form the 16-byte vector.
            throw new IllegalArgumentException(e);
        }
    }
}
