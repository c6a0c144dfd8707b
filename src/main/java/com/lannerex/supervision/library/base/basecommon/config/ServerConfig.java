/*
 * Chooses the device host, health service id and app SID from boolean flags read through
 * MMKVUtils.getBoolean, each defaulting to false when unset. Every getter reads the flags on each
 * call and caches nothing, so changing a flag affects the next call. The staging flag takes
 * priority over the preview flag wherever both are checked. The OTA base URL is delegated to
 * HostConfig.
 */
package com.lannerex.supervision.library.base.basecommon.config;

import android.annotation.SuppressLint;

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils;
import com.lannerex.supervision.library.net.retrofit.HostConfig;

@SuppressLint("DefaultLocale")
public class ServerConfig {
    public static final String BASE_URL_NEW_KEY = "BASE_URL_NEW";
    public static final String BASE_URL_COUNTRY_KEY = "BASE_URL_COUNTRY";
    public static final String ECO_APP_SID_NEW = "eco-app-sid-new";
    public static final String ECO_GLASSES_PRO = "eco-glasses-pro";
    /**
     * It holds the same string as ECO_GLASSES_PRO, so either constant yields the same SID.
     */
    public static final String ECO_GLASSES_PRO_SECONDARY = "eco-glasses-pro";
    public static final String XIAOMI_DOMAIN = "com.xiaomi";
    public static final String OAUTH2_SCHEME = "oauth2.0";
    public static final String HEALTH_GLASSES_STAGING = "health-glasses-st";
    public static final String HEALTH_GLASSES = "health-glasses";
    public static final String HEALTH_GLASSES_PREVIEW = "health-glasses-pv";
    public static final String HLTH_GLASSES_GLOBAL = "hlth-glasses-global";
    /**
     * Plain numeric constants, each equal to its suffix from 0 to 10.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final String IDC_SETTING_CODE_KEY = "idc_setting_code";

    /**
     * The test host is chosen only when both DevelopModelOpen and StagingAccount are true. For
     * example, a staging account with developer mode off still gets the non-test host.
     */
    public static String getBaseUrl() {
        String url = "https://";
        boolean isDevelopModel = MMKVUtils.getBoolean("DevelopModelOpen", Boolean.FALSE);
        if (!(isDevelopModel && isStagingAccount())) {
            url += "device.eco.mi.com";
        } else {
            url += "device-eco.test.mi.com";
        }
        return url;
    }

    /**
     * The MiWear OTA server sits behind the app's cloud host (HostConfig's BASE_URL_NEW setting).
     */
    public static String getMiWearOTABaseUrl() {
        return HostConfig.INSTANCE.getBaseUrl();
    }

    public static String getHealthServiceId() {
        // Staging is checked first, so with both flags true the result is HEALTH_GLASSES_STAGING.
        // Preview applies only when staging is false, and with neither flag set the result is
        // HEALTH_GLASSES.
        return isStagingAccount() ? HEALTH_GLASSES_STAGING : isPreviewAccount() ? HEALTH_GLASSES_PREVIEW : HEALTH_GLASSES;
    }

    /**
     * Only the staging flag changes the result: the preview branch and the default branch both
     * assign ECO_GLASSES_PRO.
     */
    public static String getAppSid() {
        String appSid;
        if (isStagingAccount()) {
            appSid = ECO_APP_SID_NEW;
        } else if (isPreviewAccount()) {
            appSid = ECO_GLASSES_PRO;
        } else {
            appSid = ECO_GLASSES_PRO;
        }

        return appSid;
    }

    public static boolean isPreviewAccount() {
        return MMKVUtils.getBoolean("PreviewAccount", Boolean.FALSE);
    }

    public static boolean isStagingAccount() {
        return MMKVUtils.getBoolean("StagingAccount", Boolean.FALSE);
    }
}
