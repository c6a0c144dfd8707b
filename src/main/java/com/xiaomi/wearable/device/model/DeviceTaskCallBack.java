/*
 * Callback that receives either a typed result or an integer error code.
 */
package com.xiaomi.wearable.device.model;

public interface DeviceTaskCallBack<T> {

    void onResult(T data);

    void onError(int code);
}
