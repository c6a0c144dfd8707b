/*
 * Implements IGlassUI for RayNeo glasses by turning each UI request from the SDK into an intent
 * for RayNeoGlassActivity, which carries a "type" value and, for most requests, a JSON "data"
 * string. The intent-launching methods build their intents from the context given to
 * attachAppContext, so it must be attached first. wrapClientGlassSDKCallback installs a lifecycle
 * listener that holds only a weak reference to the client callback; notifyUIEnter and notifyUIExit
 * forward to that listener, which starts the scan voice task or issues an exit depending on
 * GlassStateMachine's state. showDialog records dialog params by token so that onDialogConfirmed
 * and onDialogCancelled can later run the matching callback.
 */
package com.alipay.glass.ui.impl.rayneo;

import android.content.Context;
import android.content.Intent;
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
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.ui.GlassUIDialogParams;
import com.alipay.glass.ui.GlassUIUpdateEvent;
import com.alipay.glass.ui.IGlassUI;
import com.alipay.glass.ui.event.BindUIUpdateEvent;
import com.alipay.glass.ui.event.PayUIUpdateEvent;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressUpdateEvent;
import com.alipay.zoloz.common.app.AppInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * description: 雷鸟款眼镜 UI
 */
public class RayNeoGlassUI implements IGlassUI {
    private static final String TAG = "RayNeoGlassUI";

    /**
     * Application context from attachAppContext; it is both the source and the launcher of every
     * UI intent and is handed to each callback wrapper.
     */
    private Context mContext;

    /**
     * At most one listener at a time, read and written only inside synchronized (this), not under
     * mLock.
     */
    private IGlassUILifecycleListener mLifecycleListener;

    /**
     * Guards only mDialogHistory; the lifecycle listener uses this object's own monitor instead.
     */
    private final Object mLock = new Object();
    /**
     * Keyed by dialog token in insertion order, and an entry leaves only when its dialog is
     * confirmed or cancelled. Reusing a token replaces the earlier params, so only the latest
     * callbacks run. The initial capacity of 10 is not a size limit.
     */
    @GuardedBy("mLock")
    private Map<String, GlassUIDialogParams> mDialogHistory = new LinkedHashMap<>(10);

    /**
     * Set by setUICallback without locking and may be null; every use in the lifecycle listener
     * checks for null first.
     */
    private OnGlassUICallback mOnGlassUICallback;

    /**
     * The listener keeps the client callback only through the weak reference, so it does not keep
     * that callback alive; once the callback is collected, both hooks only log.
     */
    private IGlassUILifecycleListener createUILifecycleListener(WeakReference<GlassSDKCallback> mGlassSDKCallbackWeakReference) {
        return new IGlassUILifecycleListener() {
            @Override
            public void onUIEnter(IGlassUI ui) {
                Log.d(TAG, "onUIEnter lifecycle call");
                // 通知相关 sdk 或者上层照常调用
                WeakReference<GlassSDKCallback> callbackRef = mGlassSDKCallbackWeakReference;
                // Null here means the client callback has been collected, and the else branch just
                // logs.
                final GlassSDKCallback callback = callbackRef.get();
                if (callback != null) {
                    Log.d(TAG, "onUIEnter notify callback");
                    // Only these two states trigger the voice task; for example, entering the UI
                    // while the state is SDK_SCANNING calls doStartScanVoiceTask.
                    if (GlassStateMachine.getState() == GlobalState.SDK_SCAN_BEGIN
                            || GlassStateMachine.getState() == GlobalState.SDK_SCANNING) {
                        Log.e(TAG, "onUIEnter notify callback state is SDK_SCAN_BEGIN or SDK_SCANNING");

                        // Exceptions from the UI callback are logged here, so they never reach
                        // notifyUIEnter.
                        try {
                            if (mOnGlassUICallback != null) {
                                mOnGlassUICallback.doStartScanVoiceTask();
                            }
                        } catch (Exception exception) {
                            Log.e(TAG, "onUIEnter notify callback exception", exception);
                        }
                    }
                } else {
                    Log.d(TAG, "onUIEnter notify cannot find callback");
                }
            }

            @Override
            public void onUIExit(IGlassUI ui) {
                WeakReference<GlassSDKCallback> callbackRef = mGlassSDKCallbackWeakReference;
                final GlassSDKCallback callback = callbackRef.get();
                if (callback != null) {
                    Log.d(TAG, "onUIExit notify callback");
                    // UI 退出但流程未结束时, 主动发起退出
                    if (GlassStateMachine.getState() != GlobalState.SDK_EXIT
                            && GlassStateMachine.getState() != GlobalState.SDK_PAY_END) {
                        // Every state other than SDK_EXIT and SDK_PAY_END counts as unfinished;
                        // for example, leaving the UI during SDK_SCANNING sends doCommandExit with
                        // source "ui exit".
                        Log.e(TAG, "onUIExit notify callback but state is not SDK_EXIT or SDK_PAY_END");
                        try {
                            if (mOnGlassUICallback != null) {
                                mOnGlassUICallback.doCommandExit("ui exit");
                            }
                        } catch (Exception exception) {
                            Log.e(TAG, "onUIExit notify callback exception", exception);
                        }
                    }
                } else {
                    Log.d(TAG, "onUIExit notify cannot find callback");
                }
            }
        };
    }

    /**
     * Must run before any method that builds an intent, because those methods rely on mContext.
     */
    @Override
    public void attachAppContext(Context context) {
        this.mContext = context;
        RayNeoGlassActivity.loadPagFileAsync(context);
    }

    /**
     * Copies the listener under the monitor and calls it outside, so listener code never runs
     * while holding the lock and a concurrent unregister cannot null the field between the check
     * and the call. With no listener it does nothing, and listener exceptions are logged rather
     * than thrown.
     */
    public void notifyUIEnter() {
        final IGlassUILifecycleListener lifecycleListener;
        synchronized (this) {
            lifecycleListener = mLifecycleListener;
        }

        if (lifecycleListener != null) {
            try {
                lifecycleListener.onUIEnter(this);
            } catch (Exception e) {
                Log.e(TAG, "notifyUIEnter called with listener exception", e);
            }
        }
    }

    /**
     * Same snapshot-then-call pattern as notifyUIEnter, forwarding to onUIExit.
     */
    public void notifyUIExit() {
        final IGlassUILifecycleListener lifecycleListener;
        synchronized (this) {
            lifecycleListener = mLifecycleListener;
        }

        if (lifecycleListener != null) {
            try {
                lifecycleListener.onUIExit(this);
            } catch (Exception e) {
                Log.e(TAG, "notifyUIExit called with listener exception", e);
            }
        }
    }

    @Override
    public void onClientCommand(Map<String, Object> commandInfo) {
        // The default of -1 means a missing key never matches code 0. A present value must be a
        // non-null Integer for the unboxing cast.
        int commandCode = -1;
        if (commandInfo.containsKey("commandCode")) {
            commandCode = (int) commandInfo.get("commandCode");
        }
        // Only code 0 is acted on, as an exit whose source is "client"; every other code is
        // ignored.
        if (commandCode == 0) {
            onCommandExit("client");
        }
    }

    @Override
    public void onClientPay(String money, String extInfo, PayCallBack callBack) {
        // ui not responsible for pay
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
        // 雷鸟 ui 无需响应
    }

    @Override
    public void onCommandExit(String cmdSrc) {
        // Without a lifecycle manager from the activity there is no UI to exit, so the request is
        // dropped.
        final RayNeoUILifecycleManager uiLifecycleManager = RayNeoGlassActivity.getRayNeoUILifecycleManager();
        if (uiLifecycleManager == null) {
            Log.d(TAG, "onCommandExit: " + cmdSrc + " ignored, UI has not lifecycle");
            return;
        }
        if (uiLifecycleManager.isUIActive()) { // 只能 ui active 的时候才能响应外部的退出请求
            // The current stack trace is logged so the caller of each honoured exit can be traced.
            Log.d(TAG, "不是闪退：onCommandExit: " + cmdSrc + " called at " + Log.getStackTraceString(new Throwable()));
            uiLifecycleManager.exitUI(cmdSrc);
        } else {
            Log.d(TAG, "onCommandExit: " + cmdSrc + " ignored, UI not active");
            return;
        }
    }


    /**
     * The entry is removed under the lock before its callback runs, so each token's callback runs
     * at most once; a later confirm or cancel for the same token only logs. The callback runs
     * outside the lock, so it does not block other threads updating dialogs.
     */
    public void onDialogCancelled(String token) {
        GlassUIDialogParams params;
        synchronized (mLock) {
            params = mDialogHistory.remove(token);
        }
        if (params == null) {
            Log.e(TAG, "onDialogCancelled: token not found: " + token);
            return;
        }
        if (params.getOnCancelledCallback() != null) {
            Log.d(TAG, "onDialogCancelled: token found: " + token);
            params.getOnCancelledCallback().run();
        }
    }

    /**
     * Mirrors onDialogCancelled but runs the confirm callback, and the removal makes confirm and
     * cancel mutually exclusive per token.
     */
    public void onDialogConfirmed(String token) {
        GlassUIDialogParams params;
        synchronized (mLock) {
            params = mDialogHistory.remove(token);
        }
        if (params == null) {
            Log.e(TAG, "onDialogConfirmed: token not found: " + token);
            return;
        }
        if (params.getOnConfirmedCallback() != null) {
            Log.d(TAG, "onDialogConfirmed: token found: " + token);
            params.getOnConfirmedCallback().run();
        }
    }

    @Override
    public void onNeedStartLuckinPickNumUI(LuckinPickNumUpdateEvent pickNumUpdateEvent) {
        // 不支持
    }

    @Override
    public void onNeedStartScanUI(ScanUIUpdateEvent scanUpdateEvent) {
        // An empty or null session id skips the existence check and launches anyway; a non-empty
        // id must still be known to ScanSessionManager.
        if (!TextUtils.isEmpty(scanUpdateEvent.getScanSessionId())) {
            if (!ScanSessionManager.getInstance().scanSessionExists(scanUpdateEvent.getScanSessionId())) {
                Log.d(TAG, "onNeedStartScanUI ignored, session not exists for scanSessionId: " + scanUpdateEvent.getScanSessionId());
                return;
            }
        }
        Log.d(TAG, "onNeedStartScanUI for scanSessionId: " + scanUpdateEvent.getScanSessionId());
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context, and
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking a
        // new one. All of this class's intents use the same flags.
        Intent intent = new Intent(mContext, RayNeoGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_START.value);
        // The data payload holds only the session id, not the whole event.
        JSONObject data = new JSONObject();
        data.put("scanSessionId", scanUpdateEvent.getScanSessionId());
        intent.putExtra("data", JSON.toJSONString(data));
        mContext.startActivity(intent);

        // Any earlier voice task is cleared before a new one starts for this scan.
        AlipayScanHelper.clearVoiceTask();
        AlipayScanHelper.startVoiceTask();
    }

    @Override
    public void onNeedUpdateBindUI(BindUIUpdateEvent bindEvent) {
        // Logs a stack trace so the caller of each bind UI change can be traced.
        Log.d(TAG, "onNeedUpdateBindUI: " + bindEvent + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RayNeoGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Bind intents carry only "type" and no "data" extra.
        switch (bindEvent.getType()) {
            case StartVoiceBind: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_START.value);
                break;
            }
            case Exit: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_EXIT.value);
                break;
            }
            case Success: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_SUCCESS.value);
                break;
            }
            case Fail: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_FAILED.value);
                break;
            }
            // In a debuggable build an unknown type throws before any activity starts. Otherwise
            // it falls back to BIND_EVENT_START and still launches the activity.
            default:
                Log.e(TAG, "onNeedUpdateBindUI: unknown type: " + bindEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + bindEvent.getType());
                } else {
                    intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_START.value);
                }
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateLuckinBindUI(LuckinBindUpdateEvent bindUpdateEvent) {
        // 不支持这个
    }

    @Override
    public void onNeedUpdateLuckinOrderUI(LuckinOrderUpdateEvent orderUpdateEvent) {
        // 不支持这个
    }

    @Override
    public void onNeedUpdateLuckinRecommendUI(LuckinRecomUpdateEvent recomUpdateEvent) {
        // 不支持这个
    }

    @Override
    public void onNeedUpdateLuckinShopAddressUI(LuckinShopAddressUpdateEvent shopAddressUpdateEvent) {
        // 不支持这个
    }

    @Override
    public void onNeedUpdatePayUI(PayUIUpdateEvent payUpdateEvent) {
        Log.d(TAG, "不是闪退：onNeedUpdatePayUI: " + payUpdateEvent + " called at " + Log.getStackTraceString(new Throwable()));

        Intent intent = new Intent(mContext, RayNeoGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Start and NeedAmount share the same UI type, so the activity cannot tell them apart from
        // "type" alone, only from "data".
        switch (payUpdateEvent.getType()) {
            case Start:
            case NeedAmount: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_START.value);
                break;
            }
            case AmountNeedConfirm: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_AMOUNT_NEED_CONFIRM.value);
                break;
            }
            case NfcPayNeedConfirm: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_NFC_PAY_NEED_CONFIRM.value);
                break;
            }
            case NfcOpenDoorNeedConfirm: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_NFC_OPEN_DOOR_NEED_CONFIRM.value);
                break;
            }
            case Success: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_SUCCESS.value);
                break;
            }
            case Fail: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_FAILED.value);
                break;
            }
            case PayRequestStarted: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_PAY_REQUEST_STARTED.value);
                break;
            }
            case AmountConfirmed: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_AMOUNT_CONFIRMED.value);
                break;
            }
            // Same fallback as the bind switch: throw when debuggable, otherwise show
            // PAY_EVENT_START.
            default:
                Log.e(TAG, "onNeedUpdatePayUI: unknown type: " + payUpdateEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + payUpdateEvent.getType());
                } else {
                    intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_START.value);
                }
                break;
        }
        // The whole event is serialized with fastjson, so the activity receives every property
        // that its getters expose.
        intent.putExtra("data", JSON.toJSONString(payUpdateEvent));


        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateScanUI(ScanUIUpdateEvent scanUpdateEvent) {
        Log.d(TAG, "onNeedUpdateScanUI: " + scanUpdateEvent + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RayNeoGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Only ChangeTitle and ShowErrorToast map to a UI type; any other type throws when
        // debuggable or shows SCAN_EVENT_START otherwise.
        switch (scanUpdateEvent.getType()) {
            case ChangeTitle: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_CHANGE_TITLE.value);
                break;
            }
            case ShowErrorToast: {
                intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_ERROR.value);
                break;
            }
            default:
                Log.e(TAG, "onNeedUpdateScanUI: unknown type: " + scanUpdateEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + scanUpdateEvent.getType());
                } else {
                    intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_START.value);
                }
                break;
        }
        intent.putExtra("data", JSON.toJSONString(scanUpdateEvent));
        mContext.startActivity(intent);
    }


    /**
     * Passes the event's type and data through unchanged, with no validation or session check,
     * unlike onNeedStartScanUI.
     */
    @Override
    public void onScanEvent(GlassUIUpdateEvent event) {
        Intent intent = new Intent(mContext, RayNeoGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", event.getType().value);
        intent.putExtra("data", event.getData());


        mContext.startActivity(intent);
    }

    /**
     * Replaces any earlier UI callback; unlike the lifecycle listener, this is not synchronized.
     */
    @Override
    public void setUICallback(OnGlassUICallback onGlassUICallback) {
        this.mOnGlassUICallback = onGlassUICallback;
    }

    /**
     * A null listener is ignored rather than clearing the field, so only
     * unregisterUILifecycleListener can clear it. A non-null listener replaces the previous one.
     */
    @Override
    public void setUILifecycleListener(IGlassUILifecycleListener listener) {
        if (listener == null) {
            Log.e(TAG, "setUILifecycleListener called with null listener");
            return;
        }
        Log.d(TAG, "setUILifecycleListener called with listener: " + listener);
        synchronized (this) {
            this.mLifecycleListener = listener;
        }
    }

    /**
     * Params are stored before the activity is launched, so a confirm or cancel that arrives from
     * the activity can always find its token.
     */
    @Override
    public void showDialog(GlassUIDialogParams dialogParams) {
        Log.d(TAG, "不是闪退：showDialog: " + dialogParams + " called at " + Log.getStackTraceString(new Throwable()));
        synchronized (mLock) {
            mDialogHistory.put(dialogParams.getToken(), dialogParams);
        }
        Intent intent = new Intent(mContext, RayNeoGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.SHOW_DIALOG.value);
        intent.putExtra("data", JSON.toJSONString(dialogParams));
        mContext.startActivity(intent);
    }

    @Override
    public void showLuckinCoffeeError() {
        // 不支持
    }

    /**
     * Only logs; no loading UI is shown.
     */
    @Override
    public void showLuckinCoffeeLoading() {
        Log.d(TAG, "不是闪退：showLuckinCoffeeLoading: called at " + Log.getStackTraceString(new Throwable()));
    }

    /**
     * Clears the field only when the same instance is registered, by reference equality, so a
     * stale listener cannot remove a newer one.
     */
    @Override
    public void unregisterUILifecycleListener(IGlassUILifecycleListener listener) {
        if (listener == null) {
            Log.e(TAG, "unregisterUILifecycleListener called with null listener");
            return;
        }
        synchronized (this) {
            if (listener == this.mLifecycleListener) {
                this.mLifecycleListener = null;
            } else {
                Log.e(TAG, "unregisterUILifecycleListener called with listener not registered");
            }
        }
    }

    /**
     * Each non-null call installs a fresh lifecycle listener bound to this callback, replacing any
     * earlier one, and returns a wrapper around it. A null callback returns null and leaves the
     * listener untouched.
     */
    @Override
    public GlassSDKCallback wrapClientGlassSDKCallback(GlassSDKCallback glassSDKCallback) {
        if (glassSDKCallback == null) {
            return null;
        }
        this.setUILifecycleListener(createUILifecycleListener(new WeakReference<>(glassSDKCallback)));

        return new RayNeoGlassSdkCallbackWrapper(mContext, glassSDKCallback);
    }

    /**
     * Unlike the other wrappers, this one also receives this UI instance.
     */
    @Override
    public ScanCallBack wrapClientScanPayCallback(ScanCallBack scanPayCallBack) {
        if (scanPayCallBack == null) {
            Log.e(TAG, "wrapClientScanPayCallback called with null callback, will not wrap, further event will not update UI");
            return null;
        }
        Log.d(TAG, "wrapClientScanPayCallback callback wrapped, further event will update UI");

        return new RayNeoScanPayCallbackWrapper(mContext, this, scanPayCallBack);
    }

    /**
     * A null binding callback returns null without wrapping.
     */
    @Override
    public BindingCallBack wrapClientStartBindingCallback(BindingCallBack bindingCallBack) {
        if (bindingCallBack == null) {
            return null;
        }
        return new RayNeoStartBindingCallbackWrapper(mContext, bindingCallBack);
    }
}
