/*
 * Collects device identifiers in one lazily built singleton: IMEI and IMSI are read once at
 * construction and only when READ_PHONE_STATE is granted, the Android ID is read on first request,
 * and build fields and the UTDevice id are read on every call. The constructor and getAndroidId
 * need WatchApp.get() to return a usable context. vBizTid is read from "permanent_file", then
 * copied over from "local_data_cache", and generated only when both are empty, so once stored it
 * stays the same across launches.
 */
package com.alipay.watch.common.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alipay.watch.common.app.WatchApp;
import com.alipay.watch.common.utils.PrefUtils;
import com.alipay.watch.common.utils.SystemProperties;
import com.ta.utdid2.device.UTDevice;

import java.lang.reflect.Method;
import java.util.Random;

public class DeviceInfo {

    /**
     * Volatile so that the double-checked locking in createInstance never hands out a partly
     * constructed object.
     */
    private static volatile DeviceInfo mInstance;
    private String ANDROID_ID = "";
    private String mImei;
    private String mImsi;
    private String vBizTid;

    private DeviceInfo() {
        initializeTelephone(WatchApp.get());
        vBizTid = PrefUtils.getString("permanent_file", "virtual_biz_tid", null);
        if (TextUtils.isEmpty(vBizTid)) {
            // This older store is read only as a fallback, and a value found there is copied into
            // "permanent_file" so later launches find it on the first lookup.
            vBizTid = PrefUtils.getString("local_data_cache", "virtual_biz_tid", null);
            if (!TextUtils.isEmpty(vBizTid)) {
                PrefUtils.putString("permanent_file", "virtual_biz_tid", vBizTid);
            }
        }
        if (TextUtils.isEmpty(vBizTid)) {
            vBizTid = this.genVirtualBizTid();
            PrefUtils.putString("permanent_file", "virtual_biz_tid", vBizTid);
        }
    }

    /**
     * The outer check avoids taking the lock once the instance exists, and the inner check stops
     * two racing threads from each building one.
     */
    public static DeviceInfo createInstance() {
        if (mInstance == null) {
            synchronized (DeviceInfo.class) {
                if (mInstance == null) {
                    mInstance = new DeviceInfo();
                }
            }
        }
        return mInstance;
    }

    /**
     * Concatenates the current millis in hex with a number from 1000 to 9999, e.g. millis 255 and
     * a draw of 3321 give "ff4321".
     */
    private String genVirtualBizTid() {
        return String.valueOf(Long.toHexString((System.currentTimeMillis()))) + (1000 + new Random().nextInt(9000));
    }

    /**
     * Falls back to a reflective Build.getString lookup only when SystemProperties yields empty;
     * "unknown" or any exception there yields defaultValue.
     */
    private static String getSysProp(String key, String defaultValue) {
        String value = defaultValue;
        value = SystemProperties.get(key, defaultValue);
        if (TextUtils.isEmpty(value)) {
            Log.d("getSysProperty", "try to get from android.os.Build");
            try {
                Method get = Build.class.getDeclaredMethod("getString",
                    new Class[] { String.class });
                get.setAccessible(true);
                value = (String) get.invoke(null, key);
                if (TextUtils.equals(value, "unknown")) {
                    value = defaultValue;
                }
            } catch (Throwable e) {
                value = defaultValue;
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * On any failure, including a denied permission, mImei and mImsi stay null.
     */
    private void initializeTelephone(Context context) {
        try {
            TelephonyManager t = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
            if (PackageManager.PERMISSION_GRANTED == ContextCompat
                .checkSelfPermission(context, "android.permission.READ_PHONE_STATE")) {
                mImei = t.getDeviceId();
                mImsi = t.getSubscriberId();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The value is cached only once it is non-empty, so a null or empty result or a swallowed
     * exception causes a retry on the next call.
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(ANDROID_ID)) {
            try {
                ANDROID_ID = Settings.Secure.getString(WatchApp.get().getContentResolver(),
                    Settings.System.ANDROID_ID);
            } catch (Throwable e) {
            }
        }
        return ANDROID_ID;
    }

    public String getImei() {
        return mImei;
    }

    public String getImsi() {
        return mImsi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOSType() {
        return "android";
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * Not cached: each call asks UTDevice again.
     */
    public String getmDid() {
        return UTDevice.getUtdid(WatchApp.get());
    }

    public String getvBizTid() {
        return vBizTid;
    }
}
