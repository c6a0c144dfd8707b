/*
 * Answers the logging library's LogContext queries. It returns the Android Context it was built
 * with and maps each known info key to a value taken from JNIInterface, from the SDK meta info,
 * from BizLogUtil or from a constant. Unknown keys yield an empty string.
 */
package com.alipay.log;

import android.content.Context;

import com.alipay.android.phone.inside.log.api.LogContext;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;

public class GlassLogContextImpl implements LogContext {

    public static final String BUSINESS_ID = "ALIPAY_GLASS_ANDROID";

    private Context context;

    public GlassLogContextImpl(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getInfo(String key) {
        // A switch on a String throws NullPointerException when the key is null.
        switch (key) {
            case "log_user_id":
                return JNIInterface.getJAlipayItemUid();
            case "log_tid":
                return JNIInterface.getJAlipayItemTid();
            case "log_channel":
                // The channel and the device serial are fetched through
                // AlipayGlassSdk.getInstance(context) again on every call.
                return AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo().getIsvName();
            case "log_business_id":
                return BUSINESS_ID;
            case "log_session_id":
                return BizLogUtil.getSessionId();
            case "device_sn":
                return AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo().getDeviceSn();
            default:
                return "";
        }
    }
}
