/*
 * Runs after the user grants authorization. It sets the shared runtime core's auth state to 1,
 * tries to load the OpenId through the ZxManager singleton, and then calls onAuthorized on the
 * stored callback.
 */
package com.zx.sdk.core;

import com.zx.sdk.api.PermissionCallback;

/**
 * 授权成功后：更新授权状态、加载 OpenId、回调 onAuthorized。
 */
public class AuthorizeTask implements Runnable {
    public final PermissionCallback callback;

    public AuthorizeTask(ZxManager manager, PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ZxRuntime.Holder.INSTANCE.core.setAuthState(1);
            ZxLog.i("用户已授权获取卓信ID");
            // A failed OpenId load is only logged, so onAuthorized still fires. Any other
            // throwable skips the callback and goes to ZxErrorReporter.
            try {
                ZxManager.getInstance().loadOpenId(ZxSettings.context);
            } catch (Exception e) {
                ZxLog.e(e.getMessage());
            }
            callback.onAuthorized();
        } catch (Throwable e) {
            ZxErrorReporter.report(e, ZxMessages.prefix("卓信ID授权失败 error: "));
        }
    }
}
