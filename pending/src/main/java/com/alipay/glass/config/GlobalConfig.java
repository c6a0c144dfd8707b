/*
 * Keeps a process-wide configuration store and serves typed lookups from it. It merges settings
 * fetched from the server, a saved copy in config.bin and an optional debug JSON file from
 * external storage. On a glass device init schedules a fetch every 1800 seconds (the first after
 * 20) and loads both files in the background. Each fetch that returns configs goes through
 * updateConfigCenter, which replaces the in-memory map, notifies change callbacks registered per
 * group and key, and rewrites config.bin. Readers call getConfig for one value or getConfigGroup
 * for a merged group, with debug values overriding server ones and values converted to the
 * caller's default type through fastjson. The in-memory map is guarded by its own monitor,
 * callback registrations by the callback map, and file access by the class lock.
 */
package com.alipay.glass.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.rpc.GlobalConfigRpc;
import com.alipay.log.BizLogUtil;
import com.alipay.mobileic.core.model.rpc.WatchGlobalConfigQueryRes;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.GlobalThis;
import com.alipay.util.PrefUtils;
import com.alipay.zoloz.common.utils.FileUtils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GlobalConfig {
    /**
     * Listener for one group and key pair; its generic type argument sets the type that old and
     * new values are cast to before delivery.
     */
    public abstract static class ConfigChangedCallback<T> {
        /**
         * Set by register and read by unregister to find the list that holds this callback.
         */
        String configName;
        String groupName;

        protected abstract void onConfigChanged(T oldValue, T newValue);

        /**
         * Wraps onConfigChanged so a throwing listener is logged and does not stop the remaining
         * listeners in the notification loop of updateConfigCenter.
         */
        void configChanged(T oldValue, T newValue) {
            try {
                onConfigChanged(oldValue, newValue);
            } catch (Throwable e) {
                Log.e("GlobalConfig", e);
            }
        }
    }

    /**
     * Result callback whose codes match what updateConfigCenter returns: 0 on success, -1 for
     * empty input, -2 when zimMode makes it ignore the data, -3 when config.bin cannot be written.
     */
    public static abstract class ConfigCallback {
        public static final int FAILED_STORAGE = -3;
        public static final int INVALID_CONTENT = -1;
        public static final int SUCCESS = 0;
        public static final int VEIFYING_IGNORE_CONFIG = -2;

        public abstract void onResult(int code, String msg);
    }

    private static final String CONFIG_BIN = "config.bin";
    public static final String CONFIG_KEY_VOICETIPS = "voiceTips";
    public static final String GLASS_QUERY_CONFIG_TYPES = "";
    public static final String KEY_BIZLOG_CONFIG = "bizLogUtilConfig";
    public static final String KEY_BIZ_CONFIG_ID = "bizConfigId";
    public static final String KEY_OPEN_WENSYNC = "openWebSync";
    public static final String KEY_SCAN_DETECT_CONFIDENCE_KEY = "scan_detect_confidence_key";
    public static final String KEY_SCAN_DETECT_MAX_FRAME = "scan_detect_max_frame";
    public static final String KEY_SCAN_DEVICE_IMAGE_UPLOAD_ENABLE = "scan_device_image_upload_enable";
    public static final String KEY_SCAN_ENABLEIOTIMAGEENHANCE = "scan_EnableIotImageEnhance";
    public static final String KEY_SCAN_ENABLEIOTIMAGEENHANCE4SIM = "scan_EnableIotImageEnhance4sim";
    public static final String KEY_SCAN_FLOW_DEVICE_MATCH_MAX_COUNT = "scan_device_match_max_count";
    public static final String KEY_SCAN_FLOW_DEVICE_SERIES_ENABLE = "scan_device_series_enable";
    public static final String KEY_SCAN_FLOW_DEVICE_SERIES_MAX_COUNT = "scan_device_seriesd_max_count";
    public static final String KEY_SCAN_FLOW_IMAGE_UPLOAD_ENABLE = "scan_image_upload_enable";
    public static final String KEY_SCAN_FLOW_SERIES_UPLOAD_ENABLE = "scan_series_upload_enable";
    public static final String KEY_SCAN_FLOW_SERIES_UPLOAD_MAX_COUNT = "scan_series_upload_max_count";
    public static final String KEY_SCAN_MAX_ZOOM_VALUE = "scan_max_zoom";
    public static final String KEY_SCAN_TIME_OUT = "scan_timeout";
    public static final String KEY_SERVICE_ID_MAP = "serviceIdMap";
    public static final String KEY_USE_SECURE_SWIPE_DISMISS = "useSecureSwipeDismiss";
    /**
     * Preference file that keeps mLastReqSucTime across restarts, so the fetch throttle still
     * holds after the process dies.
     */
    public static final String PERMANENT_SP_FILE = "permanent_file";
    public static final String TAG = "GlobalConfig";
    public static final String TYPE_BUSINESS = "business";
    public static final String TYPE_HARDWARE = "hardware";
    public static final String TYPE_NETWORK = "network";
    public static final String TYPE_SCAN_BACK_FLOW = "scan_backflow";
    public static final String TYPE_VERIFYIDENTITY = "verifyIdentity";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile GlobalConfig instance;
    private final long CONFIG_REQ_TINTERVAL = 1800;
    /**
     * Current server config keyed by top-level key; values are plain strings or JSONObjects that
     * act as groups. It is also the lock for every read and replacement of its contents.
     */
    private final JSONObject mConfigCenter = new JSONObject();
    /**
     * Registrations keyed by group name, then by config name, each with a list that allows
     * duplicates.
     */
    private final HashMap<String, HashMap<String, List<ConfigChangedCallback<?>>>> configChangedCallbacks = new HashMap();
    /**
     * Highest-priority layer in getConfigGroup when non-null.
     */
    private JSONObject localConfig;
    /**
     * Contents of glass_biz_config.json; readDebugConfig replaces it as a whole, and readers use
     * it without locking through a local copy.
     */
    private JSONObject mDebugConfig;
    /**
     * Set once by init; while it is non-null, a second init does not schedule another loop.
     */
    private ScheduledFuture<?> mLoopFetchFuture = null;
    /**
     * Periodic fetch that reports activity and queries the server. It records the success time
     * only when the response says success, but it hands any non-empty config map to
     * updateConfigCenter even when success is false.
     */
    private Runnable mLoopConfigReqTask = new Runnable() {
        public void run() {
            BizLogUtil.reportActive();
            WatchGlobalConfigQueryRes queryRsp = GlobalConfigRpc.get().queryGlobalConfig("");
            if (queryRsp != null && queryRsp.getConfigs() != null && queryRsp.getConfigs().size() != 0) {
                if (queryRsp.success) {
                    GlobalConfig.this.mLastReqSucTime = System.currentTimeMillis();
                    // Saved so that init can restore it after a restart and triggerFetchConfig can
                    // throttle against it.
                    PrefUtils.putLong(GlobalConfig.PERMANENT_SP_FILE, "mLastReqSucTime", GlobalConfig.this.mLastReqSucTime);
                }
                Map<String, String> configs = queryRsp.getConfigs();
                if (configs != null && configs.size() > 0) {
                    // false is zimMode, so fetched data is applied to memory and saved.
                    GlobalConfig.this.updateConfigCenter(false, configs);
                }
            }
        }
    };
    /**
     * Wall-clock ms of the last successful fetch; 0 means none is known, which makes
     * triggerFetchConfig fetch.
     */
    private long mLastReqSucTime = 0;
    /**
     * Timestamp of the data now in mConfigCenter, either config.bin's modification time or the
     * write time used by updateConfigCenter; readConfigCenter compares against it to skip
     * rereading.
     */
    private long lastModified = 0;
    private long lastModifiedDebugConfig = 0;

    public GlobalConfig() {
    }

    /**
     * Converts a value to targetClazz with fastjson, first directly and then by serializing it to
     * JSON text and converting that text when the first attempt throws or yields null. Returns
     * null for null input or when both attempts fail, and logs the failure with tag.
     */
    private static Object castToJavaBean(Object value, String tag, Class<?> targetClazz) {
        Object targetValue = null;
        if (value != null) {
            try {
                targetValue = TypeUtils.castToJavaBean(value, targetClazz);
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
            if (targetValue == null) {
                try {
                    targetValue = TypeUtils.castToJavaBean(JSON.toJSONString(value), targetClazz);
                } catch (Throwable e2) {
                    Log.w(TAG, e2);
                }
            }
            if (targetValue == null) {
                Log.e(TAG, "castToJavaBean(" + tag + ") : source=" + value + ", source.clazz=[" + value.getClass() + "], target=" + targetValue + ", targetClazz=[" + targetClazz + "].");
            }
        }
        return targetValue;
    }

    /**
     * Copies each entry of configGroup onto the same-named field of defaultConfigGroup, changing
     * that object in place. getDeclaredField finds fields declared in the object's own class, and
     * getField then finds public fields, including inherited ones; keys with no matching field are
     * skipped. A value of the wrong type goes through castToJavaBean and is left unset if
     * conversion fails, so the field keeps its default.
     */
    private static <T> void enrichConfigGroup(Map<String, Object> configGroup, T defaultConfigGroup) {
        if (defaultConfigGroup == null) {
            Log.e(TAG, "enrichConfigGroup() but: null == defaultConfigGroup");
            return;
        }
        Field field;
        Class clazz = defaultConfigGroup.getClass();
        Log.d(TAG, "enrichConfigGroup() start: clazz=" + clazz + ", defaultConfigGroup=" + defaultConfigGroup);
        for (Map.Entry<String, Object> entry : configGroup.entrySet()) {
            String fieldName = (String) entry.getKey();
            Object fieldValue = entry.getValue();
            try {
                field = clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                Log.v(TAG, "NoSuchField[getDeclaredField]: clazz=" + clazz.getName() + ", filedName=" + fieldName + ", value=" + fieldValue);
                field = null;
            }
            if (field == null) {
                try {
                    field = clazz.getField(fieldName);
                } catch (NoSuchFieldException e2) {
                    Log.w(TAG, "NoSuchField[getField]: clazz=" + clazz.getName() + ", filedName=" + fieldName + ", value=" + fieldValue);
                }
            }
            if (field != null) {
                // Needed to write private or otherwise non-public fields found by
                // getDeclaredField.
                field.setAccessible(true);
                Class<?> fieldClazz = field.getType();
                if (!fieldClazz.isAssignableFrom(fieldValue.getClass())) {
                    fieldValue = castToJavaBean(fieldValue, fieldName, fieldClazz);
                }
                if (fieldValue != null) {
                    try {
                        field.set(defaultConfigGroup, fieldValue);
                    } catch (IllegalAccessException e3) {
                        Log.w(TAG, e3);
                    }
                }
            }
        }
        Log.d(TAG, "enrichConfigGroup() end: defaultConfigGroup=" + defaultConfigGroup);
    }

    /**
     * Null-safe equality: two nulls are equal, while a null and a non-null are not.
     */
    private static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Lazy singleton with double-checked locking; the public constructor still allows other
     * instances, which share no state with this one.
     */
    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Loads config.bin into mConfigCenter and returns true only when content was parsed and
     * swapped in. The file holds the raw string map that updateConfigCenter wrote, so group values
     * come back as JSON text rather than parsed objects.
     */
    private boolean readConfigCenter() {
        File configFile = new File(GlobalThis.context.getFilesDir(), "config.bin");
        if (!configFile.exists()) {
            Log.w(TAG, "configFile : " + configFile + ", not exists.");
            return false;
        }
        long fileLastModified = configFile.lastModified();
        // Equal times mean memory already holds this file, for example right after
        // updateConfigCenter wrote it and set its modification time to the same value.
        if (this.lastModified == fileLastModified) {
            Log.d(TAG, "lastModified[" + AndroidCameraUtil.formatTime(fileLastModified, "MM-dd-HH_mm_ss_SSS") + "], ignore.");
            return false;
        } else {
            String fileContent = "";
            Log.d(TAG, "read " + configFile + " start.");
            long start = System.currentTimeMillis();
            long readEnd;
            // The class lock serializes this read with the write in updateConfigCenter, so a
            // half-written file is not read.
            synchronized (GlobalConfig.class) {
                try {
                    fileContent = FileUtils.readFile(configFile.getAbsolutePath());
                } catch (Throwable e) {
                    Log.w(TAG, e);
                } finally {
                    readEnd = System.currentTimeMillis();
                    Log.d(TAG, "read " + configFile + " end. cost " + (readEnd - start) + " ms.");
                }
            }
            JSONObject mapStringString = null;
            if (!TextUtils.isEmpty(fileContent)) {
                try {
                    mapStringString = JSON.parseObject(fileContent);
                } catch (Throwable th2) {
                    Log.w(TAG, "encounter exception: fileContent=" + fileContent);
                }
            }
            boolean isParsedContent = false;
            // Empty or unparseable content leaves memory and lastModified unchanged, so a later
            // call tries the file again.
            if (mapStringString != null) {
                synchronized (this.mConfigCenter) {
                    this.mConfigCenter.clear();
                    this.mConfigCenter.putAll(mapStringString);
                    // Updated inside the same lock as the map, so the timestamp always matches the
                    // contents.
                    this.lastModified = fileLastModified;
                }
                isParsedContent = true;
            }
            Log.d(TAG, "readConfigCenter() cost " + (System.currentTimeMillis() - readEnd) + " ms, : configCenter=" + mapStringString);
            return isParsedContent;
        }
    }

    /**
     * Loads optional overrides from glass_biz_config.json in the app's external files directory; a
     * missing directory or an unreadable file leaves mDebugConfig as it was.
     */
    private void readDebugConfig() {
        Log.i(TAG, "readDebugConfig begin");
        FileInputStream fis = null;
        File cacheDir = GlobalThis.context.getExternalFilesDir(null);
        if (cacheDir == null || !cacheDir.exists()) {
            Log.w(TAG, "sdcard = " + cacheDir + ", not exists.");
            return;
        }
        File srfDir = new File(cacheDir, "glass_biz_config.json");
        if (srfDir.exists() && srfDir.canRead()) {
            Log.d(TAG, "read " + srfDir + " start.");
            long start = System.currentTimeMillis();
            try {
                fis = new FileInputStream(srfDir);
                // mDebugConfig is assigned only after parsing succeeds, so a parse error keeps the
                // previous overrides.
                this.mDebugConfig = JSON.parseObject(FileUtils.readFile(srfDir.getAbsolutePath()));
            } catch (Throwable e2) {
                Log.w(TAG, e2);
            } finally {
                Log.d(TAG, "read " + srfDir + " end. cost " + (System.currentTimeMillis() - start) + " ms.");
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.w(TAG, e);
                    }
                }
            }
        } else {
            Log.i(TAG, "debug configFile : " + srfDir + ", not exist or can't read.");
        }
    }

    /**
     * Looks up configName and returns it as the default's class, or returns the default when the
     * value is missing or cannot be converted. The server map is checked first by root key, then
     * inside the named group; debug config then overrides by root key, or by group entry only when
     * it has no root key. Example: server {"g":{"k":"1"}}, debug {"k":"2"} and default "0" give
     * "2" from debugConfig_root.
     */
    public <T> T getConfig(String configGroupName, String configName, T defaultValue) {
        // An empty name returns the default before the null check, so a null default is rejected
        // only for real lookups.
        if (TextUtils.isEmpty(configName)) {
            Log.d(TAG, "getConfig(configGroupName=" + configGroupName + ", configName=" + configName + ", defaultValue=" + defaultValue + ", obj=null, from=defaultValue, retValue=" + defaultValue);
            return defaultValue;
        }
        if (defaultValue == null) {
            // The default's runtime class is the conversion target, so the default must be
            // non-null.
            throw new IllegalArgumentException("defaultValue can't be null.");
        }
        boolean hasGroup = !TextUtils.isEmpty(configGroupName);
        String from = null;
        Object obj = null;
        synchronized (this.mConfigCenter) {
            JSONObject configCenter;
            // Root keys win over group keys: the group is consulted only when no non-null root
            // value was found.
            if (!this.mConfigCenter.isEmpty()) {
                if (this.mConfigCenter.containsKey(configName)) {
                    obj = this.mConfigCenter.get(configName);
                    if (obj != null) {
                        from = "configCenter_root";
                    }
                }
                configCenter = this.mConfigCenter;
            } else {
                configCenter = null;
            }
            JSONObject groupJsonO;
            if (obj == null && configCenter != null && !configCenter.isEmpty() && hasGroup) {
                groupJsonO = configCenter.getJSONObject(configGroupName);
                if (groupJsonO != null && !groupJsonO.isEmpty()) {
                    obj = groupJsonO.get(configName);
                    if (obj != null) {
                        from = "configCenter_" + configGroupName;
                    }
                }
            }
        }
        // Read once into a local so a concurrent readDebugConfig cannot swap it in the middle of a
        // lookup.
        JSONObject debugConfig = this.mDebugConfig;
        if (debugConfig != null && !debugConfig.isEmpty()) {
            // containsKey, not a null check, decides this branch, so any root entry in debug
            // config stops the group lookup in debug config.
            if (debugConfig.containsKey(configName)) {
                obj = debugConfig.get(configName);
                if (obj != null) {
                    from = "debugConfig_root";
                }
            } else if (hasGroup) {
                JSONObject groupJsonO = debugConfig.getJSONObject(configGroupName);
                if (groupJsonO != null && !groupJsonO.isEmpty()) {
                    Object debugObj = groupJsonO.get(configName);
                    if (debugObj != null) {
                        obj = debugObj;
                        from = "debugConfig";
                    }
                }
            }
        }
        Object retValue = defaultValue;
        if (obj == null) {
            from = "defaultValue";
        } else {
            Class<?> clazz = defaultValue.getClass();
            // A value already of the default's class or a subclass is returned as is; any other
            // value goes through castToJavaBean, for example a stored string turned into the
            // default's numeric type when fastjson can convert it.
            if (clazz.isAssignableFrom(obj.getClass())) {
                retValue = obj;
            } else {
                retValue = castToJavaBean(obj, configName, clazz);
                if (retValue == null) {
                    Log.e(TAG, new RuntimeException("Failed to cast " + obj + " to Type: " + clazz));
                    from = "defaultValue";
                    retValue = defaultValue;
                }
            }
        }
        Log.d(TAG, "getConfig(configGroupName=" + configGroupName + ", configName=" + configName + ", defaultValue=" + defaultValue + ", obj=" + obj + ", from=" + from + ", retValue=" + retValue);
        return (T) retValue;
    }

    /**
     * Builds a fresh map of one group's entries by layering server, debug and local config in that
     * order, so later layers override equal keys. Example: server {a:1,b:2} and debug {b:3} give
     * {a:1,b:3}. Returns an empty map for an empty name or when no layer has the group.
     */
    public Map<String, Object> getConfigGroup(String configGroupName) {
        Map<String, Object> configGroup = new HashMap();
        if (TextUtils.isEmpty(configGroupName)) {
            return configGroup;
        }
        StringBuilder fromTag = new StringBuilder("[");
        JSONObject configCenter_cpy = null;
        synchronized (this.mConfigCenter) {
            if (!this.mConfigCenter.isEmpty()) {
                // Copies under the lock so the merge below runs without holding it while
                // updateConfigCenter may replace the contents.
                configCenter_cpy = (JSONObject) this.mConfigCenter.clone();
            }
        }
        if (configCenter_cpy != null && !configCenter_cpy.isEmpty()) {
            JSONObject groupJsonO = configCenter_cpy.getJSONObject(configGroupName);
            if (groupJsonO != null && !groupJsonO.isEmpty()) {
                configGroup.putAll(groupJsonO);
                if (fromTag.length() > 1) {
                    fromTag.append(" < ");
                }
            }
        }
        JSONObject debugConfig_cpy = this.mDebugConfig;
        if (debugConfig_cpy != null && !debugConfig_cpy.isEmpty()) {
            JSONObject groupJsonO = debugConfig_cpy.getJSONObject(configGroupName);
            if (groupJsonO != null && !groupJsonO.isEmpty()) {
                configGroup.putAll(groupJsonO);
                if (fromTag.length() > 1) {
                    fromTag.append(" < ");
                }
                fromTag.append("debugConfig");
            }
        }
        JSONObject localConfig_cpy = this.localConfig;
        if (!(localConfig_cpy == null || localConfig_cpy.isEmpty())) {
            JSONObject groupJsonO = localConfig_cpy.getJSONObject(configGroupName);
            if (groupJsonO != null && !groupJsonO.isEmpty()) {
                configGroup.putAll(groupJsonO);
                if (fromTag.length() > 1) {
                    fromTag.append(" < ");
                }
                fromTag.append("localConfig");
            }
        }
        Log.d(TAG, "getConfigGroup(" + configGroupName + ") zimMode=" + ", from=" + fromTag.append("]") + ", configGroup=[" + TextUtils.join(",", configGroup.entrySet()) + "]");
        return configGroup;
    }

    /**
     * Fills the caller's object from the merged group and returns that same object; reflection
     * errors are logged and leave the fields that were already set.
     */
    public <T> T getConfigGroup(String configGroupName, T defaultConfigGroup) {
        Map<String, Object> configGroup = getConfigGroup(configGroupName);
        try {
            enrichConfigGroup(configGroup, defaultConfigGroup);
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        return defaultConfigGroup;
    }

    /**
     * Only glass devices fetch config; on other devices init starts nothing and reads no file. The
     * RPC parameters are updated on every call, but the loop and the background reads start only
     * once.
     */
    public void init(GlassMetaInfo metaInfo, Map<String, Object> userInfo) {
        if (metaInfo.isGlass()) {
            GlobalConfigRpc.get().updateParam(metaInfo, userInfo);
            if (this.mLoopFetchFuture == null) {
                // Restored before the loop starts so triggerFetchConfig sees the last success from
                // a previous run.
                this.mLastReqSucTime = PrefUtils.getLong(PERMANENT_SP_FILE, "mLastReqSucTime", 0);
                Log.i(TAG, "start mLoopConfigReqTask GLASS_QUERY_CONFIG_TYPES=" + GLASS_QUERY_CONFIG_TYPES);
                // First fetch after 20 seconds, then one every 1800 seconds (30 minutes).
                this.mLoopFetchFuture = ThreadUtils.scheduleAtFixedRate(this.mLoopConfigReqTask, TAG, 20, 1800, TimeUnit.SECONDS);
                // File reads run off the caller's thread, with config.bin read first and then the
                // debug file.
                ThreadUtils.execute(new Runnable() {
                    public void run() {
                        long start = System.currentTimeMillis();
                        GlobalConfig.this.readConfigCenter();
                        long readConfigCenterCost = System.currentTimeMillis() - start;
                        start = System.currentTimeMillis();
                        GlobalConfig.this.readDebugConfig();
                        Log.i(GlobalConfig.TAG, "readConfigCenter cost " + readConfigCenterCost + " ms., readDebugConfig cost " + (System.currentTimeMillis() - start) + "ms.");
                    }
                }, "configService");
                return;
            }
            return;
        }
        Log.i(TAG, "GlobalConfigRpc should not start on phone!");
    }

    /**
     * Adds a listener for one group and key; a callback added more than once is notified once per
     * registration. The names are stored on the callback, so registering it under a second pair
     * overwrites them and unregister then finds only the last pair.
     */
    public void register(String configGroupName, String configName, ConfigChangedCallback<?> configChangedCallback) {
        synchronized (this.configChangedCallbacks) {
            HashMap<String, List<ConfigChangedCallback<?>>> groupMap = (HashMap) this.configChangedCallbacks.get(configGroupName);
            if (groupMap == null) {
                groupMap = new HashMap();
                this.configChangedCallbacks.put(configGroupName, groupMap);
            }
            List<ConfigChangedCallback<?>> listeners = (List) groupMap.get(configName);
            if (listeners == null) {
                listeners = new ArrayList();
                groupMap.put(configName, listeners);
            }
            listeners.add(configChangedCallback);
        }
        configChangedCallback.groupName = configGroupName;
        configChangedCallback.configName = configName;
    }

    /**
     * Fetches outside the schedule when the last success is at least 1810 seconds old, just past
     * the 1800-second loop period. Example: a last success 1900 s ago triggers a fetch after 5
     * seconds, 1000 s ago does nothing, and a zero time always triggers one.
     */
    public void triggerFetchConfig() {
        long diff = (System.currentTimeMillis() - this.mLastReqSucTime) / 1000;
        if (diff >= 1810) {
            Log.i(TAG, "triggerFetchConfig diff last success reqConfig=" + diff + "s.");
            ThreadUtils.executeDelayed(new Runnable() {
                public void run() {
                    GlobalConfig.this.mLoopConfigReqTask.run();
                }
            }, TAG, TimeUnit.SECONDS.toMillis(5));
        }
    }

    /**
     * Removes one registration of the callback from the pair it was last registered under; unknown
     * callbacks are ignored. Emptied lists and group maps are kept.
     */
    public void unregister(ConfigChangedCallback<?> configChangedCallback) {
        synchronized (this.configChangedCallbacks) {
            HashMap<String, List<ConfigChangedCallback<?>>> groupMap = (HashMap) this.configChangedCallbacks.get(configChangedCallback.groupName);
            if (groupMap != null && !groupMap.isEmpty()) {
                List<ConfigChangedCallback<?>> listeners = (List) groupMap.get(configChangedCallback.configName);
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.remove(configChangedCallback);
                }
            }
        }
    }

    /**
     * Replaces the server map with data, notifies listeners whose values changed, saves data to
     * config.bin and returns one of the ConfigCallback codes. With zimMode set, memory and
     * listeners are left untouched and -2 is returned, but data is still written to the file.
     */
    public int updateConfigCenter(boolean zimMode, Map<String, String> data) {
        JSONObject oldConfigCenter_cpy;
        int retCode = 0;
        // One timestamp serves as both lastModified and the file's modification time, so
        // readConfigCenter recognizes its own write.
        long modifyTime = System.currentTimeMillis();
        if (data == null || data.size() == 0) {
            Log.w(TAG, "updateConfigCenter but mapStringString null");
            return -1;
        }
        String info;
        if (zimMode) {
            info = "isVerify, ignore config";
            retCode = -2;
        } else {
            Log.d(TAG, "parse data[] start.");
            long start = System.currentTimeMillis();
            JSONObject configCenter = new JSONObject();
            if (data.entrySet() != null) {
                for (Map.Entry<String, String> e : data.entrySet()) {
                    // Keys and values are trimmed for the checks, but the original untrimmed key
                    // is the one stored.
                    String key = ((String) e.getKey()).trim();
                    String v = e.getValue() == null ? "" : ((String) e.getValue()).trim();
                    // The service-id map is only logged and never enters mConfigCenter, though it
                    // is still written to config.bin with the rest of data.
                    if (TextUtils.equals(key, KEY_SERVICE_ID_MAP)) {
                        Log.d(TAG, "updateConfigCenter() : jsonServiceIdMap=" + JSON.parseObject(v));
                    } else if (!v.isEmpty() && v.charAt(0) == '{') {
                        configCenter.put((String) e.getKey(), JSON.parseObject(v));
                    } else {
                        configCenter.put((String) e.getKey(), v);
                    }
                }
            }
            synchronized (this.mConfigCenter) {
                // The copy taken before clearing supplies the old values for change detection.
                oldConfigCenter_cpy = (JSONObject) this.mConfigCenter.clone();
                this.mConfigCenter.clear();
                this.mConfigCenter.putAll(configCenter);
                this.lastModified = modifyTime;
            }
            long mid = System.currentTimeMillis();
            Log.d(TAG, "updateConfigCenter(to memory) cost " + (mid - start) + " ms. configCenter=" + configCenter);
            // Only keys inside groups are compared, so root-level keys never trigger callbacks.
            // Listeners run on this thread while the registration lock is held.
            synchronized (this.configChangedCallbacks) {
                for (Map.Entry<String, HashMap<String, List<ConfigChangedCallback<?>>>> groupEntry : this.configChangedCallbacks.entrySet()) {
                    String groupName = (String) groupEntry.getKey();
                    for (Map.Entry<String, List<ConfigChangedCallback<?>>> configCallback : groupEntry.getValue().entrySet()) {
                        String configName = (String) configCallback.getKey();
                        List<ConfigChangedCallback<?>> listeners = (List) configCallback.getValue();
                        if (listeners != null && !listeners.isEmpty()) {
                            Object oldValue = null;
                            if (oldConfigCenter_cpy != null) {
                                JSONObject group = oldConfigCenter_cpy.getJSONObject(groupName);
                                if (!(group == null || group.isEmpty())) {
                                    oldValue = group.get(configName);
                                }
                            }
                            JSONObject newerGroup = configCenter.getJSONObject(groupName);
                            Object newValue = null;
                            if (!(newerGroup == null || newerGroup.isEmpty())) {
                                newValue = newerGroup.get(configName);
                            }
                            // A reference check comes first; values that differ by reference are
                            // then converted to each listener's type and compared with equals, so
                            // a listener fires only when the converted values differ.
                            if (oldValue != newValue) {
                                // The cast below requires each listener's class to extend
                                // ConfigChangedCallback directly with a concrete type argument, as
                                // an anonymous subclass does.
                                for (ConfigChangedCallback listener : listeners) {
                                    // the callback's generic type argument decides the target type of both values
                                    Class<?> clazz = (Class) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                                    // A missing value stays null rather than being converted, so
                                    // adding or removing a key reports null on that side.
                                    Object oldTargetValue = oldValue == null ? null : castToJavaBean(oldValue, configName, clazz);
                                    Object newTargetValue = newValue == null ? null : castToJavaBean(newValue, configName, clazz);
                                    if (!equals(oldTargetValue, newTargetValue)) {
                                        Log.i(TAG, "configChanged(" + groupName + ", " + configName + ") class=" + clazz + ": oldValue=" + oldValue + ", newValue=" + newValue);
                                        listener.configChanged(oldTargetValue, newTargetValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Log.d(TAG, "updateConfigCenter() : configChanged() cost " + (System.currentTimeMillis() - mid) + " ms.");
            info = "success";
        }
        File configFile = new File(GlobalThis.context.getFilesDir(), "config.bin");
        Log.d(TAG, "write " + configFile + " start.");
        long writeStart = System.currentTimeMillis();
        // Same lock as the read in readConfigCenter, keeping readers off a partly written file.
        synchronized (GlobalConfig.class) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(configFile);
                // The raw string map is saved, not the parsed form, and getBytes uses the platform
                // default charset.
                fos.write(JSON.toJSONString((Map) data).getBytes());
                // Setting the modification time to modifyTime lets readConfigCenter skip this
                // file; if setting it fails, the next read parses the file again.
                boolean setLastModifiedSuccess = configFile.setLastModified(modifyTime);
                Log.d(TAG, "write " + configFile + " end. lastModified=" + AndroidCameraUtil.formatTime(modifyTime, "MM-dd-HH_mm_ss_SSS") + ", setLastModified=" + setLastModifiedSuccess + ", cost " + (System.currentTimeMillis() - writeStart) + " ms.");
            } catch (Throwable e3) {
                Log.w(TAG, e3);
                info = "save config bin failed";
                Log.d(TAG, "write " + configFile + " end. lastModified=" + AndroidCameraUtil.formatTime(modifyTime, "MM-dd-HH_mm_ss_SSS") + ", setLastModified=" + false + ", cost " + (System.currentTimeMillis() - writeStart) + " ms.");
                // A write failure replaces the earlier code with -3, but the in-memory update and
                // callbacks have already happened.
                retCode = -3;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e2) {
                        Log.w(TAG, e2);
                    }
                }
            }
        }
        Log.i(TAG, "updateConfigCenter=" + info);
        return retCode;
    }
}
