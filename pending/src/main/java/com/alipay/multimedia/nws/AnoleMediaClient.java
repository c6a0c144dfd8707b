/*
 * Thin static wrapper over native start, per-frame processing and close calls keyed by a session
 * uuid. The static initializer calls AnoleWebsocketClient.isLoaded(), which forces that class's
 * initializer to run its native library loads before any native method here is used, and logs
 * whether the last load succeeded.
 */
package com.alipay.multimedia.nws;

import com.alipay.multimedia.common.utils.Logger;

import java.util.Map;

public class AnoleMediaClient {
    private static final String TAG = "AnoleMediaClient";

    static {
        boolean loaded = AnoleWebsocketClient.isLoaded();
        Logger.d(TAG, "load library:" + loaded);
    }

    public static void start(String uuid) {
        CmediaStart(uuid);
    }

    public static byte[] processData(String uuid, byte[] data, int frameNo, Map<String, String> params) {
        return CmediaProcessData(uuid, data, frameNo, params);
    }

    public static void close(String uuid) {
        CmediaClose(uuid);
    }

    private native static void CmediaStart(String uuid);

    private native static byte[] CmediaProcessData(String uuid, byte[] data, int frameNo, Map<String, String> params);

    private native static void CmediaClose(String uuid);
}
