/*
 * Handler contract that takes a Runnable to run.
 */
package com.alipay.alipaysecuritysdk.modules.common;

public interface Executor2 extends BaseMarker {
    void execute(Runnable runnable);
}
