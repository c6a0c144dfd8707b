/*
 * Gates and dispatches spoken prompts and ring sounds through static state that initVoiceMgr must
 * fill first. It stores the context and the GlassSDKCallback and reads the meta info; only on its
 * first call does it take a background handler and preload four raw sounds through SoundManager.
 * playTTSSession drops a request made within 3000 ms of the last accepted one if the text repeats
 * or the priority is lower. Otherwise it records the request in mLastTTS and hands the text to the
 * callback's onStartPlayback, and the ring variant plays a sound first and posts the speech after
 * it. Ring sounds go over the device link or to the local SoundManager, chosen by meta info and
 * manufacturer.
 */
package com.alipay.glass.ui.voice;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glasspay.R;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.log.BizLogUtil;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GlassVoiceMgr {
    private static final long MAX_DIFF_LASTTTS_TIME = 3000;
    private static final String TAG = "GlassVoiceMgr";
    private static Context sContext;
    private static Handler sHandler;
    /**
     * Set once. Later initVoiceMgr calls still replace the context, callback and meta info, but
     * skip the handler and the sound preload.
     */
    private static boolean sHasInit;
    /**
     * Read by playRingSound and stopRingSound with no null check, so both need initVoiceMgr to
     * have run.
     */
    private static GlassMetaInfo sGlassMetaInfo = null;
    private static GlassSDKCallback sGlassSdkCallbak = null;
    /**
     * Last accepted speech. Both playTTSSession overloads read and replace it, and clearVoiceMgr
     * leaves it in place.
     */
    private static SVoiceData mLastTTS = null;
    /**
     * Manufacturers whose ring sounds are sent over the device link instead of played locally;
     * playRingSound and stopRingSound both check it.
     */
    private static Set<String> ringSoundOnPhoneWhiteList = new HashSet<>(Arrays.asList(""));

    /**
     * Record of an accepted speech: its text, its priority and the wall-clock time it was built.
     */
    public static class SVoiceData {
        public int priority;
        public long timeStamp;
        public String ttsText;

        SVoiceData(String t, int priorty) {
            this.ttsText = t;
            this.timeStamp = System.currentTimeMillis();
            this.priority = priorty;
        }

        public String toString() {
            return "SVoiceData{ttsText=" + this.ttsText + ", timeStamp=" + this.timeStamp + ", priority=" + this.priority + "}";
        }
    }

    /**
     * Returns -1 with no callback or empty text, -2 for the same text again inside the window, -3
     * for a lower priority inside it, and 0 after dispatch. Example: "A" at priority 2 is accepted
     * at t; "B" at priority 1 at t+1000 gives -3, and at t+3500 it plays.
     */
    public static long playTTSSession(String speechText, int priority, boolean openMic, int voideId) {
        if (sGlassSdkCallbak == null || TextUtils.isEmpty(speechText)) {
            return -1L;
        }
        if (mLastTTS != null) {
            long cur = System.currentTimeMillis();
            long diffLast = cur - mLastTTS.timeStamp;
            // A zero or negative gap is not gated. New text at an equal or higher priority passes.
            if (diffLast > 0 && diffLast < 3000) {
                if (TextUtils.equals(mLastTTS.ttsText, speechText)) {
                    Log.i(TAG, "playTTSSession speechText=" + speechText + ",but last same tts-diffLast=" + diffLast);
                    return -2L;
                } else if (priority < mLastTTS.priority) {
                    Log.i(TAG, "playTTSSession speechText=" + speechText + ",but priority=" + priority + "<" + mLastTTS);
                    return -3L;
                }
            }
        }
        Log.i(TAG, "playTTSSession speechText=" + speechText + ", priority=" + priority);
        // Recorded before dispatch, so the next call is gated against this one whatever the
        // callback does with it.
        mLastTTS = new SVoiceData(speechText, priority);
        // Stops any looping ring before speaking, except while scanning, where the loop keeps
        // playing.
        if (GlassStateMachine.getState() != GlobalState.SDK_SCANNING) {
            SoundManager.getInstance(sContext).stopLooping();
        }
        // openMic and voiceId reach the callback only through this map, under these keys.
        Map<String, Object> extend = new HashMap<>();
        extend.put("openMic", Boolean.valueOf(openMic));
        extend.put("voiceId", Integer.valueOf(voideId));
        sGlassSdkCallbak.onStartPlayback(speechText, extend);
        BizLogUtil.reportTTS(speechText);
        return 0L;
    }

    /**
     * Returns 0 whenever a callback is set, whatever playTTSSession returned.
     */
    public static long playVoiceEnum(GlassVoiceEnum eNum, int priority, boolean openMic, Object... args) {
        if (sGlassSdkCallbak == null) {
            return -1L;
        }
        playTTSSession(eNum.getVoiceMessage(args), priority, openMic, eNum.getVoiceId());
        return 0L;
    }

    /**
     * Ring-then-speech form; the return rule is the same as for the overload above.
     */
    public static long playVoiceEnum(int soundRawId, GlassVoiceEnum eNum, boolean openMic, Object... args) {
        if (sGlassSdkCallbak == null) {
            return -1L;
        }
        String speechText = eNum.getVoiceMessage(args);
        playTTSSession(soundRawId, speechText, openMic, eNum.getVoiceId());
        return 0L;
    }

    /**
     * Refuses any speech within 3000 ms of one whose priority is above 2, whatever its text. It
     * records priority 2 itself, so two ring-plus-speech calls in a row do not block each other.
     * The speech is posted after the sound's duration clamped to 1..200 ms: a 650 ms sound gives
     * 200 ms, and an unloaded one (duration 0) gives 1 ms.
     */
    public static long playTTSSession(int soundRawId, final String speechText, final boolean openMic, final int voideId) {
        if (sGlassSdkCallbak == null || TextUtils.isEmpty(speechText)) {
            return -1L;
        }
        if (mLastTTS != null && 2 < mLastTTS.priority) {
            long cur = System.currentTimeMillis();
            long diffLast = cur - mLastTTS.timeStamp;
            if (diffLast < 3000) {
                Log.i(TAG, "playTTSSession speechText=" + speechText + ",but last tts-diffLast=" + diffLast);
                return -2L;
            }
        }
        Log.i(TAG, "playTTSSession resId=" + soundRawId + ", speechText=" + speechText);
        mLastTTS = new SVoiceData(speechText, 2);
        int durationTime = SoundManager.getInstance(sContext).getSoundDuration(soundRawId);
        if (durationTime <= 0) {
            durationTime = 1;
        } else if (durationTime >= 200) {
            durationTime = 200;
        }
        playRingSound(soundRawId, false);
        // The runnable reads the callback again when it runs, so a clearVoiceMgr during the delay
        // drops the speech.
        sHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Map<String, Object> extend = new HashMap<>();
                extend.put("openMic", Boolean.valueOf(openMic));
                extend.put("voiceId", Integer.valueOf(voideId));
                GlassSDKCallback callback = GlassVoiceMgr.sGlassSdkCallbak;
                if (callback == null) {
                    return;
                }
                callback.onStartPlayback(speechText, extend);
                BizLogUtil.reportTTS(speechText);
            }
        }, durationTime);
        return 0L;
    }

    /**
     * Only unsets the callback. The init flag and handler stay, so a later initVoiceMgr skips the
     * preload.
     */
    public static void clearVoiceMgr() {
        sGlassSdkCallbak = null;
    }

    public static void initVoiceMgr(Context appCtx, GlassSDKCallback glassSdkCallbak) {
        sContext = appCtx;
        sGlassSdkCallbak = glassSdkCallbak;
        AlipayGlassSdk glassSdk = AlipayGlassSdk.getInstance(appCtx);
        sGlassMetaInfo = glassSdk.getGlassSDKImpl().getMetaInfo();
        Log.d(TAG, "initVoiceMgr begin, sHasInit=" + sHasInit + ",sIsSupportNetwork=" + sGlassMetaInfo.isGlassSupportNetwork());
        if (sHasInit) {
            return;
        }
        sHasInit = true;
        // Preloading lets the ring variant read a real duration the first time a sound plays.
        sHandler = ThreadUtils.getBackgroundHandler();
        GlassVoiceEnum.initVoiceEnum();
        SoundManager.getInstance(sContext).loadSound(R.raw.common_success);
        SoundManager.getInstance(sContext).loadSound(R.raw.exception_error);
        SoundManager.getInstance(sContext).loadSound(R.raw.pay_success);
        SoundManager.getInstance(sContext).loadSound(R.raw.scan_input_wait);
    }

    /**
     * On a glass without network support whose manufacturer is listed, sends a playRingSound
     * action over sendDeviceLink, carrying the sound's index (0 for an unknown id) and the loop
     * flag. Otherwise the sound plays through SoundManager.
     */
    public static void playRingSound(int soundRawId, boolean isLoop) {
        Log.i(TAG, "playRingSound resId=" + soundRawId);
        if (sGlassMetaInfo.isGlass() && !sGlassMetaInfo.isGlassSupportNetwork() && ringSoundOnPhoneWhiteList.contains(AndroidCameraUtil.getGlassManufacturer())) {
            int ringIndex = SoundManager.getSoundIndex(soundRawId);
            JSONObject params = new JSONObject();
            params.put("ringIndex", (Object) Integer.valueOf(ringIndex));
            params.put("isLoop", (Object) Boolean.valueOf(isLoop));
            JSONObject data = new JSONObject();
            data.put("action", (Object) "playRingSound");
            data.put("params", (Object) params);
            String paraStr = data.toJSONString();
            DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", paraStr);
            sGlassSdkCallbak.sendDeviceLink(deviceRequireData);
            return;
        }
        SoundManager.getInstance(sContext).playSound(soundRawId, isLoop);
    }

    /**
     * After delayTimeMs, runs the ring variant with sound id 0, which plays speech only. The
     * callback is checked now, at scheduling time, and checked again when the call runs.
     */
    public static void postPlayTTSSession(final String speechText, long delayTimeMs, final int voiceId) {
        if (sGlassSdkCallbak == null) {
            return;
        }
        ThreadUtils.executeDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                GlassVoiceMgr.playTTSSession(0, speechText, false, voiceId);
            }
        }, TAG, delayTimeMs);
    }

    public static void stopRingSound() {
        // Same route test as playRingSound: a stopRingSound action over the device link, or
        // stopping the local loop.
        if (sGlassMetaInfo.isGlass() && !sGlassMetaInfo.isGlassSupportNetwork() && ringSoundOnPhoneWhiteList.contains(AndroidCameraUtil.getGlassManufacturer())) {
            JSONObject data = new JSONObject();
            data.put("action", (Object) "stopRingSound");
            String paraStr = data.toJSONString();
            DeviceRequireData deviceRequireData = new DeviceRequireData("PaySDK", paraStr);
            sGlassSdkCallbak.sendDeviceLink(deviceRequireData);
            return;
        }
        SoundManager.getInstance(sContext).stopLooping();
    }
}
