// Stand-in for the closed account sign-in SDK (system or local account manager). No account
// service exists on this machine: no system account is installed and no account is signed in,
// so requests finish at once with signed-out answers (adding an account hands back the SDK's own
// sign-in page, SignInPageActivity, which signs no one in), unless a test's own call signs an account in
// (signIn): its service tokens then come from the issuer the test names, as from an account server.
// A test's own call may also install the phone's system account app (installSystemAccount): its
// account is then the signed-in one, which the app may read.
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo;
import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

public class XiaomiAccountManager {
    private static XiaomiAccountManager instance = new XiaomiAccountManager(false);

    private final boolean useSystem;
    private Account account;
    private static Account signedIn;
    private static java.util.function.Function<String, String> tokenIssuer;

    /** A test's own call: the account is signed in, and each service token asked for (by sid) comes from the issuer. */
    public static void signIn(Account account, java.util.function.Function<String, String> issuer) {
        signedIn = account;
        tokenIssuer = issuer;
    }

    private static boolean systemAccountInstalled;
    private static Context appContext;

    /** A test's own call: the phone has (or no longer has) the system account app. */
    public static void installSystemAccount(boolean installed) {
        systemAccountInstalled = installed;
    }

    private XiaomiAccountManager(boolean useSystem) {
        this.useSystem = useSystem;
    }

    public static void setup(Context context, boolean useSystem) {
        if (context != null) appContext = context.getApplicationContext();
        instance = new XiaomiAccountManager(useSystem);
    }

    public static XiaomiAccountManager get(Context context) {
        return instance;
    }

    public static boolean isSystemAccountInstalled(Context context) {
        return systemAccountInstalled;
    }

    public Account getXiaomiAccount() {
        return account != null ? account : signedIn;
    }

    public void addXiaomiAccount(String sid, Bundle options, XiaomiAccountManagerCallback<Bundle> callback, Handler handler) {
        Bundle result = new Bundle();
        if (getXiaomiAccount() == null) {
            // Signed out: the SDK answers with its own sign-in page for the app to show.
            Intent page = new Intent(appContext, SignInPageActivity.class).putExtra("sid", sid);
            if (options != null) page.putExtras(options);
            result.putParcelable(AccountManager.KEY_INTENT, page);
        } else {
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        }
        callback.run(new XiaomiAccountManagerFuture<>(result));
    }

    public void removeXiaomiAccount(XiaomiAccountManagerCallback<Bundle> callback, Handler handler) {
        account = null;
        signedIn = null;
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        callback.run(new XiaomiAccountManagerFuture<>(result));
    }

    public void makeAccountVisible(XiaomiAccountManagerCallback<XmAccountVisibility> callback, Handler handler) {
        Account visible = useSystem ? signedIn : null;
        XmAccountVisibility.ErrorCode code = !useSystem ? XmAccountVisibility.ErrorCode.ERROR_NOT_SUPPORT
                : visible == null ? XmAccountVisibility.ErrorCode.ERROR_NO_ACCOUNT : XmAccountVisibility.ErrorCode.ERROR_NONE;
        callback.run(new XiaomiAccountManagerFuture<>(new XmAccountVisibility(code, visible != null, visible, null)));
    }

    /** The signed-in account's profile (its id, which is also its name here); none while signed out. */
    public XiaomiAccountManagerFuture<XiaomiUserCoreInfo> getUserInfo(Object flags, Handler handler) {
        XiaomiUserCoreInfo info = null;
        if (signedIn != null) {
            info = new XiaomiUserCoreInfo();
            info.userId = signedIn.name;
            info.userName = signedIn.name;
        }
        return new XiaomiAccountManagerFuture<>(info);
    }

    public ServiceTokenFuture getServiceToken(Account account, String sid, Bundle options) {
        if (signedIn == null || !signedIn.equals(account)) return new ServiceTokenFuture(noAccount());
        return new ServiceTokenFuture(new ServiceTokenResult(ServiceTokenResult.ErrorCode.ERROR_NONE, account.name, null,
                tokenIssuer.apply(sid), null, null, null));
    }

    /** A fresh token from the issuer, as the account server gives one for the signed-in account. */
    public ServiceTokenFuture refreshServiceToken(Account account, String sid, ServiceTokenResult token, Bundle options) {
        return getServiceToken(account, sid, options);
    }

    public ServiceTokenFuture invalidateServiceToken(ServiceTokenResult token) {
        return new ServiceTokenFuture(noAccount());
    }

    private static ServiceTokenResult noAccount() {
        return new ServiceTokenResult(ServiceTokenResult.ErrorCode.ERROR_NO_ACCOUNT, null, null, null, null, "no account", null);
    }
}
