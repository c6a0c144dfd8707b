/*
 * Optional hooks to show an OOB string with a result listener and to dismiss it.
 */
package com.xiaomi.wearable.wear.api;

public interface OnShowOOBCallback {

    default void showOOB(String oob, OOBResultListener resultListener) {
    }

    default void dismissOOB() {
    }
}
