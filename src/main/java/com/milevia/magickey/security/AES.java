/*
 * Encrypts byte arrays with AES in ECB mode without padding, filling the last partial block with
 * zero bytes so that input of any length is accepted. Decryption passes the whole buffer to the
 * cipher in one call and returns it with any zero fill still attached. Both methods build a new
 * key and cipher on each call. If the key or the input is rejected, they print the stack trace and
 * return null.
 */
package com.milevia.magickey.security;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/NoPadding
 */
public class AES implements ISecurity<byte[], byte[]> {

    private static final String CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    private static final String KEY_ALGORITHM = "AES";

    @Override
    public byte[] encrypt(byte[] content, byte[] secretKey) {
        try {
            Key key = new SecretKeySpec(secretKey, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // AES always reports a 16-byte block, so every slice and output length below is a
            // multiple of 16.
            int blockSize = cipher.getBlockSize();

            int plaintextLength = content.length;
            // For a 37-byte input, multiply is 2 and remainder is 5, so the output is (2 + 1) * 16
            // = 48 bytes. A 32-byte input stays 32 bytes, and an empty input yields an empty
            // array.
            int multiply = plaintextLength / blockSize;
            int remainder = plaintextLength % blockSize;
            final byte[] ciphertext;
            if (remainder == 0) {
                ciphertext = new byte[plaintextLength];
            } else {
                ciphertext = new byte[(multiply + 1) * blockSize];
            }

            int temp = 0;

            byte[] plaintext = new byte[blockSize];
            // Each full block is encrypted by its own doFinal call. In ECB without padding this
            // gives the same bytes as one pass over the whole array.
            for (temp = 0; temp < multiply; ++temp) {
                System.arraycopy(content, temp * blockSize, plaintext, 0, blockSize);
                byte[] ciphertextBlock = cipher.doFinal(plaintext);
                System.arraycopy(ciphertextBlock, 0, ciphertext, temp * blockSize, blockSize);
            }
            // After the loop, temp equals multiply, so temp * blockSize is the offset of the
            // trailing partial block.
            if (remainder != 0) {
                //补位
                byte[] plaintext_2 = new byte[blockSize];
                for (int i = 0; i < blockSize; i++) {
                    if (i < remainder) {
                        plaintext_2[i] = content[temp * blockSize + i];
                    } else {
                        plaintext_2[i] = 0;
                    }
                }
                byte[] ciphertextBlock = cipher.doFinal(plaintext_2);
                System.arraycopy(ciphertextBlock, 0, ciphertext, temp * blockSize, blockSize);
            }
            return ciphertext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] decrypt(byte[] content, byte[] secretKey) {
        try {
            Key key = new SecretKeySpec(secretKey, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The input length must be a multiple of 16, or doFinal throws and null is returned.
            // Zero bytes added during encryption are not stripped.
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
