/*
 * Reports a send outcome: 0 on success, -1 with a message on failure.
 */
package com.xiaomi.wearable.spp;

public interface SppDataSendCallBack {
    void onCallback(int result, String errMsg);
}
