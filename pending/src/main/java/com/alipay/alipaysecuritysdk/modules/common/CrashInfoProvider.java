/*
 * Gives lazy, single-instance access to crash information that is read from native code on each
 * call.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.alipaysecuritysdk.common.guard.bridge.CrashGuardJNIBridge;

public class CrashInfoProvider {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    public static volatile CrashInfoProvider instance;

    /**
     * Lazy singleton, created once under the class lock.
     */
    public static CrashInfoProvider getInstance() {
        if (instance == null) {
            synchronized (CrashInfoProvider.class) {
                if (instance == null) {
                    instance = new CrashInfoProvider();
                }
            }
        }
        return instance;
    }

    public String getCrashInfo() {
        return CrashGuardJNIBridge.getCrashInfo();
    }
}
