package com.alroren.audiosdk;

import audionative.NativeBridge;
import com.bytedance.speech.speechaudio.SpeechAudioLoader;
import com.alroren.audiosdk.enums.SAMICoreVopProcessRecordAudioResult;
import com.alroren.audiosdk.enums.SAMICoreVopSpeakerInfoCommand;
import com.alroren.audiosdk.enums.SAMICoreVopState;
import com.alroren.audiosdk.enums.SAMICoreVopTextState;
import com.alroren.audiosdk.structures.NextTextInfo;
import com.alroren.audiosdk.structures.SpeakerInfo;
import com.alroren.audiosdk.structures.VopConfig;

/**
 * 实时跟读算法模块
 */
public final class VopInstantEngine {
    static private NativeBridge nativeBridge;

    static {
        // The library is loaded first, because the instance initializer below calls through
        // nativeBridge.
        SpeechAudioLoader.getInstance().load();
        nativeBridge = SpeechAudioLoader.getInstance().getNativeBridge();
    }

    /**
     * Each instance owns one native handle, created at construction before init.
     */
    private volatile long nativeEngine = nativeBridge.VopInstantEngine_native_createEngine();

    /**
     * 销毁实时跟读算法模块，释放所有资源
     */
    public void destroy() {
        // The handle is not cleared, so no method may be called after destroy.
        nativeBridge.VopInstantEngine_native_destroyEngine(nativeEngine);
    }

    /**
     * 获取当前跟读执行状态
     *
     * @param currentState 当前执行状态，SAMICoreVopState 数组引用，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int getCurrentState(SAMICoreVopState[] currentState) {
        int[] out = new int[1];
        int ret = nativeBridge.VopInstantEngine_native_getCurrentState(nativeEngine, out);
        // out[0] is an ordinal into SAMICoreVopState and is stored even when ret is non-zero. An
        // unwritten 0 maps to the first constant, and a value outside the range throws
        // ArrayIndexOutOfBoundsException.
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
        int ret = nativeBridge.VopInstantEngine_native_getNextTextInfo(nativeEngine, text, textState);
        // The fields are overwritten regardless of ret, so text becomes null if native code wrote
        // none.
        nextTextInfo.text = text[0];
        // The state is mapped by ordinal, so native values must follow SAMICoreVopTextState
        // declaration order.
        nextTextInfo.state = SAMICoreVopTextState.values()[textState[0]];
        return ret;
    }

    /**
     * 获取当前生效的说话人信息
     *
     * @param speakerInfo 说话人信息，用于填充结果
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int getSpeakerInfo(SpeakerInfo speakerInfo) {
        return nativeBridge.VopInstantEngine_native_getSpeakerInfo(nativeEngine, speakerInfo);
    }

    /**
     * 初始化实时跟读算法模块，传入 `VopConfig` 配置
     *
     * @param config 配置信息，用于初始化
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int init(VopConfig config) {
        return nativeBridge.VopInstantEngine_native_init(nativeEngine, config);
    }

    /**
     * 管理说话人信息
     *
     * @param command 说话人指令，用于管理说话人信息
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int manageSpeakerInfo(SAMICoreVopSpeakerInfoCommand command) {
        return nativeBridge.VopInstantEngine_native_manageSpeakerInfo(nativeEngine, command);
    }

    /**
     * 播放已准备好的音频
     *
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int play() {
        return nativeBridge.VopInstantEngine_native_play(nativeEngine);
    }

    /**
     * 准备播放
     *
     * @param text 待跟读文本
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int preparePlayer(String text) {
        // Unlike VopEngine, the text to read is passed on each prepare call.
        return nativeBridge.VopInstantEngine_native_preparePlayer(nativeEngine, text);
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
        int ret = nativeBridge.VopInstantEngine_native_processRecordAudio(nativeEngine, inputData, framesNum, result);
        // The ordinal is mapped into SAMICoreVopProcessRecordAudioResult. out needs at least one
        // element.
        out[0] = SAMICoreVopProcessRecordAudioResult.values()[result[0]];
        return ret;
    }

    /**
     * 停止播放
     *
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int stop() {
        return nativeBridge.VopInstantEngine_native_stop(nativeEngine);
    }
}
