/*
 * Maps the bizType string of a stream message to a business type. match compares case-sensitively
 * with equals, so "coffee" gives Coffee, while "Coffee", unknown strings and null give null.
 */
package com.alipay.glass.stream;

public enum StreamBizType {
    VerifyIoTIdentity("verifyiotidentity"),
    IntentAction("intentData"),
    Coffee("coffee"),
    Notice("notice"),
    ;

    private String bizType;

    StreamBizType(String bizType) {
        this.bizType = bizType;
    }

    public static StreamBizType match(String bizType) {
        for (StreamBizType biz : values()) {
            if (biz.bizType.equals(bizType)) {
                return biz;
            }
        }
        return null;
    }
}
