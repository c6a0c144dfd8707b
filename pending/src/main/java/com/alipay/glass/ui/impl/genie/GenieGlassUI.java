/*
 * Implements IGlassUI by turning scan, bind, pay and dialog requests into JSON messages for the
 * client. Most request methods build a GenieUIModel with a pageType string and the request object
 * as data, serialize it with fastjson and send it through callbackWrapper under the UpdateView
 * key. wrapClientGlassSDKCallback must run before any of these sends, because it creates
 * callbackWrapper and registers a lifecycle listener that holds the client callback only weakly.
 * notifyUIEnter and notifyUIExit pass through that listener, which reads the GlassStateMachine
 * state and may ask the OnGlassUICallback to start a scan voice task or to run an exit command.
 * The class also hands out wrappers for scan-pay and binding callbacks, built with the context
 * given to attachAppContext.
 */
package com.alipay.glass.ui.impl.genie;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.GuardedBy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.InnerScanApi.ScanSessionManager;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.PayCallBack;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.ui.GlassUIDialogParams;
import com.alipay.glass.ui.GlassUIUpdateEvent;
import com.alipay.glass.ui.IGlassUI;
import com.alipay.glass.ui.event.BindUIUpdateEvent;
import com.alipay.glass.ui.event.PayUIUpdateEvent;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.glass.ui.impl.rayneo.OnGlassUICallback;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressUpdateEvent;
import com.alipay.zoloz.common.app.AppInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class GenieGlassUI implements IGlassUI {

    private static final String TAG = "GenieGlassUI";

    /**
     * Set only by setUICallback and possibly null, so the lifecycle listener checks it before each
     * use.
     */
    private OnGlassUICallback mOnGlassUICallback;

    private Context mContext;

    /**
     * Event name passed as the first argument of every onEvent call in this class, including the
     * static pushToast.
     */
    private final static String UpdateViewKey = "UpdateView";

    private final Object mLock = new Object();
    @GuardedBy("mLock")
    private Map<String, GlassUIDialogParams> mDialogHistory = new LinkedHashMap<>(10);

    /**
     * Holds at most one listener and is read and written under synchronized(this), not under
     * mLock.
     */
    private IGlassUILifecycleListener mLifecycleListener;
    /**
     * Assigned only in wrapClientGlassSDKCallback, and each call there replaces it; the scan,
     * bind, pay and dialog methods send through it.
     */
    private GenieGlassSdkCallbackWrapper callbackWrapper;

    /**
     * The listener keeps the client callback only through a weak reference, so it does not keep
     * that callback alive. Once the callback is collected, both hooks just log. Reaching the
     * callback is only a gate: the actual work goes to mOnGlassUICallback.
     */
    private IGlassUILifecycleListener createUILifecycleListener(
            WeakReference<GlassSDKCallback> callbackWeakRef
    ) {
        return new IGlassUILifecycleListener() {
            @Override
            public void onUIEnter(IGlassUI IGlassUI) {
                Log.d(TAG, "onUIEnter lifecycle call");
                GlassSDKCallback callback = callbackWeakRef.get();
                if (callback != null) {
                    Log.d(TAG, "onUIEnter notify callback");
                    // The voice task starts only while the global state is SDK_SCAN_BEGIN or
                    // SDK_SCANNING; in any other state, entering the UI does nothing more.
                    // Exceptions from the task are logged here and do not reach notifyUIEnter.
                    if (GlassStateMachine.getState() == GlobalState.SDK_SCAN_BEGIN
                            || GlassStateMachine.getState() == GlobalState.SDK_SCANNING) {
                        Log.e(TAG, "onUIEnter notify callback state is SDK_SCAN_BEGIN or SDK_SCANNING");
                        try {
                            if (mOnGlassUICallback != null) mOnGlassUICallback.doStartScanVoiceTask();
                        } catch (Exception e) {
                            Log.e(TAG, "onUIEnter notify callback exception", e);
                        }
                    }
                } else {
                    Log.d(TAG, "onUIEnter notify cannot find callback");
                }
            }

            @Override
            public void onUIExit(IGlassUI IGlassUI) {
                GlassSDKCallback callback = callbackWeakRef.get();
                if (callback != null) {
                    Log.d(TAG, "onUIExit notify callback");
                    // The exit command is sent only when the state is neither SDK_EXIT nor
                    // SDK_PAY_END; in those two states, leaving the UI does nothing more.
                    if (GlassStateMachine.getState() != GlobalState.SDK_EXIT
                            && GlassStateMachine.getState() != GlobalState.SDK_PAY_END) {
                        Log.e(TAG, "onUIExit notify callback but state is not SDK_EXIT or SDK_PAY_END");
                        try {
                            if (mOnGlassUICallback != null) mOnGlassUICallback.doCommandExit("ui exit");
                        } catch (Exception e) {
                            Log.e(TAG, "onUIExit notify callback exception", e);
                        }
                    }
                } else {
                    Log.d(TAG, "onUIExit notify cannot find callback");
                }
            }
        };
    }
    /**
     * Builds a payload with pageType "toast" and data.titleString set to text, then sends it
     * straight to the given callback rather than through callbackWrapper. It therefore works
     * before any wrapping, but callback must be non-null.
     */
    public static void pushToast(GlassSDKCallback callback,String text) {
        JSONObject response = new JSONObject();
        JSONObject args = new JSONObject();
        args.put("titleString", text);
        response.put("pageType", "toast");
        response.put("data", args);
        callback.onEvent(UpdateViewKey, response.toJSONString(), null);
    }
    @Override
    public void attachAppContext(Context context) {
        // Only place mContext is set; the wrappers created later receive whatever it holds at that
        // time, or null if this was never called.
        this.mContext = context;
    }

    /**
     * Copies the listener under the monitor, then calls it outside the lock so that listener code
     * never runs while holding it. With no listener set, this does nothing, and a throwing
     * listener is only logged.
     */
    public void notifyUIEnter() {
        IGlassUILifecycleListener listener;
        synchronized (this) {
            listener = mLifecycleListener;
        }
        if (listener != null) {
            try {
                listener.onUIEnter(this);
            } catch (Exception e) {
                Log.e(TAG, "notifyUIEnter called with listener exception", e);
            }
        }
    }

    /**
     * Same copy-then-call pattern as notifyUIEnter, used for the exit hook.
     */
    public void notifyUIExit() {
        IGlassUILifecycleListener listener;
        synchronized (this) {
            listener = mLifecycleListener;
        }
        if (listener != null) {
            try {
                listener.onUIExit(this);
            } catch (Exception e) {
                Log.e(TAG, "notifyUIExit called with listener exception", e);
            }
        }
    }

    @Override
    public void onClientCommand(Map<String, Object> cmdMap) {
        // A missing commandCode becomes -1 and lands in the no-op default. A present value must be
        // a non-null Integer, because the cast and unboxing otherwise throw.
        int intent = cmdMap.containsKey("commandCode")
                ? (Integer) (cmdMap.get("commandCode")) : -1;
        switch (intent) {
            // 0 is the exit command
            case 0: {
                // The exit command arrives here with "client" as its source string.
                onCommandExit("client");
                break;
            }
            default: {
                // no op
            }
        }
    }

    @Override
    public void onClientPay(String money, String extInfo, PayCallBack callBack) {

    }

    @Override
    public void onClientScanPay() {
        Log.d(TAG, "onClientScanPay");

    }

    @Override
    public void onClientStartBinding() {
        Log.d(TAG, "onClientStartBindingUI");

    }

    @Override
    public void onClientStopBinding() {
        Log.d(TAG, "onClientStopBindingUI");

    }

    @Override
    public void onClientStopScan() {

    }

    @Override
    public void onClientUnbind() {
    }

    @Override
    public void onCommandExit(String cmdSrc) {
    }

    @Override
    public void onNeedStartLuckinPickNumUI(LuckinPickNumUpdateEvent params) {
    }

    @Override
    public void onNeedStartScanUI(ScanUIUpdateEvent params) {
        // Drops the request only when a non-empty session id is unknown to ScanSessionManager. A
        // null or empty id skips the check and the scan page is shown.
        if (!TextUtils.isEmpty(params.getScanSessionId()) && !ScanSessionManager.getInstance().scanSessionExists(params.getScanSessionId())) {
            Log.d(TAG, "onNeedStartScanUI ignored, session not exists for scanSessionId: " + params.getScanSessionId());
            return;
        }
        Log.d(TAG, "onNeedStartScanUI for scanSessionId: " + params.getScanSessionId());
        GenieUIModel genieUIModel = new GenieUIModel();
        genieUIModel.pageType = GlassUIUpdateEvent.Type.SCAN_EVENT_START.value;
        genieUIModel.data = params;
        // The scan page message is sent before notifyUIEnter, so the enter hook runs after the
        // client has received it.
        callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel), null);
        notifyUIEnter();
    }

    @Override
    public void onNeedUpdateBindUI(
            BindUIUpdateEvent params) {
        // Builds a Throwable just to log the caller's stack on every call.
        Log.d(TAG, "onNeedUpdateBindUI: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        GenieUIModel genieUIModel = new GenieUIModel();
        genieUIModel.data = params;
        // Maps each bind event type to a page type. An unknown type throws in debuggable builds
        // before anything is sent; otherwise it falls back to BIND_EVENT_START and is still sent.
        switch (params.getType()) {
            case StartVoiceBind:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.BIND_EVENT_START.value;
                break;
            case Exit:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.BIND_EVENT_EXIT.value;
                break;
            case Success:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.BIND_EVENT_SUCCESS.value;
                break;
            case Fail:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.BIND_EVENT_FAILED.value;
                break;
            default:
                Log.e(TAG, "onNeedUpdateBindUI: unknown type: " + params.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + params.getType());
                } else {
                    genieUIModel.pageType = GlassUIUpdateEvent.Type.BIND_EVENT_START.value;
                }
        }
        callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel), null);
    }

    @Override
    public void onNeedUpdateLuckinBindUI(LuckinBindUpdateEvent params) {

    }

    @Override
    public void onNeedUpdateLuckinOrderUI(LuckinOrderUpdateEvent params) {

    }

    @Override
    public void onNeedUpdateLuckinRecommendUI(LuckinRecomUpdateEvent params) {

    }

    @Override
    public void onNeedUpdateLuckinShopAddressUI(LuckinShopAddressUpdateEvent params) {

    }

    @Override
    public void onNeedUpdatePayUI(PayUIUpdateEvent params) {
        Log.d(TAG, "不是闪退：onNeedUpdatePayUI: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        GenieUIModel genieUIModel = new GenieUIModel();
        genieUIModel.data = params;
        // Start and NeedAmount both map to PAY_EVENT_START.
        switch (params.getType()) {
            case Start:
            case NeedAmount:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_START.value;
                break;
            case AmountNeedConfirm:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_AMOUNT_NEED_CONFIRM.value;
                break;
            case NfcPayNeedConfirm:
                // Writes a fixed default shop name into the caller's params when the name is
                // empty, so the caller's event object changes as well as the serialized copy.
                if (TextUtils.isEmpty(params.getShopName())) {
                    params.setShopName("看一下支付");
                }
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_NFC_PAY_NEED_CONFIRM.value;
                break;
            case AmountConfirmed:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_AMOUNT_CONFIRMED.value;
                break;
            case PayRequestStarted:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_PAY_REQUEST_STARTED.value;
                break;
            case Success:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_SUCCESS.value;
                break;
            case Fail:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_FAILED.value;
                break;
            // Uses the same "toast" pageType as pushToast, but here data is the whole
            // PayUIUpdateEvent instead of an object holding only titleString.
            case ShowErrorToast:
                genieUIModel.data = params;
                genieUIModel.pageType = "toast";
                break;
            // An unknown pay type throws in debuggable builds; otherwise it is shown as
            // PAY_EVENT_START.
            default:
                Log.e(TAG, "onNeedUpdatePayUI: unknown type: " + params.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + params.getType());
                } else {
                    genieUIModel.pageType = GlassUIUpdateEvent.Type.PAY_EVENT_START.value;
                }
                break;
        }
        callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel),null);
    }

    @Override
    public void onNeedUpdateScanUI(ScanUIUpdateEvent params) {
        Log.d(TAG, "onNeedUpdateScanUI: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        GenieUIModel genieUIModel = new GenieUIModel();
        genieUIModel.data = params;
        // Each branch sends on its own. In a debuggable build, an unknown type throws before any
        // send, so no message goes out.
        switch (params.getType()) {
            case ChangeTitle:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.SCAN_EVENT_CHANGE_TITLE.value;
                callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel), null);
                break;
            case ShowErrorToast:
                genieUIModel.pageType = GlassUIUpdateEvent.Type.SCAN_EVENT_ERROR.value;
                callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel), null);
                break;
            default:
                Log.e(TAG, "onNeedUpdateScanUI: unknown type: " + params.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + params.getType());
                } else {
                    genieUIModel.pageType = GlassUIUpdateEvent.Type.SCAN_EVENT_START.value;
                    callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel), null);
                }
        }
    }

    @Override
    public void onScanEvent(GlassUIUpdateEvent scanEvent) {
        GenieUIModel genieUIModel = new GenieUIModel();
        genieUIModel.pageType = scanEvent.getType().value;
        genieUIModel.data = scanEvent.getData();
    }

    @Override
    public void setUICallback(OnGlassUICallback glassUICallback) {
        mOnGlassUICallback = glassUICallback;
    }

    @Override
    public void setUILifecycleListener(IGlassUILifecycleListener listener) {
        // A null listener is rejected and the current one stays registered.
        if (listener == null) {
            Log.e(TAG, "setUILifecycleListener called with null listener");
            return;
        }
        Log.d(TAG, "setUILifecycleListener called with listener: " + listener);
        synchronized (this) {
            // A non-null listener replaces any earlier one without notifying it.
            mLifecycleListener = listener;
        }
    }

    @Override
    public void showDialog(GlassUIDialogParams params) {
        Log.d(TAG, "不是闪退：showDialog: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        GenieUIModel genieUIModel = new GenieUIModel();
        genieUIModel.data = params;
        // The dialog params are serialized whole as data under the SHOW_DIALOG page type.
        genieUIModel.pageType = GlassUIUpdateEvent.Type.SHOW_DIALOG.value;
        callbackWrapper.onEvent(UpdateViewKey, JSON.toJSONString(genieUIModel), null);
    }

    @Override
    public void showLuckinCoffeeError() {

    }

    @Override
    public void showLuckinCoffeeLoading() {
        Log.d(TAG, "不是闪退：showLuckinCoffeeLoading: called at " + Log.getStackTraceString(new Throwable()));
    }

    @Override
    public void unregisterUILifecycleListener(IGlassUILifecycleListener listener) {
        if (listener == null) {
            Log.e(TAG, "unregisterUILifecycleListener called with null listener");
            return;
        }
        synchronized (this) {
            // Clears the slot only when the exact registered instance is passed (reference
            // equality); any other listener leaves the current one in place.
            if (listener == mLifecycleListener) {
                // Unregister current listener
                mLifecycleListener = null;
            } else {
                Log.e(TAG, "unregisterUILifecycleListener called with listener not registered");
            }
        }
    }

    @Override
    public GlassSDKCallback wrapClientGlassSDKCallback(GlassSDKCallback glassSDKCallback) {
        // A null callback returns null and leaves both the listener and callbackWrapper unchanged.
        if (glassSDKCallback == null) {
            return null;
        }
        // The lifecycle listener is registered before the wrapper is created; each call replaces
        // both, so only the most recently wrapped callback drives the UI.
        setUILifecycleListener(createUILifecycleListener(new WeakReference<>(glassSDKCallback)));
        callbackWrapper = new GenieGlassSdkCallbackWrapper(mContext, glassSDKCallback);
        return callbackWrapper;
    }

    @Override
    public ScanCallBack wrapClientScanPayCallback(ScanCallBack scanPayCallBack) {
        if (scanPayCallBack == null) {
            Log.e(TAG, "wrapClientScanPayCallback called with null callback, will not wrap, further event will not update UI");
            return null;
        }
        Log.d(TAG, "wrapClientScanPayCallback callback wrapped, further event will update UI");
        // A new wrapper is returned on each call and this class keeps no reference to it.
        return new GenieScanPayCallbackWrapper(mContext, scanPayCallBack);
    }

    @Override
    public BindingCallBack wrapClientStartBindingCallback(BindingCallBack callback) {
        if (callback == null) {
            return null;
        }
        // Like the scan-pay case, returns a fresh wrapper each time, or null for a null callback.
        return new GenieStartBindingCallbackWrapper(mContext, callback);
    }
}
