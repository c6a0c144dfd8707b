/*
 * Reports an advertising attempt's outcome: success, failure code, or unsupported.
 */
package com.alipay.InnerBleApi.ble;

/**
 * 广播回调响应
 */
public interface AdvertisingCallback {
    void onSuccess();

    void onFailed(int errorCode);

    void notSupport();
}
