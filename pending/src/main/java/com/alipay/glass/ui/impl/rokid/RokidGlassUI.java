/*
 * Bridges the glass SDK to the Rokid display by turning each UI request into an Intent for one of
 * two activities: RokidGlassActivity for the general flows, or RokidLuckinActivity for the coffee
 * flows and, in the coffee scene, dialogs. Each Intent carries a "type" extra taken from a
 * GlassUIUpdateEvent.Type value and, where there is a payload, a "data" extra holding it as
 * fastjson text. attachAppContext must run before anything else, because every intent and wrapper
 * uses mContext. Dialog callbacks wait in a token-keyed map guarded by mLock until the UI reports
 * confirm or cancel. The lifecycle listener sits behind the object's own monitor, and UI enter,
 * exit and key events reach the client through it.
 */
package com.alipay.glass.ui.impl.rokid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.GuardedBy;

import com.alibaba.fastjson.JSON;
import com.alipay.InnerScanApi.ScanSessionManager;
import com.alipay.api.AlipayGlassSdk;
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
import com.alipay.glass.ui.impl.rokid.luckin.RokidLuckinActivity;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressUpdateEvent;
import com.alipay.util.LottieHelper;
import com.alipay.zoloz.common.app.AppInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class RokidGlassUI implements IGlassUI {

    private static final String TAG = "RokidGlassUI";

    // preload anim
    private static final String[] DEFAULT_PRELOAD_ASSETS = new String[]{
            "rokid_anim/rokid_net_error.json", "rokid_anim/rokid_common_error.json",
            "rokid_anim/rokid_exit.json", "rokid_anim/rokid_no_self.json",
            "rokid_anim/rokid_pay_success.json", "rokid_anim/rokid_paying.json",
            "rokid_anim/rokid_qr_cant_identify.json", "rokid_anim/rokid_scan_success_dot.json",
            "rokid_anim/rokid_scanning.json", "rokid_anim/rokid_voice_detect_strong.json",
            "rokid_anim/rokid_voice_start.json"
    };

    /**
     * Set only by attachAppContext. It is null until then, and every Intent built here would fail
     * without it.
     */
    private Context mContext;

    /**
     * Set by setUICallback and read by the lifecycle listener from createUILifecycleListener.
     * While it is null, that listener's enter, exit and key actions are skipped.
     */
    private OnGlassUICallback mOnGlassUICallback;

    /**
     * Pending dialogs keyed by their token, in insertion order. A second showDialog with the same
     * token replaces the earlier entry, so only the newer entry's callbacks can still run.
     */
    @GuardedBy("mLock")
    private Map<String, GlassUIDialogParams> mDialogHistory;

    /**
     * At most one listener at a time, read and written only while holding this object's monitor.
     * That monitor is separate from mLock.
     */
    private IGlassUILifecycleListener mLifecycleListener;

    public RokidGlassUI() {
        // The value sets only the map's initial capacity. LinkedHashMap grows beyond it, and an
        // entry leaves only when onDialogConfirmed or onDialogCancelled removes it.
        final int MAX_DIALOG_HISTORY = 10;
        mDialogHistory = new LinkedHashMap<>(MAX_DIALOG_HISTORY);
    }

    /**
     * Instance field initializers run before the constructor body whatever their order in the
     * text, so mLock exists before any dialog method can lock on it.
     */
    private final Object mLock = new Object();

    /**
     * Builds the listener that wrapClientGlassSDKCallback installs. The client callback is held
     * weakly and serves only as a liveness check: once it has been collected, all three events are
     * logged and dropped. The actual work goes to mOnGlassUICallback, gated on GlassStateMachine's
     * current state.
     */
    private IGlassUILifecycleListener createUILifecycleListener(
            WeakReference<GlassSDKCallback> callbackRef) {
        return new IGlassUILifecycleListener() {
            @Override
            public void onUIEnter(IGlassUI glassUI) {
                Log.d(TAG, "onUIEnter lifecycle call");
                GlassSDKCallback callback = callbackRef.get();
                if (callback != null) {
                    Log.d(TAG, "onUIEnter notify callback");
                    // The voice task starts only while a scan is beginning or running. On entering
                    // the UI in any other state, for example during a payment, nothing is
                    // forwarded.
                    if (GlassStateMachine.getState() != GlobalState.SDK_SCAN_BEGIN &&
                            GlassStateMachine.getState() != GlobalState.SDK_SCANNING) {
                        return;
                    }
                    Log.e(TAG, "onUIEnter notify callback state is SDK_SCAN_BEGIN or SDK_SCANNING");
                    try {
                        if (mOnGlassUICallback != null) {
                            Log.d(TAG, "mOnGlassUICallback.doStartScanVoiceTask() called");
                            mOnGlassUICallback.doStartScanVoiceTask();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onUIEnter notify callback exception", e);
                    }
                } else {
                    Log.d(TAG, "onUIEnter notify cannot find callback");
                }
            }

            @Override
            public void onUIExit(IGlassUI glassUI) {
                GlassSDKCallback callback = callbackRef.get();
                if (callback != null) {
                    Log.d(TAG, "onUIExit notify callback");
                    // If the state machine has already reached exit or pay-end, the UI closing
                    // needs no further command. In any other state, leaving the UI is turned into
                    // an exit command so the SDK side ends too.
                    if (GlassStateMachine.getState() == GlobalState.SDK_EXIT
                            || GlassStateMachine.getState() == GlobalState.SDK_PAY_END) {
                        return;
                    }
                    Log.e(TAG, "onUIExit notify callback but state is not SDK_EXIT or SDK_PAY_END");
                    try {
                        if (mOnGlassUICallback != null) {
                            mOnGlassUICallback.doCommandExit("ui exit");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onUIExit notify callback exception", e);
                    }
                } else {
                    Log.d(TAG, "onUIExit notify cannot find callback");
                }
            }

            @Override
            public void onKeyEvent(int keyCode) {
                GlassSDKCallback callback = callbackRef.get();
                if (callback != null) {
                    Log.d(TAG, "onKeyEvent notify callback");
                    // Keys are ignored once the session has exited or finished paying. Otherwise
                    // the key code is passed on to mOnGlassUICallback.
                    if (GlassStateMachine.getState() == GlobalState.SDK_EXIT
                            || GlassStateMachine.getState() == GlobalState.SDK_PAY_END) {
                        return;
                    }
                    Log.e(TAG, "onKeyEvent notify callback but state is not SDK_EXIT or SDK_PAY_END");
                    try {
                        if (mOnGlassUICallback != null) {
                            mOnGlassUICallback.onKeyEvent(keyCode);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onKeyEvent notify callback exception", e);
                    }
                } else {
                    Log.d(TAG, "onKeyEvent notify cannot find callback");
                }
            }
        };
    }

    @Override
    public void attachAppContext(Context context) {
        mContext = context;
        LottieHelper.init(context, null, DEFAULT_PRELOAD_ASSETS);
    }

    /**
     * The listener is copied under the monitor and called outside it, so the callback's own work
     * does not hold the lock. Exceptions it throws are logged and not passed to the caller.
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

    /**
     * Only KEYCODE_ENTER reaches the listener; every other key is dropped here. The
     * read-then-call-outside-the-lock pattern matches notifyUIEnter.
     */
    public void notifyUIKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            IGlassUILifecycleListener listener;
            synchronized (this) {
                listener = mLifecycleListener;
            }

            if (listener != null) {
                try {
                    listener.onKeyEvent(event.getKeyCode());
                } catch (Exception e) {
                    Log.e(TAG, "notifyUIKeyEvent called with listener exception", e);
                }
            }
        }
    }

    @Override
    public void onClientCommand(Map<String, Object> params) {
        int commandCode = params.containsKey("commandCode") ?
                (int) params.get("commandCode") : -1;

        switch (commandCode) {
            case 0:
                onCommandExit("client");
                break;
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
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not necessarily an Activity.
        // REORDER_TO_FRONT brings an existing instance forward, which then receives this Intent as
        // a new intent. The same flags are used for every launch in this class.
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_START.value);
        mContext.startActivity(intent);
    }

    @Override
    public void onClientStopBinding() {
        Log.d(TAG, "onClientStopBindingUI");
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Stopping a binding is shown as the bind-failed screen; there is no separate stop type.
        intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_FAILED.value);
        mContext.startActivity(intent);
    }

    @Override
    public void onClientStopScan() {
    }

    @Override
    public void onClientUnbind() {
    }

    @Override
    public void onCommandExit(String commandSrc) {
        // The exit goes through the lifecycle manager that RokidGlassActivity exposes. With no
        // manager, or one whose UI is not active, the request is only logged, so repeated exits
        // are harmless.
        final RokidUILifecycleManager uiLifecycleManager = RokidGlassActivity.getRokidUILifecycleManager();
        if (uiLifecycleManager == null) {
            Log.d(TAG, "onCommandExit: " + commandSrc + " ignored, UI has not lifecycle");
            return;
        }

        if (!uiLifecycleManager.isUIActive()) {
            Log.d(TAG, "onCommandExit: " + commandSrc + " ignored, UI not active");
            return;
        }

        // A new Throwable is built only to log the caller's stack trace; nothing is thrown. Other
        // methods here use the same logging pattern.
        Log.d(TAG, "不是闪退：onCommandExit: " + commandSrc + " called at " + Log.getStackTraceString(new Throwable()));
        uiLifecycleManager.exitUI(commandSrc);
    }

    @Override
    public void showDialog(GlassUIDialogParams params) {
        Log.d(TAG, "不是闪退：showDialog: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        synchronized (mLock) {
            mDialogHistory.put(params.getToken(), params);
        }
        boolean isCoffee = AlipayGlassSdk.getInstance(this.mContext).getSceneData().isCoffee();
        Class<?> activityClass = isCoffee ? RokidLuckinActivity.class : RokidGlassActivity.class;
        Intent intent = new Intent(mContext, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.SHOW_DIALOG.value);
        intent.putExtra("data", JSON.toJSONString(params));
        mContext.startActivity(intent);
    }

    /**
     * The entry is removed under mLock and its callback runs after the lock is released. A token
     * therefore fires at most one of confirm or cancel. For example, after showDialog with token
     * "t1", onDialogConfirmed("t1") runs the confirm callback, and a later onDialogCancelled("t1")
     * only logs that "t1" was not found.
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

        // A dialog with no confirm callback is still removed from the history; it just has nothing
        // to run.
        if (params.getOnConfirmedCallback() != null) {
            Log.d(TAG, "onDialogConfirmed: token found: " + token);
            params.getOnConfirmedCallback().run();
        }
    }

    /**
     * Mirror of onDialogConfirmed for the cancel path. It removes the same map entry, so whichever
     * of the two arrives first consumes the token.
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

    @Override
    public void onNeedStartScanUI(ScanUIUpdateEvent params) {
        {
            // A null or empty session id skips the check and the scan UI starts anyway. A
            // non-empty id starts it only if ScanSessionManager still knows that session. For
            // example, an id "s1" whose session has already ended is logged and dropped.
            final String scanSessionId = params.getScanSessionId();
            if (!TextUtils.isEmpty(scanSessionId)) {
                if (!ScanSessionManager.getInstance().scanSessionExists(scanSessionId)) {
                    Log.d(TAG, "onNeedStartScanUI ignored, session not exists for scanSessionId: " + scanSessionId);
                    return; // Session not exist, ignore
                }
            }

            Log.d(TAG, "onNeedStartScanUI for scanSessionId: " + scanSessionId);
        }
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_START.value);
        intent.putExtra("data", JSON.toJSONString(params));
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateBindUI(BindUIUpdateEvent params) {
        Log.d(TAG, "onNeedUpdateBindUI: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Each bind event type maps to one bind screen type. No "data" extra is attached here,
        // unlike the pay and scan updates.
        switch (params.getType()) {
            case StartVoiceBind:
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_START.value);
                break;
            case Exit:
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_EXIT.value);
                break;
            case Success:
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_SUCCESS.value);
                break;
            case Fail:
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_FAILED.value);
                break;
            default:
                Log.e(TAG, "onNeedUpdateBindUI: unknown type: " + params.getType());
                // An unmapped type fails fast in debuggable builds. In other builds it is logged
                // and the bind start screen is shown instead.
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + params.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.BIND_EVENT_START.value);
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdatePayUI(PayUIUpdateEvent params) {
        Log.d(TAG, "不是闪退：onNeedUpdatePayUI: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Start and NeedAmount both open the pay start screen; every other listed type has its own
        // screen type. An unmapped type throws in debuggable builds and otherwise falls back to
        // pay start.
        switch (params.getType()) {
            case Start:
            case NeedAmount:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_START.value);
                break;
            case NfcPayNeedConfirm:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_NFC_PAY_NEED_CONFIRM.value);
                break;
            case NfcOpenDoorNeedConfirm:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_NFC_OPEN_DOOR_NEED_CONFIRM.value);
                break;
            case AmountNeedConfirm:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_AMOUNT_NEED_CONFIRM.value);
                break;
            case Success:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_SUCCESS.value);
                break;
            case AmountConfirmed:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_AMOUNT_CONFIRMED.value);
                break;
            case PayRequestStarted:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_PAY_REQUEST_STARTED.value);
                break;
            case Fail:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_FAILED.value);
                break;
            case ShowErrorToast:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_ERROR.value);
                break;
            case AmountLimit:
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_AMOUNT_LIMIT.value);
                break;

            default:
                Log.e(TAG, "onNeedUpdatePayUI: unknown type: " + params.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + params.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.PAY_EVENT_START.value);
                break;
        }

        // The full event is serialized for every branch, so the activity receives the payload
        // whatever type was chosen.
        intent.putExtra("data", JSON.toJSONString(params));
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateScanUI(ScanUIUpdateEvent params) {
        Log.d(TAG, "onNeedUpdateScanUI: " + params + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Only title changes and error toasts are updates here. Starting a scan goes through
        // onNeedStartScanUI, and this method uses scan start only as the fallback for an unknown
        // type in non-debuggable builds.
        switch (params.getType()) {
            case ChangeTitle:
                intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_CHANGE_TITLE.value);
                break;
            case ShowErrorToast:
                intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_ERROR.value);
                break;
            default:
                Log.e(TAG, "onNeedUpdateScanUI: unknown type: " + params.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + params.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.SCAN_EVENT_START.value);
                break;
        }
        intent.putExtra("data", JSON.toJSONString(params));
        mContext.startActivity(intent);
    }

    @Override
    public void onScanEvent(GlassUIUpdateEvent params) {
        Intent intent = new Intent(mContext, RokidGlassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", params.getType().value);
        intent.putExtra("data", params.getData());
        mContext.startActivity(intent);
    }

    @Override
    public void setUICallback(OnGlassUICallback onGlassUICallback) {
        mOnGlassUICallback = onGlassUICallback;
    }

    @Override
    public void setUILifecycleListener(IGlassUILifecycleListener listener) {
        if (listener == null) {
            Log.e(TAG, "setUILifecycleListener called with null listener");
            return;
        }

        Log.d(TAG, "setUILifecycleListener called with listener: " + listener);

        synchronized (this) {
            mLifecycleListener = listener;
        }
    }

    @Override
    public void unregisterUILifecycleListener(IGlassUILifecycleListener listener) {
        if (listener == null) {
            Log.e(TAG, "unregisterUILifecycleListener called with null listener");
            return;
        }

        synchronized (this) {
            // Removal compares by identity, so only the instance currently registered can clear
            // the slot. Any other listener, even an equal one, is logged and left alone.
            if (listener == mLifecycleListener) {
                mLifecycleListener = null;
            } else {
                Log.e(TAG, "unregisterUILifecycleListener called with listener not registered");
            }
        }
    }

    @Override
    public void showLuckinCoffeeError() {
        Log.d(TAG, "不是闪退：showLuckinCoffeeError: called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ERROR.value);
        mContext.startActivity(intent);
    }

    @Override
    public void showLuckinCoffeeLoading() {
        Log.d(TAG, "不是闪退：showLuckinCoffeeLoading: called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_LOADING.value);
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedStartLuckinPickNumUI(LuckinPickNumUpdateEvent updateEvent) {
        Log.d(TAG, "不是闪退：onNeedStartLuckinPickNumUI: " + updateEvent + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_PICK_NUM_EVENT_START.value);
        intent.putExtra("data", JSON.toJSONString(updateEvent));
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateLuckinBindUI(LuckinBindUpdateEvent updateEvent) {
        Log.d(TAG, "onNeedUpdateLuckinBindUI: " + updateEvent + " called at " + Log.getStackTraceString(new Throwable()));
        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Same mapping scheme as onNeedUpdateBindUI, but with the coffee phone-binding types. Here
        // the event is also attached as JSON.
        switch (updateEvent.getType()) {
            case StartVoiceBind:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_BIND_PHONE_EVENT_START.value);
                break;
            case Exit:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_BIND_PHONE_EVENT_EXIT.value);
                break;
            case Success:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_BIND_PHONE_EVENT_SUCCESS.value);
                break;
            case Fail:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_BIND_PHONE_EVENT_FAILED.value);
                break;
            default:
                Log.e(TAG, "onNeedUpdateLuckinBindUI: unknown type: " + updateEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + updateEvent.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_BIND_PHONE_EVENT_START.value);
                break;
        }
        intent.putExtra("data", JSON.toJSONString(updateEvent));

        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateLuckinShopAddressUI(LuckinShopAddressUpdateEvent updateEvent) {
        Log.d(TAG, "onNeedUpdateLuckinShopAddressUI: " + updateEvent + " called at " + Log.getStackTraceString(new Throwable()));

        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Start, shop confirmation and error toast each map to their own shop-address type. An
        // unmapped type throws in debuggable builds; otherwise it is logged and sent with the
        // recommendation start type.
        switch (updateEvent.getType()) {
            case Start:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_SHOP_ADDRESS_SELECT_EVENT_START.value);
                break;
            case SelectShopConfirm:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_SHOP_ADDRESS_SELECT_CONFIRMED.value);
                break;
            case ShowErrorToast:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_SHOP_ADDRESS_EVENT_ERROR.value);
                break;
            default:
                Log.e(TAG, "onNeedUpdateLuckinShopAddressUI: unknown type: " + updateEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + updateEvent.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_RECOMMEND_EVENT_START.value);
                break;
        }

        intent.putExtra("data", JSON.toJSONString(updateEvent));
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateLuckinRecommendUI(LuckinRecomUpdateEvent updateEvent) {
        Log.d(TAG, "onNeedUpdateLuckinRecommendUI: " + updateEvent + " called at " + Log.getStackTraceString(new Throwable()));

        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // An unmapped type falls back to the recommendation start screen in non-debuggable builds,
        // after being logged.
        switch (updateEvent.getType()) {
            case Start:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_RECOMMEND_EVENT_START.value);
                break;
            case SelectTypeConfirm:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_RECOMMEND_SELECT_CONFIRM.value);
                break;
            case ShowErrorToast:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_RECOMMEND_EVENT_ERROR.value);
                break;
            default:
                Log.e(TAG, "onNeedUpdateLuckinRecommendUI: unknown type: " + updateEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + updateEvent.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_RECOMMEND_EVENT_START.value);
                break;
        }

        intent.putExtra("data", JSON.toJSONString(updateEvent));
        mContext.startActivity(intent);
    }

    @Override
    public void onNeedUpdateLuckinOrderUI(LuckinOrderUpdateEvent updateEvent) {
        Log.d(TAG, "onNeedUpdateLuckinOrderUI: " + updateEvent + " called at " + Log.getStackTraceString(new Throwable()));

        Intent intent = new Intent(mContext, RokidLuckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Loading maps to the shared bottom-loading type rather than an order-specific one. The
        // other types each map to their own order screen update.
        switch (updateEvent.getType()) {
            case Start:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ORDER_EVENT_START.value);
                break;
            case UpdateSpec:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ORDER_SPEC_UPDATE_EVENT.value);
                break;
            case UpdateNum:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ORDER_UPDATE_NUM_EVENT.value);
                break;
            case ShowErrorToast:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ORDER_EVENT_ERROR.value);
                break;
            case Loading:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_BOTTOM_LOADING_EVENT.value);
                break;
            case UpdateShopAddress:
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ORDER_SHOP_UPDATE_EVENT.value);
                break;
            default:
                Log.e(TAG, "onNeedUpdateLuckinOrderUI: unknown type: " + updateEvent.getType());
                if (AppInfo.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException("unknown type: " + updateEvent.getType());
                }
                intent.putExtra("type", GlassUIUpdateEvent.Type.LUCKIN_ORDER_EVENT_START.value);
                break;
        }

        intent.putExtra("data", JSON.toJSONString(updateEvent));
        mContext.startActivity(intent);
    }

    @Override
    public GlassSDKCallback wrapClientGlassSDKCallback(GlassSDKCallback glassSDKCallback) {
        if (glassSDKCallback == null) {
            return null;
        }

        setUILifecycleListener(createUILifecycleListener(new WeakReference<>(glassSDKCallback)));
        return new RokidGlassSdkCallbackWrapper(mContext, glassSDKCallback);
    }

    @Override
    public BindingCallBack wrapClientStartBindingCallback(BindingCallBack callBack) {
        if (callBack == null) {
            return null;
        }

        return new RokidStartBindingCallbackWrapper(mContext, callBack);
    }

    @Override
    public ScanCallBack wrapClientScanPayCallback(ScanCallBack scanPayCallBack) {
        if (scanPayCallBack == null) {
            Log.e(TAG, "wrapClientScanPayCallback called with null callback, will not wrap, further event will not update UI");
            return null;
        } else {
            Log.d(TAG, "wrapClientScanPayCallback callback wrapped, further event will update UI");
            // The wrapper also receives this instance, giving it a way to drive this UI as
            // scan-pay results arrive.
            return new RokidScanPayCallbackWrapper(mContext, this, scanPayCallBack);
        }
    }
}
