/*
 * Receives one integer result code when an operation finishes.
 */
package com.ss.android.dalrivio.listener;

import androidx.annotation.Keep;

@Keep
public interface RetCallback {
    /**
     * 执行完成回调
     */
    void onDone(int ret);
}
