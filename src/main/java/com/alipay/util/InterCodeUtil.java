/*
 * Maps a currency code to its number of fraction digits. The amount checks in GStringUtils use
 * this value to choose between a pattern that allows decimals and one for whole numbers only.
 */
package com.alipay.util;

import android.text.TextUtils;

public class InterCodeUtil {
    public static final String CN = "CN";// 中国
    public static final String CNY = "CNY";
    public static final String YUAN = "YUAN";
    public static final String YUAN_CHARACTERS = "元";
    public static final String REN_MIN_BI = "人民币";
    public static final String REN_MIN_BI_SYMBOL = "¥";

    public static int getCurrencyDecimalPlaces(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return 2;// 默认为2，2位小数点吧
        }
        // The match is case-sensitive, so "jpy" falls to the default of 2.
        switch (currency) {
            case "JPY":
            case "ISK":
            case "KRW":
            case "VND":
                return 0;
            default:
                return 2;
        }
    }
}
