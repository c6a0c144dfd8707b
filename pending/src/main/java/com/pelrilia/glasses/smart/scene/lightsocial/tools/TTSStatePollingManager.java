/*
 * Tracks SDK text-to-speech playback by reading getAudioPlayState on the main looper every 200 ms
 * and turning state changes into AudioCallback events. startPolling arms the loop and runs the
 * first poll at once; each poll reschedules itself while isPolling is true. A change to state 0,
 * an exception, stopPolling, or going past the poll limit ends the loop. A second startPolling is
 * ignored while a loop is active.
 */
package com.pelrilia.glasses.smart.scene.lightsocial.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrilia.glasses.callback.AGSSDKCallback;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TTS状态轮询管理器
 * 轮询sdk返回的TTS状态，当状态为1时表示正在播放，状态为0时表示播放完成
 * 以200ms的间隔轮询，直到播放完成或失败，或者轮询超过300次（60秒）后停止轮询
 */
public class TTSStatePollingManager {
    private static final String TAG = "TTSStatePollingManager";

    private static final int POLLING_INTERVAL_MS = 200;
    /**
     * 300 polls at 200 ms each give the 60 second limit.
     */
    private static final int MAX_POLLING_COUNT = 300; // 60秒超时
    private final AtomicBoolean isPolling = new AtomicBoolean(false);
    private final AtomicInteger pollingCount = new AtomicInteger(0);
    private final Handler mainHandler;
    /**
     * One shared Runnable instance, so removeCallbacks in stopPolling finds every queued poll.
     */
    private final Runnable pollRunnable = this::pollOnce;
    private final AGSSDKCallback sdkCallback;
    private AudioPlayManager.AudioCallback ttsCallback;

    /**
     * Starts at 0, so an SDK that reports 0 the whole time produces no change and no callbacks;
     * the loop then runs until the limit and reports a timeout error.
     */
    private int lastState = 0;
    
    public TTSStatePollingManager(AGSSDKCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * 设置TTS回调
     */
    public void setTTSCallback(AudioPlayManager.AudioCallback callback) {
        this.ttsCallback = callback;
    }
    
    /**
     * 开始轮询TTS播放状态
     */
    public void startPolling() {
        if (isPolling.get()) {
            Log.d(TAG, "轮询已经在进行中，忽略此次调用");
            return;
        }
        
        Log.d(TAG, "开始轮询TTS播放状态");
        isPolling.set(true);
        pollingCount.set(0);
        // Reset before the first poll, which runs on the caller's thread; later polls run on the
        // main looper.
        lastState = 0;
        // 开始轮询
        pollOnce();
    }
    
    /**
     * 停止轮询TTS播放状态
     */
    public void stopPolling() {
        if (!isPolling.get()) {
            return;
        }

        Log.d(TAG, "停止轮询TTS播放状态");
        // Queued polls are removed from the handler.
        isPolling.set(false);
        mainHandler.removeCallbacks(pollRunnable);
        pollingCount.set(0);
    }
    
    /**
     * 执行一次TTS状态轮询
     */
    private void pollOnce() {
        if (!isPolling.get()) {
            return;
        }

        // 检查轮询次数是否超过最大限制
        if (pollingCount.incrementAndGet() > MAX_POLLING_COUNT) {
            // The count is incremented before the comparison, so 300 polls reach the SDK and the
            // 301st reports the timeout.
            Log.w(TAG, "轮询次数超过限制，停止轮询");
            isPolling.set(false);
            if (ttsCallback != null) {
                mainHandler.post(() -> ttsCallback.onError(new Throwable("轮询超时")));
            }
            return;
        }

        try {
            // An exception here ends polling and is reported as an error instead of propagating to
            // the caller.
            int state = sdkCallback.getAudioPlayState();

            // 检查状态是否有变化
            if (state != lastState) {
                Log.d(TAG, "TTS状态发生变化: " + lastState + " -> " + state);
                // Recorded before handling, so a repeated value, including an unknown one,
                // triggers nothing further.
                lastState = state;
                handleStateChange(state);
            }
            
            // 如果仍在轮询，继续下一次轮询
            if (isPolling.get()) {
                // Checked after handleStateChange because a change to state 0 clears isPolling and
                // must stop rescheduling.
                mainHandler.postDelayed(pollRunnable, POLLING_INTERVAL_MS);
            }

        } catch (Exception e) {
            Log.e(TAG, "轮询TTS状态时发生异常", e);
            isPolling.set(false);
            if (ttsCallback != null) {
                mainHandler.post(() -> ttsCallback.onError(new Throwable("轮询异常")));
            }
        }
    }
    
    /**
     * 处理TTS状态变化
     */
    private void handleStateChange(int state) {
        // Only transitions fire callbacks, so onStart is sent once per entry into state 1.
        // AudioPlayManager's wrapper applies its ignore flag to completion and error.
        if (1 == state) {
            Log.d(TAG, "TTS正在播放");
            if (ttsCallback != null) {
                mainHandler.post(() -> ttsCallback.onStart());
            }
        }
         else if (state == 0) {
            Log.d(TAG, "TTS播放完成或停止");
            isPolling.set(false);
            if (ttsCallback != null) {
                mainHandler.post(() -> ttsCallback.onComplete());
            }
        }         else {
            // Unknown states leave polling active; the loop continues until state 0 or the limit.
            Log.w(TAG, "未知的TTS状态: " + state);
        }
    }

    /**
     * 检查轮询是否正在进行中
     */
    public boolean isPolling() {
        return isPolling.get();
    }
}
