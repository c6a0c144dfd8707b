package com.alroren.audiosdk;

import audionative.NativeBridge;
import com.bytedance.speech.speechaudio.SpeechAudioLoader;
import com.alroren.audiosdk.enums.SAMICoreVopProcessRecordAudioResult;
import com.alroren.audiosdk.enums.SAMICoreVopSpeakerInfoCommand;
import com.alroren.audiosdk.enums.SAMICoreVopState;
import com.alroren.audiosdk.enums.SAMICoreVopTextState;
import com.alroren.audiosdk.structures.NextTextInfo;
import com.alroren.audiosdk.structures.RecordingStatus;
import com.alroren.audiosdk.structures.SpeakerInfo;
import com.alroren.audiosdk.structures.VopConfig;

/**
 * 跟读算法模块
 */
public final class VopEngine {
    static private NativeBridge nativeBridge;

    static {
        // The library is loaded before the instance initializer below creates a native handle
        // through nativeBridge.
        SpeechAudioLoader.getInstance().load();
        nativeBridge = SpeechAudioLoader.getInstance().getNativeBridge();
    }

    /**
     * The native engine is created per instance at construction, and init must still follow.
     */
    private volatile long nativeEngine = nativeBridge.VopEngine_native_createEngine();

    /**
     * 销毁跟读算法模块，释放所有资源
     */
    public void destroy() {
        // nativeEngine keeps its value after this call, so the instance must not be used again.
        nativeBridge.VopEngine_native_destroyEngine(nativeEngine);
    }

    /**
     * 获取当前播放点
     *
     * @return 当前播放点
     */
    public float getCurrentPositionMs() {
        // The value is in milliseconds as a float. Compare it with getTotalDurationMs for
        // progress.
        return nativeBridge.VopEngine_native_getCurrentPositionMs(nativeEngine);
    }

    /**
     * 获取当前跟读执行状态
     *
     * @param currentState 当前执行状态，SAMICoreVopState 数组引用，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int getCurrentState(SAMICoreVopState[] currentState) {
        int[] out = new int[1];
        int ret = nativeBridge.VopEngine_native_getCurrentState(nativeEngine, out);
        // The mapping runs even when ret is non-zero. If native code leaves out[0] at 0, the first
        // SAMICoreVopState constant is stored. Native values must match the enum's declaration
        // order, or indexing throws ArrayIndexOutOfBoundsException.
        currentState[0] = SAMICoreVopState.values()[out[0]];
        return ret;
    }

    /**
     * 获取需要跟读的文本信息，包括待跟读句子和播放状态
     *
     * @param nextTextInfo 待跟读信息引用，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int getNextTextInfo(NextTextInfo nextTextInfo) {
        String[] text = new String[1];
        int[] textState = new int[1];
        int ret = nativeBridge.VopEngine_native_getNextTextInfo(nativeEngine, text, textState);
        // Both fields are overwritten whatever ret is. If native code writes no text, text stays
        // null.
        nextTextInfo.text = text[0];
        // The state is mapped by ordinal, so native values must follow SAMICoreVopTextState
        // declaration order.
        nextTextInfo.state = SAMICoreVopTextState.values()[textState[0]];
        return ret;
    }

    /**
     * 获取录音状态
     *
     * @param recordingStatus 录音状态引用，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int getRecordingStatus(RecordingStatus recordingStatus) {
        // Native code fills the passed recordingStatus object directly, so it must not be null.
        return nativeBridge.VopEngine_native_getRecordingStatus(nativeEngine, recordingStatus);
    }

    /**
     * 获取当前生效的说话人信息
     *
     * @param speakerInfo 说话人信息，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int getSpeakerInfo(SpeakerInfo speakerInfo) {
        return nativeBridge.VopEngine_native_getSpeakerInfo(nativeEngine, speakerInfo);
    }

    /**
     * 获取总播放时长
     *
     * @return 总播放时长
     */
    public float getTotalDurationMs() {
        return nativeBridge.VopEngine_native_getTotalDurationMs(nativeEngine);
    }

    /**
     * 初始化跟读算法模块，传入 `VopConfig` 配置
     *
     * @param config 配置信息，用于初始化
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int init(VopConfig config) {
        return nativeBridge.VopEngine_native_init(nativeEngine, config);
    }

    /**
     * 管理说话人信息
     *
     * @param command 说话人指令，用于管理说话人信息
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int manageSpeakerInfo(SAMICoreVopSpeakerInfoCommand command) {
        return nativeBridge.VopEngine_native_manageSpeakerInfo(nativeEngine, command);
    }

    /**
     * 播放已准备好的音频
     *
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int play() {
        return nativeBridge.VopEngine_native_play(nativeEngine);
    }

    /**
     * 准备播放
     *
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int preparePlayer() {
        return nativeBridge.VopEngine_native_preparePlayer(nativeEngine);
    }

    /**
     * 处理录音音频
     *
     * @param inputData 录音数据
     * @param framesNum 录音数据帧数
     * @param out       录音音频处理结果引用，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int processRecordAudio(byte[] inputData,
                                  int framesNum,
                                  SAMICoreVopProcessRecordAudioResult[] out) {
        int[] result = new int[1];
        int ret = nativeBridge.VopEngine_native_processRecordAudio(nativeEngine, inputData, framesNum, result);
        // The result is mapped by ordinal into SAMICoreVopProcessRecordAudioResult. out must have
        // at least one element, and an unwritten result of 0 maps to the first constant.
        out[0] = SAMICoreVopProcessRecordAudioResult.values()[result[0]];
        return ret;
    }

    /**
     * 停止播放
     *
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int stop() {
        return nativeBridge.VopEngine_native_stop(nativeEngine);
    }
}
