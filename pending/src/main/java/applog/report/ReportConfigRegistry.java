/*
 * Keeps ReportConfig instances per type in a shared concurrent map and falls back to the built-in
 * default when a type is empty or unregistered. Every getter repeats that check, then hands off to
 * the chosen config. register replaces any config already stored for a type.
 */
package applog.report;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ReportConfigRegistry {

    private static ReportConfig defaultConfig = new DefaultReportConfig();

    private static ConcurrentHashMap<String, ReportConfig> configs = new ConcurrentHashMap<String, ReportConfig>();

    static {
        // Registering another config under "default" replaces this map entry, but the fallback
        // paths still read the defaultConfig field.
        configs.put("default", defaultConfig);
    }

    public static int getReportInterval(String type) {

        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            return defaultConfig.reportInterval();
        }

        return configs.get(type).reportInterval();
    }

    /**
     * Only type picks the config; env is what gets passed on to reportUrl.
     */
    public static List<String> getReportUrls(String type, String env) {

        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            return defaultConfig.reportUrl(env);
        }

        return configs.get(type).reportUrl(env);
    }

    public static void register(String type, ReportConfig config) {

        // A null config is ignored, so an earlier registration for the type stays; a null type
        // makes ConcurrentHashMap.put throw NullPointerException.
        if (config == null) {
            return;
        }

        configs.put(type, config);
    }

    public static int getReportCount(String type) {
        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            return defaultConfig.reportCount();
        }
        return configs.get(type).reportCount();
    }

    public static JSONObject getJsonHeaderInfo(String type) {
        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            return defaultConfig.reportJsonHeaderInfo();
        }
        return configs.get(type).reportJsonHeaderInfo();
    }

    public static int getFailRepeatCount(String type) {
        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            return defaultConfig.reportFailRepeatCount();
        }
        return configs.get(type).reportFailRepeatCount();
    }

    public static int getFailRepeatBaseTime(String type) {
        int baseTime = 0;
        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            baseTime = defaultConfig.reportFailRepeatBaseTime();
        } else {
            baseTime = configs.get(type).reportFailRepeatBaseTime();
        }
        // Converts seconds to milliseconds, e.g. the default 15 becomes 15000.
        return baseTime * 1000;
    }

    public static boolean getRemoveSwitch2(String type){
        if (TextUtils.isEmpty(type) || (configs.get(type) == null)) {
            return defaultConfig.getRemoveSwitch();
        }
        return configs.get(type).getRemoveSwitch();
    }
}
