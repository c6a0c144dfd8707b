/*
 * Caches the current user's UID and STID and refreshes them by asking
 * AlipayGlassV2Sdk.getCustomInfoV2 for two named keys. The cache is a static userInfo shared by
 * every instance. getUID and getSTid return it when it looks usable and otherwise call
 * fetchUserInfo. That method throttles SDK calls to one per second and writes non-empty callback
 * results into the cache. Public methods are synchronized, so fetchUserInfo's optional one-second
 * wait blocks other callers.
 */
package com.pelrilia.glasses.framework;

import com.alipay.api.AlipayGlassV2Sdk;
import com.alipay.api.callback.CustomInfoCallback;
import com.pelrilia.glasses.framework.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UserInfoAgent {

    private static final String TAG = "UserInfoAgent";

    public static final String KEY_CURRENT_ALIPAY_UID = "currentAlipayUid";
    public static final String KEY_CURRENT_ALIPAY_STID = "currentAlipayStid";

    private static volatile UserInfoAgent instance;

    /**
     * 用户的UID & STID信息缓存
     */
    private static userInfo userInfo = new userInfo();

    /**
     * Time in milliseconds of the last fetch attempt, set before the SDK call so failed attempts
     * also count toward the throttle.
     */
    private long time_last = 0;

    /**
     * 获取本UserInfo实例单例 目前可以通过：UserInfoAgent.getInstance()来获取;
     *
     * @return UserInfo实例
     */
    public static UserInfoAgent getInstance() {
        if (instance == null) {
            synchronized (UserInfoAgent.class) {
                if (instance == null) {
                    instance = new UserInfoAgent();
                }
            }
        }
        return instance;
    }

    /**
     * 清理本地缓存的用户信息
     */
    public static void userInfoClean() {
        userInfo.setStid("");
        userInfo.setUid("");
    }

    /**
     * 通过alipaySDK获取用户信息
     *
     * @return UserInfo 返回本次读取到的UserInfo信息
     */
    private synchronized userInfo fetchUserInfo(boolean force) throws InterruptedException {
        // One-element arrays let the anonymous callback assign values to variables the enclosing
        // method declared final.
        final String[] glassDeviceUid = {""};
        final String[] glassDeviceSTid = {""};
        CountDownLatch latch = new CountDownLatch(1);
        Logger.debug(TAG, "fetchUserInfo called, force = " + force);
        Map<String, Object> customInfo = new HashMap<>();
        customInfo.put(KEY_CURRENT_ALIPAY_UID, "");
        customInfo.put(KEY_CURRENT_ALIPAY_STID, "");
        // 避免过于频繁的调用
        long now = System.currentTimeMillis();
        // Calls less than 1000 ms apart skip the SDK; for example, a fetch at 5000 ms followed by
        // one at 5600 ms returns the cache unchanged.
        if (now - time_last < 1000) {
            return userInfo;
        }
        time_last = now;
        // 通过alipaySDK获取用户信息
        try {
            AlipayGlassV2Sdk.getCustomInfoV2(customInfo, new CustomInfoCallback() {
                @Override
                public void onCustomInfo(String s, Map<String, Object> map) {
                    glassDeviceUid[0] = (String) map.get(KEY_CURRENT_ALIPAY_UID);
                    // Only non-null, non-empty values overwrite the cache, so a reply missing a
                    // key keeps the previously cached value.
                    if (glassDeviceUid[0] != null && !glassDeviceUid[0].equals("")) {
                        Logger.debug(TAG, "read from paySDK, uid = " + glassDeviceUid[0]);
                        userInfo.setUid(glassDeviceUid[0]);
                    }

                    glassDeviceSTid[0] = (String) map.get(KEY_CURRENT_ALIPAY_STID);
                    if (glassDeviceSTid[0] != null && !glassDeviceSTid[0].equals("")) {
                        Logger.debug(TAG, "read from paySDK, stid = " + glassDeviceSTid[0]);
                        userInfo.setStid(glassDeviceSTid[0]);
                    }
                    latch.countDown();
                }
            });
        } catch (Throwable e) {
            Logger.error(TAG, "getCustomInfoV2 failed");
        }

        // Without force the method returns at once, so the result holds whatever the callback has
        // written by then. With force it waits up to one second and proceeds even if the callback
        // never fires.
        if (force) {
            boolean ok = latch.await(1, TimeUnit.SECONDS);
            Logger.debug(TAG, "latch.await, ok = " + ok);
        }

        return userInfo;
    }

    /**
     * 强制检查本地的UID是否有问题 <b>注意本接口不会返回任何数据</b>
     */
    public synchronized void forceSyncUid() {
        Logger.debug(TAG, "forceSyncUid called");
        try {
            // Triggers a refresh without waiting and drops the result; the one-second throttle
            // still applies.
            fetchUserInfo(false);
        } catch (Exception e) {
            Logger.error(TAG, "forceSyncUid error" + e.getMessage());
        }
    }

    /**
     * 获取UID
     *
     * @param force 是否等待获取结果
     * @return UID : 字符串表示的UID
     */
    public synchronized String getUID(boolean force) {
        String cachedUid = userInfo.getUid();
        // A cached UID is used only when it starts with "2088". Anything else, including the empty
        // string left by userInfoClean, triggers a fetch.
        if (!cachedUid.equals("") && cachedUid.startsWith("2088")) {
            return cachedUid;
        }
        try {
            return fetchUserInfo(force).getUid();
        } catch (Exception e) {
            Logger.error(TAG, "getUID error" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取STid
     *
     * @return STid
     */
    public synchronized String getSTid() {
        String cachedStid = userInfo.getStid();
        // An empty cached STID triggers a non-waiting fetch; if that throws, the empty string is
        // returned.
        if (cachedStid.equals("")) {
            String sTid = "";
            try {
                sTid = fetchUserInfo(false).getStid();
            } catch (Exception e) {
                Logger.error(TAG, "getSTid error" + e.getMessage());
            }
            return sTid;
        }
        return cachedStid;
    }
}
