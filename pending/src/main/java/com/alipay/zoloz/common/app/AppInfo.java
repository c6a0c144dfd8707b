/*
 * Builds a per-process snapshot of app facts: package name, version name and code, debuggable
 * flag, and the current process name found by matching this pid among running processes. It
 * compares the version name and code with the values kept in the "app_info" preferences, records
 * whether each changed, and stores the new values. Because the stored values are overwritten
 * during construction, only the first AppInfo built after an update or a fresh install sees the
 * changed flags set. createInstance must run before getInstance, which throws otherwise. It also
 * holds a free-form key/value map and a hot patch version string set by callers.
 */
package com.alipay.zoloz.common.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.alipay.zoloz.common.log.ComLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Store app info:
 * <pre>
 * 1. package name
 * 2. version name / version name changed?
 * 3. version code / version code changed?
 * 4. process name
 * 5. main process?
 * </pre>
 */
public class AppInfo {

    private static final String TAG = "AppInfo";

    /**
     * These values persist across process restarts, which is what lets version changes be detected
     * between launches.
     */
    private static final String SP_NAME = "app_info";
    private static final String KEY_APP_VERSION_NAME = "app_version_name";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";

    /**
     * Keys for the extProperty map used by setProperty and getProperty.
     */
    public static final String PROPERTY_KEY_CAMERA_TYPE_LIST = "property_key_camera_type_list";
    public static final String PROPERTY_KEY_FLAVOR = "property_key_flavor";
    public static final String PROPERTY_KEY_BOOT_MODELS = "property_key_boot_models";
    public static final String PROPERTY_KEY_BOOT_MODELS_LAVIDA = "property_key_boot_models_lavida";
    public static final String PROPERTY_KEY_TEMPLATE_MODE = "property_key_template_mode";
    public static final String PROPERTY_KEY_PRE_LOAD_MODEL = "property_key_pre_load_model";

    /**
     * Assigned only by createInstance, without volatile or locking.
     */
    private static AppInfo sInstance;
    private final boolean isDebuggable;
    private final Context applicationContext;
    private final String packageName;
    private final String versionName;
    private final boolean isVersionNameChanged;
    private final long versionCode;
    private final boolean isVersionCodeChanged;
    private final String processName;
    private final boolean isMainProcess;
    private Map<String, Object> extProperty = new HashMap<>();
    private String hotPatchVersion;

    private AppInfo(Context context) {
        // Keeping the application context instead of the caller's avoids holding an Activity for
        // the life of the process.
        applicationContext = context.getApplicationContext();

        // 获取应用的包名
        packageName = applicationContext.getPackageName();

        // 获取应用的版本名称和版本代码
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is expected to succeed, so a failure is made fatal.
            throw new RuntimeException("Failed to getPackageInfo(" + packageName + ", 0)", e);
        }
        // The debuggable bit is tested by masking: flags 0x2 with FLAG_DEBUGGABLE 0x2 gives true,
        // and flags 0x0 gives false.
        isDebuggable = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        versionName = packageInfo.versionName;
        // getLongVersionCode needs API 28 and merges versionCodeMajor into the upper 32 bits.
        versionCode = packageInfo.getLongVersionCode();

        // 获取进程的信息,并和应用的包名进行比较
        boolean isMainProcess = true;
        // Used when the pid is not found or no process list is available, in which case
        // isMainProcess stays true.
        String curProcessName = packageName; // processName默认也设置为包名
        final int myPid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null && !processInfoList.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info.pid == myPid) {
                        curProcessName = info.processName;
                        // For package "com.a", process "com.a:push" is not main, while "com.a" is.
                        isMainProcess = TextUtils.equals(packageName, curProcessName);
                        break;
                    }
                }
            }
        }
        processName = curProcessName;
        this.isMainProcess = isMainProcess;

        // 读取/更新存储的配置
        SharedPreferences spInfo = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = spInfo.edit();

        String storedAppVersionName = spInfo.getString(KEY_APP_VERSION_NAME, null);
        ComLog.d(TAG, "storedAppVersionName=" + storedAppVersionName);
        // On the first run the stored name is null, which differs from any non-null versionName,
        // so a fresh install counts as changed.
        if (!TextUtils.equals(versionName, storedAppVersionName)) {
            isVersionNameChanged = true;
            spEditor.putString(KEY_APP_VERSION_NAME, versionName);
            spEditor.apply();
        } else {
            isVersionNameChanged = false;
        }

        // -1 marks "never stored", so a first run reports the version code as changed.
        long storedAppVersionCode = spInfo.getLong(KEY_APP_VERSION_CODE, -1);
        ComLog.d(TAG, "storedAppVersionCode=" + storedAppVersionCode);
        if (versionCode != storedAppVersionCode) {
            isVersionCodeChanged = true;
            spEditor.putLong(KEY_APP_VERSION_CODE, versionCode);
            spEditor.apply();
        } else {
            isVersionCodeChanged = false;
        }

        ComLog.d(TAG, "new AppInfo() : " + this);
    }

    /**
     * A second call replaces the instance and recomputes the flags against the values just stored,
     * so both changed flags come back false.
     */
    public static void createInstance(Context context) {
        sInstance = new AppInfo(context);
    }

    /**
     * Get singleton instance.<br>
     * Should call {@link AppInfo#createInstance(Context)} in Application.onCreate() firstly.
     *
     * @return singleton instance.
     */
    public static AppInfo getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException("Should call createInstance() in Application.onCreate() firstly.");
        }
    }

    public Context getContext() {
        return applicationContext;
    }

    public String getHotPatchVersion() {
        return hotPatchVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProcessName() {
        return processName;
    }

    /**
     * 应用扩展信息
     *
     * @param key 配置KEY
     *
     * @return 对应的值
     */
    public Object getProperty(String key) {
        // Returns null for an empty key, an unknown key or a key mapped to null.
        Object property = null;
        if (!TextUtils.isEmpty(key)) {
            if (null != extProperty) {
                property = extProperty.get(key);
            }
        }
        return property;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDebuggable() {
        return isDebuggable;
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    /**
     * Matches on ":" plus the name as a suffix: "push" matches "com.a:push" and "com.a:sub:push",
     * but never the main process "com.a".
     */
    public boolean isSpecifiedProcess(String processName) {
        boolean isSpecified = false;
        processName = String.format(":%s", processName);
        if (!TextUtils.isEmpty(this.processName)) {
            isSpecified = this.processName.endsWith(processName);
        }
        return isSpecified;
    }

    public boolean isVersionCodeChanged() {
        return isVersionCodeChanged;
    }

    public boolean isVersionNameChanged() {
        return isVersionNameChanged;
    }

    public void setHotPatchVersion(String hotPatchVersion) {
        this.hotPatchVersion = hotPatchVersion;
    }

    /**
     * An empty key is ignored; an existing key is overwritten, including with null.
     */
    public void setProperty(String key, Object object) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null == extProperty) {
            extProperty = new HashMap<>(2);
        }
        extProperty.put(key, object);
    }

    @Override
    public String toString() {
        // Leaves out the context, the hot patch version and the extension properties.
        return "AppInfo{" +
                "packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", isVersionNameChanged=" + isVersionNameChanged +
                ", versionCode=" + versionCode +
                ", isVersionCodeChanged=" + isVersionCodeChanged +
                ", processName='" + processName + '\'' +
                ", isMainProcess=" + isMainProcess +
                ", isDebuggable=" + isDebuggable +
                '}';
    }
}
