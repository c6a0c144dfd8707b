/*
 * Mutable holder for an account's user id, name, service token, pass token and a timestamp.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport.user;

public class AccountInfo2 {
    public String userId;
    public String userName;
    public String serviceToken;
    public String passToken;
    public long timestamp;

    /**
     * Fills the four given fields only; timestamp stays 0 until a caller sets it.
     */
    public static AccountInfo2 of(String uid, String accountName, String serviceToken, String passToken) {
        AccountInfo2 info = new AccountInfo2();
        info.userId = uid;
        info.userName = accountName;
        info.serviceToken = serviceToken;
        info.passToken = passToken;
        return info;
    }
}
