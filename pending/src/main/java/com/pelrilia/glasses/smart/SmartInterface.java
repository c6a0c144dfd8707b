/*
 * Static bridge between the smart scene logic and the host SDK callback. Most methods check that
 * mGlassSdkCallback is set, then forward to it and log events. A phone-side state change updates
 * the shared mCurState, notifies the callback under code Q9991 and is also sent to the connected
 * glasses as an ACTION_SYNC_STATE_CHANGE request. Releasing moves the state to SDK_EXIT, destroys
 * scene resources and reports an error code. setmGlassSdkCallback has to run first, since before
 * that most calls only log and return.
 */
package com.pelrilia.glasses.smart;

import com.pelrilia.glasses.callback.AGSSDKCallback;
import com.pelrilia.glasses.callback.PlayCallback;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.smart.scene.SceneHandlerManager;
import com.pelrilia.glasses.smart.scene.carparking.CarParkingManager;
import com.pelrilia.glasses.smart.utils.SmartLogUtil;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SmartInterface {
    private static final String TAG = "SmartInterface";

    /**
     * Public shared state; in this class only onStateChangePhone writes it. releaseSDK(String,
     * boolean) reads it to skip when nothing has started or the SDK has already exited.
     */
    public static SmartGlobalState mCurState = SmartGlobalState.SDK_NONE;

    /**
     * Set by audioPlayStateChanged and reset by releaseSDK.
     */
    private static boolean mAudioPlaying = false;

    public static void setmGlassSdkCallback(AGSSDKCallback mGlassSdkCallback) {
        SmartInterface.mGlassSdkCallback = mGlassSdkCallback;
    }
    public static AGSSDKCallback mGlassSdkCallback = null;

    /**
     * Release with a reason text. It does nothing without a callback or while the state is
     * SDK_EXIT or SDK_NONE, so a second call after a release returns early. With isMi true, the
     * callback also receives Q9990 after scene teardown.
     */
    public static void releaseSDK(String msg, boolean isMi) {
        Logger.debug(TAG, "releaseSDK called, reason = " + msg);

        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }

        if (mCurState == SmartGlobalState.SDK_EXIT || mCurState == SmartGlobalState.SDK_NONE) {
            Logger.error(TAG, "mCurState is " + mCurState.name());
            return;
        }

        // 通用资源释放, 按需提取各个场景的业务资源释放
        mAudioPlaying = false;
        // Resets CarParkingManager.mShouldexit to 0 as part of the common cleanup.
        CarParkingManager.mShouldexit = 0;
        // The exit state is set, reported and synced to the glasses before onSceneDestroy runs.
        SmartInterface.onStateChangePhone(SmartGlobalState.SDK_EXIT);
        // 释放不同场景资源
        SceneHandlerManager.getInstance().onSceneDestroy();
        SmartLogUtil.logEvent("AGS-Parking", "releaseSDK", msg + "-Q9000-" + isMi);
        if (isMi) {
            doSdkError(SmartErrorCode.Q9990.name(), SmartErrorCode.Q9990.getMessage());
        }
    }

    /**
     * Unlike the other overload, this one has no state guard, so with a callback set it runs even
     * in SDK_NONE or SDK_EXIT and always reports errorCode. A null errorCode throws in the first
     * log call.
     */
    public static void releaseSDK(SmartErrorCode errorCode) {
        Logger.debug(TAG, "releaseSDK called, errorCode = " + errorCode.name());
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "releaseSDK faile, mGlassSdkCallback is null");
            return;
        }

        SmartInterface.onStateChangePhone(SmartGlobalState.SDK_EXIT);
        SceneHandlerManager.getInstance().onSceneDestroy();
        doSdkError(errorCode.name(), errorCode.getMessage());
        Logger.debug(TAG, "releaseSDK done");
    }

    public static void startPlayback(String content) {
        Logger.debug(TAG, "startPlayback called");
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }

        Logger.info(TAG, "startPlayback: " + content);
        SmartLogUtil.logEvent("AGS-Parking", "startPlayback", content);
        // Sound index 0 and the current playback are both stopped before the new content starts.
        mGlassSdkCallback.onStopPlaySound(0);
        mGlassSdkCallback.onStopPlayback("");
        mGlassSdkCallback.onStartPlayback(content, null, null);
    }

    /**
     * Same stop-then-start sequence as the other overload, with playCallback passed as the third
     * argument of onStartPlayback.
     */
    public static void startPlayback(String content, PlayCallback playCallback) {
        Logger.debug(TAG, "startPlayback called");
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }

        Logger.info(TAG, "startPlayback: " + content);
        SmartLogUtil.logEvent("AGS-Parking", "startPlayback", content);
        mGlassSdkCallback.onStopPlaySound(0);
        mGlassSdkCallback.onStopPlayback("");
        mGlassSdkCallback.onStartPlayback(content, null, playCallback);
    }

    /**
     * Unlike startPlayback, nothing is stopped first; exts go straight to onStartPlayback.
     */
    public static void startPlaybackExt(String content, Map<String, Object> exts) {
        Logger.debug(TAG, "startPlaybackExt called");
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }
        Logger.info(TAG, "startPlaybackExt: " + content);
        SmartLogUtil.logEvent("AGS-Parking", "startPlaybackExt", content);
        mGlassSdkCallback.onStartPlayback(content, exts, null);
    }

    public static void startStreamingPlayback(String content, boolean hasNext, String msgId) {
        Logger.debug(TAG, "startStreamingPlayback called");
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }
        Logger.info(TAG, "startStreamingPlayback: " + content + ", hasNext: " + hasNext + "msgId: " + msgId);
        mGlassSdkCallback.onStopPlaySound(0);
        // A new extras map marks the content as streaming and carries hasNext and msgId. Unlike
        // startPlayback, onStopPlayback is not called beforehand, only onStopPlaySound(0).
        Map<String, Object> exts = new HashMap<>();
        exts.put("isStreaming", true);
        exts.put("hasNext", hasNext);
        exts.put("msgId", msgId);
        mGlassSdkCallback.onStartPlayback(content, exts, null);
    }

     /**
      * Reports a code and message to the callback, and is skipped when no callback is set.
      */
     private static void doSdkError(final String code, final String message) {
        Logger.warn(TAG, "doSdkError(errCode=" + code + ", errorMessage=" + message + ")");

        if (mGlassSdkCallback != null) {
            mGlassSdkCallback.onErrorEvent(code, message);
        }
    }

    /**
     * The callback check comes first, so without a callback mCurState is not updated and nothing
     * is sent to the glasses.
     */
    public static void onStateChangePhone(final SmartGlobalState newState) {
        Logger.info(TAG, "onStateChangePhone newState = " + newState);
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }
        mCurState = newState;
        // Q9991's name is the event code for every state change, with the state name as the second
        // argument.
        mGlassSdkCallback.onEvent(SmartErrorCode.Q9991.name(), newState.name(), null);
        SmartLogUtil.logEvent("AGS-Parking", "onStateChangePhone", newState.name());
        sendStateChangeToGlass(newState.toString());
    }

    /**
     * Passes a state string from the glasses to the callback as a Q9991 event. It leaves mCurState
     * unchanged and does not send anything back.
     */
    public static void onStateChangeGlass(final String newState) {
        Logger.debug(TAG, "onStateChangeGlass newState" + newState);
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }

        mGlassSdkCallback.onEvent(SmartErrorCode.Q9991.name(), newState, null);
    }

    /**
     * Runs without a callback check. A send exception is logged, not rethrown, and each request
     * gets a new random traceId from createRequest.
     */
    public static void sendStateChangeToGlass(final String data) {
        final AGSRequireData requestData = createRequest("ACTION_SYNC_STATE_CHANGE", data, null);
        Logger.debug(TAG, "[sendRequest] action=" + requestData.action + ", data=" + requestData.data);
        try {
            AGSConnectivityManager.getInstance().asyncSendData(requestData);
        } catch (Exception e) {
            Logger.error(TAG, "[sendRequest] action = " + e.getMessage());
        }
    }

    public static void onViIntentResult(final String source, final String asr, final Map<String, Object> exts) {
        Logger.info(TAG, "onViIntentResult");

        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }

        mGlassSdkCallback.onViIntentResult(source, asr, exts);

    }

    /**
     * Only commandCode 0 acts, calling releaseSDK with isMi true so that Q9990 is reported; a
     * missing key leaves -1 and does nothing. The value must be an Integer or the cast throws, and
     * null params throw NullPointerException.
     */
    public static void command(final Map<String, Object> params) {
        Logger.info(TAG, "commandStop begin, params = " + params);
        int command = -1;
        if (params.containsKey("commandCode")) {
            command = (int) params.get("commandCode");
        }

        if (command == 0) {
            Logger.debug(TAG, "mi exit command");
            releaseSDK("mi-exit", true);
        }
    }

    /**
     * Returns false when no callback is set, otherwise the callback's own answer.
     */
    public static boolean onWearDetection() {
        Logger.debug(TAG, "onWearDetection called");

        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return false;
        }

        boolean ret = mGlassSdkCallback.onWearDetection();
        Logger.debug(TAG, "onWearDetection: " + ret);
        return ret;
    }

    public static void audioPlayStateChanged(int state) {
        // Only state 1 means playing; every other value clears the flag.
        if (state == 1) {
            mAudioPlaying = true;
        } else {
            mAudioPlaying = false;
        }
        Logger.info(TAG, "audioPlayStateChanged, mAudioPlaying: " + mAudioPlaying);
    }

    public static void startPlaySound(int index, boolean first) {
        Logger.debug(TAG, "startPlaySound called");
        if (mGlassSdkCallback == null) {
            Logger.error(TAG, "mGlassSdkCallback is null");
            return;
        }
        Logger.info(TAG, "startPlaySound index: " + index);
        // The sound at index is stopped before it is started again with the first flag.
        mGlassSdkCallback.onStopPlaySound(index);
        mGlassSdkCallback.onStartPlaySound(index, first);
    }

    /**
     * Builds an AGS_DEVICE-type request. binaryData may be null, as in the state sync, but action
     * must be non-null because toString is called on it.
     */
    private static AGSRequireData createRequest(final String action, final String data, final byte[] binaryData) {
        AGSRequireData request = new AGSRequireData();
        request.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
        request.traceId = UUID.randomUUID().toString();
        request.action = action.toString();
        request.data = data;
        request.binaryData = binaryData;
        return request;
    }
}
