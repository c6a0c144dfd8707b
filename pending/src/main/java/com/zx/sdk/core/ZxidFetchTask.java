/*
 * Holds an app id and a listener until run, then delegates to fetchZxid on the ZxManager
 * singleton.
 */
package com.zx.sdk.core;

import com.zx.sdk.api.ZXIDListener;

/**
 * getZXID(ZXIDListener) 的异步请求任务。
 */
public class ZxidFetchTask implements Runnable {
    public final String appId;
    public final ZXIDListener zxidListener;

    public ZxidFetchTask(ZxManager manager, String appId, ZXIDListener zxidListener) {
        this.appId = appId;
        this.zxidListener = zxidListener;
    }

    @Override
    public void run() {
        try {
            ZxManager.getInstance().fetchZxid(appId, zxidListener);
        } catch (Throwable e) {
            if (zxidListener != null) {
                zxidListener.onFailed(10000, e.getMessage());
            }
            ZxErrorReporter.report(e, ZxMessages.prefix("ZXManager.getZXID(zxidListener) failed: "));
        }
    }
}
