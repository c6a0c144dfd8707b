/*
 * Stores album scan SDK settings as key/value pairs in a static map and sends them to the decoder
 * through MaDecode.setBizConfigJ when a pull is triggered with the biz code "album_masdk_config".
 * It also forwards scan log lines to MaLogger at debug level. Storing and sending take the same
 * class lock.
 */
package com.alipay.mobile.mascanengine;

import android.text.TextUtils;

import com.alipay.ma.MaLogger;
import com.alipay.ma.decode.MaDecode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 扫码引擎工具类：扫码Log记录与相册码SDK配置下发
 */
public class AlipayMaEngineUtils {
    public AlipayMaEngineUtils() {
    }

    /**
     * 扫码Log
     */
    public static void recordScanLogToWallet(String tag, String msg) {
        MaLogger.d(tag, msg);
    }

    private static Map<String, String> albumMaSdkConfig = new HashMap();

    public static synchronized void setAlbumMaSdkConfig(String key, String value) {
        albumMaSdkConfig.put(key, value);
    }

    public static synchronized void triggerPullMaSdkConfig(String bizCode) {
        // Any other biz code, including null or empty, does nothing. The map is not cleared after
        // sending, so each trigger resends every stored entry with its latest value.
        if (!TextUtils.isEmpty(bizCode) && "album_masdk_config".equals(bizCode)) {
            Map tmpMap = albumMaSdkConfig;
            Iterator keyIterator = tmpMap.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                Object value = tmpMap.get(key);
                if (null != value) {
                    MaDecode.setBizConfigJ(key, value.toString());
                }
            }
        }

    }
}
