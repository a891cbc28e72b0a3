package com.pelrara.config;

import com.pelrara.security.crypto.transmit.TransmitDataHandler;

/**
 * 传输处理管理类
 *
 */
public interface TransmitManagerInterface {

    /**
     * 获取默认传输加密处理类
     * @return 默认传输加密处理类
     */
    TransmitDataHandler getPasswordTransmitDataHandler();

    /**
     * 通过链接地址找到对应的传输解密处理类
     *
     * @param urlPath 请求地址
     * @return 传输解密处理类
     */
    TransmitDataHandler getPasswordTransmitDataHandler(String urlPath);

    /**
     * 根据解密处理名称，找到传输解密处理类
     *
     * @param name 传输解密处理名称
     * @return 传输解密处理类
     */
    TransmitDataHandler getTransmitDataHandler(String name);

}
