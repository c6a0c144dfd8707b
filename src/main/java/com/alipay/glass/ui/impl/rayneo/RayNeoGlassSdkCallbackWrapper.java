/*
 * Wraps the client's GlassSDKCallback through BaseGlassSdkCallbackProxy; its hooks for error,
 * recording start and playback start only log, so none of these events changes the RayNeo UI.
 */
package com.alipay.glass.ui.impl.rayneo;

import android.content.Context;

import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.proxy.BaseGlassSdkCallbackProxy;

public class RayNeoGlassSdkCallbackWrapper extends BaseGlassSdkCallbackProxy {
    private static final String TAG = "RayNeoGlassSdkCallbackWrapper";

    private final Context mContext;

    public RayNeoGlassSdkCallbackWrapper(Context context, GlassSDKCallback realCallback) {
        super(realCallback);
        this.mContext = context;
    }

    /**
     * The error code and message are only logged; no dialog or state event is pushed from here.
     */
    @Override
    protected void beforeOnErrorEvent(String errorCode, String errorMessage) {
        Log.d(TAG, "beforeOnErrorEvent: " + errorCode + ", " + errorMessage);

    }

    @Override
    protected void beforeOnStartRecording(String tipMessage) {
        Log.d(TAG, "beforeOnStartRecording: " + tipMessage);
    }

    @Override
    protected void beforeOnStartPlayback(String ttsToken) {
        Log.d(TAG, "beforeOnStartPlayback: " + ttsToken);
    }
}
