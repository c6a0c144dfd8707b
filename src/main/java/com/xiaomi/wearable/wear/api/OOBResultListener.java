/*
 * Listener for the user's answer to an OOB prompt: confirmed or canceled.
 */
package com.xiaomi.wearable.wear.api;

public interface OOBResultListener {
    void onConfirm();

    void onCanceled();
}
