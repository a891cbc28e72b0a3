package com.pelrara.security.crypto.transmit;

/**
 * 传输加密数据处理接口
 * 
 *
 */
public interface TransmitDataHandler {

    /**
     * 获取加密算法。
     * @return RSA、AES 等
     */
    String getAlgorithm();

    /**
     * 获取密钥。
     * @return 密钥
     */
    String getPubKey();

    /**
     * 加密字符串。
     * @param source 原字符串
     * @return 加密后的字符串
     */
    String encrypt(String source);

    /**
     * 解密字符串。
     * @param source 原字符串
     * @return 解密后的字符串
     */
    String decrypt(String source);

    /**
     * 是否可解密。
     * @return 可以解密为 true
     */
    boolean canDecrypt();
}
