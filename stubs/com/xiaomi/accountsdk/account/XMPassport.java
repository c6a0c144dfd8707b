// Stand-in for the closed account sign-in SDK: which passport server the SDK talks to.
package com.xiaomi.accountsdk.account;

public class XMPassport {
    public static boolean USE_PREVIEW = false;
}
