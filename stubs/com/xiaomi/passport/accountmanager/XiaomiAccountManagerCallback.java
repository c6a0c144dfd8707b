// Stand-in for the closed account sign-in SDK: completion callback of an account request.
package com.xiaomi.passport.accountmanager;

public interface XiaomiAccountManagerCallback<T> {
    void run(XiaomiAccountManagerFuture<T> future);
}
