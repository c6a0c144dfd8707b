/*
 * Implements the binder side of the glass payment AIDL service: incoming IPC calls are checked
 * where needed and forwarded to the AlipayGlassSdk singleton, PaySDKWrapper or CmdSessionManager,
 * while SDK callbacks are relayed back to remote clients held in four RemoteCallbackLists. List
 * registrations and most relays are queued on one single-thread executor, so they run in
 * submission order on the g2p_ipc thread. Callbacks that must return a value submit a Callable
 * there and block the SDK's thread for a bounded time, falling back to null, false or 0.
 * Device-link requests go out through the init client, and their replies come back through
 * onGateDataReceived, which offers them to a shared AwaitTaskManager. initSDK registers the init
 * client and caches the network-support flag that the recording and playback callbacks read.
 */
package com.alipay.android.glass2pay.service;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.android.glassapi.IBindStatusCallBack;
import com.alipay.android.glassapi.IBindingCallBack;
import com.alipay.android.glassapi.ICustomInfoCallback;
import com.alipay.android.glassapi.IGlass2PayService;
import com.alipay.android.glassapi.IGlassSDKCallback;
import com.alipay.android.glassapi.IScanPayCallbck;
import com.alipay.android.glassapi.service.AppInfo;
import com.alipay.android.glassapi.service.IServiceCallback;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.GlassSceneData;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.glass.apse.CmdSessionManager;
import com.alipay.glass.apse.PaySDKWrapper;
import com.alipay.glass.log.Log;
import com.alipay.glass.sync.SyncTask;
import com.alipay.glass.sync.task.AwaitTaskManager;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Glass2PayServiceImpl extends IGlass2PayService.Stub {
    private static final String TAG = "Glass2PayServiceImpl";
    /**
     * Replaced on every scanpay call that gets past the tradeNo check; the new wrapper is also
     * stored in CmdSessionManager under "scanpay".
     */
    private ApiScanpayCallbackWrapper mApiScanPayCallback;

    private GlassSDKCallback mGlassSDKCallback;
    /**
     * Pairs outgoing sendDeviceLink requests with their replies: sendDeviceLink blocks on a
     * SyncTask built from the request's traceId, and onGateDataReceived passes each incoming
     * packet to setResult, which reports whether a waiting task took it.
     */
    private final AwaitTaskManager mAwaitTaskManager = new AwaitTaskManager();
    /**
     * Read by the recording and playback callbacks: while it is false they also mirror those
     * events over the device link. It starts false and is only assigned at the end of initSDK, so
     * any such callback fired before that point takes the device-link path.
     */
    private boolean mIsSupportNetwork = false;
    private Context mContext;


    /**
     * One list per client role: initSDK's callback receives SDK events, device-link traffic, and
     * Bluetooth and audio requests, while the other three serve bind status, binding and scan-pay.
     */
    private final RemoteCallbackList<IGlassSDKCallback> initCallbackList = new RemoteCallbackList<IGlassSDKCallback>();
    private final RemoteCallbackList<IBindStatusCallBack> getBindCallbackList = new RemoteCallbackList<IBindStatusCallBack>();
    private final RemoteCallbackList<IBindingCallBack> bindingCallbackList = new RemoteCallbackList<IBindingCallBack>();
    private final RemoteCallbackList<IScanPayCallbck> scanPayCallbackList = new RemoteCallbackList<IScanPayCallbck>();

    /**
     * One worker thread runs tasks in submission order, so a registration queued before an SDK
     * call is in place before any result that call queues afterwards. The thread is a daemon, so
     * it does not keep the process alive, and it runs one step above normal priority.
     */
    private final ExecutorService executor = Executors
            .newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "g2p_ipc");
                    t.setDaemon(true);
                    t.setPriority(Thread.NORM_PRIORITY + 1);
                    return t;
                }
            });

    /**
     * Adapts the SDK-level scan-pay callback to the remote IScanPayCallbck clients. Every event is
     * relayed on the executor it is given; scanpay passes the service's own executor, so these
     * events stay ordered with the registration that scanpay queues.
     */
    public static class ApiScanpayCallbackWrapper implements com.alipay.api.callback.IScanPayCallbck {
        private RemoteCallbackList<IScanPayCallbck> mListeners;
        private ExecutorService executor;

        public ApiScanpayCallbackWrapper(RemoteCallbackList<IScanPayCallbck> list, ExecutorService executor) {
            mListeners = list;
            this.executor = executor;
        }

        @Override
        public void onPayResult(final String resultCode, final String memo) {
            Log.e(TAG, "onPayResult resultCode=" + resultCode + ", memo=" + memo +
                    ", size=" + mListeners.getRegisteredCallbackCount());
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackUtil.onPayResult(mListeners, resultCode, memo);
                    RemoteCallbackUtil.unregisterScanPayCallback(mListeners);
                }
            });
        }

        @Override
        public void onScanFailed(final int errorCode) {
            Log.d(TAG, "onScanFailed errorCode: " + errorCode);
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackUtil.onScanFailed(mListeners, errorCode);
                    RemoteCallbackUtil.unregisterScanPayCallback(mListeners);
                }
            });
        }

        @Override
        public void onScanProcess(final int process, final String tips) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackUtil.onScanProcess(mListeners, process, tips);
                }
            });
        }

        @Override
        public void onScanSuccess(final AlipayScanResult scanResult) {
            Log.d(TAG, "alipayScan result: " + scanResult.shopName);
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    RemoteCallbackUtil.onScanSuccess(mListeners, scanResult);
                }
            });
        }
    }

    /**
     * The context is used for every AlipayGlassSdk.getInstance lookup and for caller verification.
     */
    Glass2PayServiceImpl(Context context) {
        this.mContext = context;
    }

    public void init() {

    }

    public void release() {
    }

    @Override
    public void command(Map params) throws RemoteException {
        Log.i(TAG, "receive command, params=" + params);
        AlipayGlassSdk.getInstance(mContext).command(params);
    }

    @Override
    public void getCustomInfo(final String[] params, final ICustomInfoCallback callback) throws RemoteException {
        Log.i(TAG, "receive getCustomInfo, params=" + TextUtils.join("#", params));
        CmdSessionManager.getInstance().addCallback("getCustomInfo", new CustomInfoCallback() {

            @Override
            public void onCustomInfo(String customInfo, Map<String, Object> map) {
                // Any Throwable from the remote call, such as a dead client, is logged here and
                // does not propagate to whoever invokes onCustomInfo.
                try {
                    callback.onCustomInfo(customInfo, map);
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            }
        });

        // The arguments are flattened with '#' separators, e.g. {"a","b","c"} becomes "a#b#c".
        String paramsValue = TextUtils.join("#", params);

        // 结果通过上面注册的callback返回，callback参数始终传空
        String callbackParam = "";
        PaySDKWrapper.getInstance().handleApiCommand("getCustomInfo", paramsValue, callbackParam);
    }

    @Override
    public void getCustomInfoV2(final Map params, final ICustomInfoCallback callback) throws RemoteException {
        Log.i(TAG, "receive getCustomInfoV2, params=" + params);
        CmdSessionManager.getInstance().addCallback("getCustomInfoV2", new CustomInfoCallback() {

            @Override
            public void onCustomInfo(String customInfo, Map<String, Object> map) {
                try {
                    callback.onCustomInfo(customInfo, map);
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            }
        });

        String paramsValue = JSON.toJSONString(params);

        // 结果通过上面注册的callback返回，callback参数始终传空
        String callbackParam = "";
        PaySDKWrapper.getInstance().handleApiCommand("getCustomInfoV2", paramsValue, callbackParam);
    }

    @Override
    public void interruptUltraSound() throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).interruptUltraSound();
    }

    @Override
    public void onBluetoothAdvertiseReult(boolean isSuccess, int errCode) throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).onBluetoothAdvertiseReult(isSuccess, errCode);
    }

    @Override
    public void onBluetoothScanResult(boolean isSuccess, Bundle data, int rssi, String deviceName, int errCode)
            throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).onBluetoothScanResult(isSuccess, data, rssi, deviceName, errCode);
    }

    @Override
    public String onGateDataReceived(final String data) throws RemoteException {
        com.alipay.glass.log.Log.i(TAG, "onGateDataReceived:" + data);
        try {
            boolean consumed = mAwaitTaskManager.setResult(data);
            android.util.Log.i(TAG, "onReceiveData consumed=" + consumed);
            if (consumed) {
                // 由sendDeviceLink等结果返回了，直接本次数据包消费掉，直接返回
                return null;
            }
            // The SDK processes the packet before it is parsed here, so a packet that is not JSON
            // still reaches the SDK; the parse failure that follows is caught and logged below.
            final String resp = AlipayGlassSdk.getInstance(mContext).onGateDataReceived(data);
            JSONObject obj = JSON.parseObject(data);
            if (TextUtils.isEmpty(resp)) {
                return null;
            }
            String traceId = obj.getString("traceId");
            String uri = obj.getString("data");
            // A reply is sent back through the init client only when the incoming packet had both
            // a traceId and a data field and the SDK produced a non-empty reply. For example,
            // {"traceId":"t1","data":"x"} is answered, while {"data":"x"} is not.
            if (!TextUtils.isEmpty(traceId) && !TextUtils.isEmpty(uri)) {
                // 有数据
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.sendDeviceLinkAsync(initCallbackList, resp);
                    }
                });
            }
        } catch (Throwable t) {
            // Parsing and SDK failures are logged and swallowed, so the binder call still returns
            // null.
            android.util.Log.e(TAG, "onReceiveData:" + t.getMessage(), t);
        }
        return null;
    }

    @Override
    @Deprecated
    public void onIntent(String command, Map params) throws RemoteException {
        // 兼容老版本空实现
    }

    @Override
    public void onIntent2(String command, Bundle params) throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).onIntent(command, params);
    }

    @Override
    public void receiveAudioRawData(byte[] data, String algName, int bitWidth, int sampleRate, int channelCount,
            Map extMap) throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).receiveAudioRawData(data, algName, bitWidth, sampleRate, channelCount, extMap);
    }

    @Override
    public void receiveDenoiseAudio(byte[] data, String algName, int bitWidth, int sampleRate, int channelCount,
            Map extMap) throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).receiveDenoiseAudio(data, algName, bitWidth, sampleRate, channelCount, extMap);
    }

    @Override
    public void scanpay(final Map params, final IScanPayCallbck aidlScanPayCallback) throws RemoteException {
        com.alipay.glass.log.Log.i(TAG, "scanpay: " + params + " called at " + android.util.Log.getStackTraceString(new Throwable()));
        int callerUid = Binder.getCallingUid();
        // Only callers that IPCCallerChecker accepts for their binder UID may start a payment; any
        // other caller receives a SecurityException across the binder.
        if (!IPCCallerChecker.verifyCaller(mContext, callerUid)) {
            throw new SecurityException("Caller not allowed");
        }

        // Within one task, the list's unregister helper runs first and then this call's callback
        // is added, so both steps stay ordered against any scan events still queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackUtil.unregisterScanPayCallback(scanPayCallbackList);
                scanPayCallbackList.register(aidlScanPayCallback);
            }
        });

        int ret = PaySDKWrapper.parseScanPayParams(params);
        // A return of 1 stops here without installing a wrapper or starting a scan; the callback
        // queued for registration above remains in the list.
        if (ret == 1) {
            Log.i(TAG, "check exter tradeNo, so return!");
            return;
        }

        // The wrapper is built on scanPayCallbackList and the shared executor, so its events reach
        // the client registered above, in order.
        mApiScanPayCallback = new ApiScanpayCallbackWrapper(scanPayCallbackList,executor);
        CmdSessionManager.getInstance().addCallback("scanpay", mApiScanPayCallback);

        //上报Glass开始拾音事件，仅Rokid设备上报
        if (TextUtils.equals(AndroidCameraUtil.getGlassManufacturer(), "Rokid")) {
            RemoteCallbackUtil.onStartRecording(initCallbackList, "doScanPay");
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map extParamsTmp = PaySDKWrapper.getScanParams();
                GlassSceneData.GlassScene scene;
                try {
                    // A missing "scene" key defaults to Payment. A name that is not a GlassScene
                    // constant, e.g. "Foo", makes valueOf throw IllegalArgumentException, and the
                    // handler below also falls back to Payment.
                    scene = GlassSceneData.GlassScene.valueOf(extParamsTmp.containsKey("scene") ? extParamsTmp.get("scene").toString() : "Payment");
                } catch (IllegalArgumentException e) {
                    com.alipay.glass.log.Log.w(TAG, "unknown scene, use Payment");
                    scene = GlassSceneData.GlassScene.valueOf("Payment");
                }
                com.alipay.glass.log.Log.i(TAG, "initSceneEnum " + scene);
                // The scene is stored on the SDK before the ASR query and before the branch below,
                // which reads it back through isCoffee.
                AlipayGlassSdk.getInstance(mContext).getSceneData().setScene(scene);

                // The query runs on a thread of its own, so it does not hold up the scan or the
                // coffee order.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        PaySDKWrapper.getInstance().queryPayInitAsrIntent();
                    }
                },"queryPayInitAsrIntent");

                // Coffee scenes go to orderCoffee with the original params; every other scene
                // starts the scan through scanPayInternal.
                if (AlipayGlassSdk.getInstance(mContext).getSceneData().isCoffee()) {
                    AlipayGlassSdk.getInstance(mContext).orderCoffee(params);
                } else {
                    scanPayInternal(aidlScanPayCallback);
                }
            }
        });
    }

    /**
     * Starts the SDK scan and relays its events to scanPayCallbackList on the executor. Unlike the
     * wrapper, a failure here unregisters only this call's callback, and success unregisters
     * nothing, so the client stays registered for the wrapper's onPayResult.
     */
    private void scanPayInternal(final IScanPayCallbck aidlScanPayCallback) {
        AlipayGlassSdk.getInstance(mContext).alipayScan(new ScanCallBack() {
            @Override
            public void onScanFailed(final int errorcode) {
                Log.d(TAG, "onScanFailed errorCode: " + errorcode);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onScanFailed(scanPayCallbackList, errorcode);
                        scanPayCallbackList.unregister(aidlScanPayCallback);
                    }
                });
            }

            @Override
            public void onScanProcess(final int process, final String tips) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onScanProcess(scanPayCallbackList, process, tips);
                    }
                });
            }

            @Override
            public void onScanSuccess(final AlipayScanResult result) {
                Log.d(TAG, "alipayScan result: " + result.shopName);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onScanSuccess(scanPayCallbackList, result);
                    }
                });
            }
        });
    }

    @Override
    public void setConfig(Map params) throws RemoteException {
        if (params == null || 0 == params.size()) {
            return;
        }

        for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            AlipayGlassSdk.getInstance(mContext).setConfig((String) entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void getBindStatus(final IBindStatusCallBack requestCallback, final boolean getDetail) throws RemoteException {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackUtil.unregisterGetStatusCallback(getBindCallbackList);
                getBindCallbackList.register(requestCallback);
            }
        });

        AlipayGlassSdk.getInstance(mContext).getBindStatus(new BindStatusCallBack() {
            @Override
            public void onGetBindStatus(final boolean isBinded, final Map extraInfo) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onGetBindStatus(getBindCallbackList, isBinded, extraInfo);
                        getBindCallbackList.unregister(requestCallback);
                    }
                });
            }
        }, getDetail);
    }

    @Override
    public void startBinding(Map params, final IBindingCallBack callBack) throws RemoteException {
        int callerUid = Binder.getCallingUid();
        if (!IPCCallerChecker.verifyCaller(mContext, callerUid)) {
            throw new SecurityException("Caller not allowed");
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackUtil.unregisterBindingCallback(bindingCallbackList);
                bindingCallbackList.register(callBack);
            }
        });

        AlipayGlassSdk.getInstance(mContext).startBinding(params, new BindingCallBack() {
            @Override
            public void onBindingFailed(final String errorCode) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onBindingFailed(bindingCallbackList, errorCode);
                        bindingCallbackList.unregister(callBack);
                    }
                });
            }

            @Override
            public String getReturnUrl() {
                return null;
            }

            @Override
            public void onBindingSuccess() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onBindingSuccess(bindingCallbackList);
                        bindingCallbackList.unregister(callBack);
                    }
                });
            }

            @Override
            public void onGetBindingSchemeSuccess(final String bindingScheme, final String token) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onGetBindingSchemeSuccess(bindingCallbackList, bindingScheme, token);
                    }
                });
            }

            @Override
            public Map<String, Object> onGetBindExtInfo(final Map<String, Object> bindInfo, final String bindUrl) {
                Future<Map<String, Object>> future = executor.submit(new Callable<Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call() throws Exception {
                        return RemoteCallbackUtil.onGetBindExtInfo(bindingCallbackList, bindInfo, bindUrl);
                    }
                });
                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    Log.w(TAG, "onGetBindExtInfo", t);
                    return null;
                }
            }
        });
    }

    @Override
    public void unbind() throws RemoteException {
        AlipayGlassSdk.getInstance(mContext).unbind();
    }

    @Override
    public void startService(String serviceCode, String servicDataArea, AppInfo info, Bundle inputBundle, IServiceCallback resultCallback) throws RemoteException {
    }

    @Override
    public void stopService(String serviceCode, String servicDataArea, Bundle reqBundle, Bundle outBundle, IServiceCallback resultCallback) throws RemoteException {
    }

    @Override
    public void initSDK(Map extInfo, final IGlassSDKCallback callback) throws RemoteException {

        com.alipay.glass.log.Log.i(TAG, "initSDK,extInfo=" + (extInfo != null ? JSON.toJSONString(extInfo) : "") + ", callback=" + callback);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                RemoteCallbackUtil.unregisterInitCallback(initCallbackList);
                initCallbackList.register(callback);
            }
        });

        AlipayGlassSdk.getInstance(mContext).initSDK(mContext, extInfo, new GlassSDKCallback() {


            @Override
            public String getBindFromV1() {
                Log.i(TAG, "getBindFromV1");
                Future<String> future = executor.submit(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return RemoteCallbackUtil.getBindFromV1(initCallbackList);
                    }
                });
                try {
                    return future.get(5L, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    Log.e(TAG, "getBindFromV1", t);
                    return null;
                }
            }

            @Override
            public void interruptUltraSound() {
                Log.i(TAG, "interruptUltraSound");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.interruptUltraSound(initCallbackList);
                    }
                });
            }

            @Override
            public void onEvent(final String event, final String extJson, final Map<String, Object> extInfo) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onEvent(initCallbackList, event, extJson, extInfo);
                    }
                });
            }

            @Override
            public void onErrorEvent(final String event, final String extJson) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onErrorEvent(initCallbackList, event, extJson);
                    }
                });
            }

            @Override
            public void onViIntentResult(final String viIntentName, final String resultJson, final Map<String, Object> viClientInfoMap) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onViIntentResult(initCallbackList, viIntentName, resultJson, viClientInfoMap);
                    }
                });
            }

            @Override
            public String onStartPlayback(final String ttsData) {
                com.alipay.glass.log.Log.i(TAG, "onStartPlayback:" + ttsData);
                return onStartPlayback(ttsData, null);
            }

            @Override
            public String onStartPlayback(final String ttsData, final Map<String, Object> extInfo) {
                com.alipay.glass.log.Log.i(TAG, "onStartPlaybackExt1:" + ttsData + ", extInfo:" + extInfo + ",mIsSupportNetwork:" + mIsSupportNetwork);
                if(!mIsSupportNetwork) {
                    JSONObject content = new JSONObject();
                    content.put("ttsData", ttsData);
                    content.put("ext", JSON.toJSONString(extInfo));

                    JSONObject deviceLinkObj = new JSONObject();
                    deviceLinkObj.put("action", "onStartPlayback");
                    deviceLinkObj.put("params", content);
                    String reqStr = deviceLinkObj.toJSONString();
                    DeviceRequireData data = new DeviceRequireData("PaySDK", reqStr);
                    sendDeviceLink(data);
                }

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onStartPlayback(initCallbackList, ttsData, extInfo);
                    }
                });
                return "";
            }

            @Override
            public void onStartRecording(final String type) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onStartRecording(initCallbackList, type);
                    }
                });
                com.alipay.glass.log.Log.e(TAG, "onStartRecording mIsSupportNetwork=" + mIsSupportNetwork);
                if (!mIsSupportNetwork) {
                    // 构造json
                    JSONObject params = new JSONObject();
                    params.put("token", type);

                    JSONObject deviceLinkObj = new JSONObject();
                    deviceLinkObj.put("action", "onStartRecording");
                    deviceLinkObj.put("params", params);
                    String reqStr = deviceLinkObj.toJSONString();
                    DeviceRequireData data = new DeviceRequireData("PaySDK", reqStr);
                    sendDeviceLink(data);
                }
            }

            @Override
            public void onStopRecording() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.onStopRecording(initCallbackList);
                    }
                });
                if (!mIsSupportNetwork) {
                    // 构造json
                    JSONObject deviceLinkObj = new JSONObject();
                    deviceLinkObj.put("action", "onStopRecording");
                    String reqStr = deviceLinkObj.toJSONString();
                    DeviceRequireData data = new DeviceRequireData("PaySDK", reqStr);
                    sendDeviceLink(data);
                }
            }

            @Override
            public boolean onWearDetection() {
                Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RemoteCallbackUtil.onWearDetection(initCallbackList);
                    }
                });
                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    return false;
                }
            }

            @Override
            public void playUltraSound(final byte[] data, final int bitWidth, final int sampleRate, final int channelCount) {
                com.alipay.glass.log.Log.i(TAG, "playUltraSound data.len=" + data.length + " bit=" + bitWidth + ",sample=" + sampleRate + ",channelCount=" + channelCount);

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCallbackUtil.playUltraSound(initCallbackList, data, bitWidth, sampleRate, channelCount);
                    }
                });
            }

            @Override
            public int sendDeviceLinkAsync(final String requestStr) {
                boolean isGlass = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().isGlass();
                boolean isSupportDirectNetwork = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().isGlassSupportNetwork();
                if (!isGlass || isSupportDirectNetwork) {
                    throw new IllegalStateException("you should not sendDeviceLink, check curDevice is glass!");
                }

                Future<Integer> future = executor.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return RemoteCallbackUtil.sendDeviceLinkAsync(initCallbackList, requestStr);
                    }
                });

                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    return 0;
                }
            }

            @Override
            public DeviceResponseData sendDeviceLink(final DeviceRequireData requestData) {
                final String req = JSON.toJSONString(requestData);
                Log.d(TAG, "sendDeviceLink:" + req);

                boolean isGlass = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().isGlass();
                boolean isSupportDirectNetwork = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().isGlassSupportNetwork();
                if (!isGlass || isSupportDirectNetwork) {
                    throw new IllegalStateException("you should not sendDeviceLink, check curDevice is glass!");
                }
                final String traceId = requestData.traceId;

                // The send is queued before the wait starts, and an error in it is only logged, so
                // a failed send shows up below as a timeout.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RemoteCallbackUtil.sendDeviceLinkAsync(initCallbackList, req);
                        } catch (Throwable t) {
                            Log.e(TAG, "sendDeviceLink:" + t.getMessage(), t);
                        }
                    }
                });

                // Without a traceId no reply can be matched, so the method returns null right
                // after queuing the send.
                if (TextUtils.isEmpty(traceId)) {
                    return null;
                }

                // The wait runs on a ThreadUtils thread rather than on executor, which has to stay
                // free to run the queued send and the other relays.
                Future<DeviceResponseData> future = ThreadUtils.submit(new Callable<DeviceResponseData>() {
                    @Override
                    public DeviceResponseData call() throws Exception {
                        SyncTask<DeviceResponseData> task = new SyncTask<>(traceId);
                        return mAwaitTaskManager.submitTask(task);
                    }
                }, "sendDeviceLink",TAG,20);

                try {
                    // The caller gives up after 10 s and gets null, whether the task timed out,
                    // failed or was interrupted.
                    return future.get(10L, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    Log.e(TAG, "sendDeviceLink wait result err:" + t.getMessage(), t);
                    Log.i(TAG, "sendDeviceLink timeout ," + req);
                    return null;
                }
            }

            @Override
            public boolean startBluetoothAdvertising(final boolean includeTxPowerLevel, final int manufactureId, final byte[] manufactureData, final boolean includeDeviceName, final String serviceUUID) {
                Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RemoteCallbackUtil.startBluetoothAdvertising(initCallbackList, includeTxPowerLevel, manufactureId, manufactureData, includeDeviceName, serviceUUID);
                    }
                });
                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    return false;
                }
            }

            @Override
            public boolean stopBluetoothAdvertising() {
                Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RemoteCallbackUtil.stopBluetoothAdvertising(initCallbackList);
                    }
                });
                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    return false;
                }
            }

            @Override
            public boolean startBluetoothScan(final String serviceUUID, final byte[] serviceData, final byte[] serviceMask) {
                Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RemoteCallbackUtil.startBluetoothScan(initCallbackList, serviceUUID, serviceData, serviceMask);
                    }
                });
                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    return false;
                }
            }

            @Override
            public boolean stopBluetoothScan() {
                Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return RemoteCallbackUtil.stopBluetoothScan(initCallbackList);
                    }
                });
                try {
                    return future.get(5, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    return false;
                }
            }
        });
        // This runs only after the SDK's initSDK returns, so until then the cached flag keeps its
        // initial false.
        mIsSupportNetwork = AlipayGlassSdk.getInstance(mContext).getGlassSDKImpl().getMetaInfo().isGlassSupportNetwork();
    }
}
