package com.milevia.magickey.security;

public interface ISecurity<T, K> {
    /**
     * 加密方法
     *
     * @param content   内容
     * @param secretKey 密钥
     * @return 加密后的内容
     */
    T encrypt(T content, K secretKey);

    /**
     * 解密方法
     *
     * @param content   内容
     * @param secretKey 密钥
     * @return 解密后的内容
     */
    T decrypt(T content, K secretKey);
}
