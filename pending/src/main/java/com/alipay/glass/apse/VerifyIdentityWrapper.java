/*
 * Process-wide front end for voice identity verification; most calls are simply forwarded to one
 * VerifyIdentityInnerWrapper created in the constructor. Initialization builds a JSON config from
 * device meta info, the ultrasound check and an optional remote config string, then hands
 * everything to the inner wrapper. handleViData is gated by the global SDK state, playUltraSound
 * is gated by the glass manufacturer, and the wearing flag is kept here. The class also holds
 * shared constants, result holders, listener interfaces and a step enum. It adds static helpers
 * that map audio codec names and sample formats, and a session id lookup with a reflective
 * fallback.
 */
package com.alipay.glass.apse;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 声纹支付核身sdk接口
 */
public class VerifyIdentityWrapper {
    private static final String TAG = "VerifyIdentityWrapper";
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    private static volatile VerifyIdentityWrapper manager;
    private Context mContext;
    private String mVerifyId;
    private GlassSDKCallback mGlassCallback;
    private GlassMetaInfo mMetaInfo;
    private VerifyIdentityInnerWrapper mInnerVerifyWrap;

    /**
     * The field has no initializer, so it is null here and every instance, singleton or not, gets
     * its own inner wrapper.
     */
    public VerifyIdentityWrapper() {
        if (mInnerVerifyWrap == null) {
            mInnerVerifyWrap = new VerifyIdentityInnerWrapper();
        }
    }

    /**
     * The unsynchronized test keeps later calls lock-free. The second test, inside the lock, stops
     * two threads that both saw null from creating two instances.
     */
    public static VerifyIdentityWrapper getInstance() {
        if (manager == null) {
            synchronized (VerifyIdentityWrapper.class) {
                if (manager == null) {
                    manager = new VerifyIdentityWrapper();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化VerifyIdentitySdk
     *
     * @param context  上下文
     * @param metaInfo 设备信息
     * @param callback 核身回调接口
     */
    public void viInitWrapperviInit(Context context, GlassMetaInfo metaInfo, GlassSDKCallback callback) {
        mMetaInfo = metaInfo;
        mGlassCallback = callback;
        mContext = context;
        mVerifyId = "";
        // Example: with no remote config the JSON holds deviceModel, connectDeviceOs, isvName,
        // glassUltraSound, glassRawData=false and glassImu=true.
        JSONObject initJsonConfig = new JSONObject();
        initJsonConfig.put("deviceModel", mMetaInfo.getDeviceModel());
        initJsonConfig.put("connectDeviceOs", mMetaInfo.getPhoneSysType());
        initJsonConfig.put("isvName", mMetaInfo.getIsvName());
        initJsonConfig.put("glassUltraSound", enablePlayUltraSound());
        String ext = GlobalConfig.getInstance().getConfig("verifyIdentity", "viInitConfigJson", "");
        if (TextUtils.isEmpty(ext)) {
            initJsonConfig.put("glassRawData", false);
            initJsonConfig.put("glassImu", true);
        } else {
            // A remote config replaces both defaults, and its keys override any key set above
            // because putAll writes over equal keys. Text that is not valid JSON makes the parse
            // throw out of init.
            initJsonConfig.putAll(JSON.parseObject(ext));
        }
        mInnerVerifyWrap.viInitWrapperviInit(context, metaInfo, initJsonConfig.toJSONString(), callback);
    }

    /**
     * True only when the manufacturer reported by AndroidCameraUtil equals one fixed name;
     * TextUtils.equals treats a null manufacturer as no match.
     */
    private boolean enablePlayUltraSound() {
        return TextUtils.equals("Quark", AndroidCameraUtil.getGlassManufacturer());
    }

    @Keep
    public static class VerifyIdentityResultWrap {
        public static final String SUCESS = "1000";  //  成功
        public static final String FAIL = "1001";  //  失败
        public static final String PENDING = "3001";    //  挂起

        public String mCode;
        public String mMessage;
        public String bizResponseData;
        public HashMap<String, Object> mExtInfo;

        public VerifyIdentityResultWrap() {
            Log.d(TAG, "VerifyIdentityResultWrap constructor");
        }

        @Override
        public String toString() {
            return "VerifyIdentityResultWrap{" +
                    "mCode=" + mCode +
                    ", mMessage=" + mMessage +
                    ", bizResponseData=" + bizResponseData +
                    ", mExtInfo=" + mExtInfo +
                    '}';
        }
    }

    public static final String BIND_SKIPVICE = "bindSkipVoice";//是否取消开启声纹绑定流程
    public static final String PAY_SKIPVICE = "paySkipVoice";//是否取消驱动声纹开启声纹支付流程

    /**
     * Looked up by getHeshenSessionId in the local skip list to blank the session id.
     */
    public static final String PAY_SKIPVERIFYID = "paySkipVerifyId";

    public static final String VERIFY_USEPENDING = "verifyUsePENDING";

    public static final String VERIFY_USEAROUSE = "verifyUseAROUSE";

    public static final String VERIFY_USE_PREFIX = "verifyUse";

    /**
     * 启动声纹绑定流程
     *
     * @param bindToken 绑定口令
     * @param callback  回调
     */
    public void startBindingProcess(String bindToken, ViBindCallbackWrapper callback) {
        if (mInnerVerifyWrap == null) {
            return;
        }
        mInnerVerifyWrap.startBindingProcess(bindToken,callback);
    }

    /**
     * 开始支付声纹鉴权
     *
     * @param verifyId VerifyIdentity检测通过生成的verifyId
     * @param bizName  业务名称
     * @param extParams 扩展参数，当前不向下传递
     */
    public void startVerifyByVerifyId(String verifyId,
                                      String bizName,
                                      String extParams,
            ViWrapVIListenerByVerifyId viListenerByVerifyId) {
        if (mInnerVerifyWrap == null) {
            return;
        }
        mInnerVerifyWrap.startVerifyByVerifyId(verifyId,bizName,null, viListenerByVerifyId);
    }

    public static final String BIZ_TYPE_VI = "verifyiotidentity";

    public boolean handleViData(String data ,String sessionId, Map<String, String> ext) {
        if (mInnerVerifyWrap == null) {
            Log.w(TAG, "handleViData mInnerVerifyWrap is null");
            return false;
        }
        // Rejects data while the SDK is initializing, starting payment, exiting or exited. The
        // global state is read on each call, so in these four states even matching verify data
        // returns false.
        GlobalState state = GlassStateMachine.getState();
        Log.i(TAG, "handleViData curState=" + state);
        if (state == GlobalState.SDK_EXIT || state == GlobalState.SDK_EXITING
                || state == GlobalState.SDK_PAY_BEGIN || state == GlobalState.SDK_INIT) {
            return false;
        }
        return mInnerVerifyWrap.handleViData(data,sessionId,ext);
    }

    /**
     * 通知SDK佩戴状态
     */
    public void viGlassesWearing(boolean wearStatus) {
        Log.i(TAG, "viGlassesWearing wearing=" + wearStatus);
        // Stored before forwarding so that viGetGlassesWearing reflects the latest call.
        mIsWearing = wearStatus;
        mInnerVerifyWrap.viGlassesWearing(wearStatus);
    }

    /**
     * 粗端与端侧数据交互接口
     *
     * @param params 交互数据
     */
    public String viOnGateDataReceived(String params) {
        if (mInnerVerifyWrap == null) {
            return "";
        }
        return mInnerVerifyWrap.viOnGateDataReceived(params);
    }

    /**
     * Defaults to true, so wearing is assumed until viGlassesWearing reports otherwise.
     */
    private boolean mIsWearing = true;

    /**
     * 返回佩戴状态
     */
    public boolean viGetGlassesWearing() {
        return mIsWearing;
    }

    /**
     * 通知SDK播放超声波
     */
    public void playUltraSound() {
        if (mInnerVerifyWrap == null) {
            return;
        }
        // Uses the same manufacturer test that set glassUltraSound at init; on other devices only
        // a log is written.
        if (enablePlayUltraSound()) {
            mInnerVerifyWrap.playUltraSound();
        } else {
            Log.i(TAG, "playUltraSound not support, manufacturer=" + AndroidCameraUtil.getGlassManufacturer());
        }
    }

    /**
     * 通知SDK停止播放超声
     */
    public void interruptUltraSound() {
        if (mInnerVerifyWrap == null) {
            return;
        }
        mInnerVerifyWrap.interruptUltraSound();
    }

    public static final String VerifyResultEnum_FALSE = "FALSE";
    public static final String VerifyResultEnum_TRUE = "TRUE";
    public static final String VerifyResultEnum_PENDING = "PENDING";

    public static final String VerifyResultEnum_SERVERERROR = "SERVERERROR";
    @Keep
    public static class ViDataResultWrap {
        public boolean success;
        public String verifySId;//会话id
        public String verifyResultEnum;//检测结果：TRUE、FALSE、PENDING、SERVERERROR
        public String verifyText;// 用户语音转译文本
        public String sysErrCode;// 错误码
        public String sysErrMsg;
        public String broadcastText;// 播报文本
    }

    /**
     * 接收音频数据
     */
    public void viReceiveAudioData(byte[] frame, String audioCodeName, int sampleFormat, int sampleRate, int channelCount) {
        if (mInnerVerifyWrap == null) {
            return;
        }
        mInnerVerifyWrap.viReceiveAudioData(frame, audioCodeName, sampleFormat, sampleRate, channelCount);
    }


    /**
     * 销毁
     */
    public void viDestroyWrapper() {
        if (mInnerVerifyWrap == null) {
            return;
        }
        // Forwards teardown, which clears the inner session id; the wearing flag and the init
        // fields stored here are left as they are.
        mInnerVerifyWrap.viDestroyWrapper();
    }

    /**
     * 获取当前session
     */
    public String getSessionId() {
        if (mInnerVerifyWrap == null) {
            return "";
        }
        return mInnerVerifyWrap.getSessionId();
    }

    public String getLongSessionId() {
        if (mInnerVerifyWrap == null) {
            return "";
        }
        return mInnerVerifyWrap.getLongSessionId();
    }

    /**
     * 设置外部session id给VerifyIdentitySdk
     *
     * @param mlppSessionId
     */
    public void setExternSessionId(String mlppSessionId) {
        // Overwrites the inner session id, including one captured by handleViData, so later
        // getSessionId calls return this value.
        if (mInnerVerifyWrap != null) {
            mInnerVerifyWrap.setExternSessionId(mlppSessionId);
        }
    }

    /**
     * 鉴权结果回调接口
     */
    public interface ViWrapVIListenerByVerifyId {
        /**
         * 识别结果回调
         *
         * @param verifyResult 识别结果
         * @param resultInfo   结果信息
         */
        void onVerifyResult(String verifyId, String verifyResult, VerifyIdentityResultWrap resultInfo);
    }

    /**
     * 绑定结果回调接口
     */
    public interface ViBindCallbackWrapper {
        /**
         * 绑定结果回调
         *
         * @param result 绑定是否成功
         */
        void onViResult(boolean result, String resultMsg);
    }

    /**
     * 声纹鉴权环节枚举
     */
    public enum EVerifyStep {
        /**
         * Each constant's stepName equals its own constant name, so getStepName returns the same
         * text as name().
         */
        NOT_SPECIFIED("NOT_SPECIFIED", "未指定，支付无关内容"),
        INITIAL("INITIAL", "初始阶段"),
        AROUSE("AROUSE", "唤起"),
        PERSISTENT_INTERACTIONS("PERSISTENT_INTERACTIONS", "持续的交互内容"),
        SPECIFIC_CONTENT("SPECIFIC_CONTENT", "指定内容朗读验证"),
        RECOGNIZE_PAY_MONEY("RECOGNIZE_PAY_MONEY", "识别支付金额"),
        PAY_CONFIRM("PAY_CONFIRM", "支付确认");

        private final String stepName;
        private final String stepTips;

        EVerifyStep(String name, String tips) {
            stepName = name;
            stepTips = tips;
        }

        public String getStepName() {
            return stepName;
        }
    }

    public static AlipayGlassSdk.AVSampleFormat convertAvSampleFormatByInt(int sampleFmt) {
        // Delegates to the SDK's fromNative mapping from a native integer sample format.
        return AlipayGlassSdk.AVSampleFormat.fromNative(sampleFmt);
    }

    public static int getCodeIdByAudioCode(String audioCodeName) {
        // Unknown codec names fall back to the same id as pcm and s16. Example: "opus" gives
        // 0x1503C and "mp3" gives 0x10000. Matching is exact and case-sensitive, and a null name
        // throws NullPointerException from the string switch.
        int ret = 0x10000;
        switch(audioCodeName) {
            case "aac":
                ret = 0x15002;
                break;
            case "opus":
                ret = 0x1503C;
                break;
            case "pcm":
            case "s16":
                ret = 0x10000;
                break;
        }
        return ret;
    }


    public String getHeshenSessionId() {
        // Starts from the inner wrapper's session id. If that is empty, it asks
        // VerifyIdentityInterface for its session id through reflection, logging any failure and
        // keeping the empty value.
        String heshenSid = getSessionId();
        if (TextUtils.isEmpty(heshenSid)) {
            try {
                Class clazz = Class.forName("com.alipay.verifyiotidentity.api.VerifyIdentityInterface");
                Object verifyIdentity = ReflectUtil.invokeMethod(clazz, "getInstance");
                heshenSid = (String) ReflectUtil.invokeMethod(verifyIdentity, "getSessionId");
            } catch (Exception e) {
                Log.i(TAG, android.util.Log.getStackTraceString(e));
            }
        }
        // The skip flag wins over both sources: when the local skip list contains
        // PAY_SKIPVERIFYID, the result is "" whatever was found.
        boolean skipVerifyId = BizLocalConfig.getInstance().getSkipVoiceIdentityV2().contains(PAY_SKIPVERIFYID);
        if (skipVerifyId) {
            heshenSid = "";
        }
        Log.i(TAG, "getHeshenSessionId=" + heshenSid + ", paySkipVerifyId=" + skipVerifyId);
        return heshenSid;
    }

}
