/*
 * Binds this glasses device to an Alipay account and reports its bind state. startBinding gets a
 * bind code from native code and may ask the cloud about the device. It then builds an alipays
 * scheme URL for the caller's BindingCallBack and polls the native bind result on a pool thread
 * until success, stop, phone offline, or the time budget runs out. Static fields (session id, stop
 * flag, status, latest token, config map, binding context, loop start time) connect startBinding,
 * the polling runnable and stopBinding. A newer startBinding overwrites the session id, which
 * makes older poll loops quit. A delayed task releases the SDK if the global state is still
 * SDK_BIND_BEGIN, and stopBinding cancels it.
 */
package com.alipay.api.helper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayDeviceInfoRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayDeviceinfoRequest;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusRes;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.api.NetWorkInterface;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.glass.apse.VerifyIdentityWrapper;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.rpc.DevTool;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.BizLogUtil;
import com.alipay.util.AlipayExecutor;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.ConnectivityUtil;
import com.alipay.util.GlobalThis;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.util.RemoteLogUtils;
import com.alipay.util.SessionIdGenerator;
import com.alipay.util.ThreadManager;
import com.alipay.zoloz.common.app.AppInfo;
import com.alipay.zoloz.common.utils.MD5Utils;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so only one set of binding state exists per process, and each new
 * startBinding replaces it.
 */
public class AlipayBindingHelper {
    public static final String TAG = "AlipayBindingHelper";

    // 180s
    private static final long MAX_LOOP_DURATION             = (3 * 60) * 1000;

    /**
     * -1 before any binding, reset to 0 by startBinding and by the poll loop, and 1 once native
     * code reports success. It is volatile because the pool thread writes it and stopBinding reads
     * it from the caller's thread.
     */
    private static volatile int bindingStatus           = -1;
    /**
     * Each poll loop compares its own captured session with this value on every iteration.
     * Overwriting it in startBinding ends older loops with "not same session".
     */
    private static String currentBindingSession         = "";
    /**
     * Read inside the class lock by the poll loop, set by stopBinding() and cleared only by the
     * next startBinding.
     */
    private static boolean stopBinding                  = false;

    /**
     * Set when a scheme with a token is delivered. It is read by getBindToken and sent as
     * bindToken in the terminal-status query.
     */
    private static String mLatestBindToken;

    /**
     * Prefix for the binding scheme; the URL-encoded page path is appended to it. In the ENV_PRE
     * environment it is reassigned to the same literal.
     */
    private static String mSchemeEnv = "alipays://platformapi/startapp?appId=YOUR_APP_ID&nbupdate=syncforce&page=";

    /**
     * Set only by startBindingV2 and never cleared, so a later plain startBinding still sees a
     * previous config's "returnUrl" and "sourceFrom".
     */
    private static Map<String, Object> mConfigMap;

    /**
     * Replaced on each run after the scheme is delivered. The poll success path uses it only when
     * its getContextUUID() equals the loop's session and isOnlyBind holds.
     */
    private static AlipayBindingContext sBindingContext;

    /**
     * True when the BizLocalConfig skip list contains "bindSkipVoice". It selects the mockEnabled
     * bind page without deviceSn and skips identity verification in startBinding.
     */
    private static boolean mSchemeSkipVoiceVi;

    /**
     * Taken from elapsedRealtime, so wall-clock changes do not shift the 180 s budget. It also
     * feeds the seconds figure in the failure message.
     */
    private static long loopStartTime;


    /**
     * 获取设备绑定的支付宝用户信息
     * @param context {@link Context}
     * @return {@link BindUserInfo}
     */
    public static BindUserInfo getBindUserInfo(Context context){
        // Stored globally because the SDK release and network checks in this class read
        // GlobalThis.context.
        GlobalThis.context = context;
        Log.i(TAG, "getBindUserInfo");

        // Returns null when native code reports no binding, so callers must check for null.
        // Otherwise login id and nickname come straight from native code.
        boolean bStatus = JNIInterface.getBindStatus();
        if(!bStatus){
            return null;
        }
        String loginId = JNIInterface.getAlipayLoginId();
        String nickName = JNIInterface.getAlipayNickName();
        BindUserInfo bindUserInfo = new BindUserInfo(loginId, nickName);
        return bindUserInfo;
    }

    public static class BindUserInfo{
        public BindUserInfo(String loginId, String nickName) {
            this.loginId = loginId;
            this.nickName = nickName;
        }
        private String loginId;
        private String nickName;

        public String getLoginId() {
            return loginId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * One shared instance, so removeCallbacks on it cancels any pending post. When it fires it
     * releases the SDK only if the state machine is still in SDK_BIND_BEGIN, leaving finished or
     * exited flows alone.
     */
    private static Runnable mTimeOutFinishTask = new Runnable() {
        @Override
        public void run() {
            GlobalState curState = GlassStateMachine.getState();
            Log.i(TAG, "mTimeOutFinishTask begin, curState=" + curState);
            if(curState != GlobalState.SDK_BIND_BEGIN) {
                return;
            }

            final AlipayGlassSdk sdk = AlipayGlassSdk.getInstance(GlobalThis.context);
            sdk.releaseSDK();
        }
    };

    /**
     * Builds the poll loop for one session: up to 100 iterations, each ending in a wait of about 1
     * s, and also bounded by 180 s from loopStartTime. Each iteration checks session, network and
     * stop flag, then the native result. If the device is not yet bound it asks the server whether
     * the phone side is still alive. Early returns for session mismatch, no network or stop skip
     * the callback entirely. Otherwise success calls onBindingSuccess and anything else calls
     * onBindingFailed("1004").
     */
    private static Runnable createLoopReqBindingStatus(final String bindingSession, final BindingCallBack callBack) {

        return new Runnable() {
            public void run() {

                bindingStatus = 0;

                int loopCnt;
                // The count limit can end polling before the time limit. For example, at about 1.2
                // s per iteration, 100 iterations take about 120 s, which is under 180 s.
                for (loopCnt = 0; loopCnt < 100; ++loopCnt) {
                    Log.i(TAG, "getBindingResult start " + loopCnt + ",bindingSession=" + bindingSession + ",currentBindingSession=" + currentBindingSession);
                    // A newer startBinding has replaced the session, so this loop ends quietly and
                    // the newer loop reports the outcome.
                    if (!TextUtils.equals(currentBindingSession, bindingSession)) {
                        Log.w(TAG, "getBindingResult session not same");
                        BizLogUtil.bindResult(false, "not same session");
                        return;
                    }

                    // Losing the network ends polling without calling the callback, and the SDK is
                    // not released here.
                    if(!ConnectivityUtil.isNetworkAvailable(GlobalThis.context)) {
                        Log.e(TAG, "getBindingResult network is not available");
                        BizLogUtil.bindResult(false, "NON_NETWORK");
                        return;
                    }

                    // The class lock serialises the native result read and the RPC among
                    // concurrently running poll loops.
                    synchronized (AlipayBindingHelper.class) {
                        if (stopBinding) {
                            BizLogUtil.bindResult(false, "stop");
                            return;
                        }
                        else {
                            bindingStatus = JNIInterface.getBindingResult();
                            // Not bound yet. The request map holds "command" and "payload", and
                            // payload is itself a JSON string, so it is JSON nested as a string
                            // inside JSON.
                            if (bindingStatus != 1) {
                                // queryTerminalStatus
                                GlassPayReportAndQueryTerminalStatusReq queryTerminalStatusReq = new GlassPayReportAndQueryTerminalStatusReq();
                                queryTerminalStatusReq.bindToken = getBindToken();
                                queryTerminalStatusReq.source = 0;
                                Map<String, String> rpcReqMap = new HashMap<>();
                                rpcReqMap.put("command", "com.alideviceinfo.glasspay.reportAndQueryTerminalStatus");
                                rpcReqMap.put("payload", JSON.toJSONString(queryTerminalStatusReq));

                                String mgwRpcReq = JSON.toJSONString(rpcReqMap);
                                byte[] queryStatusResult = JNIInterfaceImpl.getInstance().sendRpcRequestByMgw(mgwRpcReq);
                                // A null RPC result counts as no news, and polling continues.
                                if (queryStatusResult != null) {
                                    String queryTerminalStatusRes = new String(queryStatusResult);
                                    Log.i(TAG, "queryTerminalStatusRes=" + queryTerminalStatusRes);
                                    GlassPayReportAndQueryTerminalStatusRes bindRes = JSON.parseObject(queryTerminalStatusRes, GlassPayReportAndQueryTerminalStatusRes.class);
                                    // Only an explicit alive=false stops polling. A parse failure
                                    // that yields null, or alive=true, keeps the loop going.
                                    if (bindRes != null && !bindRes.alive) {

                                        BizLogUtil.bindResult(false, "Phone offline");

                                        /*
                                            断链
                                            触发断开语音
                                         */

                                        TTSEventData ttsEventData = new TTSEventData();
                                        // Pushes the disconnect voice prompt to the state machine
                                        // with priority 3 before leaving the loop.
                                        ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_BIND_MINAPP_DISCONNECT);
                                        ttsEventData.setPriority(3);
                                        GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);

                                        // bindingStatus is still not 1, so the failure branch
                                        // after the loop runs as well. bindResult is then logged
                                        // twice: "Phone offline" and the loop summary.
                                        break;
                                    }

                                }
                            }

                        }
                    }

                    Log.i(TAG, "getBindingResult end " + loopCnt + " bindingStatus:" + bindingStatus);
                    if (bindingStatus == 1)
                        break;

                    // Elapsed time counts from loopStartTime, set in startBinding just before this
                    // runnable is queued, not from the first iteration.
                    long spentTime = SystemClock.elapsedRealtime() - loopStartTime;
                    if ( spentTime >= MAX_LOOP_DURATION) {
                        Log.iu(TAG, "getBindingResult TimeOut,  spentTime:" + spentTime);
                        break;
                    }

                    try {
                        // Waits on the runnable's own monitor, and nothing in this class notifies
                        // it, so this acts as a 1 s sleep. An interrupt or other Throwable is only
                        // logged, and the loop continues.
                        synchronized(this) {
                            this.wait(1000);
                        }
                    }
                    catch (Throwable t) {
                        Log.w(TAG, t);
                    }
                }

                if (bindingStatus == 1) {
                    Log.iu(TAG, "getBindingResult binding success");

                    RemoteLogUtils.onBindSuccess();

                    callBack.onBindingSuccess();

                    BizLogUtil.bindResult(true, null);

                    // Native ids are refreshed before the tid is read, so the hash below uses the
                    // post-bind tid.
                    JNIInterface.refreshUidTid();
                    Log.i(TAG, "sBindingContext=" + sBindingContext);
                    // Only-bind flow for the same session: run identity verification with the
                    // context's token under the 180 s timeout task, and release the SDK when it
                    // reports back. In every other success case the SDK is released at once.
                    if (sBindingContext != null && sBindingContext.isOnlyBind && TextUtils.equals(sBindingContext.getContextUUID(), bindingSession)) {
                        // Hex MD5 of the refreshed tid; it is used only in the log line inside the
                        // result callback.
                        String bindTokenAfterOnBingSuccess = MD5Utils.encodeToHexMD5(JNIInterface.getJAlipayItemTid());
                        Log.i(TAG, "startBindingProcess bindToken=" + sBindingContext.getBindToken());
                        ThreadUtils.getBackgroundHandler().postDelayed(mTimeOutFinishTask, MAX_LOOP_DURATION);
                        VerifyIdentityWrapper.getInstance().startBindingProcess(sBindingContext.getBindToken(), new VerifyIdentityWrapper.ViBindCallbackWrapper() {
                            @Override
                            public void onViResult(boolean bOk, String strMessage) {
                                Log.i(TAG, "bindTokenAfterOnBingSuccess=" + bindTokenAfterOnBingSuccess + ",startBindingProcess bResult=" + bOk + ",sInfo=" + strMessage);

                                final AlipayGlassSdk sdk = AlipayGlassSdk.getInstance(GlobalThis.context);
                                sdk.releaseSDK();
                            }
                        });
                    } else {
                        final AlipayGlassSdk sdk = AlipayGlassSdk.getInstance(GlobalThis.context);
                        sdk.releaseSDK();
                    }

                } else {
                    // Seconds come from integer division. For example, loopCnt=100 after 105400 ms
                    // gives "bind fail loopCnt=100 spentTime=105".
                    String errorKey = "bind fail loopCnt=" + loopCnt + " spentTime=" + (SystemClock.elapsedRealtime() - loopStartTime) / 1000;
                    Log.iu(TAG, errorKey);
                    // "1004" covers every failure that reaches this point: timeout, the
                    // 100-iteration limit and phone offline.
                    callBack.onBindingFailed("1004");

                    BizLogUtil.bindResult(false, errorKey);

                    // 上报绑定失败
                    RemoteLogUtils.reportBindFail("1004", errorKey);
                }

            }
        };
    }

    /**
     * Returns the token saved when the last scheme was delivered, or null if none has been
     * delivered in this process.
     */
    public static String getBindToken() {
        String bindToken = mLatestBindToken;
        Log.iu(TAG, "get mLatestBindToken:" + mLatestBindToken);
        return bindToken;
    }

    /**
     * Always cancels the pending timeout task. Once bindingStatus is 1 it returns false and leaves
     * the flag alone. Otherwise it sets the flag, and the loop exits at its next locked check
     * without calling the callback. The flag stays set until the next startBinding.
     */
    public static boolean stopBinding() {
        Log.iu(TAG, "stopBinding");

        ThreadUtils.getBackgroundHandler().removeCallbacks(mTimeOutFinishTask);

        if (bindingStatus == 1)
            return false;

        stopBinding = true;
        return true;
    }

    public static boolean unbind() {
        // The native result is returned as is after being logged.
        boolean isSuccess = JNIInterface.unBind();
        BizLogUtil.unbind(isSuccess);
        Log.iu(TAG, "unbind = " + isSuccess);
        return isSuccess;
    }

    /**
     * With needCloudStatus, installs the network agent and queries the cloud on an executor
     * thread. The callback then runs on that thread with remote_status and a map that may hold
     * featureStatusList. Without it, the local native status is passed back synchronously with a
     * null map.
     */
    public static void getBindStatus(Context context, final BindStatusCallBack bindStatusCallBack, final boolean needCloudStatus, final NetWorkInterface netWorkInterface ) {
        GlobalThis.context = context;

        Log.i(TAG, "getBindStatus needCloudStatus:" + needCloudStatus + ",glassSDK=1.2.3.uncommitid.2601131733");
        if(needCloudStatus) {
            // 从云侧获取当前的设备绑定状态
            NetWorkAgentManager.getInstance().setNetWorkAgentManager(netWorkInterface);

            AlipayExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String result = JNIInterface.queryRemoteStatus();
                    Log.i(TAG, "getBindStatus end, result=" + result);

                    Map<String, Object> resultMap = new HashMap<>();

                    boolean r = false;

                    // An empty cloud result yields false and an empty, non-null map.
                    if(!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        r = jsonObject.getBoolean("remote_status");
                        JSONArray featureStatusJsonArray = jsonObject.getJSONArray("featureStatusList");
                        if (featureStatusJsonArray != null) {
                            JSONArray resultJsonArray = new JSONArray();
                            for (int i = 0; i < featureStatusJsonArray.size(); i++) {
                                // Each element is turned back into a string and re-parsed, so
                                // elements may arrive either as objects or as JSON strings.
                                JSONObject featureStatusObject = JSON.parseObject(featureStatusJsonArray.getString(i));
                                String featureId = featureStatusObject.getString("featureId");
                                String status = featureStatusObject.getString("status");
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("featureId", featureId);
                                jsonObject1.put("status", status);
                                // Only bound features get a manageUrl. For featureId "F" the page
                                // is "pages/ar-glass/ar-glass-device-detail/index?tid=<md5
                                // hex>&fromSource=vendor&sourceFrom=F", URL-encoded and appended
                                // to the scheme prefix.
                                if(TextUtils.equals("STATUS_BIND", status)) { // 已绑定才填充manageUrl
                                    String pageInfo = "pages/ar-glass/ar-glass-device-detail/index" + "?tid=" + MD5Utils.encodeToHexMD5(JNIInterface.getJAlipayItemTid());
                                    pageInfo += "&fromSource=vendor";
                                    pageInfo += "&sourceFrom=" + featureId;
                                    String schemeUrl = "alipays://platformapi/startapp?appId=YOUR_APP_ID&nbupdate=syncforce&page=" + URLEncoder.encode(pageInfo);
                                    jsonObject1.put("manageUrl", schemeUrl);
                                }
                                resultJsonArray.add(jsonObject1);
                            }
                            // The list goes into the map as a JSON string, not as a JSONArray.
                            resultMap.put("featureStatusList", resultJsonArray.toJSONString());
                        }
                    }

                    Log.i("getBindStatus result remote_status=" + r);
                    bindStatusCallBack.onGetBindStatus(r, resultMap);
                }
            });

        } else {
            // Synchronous path: the callback runs on the caller's thread.
            boolean r = JNIInterface.getBindStatus();
            bindStatusCallBack.onGetBindStatus(r, null);
        }
    }

    public static void handleWebSyncResult(String bizId, String payload) {
        Log.d(TAG, "handleWebSyncResult=" + payload);

    }

    /**
     * The map is kept in a static field. Its "returnUrl" and "sourceFrom" entries are read later,
     * on the executor thread, by startBinding.
     */
    public static void startBindingV2(final Context context, final Map<String, Object> configMap, final BindingCallBack callBack, NetWorkInterface netWorkInterface) {
        Log.i(TAG, "startBindingV2 configMap=" + configMap);
        mConfigMap = configMap;
        startBinding(context, callBack, netWorkInterface);
    }

    /**
     * Resets the shared state on the caller's thread, then does all native, RPC and callback work
     * on AlipayExecutor. Results and failures therefore reach callBack from a background thread.
     */
    public static void startBinding(final Context context, final BindingCallBack callBack, NetWorkInterface netWorkInterface) {

        BizLogUtil.reportActive();

        GlobalThis.context = context;

        mSchemeSkipVoiceVi = BizLocalConfig.getInstance().getSkipVoiceIdentityV2().contains("bindSkipVoice");
        Log.iu(TAG, "startBinding, taskCnt="+AlipayExecutor.getTaskCount() + ",glassSDK=1.2.3.uncommitid.2601131733"+",mSchemeSkipVoiceVi="+mSchemeSkipVoiceVi);

        // A null network interface keeps whatever agent was set before.
        if (netWorkInterface != null) {
            NetWorkAgentManager.getInstance().setNetWorkAgentManager(netWorkInterface);
        }

        final String bindingSession = SessionIdGenerator.generateTimeSessionId();

        final String returnUrl = callBack.getReturnUrl();
        // A config entry wins whenever the key is present, even if its value is null or empty. The
        // value is cast, so it must be a String.
        final String finReturnUrl = (mConfigMap != null && mConfigMap.containsKey("returnUrl"))
                ? (String)mConfigMap.get("returnUrl") : returnUrl;
        // These resets happen before the async work, so an older loop sees the session mismatch or
        // cleared state on its next iteration. Any pending timeout from a previous run is
        // cancelled.
        currentBindingSession = bindingSession;
        stopBinding = false;
        bindingStatus = 0;
        ThreadUtils.getBackgroundHandler().removeCallbacks(mTimeOutFinishTask);

        RemoteLogUtils.onStartBind();

        BizLogUtil.startBinding(currentBindingSession, mSchemeSkipVoiceVi);

        AlipayExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.iu(TAG, "startbindCode start");

                String bindCode = null;
                String sourceVal = null;
                String operation = "";
                boolean isVerify_enroll = true;
                String mTid = JNIInterface.getJAlipayItemTid();
                boolean isRemoteStatus = false;
                boolean onlyBind = false;
                GlassMetaInfo metaInfo = AlipayGlassSdk.getInstance(context).getGlassSDKImpl().getMetaInfo();

                // When the native tid is empty, the bind code is fetched now so it can serve as
                // the query token. Otherwise the fetch waits until after the sourceFrom query,
                // which may end the flow without needing a code.
                if (TextUtils.isEmpty(mTid)) {
                    // Create device info
                    JSONObject deviceInfo = new JSONObject();
                    deviceInfo.put("appVersion", AppInfo.getInstance().getVersionName());

                    // Capabilities are joined with commas, so ["a","b"] becomes "a,b". The key is
                    // omitted when there are none.
                    if(metaInfo != null && metaInfo.getCapabilities() != null && metaInfo.getCapabilities().length > 0) {
                        String value = String.join(",", metaInfo.getCapabilities());
                        deviceInfo.put("capabilities", value);
                    }

                    byte[] result = JNIInterface.getBindCodeWithParam(deviceInfo.toJSONString());
                    if (result != null) {
                        bindCode = new String(result);
                    }
                }

                if(mConfigMap != null && mConfigMap.containsKey("sourceFrom")) { // 外部设置过sourceFrom
                    sourceVal = (String) mConfigMap.get("sourceFrom");
                    if(!TextUtils.isEmpty(sourceVal)){
                        String identityAuth = null;
                        // The identity token is the third '#'-separated field when there are at
                        // least three. "a#b#c" gives "c", and "a#b" gives the whole code. An empty
                        // or null code is passed through unchanged.
                        if(!TextUtils.isEmpty(bindCode)) { // 解析出身份认证的bindCode
                            try {
                                String[] splits = bindCode.split("#");
                                if (splits.length > 2) {
                                    identityAuth = splits[2];
                                } else {
                                    identityAuth = bindCode;
                                }
                            } catch(Exception e) {
                                Log.w(TAG, e);
                                identityAuth = bindCode;
                            }
                        }else {
                            identityAuth = bindCode;
                        }

                        // Query device info
                        GlassPayDeviceinfoRequest request = new GlassPayDeviceinfoRequest();
                        request.bindToken = identityAuth;
                        request.tid = mTid;
                        request.featureId = sourceVal;
                        request.sourceFrom = "0"; // 固定传
                        Map<String, String> rpcReqMap = new HashMap<>();
                        rpcReqMap.put("command", "com.alideviceinfo.glasspay.queryDeviceInfo");
                        rpcReqMap.put("payload", JSON.toJSONString(request));
                        String mgwRpcReq = JSON.toJSONString(rpcReqMap);
                        byte[] result = JNIInterfaceImpl.getInstance().sendRpcRequestByMgw(mgwRpcReq);
                        GlassPayDeviceInfoRes glassPayDeviceInfoRes = null;
                        if (result != null) {
                            String glassPayDeviceInfoResStr = new String(result);
                            Log.i(TAG, "glassPayDeviceInfoRes=" + glassPayDeviceInfoResStr);
                            glassPayDeviceInfoRes = JSON.parseObject(glassPayDeviceInfoResStr, GlassPayDeviceInfoRes.class);
                            // A null RPC result or null parse keeps the defaults: not bound, empty
                            // operation, onlyBind false.
                            if (glassPayDeviceInfoRes != null) {
                                isRemoteStatus = glassPayDeviceInfoRes.binded;
                                operation = (!TextUtils.isEmpty(glassPayDeviceInfoRes.operation) ? glassPayDeviceInfoRes.operation : "");
                                onlyBind = glassPayDeviceInfoRes.onlyBind;
                            }
                        }

                        // When the device-info reply does not report the device as bound, the
                        // cloud remote_status decides isRemoteStatus instead.
                        if(glassPayDeviceInfoRes != null && glassPayDeviceInfoRes.binded) { // 返回已绑定，直接进行绑定
                        }else {
                            // 从云侧获取当前的设备绑定状态
                            String bindResult = JNIInterface.queryRemoteStatus();
                            if (!TextUtils.isEmpty(bindResult)) {
                                boolean status = false;
                                JSONObject jsonObject = JSON.parseObject(bindResult);
                                status = jsonObject.getBoolean("remote_status");
                                isRemoteStatus = status;
                            }
                        }
                        // Set only inside this branch. Without a sourceFrom it keeps its default
                        // of true.
                        isVerify_enroll = operation.contains("VERIFY_ENROLL");
                        Log.i(TAG, "remote_status=" + isRemoteStatus + ",sourceVal=" + sourceVal + ",isVerify_enroll=" + isVerify_enroll);

                        // Already bound and no VERIFY_ENROLL: deliver the device-detail scheme
                        // with the literal token "null", release the SDK and stop. No polling
                        // runs, and mLatestBindToken is not updated.
                        if(!isVerify_enroll && isRemoteStatus && !TextUtils.isEmpty(sourceVal)){
                            String pageInfo = "pages/ar-glass/ar-glass-device-detail/index" + "?tid=" + MD5Utils.encodeToHexMD5(JNIInterface.getJAlipayItemTid());
                            pageInfo += "&fromSource=vendor";
                            pageInfo += "&sourceFrom=" + sourceVal;
                            pageInfo += "&sourceFunction=startBinding";
                            String schemeUrl = "alipays://platformapi/startapp?appId=YOUR_APP_ID&nbupdate=syncforce&page=" + URLEncoder.encode(pageInfo);
                            callBack.onGetBindingSchemeSuccess(schemeUrl, "null");
                            final AlipayGlassSdk sdk = AlipayGlassSdk.getInstance(GlobalThis.context);
                            sdk.releaseSDK();
                            return;
                        }
                    }
                }

                // Reached when the tid was present (no code fetched yet) or the earlier fetch
                // failed; this tries once more.
                if (TextUtils.isEmpty(bindCode)) {
                    // Create device info
                    JSONObject deviceInfo = new JSONObject();
                    deviceInfo.put("appVersion", AppInfo.getInstance().getVersionName());

                    if(metaInfo != null && metaInfo.getCapabilities() != null && metaInfo.getCapabilities().length > 0) {
                        String value = String.join(",", metaInfo.getCapabilities());
                        deviceInfo.put("capabilities", value);
                    }

                    byte[] result = JNIInterface.getBindCodeWithParam(deviceInfo.toJSONString());
                    if (result != null) {
                        bindCode = new String(result);
                    }
                }

                // Without a code nothing can be built, so the flow fails with "1003" and the SDK
                // is not released here.
                if (TextUtils.isEmpty(bindCode)) {
                    Log.e(TAG, "getBindCode fail");

                    callBack.onBindingFailed("1003");

                    BizLogUtil.getBindCode(false, null, "1003");

                    return;
                }

                BizLogUtil.getBindCode(true, bindCode, null);

                Log.iu(TAG, "getBindCode end:" + bindCode);

                // Device SN precedence, lowest to highest: camera util, then agent meta info (even
                // a null value replaces it), then the callback's "onGetDeviceSn" answer.
                String finSn = AndroidCameraUtil.getDeviceSn(context);
                // 优先使用agent设置的sn
                if (metaInfo != null) {
                    finSn = metaInfo.getDeviceSn();
                }
                // 外部回调获取设备的sn
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("onGetDeviceSn", "need");
                Map<String, Object> resultMap = callBack.onGetBindExtInfo(dataMap, null);
                if(resultMap != null && resultMap.containsKey("onGetDeviceSn")) {
                    finSn = (String)resultMap.get("onGetDeviceSn");
                }

                // With voice skipped the page uses mockEnabled and carries no deviceSn.
                String pageInfo = "pages/ar-glass/ar-glass-bind/index" + "?bindDeviceType=glass&mockEnabled=enable&deviceinfo=" + bindCode;
                if(!mSchemeSkipVoiceVi) {
                    pageInfo = "pages/ar-glass/ar-glass-bind/index" + "?bindDeviceType=glass&deviceinfo=" + bindCode + "&deviceSn=" + finSn;
                }

                String mTidStr = JNIInterface.getJAlipayItemTid();
                // Bound, VERIFY_ENROLL and not only-bind: the bind page is replaced by the
                // device-detail page. The returnUrl, sourceFrom and sourceFunction parameters
                // below are still appended.
                if(!onlyBind && isVerify_enroll && isRemoteStatus){
                    pageInfo = "pages/ar-glass/ar-glass-device-detail/index" + "?tid=" + MD5Utils.encodeToHexMD5(mTidStr);
                    pageInfo += "&fromSource=vendor";
                }
                // returnUrl is encoded here and the whole pageInfo is encoded again for the
                // scheme, so it appears double-encoded in the final URL.
                if (!TextUtils.isEmpty(finReturnUrl)) { // 外部设置了returnUrl
                    pageInfo += "&returnUrl=" + URLEncoder.encode(finReturnUrl);
                }

                if(mConfigMap != null && mConfigMap.containsKey("sourceFrom")) {
                    pageInfo += "&sourceFrom=" + mConfigMap.get("sourceFrom");
                }

                //增加埋点
                pageInfo += "&sourceFunction=startBinding";

                if(DevTool.get().getCurEnv() == DevTool.Envs.ENV_PRE) {
                    mSchemeEnv = "alipays://platformapi/startapp?appId=YOUR_APP_ID&nbupdate=syncforce&page=";
                }

                String schemeUrl = mSchemeEnv + URLEncoder.encode(pageInfo);
                Log.i(TAG, "pageInfo=" + pageInfo);

                // If the SDK already reached SDK_BIND_END or SDK_EXIT while the code was fetched,
                // fail with "1005" before handing out a scheme.
                GlobalState curState = GlassStateMachine.getState();
                if( (curState == GlobalState.SDK_BIND_END) || (curState == GlobalState.SDK_EXIT)) {
                    Log.w(TAG, "binding fail, curState="+curState);
                    callBack.onBindingFailed("1005");
                    BizLogUtil.getBindCode(false, null, "1005");
                    return;
                }

                if (callBack != null) {
                    String finToken = bindCode;
                    // Token choice: a bound device uses the MD5 hex of the tid. Otherwise the
                    // third '#' field is used, so "p#q#r" gives "r". With fewer fields the index
                    // exception is caught and the whole code is kept.
                    if (isRemoteStatus) {
                        Log.i(TAG, "maybe current use managePage to open payment!");
                        finToken = com.alipay.zoloz.common.utils.MD5Utils.encodeToHexMD5(mTidStr);
                    } else {
                        try {
                            finToken = bindCode.split("#")[2];
                        } catch (Exception ex) {
                            Log.w(TAG, ex);
                        }
                    }

                    // bindCode is overwritten with the token, so the binding context and identity
                    // verification below receive the token, not the raw code.
                    mLatestBindToken = finToken;
                    bindCode = finToken;

                    BizLogUtil.onGetBindingSchemeSuccess(schemeUrl, finToken);
                    callBack.onGetBindingSchemeSuccess(schemeUrl, finToken);

                    RemoteLogUtils.onGetBindScheme();

                    GlassStateMachine.pushEvent(EventState.BIND_EVENT_START);

                    // 外部调用
                    final Map<String, Object> extInfoMap = new HashMap<>();
                    // Local variable that hides the static prefix. It holds the download URL
                    // handed over in a second onGetBindExtInfo call, whose result is ignored.
                    String mSchemeEnv = "https://render.alipay.com/p/s/i";
                    extInfoMap.put("AlipayAppDownloadUrl", mSchemeEnv);
                    callBack.onGetBindExtInfo(extInfoMap, null);
                }

                // Set here, so the 180 s budget starts when the scheme has been handed out, not
                // when startBinding was called.
                loopStartTime = SystemClock.elapsedRealtime();

                sBindingContext = new AlipayBindingContext(bindingSession, onlyBind, operation, bindCode, callBack);

                // 循环拉起去获取binding状态
                final Runnable loopReqBindingStatus = createLoopReqBindingStatus(bindingSession, callBack);
                // Polling starts only when the device is not already bound remotely; otherwise
                // nothing in this class reports bind success.
                if(!isRemoteStatus) {
                    ThreadManager.getNormalPool().execute(loopReqBindingStatus);
                }

                // Identity verification runs unless voice is skipped, and only when there is no
                // sourceFrom or the operation asks for VERIFY_ENROLL. Removing before posting
                // keeps at most one timeout pending.
                if(!mSchemeSkipVoiceVi && (TextUtils.isEmpty(sourceVal) || operation.contains("VERIFY_ENROLL"))) {
                    ThreadUtils.getBackgroundHandler().removeCallbacks(mTimeOutFinishTask);
                    ThreadUtils.getBackgroundHandler().postDelayed(mTimeOutFinishTask, MAX_LOOP_DURATION);
                    boolean bRemoteStatus = isRemoteStatus;
                    VerifyIdentityWrapper.getInstance().startBindingProcess(bindCode, new VerifyIdentityWrapper.ViBindCallbackWrapper() {
                        @Override
                        public void onViResult(boolean bOk, String strMessage) {
                            Log.d(TAG, "startBindingProcess bResult=" + bOk + ",sInfo=" + strMessage);

                            // Only an already-bound device releases the SDK here. For a new
                            // binding the poll loop or the timeout task releases it.
                            if(bRemoteStatus) {
                                final AlipayGlassSdk sdk = AlipayGlassSdk.getInstance(GlobalThis.context);
                                sdk.releaseSDK();
                            }
                        }
                    });
                }
            }
        });
    }
}
