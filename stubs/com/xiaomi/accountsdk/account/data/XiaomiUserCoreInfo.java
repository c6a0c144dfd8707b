// Stand-in for the closed account sign-in SDK: profile of the signed-in user.
package com.xiaomi.accountsdk.account.data;

public class XiaomiUserCoreInfo {
    public enum Flag { BASE_INFO, SETTING_INFO }

    public String userId;
    public String userName;
    public String nickName;
    public String avatarAddress;
    public String locale;
    public String region;
}
