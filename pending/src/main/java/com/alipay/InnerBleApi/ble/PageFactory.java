/*
 * Exposes a static flag that starts true and is never changed here; isPos logs it and returns it.
 */
package com.alipay.InnerBleApi.ble;

import com.alipay.util.LocalLogUtils;

public class PageFactory {
    private static final String TAG = "[AR][PageFactory]";

    private static boolean isPos = true;

    public static boolean isPos() {
        LocalLogUtils.log(TAG, "isPos " + isPos);
        return isPos;
    }
}
