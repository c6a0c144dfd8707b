/*
 * Blocks the calling thread until the glass device answers a "fetchGlassData" request or the
 * timeout passes, then returns what it sent as a string map. A one-shot consumer is registered
 * under the "fetchGlassData" key with CmdSessionManager, the request goes out through the
 * callback's sendDeviceLink, and a one-count latch joins the two threads. The callback is removed
 * in every outcome. An interrupt returns null, while a timeout returns an empty map.
 */
package com.alipay.glass;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.apse.CmdSessionManager;
import com.alipay.glass.log.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class GlassDataFetcher {
    private static final String TAG = "GlassDataFetcher";

    public static Map<String, String> fetchGlassDataSync(
            GlassSDKCallback glassCallback, long timeout) {
        CountDownLatch latch = new CountDownLatch(1);
        Map<String, String> result = new HashMap<>();
        Consumer<Object> consumer = new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                // A reply that is not a Map still releases the latch, so the caller gets an empty
                // map rather than waiting out the timeout.
                if (object instanceof Map){
                    synchronized (result) {
                        result.putAll((Map) object);
                    }
                }
                latch.countDown();
            }
        };
        // Registered before the request is sent so that a reply arriving quickly cannot be missed.
        CmdSessionManager.getInstance().addCallback("fetchGlassData", consumer);

        try {
            JSONObject object = new JSONObject();
            object.put("action", "fetchGlassData");
            String json = object.toJSONString();
            glassCallback.sendDeviceLink(
                    new DeviceRequireData("PaySDK", json));
            // The timeout is read in seconds, for example 5 means up to five seconds of blocking.
            boolean completed = latch.await(timeout, TimeUnit.SECONDS);
            if (!completed) {
                CmdSessionManager.getInstance().removeCallback("fetchGlassData");
                Log.i(TAG, "fetchGlassTidSync: 请求超时");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
            Log.i(TAG, "fetchGlassTidSync: 等待被中断");
            return null;
        }finally {
            CmdSessionManager.getInstance().removeCallback("fetchGlassData");
        }
        // Copied under the same lock the consumer uses, since a reply already being delivered can
        // still be writing into the map.
        synchronized (result) {
            return new HashMap<>(result);
        }
    }
}
