/*
 * Acts as a coroutine context element that receives uncaught coroutine exceptions and passes each
 * one to NetErrorUtil's shared handler; the key given to the constructor decides which context
 * slot it fills.
 */
package com.lannerex.supervision.library.base.tools;

import com.lannerex.supervision.library.net.retrofit.NetErrorUtil;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        NetErrorUtil.INSTANCE.handleException(exception);
    }
}
