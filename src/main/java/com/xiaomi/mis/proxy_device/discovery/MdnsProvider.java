/*
 * Wraps the native mDNS library for the _mis._tcp.local service. It advertises this device with
 * TXT records built from MisAdvData, browses for peers, and turns native query, goodbye and status
 * callbacks into IAdvertisingCallback and IDiscoveryCallback events. One instance exists per
 * process, and every public operation first runs isInit, which retries native init if an earlier
 * attempt failed. Discovery listeners live in discoveryCallbackMap keyed by intent and share one
 * native query, which is started by each startQuery and stopped only when the last key is removed.
 * Discovery events are posted to the Handler given at first construction, while advertising status
 * arrives on the native callback thread.
 */
package com.xiaomi.mis.proxy_device.discovery;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mis.sdk_common.IpUtils;
import com.xiaomi.mis.sdk_common.logger.MisLogger;
import com.xiaomi.mis.system_wrapper.MdnsLib;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MdnsProvider implements MdnsLib.mdns_callback{

    private static final String SERVICE_TYPE = "_mis._tcp.local";
    private static final int SERVICE_PORT = 5353;

    private static final String NO_INTENT = "no_intent";
    private static final String TAG = "MdnsProvider";
    /**
     * Set only by init from the native return code and cleared by unInit; isInit reads it without
     * taking the lock.
     */
    private volatile boolean initFlag = false;
    /**
     * Start time of the current query in milliseconds. Zero means the first-find latency has
     * already been logged or no query is running.
     */
    private volatile long firstExpend = 0;
    /**
     * Last instance name that was registered or updated successfully. unregisterService keeps it
     * so it can still remove that instance after the device name changes.
     */
    private volatile String preServiceInstance = "";
    private volatile IAdvertisingCallback advertisingCallback = null;
    /**
     * Maps an intent key to its listener. It is null whenever no query is running, so readers
     * null-check it or take a local copy before use.
     */
    private volatile ConcurrentHashMap<String, IDiscoveryCallback> discoveryCallbackMap = null;
    private final Handler mHandler;

    private volatile static MdnsProvider mInstance;

    private MdnsProvider(@NonNull Handler handler) {
        this.mHandler = handler;
    }

    /**
     * The handler is captured only by the call that creates the instance; handlers passed on later
     * calls are ignored.
     */
    public synchronized static MdnsProvider getInstance(@NonNull Handler handler) {
        if (mInstance == null) {
            synchronized (MdnsProvider.class) {
                if (mInstance == null) {
                    mInstance = new MdnsProvider(handler);
                }
            }
        }
        return mInstance;
    }

    /**
     * Lazy retry: every public operation calls native init again for as long as no init has
     * returned 0.
     */
    private boolean isInit() {
        if (!initFlag) {
            MisLogger.w(TAG, "retry init");
            init();
        }
        return initFlag;
    }

    /**
     * 初始化MDNS
     */
    public int init() {
        synchronized (this) {
            MisLogger.d(TAG, "init");
            int ret = MdnsLib.mdns_init();
            // Only a native result of 0 counts as initialised. Any other code leaves the provider
            // uninitialised and is passed back to the caller.
            initFlag = (ret == 0);
            return ret;
        }
    }

    /**
     * 反初始化MDNS
     */
    public int unInit() {
        synchronized  (this) {
            MisLogger.d(TAG, "unInit");
            int ret = MdnsLib.mdns_uninit();
            initFlag = false;
            return ret;
        }
    }

    /**
     * 登记MDNS服务。
     *
     * @param deviceName 设备名称
     * @return 0代表成功
     */
    public int registerService(@Nullable byte[][] signature, @NonNull String deviceName,
                               MisAdvData advData, IAdvertisingCallback advertisingCallback) {
        MisLogger.d(TAG, "registerService enter :");
        MisLogger.d(TAG, "deviceID : " + deviceName);
        MisLogger.d(TAG, "deviceName : " + (advData == null ? "null" : advData.getDeviceName()));

        if (!isInit()) {
            return -1;
        }
        int ret;
        // For a device name "abc", the instance is "abc._mis._tcp.local" and the host is
        // "abc.local".
        String serviceInstance = deviceName + "." + SERVICE_TYPE;
        String serviceHost = deviceName + ".local";
        // Returns null when advData, its name or its id is null, which aborts registration with
        // -1.
        Map<String, String> advMap = MisAdvData.encodeAdvData(advData);
        if (advMap == null || advMap.isEmpty()) {
            return -1;
        }
        // Each map entry becomes one UTF-8 "key=value" TXT string, in the map's insertion order,
        // for example "dev_type=0".
        byte[][] txt = new byte[advMap.size()][];
        int i = 0;
        // 取出Map中的值保存到数组中
        for (Map.Entry<String, String> entry : advMap.entrySet()) {
            StringBuilder txtRecord = new StringBuilder();
            txtRecord.append(entry.getKey()).append("=").append(entry.getValue());
            txt[i++] = txtRecord.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (i <= 0) {
            return -1;
        }

        MisLogger.d(TAG, "before invoke registerService " + serviceInstance);
        ret = MdnsLib.mdns_register_service(signature, serviceInstance, SERVICE_TYPE, SERVICE_PORT, serviceHost, txt, this);
        MisLogger.d(TAG, "registerService: exit with " + ret);
        // The name and callback are remembered only on success, so a failed registration keeps the
        // earlier advertisement state.
        if (ret == 0) {
            preServiceInstance = serviceInstance;
            this.advertisingCallback = advertisingCallback;
        }
        return ret;
    }

    /**
     * 注销MDNS服务。
     *
     * @param deviceName 设备名称
     * @return 0代表成功
     */
    public int unregisterService(@NonNull String deviceName) {
        MisLogger.d(TAG, "unregisterService enter :");
        MisLogger.d(TAG, "deviceID : " + deviceName);

        if (!isInit()) {
            return -1;
        }
        String serviceInstance = deviceName + "." + SERVICE_TYPE;
        MisLogger.d(TAG, "before invoke unregisterService " + serviceInstance);
        int ret = MdnsLib.mdns_unregister_service(serviceInstance, SERVICE_TYPE);
        MisLogger.d(TAG, "unregisterService: exit with " + ret);
        // Fallback when the current name fails: retry with the last registered name if it is
        // non-empty and differs, for example registered as "old" and now called with "new".
        if (ret != 0 && !TextUtils.isEmpty(preServiceInstance) && !serviceInstance.equals(preServiceInstance)){
            MisLogger.d(TAG, "instance name changed, use old name to unregisterService" + preServiceInstance);
            ret = MdnsLib.mdns_unregister_service(preServiceInstance, SERVICE_TYPE);
            MisLogger.d(TAG, "unregisterService use old name: exit with " + ret);
        }
        // State is cleared whatever the native result, so a later call cannot retry the old name.
        preServiceInstance = "";
        advertisingCallback = null;
        return ret;
    }

    /**
     * 更新MDNS服务。
     *
     * @param deviceName 设备名称
     * @param advData 广播Data
     * @return 0代表成功
     */
    public int updateService(@NonNull String deviceName, MisAdvData advData) {
        MisLogger.d(TAG, "updateService enter :");
        MisLogger.d(TAG, "deviceID : " + deviceName);
        MisLogger.d(TAG, "deviceName : " + (advData == null ? "null" : advData.getDeviceName()));

        if (!isInit()) {
            return -1;
        }
        int ret = -1;
        String serviceInstance = deviceName + "." + SERVICE_TYPE;
        Map<String, String> advMap = MisAdvData.encodeAdvData(advData);
        if (advMap == null || advMap.isEmpty()) {
            return -1;
        }
        // 取出Map中的值保存到数组中
        byte[][] txt = new byte[advMap.size()][];
        int i = 0;
        for (Map.Entry<String, String> entry : advMap.entrySet()) {
            StringBuilder txtRecord = new StringBuilder();
            txtRecord.append(entry.getKey()).append("=").append(entry.getValue());
            txt[i++] = txtRecord.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (i <= 0) {
            return -1;
        }

        MisLogger.d(TAG, "before invoke updateService " + serviceInstance);
        // Passes only the instance, the type and the new TXT records; no host or port is sent.
        ret = MdnsLib.mdns_update_service(serviceInstance, SERVICE_TYPE, txt);
        MisLogger.d(TAG, "updateService: exit with " + ret);
        if (ret == 0) {
            // On success the remembered name is refreshed, so unregisterService can fall back to
            // this instance.
            preServiceInstance = serviceInstance;
        }
        return ret;
    }

    /**
     * 获取发现的mdns。
     *
     * @return 0成功
     */
    public int startQuery(@NonNull String intent, IDiscoveryCallback discoveryCallback) {
        MisLogger.d(TAG, "startQuery: enter");
        if (intent == null || discoveryCallback == null) {
            MisLogger.e(TAG, "intent or callback is null");
            return -1;
        }

        if (!isInit()) {
            return -1;
        }

        int ret;
        MisLogger.d(TAG, "before invoke startQuery " + SERVICE_TYPE);
        // The native query is started on every call, even when other intents already share a
        // running query.
        ret = MdnsLib.mdns_start_query(null, SERVICE_TYPE, 12, 0, this);
        MisLogger.d(TAG, "startQuery: exit with " + ret);
        if (ret == 0) {
            // Reset on each successful start. onQuery logs the time taken to find the first device
            // and then clears this value.
            firstExpend = System.currentTimeMillis();
            // Creates the map under the instance lock if it does not exist yet; a repeated intent
            // replaces its earlier listener.
            synchronized (this) {
                if (discoveryCallbackMap == null) {
                    discoveryCallbackMap = new ConcurrentHashMap<>();
                }
                discoveryCallbackMap.put(intent, discoveryCallback);
            }
            MisLogger.d(TAG, "add intent " + intent);
        }
        return ret;
    }

    /**
     * 停止上次调用的回调。
     *
     * @return 0成功
     */
    public int stopQuery(@NonNull String intent) {
        MisLogger.d(TAG, "stopQuery: enter");
        int ret = -1;
        if (intent == null) {
            MisLogger.e(TAG, "intent is null");
            return ret;
        }

        if (!isInit()) {
            return -1;
        }

        // An unknown intent is only logged; the query can still stop below if no listener remains.
        if (discoveryCallbackMap != null && discoveryCallbackMap.containsKey(intent)) {
            discoveryCallbackMap.remove(intent);
            MisLogger.d(TAG, "remove intent " + intent);
        } else {
            MisLogger.w(TAG, "not exist intent " + intent);
        }

        // The native query stops only when the last listener leaves. While other intents remain,
        // the method returns -1 without calling native code.
        if (discoveryCallbackMap == null || discoveryCallbackMap.isEmpty()) {
            MisLogger.d(TAG, "before invoke stopQuery " + SERVICE_TYPE);
            // Passes 12, cast to char, matching the value startQuery gave the native query.
            ret = MdnsLib.mdns_stop_query(SERVICE_TYPE, (char) 12);
            MisLogger.d(TAG, "stopQuery: exit with " + ret);
            firstExpend = 0;
            discoveryCallbackMap = null;
        }
        return ret;
    }

    /**
     * 获取发现的mdns。
     *
     * @return 0成功
     */
    public int startQuery(IDiscoveryCallback discoveryCallback) {
        // A NO_INTENT listener receives every device found, whatever intents that device
        // advertises.
        return startQuery(NO_INTENT, discoveryCallback);
    }

    /**
     * 停止上次调用的回调。
     *
     * @return 0成功
     */
    public int stopQuery() {
        return stopQuery(NO_INTENT);
    }

    @Override
    public void onQuery(int jobId, @NonNull String serviceName, @Nullable MdnsLib.mdns_rs_service[] services) {
        // Results for other service types are ignored, as are results that arrive while no
        // listener is registered.
        if (!TextUtils.equals(serviceName, SERVICE_TYPE)) {
            MisLogger.w(TAG, "onQuery, queryName not match：" + serviceName);
            return;
        }
        if (discoveryCallbackMap == null || discoveryCallbackMap.isEmpty()) {
            MisLogger.e(TAG, "onQuery, user discoveryCallback is null");
            return;
        }

        if (services != null && services.length > 0) {
            for (int j = 0; j < services.length; j++) {
                Map<String, String> advMap = new HashMap<>();
                // Services without an IPv4 address or without TXT records are skipped without
                // logging.
                if (services[j].ipv4 != null && services[j].txt != null && services[j].txt.length > 0) {
                    for (int i = 0; i < services[j].txt.length; i++) {
                        // Bytes are decoded with the platform default charset and split at the
                        // first '='. So "intents=a,b" gives key "intents" and value "a,b"; a
                        // record with no '=', or one starting with it, is logged and dropped.
                        String oneTxtRecord = new String(services[j].txt[i]);
                        int index = oneTxtRecord.indexOf("=");
                        if (index > 0) {
                            advMap.put(oneTxtRecord.substring(0, index), oneTxtRecord.substring(index + 1));
                        } else {
                            MisLogger.e(TAG, "invalid txt: " + oneTxtRecord);
                        }
                    }
                    // Only the first usable service after a query starts logs its latency, because
                    // firstExpend is reset to zero here.
                    if (firstExpend > 0) {
                        long expend = System.currentTimeMillis() - firstExpend;
                        firstExpend = 0;
                        MisLogger.d(TAG, "takes " + expend + " ms to first find");
                    }
                    MisLogger.i(TAG, "onQuery: " + services[j].instance + " from " + IpUtils.getLogString(services[j].ipv4));
                    // decodeAdvData returns null when dev_name or dev_id is missing or a numeric
                    // field fails to parse; such a service produces no callback.
                    final MisAdvData advData = MisAdvData.decodeAdvData(advMap);
                    if (advData == null) {
                        continue;
                    }

                    final String ipv4 = services[j].ipv4;
                    // Listeners are posted to the handler, so they run on its thread after this
                    // callback returns; logId is always 1.
                    IDiscoveryCallback callback = discoveryCallbackMap.get(NO_INTENT);
                    if (callback != null) {
                        mHandler.post(() -> callback.onDevFound(1, advData.getDeviceID(), advData.getDeviceName(), advData.getDeviceType(), ipv4));
                    }

                    if (advData.getIntentSet() == null || advData.getIntentSet().isEmpty()) {
                        continue;
                    }
                    // A listener under a specific intent is told only when the device advertises
                    // that intent. A device advertising {a, b} reaches the listeners under "a" and
                    // "b", but not one under "c".
                    for (String intent : discoveryCallbackMap.keySet()) {
                        if (intent.equals(NO_INTENT)) {
                            continue;
                        }
                        if (!advData.getIntentSet().contains(intent)) {
                            continue;
                        }
                        IDiscoveryCallback callback1 = discoveryCallbackMap.get(intent);
                        if (callback1 != null) {
                            mHandler.post(() -> callback1.onDevFound(1, advData.getDeviceID(), advData.getDeviceName(), advData.getDeviceType(), ipv4));
                        }
                    }
                }
            }
        } else {
            MisLogger.e(TAG, "onQuery, services is invalid");
        }
    }

    @Override
    public void onGoodbye(int jobId, @NonNull String serviceName, @Nullable MdnsLib.mdns_rs_service[] services) {
        if (!TextUtils.equals(serviceName, SERVICE_TYPE)) {
            MisLogger.w(TAG, "onQuery, qName not match:" + serviceName);
            return;
        }
        if (discoveryCallbackMap == null || discoveryCallbackMap.isEmpty()) {
            MisLogger.e(TAG, "onQuery, user discoveryCallback is null");
            return;
        }

        if (services != null && services.length > 0) {
            for (int i = 0; i < services.length; i++) {
                if (services[i].ipv4 == null || services[i].instance == null || services[i].type == null) {
                    continue;
                }
                MisLogger.i(TAG, "onGoodbye: " + services[i].instance + " from " + IpUtils.getLogString(services[i].ipv4));
                // Recovers the device id by cutting off the type suffix and its dot. For
                // "abc._mis._tcp.local" the index is 4 and the id is "abc"; an instance that
                // starts with the type gives index 0 and is skipped.
                int index = services[i].instance.indexOf(SERVICE_TYPE);
                if (index > 0) {
                    final String deviceId = services[i].instance.substring(0,index-1);
                    final String ipv4 = services[i].ipv4;
                    mHandler.post(() -> {
                        // Reads the map again on the handler thread, because stopQuery may have
                        // set it to null after posting. Every listener gets the loss, whatever its
                        // intent.
                        ConcurrentHashMap<String, IDiscoveryCallback> map = discoveryCallbackMap;
                        if (map == null) {
                            return;
                        }
                        for (IDiscoveryCallback discoveryCallback : map.values()) {
                            discoveryCallback.onDevLost(1, deviceId,ipv4);
                        }
                    });
                }
            }
        } else {
            MisLogger.e(TAG, "onQuery, services is invalid");
        }
    }

    @Override
    public void onStatus(int errorCode) {
        MisLogger.d(TAG, "onStatus " + errorCode);
        // Discovery listeners get the status through the handler, each with status 1 and the
        // native error code.
        if (discoveryCallbackMap != null && !discoveryCallbackMap.isEmpty()) {
            mHandler.post(() -> {
                ConcurrentHashMap<String, IDiscoveryCallback> map = discoveryCallbackMap;
                if (map == null) {
                    return;
                }
                for (IDiscoveryCallback discoveryCallback : map.values()) {
                    discoveryCallback.onDisStatus(1, errorCode);
                }
            });
        }

        // The advertising callback is called directly on the thread that delivers the native
        // status, not posted to the handler.
        if (advertisingCallback != null){
            advertisingCallback.onAdvStatus(1, errorCode);
        }
    }
}
