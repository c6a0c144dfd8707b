/*
 * Fetches a device token from the security SDK by reflection, buffers decoded audio, and sends
 * audio and config requests through the host-supplied callback. Each request this class builds
 * goes through doRpc, which wraps a params map in an envelope holding the device serial, action
 * type, version and timestamp, and hands it to VerifyIdentityPhoneInterface's device callback.
 * fetchConfig fills the sampling and storage fields from the reply, and uploadRawAudio reads
 * audioSampleRate from them, so it sends 0 until a config has been parsed. processRawAudio appends
 * frames to audioHolder, and uploadRawAudio drains it under the same lock, driven by the repeating
 * task that scheduleUpload registers.
 */
package com.renneto;

import android.content.Context;
import android.util.Log;

import com.alipay.alipaysecuritysdk.common.config.Configuration;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.renneto.api.NetWorkMessage;
import com.renneto.api.NetWorkResMessage;
import com.renneto.api.VerifyIdentityPhoneInterface;
import com.renneto.helper.LogUtils;
import com.renneto.helper.ReflectionHelper;
import com.renneto.helper.TaskScheduler;
import com.renneto.helper.WaveCodec;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdentityManager {

    /**
     * Serialises params to a JSON string and nests it as the envelope's data field, so the body is
     * double-encoded: a map {a=1} becomes data "{\"a\":1}" inside the outer object. The per-call
     * action goes in the envelope's type field, while NetWorkMessage.actionName is always the
     * fixed actionName constant. Returns whatever the callback returns. It returns null on a JSON
     * failure, and also when no callback is registered, because the fallback callback answers
     * every network request with null.
     */
    private NetWorkResMessage doRpc(String action, Map<String, Object> params) {
        try {
            String s = new JSONObject(params).toString();
            JSONObject pm = new JSONObject();
            pm.put("deviceId", VerifyIdentityPhoneInterface.getInstance().getDeviceCallback().onGetDeviceSn());
            pm.put("type", action);
            pm.put("version", VERSION);
            pm.put("timestamp", String.valueOf(System.currentTimeMillis()));
            pm.put("data", s);
            LogUtils.logInfo(TAG, "start doRpc:" + s);
            NetWorkMessage netMsg = new NetWorkMessage();
            netMsg.actionName = actionName;
            netMsg.params = pm.toString();
            NetWorkResMessage reMsg = VerifyIdentityPhoneInterface.getInstance().getDeviceCallback().onNetworkRequest(netMsg);
            return reMsg;
        } catch (JSONException e) {
            LogUtils.logError(TAG, e.getMessage());
        }
        return null;
    }

    private static final String TAG = VerifyIdentityManager.class.getSimpleName()+"vi::log::";

    public static int counter = 0;

    /**
     * Set by fetchConfig from the server's config reply; until then they keep their defaults of
     * null or 0.
     */
    private String storageMode;
    private int imuSamplingRate;
    private int audioSampleRate;
    private String serverVersion;

    private static VerifyIdentityPhoneInterface phoneInterface;

    public static final String VERSION = "1.0.0";
    /**
     * Fixed outer route name for every doRpc call; the specific action below travels in the
     * envelope's type field instead.
     */
    private static final String actionName = "verifyIdentity";
    private static final String postImuDataAction = "post_imuData";
    private static final String postRawAudioAction = "post_rawAudioData";
    private static final String getConfigAction = "get_config";

    public void release() {

    }

    private static VerifyIdentityManager instance;

    /**
     * Lazily creates the one shared manager; synchronized so two concurrent first calls cannot
     * each construct an instance.
     */
    public static synchronized VerifyIdentityManager getInstance() {
        if (instance == null) {
            instance = new VerifyIdentityManager();
        }
        return instance;
    }

    /**
     * In async mode fetchTokenResult returns before reading any result, so this logs an error and
     * returns an empty string; the token then reaches only the listener's log. In sync mode it
     * reads apdidToken from the result by reflection, and a null result or null field gives an
     * empty string.
     */
    public String getApdidToken(Context context, boolean isAsync) {
        Object o = fetchTokenResult(context, isAsync);
        String result = "";
        if (o != null && !isAsync) {
            Object apdidToken = ReflectionHelper.getFieldValue(o, "apdidToken");
            result = apdidToken != null ? (String) apdidToken : "";
        }else {
            LogUtils.logError(TAG, "未获取到tokenResult");
            return result;
        }
        return result;
    }

    // 调用getTokenResult
    public Object fetchTokenResult(Context context, boolean isAsync) {
        LogUtils.logInfo(TAG, "context:"+context);
        // Starts as an empty string rather than null, so an exception before the result is read
        // makes the method return "".
        Object tokenResult = "";
        try {
            // 获取APSecuritySdk的实例
            Object apSecuritySdk = ReflectionHelper.invokeStaticNoArgMethod("com.alipay.alipaysecuritysdk.face.APSecuritySdk", "getInstance");

            LogUtils.logInfo(TAG, "apSecuritySdk:" + apSecuritySdk);
            String env_mode_online = "ENV_MODE_ONLINE";
            String GET_TOKEN_URL_ONLINE = "https://mobilegw.alipay.com/mgw.htm";
            // 构建configuration；并获取configuration实例
            Field createConfigurationField = Configuration.class.getDeclaredField(env_mode_online);
            createConfigurationField.setAccessible(true);
            // getInt(null) works because the mode constant is a static field of Configuration.
            int intValue = createConfigurationField.getInt(null);

            LogUtils.logInfo(TAG, env_mode_online + ':' + intValue);
            // Builds the configuration from the gateway URL and the online mode value read above.
            Object config = ReflectionHelper.invokeStaticMethod("com.alipay.alipaysecuritysdk.common.config.Configuration", "createConfiguration", new Class[]{String.class, int.class}, new Object[]{GET_TOKEN_URL_ONLINE, intValue});
            LogUtils.logInfo(TAG, "config:" + config);
            // The object returned by configuration, not the original SDK instance, is the one that
            // receives init.
            Object configuredSdk = ReflectionHelper.invokeMethod(apSecuritySdk, "configuration", new Class[]{config.getClass()}, new Object[]{config});
            LogUtils.logInfo(TAG, "configuredSdk:" + configuredSdk);

            // 调用init方法并传递Context实例、Workspace和TBToken
            ReflectionHelper.invokeMethod(configuredSdk, "init", new Class[]{Context.class, String.class, String.class}, new Object[]{
                    context, "mobileic", "YOUR_SECURITY_TOKEN"
            });
            // 未使用的初始化结果回调
            BiFunction<String, Object[], Void> initResultHandler = (methodName, args) -> handleInitResult(methodName, args);
            final Class<InitResultListener> initResultListenerClass = InitResultListener.class;
            LogUtils.logInfo(TAG, "listenerInterface:" + initResultListenerClass);
            InvocationHandler invocationHandler = (proxy, method, args) -> handleListenerCall(proxy, method, args);
            LogUtils.logInfo(TAG, "invocationHandler:" + invocationHandler);
            // A dynamic proxy implements InitResultListener so that the SDK's onResult callback is
            // routed into handleListenerCall, which only logs the token.
            Object listener = Proxy.newProxyInstance(initResultListenerClass.getClassLoader(), new Class[]{initResultListenerClass}, invocationHandler);
            LogUtils.logInfo(TAG, "listener:" + listener);
            // 调用 APDID.initToken
            ReflectionHelper.invokeStaticMethod("com.alipay.alipaysecuritysdk.face.APDID", "initToken", new Class[]{String.class, Map.class, InitResultListener.class}, new Object[]{"mobileic", new HashMap<>(), listener});
            // Async callers stop here with null, after initToken has been started.
            if (isAsync) {
                return null;
            }
            // Sync callers read the result directly, using the same workspace name that was passed
            // to init and initToken.
            Object local = ReflectionHelper.invokeStaticMethod("com.alipay.alipaysecuritysdk.face.APDID", "getTokenResult", new Class[]{String.class}, new Object[]{"mobileic"});
            LogUtils.logInfo(TAG, "tokenResult:" + local);
            tokenResult = local;

            if (tokenResult != null) {
                String apdidTokenValue = (String) ReflectionHelper.getFieldValue(tokenResult, "apdidToken");
                Log.d("APSecurity", "Final Token: " + apdidTokenValue);
            }

        } catch (Exception e) {
            // Catches every reflection failure, including a missing field or method and a null
            // config, so the caller just gets the initial "".
            LogUtils.logError(TAG, "getTokenResult failed" + e.getMessage());
        }

        return tokenResult;
    }


    private StringBuffer traceBuffer = new StringBuffer();
    private StringBuffer outputBuffer = new StringBuffer();
    // audio data
    private audio.AudioBuffer decodedHeader;
    private audio.AudioBuffer decodedPayload;
    private audio.AudioBuffer decodedAudio;
    /**
     * Collects encoded audio rows between uploads. It is also the lock shared by processRawAudio
     * and uploadRawAudio, which is why it is final and never replaced.
     */
    private final audio.AudioBuffer audioHolder = new audio.AudioBuffer();

    /**
     * Each chunk passes through readWav, then extractFrames, then encodeSamples, with each stage
     * consuming the previous stage's samples; the result is then appended to audioHolder. Any
     * exception, including a null stage result, is logged and that chunk is dropped.
     */
    public void processRawAudio(byte[] rawAudio) {
        try {
            decodedHeader = WaveCodec.getInstance().readWav(rawAudio);
            decodedPayload = WaveCodec.getInstance().extractFrames(decodedHeader.getSamples());
            decodedAudio = WaveCodec.getInstance().encodeSamples(decodedPayload.getSamples());
            // Treats both the initial null samples and the zero-length array that uploadRawAudio
            // leaves behind as empty. The first chunk after a drain therefore also sets the sample
            // rate, while later chunks are row-concatenated: 3 held rows plus 2 new rows give 5.
            int isEmpty = (audioHolder.getSamples() == null) || (audioHolder.getSamples().length == 0) ? 1 : 0;
            synchronized (audioHolder) {
                if (isEmpty == 1) {
                    audioHolder.setSamples(decodedAudio.getSamples());
                    audioHolder.setSampleRate(decodedAudio.getSampleRate());
                } else {
                    audioHolder.setSamples(WaveCodec.getInstance().concatRows(audioHolder.getSamples(), decodedAudio.getSamples()));
                }
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, e.getMessage());
        }
    }

    private short[][] audioBuffer;

    /**
     * Swaps the held rows out under the lock and leaves an empty array behind, so chunks that
     * arrive during the encode and network call start a new batch. The batch is Base64-encoded and
     * posted with the configured audioSampleRate, not with the rate stored in audioHolder.
     */
    public void uploadRawAudio() {
        synchronized (audioHolder) {
            audioBuffer = audioHolder.getSamples();
            audioHolder.setSamples(new short[0][]);
        }
        String audioRaw = WaveCodec.getInstance().toBase64(audioBuffer);
        Map<String, Object> rawAudioMsg = new HashMap<>();
        rawAudioMsg.put("rawAudioData", audioRaw);
        rawAudioMsg.put("audioSampleRate", audioSampleRate);
        NetWorkResMessage response = this.doRpc(postRawAudioAction, rawAudioMsg);
        LogUtils.logInfo(TAG, "response:"+response);
    }
    /**
     * Registers a TaskScheduler task keyed by sessionId in which every tick uploads the current
     * batch and onFinish does nothing. Both timing arguments are passed to the scheduler
     * unchanged.
     */
    public void scheduleUpload(long startAfterMillis, long minuteInterval, String sessionId) {
        TaskScheduler.getInstance().startTask(startAfterMillis, minuteInterval, sessionId, new TaskScheduler.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                uploadRawAudio();
            }
            @Override
            public void onFinish() {}
        });
    }

    /**
     * Sends get_config with an empty data map and parses the reply's params as JSON. The four
     * fields are assigned in order, so a missing key stops parsing and leaves the later fields
     * unchanged. A null reply leaves all of them as they were.
     */
    public void fetchConfig() {
        try {
            Map<String, Object> pm = new HashMap<>();
            JSONObject reMsg = new JSONObject();
            reMsg.put("type", getConfigAction);
            reMsg.put("timestamp", String.valueOf(System.currentTimeMillis()));
            NetWorkResMessage response = this.doRpc(getConfigAction, pm);
            if (response == null) {
                return;
            }
            try {
                JSONObject config = new JSONObject(response.params); // 转成JSON对象
                imuSamplingRate = config.getInt("imuSamplingRate");
                audioSampleRate = config.getInt("audioSampleRate");
                storageMode = config.getString("storageMode");
                serverVersion = config.getString("version");
            } catch (JSONException e) {
                LogUtils.logError(TAG, e.getMessage());
            }
        } catch (Exception e) {
            LogUtils.logInfo(TAG, " " + e.getMessage());
        }

    }

    /**
     * Uses the first row's length for every row, so the matrix must be non-empty, and no row may
     * be shorter than the first.
     */
    private static void printMatrix(short[][] matrix) {
        System.out.println("开始打印数据:"+matrix.length + "x" + matrix[0].length);
        for (int row = 0; row < matrix.length; row++) {
            for (int col = 0; col < matrix[0].length; col++) {
                System.out.print(matrix[row][col] + " ");
            }
            System.out.println("");
        }
        System.out.println("打印结束");
    }

    /**
     * Takes a method name and an argument array and, for onResult, reads and logs the token from
     * args[1]; any other name returns null with no work.
     */
    private static Void handleInitResult(String methodName, Object[] args) {
        if ("onResult".equals(methodName)) {
            Boolean success = (Boolean) args[0];
            Object tokenResultLocal = args[1];
            String apdidToken = (String) ReflectionHelper.getFieldValue(tokenResultLocal, "apdidToken");

            Log.d("APSecurity", "Token: " + apdidToken);
        }
        // Object 方法无需处理（toString/hashCode/equals）

        return null;
    }

    /**
     * Invocation handler behind the listener proxy. For onResult it expects (Boolean, TokenResult,
     * String) and reads TokenResult's apdidToken field directly through reflection. It returns
     * null for every method.
     */
    private static Object handleListenerCall(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onResult".equals(method.getName())) {
            Boolean success = (Boolean) args[0];
            Object tokenResultLocal = args[1];
            String extraInfo = (String) args[2];
            Field field = TokenResult.class.getDeclaredField("apdidToken");
            field.setAccessible(true);
            String s = (String) field.get(tokenResultLocal);
            Log.d("APSecurity", "Result: " + success + " | Token: " + s);
        }
        return null;
    }

}
