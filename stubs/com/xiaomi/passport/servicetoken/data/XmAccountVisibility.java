// Stand-in for the closed account sign-in SDK: whether the system account may be read by the app.
package com.xiaomi.passport.servicetoken.data;

import android.accounts.Account;
import android.content.Intent;

public class XmAccountVisibility {
    public enum ErrorCode { ERROR_NONE, ERROR_NO_ACCOUNT, ERROR_PRE_ANDROID_O, ERROR_NO_PERMISSION, ERROR_NOT_SUPPORT }

    public final ErrorCode errorCode;
    public final boolean visible;
    public final Account account;
    public final Intent newChooseAccountIntent;

    public XmAccountVisibility(ErrorCode errorCode, boolean visible, Account account, Intent newChooseAccountIntent) {
        this.errorCode = errorCode;
        this.visible = visible;
        this.account = account;
        this.newChooseAccountIntent = newChooseAccountIntent;
    }
}
