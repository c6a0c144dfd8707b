/*
 * Chooses the UDP gateway host:port for the current environment. getCurrentEnv reads the
 * configured gateway URL and asks MiscUtils.isOnlineUrl whether it is an online address, and
 * getGwHost maps the result to the prod or pre host. Nothing is cached, so every getGwHost call
 * re-reads the setting.
 */
package com.alipay.mobile.common.unifynetcontrol.util;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.net.URL;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class UdpSendUtil {

    /**
     * Both values are host:port strings, returned without parsing.
     */
    private static String prodGwHost = "liteudp-api-prod.example:443";
    private static String preGwHost = "liteudp-api-pre.example:443";

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
    enum EdgeEnv {
        ONLINE, PRE
    }

    /**
     * Starts from ONLINE; only a non-empty URL judged not online switches to PRE, so an empty
     * setting, a malformed URL or any exception keeps ONLINE.
     */
    private static EdgeEnv getCurrentEnv() {
        EdgeEnv ret = EdgeEnv.ONLINE;
        try {
            String gwfurl = ReadSettingServerUrl.getInstance().getGWFURL(TransportEnvUtil.getContext());
            if (!TextUtils.isEmpty(gwfurl)) {
                boolean onlineUrl = MiscUtils.isOnlineUrl(new URL(gwfurl));
                if (!onlineUrl) {
                    ret = EdgeEnv.PRE;
                }
            }
        } catch (Throwable e) {
            LogCatUtil.error("UdpSendUtil", "[getCurrentEnv] ex:" + e.toString());
        }
        return ret;
    }

    public static String getGwHost() {
        if (EdgeEnv.ONLINE.equals(getCurrentEnv())) {
            return prodGwHost;
        } else {
            return preGwHost;
        }
    }
}
