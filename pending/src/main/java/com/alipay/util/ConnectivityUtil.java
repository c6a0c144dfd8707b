/*
 * Decides whether the network counts as reachable, treating a device whose glass meta info is
 * missing or reports no network support as always connected.
 */
package com.alipay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.alipay.api.AlipayGlassSdk;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.zoloz.common.utils.NetworkUtil;

public class ConnectivityUtil {

    public static boolean isNetworkAvailable(Context context) {
        GlassMetaInfo glassMetaInfo = AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo();
        // Devices without network support are treated as available
        if (glassMetaInfo == null || !glassMetaInfo.isGlassSupportNetwork()) {
            return true;
        }
        // If the NetworkUtil check fails, the active network's capabilities are inspected
        // directly, and only Wi-Fi, Bluetooth or VPN transports count. A missing
        // ConnectivityManager or capabilities object gives false.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        if (networkAvailable) {
            return networkAvailable;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (nc == null) {
            return false;
        }
        return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                || nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }


}
