/*
 * Process-wide singleton that keeps the user's core profile in one reused XiaomiCoreInfo.
 * getCoreInfo returns the cached object through Observable.just only when loaded is set and the
 * object has a non-empty userId; otherwise it fetches through UserInfoLoader and copies the result
 * into the cache with updateCoreInfo. getAccountName reads the account name from MiAccountProxy
 * and logs whether the system account is installed.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport.user;

import android.accounts.Account;
import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.lannerex.supervision.feature.login.presentation.login.passport.MiAccountProxy;
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication;
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo;

import io.reactivex.Observable;

public class UserInfoManager {
    private static final String TAG = "[UserInfo]";
    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * partly built instance.
     */
    private volatile static UserInfoManager instance;

    private boolean loaded = false;
    private XiaomiCoreInfo coreInfo;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies six fields into the one cached object rather than making a new one, so every earlier
     * holder of that reference sees the new values.
     */
    private XiaomiCoreInfo updateCoreInfo(XiaomiUserCoreInfo xiaomiUserCoreInfo) throws Exception {
        if(coreInfo == null){
            coreInfo = new XiaomiCoreInfo();
        }
        coreInfo.userId = xiaomiUserCoreInfo.userId;
        coreInfo.userName = xiaomiUserCoreInfo.userName;
        coreInfo.nickName = xiaomiUserCoreInfo.nickName;
        coreInfo.avatarAddress = xiaomiUserCoreInfo.avatarAddress;
        coreInfo.locale = xiaomiUserCoreInfo.locale;
        coreInfo.region = xiaomiUserCoreInfo.region;
        return coreInfo;
    }

    public String getAccountName() {
        MiAccountProxy proxy = MiAccountProxy.INSTANCE;
        LogUtil.i(TAG + "userId system is " + proxy.isSystemAccountInstalled(LibBaseApplication.instance));
        Account account = proxy.getXiaomiAccount(LibBaseApplication.instance);
        // Returns null when no account is found.
        return account != null ? account.name : null;
    }

    public Observable<XiaomiCoreInfo> getCoreInfo() {
        if (!loaded || coreInfo == null || TextUtils.isEmpty(coreInfo.userId)) {
            // The map runs on the main thread because fetch applies observeOn before it, so the
            // cache is written on the main thread.
            return UserInfoLoader.fetch(LibBaseApplication.instance).map(p->this.updateCoreInfo(p));
        } else {
            return Observable.just(coreInfo);
        }
    }
}
