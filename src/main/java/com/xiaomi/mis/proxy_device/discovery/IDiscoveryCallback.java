package com.xiaomi.mis.proxy_device.discovery;

public interface IDiscoveryCallback {
    /**
     * 精灵发现状态回调
     *
     * @param status 精灵发现状态
     */
    void onDisStatus(int status, int errorCode);

    /**
     * 精灵发现回调
     *
     * @param deviceId   精灵id
     * @param deviceName 精灵名字
     * @param ipv4       精灵ipv4地址
     */
    void onDevFound(int logId, String deviceId, String deviceName, int deviceType, String ipv4);

    /**
     * 精灵离线回调
     *
     * @param logId      log id
     * @param deviceId   精灵id
     * @param ipv4       精灵ipv4地址
     */
    void onDevLost(int logId, String deviceId, String ipv4);
}
