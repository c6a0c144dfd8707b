/*
 * Plays one sound at a time and reports start, completion and error to a single registered
 * AudioCallback on the main thread. A sound is either a URL played through MediaPlayer, streamed
 * or downloaded to the cache first, or text spoken by the glasses SDK, whose progress
 * TTSStatePollingManager tracks through a wrapped copy of the callback. Every play call first
 * stops everything and bumps a generation counter, so tasks queued by earlier requests find a
 * newer generation and do nothing. Extension info is filtered against a key whitelist, kept until
 * replaced, and handed to the SDK by each playTTS; a transmitData value is remembered and refilled
 * into later parameter sets that lack it.
 */
package com.pelrilia.glasses.smart.scene.lightsocial.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.callback.AGSSDKCallback;
import com.pelrilia.glasses.smart.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 音频播放管理单例
 * <p>
 * 支持两种播放模式：
 * 1. MODE_BUFFER_THEN_PLAY —— 先下载缓存再播放
 * 2. MODE_STREAM —— 边下边播（流式播放）
 * <p>
 * 提供：
 * - AudioCallback 回调（开始、完成、错误）
 * - setExtInfo 扩展信息（JSON结构，Map<String,String>）
 * - stopAudio 停止与释放
 */
public final class AudioPlayManager {

    /** 播放模式 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayMode {}

    /** 缓冲完成后播放 */
    public static final int MODE_BUFFER_THEN_PLAY = 0;
    /** 边下边播（流式播放） */
    public static final int MODE_STREAM = 1;

    /**
     * 音频播放回调接口
     */
    public interface AudioCallback {
        /** 音频开始播放 */
        void onStart();

        /** 音频播放完成 */
        void onComplete();

        /** 音频播放出错 */
        void onError(Throwable t);
    }

    private static final String TAG = "AudioPlayManager";

    /** 扩展信息白名单 */
    private static final Set<String> EXTINFO_WHITELIST = new HashSet<>(Arrays.asList(
            "statusType",  // 状态类型
            "openMic",     // 开启麦克风
            "wufuTitle",   // 标题
            "imageUrl",    // 图片URL
            "link",        // 链接
            "scene",       // 场景
            "transmitData" // 透传字段，跨次TTS使用缓存
    ));

    /** 扩展信息中的透传字段key */
    private static final String KEY_TransmitData = "transmitData";

    private final Context appCtx;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only by bufferThenPlay for downloads; a cached pool creates threads as needed, so
     * several downloads can run at once.
     */
    private final ExecutorService ioPool = Executors.newCachedThreadPool();
    private final AGSSDKCallback sdkCallback;
    private final TTSStatePollingManager ttsPollingManager; // TTS轮询管理器

    /**
     * Created only inside tasks posted to mainHandler; stopAudio releases and nulls it, and every
     * play path calls stopAll before a new one is assigned.
     */
    private MediaPlayer mediaPlayer; // 音频播放器
    private AudioCallback audioCallback;
    /**
     * Set only by the ignoreCallback overloads, and only after playback has started.
     * postAudioComplete, postAudioError and the TTS callback wrapper consume it with compareAndSet,
     * so it drops exactly one completion or error. It is consumed only while a callback is
     * registered. Start events never read it.
     */
    private AtomicBoolean ignoreCallback = new AtomicBoolean(false); // 是否忽略下一次完成或错误回调
    /**
     * streamPlay and bufferThenPlay capture this value when called and compare it in their posted
     * task: a request captures 5, a stopAll raises it to 6, and the queued task sees 6 != 5 and
     * returns without creating a player.
     */
    private final AtomicInteger playGeneration = new AtomicInteger(); // bumped on every stop so pending play requests become stale

    /**
     * Filtered map from the last setExtInfo or setExtParams call; null means no extra info.
     * playTTS reads it on every call, so it stays in effect until replaced.
     */
    private final AtomicReference<Map<String, Object>> extInfo = new AtomicReference<>();
    /**
     * Last non-blank transmitData seen by parseExtParams; it is only replaced by a newer non-blank
     * value.
     */
    private final AtomicReference<String> transmitData = new AtomicReference<>();

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile AudioPlayManager INSTANCE;


    /**
     * ctx matters only on the first call; later calls return the existing instance and ignore
     * their argument. The application context is stored, so no activity is retained.
     */
    public static AudioPlayManager getInstance(Context ctx) {
        if (INSTANCE == null) {
            synchronized (AudioPlayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioPlayManager(ctx.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    private AudioPlayManager(Context ctx) {
        this.appCtx = ctx;
        // The SDK callback is fetched once here and shared with the poller, so both talk to the
        // same object.
        sdkCallback = AntGlassesServiceManager.getInstance().getsGlassSdkCallback();
        ttsPollingManager = new TTSStatePollingManager(sdkCallback);
    }

    /**
     * Replaces any earlier callback. The poller receives a wrapper so TTS completion and error
     * honour ignoreCallback like MediaPlayer events do; passing null clears both.
     */
    public AudioPlayManager registerCallback(AudioCallback cb) {
        this.audioCallback = cb;
        ttsPollingManager.setTTSCallback(cb == null ? null : new AudioCallback() {
            @Override
            public void onStart() {
                cb.onStart();
            }

            @Override
            public void onComplete() {
                if (!ignoreCallback.compareAndSet(true, false)) {
                    cb.onComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (!ignoreCallback.compareAndSet(true, false)) {
                    cb.onError(t);
                }
            }
        });
        return this;
    }

    /**
     * 设置扩展信息（JSON结构，自动过滤白名单字段）
     *
     * @param ext 扩展信息Map，key只允许白名单字段
     * @return this
     */
    public AudioPlayManager setExtInfo(Map<String, String> ext) {
        // A null or empty map clears extInfo instead of storing an empty map. Unlisted keys are
        // dropped: {"scene":"a","foo":"b"} stores only scene. Unlike setExtParams, no transmitData
        // refill happens here.
        if (ext == null || ext.isEmpty()) {
            extInfo.set(null);
        } else {
            Map<String, Object> filtered = new HashMap<>();
            for (Map.Entry<String, String> entry : ext.entrySet()) {
                if (EXTINFO_WHITELIST.contains(entry.getKey())) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }
            extInfo.set(filtered);
        }
        return this;
    }

    /**
     * 设置扩展参数（JSON字符串形式）
     *
     * @param ExtParams JSON字符串，如 "{\"key1\":\"value1\",\"key2\":\"value2\"}"
     * @return this
     */
    public AudioPlayManager setExtParams(String ExtParams) {
        // Blank or unparsable JSON yields null, so a bad string clears any earlier extInfo.
        Map<String, Object> filtered = parseExtParams(ExtParams);
        extInfo.set(filtered);
        Log.d(TAG, "setExtParams: " + extInfo.get());
        return this;
    }

    // 解析扩展参数并合并附加参数（已有的key不覆盖）
    public AudioPlayManager setExtParams(String ExtParams, Map<String, Object> addParams) {
        Map<String, Object> filtered = parseExtParams(ExtParams);

        // When parsing yields null, addParams are discarded and extInfo becomes null. Added keys
        // are not checked against the whitelist.
        if (filtered != null && addParams != null && !addParams.isEmpty()) {
            mergeAdditionalParams(filtered, addParams);
        }

        extInfo.set(filtered);
        Log.d(TAG, "setExtParams with addParams: " + extInfo.get());
        return this;
    }


    /**
     * TTS状态轮询方法
     * 轮询sdk返回的TTS状态，当状态为1时表示正在播放，状态为0时表示播放完成
     * @param text TTS文本
     * 以200ms的间隔轮询，直到播放完成或失败，或者轮询超过300次（60秒）后停止轮询
     */
    public void playTTS(String text) {
        // Clears a flag left by an earlier ignoring call whose completion or error never arrived.
        ignoreCallback.compareAndSet(true, false);
        // Must come before startPolling, which returns early while a previous loop is still marked
        // active.
        stopAll();

        // 调用sdkCallback的onStartPlayback方法开始TTS播放
        sdkCallback.onStartPlayback(text, extInfo.get(), null);


        // 使用TTS轮询管理器开始轮询
        ttsPollingManager.startPolling();
    }

    /**
     * Any mode other than MODE_BUFFER_THEN_PLAY streams, so a value of 7 streams.
     */
    public void playAudio(String url, @PlayMode int mode) {
        ignoreCallback.compareAndSet(true, false);
        stopAll();
        if (mode == MODE_BUFFER_THEN_PLAY) {
            bufferThenPlay(url);
        } else {
            streamPlay(url);
        }
    }

    public void playTTS(String text, boolean ignoreCallback) {
        this.playTTS(text);
        // Set after playTTS returns because playTTS clears the flag first; setting it earlier
        // would be undone.
        this.ignoreCallback.set(ignoreCallback);
    }

    public void playAudio(String url, @PlayMode int mode, boolean ignoreCallback) {
        this.playAudio(url, mode);
        this.ignoreCallback.set(ignoreCallback);
    }

    public void stopAudio() {
        // Incremented even when no player exists, which cancels a stream or buffered file still
        // queued for the main thread. No callback is posted for the stopped sound.
        playGeneration.incrementAndGet();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stopTTS() {
        // 停止TTS轮询
        ttsPollingManager.stopPolling();
        // 调用sdkCallback的onStopPlayback方法停止TTS播放
        sdkCallback.onStopPlayback("");
    }

    public void stopAll() {
        stopAudio();
        stopTTS();
    }

    /** 边下边播（流式播放） */
    private void streamPlay(String url) {
        // Captured on the calling thread, before any stop that happens while the task waits in the
        // queue.
        final int gen = playGeneration.get();
        mainHandler.post(() -> {
            if (gen != playGeneration.get()) {
                return;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(appCtx, Uri.parse(url));
                // Playback starts only once async preparation finishes, and onStart is reported
                // only at that point.
                mediaPlayer.setOnPreparedListener(mp -> {
                    mp.start();
                    postAudioStart();
                });
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.e(TAG, "流播放错误 what=" + what + ", extra=" + extra);
                    postAudioError(new RuntimeException("播放错误 what=" + what));
                    // Returning true marks the error handled, so MediaPlayer does not also invoke
                    // the completion listener.
                    return true;
                });
                mediaPlayer.setOnCompletionListener(mp -> postAudioComplete());
                mediaPlayer.prepareAsync();//异步加载，准备完成后自动播放
            } catch (IOException e) {
                Log.e(TAG, "流播放失败", e);
                postAudioError(e);
            }
        });
    }

    /** 先缓存后播放 */
    private void bufferThenPlay(String url) {
        final int gen = playGeneration.get();
        ioPool.execute(() -> {
            // The name is derived from url.hashCode(), so a repeated URL reuses the cached file
            // instead of downloading again.
            File f = new File(appCtx.getCacheDir(), "audio_" + url.hashCode() + ".mp3");
            try {
                // 如果缓存文件不存在或大小为0，则下载
                if (!f.exists() || f.length() == 0) {
                    download(url, f);
                }
                mainHandler.post(() -> {
                    // The generation is checked on the main thread just before a player is
                    // created; a download that finishes after a stop is still left in the cache.
                    if (gen == playGeneration.get()) playFile(f);
                });
            } catch (IOException e) {
                Log.e(TAG, "下载失败", e);
                // Deleting the file makes the next request for this URL download it again instead
                // of reusing what was written.
                f.delete();
                postAudioError(e);
            }
        });
    }

    /**
     * Copies the response body in 8 KB chunks. An HTTP error status makes getInputStream throw
     * IOException, which reaches bufferThenPlay's catch. The connection is disconnected in finally
     * even when copying fails.
     */
    private void download(String url, File dst) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    // 播放本地文件
    private void playFile(File file) {
        // Runs on the main thread, posted by bufferThenPlay after the file exists.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                postAudioStart();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "文件播放错误 what=" + what + ", extra=" + extra);
                postAudioError(new RuntimeException("播放错误 what=" + what));
                return true;
            });
            mediaPlayer.setOnCompletionListener(mp -> postAudioComplete());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "文件播放失败", e);
            postAudioError(e);
        }
    }

    /**
     * Mutates filtered in place. A call carrying transmitData "abc" stores it; a later call with
     * no or blank transmitData gets "abc" written into its map.
     */
    private void handleTransmitData(Map<String, Object> filtered) {
        // A transmitData that is not a JSON string makes this cast throw, which parseExtParams
        // catches and turns into a null result.
        String current = (String) filtered.get(KEY_TransmitData);
        if (StringUtils.isNotBlank(current)) {
            Log.d(TAG, "transmitData backed up: " + current);
            transmitData.set(current);
        }
        if (StringUtils.isBlank(current) && StringUtils.isNotBlank(transmitData.get())) {
            Log.d(TAG, "transmitData used: " + transmitData.get());
            filtered.put(KEY_TransmitData, transmitData.get());
        }
    }

    private Map<String, Object> parseExtParams(String extParamsJson) {
        if (extParamsJson == null || extParamsJson.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObj = JSON.parseObject(extParamsJson);
            //   拦截白名单字段
            Map<String, Object> filtered = new HashMap<>();
            // Only whitelisted keys are copied, and values keep their parsed JSON types.
            for (String key : EXTINFO_WHITELIST) {
                if (jsonObj.containsKey(key)) {
                    filtered.put(key, jsonObj.get(key));
                }
            }

            // 透传字段处理
            handleTransmitData(filtered);
            return filtered;
        } catch (Exception e) {
            Log.e(TAG, "解析extParams JSON字符串失败: " + extParamsJson, e);
        }
        return null;
    }

    /**
     * Existing keys win: filtered {scene:"a"} merged with {scene:"b", x:1} becomes {scene:"a",
     * x:1}.
     */
    private void mergeAdditionalParams(Map<String, Object> filtered, Map<String, Object> addParams) {
        Log.d(TAG, "mergeAdditionalParams with: " + addParams);
        for (Map.Entry<String, Object> entry : addParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (!filtered.containsKey(key)) {
                filtered.put(key, value);
                Log.d(TAG, "mergeAdditionalParams added: " + key + " = " + value);
            }
        }
    }

    private void postAudioStart() {
        if (audioCallback != null) {
            // Start events skip the ignore flag; posting keeps callbacks on the main thread even
            // when the listener fires elsewhere.
            mainHandler.post(() -> audioCallback.onStart());
        }
    }

    private void postAudioComplete() {
        if (audioCallback != null) {
            if (ignoreCallback.compareAndSet(true, false)) {
                return;
            }
            // Posted rather than called directly, so the callback runs on the main thread after
            // the current listener returns.
            mainHandler.post(() -> audioCallback.onComplete());
        }
    }

    private void postAudioError(Throwable e) {
        if (audioCallback != null) {
            if (ignoreCallback.compareAndSet(true, false)) {
                return;
            }
            mainHandler.post(() -> audioCallback.onError(e));
        }
    }
}
