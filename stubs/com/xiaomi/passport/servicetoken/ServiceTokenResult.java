// Stand-in for the closed account sign-in SDK: the answer to a service-token request.
package com.xiaomi.passport.servicetoken;

import android.content.Intent;

public class ServiceTokenResult {
    public enum ErrorCode { ERROR_NONE, ERROR_USER_INTERACTION_NEEDED, ERROR_NO_ACCOUNT }

    public final ErrorCode errorCode;
    public final String userId;
    public final String cUserId;
    public final String serviceToken;
    public final String security;
    public final String errorMessage;
    public final Intent intent;

    public ServiceTokenResult(ErrorCode errorCode, String userId, String cUserId, String serviceToken,
                              String security, String errorMessage, Intent intent) {
        this.errorCode = errorCode;
        this.userId = userId;
        this.cUserId = cUserId;
        this.serviceToken = serviceToken;
        this.security = security;
        this.errorMessage = errorMessage;
        this.intent = intent;
    }
}
