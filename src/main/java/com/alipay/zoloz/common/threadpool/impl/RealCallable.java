/*
 * A Callable that also hands back the object it wraps.
 */
package com.alipay.zoloz.common.threadpool.impl;

import java.util.concurrent.Callable;

public interface RealCallable<T> extends Callable<T> {
    Object getRealCallable();
}
