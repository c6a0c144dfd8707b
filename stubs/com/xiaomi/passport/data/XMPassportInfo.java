// Stand-in for the closed account sign-in SDK: credentials of a service for the signed-in account.
package com.xiaomi.passport.data;

import android.content.Context;

import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

public class XMPassportInfo {
    public final String serviceId;

    private XMPassportInfo(String serviceId) {
        this.serviceId = serviceId;
    }

    /** Null while no account is signed in. */
    public static XMPassportInfo build(Context context, String serviceId) {
        return XiaomiAccountManager.get(context).getXiaomiAccount() == null ? null : new XMPassportInfo(serviceId);
    }
}
