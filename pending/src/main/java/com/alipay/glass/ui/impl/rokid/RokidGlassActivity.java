/*
 * Runs a full-screen activity that turns intents carrying a type string and a JSON payload into
 * screens for binding, code scanning, amount entry, amount limits and dialogs. Each intent is
 * parsed in handleNewIntent and offered first to the current UIState. If that state does not
 * handle it, the intent is routed by type to a handler that either feeds the current state or
 * calls changeUIToState. States are inner classes kept in one map; entering one inflates its
 * ViewStub on first use, and leaving one stops its timers and hides its view. Many states hand off
 * by building dialog params as JSON and switching to DialogState, whose countdown can finish the
 * activity. All UI work runs on the main thread through one Handler, and a short freeze after a
 * scan success delays incoming updates.
 */
package com.alipay.glass.ui.impl.rokid;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alipay.InnerScanApi.GlassesTransparentActivity;
import com.alipay.android.glasspay.R;
import com.alipay.android.glasspay.databinding.LayoutRokidUiActivityBinding;
import com.alipay.android.glasspay.databinding.ViewRokidAmountLimitBinding;
import com.alipay.android.glasspay.databinding.ViewRokidBindBinding;
import com.alipay.android.glasspay.databinding.ViewRokidCommonDialogBinding;
import com.alipay.android.glasspay.databinding.ViewRokidPayAmountNewBinding;
import com.alipay.android.glasspay.databinding.ViewRokidScanningBinding;
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.globalstate.event.ScanErrorEventData;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.GlassUIDialogParams;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.GlassUIUpdateEvent;
import com.alipay.glass.ui.IGlassUI;
import com.alipay.glass.ui.event.PayUIUpdateEvent;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.util.InterCodeUtil;
import com.alipay.util.LottieHelper;
import com.alipay.util.TimerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State objects are created in the constructor, before onCreate, so mUIStates is complete before
 * any view exists. The views themselves come from ViewStubs in the root layout and are inflated
 * only when their state is first entered. The activity never keeps more than one state current,
 * and every transition, including chained ones, goes through changeUIToState.
 */
public class RokidGlassActivity extends AppCompatActivity {


    private static final String TAG = "RokidGlassActivity";

    /**
     * These are the extras read by parseUIEvent. The type extra must be non-empty or the intent is
     * dropped. The data extra is passed through unchanged as the event's JSON payload and may be
     * absent, in which case handlers receive null data.
     */
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_DATA = "data";
    /**
     * The map is keyed by each state's NAME constant. changeUIToState looks names up here and
     * finishes the activity when a name is missing, so every state that can be targeted must be
     * registered in initAllUIStates.
     */
    private Map<String, UIState> mUIStates = new HashMap<>();
    /**
     * This field is null until the first transition. changeUIToState assigns it before the old
     * state's onLeave and the new state's onEnter run, so a transition started from inside onEnter
     * overwrites it and the innermost target ends up current.
     */
    private UIState mCurrentState;
    private LayoutRokidUiActivityBinding mUIBinding;
    /**
     * Each state view comes from a ViewStub in mUIBinding. The matching InflatedView and Binding
     * pair is assigned together inside the stub's inflate listener and stays null until the owning
     * state first enters, or permanently if inflation throws.
     */
    private ViewRokidCommonDialogBinding mCommonDialogBinding;
    private View mCommonDialogInflatedView;
    private ViewRokidScanningBinding mScanningBinding;
    private View mScanInflatedView;
    private ViewRokidPayAmountNewBinding mPayAmountBinding;

    private ViewRokidAmountLimitBinding mPayAmountLimitBinding;
    private View mAmountLimitInflatedView;
    private View mPayAmountInflatedView;
    private PowerManager.WakeLock setUpKeepScreenOnWakeLock;
    private ViewRokidBindBinding mBindBinding;
    private View mBindInflatedView;
    private View mPayResultInflatedView;
    /**
     * This field is static, so it is shared by every instance and survives recreation of the
     * activity. The class only stores and returns it through the two accessors below.
     */
    private static RokidUILifecycleManager sLifeCycleManager;

    // 屏幕熄灭时关闭当前页面
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in onCreate and unregistered in onDestroy, so it only
            // fires while this instance is alive. Screen-on is only logged and changes nothing.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Log.i(TAG, "screen off");
                RokidGlassActivity.this.finish();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                Log.i(TAG, "screen on");
            }
        }
    };

    public static RokidUILifecycleManager getRokidUILifecycleManager() {
        return sLifeCycleManager;
    }

    /**
     * This is a plain static assignment with no synchronization. Whatever is set here stays set
     * until replaced, independent of any activity instance.
     */
    public static void setRokidUILifecycleManager(RokidUILifecycleManager lifecycleManager) {
        sLifeCycleManager = lifecycleManager;
    }

    // UI冻结结束时间，在此之前不会更新UI
    private long mUIFreezeEndTimeMs = 0;
    /**
     * This is the wall-clock start of the current UI freeze, paired with mUIFreezeEndTimeMs. Both
     * are set by freezeUIEventForTimeMs and zeroed by clearFreezeUI. An end time of 0 means no
     * freeze, because any current time is at least 0 and so passes the check in handleNewIntent.
     */
    private long mUIFreezeStartTimeMs = 0;
    /**
     * The handler stays null until onCreate creates it on the main thread. The freeze delay, the
     * exit command and every state countdown post through it, so none of those paths may run
     * before onCreate.
     */
    private Handler mUIHandler = null;

    /**
     * Inner-class states can be built here because the outer instance already exists. Their
     * constructors only store a name, so they need no layout or resources yet.
     */
    public RokidGlassActivity() {
        initAllUIStates();
        mUIHandler = null;
    }

    /**
     * This static flag is shared by every instance. Pressing back in BindState sets it when the
     * exit dialog is opened. checkAndSendDialogCancelledEvent consumes it to return to BindState
     * instead of finishing, and the confirm path clears it.
     */
    private static AtomicBoolean sIsBindExit = new AtomicBoolean(false);

    /**
     * In BindState, back opens the exit confirmation dialog instead of leaving. In DialogState it
     * is treated as the dialog's cancel. In any other state the activity finishes. The superclass
     * handling is not called.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onDoubleClick called： " + mCurrentState.name);
        if (mCurrentState instanceof BindState) {
            handleUserBindExitEvent();
            // The flag is set after handleUserBindExitEvent returns. On the main thread
            // changeUIToState is synchronous, so DialogState is already current when the flag
            // becomes true.
            sIsBindExit.set(true);
        } else if (mCurrentState instanceof DialogState) {
            // The return value is ignored here. When the current dialog has no cancel button, back
            // does nothing at all in this state: there is no finish and no superclass call.
            checkAndSendDialogCancelledEvent();
        } else {
            finish();
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //处理Activity从竖屏到横屏的切换操作
            Log.d(TAG, "onConfigurationChanged called 现在是横屏了！");
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //处理Activity从横屏到竖屏的切换操作
            Log.d(TAG, "onConfigurationChanged called 现在是竖屏了！");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate called " + this);
        // The action bar is hidden so the state views fill the whole window. When the theme has no
        // support action bar, the getter returns null and nothing happens.
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }

        Window window = getWindow();
        // The window flag keeps the display on while this activity is in front. If the screen
        // still turns off for another reason, mScreenReceiver finishes the activity.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerScreenReceiver();
        // new Handler() binds to the looper of the calling thread. onCreate runs on the main
        // thread, so every post and postDelayed in this class lands on the main thread, where the
        // views may be touched.
        mUIHandler = new Handler();
        mUIBinding = LayoutRokidUiActivityBinding.inflate(getLayoutInflater());
        setContentView(mUIBinding.getRoot());
        // initChangeTitles needs resources, so it runs here and not in the constructor. It must
        // run before handleNewIntent, because PayAmountState writes into
        // mPayAmountAutoChangeTitles while handling the first event.
        initChangeTitles();
        // The launch intent goes through the same path as later intents delivered to onNewIntent.
        // A launch without a type extra shows no state until a typed intent arrives.
        handleNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        unregisterScreenReceiver();
        super.onDestroy();
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        unregisterReceiver(mScreenReceiver);
    }

    /**
     * The caller must ensure mCurrentState is a DialogState, or the cast throws. The method
     * returns true only when that state's hasCancelButton is set. With the bind-exit flag set, it
     * clears the flag and re-enters BindState with a BIND_EVENT_START event; the payload is a
     * resource id serialized as JSON, which the bind start handler never reads. Otherwise it
     * passes the dialog token to RokidGlassUI.onDialogCancelled and finishes. If the global UI is
     * not a RokidGlassUI, nothing happens, but the method still returns true.
     */
    private boolean checkAndSendDialogCancelledEvent() {
        DialogState state = (DialogState) mCurrentState;
        if (state.hasCancelButton) {
            IGlassUI glassUI = GlassUIHolder.getGlassUI();
            if (glassUI instanceof RokidGlassUI) {
                if (sIsBindExit.get()) {
                    sIsBindExit.set(false);
                    changeUIToState(BindState.NAME, new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.BIND_EVENT_START, JSON.toJSONString(R.string.bind_voice_alipay)));
                } else {
                    ((RokidGlassUI) glassUI).onDialogCancelled(state.dialogToken);
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    private boolean checkAndSendDialogConfirmedEvent() {
        DialogState state = (DialogState) mCurrentState;
        if (state.hasConfirmButton) {
            IGlassUI glassUI = GlassUIHolder.getGlassUI();
            if (glassUI instanceof RokidGlassUI) {
                if (sIsBindExit.get())
                    sIsBindExit.set(false);
                ((RokidGlassUI) glassUI).onDialogConfirmed(state.dialogToken);
            }
            return true;
        }
        return false;
    }


    /**
     * Zeroing the end time disables the freeze check in handleNewIntent until
     * freezeUIEventForTimeMs is called again.
     */
    private void clearFreezeUI() {
        mUIFreezeEndTimeMs = 0;
        mUIFreezeStartTimeMs = 0;
    }

    /**
     * Example: a call at 10,000 ms with 500 sets the end to 10,500. An intent arriving at 10,200
     * is then delayed by 300 ms. A second call replaces the window from its own start time rather
     * than extending the first one.
     */
    private void freezeUIEventForTimeMs(long freeTimeMillis) {
        mUIFreezeStartTimeMs = System.currentTimeMillis();
        mUIFreezeEndTimeMs = mUIFreezeStartTimeMs + freeTimeMillis;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown called keycode = " + keyCode);
        // Enter is always consumed, even when the global UI is not a RokidGlassUI, so the
        // superclass never receives it. Every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Log.d(TAG, "KEYCODE_ENTER key detected!");
            IGlassUI glassUI = GlassUIHolder.getGlassUI();
            if (glassUI instanceof RokidGlassUI) {
                ((RokidGlassUI) glassUI).notifyUIKeyEvent(event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeSetUpScreenOn() {
        if (setUpKeepScreenOnWakeLock == null) {
            Log.e(TAG, "closeSetUpScreenOn: setUpKeepScreenOnWakeLock is null");
            return;
        }
        if (setUpKeepScreenOnWakeLock.isHeld()) {
            Log.d(TAG, "closeSetUpScreenOn: setUpKeepScreenOnWakeLock released");
            setUpKeepScreenOnWakeLock.release();
            setUpKeepScreenOnWakeLock = null;
        } else {
            Log.e(TAG, "closeSetUpScreenOn: setUpKeepScreenOnWakeLock is not held");
        }
    }

    @SuppressLint("WakelockTimeout")
    private void keepSetUpScreenOn() {
        if (setUpKeepScreenOnWakeLock != null) {
            Log.e(TAG, "keepSetUpScreenOn: setUpKeepScreenOnWakeLock is already acquired");
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        setUpKeepScreenOnWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, UUID.randomUUID().toString());
        if (setUpKeepScreenOnWakeLock != null) {
            setUpKeepScreenOnWakeLock.acquire();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent called, activity " + this);
        // setIntent makes later getIntent calls return this newest intent. handleNewIntent
        // receives the intent directly, so the order only matters for code that calls getIntent
        // afterwards.
        setIntent(intent);
        handleNewIntent(intent);
    }

    /**
     * The intent is parsed into an event and applied on the main thread. Null intents and intents
     * without a type are dropped before anything is queued. When no freeze is active, the freeze
     * is cleared and the update goes through runOnUiThread, which runs it immediately when already
     * on the main thread, as in onCreate and onNewIntent. During a freeze, the whole update is
     * posted to run at the freeze end instead.
     */
    private void handleNewIntent(Intent intent) {
        if (intent == null) {
            Log.d(TAG, "handleNewIntent: intent is null, ignore ui update");
            return;
        }
        GlassUIUpdateEvent updateEvent = parseUIEvent(intent);
        if (updateEvent == null) {
            Log.d(TAG, "handleNewIntent: updateEvent is null, ignore ui update");
            return;
        }
        Runnable updateUIRunnable = new Runnable() {
            @Override
            public void run() {
                // This is checked when the runnable runs, not when it is queued, because a delayed
                // update can outlive a call to finish.
                if (isFinishing()) {
                    Log.d(TAG, "handleNewIntent: activity is finishing, ignore ui update");
                    return;
                }
                if (mCurrentState != null) {
                    Log.d(TAG, "handleNewIntent mCurrentState = " + mCurrentState.getName());
                } else {
                    Log.d(TAG, "handleNewIntent mCurrentState = null");
                }
                // A state that returns true fully owns the event, and routing stops there.
                // Unhandled events are routed by the prefix of the type's string value:
                // bind_event, scan_event and pay_event each go to their handler. After that,
                // PAY_AMOUNT_LIMIT, SHOW_DIALOG and COMMAND_EXIT are matched by identity. Any
                // other type is only logged.
                if (mCurrentState != null && mCurrentState.onEvent(updateEvent)) {
                    Log.d(TAG, "handleNewIntent: current state " + mCurrentState.getName() + " handle event " + updateEvent);
                    return;
                }
                //process event
                if (updateEvent.getType().value.startsWith("bind_event")) {
                    handleBindEvent(updateEvent);
                } else if (updateEvent.getType().value.startsWith("scan_event")) {
                    handleScanEvent(updateEvent);
                } else if (updateEvent.getType().value.startsWith("pay_event")) {
                    handlePayEvent(updateEvent);
                } else if (updateEvent.getType() == GlassUIUpdateEvent.Type.PAY_AMOUNT_LIMIT) {
                    handlePayEvent(updateEvent);
                } else if (updateEvent.getType() == GlassUIUpdateEvent.Type.SHOW_DIALOG) {
                    handleShowDialogEvent(updateEvent);
                } else if (updateEvent.getType() == GlassUIUpdateEvent.Type.COMMAND_EXIT) {
                    // The exit is posted again so that updates already queued on the handler run
                    // first. isAutoFinishing is evaluated at that later moment, against whatever
                    // state is current by then.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "handleNewIntent: exit command received");
                            // A dialog that is counting down to its own finish and marked to
                            // ignore the exit command keeps running, so its countdown is not cut
                            // short.
                            if (isAutoFinishing()) {
                                Log.d(TAG, "handleNewIntent: ignore exit command received, auto finishing");
                                return;
                            }
                            if (!isFinishing()) {
                                Log.i(TAG, "finish call from handleNewIntent");
                                finish();
                            }
                        }
                    });
                } else {
                    Log.d(TAG, "handleNewIntent: unknown event type + " + updateEvent + ", need add handle logic");
                }
            }
        };
        // The freeze end is read when the intent arrives. A delayed update is not checked again
        // against a freeze that starts while it waits.
        long currentTimeMs = System.currentTimeMillis();
        if (currentTimeMs >= mUIFreezeEndTimeMs) {
            clearFreezeUI();
            runOnUiThread(updateUIRunnable);
        } else {
            // The freeze is not cleared on this path. It stays in place until an intent arrives at
            // or after its end time.
            mUIHandler.postDelayed(updateUIRunnable, mUIFreezeEndTimeMs - currentTimeMs);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart called " + this);
    }

    /**
     * This returns true only when the current state is a DialogState whose params set
     * ignoreCommandExit and a positive auto-exit time. Every other state, and a dialog without
     * both settings, returns false, so the exit command finishes the activity.
     */
    public boolean isAutoFinishing() {
        if (mCurrentState instanceof DialogState) {
            DialogState dialogState = (DialogState) mCurrentState;
            GlassUIDialogParams dialogParams = dialogState.dialogParams;
            if (dialogParams.ignoreCommandExit() && dialogParams.getAutoExitTimeInSeconds() > 0) {
                Log.d(TAG, "isAutoFinishing called, return true");
                return true;
            } else {
                Log.d(TAG, "isAutoFinishing called, not in ignoreCommand finishing dialog state, return false");
                return false;
            }
        } else {
            Log.d(TAG, "isAutoFinishing called, not in dialog state, return false");
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume called");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A Throwable is created only to log the stack of whoever triggered onStop. It is never
        // thrown.
        String logString = android.util.Log.getStackTraceString(new Throwable());
        Log.d(TAG, "onStop called " + this + "，from " + logString);
        // Leaving the state here stops its timers and animations and hides its view, but
        // mCurrentState keeps pointing at it. The next event is therefore still offered to that
        // same state first.
        if (mCurrentState != null) {
            mCurrentState.onLeave();
        }
    }

    /**
     * This handler is reached only for events the current state did not consume. If PayAmountState
     * is current, the event is offered to it once more and the result is ignored. Otherwise
     * PayAmountState is entered with the event, and its onEnter may pass straight on to
     * AmountLimitState or PayResultState.
     */
    private void handlePayEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handlePayEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(PayAmountState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(PayAmountState.NAME, updateEvent);
        }
    }

    /**
     * This follows the same pattern as handlePayEvent, for DialogState. A SHOW_DIALOG arriving
     * while a dialog is shown replaces its content and either restarts or cancels its countdown.
     */
    private void handleShowDialogEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handleShowDialogEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(DialogState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(DialogState.NAME, updateEvent);
        }
    }

    /**
     * This follows the same pattern, for ScanningCodeState. When the current scanning state has
     * already rejected the event, offering it again gives the same answer, so the event is
     * dropped.
     */
    private void handleScanEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handleScanEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(ScanningCodeState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(ScanningCodeState.NAME, updateEvent);
        }
    }

    /**
     * This follows the same pattern, for BindState. Entering the state from elsewhere inflates the
     * bind view before the event is applied.
     */
    private void handleBindEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handleBindEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(BindState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(BindState.NAME, updateEvent);
        }
    }

    /**
     * This builds the confirm and cancel exit dialog also used for BIND_EVENT_EXIT, but without
     * the top animation. The params are serialized to JSON and DialogState is entered with them.
     * DialogState parses the JSON back with its custom deserializer, so the builder output and
     * that deserializer must stay compatible.
     */
    private void handleUserBindExitEvent() {
        GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
        builder.message(getString(R.string.bind_voice_quit));
        builder.subMessage(getString(R.string.bind_voice_quit_tip));
        builder.confirmButtonText(getString(R.string.click_confirm));
        builder.cancelButtonText(getString(R.string.double_click_cancel));
        GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
        changeUIToState(DialogState.NAME, exitEvent);
    }

    /**
     * A missing or empty type yields no event. A missing data extra is passed on as null, and each
     * state's handler decides whether it can draw without a payload.
     */
    private GlassUIUpdateEvent parseUIEvent(Intent intent) {
        String dataType = intent.getStringExtra(INTENT_KEY_TYPE);
        String dataJSON = intent.getStringExtra(INTENT_KEY_DATA);
        if (TextUtils.isEmpty(dataType)) {
            Log.d(TAG, "createDataObject: type is empty, ignore ui update");
            return null;
        }
        return GlassUIUpdateEvent.create(dataType, dataJSON);
    }

    /**
     * UI状态切换， 通常可以重写这个函数添加对特殊的UI状态的切换事件做处理（例如播放特殊的UI动画）
     *
     * @param name       要进入的新状态的名称
     * @param enterEvent 进入新状态时携带的事件
     */
    protected void changeUIToState(String name, GlassUIUpdateEvent enterEvent) {
        // A call from any other thread is re-posted to the main thread and returns at once, so the
        // switch happens later. On the main thread the switch is synchronous.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeUIToState(name, enterEvent);
                }
            });
            return;
        }
        // An unknown name finishes the activity instead of leaving the old state current.
        UIState next = mUIStates.get(name);
        if (next == null) {
            Log.d(TAG, "changeUIToState: next state is null for '" + name + "', need finish current activity");
            // need finish current activity
            finish();
            return;
        }
        UIState last = mCurrentState;
        if (last != null) {
            Log.d(TAG, "changeUIToState old:" + last.getName());
        }
        Log.d(TAG, "changeUIToState next:" + next.getName());
        // The new state becomes current before the old one leaves and the new one enters. When
        // onEnter itself calls changeUIToState, the nested call treats the new state as the last
        // one, leaves it, and wins. Trace for a pay success event with no state current: PayAmount
        // enters, switches to PayResult (PayAmount leaves), which switches to Dialog (PayResult
        // leaves), so Dialog ends up current.
        mCurrentState = next;
        if (last != null) {
            last.onLeave();
        }
        next.onEnter(enterEvent);
    }

    /**
     * A ViewStub can be inflated only once. The listener fills mScanInflatedView and
     * mScanningBinding during inflate(), so the null check prevents a second attempt. A failure is
     * logged and leaves both fields null.
     */
    private void initScanView() {
        try {
            if (mScanInflatedView == null) {
                mUIBinding.scanningView.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        mScanInflatedView = inflated;
                        mScanningBinding = ViewRokidScanningBinding.bind(mScanInflatedView);
                    }
                });
                mUIBinding.scanningView.inflate();
            }
        } catch (Exception e) {
            Log.e(TAG, "initScanView error", e);
        }
    }

    /**
     * This guards on the binding instead of the view. The listener sets both at the same time, so
     * the check has the same effect as in the other init methods.
     */
    private void initAmountLimitView() {
        try {
            if (mPayAmountLimitBinding == null) {
                mUIBinding.amountLimitView.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        mAmountLimitInflatedView = inflated;
                        mPayAmountLimitBinding = ViewRokidAmountLimitBinding.bind(mAmountLimitInflatedView);
                    }
                });
                mUIBinding.amountLimitView.inflate();
            }
        } catch (Exception e) {
            Log.e(TAG, "initPayAmountView error", e);
        }
    }

    /**
     * This performs the same one-time stub inflation for the amount view. Its binding is used by
     * every PayAmountState update and by that state's onLeave.
     */
    private void initPayAmountView() {
        try {
            if (mPayAmountInflatedView == null) {
                mUIBinding.payAmountView.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        mPayAmountInflatedView = inflated;
                        mPayAmountBinding = ViewRokidPayAmountNewBinding.bind(mPayAmountInflatedView);
                    }
                });
                mUIBinding.payAmountView.inflate();
            }
        } catch (Exception e) {
            Log.e(TAG, "initPayAmountView error", e);
        }
    }

    /**
     * This performs the same one-time stub inflation for the bind view. Here the listener sets
     * mBindInflatedView and mBindBinding.
     */
    private void initBindView() {
        try {
            if (mBindInflatedView == null) {
                mUIBinding.bindView.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        mBindInflatedView = inflated;
                        mBindBinding = ViewRokidBindBinding.bind(mBindInflatedView);
                    }
                });
                mUIBinding.bindView.inflate();
            }
        } catch (Exception e) {
            Log.e(TAG, "initBindView error", e);
        }
    }

    /**
     * This performs the same one-time stub inflation for the shared dialog view. The dialog view
     * is also hidden by PayResultState.onLeave.
     */
    private void initCommonDialogView() {
        try {
            if (mCommonDialogInflatedView == null) {
                mUIBinding.payDialogView.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        mCommonDialogInflatedView = inflated;
                        mCommonDialogBinding = ViewRokidCommonDialogBinding.bind(mCommonDialogInflatedView);
                    }
                });
                mUIBinding.payDialogView.inflate();
            }
        } catch (Exception e) {
            Log.e(TAG, "initCommonDialogView error", e);
        }
    }

    private String[] mScanAutoChangeTitles;

    private String[] mScanNAutoChangeTitles;

    /**
     * These are the two entries the title timer alternates between. PayAmountState overwrites
     * index 1 with the confirm or quick-confirm title before starting a rotation. The change
     * persists for the life of this instance, so a later rotation reuses it unless it is
     * overwritten again.
     */
    private String[] mPayAmountAutoChangeTitles;
    private String[] mPayAmountNfcAutoChangeTitles;

    /**
     * Each array holds exactly two resource strings. They are built per instance in onCreate, so
     * an edit to index 1 affects only this activity.
     */
    private void initChangeTitles() {
        mScanAutoChangeTitles = new String[]{getString(R.string.see_alipay_payment_code_direct), getString(R.string.see_alipay_payment_code)};
        mScanNAutoChangeTitles = new String[]{getString(R.string.see_alipay_payment_code_direct), getString(R.string.see_alipay_payment_n)};
        mPayAmountAutoChangeTitles = new String[]{getString(R.string.amount_edit), getString(R.string.amount_confirm)};
        mPayAmountNfcAutoChangeTitles = new String[]{getString(R.string.amount_edit_nfc), getString(R.string.amount_confirm)};
    }

    /**
     * This is called from the constructor and registers every state under its NAME. A duplicate
     * name would replace the earlier entry. A subclass override runs before the subclass's own
     * field initializers, so it cannot rely on them.
     */
    protected void initAllUIStates() {
        mUIStates.put(BindState.NAME, new BindState());
        mUIStates.put(ScanningCodeState.NAME, new ScanningCodeState());
        mUIStates.put(PayAmountState.NAME, new PayAmountState());
        mUIStates.put(DialogState.NAME, new DialogState());
        mUIStates.put(AmountLimitState.NAME, new AmountLimitState());
        mUIStates.put(PayResultState.NAME, new PayResultState());
    }

    /**
     * The base class has no-op hooks. onEnter receives the event that caused the switch, and
     * onLeave is where a state stops its timers and hides its view. onEvent returns true only when
     * the event was handled, which stops handleNewIntent from routing it further.
     */
    protected class UIState {
        private final String name;

        public UIState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * UI进入到当前状态后调用，可以重写这个函数添加对特殊的UI状态的处理逻辑（例如播放特殊的过渡动画）
         */
        void onEnter(GlassUIUpdateEvent enterEvent) {
            Log.d(TAG, "UIState " + name + " onEnter");
        }

        /**
         * UI状态离开前调用
         */
        void onLeave() {
            Log.d(TAG, "UIState " + name + " onLeave");
        }

        /**
         * 处理事件
         */
        boolean onEvent(GlassUIUpdateEvent uiEvent) {
            // Returning false by default makes every unhandled event fall through to
            // handleNewIntent's type routing.
            Log.d(TAG, "UIState " + name + " onEvent");
            return false;
        }
    }

    /**
     * This state shows the amount screen with its rotating prompt. While it stays current it keeps
     * a title timer, a pending error countdown and the last shop name across events. Success,
     * failure and confirmation events leave it for PayResultState, and an amount-limit event
     * leaves it for AmountLimitState.
     */
    protected class PayAmountState extends UIState {
        public static final String NAME = "PayAmount";

        /**
         * This timer is replaced each time an event starts a new rotation. updateByEvent and
         * onLeave stop and shut down the current one first, so only one rotation is ever live.
         */
        private TimerManager mAutoChangeTitleTimer;

        /**
         * This holds the per-second error countdown from updateByPayErrorEvent. It is removed from
         * the handler before each new error event and on leave.
         */
        private Runnable mAutoExitRunnable;

        /**
         * The last shop name is reset on each entry, so a name from an earlier visit is never
         * reused. Within one visit it fills in whenever a later event has no shop name.
         */
        private String mLastShopName = null;

        public PayAmountState() {
            super(NAME);
        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            initPayAmountView();
            mLastShopName = null;
            updateByEvent(enterEvent, false);
        }

        private void updateByNfcPayNeedConfirmEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            updateByPayStartEvent(uiEvent, animate);
        }

        /**
         * The whole event is handed to AmountLimitState, which reads the payload title for its
         * message.
         */
        private void updateByAmountLimitEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            changeUIToState(AmountLimitState.NAME, uiEvent);
        }

        /**
         * Failure, pay-request-started and confirmed events all take this same path to
         * PayResultState, which converts the events it recognizes into a dialog.
         */
        private void updateByPaySuccessEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        private void updateByPayFailedEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        private void updateByStartPayRequestEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        private void updateByPayNeedConfirmEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            updateByPayStartEvent(uiEvent, animate);
        }

        private void updateByPayConfirmedEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        /**
         * This renders a PayUIUpdateEvent payload in one of three layouts chosen by the payload's
         * own type: NfcPayNeedConfirm, AmountNeedConfirm, or any other type, which includes
         * NfcOpenDoorNeedConfirm. An empty data string leaves the screen unchanged. The view
         * visibility and the two-part intro animation are set before parsing, so they apply to
         * every layout.
         */
        private void updateByPayStartEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            Log.i(TAG, "updateByPayStartEvent enter " + uiEvent);
            String uiData = uiEvent.getData();
            if (TextUtils.isEmpty(uiData)) {
                Log.e(TAG, "PayAmountState: pay amount is empty, ignore ui update");
                return;
            }
            mPayAmountInflatedView.setVisibility(View.VISIBLE);
            if (mPayAmountBinding != null) {
                mPayAmountBinding.amountLottieView.setVisibility(View.VISIBLE);
                LottieHelper.playAnimationSequence(mPayAmountBinding.amountLottieView, "rokid_anim/rokid_voice_start.json", "rokid_anim/rokid_voice_detect_strong.json");
            }
            // fastjson maps the payload onto PayUIUpdateEvent. Its type, not the outer event type,
            // selects the layout, so a PAY_EVENT_START can still render the NFC layout.
            PayUIUpdateEvent event = JSON.parseObject(uiData, PayUIUpdateEvent.class);
            if (event.getType() == PayUIUpdateEvent.Type.NfcPayNeedConfirm) {
                Log.i(TAG, "updateByPayStartEvent type = NfcPayNeedConfirm enter");
                if (mPayAmountBinding != null) {
                    // The NFC layout never shows the shop row. With an amount it shows the digit
                    // view and the amount icon; without one it shows the no-amount icon and title.
                    // Either way updateNfcTip then sets the bottom prompt and schedules its
                    // five-second reset.
                    mPayAmountBinding.payAmountShopViewGroup.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(event.getAmount())) {
                        mPayAmountBinding.payAmountDigitView.setVisibility(View.VISIBLE);
                        mPayAmountBinding.ivSeeNfcNoAmount.setVisibility(View.GONE);
                        mPayAmountBinding.ivSeeNfcAmount.setVisibility(View.VISIBLE);
                        mPayAmountBinding.tvNfcNoAmountTitle.setVisibility(View.VISIBLE);
                        mPayAmountBinding.tvNfcNoAmountTitle.setText(getResources().getString(R.string.rokid_already_have_amount_by_shop_two));
                        mPayAmountBinding.payAmountDigitView.setUpForRokidUI(getResources().getDimension(R.dimen.rokid_amount_big_text_size), getResources().getDimension(R.dimen.rokid_amount_symbol_text_size));
                        mPayAmountBinding.payAmountDigitView.setCurrencyType(event.getCurrencyType());
                        mPayAmountBinding.payAmountDigitView.setAmount(event.getAmount(), false);
                    } else {
                        mPayAmountBinding.payAmountDigitView.setVisibility(View.GONE);
                        mPayAmountBinding.ivSeeNfcNoAmount.setVisibility(View.VISIBLE);
                        mPayAmountBinding.ivSeeNfcAmount.setVisibility(View.GONE);
                        mPayAmountBinding.tvNfcNoAmountTitle.setVisibility(View.VISIBLE);
                        mPayAmountBinding.tvNfcNoAmountTitle.setText(getResources().getString(R.string.rokid_already_have_amount_by_shop));
                    }
                    updateNfcTip(event);
                }
            } else if (event.getType() == PayUIUpdateEvent.Type.AmountNeedConfirm) {
                if (mPayAmountBinding != null) {
                    // The quick_mode tag stored on the notice view is read back later by
                    // updateNfcTip's delayed reset. It decides between the quick and the normal
                    // confirm prompt there.
                    mPayAmountBinding.amountNoticeText.setVisibility(View.VISIBLE);
                    mPayAmountBinding.amountNoticeText.setTag(R.integer.quick_mode, event.isQuickMode());
                    mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                            getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                    // The title is chosen as follows. Quick mode wins over any title text. A title
                    // equal to the amount_confirm string gets the please_say subtitle. Any other
                    // title is shown as it is. Only the first two cases write index 1 of the
                    // rotation array, so a custom title keeps the previous second entry.
                    if (!TextUtils.isEmpty(event.getTitleString())) {
                        if (event.isQuickMode()) {
                            String title = getString(R.string.amount_confirm_quick);
                            mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.icon_quick),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height));
                            int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                            // Index 1 is the text the timer rotates to, so the rotation repeats
                            // the same confirm wording as this prompt.
                            mPayAmountAutoChangeTitles[1] = title;
                            mPayAmountBinding.amountNoticeText.setText(title, "单击触摸板", resId);
                        } else if (getString(R.string.amount_confirm).equals(event.getTitleString())) {
                            String title = getString(R.string.amount_confirm);
                            mPayAmountAutoChangeTitles[1] = title;
                            String subTitle = getString(R.string.please_say);
                            int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                            mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                                    getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                            Log.i(TAG, "amountNoticeText.setText 4");
                            mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                        } else {
                            mPayAmountBinding.amountNoticeText.setText(event.getTitleString());
                        }
                    } else {
                        // With no title, the prompt defaults to amount_confirm with please_say. In
                        // quick mode it becomes the quick title with the quick icon and the fixed
                        // literal subtitle. Index 1 is set either way.
                        String title = getString(R.string.amount_confirm);
                        String subTitle = getString(R.string.please_say);
                        if (event.isQuickMode()) {
                            title = getString(R.string.amount_confirm_quick);
                            mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.icon_quick),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height));
                            subTitle = "单击触摸板";
                        }
                        mPayAmountAutoChangeTitles[1] = title;
                        int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                        mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                    }
                    mPayAmountBinding.payAmountDigitView.setVisibility(View.VISIBLE);
                    mPayAmountBinding.payAmountDigitView.setUpForRokidUI(getResources().getDimension(R.dimen.rokid_amount_big_text_size), getResources().getDimension(R.dimen.rokid_amount_symbol_text_size));
                    mPayAmountBinding.payAmountDigitView.setCurrencyType(event.getCurrencyType());
                    // Without an amount, a placeholder zero matching the currency's decimal places
                    // is shown: "0" when InterCodeUtil reports 0 places, "0.00" otherwise. No
                    // rotation starts in that case. The second setAmount argument is true only for
                    // this placeholder.
                    if (TextUtils.isEmpty(event.getAmount())) {
                        if (InterCodeUtil.getCurrencyDecimalPlaces(event.getCurrencyType()) == 0) {
                            mPayAmountBinding.payAmountDigitView.setAmount("0", true);
                        } else {
                            mPayAmountBinding.payAmountDigitView.setAmount("0.00", true);
                        }
                    } else {
                        mPayAmountBinding.payAmountDigitView.setAmount(event.getAmount(), false);
                        // A known amount starts the rotation over mPayAmountAutoChangeTitles. Each
                        // tick's text goes through performTimerAction, which styles it and can
                        // stop the timer.
                        mAutoChangeTitleTimer = new TimerManager(new TimerManager.PeriodicAction() {
                            @Override
                            public void performAction(String currentStatusText, int secondsLeft) {
                                Log.i(TAG, "performAction 4");
                                performTimerAction(currentStatusText);
                            }
                        });
                        mAutoChangeTitleTimer.startAlternating7And3Timer(mPayAmountAutoChangeTitles);
                    }
                }
            } else {
                // For all other payload types the NFC title and icon are hidden. The prompt, shop
                // row and digit view are then set from the payload.
                Log.i(TAG, "updateByPayStartEvent type = no NfcPayNeedConfirm enter");
                if (mPayAmountBinding != null) {
                    mPayAmountBinding.tvNfcNoAmountTitle.setVisibility(View.GONE);
                    mPayAmountBinding.ivSeeNfcNoAmount.setVisibility(View.GONE);
                    mPayAmountBinding.amountNoticeText.setTag(R.integer.quick_mode, event.isQuickMode());
                    mPayAmountBinding.amountNoticeText.setVisibility(View.VISIBLE);
                    mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                            getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                    if (!TextUtils.isEmpty(event.getTitleString())) {
                        if (event.isQuickMode()) {
                            String title = getString(R.string.amount_confirm_quick);
                            mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.icon_quick),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height));
                            int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                            mPayAmountAutoChangeTitles[1] = title;
                            mPayAmountBinding.amountNoticeText.setText(title, "单击触摸板", resId);
                        } else if (getString(R.string.amount_confirm).equals(event.getTitleString())) {
                            String title = getString(R.string.amount_confirm);
                            String subTitle = getString(R.string.please_say);
                            int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                            mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                                    getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                            Log.i(TAG, "amountNoticeText.setText 4");
                            mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                        } else {
                            mPayAmountBinding.amountNoticeText.setText(event.getTitleString());
                        }
                    } else if (TextUtils.isEmpty(event.getAmount())) {
                        // A payload with no title and no amount asks for the amount. A payload
                        // with no title but with an amount shows a confirm prompt, or the
                        // open-door wording when the type is NfcOpenDoorNeedConfirm.
                        Log.i(TAG, "updateByPayStartEvent type = no NfcPayNeedConfirm 变更");
                        mPayAmountBinding.amountNoticeText.setText(getString(R.string.amount_how_much));
                    } else {
                        String title = event.getType() == PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm
                                ? getString(R.string.request_open_door_amount_voice_input)
                                : getString(R.string.amount_confirm);
                        String subTitle = getString(R.string.please_say);
                        int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                        mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                    }
                    // Example: a start event naming shop S shows S and stores it. A later confirm
                    // event with an empty name still shows S. A fresh entry into this state clears
                    // the stored name, so the row hides until a name arrives.
                    if (!TextUtils.isEmpty(event.getShopName())) {
                        mPayAmountBinding.payAmountShopViewGroup.setVisibility(View.VISIBLE);
                        mPayAmountBinding.tvShopName.setText(event.getShopName());
                        mLastShopName = event.getShopName();
                    } else if (mLastShopName != null) {
                        mPayAmountBinding.payAmountShopViewGroup.setVisibility(View.VISIBLE);
                        mPayAmountBinding.tvShopName.setText(mLastShopName);
                    } else {
                        mPayAmountBinding.payAmountShopViewGroup.setVisibility(View.GONE);
                    }
                    // The open-door payload hides the digit view. Other types show the amount, or
                    // the zero placeholder, exactly as in the AmountNeedConfirm branch.
                    if (event.getType() == PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm) {
                        mPayAmountBinding.payAmountDigitView.setVisibility(View.GONE);
                    } else {
                        mPayAmountBinding.payAmountDigitView.setVisibility(View.VISIBLE);
                        mPayAmountBinding.payAmountDigitView.setUpForRokidUI(getResources().getDimension(R.dimen.rokid_amount_big_text_size), getResources().getDimension(R.dimen.rokid_amount_symbol_text_size));
                        mPayAmountBinding.payAmountDigitView.setCurrencyType(event.getCurrencyType());
                        if (TextUtils.isEmpty(event.getAmount())) {
                            if (InterCodeUtil.getCurrencyDecimalPlaces(event.getCurrencyType()) == 0) {
                                mPayAmountBinding.payAmountDigitView.setAmount("0", true);
                            } else {
                                mPayAmountBinding.payAmountDigitView.setAmount("0.00", true);
                            }
                        } else {
                            mPayAmountBinding.payAmountDigitView.setAmount(event.getAmount(), false);
                            mAutoChangeTitleTimer = new TimerManager(new TimerManager.PeriodicAction() {
                                @Override
                                public void performAction(String currentStatusText, int secondsLeft) {
                                    Log.i(TAG, "performAction 4");
                                    performTimerAction(currentStatusText);
                                }
                            });
                            mAutoChangeTitleTimer.startAlternating7And3Timer(mPayAmountAutoChangeTitles);
                        }
                    }
                }
            }
        }

        /**
         * An error is handled in one of three ways, checked in order. First, the payload carries
         * an amount. Second, the digit view already shows a non-empty amount other than "0.00".
         * Third, neither holds. The first two restart the prompt rotation, or refresh the NFC tip
         * when the NFC title is visible. The third runs a per-second countdown that shows the
         * error text and then falls back to asking for the amount.
         */
        private void updateByPayErrorEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            String uiData = uiEvent.getData();
            if (TextUtils.isEmpty(uiData)) {
                Log.e(TAG, "PayAmountState: pay amount is empty, ignore ui update");
                return;
            }

            PayUIUpdateEvent payUIUpdateEvent = JSON.parseObject(uiData, PayUIUpdateEvent.class);
            Log.i(TAG, "updateByPayErrorEvent payUIUpdateEvent = " + payUIUpdateEvent.toString());
            // 前置停止当前的任务
            if (mAutoExitRunnable != null) {
                // A countdown left from an earlier error is removed first, so two countdowns never
                // redraw the prompt at the same time.
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }

            if (!TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                Log.i(TAG, "payUIUpdateEvent.getAmount() not null");
                if (mAutoChangeTitleTimer != null) {
                    if (!payUIUpdateEvent.getTitleString().isEmpty()) {
                        mAutoChangeTitleTimer.showExternalTextOnce(payUIUpdateEvent.getTitleString());
                    } else {
                        mAutoChangeTitleTimer.showExternalTextOnce("");
                    }

                }
                // A new timer replaces the old reference every time, using the same two-entry
                // array. The text passed to showExternalTextOnce above goes to the previous timer
                // object.
                mAutoChangeTitleTimer = new TimerManager(new TimerManager.PeriodicAction() {
                    @Override
                    public void performAction(String currentStatusText, int secondsLeft) {
                        Log.i(TAG, "performAction 1");
                        performTimerAction(currentStatusText);
                    }
                });
                mAutoChangeTitleTimer.startAlternating7And3Timer(mPayAmountAutoChangeTitles);
                return;
            } else if (!TextUtils.isEmpty(mPayAmountBinding.payAmountDigitView.getAmount()) && !"0.00".equals(mPayAmountBinding.payAmountDigitView.getAmount())) {
                // The amount already on screen is used here, so an error that arrives after an
                // amount was displayed keeps the confirm flow rather than starting the countdown.
                Log.i(TAG, "payAmountDigitView.getAmount() not null amount = " + mPayAmountBinding.payAmountDigitView.getAmount());
                if (mPayAmountBinding.tvNfcNoAmountTitle.getVisibility() == View.VISIBLE) {
                    updateNfcTip(payUIUpdateEvent);
                } else {
                    mPayAmountBinding.amountNoticeText.setVisibility(View.VISIBLE);
                    if (mAutoChangeTitleTimer != null) {
                        if (!payUIUpdateEvent.getTitleString().isEmpty()) {
                            mAutoChangeTitleTimer.showExternalTextOnce(payUIUpdateEvent.getTitleString());
                        } else {
                            mAutoChangeTitleTimer.showExternalTextOnce("");
                        }

                    }
                    mAutoChangeTitleTimer = new TimerManager(new TimerManager.PeriodicAction() {
                        @Override
                        public void performAction(String currentStatusText, int secondsLeft) {
                            Log.i(TAG, "performAction 2");
                            performTimerAction(currentStatusText);
                        }
                    });
                    mAutoChangeTitleTimer.startAlternating7And3Timer(mPayAmountAutoChangeTitles);
                }
                return;
            } else {
                Log.i(TAG, "payAmountDigitView.getAmount() null");
                if (mPayAmountBinding.tvNfcNoAmountTitle.getVisibility() == View.VISIBLE) {
                    updateNfcTip(payUIUpdateEvent);
                } else {
                    // remainingTime starts at 5 and is decremented on each tick before the
                    // runnable reposts itself one second later. Ticks at 0, 1, 2, 3 and 4 s show
                    // the error title. The tick at 5 s finds 0, restores the amount_how_much
                    // prompt with normal padding and stops reposting. A title equal to
                    // amount_edit_amount is shown plainly and ends the loop at once.
                    mAutoExitRunnable = new Runnable() {
                        int remainingTime = 5; // 5 seconds countdown
                        // lastTitleString starts empty, so an empty error title never triggers a
                        // redraw and the countdown just runs down. Because the title comes from
                        // the same payload on every tick, only the first tick redraws.
                        String lastTitleString = "";

                        @Override
                        public void run() {
                            if (remainingTime > 0) {
                                // 更新UI提示信息
                                String titleString = payUIUpdateEvent.getTitleString();
                                if (!titleString.equals(lastTitleString)) {
                                    Log.i(TAG, "payUIUpdateEvent.getAmount() null");
                                    mPayAmountBinding.amountNoticeText.clearIcon();
                                    if (getString(R.string.amount_edit_amount).equals(titleString)) {
                                        mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                                                getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                                        mPayAmountBinding.amountNoticeText.setText(titleString);
                                        // removeCallbacks only drops copies that are already
                                        // queued. Returning here without calling postDelayed is
                                        // what actually ends the loop.
                                        if (mAutoExitRunnable != null) {
                                            mUIHandler.removeCallbacks(mAutoExitRunnable);
                                        }
                                        return;
                                    } else {
                                        mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.rokid_amount_bottom_tip_icon),
                                                getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                                                getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                                        mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_left_padding_tip),
                                                getResources().getDimension(R.dimen.rokid_amount_notice_right_padding_tip), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_left_padding_tip));
                                        mPayAmountBinding.amountNoticeText.setText(titleString);
                                    }
                                    lastTitleString = titleString;
                                }
                                remainingTime--;
                                mUIHandler.postDelayed(this, 1000);
                            } else {
                                Log.i(TAG, "updateByPayErrorEvent 变更");
                                mPayAmountBinding.amountNoticeText.clearIcon();
                                mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                                        getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                                mPayAmountBinding.amountNoticeText.setText(getString(R.string.amount_how_much));
                            }
                        }
                    };
                    // The first tick runs as soon as the main thread gets to it, not one second
                    // later.
                    mUIHandler.post(mAutoExitRunnable);
                }
                return;
            }
        }

        /**
         * This sets the bottom prompt from the payload title. The quick title gets the quick icon
         * and the fixed literal subtitle. The confirm title gets please_say. The NFC edit title
         * gets amount_no_correct. Any other text becomes a tip with the warning icon and tip
         * padding. An empty title shows the plain confirm prompt. Every path then schedules a
         * reset five seconds later.
         */
        private void updateNfcTip(PayUIUpdateEvent uiEvent) {
            PayUIUpdateEvent event = uiEvent;
            mPayAmountBinding.amountNoticeText.setVisibility(View.VISIBLE);
            mPayAmountBinding.amountNoticeText.clearIcon();
            if (!event.getTitleString().isEmpty()) {
                int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                if (getString(R.string.amount_confirm_quick).equals(event.getTitleString())) {
                    String title = getString(R.string.amount_confirm_quick);
                    mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.icon_quick),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height));
                    mPayAmountBinding.amountNoticeText.setText(title, "单击触摸板", resId);
                    // The quick_mode tag is refreshed only for the quick and confirm titles. Other
                    // titles keep whatever tag an earlier update left on the view.
                    mPayAmountBinding.amountNoticeText.setTag(R.integer.quick_mode, event.isQuickMode());
                } else if (getString(R.string.amount_confirm).equals(event.getTitleString())) {
                    String title = getString(R.string.amount_confirm);
                    String subTitle = getString(R.string.please_say);
                    mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                            getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                    mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                    mPayAmountBinding.amountNoticeText.setTag(R.integer.quick_mode, event.isQuickMode());
                } else if (getString(R.string.amount_edit_nfc).equals(event.getTitleString())) {
                    String title = getString(R.string.amount_edit_nfc);
                    String subTitle = getString(R.string.amount_no_correct);
                    mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                            getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                    mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                } else {
                    mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.rokid_amount_bottom_tip_icon),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                    mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_left_padding_tip),
                            getResources().getDimension(R.dimen.rokid_amount_notice_right_padding_tip), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_left_padding_tip));
                    mPayAmountBinding.amountNoticeText.setText(event.getTitleString());
                }
            } else {
                String title = getString(R.string.amount_confirm);
                String subTitle = getString(R.string.please_say);
                int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
            }
            // 5秒后若提示文案不是确认文案，则恢复为确认提示
            mUIHandler.postDelayed(new Runnable() {
                // The reset runnable is anonymous and is not kept in a field. When it fires, it
                // compares the view's current text, not this payload, with the confirm and
                // quick-confirm strings, and rewrites only other text.
                @Override
                public void run() {
                    //检测文案内容并且重新设置
                    if (!getString(R.string.amount_confirm).contentEquals(mPayAmountBinding.amountNoticeText.getText()) && !getString(R.string.amount_confirm_quick).contentEquals(mPayAmountBinding.amountNoticeText.getText())) {
                        mPayAmountBinding.amountNoticeText.clearIcon();
                        int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
                        // A missing tag counts as false. When present, the tag holds the Boolean
                        // that was set from isQuickMode.
                        Object quickMode = mPayAmountBinding.amountNoticeText.getTag(R.integer.quick_mode);
                        if ((quickMode != null ? (Boolean) quickMode : false)) {
                            String title = getString(R.string.amount_confirm_quick);
                            mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.icon_quick),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height),
                                    getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height));
                            mPayAmountBinding.amountNoticeText.setText(title, "单击触摸板", resId);
                        } else {
                            String title = getString(R.string.amount_confirm);
                            String subTitle = getString(R.string.please_say);
                            mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                                    getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                            mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
                        }
                    }
                }
            }, 5000);
            return;
        }

        /**
         * Each text the rotation emits is styled here. The confirm and quick titles get their
         * subtitles and amount_edit gets or_say. amount_edit_amount is shown plainly and stops and
         * shuts down the timer, so the rotation ends on it. Any other text is shown as a tip with
         * the warning icon.
         */
        private void performTimerAction(String newTips) {
            // The icon is cleared first so that a previous quick or tip icon does not remain on a
            // plain prompt.
            mPayAmountBinding.amountNoticeText.clearIcon();
            int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
            if (getString(R.string.amount_confirm).equals(newTips)) {
                String title = getString(R.string.amount_confirm);
                String subTitle = getString(R.string.please_say);
                mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                        getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
            } else if (getString(R.string.amount_confirm_quick).equals(newTips)) {
                String title = getString(R.string.amount_confirm_quick);
                mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.icon_quick),
                        getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height),
                        getResources().getDimensionPixelSize(R.dimen.rokid_common_quick_image_width_height));
                mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                        getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                mPayAmountBinding.amountNoticeText.setText(title, "单击触摸板", resId);
            } else if (getString(R.string.amount_edit).equals(newTips)) {
                String title = getString(R.string.amount_edit);
                String subTitle = getString(R.string.or_say);
                mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                        getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                mPayAmountBinding.amountNoticeText.setText(title, subTitle, resId);
            } else if (getString(R.string.amount_edit_amount).equals(newTips)) {
                mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                        getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
                mPayAmountBinding.amountNoticeText.setText(newTips);
                if (mAutoChangeTitleTimer != null) {
                    mAutoChangeTitleTimer.stopTimer();
                    mAutoChangeTitleTimer.shutdown();

                }
                return;
            } else {
                mPayAmountBinding.amountNoticeText.setIcon(getDrawable(R.drawable.rokid_amount_bottom_tip_icon),
                        getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                        getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                mPayAmountBinding.amountNoticeText.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_left_padding_tip),
                        getResources().getDimension(R.dimen.rokid_amount_notice_right_padding_tip), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_left_padding_tip));
                mPayAmountBinding.amountNoticeText.setText(newTips);
            }
        }

        /**
         * Every event, whether handled or not, first stops and shuts down the running title timer;
         * handlers that want a rotation start a new one. The method returns false only for a null
         * event or a type missing from the switch, which lets handleNewIntent route the event
         * elsewhere.
         */
        private boolean updateByEvent(GlassUIUpdateEvent enterEvent, boolean animate) {
            if (enterEvent == null) {
                Log.e(TAG, "PayAmountState: event is null, ignore ui update");
                return false;
            }
            if (mAutoChangeTitleTimer != null) {
                mAutoChangeTitleTimer.stopTimer();
                mAutoChangeTitleTimer.shutdown();
            }
            switch (enterEvent.getType()) {
                case PAY_EVENT_START:
                    updateByPayStartEvent(enterEvent, animate);
                    return true;
                // The open-door confirm event uses the same path as the NFC pay confirm. The
                // payload type then decides the layout in updateByPayStartEvent.
                case PAY_EVENT_NFC_OPEN_DOOR_NEED_CONFIRM:
                    updateByNfcPayNeedConfirmEvent(enterEvent, animate);
                    return true;
                case PAY_AMOUNT_LIMIT:
                    updateByAmountLimitEvent(enterEvent, animate);
                    return true;
                // A scan success that reaches this state is consumed with no change to the UI, so
                // it cannot trigger a state switch through routing.
                case SCAN_EVENT_SUCCESS:
                    return true;
                case PAY_EVENT_SUCCESS:
                    updateByPaySuccessEvent(enterEvent, animate);
                    return true;
                case PAY_EVENT_FAILED:
                    updateByPayFailedEvent(enterEvent, animate);
                    return true;
                case PAY_EVENT_PAY_REQUEST_STARTED:
                    updateByStartPayRequestEvent(enterEvent, animate);
                    return true;
                case PAY_EVENT_AMOUNT_NEED_CONFIRM:
                    updateByPayNeedConfirmEvent(enterEvent, animate);
                    return true;
                case PAY_EVENT_AMOUNT_CONFIRMED:
                    updateByPayConfirmedEvent(enterEvent, animate);
                    return true;
                case PAY_EVENT_NFC_PAY_NEED_CONFIRM:
                    updateByNfcPayNeedConfirmEvent(enterEvent, animate);
                    return true;
                case PAY_EVENT_ERROR:
                    updateByPayErrorEvent(enterEvent, animate);
                    return true;
                default:
                    Log.e(TAG, "PayAmountState: event is not pay_event, ignore ui update");
                    return false;
            }
        }


        @Override
        boolean onEvent(GlassUIUpdateEvent uiEvent) {
            super.onEvent(uiEvent);
            return updateByEvent(uiEvent, true);
        }

        /**
         * This stops the error countdown, the intro animation and the rotation, then hides the
         * amount view. It dereferences mPayAmountBinding directly, so it relies on onEnter having
         * inflated the view.
         */
        @Override
        void onLeave() {
            super.onLeave();
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }
            mPayAmountBinding.amountLottieView.cancelAnimation();
            if (mAutoChangeTitleTimer != null) {
                mAutoChangeTitleTimer.stopTimer();
                mAutoChangeTitleTimer.shutdown();
            }

            if (mPayAmountInflatedView != null && mPayAmountInflatedView.getVisibility() == View.VISIBLE) {
                mPayAmountInflatedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This state never draws anything itself. Each event it recognizes becomes dialog params and
     * an immediate switch to DialogState. It remains current only when its onEnter receives an
     * event it does not handle.
     */
    protected class PayResultState extends UIState {
        public static final String NAME = "PayResultState";
        private Runnable mAutoExitRunnable;

        public PayResultState() {
            super(NAME);
        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            updateByEvent(enterEvent, true);
        }


        /**
         * Bind success also arrives here, from BindState, so this is the shared exit path for both
         * payment and binding outcomes. Any other type returns false.
         */
        private boolean updateByEvent(GlassUIUpdateEvent updateEvent, boolean animate) {
            switch (updateEvent.getType()) {
                case PAY_EVENT_SUCCESS:
                    updateByPaySuccessEvent(updateEvent, animate);
                    return true;
                case PAY_EVENT_FAILED:
                    updateByPayFailedEvent(updateEvent, animate);
                    return true;
                case PAY_EVENT_PAY_REQUEST_STARTED:
                    updateByStartPayRequestEvent(updateEvent, animate);
                    return true;
                case BIND_EVENT_SUCCESS:
                    updateByBindSuccessEvent(updateEvent, animate);
                    return true;
                default:
                    Log.e(TAG, "PayResultState: event is not pay_event, ignore ui update");
                    return false;
            }
        }

        /**
         * The dialog gets a three-second auto exit, so it counts down and then finishes the
         * activity unless another dialog replaces it first.
         */
        private void updateByBindSuccessEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.message(getString(R.string.bind_voice_success_rokid));
            builder.autoExitTimeInSeconds(3);
            builder.topAnimViewResourceId("rokid_anim/rokid_exit.json");
            GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, exitEvent);
        }

        /**
         * No auto-exit time is set, so the paying dialog stays until another event replaces it or
         * the activity ends. A null payload shows no amount.
         */
        private void updateByStartPayRequestEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            PayUIUpdateEvent payUIUpdateEvent = null;
            if (uiEvent.getData() != null) {
                payUIUpdateEvent = JSON.parseObject(uiEvent.getData(), PayUIUpdateEvent.class);
            }
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.message(getString(R.string.paying_title_text));
            if (payUIUpdateEvent != null) {
                builder.amount(payUIUpdateEvent.getAmount());
            }
            GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, exitEvent);
        }

        /**
         * The payload title replaces the default pay_fail message, and a non-empty voice prompt
         * becomes the sub-message. The dialog finishes the activity after three seconds.
         */
        private void updateByPayFailedEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            PayUIUpdateEvent payUIUpdateEvent = null;
            if (uiEvent.getData() != null) {
                payUIUpdateEvent = JSON.parseObject(uiEvent.getData(), PayUIUpdateEvent.class);
            }
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            if (payUIUpdateEvent != null && !payUIUpdateEvent.getTitleString().isEmpty()) {
                builder.message(payUIUpdateEvent.getTitleString());
            } else {
                builder.message(getString(R.string.pay_fail));
            }
            if (payUIUpdateEvent != null && !payUIUpdateEvent.getVoiceInputPromptString().isEmpty()) {
                builder.subMessage(payUIUpdateEvent.getVoiceInputPromptString());
            }
            builder.autoExitTimeInSeconds(3);
            GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, exitEvent);
        }

        /**
         * Demo mode, read from a static flag on GlassSDKImpl, changes only the message. The amount
         * appears only when it is non-empty, and the dialog finishes the activity after three
         * seconds unless it is replaced.
         */
        private void updateByPaySuccessEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            Log.i(TAG, "updateByPaySuccessEvent called");
            PayUIUpdateEvent payUIUpdateEvent = null;
            if (uiEvent.getData() != null) {
                payUIUpdateEvent = JSON.parseObject(uiEvent.getData(), PayUIUpdateEvent.class);
            }
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            if (GlassSDKImpl.sIsDemoMode) {
                builder.message(getString(R.string.pay_success_demo_mode));
            } else {
                builder.message(getString(R.string.pay_success));
            }
            if (payUIUpdateEvent != null && !TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                builder.amount(payUIUpdateEvent.getAmount());
            }
            builder.topAnimViewResourceId("rokid_anim/rokid_qr_cant_identify.json");
            builder.autoExitTimeInSeconds(3);
            GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, exitEvent);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent glassUIUpdateEvent) {
            super.onEvent(glassUIUpdateEvent);
            return updateByEvent(glassUIUpdateEvent, true);
        }

        /**
         * This hides the shared dialog view if it is visible. During a switch to DialogState it
         * runs before DialogState.onEnter makes the view visible again.
         */
        @Override
        void onLeave() {
            super.onLeave();
            if (mCommonDialogInflatedView != null && mCommonDialogInflatedView.getVisibility() == View.VISIBLE) {
                mCommonDialogInflatedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This state shows the scanning screen. It reacts to scan start, success, failure, positioning
     * errors and title changes. Success freezes incoming updates for half a second, and failure
     * leaves for DialogState.
     */
    protected class ScanningCodeState extends UIState {
        public static final String NAME = "ScanningCode";
        private Runnable mScanErrorRunnable;


        public ScanningCodeState() {
            super(NAME);
        }

        private void startScanErrorTimer(ViewRokidScanningBinding mScanningBinding, ScanUIUpdateEvent updateEvent) {
            if (mScanErrorRunnable != null) {
                mUIHandler.removeCallbacks(mScanErrorRunnable);
            }
            mScanErrorRunnable = new Runnable() {

                @Override
                public void run() {
                    mScanningBinding.topNoticeText.setIcon(getDrawable(R.drawable.rokid_alipay_common_icon),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                    mScanningBinding.topNoticeText.setText(getResources().getString(R.string.see_alipay_payment_code));
                    if (mScanningBinding.scanLottieView.getVisibility() != View.VISIBLE) {
                        mScanningBinding.scanLottieView.setVisibility(View.VISIBLE);
                    }
                    mScanningBinding.errorLottieView.cancelAnimation();
                    mScanningBinding.errorLottieView.setVisibility(View.GONE);
                    LottieHelper.initAndPlayLottieAnimation(mScanningBinding.scanLottieView, "rokid_anim/rokid_scanning.json", true);
                }
            };
            mUIHandler.postDelayed(mScanErrorRunnable, 5000);
        }

        /**
         * A payload that fails to parse is logged and treated as absent. An absent payload
         * defaults the start type to Code, so a start event still draws the code prompt. The
         * method returns false for a null event, for an unknown type, and for an error outside the
         * scanning states; every other recognized type returns true.
         */
        private boolean updateScanUIByEvent(GlassUIUpdateEvent uiScanEvent) {
            Log.e(TAG, "updateScanUIByEvent called");
            if (uiScanEvent == null) {
                Log.e(TAG, "ScanningCodeState: event is null, ignore ui update");
                return false;
            }
            ScanUIUpdateEvent updateEvent = null;
            if (uiScanEvent.getData() != null) {
                try {
                    updateEvent = JSON.parseObject(uiScanEvent.getData(), ScanUIUpdateEvent.class);
                } catch (Exception e) {
                    Log.e(TAG, "updateScanUIByEvent: parse event data error", e);
                }
            }
            ScanUIUpdateEvent.StartType mStartType = updateEvent != null ? updateEvent.getStartType() : ScanUIUpdateEvent.StartType.Code;
            if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_START) {
                if (mScanningBinding != null) {
                    mScanningBinding.topNoticeText.setVisibility(View.VISIBLE);
                    mScanningBinding.groupBottomTip.setVisibility(View.VISIBLE);
                    mScanningBinding.topNoticeText.setIcon(getDrawable(R.drawable.rokid_alipay_common_icon),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                            getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                    mScanningBinding.errorLottieView.cancelAnimation();
                    mScanningBinding.errorLottieView.setVisibility(View.GONE);
                    // Code and Nfc differ only in their top and bottom texts; both use the same
                    // bottom icon drawable. Any other start type keeps the previous texts.
                    if (mStartType == ScanUIUpdateEvent.StartType.Code) {
                        mScanningBinding.topNoticeText.setText(getResources().getString(R.string.see_alipay_payment_code));
                        mScanningBinding.ivBottomNotice.setImageResource(R.drawable.rokid_scan_bottom_tip_n);
                        mScanningBinding.tvBottomNotice.setText(getResources().getString(R.string.rokid_bottom_tip_see_n));
                    } else if (mStartType == ScanUIUpdateEvent.StartType.Nfc) {
                        mScanningBinding.topNoticeText.setText(getResources().getString(R.string.see_alipay_payment_n));
                        mScanningBinding.ivBottomNotice.setImageResource(R.drawable.rokid_scan_bottom_tip_n);
                        mScanningBinding.tvBottomNotice.setText(getResources().getString(R.string.rokid_bottom_tip_see_code));
                    }
                    if (mScanningBinding.scanLottieView.getVisibility() != View.VISIBLE) {
                        mScanningBinding.scanLottieView.setVisibility(View.VISIBLE);
                    }
                    // The scanning animation starts half a second later, and only if it is not
                    // already running, so a repeated start event does not restart it.
                    if (!mScanningBinding.scanLottieView.isAnimating()) {
                        mUIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LottieHelper.initAndPlayLottieAnimation(mScanningBinding.scanLottieView, "rokid_anim/rokid_scanning.json", true);
                            }
                        }, 500);

                    }
                }

                Log.d(TAG, "ScanningCodeState: isDemoMode" + GlassSDKImpl.sIsDemoMode);
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_SUCCESS) {
                // The 500 ms freeze makes handleNewIntent hold back any intent that arrives in the
                // next half second. For example, an intent that arrives 200 ms later runs 300 ms
                // late, so the one-shot success dot plays for at least that long.
                freezeUIEventForTimeMs(500);
                mScanningBinding.topNoticeText.setVisibility(View.GONE);
                mScanningBinding.groupBottomTip.setVisibility(View.GONE);

                mScanningBinding.scanLottieView.cancelAnimation();
                mScanningBinding.scanLottieView.setVisibility(View.GONE);


                mScanningBinding.errorLottieView.cancelAnimation();
                mScanningBinding.errorLottieView.setVisibility(View.GONE);
                mScanningBinding.demoNoticeText.setVisibility(View.GONE);
                if (mScanningBinding.scanSuccessDot.getVisibility() != View.VISIBLE) {
                    mScanningBinding.scanSuccessDot.setVisibility(View.VISIBLE);
                }
                LottieHelper.initAndPlayLottieAnimation(mScanningBinding.scanSuccessDot, "rokid_anim/rokid_scan_success_dot.json", false);
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_FAILED) {
                mScanningBinding.topNoticeText.setVisibility(View.GONE);
                mScanningBinding.groupBottomTip.setVisibility(View.GONE);

                mScanningBinding.scanLottieView.cancelAnimation();
                mScanningBinding.scanLottieView.setVisibility(View.GONE);


                mScanningBinding.errorLottieView.cancelAnimation();
                mScanningBinding.errorLottieView.setVisibility(View.GONE);
                mScanningBinding.demoNoticeText.setVisibility(View.GONE);

                // A failed scan clears the scanning screen and leaves this state for a
                // cannot-identify dialog with its own top animation.
                GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
                builder.message(getString(R.string.scanning_error_cannot_identify_title));
                builder.subMessage(getString(R.string.scanning_error_cannot_identify_msg));
                builder.topAnimViewResourceId("rokid_anim/rokid_qr_cant_identify.json");
                GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
                changeUIToState(DialogState.NAME, exitEvent);
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_ERROR) {
                Log.d(TAG, "Show Error Toast Called ");
                // Outside SDK_SCANNING and SDK_SCAN_BEGIN the error is refused with false, which
                // hands it to handleNewIntent's type routing instead of changing the screen.
                if (GlassStateMachine.getState() != GlobalState.SDK_SCANNING && GlassStateMachine.getState() != GlobalState.SDK_SCAN_BEGIN) {
                    Log.d(TAG, "SCAN_EVENT_ERROR is not SDK_SCANNING or SDK_SCAN_BEGIN, return");
                    return false;
                }
                if (mScanningBinding != null) {
                    // An error with a title replaces the top text. If the payload also names an
                    // error type, pending voice prompts are cleared and the scanning animation is
                    // replaced by a looping animation for too far, too close or large angle. With
                    // no title nothing changes, but true is still returned.
                    if (updateEvent != null && !updateEvent.getTitleString().isEmpty()) {
                        mScanningBinding.topNoticeText.setIcon(getDrawable(R.drawable.rokid_amount_bottom_tip_icon),
                                getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                                getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                        mScanningBinding.topNoticeText.setText(updateEvent.getTitleString());
                        ScanErrorEventData.Type scanErrorType = updateEvent.getScanErrorType();
                        if (scanErrorType != null) {
                            AlipayScanHelper.clearVoiceTask();
                            mScanningBinding.scanLottieView.cancelAnimation();
                            mScanningBinding.scanLottieView.setVisibility(View.GONE);

                            mScanningBinding.errorLottieView.setVisibility(View.VISIBLE);
                            mScanningBinding.errorLottieView.cancelAnimation();

                            if (scanErrorType == ScanErrorEventData.Type.TooFar) {
                                LottieHelper.initAndPlayLottieAnimation(mScanningBinding.errorLottieView, "rokid_anim/rokid_scan_code_to_far.json", true);
                            } else if (scanErrorType == ScanErrorEventData.Type.TooClose) {
                                LottieHelper.initAndPlayLottieAnimation(mScanningBinding.errorLottieView, "rokid_anim/rokid_scan_code_to_close.json", true);
                            } else if (scanErrorType == ScanErrorEventData.Type.LargeAngle) {
                                LottieHelper.initAndPlayLottieAnimation(mScanningBinding.errorLottieView, "rokid_anim/rokid_scan_code_large_angle.json", true);
                            }
                        }
                    }
                }
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_CHANGE_TITLE) {
                // An absent or empty title clears the top text instead of keeping the old one.
                if (mScanningBinding != null) {
                    if (updateEvent != null && !updateEvent.getTitleString().isEmpty()) {
                        mScanningBinding.topNoticeText.setText(updateEvent.getTitleString());
                    } else {
                        mScanningBinding.topNoticeText.setText("");
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent glassUIEvent) {
            super.onEvent(glassUIEvent);
            return updateScanUIByEvent(glassUIEvent);
        }

        /**
         * The view is inflated on first entry and made visible, then updateScanUIByEvent draws
         * from the entering event. A null entering event leaves the view as it was.
         */
        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            initScanView();
            if (mScanInflatedView != null) {
                mScanInflatedView.setVisibility(View.VISIBLE);
            }
            updateScanUIByEvent(enterEvent);
        }

        /**
         * On every exit from this state, including exits from onStop, this also calls
         * GlassesTransparentActivity.quitTransparentScanUI with this activity.
         */
        @Override
        void onLeave() {
            super.onLeave();
            if (mScanErrorRunnable != null) {
                mUIHandler.removeCallbacks(mScanErrorRunnable);
            }
            mScanningBinding.scanLottieView.cancelAnimation();
            mScanningBinding.scanLottieView.setVisibility(View.GONE);


            mScanningBinding.errorLottieView.cancelAnimation();
            mScanningBinding.errorLottieView.setVisibility(View.GONE);
            GlassesTransparentActivity.quitTransparentScanUI(RokidGlassActivity.this);
            if (mScanInflatedView != null && mScanInflatedView.getVisibility() == View.VISIBLE) {
                mScanInflatedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This state shows the limit message from the payload title together with a fixed prompt line.
     * It handles no further events, so each later event falls through to handleNewIntent's
     * routing; a pay event, for example, goes to handlePayEvent and re-enters PayAmountState.
     */
    protected class AmountLimitState extends UIState {
        public static final String NAME = "AmountLimit";

        public AmountLimitState() {
            super(NAME);
        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            initAmountLimitView();
            updateByEvent(enterEvent);
        }

        private void updateByEvent(GlassUIUpdateEvent uiEvent) {
            Log.i(TAG, "AmountLimitState updateByEvent called " + uiEvent);
            // It returns early with nothing shown when the stub failed to inflate or the event is
            // null. With an empty payload the view is made visible but keeps its previous texts.
            if (mPayAmountLimitBinding == null) {
                return;
            }
            if (uiEvent == null) {
                return;
            }

            mAmountLimitInflatedView.setVisibility(View.VISIBLE);

            String uiData = uiEvent.getData();
            if (TextUtils.isEmpty(uiData)) {
                return;
            }

            PayUIUpdateEvent event = JSON.parseObject(uiData, PayUIUpdateEvent.class);
            LottieHelper.initAndPlayLottieAnimation(mPayAmountLimitBinding.amountLottieView, "rokid_anim/rokid_voice_detect_strong.json", true);
            mPayAmountLimitBinding.tvMessage.setText(event.getTitleString());
            String title = getString(R.string.rokid_amount_limit_tips);
            int resId = ContextCompat.getColor(RokidGlassActivity.this, R.color.rokid_border_in_color);
            mPayAmountLimitBinding.tvConfirm.setTextPadding(getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding),
                    getResources().getDimension(R.dimen.rokid_amount_notice_left_right_padding), getResources().getDimension(R.dimen.rokid_amount_notice_top_bottom_padding));
            mPayAmountLimitBinding.tvConfirm.setText(title, resId, getString(R.string.please_say), getString(R.string.please_say_or));


        }

        @Override
        boolean onEvent(GlassUIUpdateEvent glassUIUpdateEvent) {
            return super.onEvent(glassUIUpdateEvent);
        }

        /**
         * This stops the looping voice animation started by updateByEvent and hides the limit
         * view. It dereferences the binding directly, so onEnter must have inflated it.
         */
        @Override
        void onLeave() {
            super.onLeave();
            mPayAmountLimitBinding.amountLottieView.cancelAnimation();
            if (mAmountLimitInflatedView != null && mAmountLimitInflatedView.getVisibility() == View.VISIBLE) {
                mAmountLimitInflatedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This state shows a dialog described by GlassUIDialogParams JSON and can count down to finish
     * the activity. It is the common target for result, failure, exit and paying screens from the
     * other states.
     */
    protected class DialogState extends UIState {
        public static final String NAME = "Dialog";

        /**
         * The token is copied from the params on each successful update. The back-key path passes
         * it to RokidGlassUI.onDialogCancelled.
         */
        private String dialogToken;
        private Runnable mAutoExitRunnable;

        /**
         * This holds the last successfully parsed params. isAutoFinishing reads them, and they are
         * kept after the dialog is left.
         */
        private GlassUIDialogParams dialogParams;
        private boolean hasConfirmButton;
        private boolean hasCancelButton;

        public DialogState() {
            super(NAME);
        }

        public String getDialogToken() {
            return dialogToken;
        }

        /**
         * Example with an auto-exit time of 3: the first tick runs at once and shows 3, then 2 at
         * 1 s and 1 at 2 s, and the tick at 3 s finds 0 and finishes the activity. When a tip
         * message is present it comes first, joined by a full-width comma. An earlier countdown is
         * removed first, so a restart does not double the ticks.
         */
        private void startAutoExitTimer(GlassUIDialogParams params) {
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }
            mAutoExitRunnable = new Runnable() {
                // The count is captured once, when the runnable is built. Later changes to the
                // params do not affect a countdown that is already running.
                int remainingTime = params.getAutoExitTimeInSeconds();

                @Override
                public void run() {
                    if (remainingTime > 0) {
                        // 更新UI提示信息
                        if (mCommonDialogBinding != null) {
                            if (mCommonDialogBinding.bottomDialogText.getVisibility() != View.VISIBLE) {
                                mCommonDialogBinding.bottomDialogText.setVisibility(View.VISIBLE);
                            }
                            if (params.getTipMessage() != null) {
                                mCommonDialogBinding.bottomDialogText.setText(params.getTipMessage() + "，" + String.format(getString(R.string.error_auto_exit_time_format), remainingTime));
                            } else {
                                mCommonDialogBinding.bottomDialogText.setText(String.format(getString(R.string.error_auto_exit_time_format), remainingTime));
                            }
                        }
                        remainingTime--;
                        // 每隔1秒重复执行一次
                        mUIHandler.postDelayed(this, 1000);
                    } else {
                        Log.i(TAG, "finish call from dialog timer end");
                        finish();
                    }
                }
            };
            mUIHandler.post(mAutoExitRunnable);
        }

        private boolean updateByEvent(GlassUIUpdateEvent enterEvent, boolean animate) {
            if (enterEvent == null) {
                Log.e(TAG, "DialogState: enterEvent is null, ignore ui update");
                return false;
            }

            if (enterEvent.getType() != GlassUIUpdateEvent.Type.SHOW_DIALOG) {
                Log.e(TAG, "DialogState: enterEvent type is not SHOW_DIALOG, ignore ui update");
                return false;
            }

            String data = enterEvent.getData();
            if (TextUtils.isEmpty(data)) {
                Log.e(TAG, "DialogState: data is empty, ignore ui update");
                return false;
            }

            // A fresh ParserConfig carrying the custom deserializer is used for this parse only,
            // rather than the default global config. Any parse failure ends as null params and a
            // false return.
            GlassUIDialogParams params = null;
            try {
                ParserConfig config = new ParserConfig();
                config.putDeserializer(GlassUIDialogParams.class, new GlassUIDialogParams.GlassUIDialogParamsDeserializer());
                params = JSON.parseObject(data, GlassUIDialogParams.class, config);
            } catch (Exception e) {
                Log.e(TAG, "DialogState: parse data error", e);
            }
            if (params == null) {
                Log.e(TAG, "DialogState: params is null, ignore ui update");
                return false;
            }
            // The params and token are stored before drawing, even when the binding is missing, so
            // isAutoFinishing and the cancel path see the newest dialog.
            this.dialogParams = params;
            this.dialogToken = params.getToken();

            if (mCommonDialogBinding != null) {
                mCommonDialogInflatedView.setVisibility(View.VISIBLE);
                // A top animation and a top image can both be set. The image branch runs second
                // and hides the animation, so the image wins.
                if (!TextUtils.isEmpty(dialogParams.getTopAnimViewResourceId())) {
                    mCommonDialogBinding.titleImageView.setVisibility(View.GONE);
                    mCommonDialogBinding.titleLottieView.setVisibility(View.VISIBLE);
                    // The layout change is posted to the view, so it runs on a later pass of the
                    // main thread. The view is aligned to the container's top, and the negative
                    // top margin, in pixels, pulls it up over that edge.
                    mCommonDialogBinding.titleLottieView.post(new Runnable() {
                        @Override
                        public void run() {
                            LottieHelper.initAndPlayLottieAnimation(mCommonDialogBinding.titleLottieView, dialogParams.getTopAnimViewResourceId(), dialogParams.getIsAnimInfinite());
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommonDialogBinding.titleLottieView.getLayoutParams();
                            //设置控件与对话框容器顶部对齐
                            layoutParams.addRule(RelativeLayout.ALIGN_TOP, mCommonDialogBinding.dialogContainer.getId());
                            layoutParams.topMargin = -50;
                            mCommonDialogBinding.titleLottieView.setLayoutParams(layoutParams);
                        }
                    });
                }
                if (dialogParams.getTopImageResourceId() > 0) {
                    mCommonDialogBinding.titleLottieView.setVisibility(View.GONE);
                    mCommonDialogBinding.titleLottieView.cancelAnimation();
                    mCommonDialogBinding.titleImageView.setVisibility(View.VISIBLE);
                    mCommonDialogBinding.titleImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            mCommonDialogBinding.titleImageView.setImageResource(dialogParams.getTopImageResourceId());
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommonDialogBinding.titleImageView.getLayoutParams();
                            //设置控件与对话框容器顶部对齐
                            layoutParams.addRule(RelativeLayout.ALIGN_TOP, mCommonDialogBinding.dialogContainer.getId());
                            // The image uses a smaller pull-up than the animation, -38 pixels
                            // against -50, with the same top alignment.
                            layoutParams.topMargin = -38;
                            mCommonDialogBinding.titleImageView.setLayoutParams(layoutParams);
                        }
                    });
                }

                // Each optional part collapses to GONE when it is empty. A dialog without a
                // sub-message also hides the divider line, and one without an amount hides the
                // digit view.
                if (TextUtils.isEmpty(dialogParams.getMessage())) {
                    mCommonDialogBinding.centerDialogMessageText.setVisibility(View.GONE);
                } else {
                    mCommonDialogBinding.centerDialogMessageText.setVisibility(View.VISIBLE);
                    mCommonDialogBinding.centerDialogMessageText.setText(dialogParams.getMessage());
                }

                if (TextUtils.isEmpty(dialogParams.getSubMessage())) {
                    mCommonDialogBinding.viewLine.setVisibility(View.GONE);
                    mCommonDialogBinding.centerDialogSubmessageText.setVisibility(View.GONE);
                } else {
                    mCommonDialogBinding.viewLine.setVisibility(View.VISIBLE);
                    mCommonDialogBinding.centerDialogSubmessageText.setVisibility(View.VISIBLE);
                    mCommonDialogBinding.centerDialogSubmessageText.setText(dialogParams.getSubMessage());
                }
                if (TextUtils.isEmpty(dialogParams.getAmount())) {
                    mCommonDialogBinding.payAmountDigitView.setVisibility(View.GONE);
                } else {
                    mCommonDialogBinding.payAmountDigitView.setVisibility(View.VISIBLE);
                    mCommonDialogBinding.payAmountDigitView.setUpForRokidUI(getResources().getDimension(R.dimen.rokid_amount_small_text_size), getResources().getDimension(R.dimen.rokid_amount_symbol_small_text_size));
                    mCommonDialogBinding.payAmountDigitView.setCurrencyType(dialogParams.getCurrencyType());
                    mCommonDialogBinding.payAmountDigitView.setAmount(dialogParams.getAmount(), false);
                }
            }
            // A positive time starts or restarts the countdown. Zero or less cancels any countdown
            // left from an earlier dialog, so replacing an auto-exit dialog with a plain one stops
            // the pending finish.
            if (dialogParams.getAutoExitTimeInSeconds() > 0) {
                startAutoExitTimer(dialogParams);
            } else {
                if (mAutoExitRunnable != null) {
                    mUIHandler.removeCallbacks(mAutoExitRunnable);
                    mAutoExitRunnable = null;
                }
            }

            return true;
        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            initCommonDialogView();
            updateByEvent(enterEvent, true);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent glassUIEvent) {
            super.onEvent(glassUIEvent);
            return updateByEvent(glassUIEvent, true);
        }

        /**
         * Removing the countdown means that leaving this state also cancels its automatic finish.
         * The binding is dereferenced directly, so onEnter must have inflated the view.
         */
        @Override
        void onLeave() {
            super.onLeave();
            mCommonDialogBinding.titleLottieView.cancelAnimation();
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }
            if (mCommonDialogInflatedView != null && mCommonDialogInflatedView.getVisibility() == View.VISIBLE) {
                mCommonDialogInflatedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This state shows the binding prompt. Exit and failure become dialogs, and success goes
     * through PayResultState to a success dialog.
     */
    protected class BindState extends UIState {
        public static final String NAME = "Bind";


        public BindState() {
            super(NAME);
        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            initBindView();
            if (mBindInflatedView != null) {
                mBindInflatedView.setVisibility(View.VISIBLE);
            }
            updateBindUIByEvent(enterEvent, true);
        }

        /**
         * Non-bind events return false and are routed by handleNewIntent. A null event returns
         * false as well.
         */
        private boolean updateBindUIByEvent(GlassUIUpdateEvent enterEvent, boolean animate) {
            if (enterEvent == null) {
                Log.e(TAG, "updateBindUIByEvent: event is null, ignore ui update");
                return false;
            }
            switch (enterEvent.getType()) {
                case BIND_EVENT_START:
                    updateByBindStartEvent(enterEvent, animate);
                    return true;
                case BIND_EVENT_EXIT:
                    updateByBindExitEvent(enterEvent, animate);
                    return true;
                case BIND_EVENT_SUCCESS:
                    updateByBindSuccessEvent(enterEvent, animate);
                    return true;
                case BIND_EVENT_FAILED:
                    updateByBindFailedEvent(enterEvent, animate);
                    return true;
                default:
                    Log.e(TAG, "BindState: event is not bind_event, ignore ui update");
                    return false;
            }
        }

        /**
         * This is the same dialog as the back-key exit, with a top animation added.
         */
        private void updateByBindExitEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.message(getString(R.string.bind_voice_quit));
            builder.subMessage(getString(R.string.bind_voice_quit_tip));
            builder.confirmButtonText(getString(R.string.click_confirm));
            builder.cancelButtonText(getString(R.string.double_click_cancel));
            builder.topAnimViewResourceId("rokid_anim/rokid_exit.json");
            GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, exitEvent);
        }

        /**
         * The failure dialog finishes the activity after three seconds unless another dialog
         * replaces it first.
         */
        private void updateByBindFailedEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.message(getString(R.string.bind_voice_failed));
            builder.subMessage(getString(R.string.bind_voice_failed_tip));
            builder.cancelButtonText(getString(R.string.double_click_exit));
            builder.autoExitTimeInSeconds(3);
            builder.topAnimViewResourceId("rokid_anim/rokid_common_error.json");
            GlassUIUpdateEvent exitEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, exitEvent);
        }

        /**
         * The event payload is ignored, so the resource id sent by
         * checkAndSendDialogCancelledEvent has no effect here. Without a binding nothing is drawn.
         */
        private void updateByBindStartEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            if (mBindBinding != null) {
                mBindBinding.bindTopNoticeText.setVisibility(View.VISIBLE);
                mBindBinding.bindTopNoticeText.setIcon(getDrawable(R.drawable.rokid_bind_start),
                        getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height),
                        getResources().getDimensionPixelSize(R.dimen.rokid_common_top_tip_image_width_height));
                mBindBinding.bindTopNoticeText.setText(getString(R.string.bind_alipay));
            }
        }

        /**
         * Success takes two hops: PayResultState's onEnter turns BIND_EVENT_SUCCESS into a
         * three-second success dialog.
         */
        private void updateByBindSuccessEvent(GlassUIUpdateEvent uiEvent, boolean animate) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent glassUIEvent) {
            super.onEvent(glassUIEvent);
            return updateBindUIByEvent(glassUIEvent, true);
        }

        /**
         * Only the view is hidden here; this state starts no timers or animations that would need
         * stopping.
         */
        @Override
        void onLeave() {
            super.onLeave();
            if (mBindInflatedView != null && mBindInflatedView.getVisibility() == View.VISIBLE) {
                mBindInflatedView.setVisibility(View.GONE);
            }
        }
    }
}
