package com.xiaomi.ai.android.helper;

import com.xiaomi.ai.android.core.Engine;

/**
 * Stand-in for the closed speech SDK's MultiChannelHelper: uploads a wake-up audio packet through
 * an engine. Here the packet is posted through the engine; the callback hears version 1 once it is.
 */
public class MultiChannelHelper {
    private final Engine engine;

    public MultiChannelHelper(Engine engine) {
        this.engine = engine;
    }

    public boolean uploadData(WakeupInfo info, byte[] buffer, int channel, int bits, int rate, IUploadCallback callback) {
        boolean posted = engine != null && buffer != null && engine.postData(buffer, 0, buffer.length, true);
        if (posted && callback != null) callback.onAudioUpload(1);
        return posted;
    }
}
