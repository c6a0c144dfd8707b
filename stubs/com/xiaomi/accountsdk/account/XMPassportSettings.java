// Stand-in for the closed account sign-in SDK: switches the SDK to the staging passport server.
package com.xiaomi.accountsdk.account;

import android.content.Context;

public class XMPassportSettings {
    public static void setLocalStaging(Context context, boolean staging) {
        XMPassport.USE_PREVIEW = staging;
    }
}
