package com.xiaomi.mis.proxy_device.discovery;

public interface IAdvertisingCallback {
    /**
     * 精灵广播状态回调
     *
     * @param status 精灵广播状态
     */
    void onAdvStatus(int status, int errorCode);
}
