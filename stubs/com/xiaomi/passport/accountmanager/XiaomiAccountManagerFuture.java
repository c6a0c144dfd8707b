// Stand-in for the closed account sign-in SDK: a finished request holding its result.
package com.xiaomi.passport.accountmanager;

import android.accounts.AccountManagerFuture;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class XiaomiAccountManagerFuture<T> implements AccountManagerFuture<T>, Future<T> {
    private final T result;

    public XiaomiAccountManagerFuture(T result) {
        this.result = result;
    }

    @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
    @Override public boolean isCancelled() { return false; }
    @Override public boolean isDone() { return true; }
    @Override public T getResult() { return result; }
    @Override public T getResult(long timeout, TimeUnit unit) { return result; }
    @Override public T get() { return result; }
    @Override public T get(long timeout, TimeUnit unit) { return result; }
}
