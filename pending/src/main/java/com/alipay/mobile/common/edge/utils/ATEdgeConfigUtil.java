/*
 * Reads edge feature switches from one JSON string stored in multi-process shared preferences,
 * reparsing it at most once per 5 minutes while a valid config is cached. Every getter goes
 * through getConfigValue, which yields an empty string when the config is absent, unparsable or
 * lacks the key. Boolean switches pass the value as a gray-scale rule, together with the device
 * id, to ATEdgeGrayUtil. Op and interceptor checks treat the value as a comma-separated list in
 * which the entry "all" matches everything, and return false on an exception.
 */
package com.alipay.mobile.common.edge.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.configservice.NwConfigServiceUtil;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 配置控制类
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public class ATEdgeConfigUtil {

    private final static String TAG = ATEdgeConfigUtil.class.getSimpleName();

    private static JSONObject cachedConfig = null;
    private static long lastFetchTime = 0;

    private static final long FETCH_INTERVAL = TimeUnit.MINUTES.toMillis(5); // 5分钟获取一次配置

    /**
     * Within this class only isEdgeOpen writes it, so it holds that method's last result and is
     * false before the first call.
     */
    public static boolean edgeOpen;//全局控制边缘服务是否开启

    //// *****************************************PRIVATE拉取配置，并缓存一份内存
    /// 引入cache，减少sp获取和解析字符串的操作
    /// 每隔5分钟，重新获取和解析字符串

    private static String getConfigValue(String key) {
        JSONObject jsonObject = getConfigJson();
        // optString returns an empty string for a missing key, so callers need only the one
        // isEmpty check.
        if (jsonObject == null) return "";
        return jsonObject.optString(key);
    }

    private static JSONObject getConfigJson() {
        long currentTime = System.currentTimeMillis();

        // 检查是否需要重新获取数据
        if (cachedConfig != null && (currentTime - lastFetchTime) < FETCH_INTERVAL) {
            return cachedConfig;
        }

        // 更新上次获取数据的时间
        lastFetchTime = currentTime;

        // 从配置中获取数据
        String apbConfig = NwConfigServiceUtil.getSharedPreferences("ATEDGE_CONFIG_CORE", Context.MODE_MULTI_PROCESS)
                .getString("atedge_config_core", "");

        // A null cache is never served from the 5-minute window, so a missing or broken config is
        // re-read on every call until a valid one appears.
        if (TextUtils.isEmpty(apbConfig)) {
            cachedConfig = null;
            return null;
        }

        // 尝试解析JSON，更新缓存
        try {
            cachedConfig = new JSONObject(apbConfig);
            ATEdgeLogUtil.i(TAG, "getEdgeSwitchJson,jsonObj= " + cachedConfig.toString());
        } catch (Throwable throwable) {
            // A parse failure clears the cache instead of keeping the previous config.
            cachedConfig = null;
        }

        return cachedConfig;
    }


    /// *********************************************GET

    public static boolean getGrayScaleSwitch(String key, boolean defaultValue) {

        String value = getConfigValue(key);
        // Empty means no config or no key, so the caller's default applies; a non-empty but
        // malformed value goes to ATEdgeGrayUtil, which returns false.
        if (!TextUtils.isEmpty(value)) {
            return ATEdgeGrayUtil.grayscaleUtdid(
                    DeviceInfoUtil.getDeviceId(), value);
        }

        return defaultValue;
    }

    public static boolean isAckUpgrade() {
        return getGrayScaleSwitch("ack_upgrade", false);
    }

    public static boolean isEdgeOpen() {
        // Defaults to true when the key is absent, and stores the result in edgeOpen as a side
        // effect.
        edgeOpen = getGrayScaleSwitch("edge_open", true);
        return edgeOpen;
    }

    public static boolean onSupportInterceptor(String canonicalName) {
        try {
            if (TextUtils.isEmpty(canonicalName)) return false;
            // These two interceptors are supported whatever the config says.
            if ("AIStreamMockInterceptor".equals(canonicalName) || "GRPCAspectInterceptor".equals(canonicalName)) {
                return true;
            }
            String value = getConfigValue("stream_ict_names");
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            // Entries are matched exactly after splitting on commas, so "x, y" yields the entry "
            // y", which does not match "y".
            List opList = Arrays.asList(value.split(","));
            if (opList != null) {
                return opList.contains(canonicalName) || opList.contains("all");
            }
        } catch (Exception e) {
            ATEdgeLogUtil.i(TAG, "onSupportInterceptor,ex= " + e.toString());
            return false;
        }
        return false;
    }

    public static boolean opSupportAck(String uri) {
        try {
            if (TextUtils.isEmpty(uri)) return false;

            //客户端需要灰度
            if (!MiscUtils.isInOnlyAlipayClient(TransportEnvUtil.getContext())) {
                // When MiscUtils's client check fails, every non-empty uri gets ack support; the
                // list below applies only when that check passes.
                return true;
            }
            String value = getConfigValue("stream_rpc_ack_op");
            if (TextUtils.isEmpty(value)) {
                // Unlike the other list checks, an absent stream_rpc_ack_op enables ack for every
                // uri.
                return true;
            }
            List opList = Arrays.asList(value.split(","));
            if (opList != null) {
                return opList.contains(uri) || opList.contains("all");
            }
        } catch (Exception e) {
            ATEdgeLogUtil.i(TAG, "opSupportAck,ex= " + e.toString());
            return false;
        }
        return false;
    }

    public static boolean opSupportGzip(String uri) {
        try {
            if (TextUtils.isEmpty(uri)) return false;

            // This one api name uses gzip regardless of gzip_op.
            if ("com.alipay.streamhub.lui.session.api".equals(uri)) {
                return true;
            }
            String value = getConfigValue("gzip_op");
            if (TextUtils.isEmpty(value)) {
                // With no gzip_op list, only the fixed api above uses gzip.
                return false;
            }
            List opList = Arrays.asList(value.split(","));
            if (opList != null) {
                return opList.contains(uri) || opList.contains("all");
            }
        } catch (Exception e) {
            ATEdgeLogUtil.i(TAG, "opSupportGzip,ex= " + e.toString());
            return false;
        }
        return false;
    }

    public static boolean useGzip() {
        return getGrayScaleSwitch("enable_gzip", false);
    }

    /**
     * switch_client and stream_rpc_ack3 default to true, so these stay on unless a configured gray
     * rule excludes this device.
     */
    public static boolean useNewHttpClient() {
        return getGrayScaleSwitch("switch_client", true);
    }

    public static boolean useNewSession() {
        return getGrayScaleSwitch("stream_rpc_ack3", true);
    }
}
