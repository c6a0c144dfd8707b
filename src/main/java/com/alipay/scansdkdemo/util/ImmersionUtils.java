/*
 * Gives the status bar height in pixels, looked up from the platform's status_bar_height dimension
 * resource. It also reports whether the device appears in a fixed list of manufacturer/model
 * pairs. Neither method needs prior setup.
 */
package com.alipay.scansdkdemo.util;

import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class ImmersionUtils {

    public static final String KEY_SUPPORT_IMMERSION = "scan_support_immersion";
    public static final String TAG = "ImmersionUtils";

    private static Set<String> deviceSet = new HashSet<String>();
    static{
        deviceSet.add("HUAWEI/CLT-TL01");
        deviceSet.add("HUAWEI/COL-AL10");
        deviceSet.add("Xiaomi/MI 8 SE");
        deviceSet.add("Xiaomi/MIX 2S");
        deviceSet.add("vivo/vivo NEX A");
        deviceSet.add("vivo/vivo Y83");
        deviceSet.add("HUAWEI/KNT-UL10");
    };

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
        if( resourceId > 0){
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        else
            return 0;
    }

    public static boolean isSupportImmersion(){
        // Exact, case-sensitive match on manufacturer and model joined by a slash; any device not
        // listed gets false.
        String deviceKey = Build.MANUFACTURER + "/" + Build.MODEL;
        return deviceSet.contains(deviceKey);
    }
}
