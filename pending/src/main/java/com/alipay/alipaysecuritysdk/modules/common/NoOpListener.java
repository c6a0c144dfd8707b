/*
 * Implements CloudReporter with empty methods, so reset and event calls have no effect.
 */
package com.alipay.alipaysecuritysdk.modules.common;

public class NoOpListener implements CloudReporter {
    @Override
    public void onReset() {
    }

    @Override
    public void onEvent(String event, String cause, String metadata) {
    }
}
