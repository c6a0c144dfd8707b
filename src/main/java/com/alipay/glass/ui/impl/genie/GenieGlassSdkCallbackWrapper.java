/*
 * Proxy around the client's GlassSDKCallback whose before-hooks only log error events, TTS
 * playback data and recording tokens. GenieGlassUI creates one in wrapClientGlassSDKCallback and
 * sends its UpdateView page messages through it.
 */
package com.alipay.glass.ui.impl.genie;

import android.content.Context;

import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.proxy.BaseGlassSdkCallbackProxy;

public class GenieGlassSdkCallbackWrapper extends BaseGlassSdkCallbackProxy {
    private static final String TAG = "GenieGlassSdkCallbackWrapper";
    private final Context mContext;

    public GenieGlassSdkCallbackWrapper(Context context, GlassSDKCallback callback) {
        super(callback);
        this.mContext = context;
    }

    @Override
    protected void beforeOnErrorEvent(String code, String message) {
        Log.d(TAG, "beforeOnErrorEvent: " + code + ", " + message);
    }

    @Override
    protected void beforeOnStartPlayback(String ttsData) {
        Log.d(TAG, "beforeOnStartPlayback: " + ttsData);
    }

    @Override
    protected void beforeOnStartRecording(String token) {
        Log.d(TAG, "beforeOnStartRecording: " + token);
    }
}
