/*
 * Sends link statistics as a UEP custom event and gates a set of vendor network calls behind an
 * A/B switch. onLinkStats turns alternating key/value strings into a map and, when the transport
 * config item allows it, refreshes a cached JSON list of nearby Wi-Fi access points before adding
 * it under "wifi_info". The refresh is throttled to once per ten minutes through the shared static
 * fields lastWifiScanTime and wifiInfo. The socket-priority and smart-bandwidth methods each check
 * the switch first and return silently (with a warning log) when it is off; getSysNetQosLevel
 * skips the check.
 */
package com.alipay.mobile.common.unifynetcontrol.biz.unifycontrol;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.vendors.VendorNetManager;
import com.alipay.mobile.common.unifynetcontrol.UnifyNetCtrlConfigureItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.component.ComponentService;
import com.alipay.mobile.framework.minicore_compomentservices.api.LBSLocationCompService;
import com.alipay.mobile.map.model.LBSWifiInfo;
import com.alipay.mobile.map.model.LBSWifiItemInfo;
import com.alipay.mobile.uep.event.UEPCustomEvent;

import java.util.HashMap;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class UncLinkStats {
    /**
     * Looked up lazily on the first switch check and reused afterwards.
     */
    private static ConfigService configService;
    /**
     * Wall-clock millis of the last refresh attempt; starting at 0 makes the first refresh go
     * ahead.
     */
    private static long lastWifiScanTime = 0;
    /**
     * JSON array text from the last successful refresh, or "" when the last attempt found nothing
     * usable; onLinkStats sends it as-is, even when no refresh ran.
     */
    private static String wifiInfo = "";

    /**
     * Returns true only when the A/B key has a value and the device ID falls inside that grayscale
     * per MiscUtils; any exception, including a failed service lookup, yields false.
     */
    private static boolean isOppoNetworkEnabled() {
        try {
            if (configService == null) {
                configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            }
            // A null value means the key is not configured, which counts as off.
            final String oppoNetwork = configService.getConfigForAB("ab_oppo_network_key", null);
            if (oppoNetwork == null) {
                return false;
            }
            return MiscUtils.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), oppoNetwork);
        } catch (Throwable e) {
            LogCatUtil.error("UncLinkStats", "enableOpenOPPO ex:" + e);
            return false;
        }
    }

    private static void refreshWifiInfo() {

        long currentTs = System.currentTimeMillis();
        long errDiff = currentTs - lastWifiScanTime;
        // The window is 10*60*1000 = 600,000 ms; for example, with a last attempt at 1,000,000 and
        // now 1,500,000, the difference of 500,000 keeps the cached value. A clock moved backwards
        // gives a negative difference and also skips.
        if (errDiff < 10 * 60 * 1000) {
            return;
        }

        // Stamped before scanning, so a failed or empty scan is also not retried for ten minutes.
        lastWifiScanTime = currentTs;

        // Cleared first so every early return below leaves "" rather than the previous list.
        wifiInfo = "";
        LBSLocationCompService lc = ComponentService.get(LBSLocationCompService.class);
        LBSWifiInfo wifiInfos = lc.getWifiScanResults("UncLinkStats", 10);

        if (wifiInfos == null) {
            LogCatUtil.error("UncLinkStats", "GetWifiScanResults is null!");
            return;
        }

        List<LBSWifiItemInfo> scanWifiList = wifiInfos.getScanWifiList();
        if (null == scanWifiList) {
            LogCatUtil.error("UncLinkStats", "GetScanWifiList is null!");
            return;
        }

        LBSWifiItemInfo connectedWifi = wifiInfos.getConnectionWifi();
        // A list is built only when a connected network is reported; otherwise wifiInfo stays "".
        if (null != connectedWifi) {
            String connectedBssid = connectedWifi.getBssid();
            LogCatUtil.info("UncLinkStats", "GetScanWifiList connectedWifi " + connectedBssid);
            JSONArray wifis = new JSONArray();
            LogCatUtil.info("UncLinkStats", "connected wifi " + connectedWifi.getBssid());
            JSONObject connectedWifiJo = new JSONObject();
            connectedWifiJo.put("bssid", connectedWifi.getBssid());
            connectedWifiJo.put("ssid", connectedWifi.getSsid());
            connectedWifiJo.put("level", connectedWifi.getLevel());
            // use location timestamp
            connectedWifiJo.put("timestamp", System.currentTimeMillis() - SystemClock.elapsedRealtime() + (connectedWifi.getTimeStamp() / 1000));
            // Stored as the string "true" or "false", not a JSON boolean.
            connectedWifiJo.put("connected", "true");
            wifis.add(connectedWifiJo);

            for (LBSWifiItemInfo lbsWifiItemInfo : scanWifiList) {
                // Skips null entries and the connected BSSID, so the connected network appears
                // once and stays first in the array.
                if ((null != lbsWifiItemInfo) && (!TextUtils.equals(connectedBssid, lbsWifiItemInfo.getBssid()))) {
                    JSONObject jo = new JSONObject();
                    jo.put("bssid", lbsWifiItemInfo.getBssid());
                    LogCatUtil.info("UncLinkStats", "GetScanWifiList bssid " + lbsWifiItemInfo.getBssid());
                    jo.put("ssid", lbsWifiItemInfo.getSsid());
                    jo.put("level", lbsWifiItemInfo.getLevel());
                    // use location timestamp
                    jo.put("timestamp", System.currentTimeMillis() - SystemClock.elapsedRealtime() + (lbsWifiItemInfo.getTimeStamp() / 1000));
                    jo.put("connected", "false");
                    wifis.add(jo);
                }
            }

            try {
                String text = wifis.toJSONString();
                if (null != text) {
                    wifiInfo = text;
                    LogCatUtil.info("UncLinkStats", "GetScanWifiList result: " + wifiInfo);
                }
            } catch (Exception e) {
                LogCatUtil.error("UncLinkStats", "Convert ScanWifiList to json error!");
            }
        }
        else {
            LogCatUtil.info("UncLinkStats", "GetScanWifiList don't connectedWifi ");
        }
    }

    /**
     * params must hold key, value pairs; an odd length throws ArrayIndexOutOfBoundsException at
     * params[i + 1], and a repeated key keeps its last value.
     */
    public static void onLinkStats(String[] params) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }

        // Any nonzero value enables the refresh; with it off, whatever wifiInfo already holds is
        // still sent.
        if (TransportConfigureManager.getInstance().getIntValue(UnifyNetCtrlConfigureItem.ENABLE_REPORT_WIFI_LIST) != 0) {
            refreshWifiInfo();
        }
        // Put after the caller's pairs, so it replaces any "wifi_info" key passed in params.
        map.put("wifi_info", wifiInfo);

        new UEPCustomEvent.Builder(System.currentTimeMillis())
                .code("networkstats").bizType("linkstats").params(map)
                .emit();
    }

    public static int getSysNetQosLevel() {
        return VendorNetManager.getInstance().getNetQosLevel();
    }

    /**
     * When the switch is off the vendor call is skipped and the caller gets no signal beyond the
     * log.
     */
    public static void setSocketHighPriority(String address, int port, int mode) {
        if (!isOppoNetworkEnabled()) {
            LogCatUtil.warn("UncLinkStats", "setSocketHighPriority switch off");
            return;
        }

        VendorNetManager.getInstance().setSocketHighPriority(address, port, mode);
    }

    public static void clearSocketHighPriority(String address, int port, int mode) {
        if (!isOppoNetworkEnabled()) {
            LogCatUtil.warn("UncLinkStats", "clearSocketHighPriority switch off");
            return;
        }

        VendorNetManager.getInstance().clearSocketHighPriority(address, port, mode);
    }

    public static void startSmartBandWidth() {
        if (!isOppoNetworkEnabled()) {
            LogCatUtil.warn("UncLinkStats", "startSmartBandWidth switch off");
            return;
        }

        VendorNetManager.getInstance().startSmartBandWidth();
    }

    public static void stopSmartBandWidth() {
        if (!isOppoNetworkEnabled()) {
            LogCatUtil.warn("UncLinkStats", "stopSmartBandWidth switch off");
            return;
        }

        VendorNetManager.getInstance().stopSmartBandWidth();
    }
}
