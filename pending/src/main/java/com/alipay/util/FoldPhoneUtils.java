/*
 * Determines on a background AsyncTask whether the device is a foldable phone and publishes the
 * result in volatile static flags. The optional JSON config can switch checking off and add device
 * models. initFoldPhoneConfig matches Build.MODEL against the configured and built-in models and,
 * when nothing matches, probes device-specific system interfaces. isFoldPhone and getFoldPhoneInfo
 * only read the flags, so until a task sets them they report false and zero.
 */
package com.alipay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.scan.util.BQCSystemUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FoldPhoneUtils {
    public static final String TAG = "FoldPhoneUtils";

    public static volatile boolean enableCheckFoldPhone;
    public static volatile boolean isFoldPhone;
    public static volatile boolean isCheckByInterface;
    public static volatile long initCostTime;


    /**
     * Joins the four flags with underscores in the order: enable, fold, checked by interface,
     * cost. With nothing initialised it yields false_false_false_0.
     */
    public static String getFoldPhoneInfo() {
        return enableCheckFoldPhone + "_" + isFoldPhone + "_" + isCheckByInterface + "_" + initCostTime;
    }

    public static final String KEY_SCAN_FOLD_PHONE_LIST = "key_scan_fold_phone_list";

    /**
     * Reads device_model_list as a comma-separated string and splits it without trimming, so each
     * entry must match Build.MODEL exactly, spaces included. The built-in models are appended even
     * when the config is empty or fails to parse. Duplicates are kept, which contains() tolerates.
     */
    private static List<String> getFoldPhoneList(String config) {
        List<String> ret = new ArrayList<>();
        try {
            String str = null;
            if (!TextUtils.isEmpty(config)) {
                JSONObject json = new JSONObject(config);
                str = json.optString("device_model_list");
            }
            if (!TextUtils.isEmpty(str)) {
                String[] models = str.split(",");
                if (models != null && models.length > 0) {
                    ret.addAll(Arrays.asList(models));
                }
            }
        } catch (Throwable e) {
            MPaasLogger.e(TAG, "getFoldPhoneList json exception: ", e.getMessage());
        }
        // 加上默认值
        ret.add("V2178A");
        ret.add("TAH-AN00");
        ret.add("TET-AN00");
        ret.add("TAH-N29");
        ret.add("TAH-AN00m");
        ret.add("TAH-N29m");
        ret.add("TET-AL00");
        ret.add("TET-AN10");
        ret.add("TET-AN50");
        return ret;
    }

    public static void init(final Context context, final String extInfo) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... objects) {
                initFoldPhoneConfig(context, extInfo);
                return null;
            }
        }.execute();
    }

    private static void initFoldPhoneConfig(Context context, String config) {
        MPaasLogger.d(TAG, "initFoldPhoneConfig: ", config);
        final long start = System.currentTimeMillis();
        // An empty config enables checking. Otherwise checking is on unless support_check is "no"
        // in any letter case, and a missing key also leaves it on because optString returns an
        // empty string. If the JSON fails to parse, the flag keeps its previous value, which is
        // false on the first run.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                String supportCheckStr = json.optString("support_check");
                enableCheckFoldPhone = !("no".equalsIgnoreCase(supportCheckStr));
            } catch (Throwable e) {
                MPaasLogger.e(TAG, "initFoldPhoneConfig support_check json exception: ", e.getMessage());
            }
        } else {
            enableCheckFoldPhone = true;
        }

        // The model list is tried first. Only when the model is not listed do the interface probes
        // run, and isCheckByInterface is set whatever they return. initCostTime is recorded only
        // when these steps finish without throwing.
        if (enableCheckFoldPhone) {
            try {
                List<String> foldPhoneList = getFoldPhoneList(config);
                if (foldPhoneList.contains(Build.MODEL)) {
                    isFoldPhone = true;
                    MPaasLogger.d(TAG, "in fold phone list");
                }
                if (!isFoldPhone) {
                    isFoldPhone = isFoldPhoneByInterface(context);
                    isCheckByInterface = true;
                    MPaasLogger.d(TAG, "is fold phone by interface");
                }
                initCostTime = System.currentTimeMillis() - start;
            } catch (Throwable e) {
                MPaasLogger.e(TAG, "check error: ", e.getMessage());
            }
        }
        MPaasLogger.d(TAG, "enableCheckFoldPhone: ", enableCheckFoldPhone, ", isFoldPhone: ", isFoldPhone,
                ", initCostTime: ", initCostTime);
    }

    /**
     * Returns the cached result only while checking is enabled, so a config with support_check set
     * to no gives false even if isFoldPhone was set by an earlier run.
     */
    public static boolean isFoldPhone() {
        if (enableCheckFoldPhone) {
            return isFoldPhone;
        }
        return false;
    }

    /**
     * Runs at most one probe, the first branch whose condition holds, using reflection, a system
     * property or a package manager system feature, and returns true only on a positive answer.
     * Any exception, such as a missing class or method, is logged and gives false. The two
     * feature-based branches are skipped when context is null.
     */
    private static boolean isFoldPhoneByInterface(Context context) {
        try {
            if (ScanDeviceProperty.isVivoDevice()) {
                Class<?> foldType = Class.forName("android.util.FtDeviceInfo");
                Method getDeviceType = foldType.getMethod("getDeviceType");
                if (getDeviceType == null) {
                    return false;
                }
                Object v = getDeviceType.invoke(null);
                if (v instanceof String) {
                    MPaasLogger.d(TAG, "deviceType: ", v);
                    if ("foldable".equalsIgnoreCase((String) v)) {
                        return true;
                    }
                }
            } else if (ScanDeviceProperty.isXiaomiDevice()) {
                String type = BQCSystemUtil.reflectSystemProperties("persist.sys.muiltdisplay_type");
                MPaasLogger.d(TAG, "muiltdisplay_type: ", type);
                if ("2".equalsIgnoreCase(type)) {
                    return true;
                }
            } else if (ScanDeviceProperty.isHuaweiDevice() && context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null && pm.hasSystemFeature("com.huawei.hardware.sensor.posture")) {
                    MPaasLogger.d(TAG, "com.huawei.hardware.sensor.posture: true");
                    return true;
                }
            } else if (ScanDeviceProperty.isOppo()) {
                Class<?> foldType = Class.forName("com.oplus.content.OplusFeatureConfigManager");
                Method getInstance = foldType.getMethod("getInstance");
                // getInstance is invoked statically and its result is the receiver for hasFeature.
                // A non-Boolean result counts as not foldable.
                Object instance = getInstance.invoke(null);

                Method hasFeature = foldType.getDeclaredMethod("hasFeature", String.class);
                Object v = hasFeature.invoke(instance, "oplus.hardware.type.fold");
                boolean isFold = false;
                if (v instanceof Boolean) {
                    isFold = (boolean) v;
                }
                MPaasLogger.d(TAG, "com.oplus.content.OplusFeatureConfigManager: ", isFold);
                return isFold;
            } else if (ScanDeviceProperty.isHonor() && context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null && pm.hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                    MPaasLogger.d(TAG, "com.hihonor.hardware.sensor.posture: true");
                    return true;
                }
            }
        } catch (Throwable e) {
            MPaasLogger.e(TAG, "isFoldPhoneByInterface exception: ", e.getMessage());
        }
        return false;
    }

}
