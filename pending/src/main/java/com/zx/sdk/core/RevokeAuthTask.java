/*
 * On refusal of authorization, resets ZxSettings.authCounter to 0 and sets the core's auth state
 * to 0. Any throwable is reported rather than rethrown.
 */
package com.zx.sdk.core;

/**
 * 拒绝授权：计数清零并重置授权状态。
 */
public class RevokeAuthTask implements Runnable {
    public RevokeAuthTask(ZxManager manager) {
    }

    @Override
    public void run() {
        try {
            ZxSettings.authCounter = 0;
            ZxRuntime.Holder.INSTANCE.core.setAuthState(0);
        } catch (Throwable e) {
            ZxErrorReporter.report(e, ZxMessages.prefix("卓信ID拒绝授权 error: "));
        }
    }
}
