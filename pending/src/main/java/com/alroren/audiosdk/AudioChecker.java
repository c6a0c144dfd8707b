package com.alroren.audiosdk;

import audionative.NativeBridge;
import com.bytedance.speech.speechaudio.SpeechAudioLoader;
import com.alroren.audiosdk.enums.SAMICoreVopAudioCheckerResult;
import com.alroren.audiosdk.structures.AudioCheckerConfig;
import com.alroren.audiosdk.structures.AudioMetricParameter;
import com.alroren.audiosdk.structures.OnlineAsrParameter;

/**
 * 跟读音频质量检测
 */
public final class AudioChecker {
    static private NativeBridge nativeBridge;

    static {
        // The library must be loaded before any instance exists, because the instance field
        // initializer below uses nativeBridge.
        SpeechAudioLoader.getInstance().load();
        nativeBridge = SpeechAudioLoader.getInstance().getNativeBridge();
    }

    /**
     * Each instance creates its own native handle at construction, before init is called.
     */
    private volatile long nativeEngine = nativeBridge.AudioChecker_native_createEngine();

    /**
     * 检测跟读音频质量
     *
     * @param inputData 录音数据
     * @param vadRes    VadResult 数组引用，用于填充检测结果
     * @return            结果类型
     */
    public int checkAudioQuality(byte[] inputData,
                                 int framesNum,
                                 String tag,
                                 SAMICoreVopAudioCheckerResult[] vadRes) {
        // A single-element array serves as the out-parameter. If native code does not write it, it
        // stays 0 and maps to the first constant.
        int[] out = new int[1];
        int ret = nativeBridge.AudioChecker_native_checkAudioQuality(nativeEngine, inputData, framesNum, tag, out);
        int index = out[0];
        // The native index is used as an ordinal of SAMICoreVopAudioCheckerResult, so native
        // values must follow the enum's declaration order. An index outside the range throws
        // ArrayIndexOutOfBoundsException. vadRes needs at least one element.
        vadRes[0] = SAMICoreVopAudioCheckerResult.values()[index];
        return ret;
    }

    /**
     * 销毁并释放 VopAudioChecker 实例的所有资源。如果不再使用 VopAudioChecker 实例，或者需要释放资源，可以调用该方法
     * <p>
     * 调用 destroy 方法后，该实例将不再可用，需要重新初始化
     */
    public void destroy() {
        // The handle is not reset here, and every other method still passes it, so no method may
        // be called after destroy.
        nativeBridge.AudioChecker_native_destroyEngine(nativeEngine);
    }

    /**
     * 初始化 VopAudioChecker 实例。在使用 VopAudioChecker 实例前，必须调用该方法。
     * <p>该方法需要传入 AudioCheckerConfig 类型的参数，包含 VopAudioChecker 实例的配置信息</p>
     *
     * @param config 配置信息
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int init(AudioCheckerConfig config) {
        return nativeBridge.AudioChecker_native_init(nativeEngine, config);
    }

    /**
     * 设置音频度量参数，用于音频打分计算
     *
     * @param audioMetricParameter 音频度量参数
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int setAudioMetricParameter(AudioMetricParameter audioMetricParameter) {
        return nativeBridge.AudioChecker_native_setAudioMetricParameter(nativeEngine, audioMetricParameter);
    }

    /**
     * 设置在线识别的相关参数，如果打分模式设置为在线打分模式，则必须调用该方法设置在线识别的相关参数
     *
     * @param onlineAsrParameter 在线识别的相关参数
     * @return 错误码，0 表示成功，非 0 表示失败
     */
    public int setOnlineAsrParameter(OnlineAsrParameter onlineAsrParameter) {
        return nativeBridge.AudioChecker_native_setOnlineAsrParameter(nativeEngine, onlineAsrParameter);
    }
}
