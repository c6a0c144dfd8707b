/*
 * Collects the state of the wifi connection into string fields, for readers that use the getters.
 * Each section runs only when its permission is granted, so fields can stay null.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

public class NetworkInfo2 {
    public String bssid;
    public String ssid; // Base64 of the SSID
    public String connected;
    public String rssi;

    public static NetworkInfo2 collect(Context context) {
        NetworkInfo2 info = new NetworkInfo2();
        try {
            if (CommonUtil2.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService("connectivity");
                android.net.NetworkInfo networkInfo =
                        connectivityManager.getNetworkInfo(1);
                // Stored as the text "true" or "false".
                info.connected =
                        networkInfo.isConnected() + "";
            }
            if (CommonUtil2.hasPermission(context,
                    "android.permission.ACCESS_WIFI_STATE")) {
                WifiManager wifiManager =
                        (WifiManager) context.getSystemService("wifi");
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo =
                            wifiManager.getConnectionInfo();
                    info.bssid =
                            wifiInfo.getBSSID();
                    // Flag 8 is Base64.URL_SAFE, which uses "-" and "_". The bytes come from
                    // getSSID, which may wrap the name in quotes.
                    info.ssid =
                            Base64.encodeToString(wifiInfo.getSSID().getBytes(), 8);
                    info.rssi =
                            wifiInfo.getRssi() + "";
                }
            }
        } catch (Exception e) {
            // A failure part way keeps the fields already set, and the object is still returned.
            RDSLogger.logger.e("SEC_SDK-tool", e);
        }
        return info;
    }

    public String getBssid() {
        return this.bssid;
    }

    public String getConnected() {
        return this.connected;
    }

    public String getSsid() {
        return this.ssid;
    }

    public String getRssi() {
        return this.rssi;
    }
}
