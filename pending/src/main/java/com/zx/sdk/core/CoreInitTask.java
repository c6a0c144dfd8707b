/*
 * Calls ZxSettings.init with the stored context as a Runnable. Any throwable is reported and does
 * not propagate.
 */
package com.zx.sdk.core;

import android.content.Context;

/**
 * 异步执行 ZxSettings.init(context)，失败时重置初始化标记。
 */
public class CoreInitTask implements Runnable {
    public final ZxCoreInitializer owner;
    public final Context context;

    public CoreInitTask(ZxCoreInitializer owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            ZxSettings.init(context);
        } catch (Throwable e) {
            ZxErrorReporter.report(e, ZxMessages.prefix("ZXCore init failed: "));
            // Clears the owner's initialized flag after a failure, so code reading that flag sees
            // initialization as not done.
            owner.initialized.set(false);
        }
    }
}
