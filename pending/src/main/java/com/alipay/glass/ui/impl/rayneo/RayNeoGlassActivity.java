/*
 * Drives the glasses payment screen as a small state machine. Incoming intents carry a type string
 * and a data string; they are parsed into update events and offered first to the current UIState,
 * then routed by type prefix to the scanning, pay amount, bind or dialog state. Each state shows
 * and hides its own views on both halves of a mirrored left/right binding pair, and
 * changeUIToState runs every transition on the main thread, leaving the old state before entering
 * the new one. Shared state includes the static PAG animation cache, the static bind-exit flag, a
 * freeze window that delays later events, and per-state countdown runnables on one Handler. Click
 * and double-click from the base touch activity confirm or cancel dialogs and exit, while
 * screen-off and several countdowns finish the activity.
 */
package com.alipay.glass.ui.impl.rayneo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alipay.InnerScanApi.GlassesTransparentActivity;
import com.alipay.android.glasspay.databinding.LayoutRayNeoUiFragmentBinding;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.GlassUIDialogParams;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.GlassUIUpdateEvent;
import com.alipay.glass.ui.IGlassUI;
import com.alipay.glass.ui.event.PayUIUpdateEvent;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.glass.ui.widget.GradientStrokeDrawable;
import com.alipay.glass.ui.widget.GradientViewUtils;
import com.alipay.util.InterCodeUtil;
import com.alipay.zoloz.common.utils.ThreadUtils;
import com.daasuu.ei.Ease;
import com.daasuu.ei.EasingInterpolator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.priveto.mercury.android.sdk.core.BindingPair;
import com.priveto.mercury.android.sdk.ui.activity.BaseTouchActivity;
import com.priveto.mercury.android.sdk.ui.wiget.MirrorContainerView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGView;

public class RayNeoGlassActivity extends BaseTouchActivity {


    /**
     * Intent extra names. parseUIEvent reads the event type from "type" and its payload from
     * "data"; an intent without a non-empty type is dropped.
     */
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_DATA = "data";
    private static final String TAG = "RayNeoGlassActivity";
    /**
     * Process-wide cache of decoded PAG animations keyed by the PAG_FILE_KEY_* names. It is
     * concurrent because loadPagFileAsync may fill it through ThreadUtils.execute while onCreate
     * fills it on the main thread. A key whose load failed stays absent, so a later get returns
     * null.
     */
    private static final Map<String, PAGFile> sPagFileCache = new ConcurrentHashMap<>();
    /**
     * Held statically so it can be set before any activity instance exists; this class only stores
     * and returns it.
     */
    private static RayNeoUILifecycleManager sLifeCycleManager;
    /**
     * The state whose views are on screen; null until the first event is dispatched. The dialog
     * confirm and cancel helpers cast it to DialogState, so they must run only while a dialog is
     * current.
     */
    private UIState mCurrentState;
    /**
     * Full-screen PAG view outside the mirrored bindings; the scan start event hides it.
     */
    private PAGView mGlobalLRPagView;
    /**
     * Created in onCreate on the main thread, so every countdown and delayed event posted through
     * it runs on the main looper.
     */
    private Handler mUIHandler;
    private long mUIFreezeStartTimeMs;
    /**
     * Events arriving before this end time are postponed by handleNewIntent until it passes; 0
     * means no freeze. Only the end time is read when deciding.
     */
    private long mUIFreezeEndTimeMs;
    /**
     * One instance per state name, built in the constructor. States are reused across entries, so
     * fields such as pending timers, dialog tokens and button flags survive from one entry to the
     * next.
     */
    private Map<String, UIState> mUIStates = new HashMap<>();
    /**
     * Left and right copies of the layout inside the mirror container. updateView runs a callback
     * for the copies and checkIsLeft tells which copy is being updated, so each eye can get its
     * own L or R animation.
     */
    private BindingPair<LayoutRayNeoUiFragmentBinding> mBindingPair;
    /**
     * Cache keys. The L/R pairs are picked per eye; the pay success and paying pairs each load one
     * shared asset under two separate keys.
     */
    private static final String PAG_FILE_KEY_PAY_SUCCESS_L = "pay_success_l_bmp";
    private static final String PAG_FILE_KEY_PAY_SUCCESS_R = "pay_success_r_bmp";
    private static final String PAG_FILE_KEY_PAYING_L = "paying_l_bmp";
    private static final String PAG_FILE_KEY_PAYING_R = "paying_r_bmp";
    private static final String PAG_FILE_KEY_GENERAL_ERROR_L = "general_error_l_bmp";
    private static final String PAG_FILE_KEY_GENERAL_ERROR_R = "general_error_r_bmp";
    private static final String PAG_FILE_KEY_QRCODE_LR = "qrcode_lr_bmp";
    private static final String PAG_FILE_KEY_GLOBAL_VOICE_WAVE_L = "global_voice_wave_l_bmp";
    private static final String PAG_FILE_KEY_GLOBAL_VOICE_WAVE_R = "global_voice_wave_r_bmp";

    /**
     * Static, so the flag outlives the activity until the next onCreate clears it. It is set only when the user double-clicks in
     * BindState. While set, the next dialog cancel returns to the bind screen instead of reporting
     * the cancel.
     */
    private static AtomicBoolean sIsBindExit = new AtomicBoolean(false);


    /**
     * Wake lock held by keepSetUpScreenOn; the field is set to null only after a release, so a
     * second keep call is refused while it still references a lock.
     */
    private PowerManager.WakeLock setUpKeepScreenOnWakeLock;
    /**
     * Scan line animation callback shared by all bindings. It is replaced on each scan start and
     * removed on scan success and when the scanning state is left; while set it reposts itself
     * every frame.
     */
    private Choreographer.FrameCallback frameCallback;
    /**
     * Set by onStop after leaving the current state, so onStart knows that state's views were
     * hidden and must be entered again.
     */
    private boolean mStateLeftOnStop;

    /**
     * Finishes the screen when the display turns off; screen-on is only logged. Registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Log.i(TAG, "screen off");
                finish();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                Log.i(TAG, "screen on");
            }
        }
    };

    /**
     * The states are inner classes, so they are created here, after the field initializer has
     * created mUIStates; they must exist before onCreate dispatches the first intent.
     */
    public RayNeoGlassActivity() {
        initAllUIStates();
    }

    /**
     * Sends the cancel event for the current dialog if it has a cancel button; while exiting the bind flow,
     * goes back to the bind screen instead
     *
     * @return true if the current dialog has a cancel button, false if not
     */
    private boolean checkAndSendDialogCancelledEvent() {
        // Precondition: the current state is a DialogState; any other state throws
        // ClassCastException on this cast. Callers check instanceof first or run from the dialog's
        // own countdown, which is removed when the dialog is left.
        DialogState currentState = (DialogState) mCurrentState;
        // Without a cancel button nothing is sent and false is returned, so a double-click on a
        // confirm-only or button-less dialog has no effect.
        if (currentState.hasCancelButton) {
            IGlassUI glassUIImpl = GlassUIHolder.getGlassUI();
            if (glassUIImpl instanceof RayNeoGlassUI) {
                // After a user-started bind exit, cancelling the quit dialog clears the flag and
                // re-enters BindState with a start event instead of reporting the cancel; the bind
                // start handler does not read that event's data.
                if (sIsBindExit.get()) {
                    sIsBindExit.set(false);
                    changeUIToState(BindState.NAME, new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.BIND_EVENT_START, JSON.toJSONString(com.alipay.android.glasspay.R.string.bind_voice_alipay)));
                } else {
                    ((RayNeoGlassUI) glassUIImpl).onDialogCancelled(currentState.dialogToken);
                    // Reporting the cancel ends the screen. If the holder's UI is not a
                    // RayNeoGlassUI, nothing is reported and nothing finishes, yet true is still
                    // returned because the button exists.
                    finish();
                }
            }
            return true;
        }
        return false;

    }


    /**
     * Sends the confirm event for the current dialog if it has a confirm button
     *
     * @return true if the current dialog has a confirm button, false if not
     */
    private boolean checkAndSendDialogConfirmedEvent() {
        // Same precondition as the cancel path: the current state must be a DialogState.
        DialogState currentState = (DialogState) mCurrentState;
        if (currentState.hasConfirmButton) {
            IGlassUI glassUIImpl = GlassUIHolder.getGlassUI();
            if (glassUIImpl instanceof RayNeoGlassUI) {
                // A confirm also ends any pending bind exit, so the flag cannot carry over into a
                // later dialog's cancel.
                if (sIsBindExit.get()) {
                    sIsBindExit.set(false);
                }
                ((RayNeoGlassUI) glassUIImpl).onDialogConfirmed(currentState.dialogToken);
            }
            // Nothing finishes here; onClick finishes after a true result, and the dialog
            // countdown calls finish() after calling this.
            return true;
        }
        return false;
    }


    /**
     * Resets the freeze window; handleNewIntent calls it once the end time has passed.
     */
    private void clearFreezeUI() {
        mUIFreezeStartTimeMs = 0;
        mUIFreezeEndTimeMs = 0;
    }

    private void closeSetUpScreenOn() {
        // Release happens only when the lock exists and is held. A lock that is no longer held is
        // logged and keeps its reference, so keepSetUpScreenOn still refuses to create another.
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

    private void freezeUIEventForTimeMs(long ms) {
        // Example: called at t=10000 ms with 500, the window ends at 10500. An intent arriving at
        // 10200 is posted to run 300 ms later; one arriving at 10600 runs at once and clears the
        // window.
        mUIFreezeStartTimeMs = System.currentTimeMillis();
        mUIFreezeEndTimeMs = mUIFreezeStartTimeMs + ms;
    }

    public static RayNeoUILifecycleManager getRayNeoUILifecycleManager() {
        return sLifeCycleManager;
    }

    private void handleBindEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handleBindEvent: event=" + updateEvent);
        // Bind events go to BindState's onEvent when that state is already shown; otherwise
        // BindState is entered with the event as its enter event. handlePayEvent and
        // handleScanEvent follow the same pattern for their own states.
        if (mCurrentState != null && mCurrentState.getName().equals(BindState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(BindState.NAME, updateEvent);
        }
    }

    /**
     * Intents from onCreate, onNewIntent and onStart all come through here.
     */
    private void handleNewIntent(Intent intent) {
        if (intent == null) {
            Log.d(TAG, "handleNewIntent: intent is null, ignore ui update");
            return;
        }


        // Null when the type extra is empty; the data extra itself may be null.
        GlassUIUpdateEvent updateEvent = parseUIEvent(intent);
        if (updateEvent == null) {
            Log.d(TAG, "handleNewIntent: updateEvent is null, ignore ui update");
            return;
        }
        // The dispatch is wrapped in a Runnable so it can either run at once or wait out a freeze
        // window.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A delayed dispatch can fire after finish() was called; it is dropped in that
                // case.
                if (isFinishing()) {
                    Log.d(TAG, "handleNewIntent: activity is finishing, ignore ui update");
                    return;
                }
                // The current state gets the first chance; a true result means it consumed the
                // event, and no routing by type happens.
                if (mCurrentState != null && mCurrentState.onEvent(updateEvent)) {
                    Log.d(TAG, "handleNewIntent: current state " + mCurrentState.getName() + " handle event + " + updateEvent);
                    return;
                }
                // Unconsumed events are routed by the prefix of their type value; SHOW_DIALOG and
                // COMMAND_EXIT are matched by identity, and any other type is only logged.
                if (updateEvent.getType().value.startsWith("bind_event")) {
                    handleBindEvent(updateEvent);
                } else if (updateEvent.getType().value.startsWith("scan_event")) {
                    handleScanEvent(updateEvent);
                } else if (updateEvent.getType().value.startsWith("pay_event")) {
                    handlePayEvent(updateEvent);
                } else if (updateEvent.getType() == GlassUIUpdateEvent.Type.SHOW_DIALOG) {
                    handleShowDialogEvent(updateEvent);
                } else if (updateEvent.getType() == GlassUIUpdateEvent.Type.COMMAND_EXIT) {
                    // The exit is posted so it runs after work already queued on the UI handler.
                    // It is skipped while a countdown dialog that ignores exit commands is shown,
                    // leaving that dialog's own timer to finish the screen.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "handleNewIntent: exit command received");
                            if (isAutoFinishing()) {
                                Log.d(TAG, "handleNewIntent: ignore exit command received, auto finishing");
                                return;
                            }
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    });
                } else {
                    Log.d(TAG, "handleNewIntent: unknown event type + " + updateEvent + ", need add handle logic");
                }
            }
        };
        long current = System.currentTimeMillis();
        // No freeze, or an expired one: run now. runOnUiThread runs the task immediately when
        // already on the main thread, so a dispatch from onCreate has set mCurrentState before
        // onCreate returns.
        if (current >= mUIFreezeEndTimeMs) {
            clearFreezeUI();
            runOnUiThread(runnable);
        } else {
            // add delay to run
            mUIHandler.postDelayed(runnable, mUIFreezeEndTimeMs - current);
        }
    }

    private void handlePayEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handlePayEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(PayAmountState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(PayAmountState.NAME, updateEvent);
        }
    }

    private void handleScanEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handleScanEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(ScanningCodeState.NAME)) {
            mCurrentState.onEvent(updateEvent);
        } else {
            changeUIToState(ScanningCodeState.NAME, updateEvent);
        }

    }

    /**
     * Both branches enter DialogState. When a dialog is already current, changeUIToState calls
     * onLeave and then onEnter on the same DialogState object, which removes the old countdown
     * before the new dialog is parsed and drawn.
     */
    private void handleShowDialogEvent(GlassUIUpdateEvent updateEvent) {
        Log.d(TAG, "handleShowDialogEvent: event=" + updateEvent);
        if (mCurrentState != null && mCurrentState.getName().equals(DialogState.NAME)) {
            // A new dialog replaces the one shown, so the dialog state is entered again.
            changeUIToState(DialogState.NAME, updateEvent);
        } else {
            changeUIToState(DialogState.NAME, updateEvent);
        }

    }

    /**
     * Builds the quit confirmation for a user-started bind exit: click confirms, double-click
     * cancels. onDoubleClick sets sIsBindExit after this returns, so cancelling this dialog goes
     * back to the bind screen. Serializing the params to JSON lets DialogState parse them like any
     * incoming dialog.
     */
    private void handleUserBindExitEvent() {
        GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
        builder.message(getString(com.alipay.android.glasspay.R.string.bind_voice_quit));
        builder.subMessage(getString(com.alipay.android.glasspay.R.string.bind_voice_quit_tip));
        builder.confirmButtonText(getString(com.alipay.android.glasspay.R.string.click_confirm));
        builder.cancelButtonText(getString(com.alipay.android.glasspay.R.string.double_click_cancel));
        changeUIToState(DialogState.NAME, new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build())));
    }

    /**
     * Acquires a full wake lock that also turns the screen on, with no timeout, under a random
     * tag; a call while the field is already set only logs.
     */
    @SuppressLint("WakelockTimeout")
    private void keepSetUpScreenOn() {
        if (setUpKeepScreenOnWakeLock != null) {
            Log.e(TAG, "keepSetUpScreenOn: setUpKeepScreenOnWakeLock is already acquired");
            return;
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        setUpKeepScreenOnWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, UUID.randomUUID().toString());

        if (setUpKeepScreenOnWakeLock != null) {
            setUpKeepScreenOnWakeLock.acquire();
        }
    }

    /**
     * Loads every animation the states use, skipping keys already cached, so repeated calls cost
     * only map lookups. It runs on the caller's thread; onCreate calls it directly so the cache is
     * filled before the first event picks compositions.
     */
    protected static void loadAllPagFiles(Context context) {

        loadPagFileWithCache(context, PAG_FILE_KEY_QRCODE_LR, "rayneo_pag_anim/" + PAG_FILE_KEY_QRCODE_LR + ".pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_GENERAL_ERROR_L, "rayneo_pag_anim/" + PAG_FILE_KEY_GENERAL_ERROR_L + ".pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_GENERAL_ERROR_R, "rayneo_pag_anim/" + PAG_FILE_KEY_GENERAL_ERROR_R + ".pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_GLOBAL_VOICE_WAVE_L, "rayneo_pag_anim/" + PAG_FILE_KEY_GLOBAL_VOICE_WAVE_L + ".pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_GLOBAL_VOICE_WAVE_R, "rayneo_pag_anim/" + PAG_FILE_KEY_GLOBAL_VOICE_WAVE_R + ".pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_PAY_SUCCESS_L, "rayneo_pag_anim/pay_success_bmp.pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_PAY_SUCCESS_R, "rayneo_pag_anim/pay_success_bmp.pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_PAYING_L, "rayneo_pag_anim/paying_bmp.pag");
        loadPagFileWithCache(context, PAG_FILE_KEY_PAYING_R, "rayneo_pag_anim/paying_bmp.pag");
    }

    /**
     * Hands the full load to ThreadUtils.execute. A single cached entry is enough to skip the
     * whole load; any keys still missing are filled by the next onCreate.
     */
    public static void loadPagFileAsync(Context context) {
        if (!sPagFileCache.isEmpty()) {
            Log.e(TAG, "loadPagFileAsync: pag file cache is not empty, ignore load");
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadAllPagFiles(context);
            }
        });
    }

    /**
     * A load that throws is logged and not cached, so that key is tried again on the next load
     * call.
     */
    private static void loadPagFileWithCache(Context context, String key, String filePath) {
        if (sPagFileCache.containsKey(key)) {
            return;
        }
        try {
            PAGFile pagFile = PAGFile.Load(context.getAssets(), filePath);
            sPagFileCache.put(key, pagFile);
            Log.d(TAG, "PAG file loaded and cached: " + key);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load PAG file: " + key, e);
        }
    }

    /**
     * Reads the type and data extras; an empty type yields null so handleNewIntent drops the
     * intent. Otherwise the event is built by GlassUIUpdateEvent.create from the two strings.
     */
    private GlassUIUpdateEvent parseUIEvent(Intent intent) {
        String type = intent.getStringExtra(INTENT_KEY_TYPE);
        String data = intent.getStringExtra(INTENT_KEY_DATA);
        if (TextUtils.isEmpty(type)) {
            Log.d(TAG, "createDataObject: type is empty, ignore ui update");
            return null;
        }
        return GlassUIUpdateEvent.create(type, data);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        registerReceiver(mScreenReceiver, filter);
    }

    public static void setRayNeoUILifecycleManager(RayNeoUILifecycleManager manager) {
        sLifeCycleManager = manager;
    }

    /**
     * Sets the top notice icon and text on one binding; callers run it inside updateView for each
     * eye.
     */
    private void setTopIconAndText(LayoutRayNeoUiFragmentBinding binding, int iconResId, int textResId) {
        binding.topNoticeImage.setImageResource(iconResId);
        binding.topNoticeText.setText(textResId);
    }

    private void unregisterScreenReceiver() {
        unregisterReceiver(mScreenReceiver);
    }

    /**
     * May be called from any thread. Off the main looper it re-posts itself and returns, so state
     * callbacks run only on the main thread.
     */
    protected void changeUIToState(String stateName, GlassUIUpdateEvent event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeUIToState(stateName, event);
                }
            });
            return;
        }

        // An unknown name ends the screen instead of leaving the UI without a state.
        UIState newState = mUIStates.get(stateName);
        if (newState == null) {
            Log.d(TAG, "changeUIToState: next state is null for '" + stateName + "', need finish current activity");
            finish();
            return;
        }
        // mCurrentState is switched before onLeave and onEnter run, so a transition started inside
        // onEnter nests correctly. Example: a PAY_EVENT_SUCCESS arriving outside PayAmount enters
        // PayAmountState, whose onEnter calls changeUIToState for PayResult; that inner call
        // leaves PayAmount and enters PayResultState, which stays current afterwards.
        UIState lastState = mCurrentState;
        mCurrentState = newState;
        if (lastState != null) {
            lastState.onLeave();
        }
        newState.onEnter(event);
    }

    /**
     * Registers the five states under their NAME constants; these names are the only values
     * changeUIToState accepts without finishing.
     */
    protected void initAllUIStates() {
        mUIStates.put(ScanningCodeState.NAME, new ScanningCodeState());
        mUIStates.put(PayAmountState.NAME, new PayAmountState());
        mUIStates.put(PayResultState.NAME, new PayResultState());
        mUIStates.put(DialogState.NAME, new DialogState());
        mUIStates.put(BindState.NAME, new BindState());
    }

    /**
     * True only for a current dialog whose params ignore exit commands and whose auto exit time is
     * above 0 s; handleNewIntent then ignores COMMAND_EXIT.
     */
    public boolean isAutoFinishing() {
        if (mCurrentState instanceof DialogState) {
            GlassUIDialogParams dialogParams = ((DialogState) mCurrentState).dialogParams;
            if (dialogParams != null && dialogParams.ignoreCommandExit() && dialogParams.getAutoExitTimeInSeconds() > 0) {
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
    public boolean onClick() {
        super.onClick();
        // A single click acts only on a dialog with a confirm button: the confirm is reported and
        // the screen finishes. Any other state, or a dialog without that button, returns false.
        if (mCurrentState instanceof DialogState) {
            if (checkAndSendDialogConfirmedEvent()) {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate called " + this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Keep-screen-on flag plus the screen receiver: the screen stays lit while shown, and if
        // it goes off anyway the activity finishes.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerScreenReceiver();
        // Handler() binds to the calling thread's looper, here the main one.
        mUIHandler = new Handler();
        setContentView(com.alipay.android.glasspay.R.layout.layout_ray_neo_ui_activity);
        mGlobalLRPagView = (PAGView) findViewById(com.alipay.android.glasspay.R.id.global_lr_pag_view);
        MirrorContainerView mirrorContainerView = (MirrorContainerView) findViewById(com.alipay.android.glasspay.R.id.mirror_container_view);
        // bindTo returns the left/right binding pair through which every state draws.
        mBindingPair = mirrorContainerView.bindTo(LayoutRayNeoUiFragmentBinding.class);
        // Filled synchronously before the first dispatch below so states find their compositions;
        // keys already loaded by loadPagFileAsync are skipped.
        loadAllPagFiles(this);
        // A bind exit left pending by an earlier activity does not apply to this one.
        sIsBindExit.set(false);
        // Dispatches the launching intent; onStart may deliver it again.
        handleNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterScreenReceiver();
        Log.d(TAG, "onDestroy called " + this);
    }

    @Override
    public boolean onDoubleClick() {
        super.onDoubleClick();
        Log.d(TAG, "onDoubleClick called： " + (this.mCurrentState != null ? this.mCurrentState.name : null));
        // Double-click always returns true. In BindState it opens the quit dialog and marks a bind
        // exit; in a dialog it cancels when the dialog has a cancel button and otherwise does
        // nothing; in any other state it finishes.
        if (mCurrentState instanceof BindState) {
            handleUserBindExitEvent();
            // Set after the dialog has been entered synchronously on the main thread; the dialog
            // confirm and cancel helpers clear it.
            sIsBindExit.set(true);
        } else if (mCurrentState instanceof DialogState) {
            // in a dialog, a double click cancels it
            checkAndSendDialogCancelledEvent();
        } else {
            finish();

        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent called, activity " + this);
        // setIntent makes onStart re-dispatch this newest intent rather than the launching one.
        setIntent(intent);
        handleNewIntent(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart called " + this);
        // Re-dispatches the last intent after the activity returns to the foreground. onStop hid
        // the current state's views, so the state is entered again with its last enter event,
        // and this then delivers the stored event to that state again.
        if (mCurrentState != null) {
            // On the first start mStateLeftOnStop is still false, so nothing is re-entered, but if
            // onCreate's dispatch already set a state, the launching intent reaches that state
            // again through onEvent.
            if (mStateLeftOnStop) {
                mStateLeftOnStop = false;
                mCurrentState.onEnter(mCurrentState.lastEnterEvent);
            }
            // 恢复状态，如果有的话
            handleNewIntent(getIntent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop called " + this);
        // Leaving the state stops its animations and removes its countdowns while the screen is
        // hidden, so no countdown finishes the activity in the background; the state stays current
        // so onStart can enter it again.
        if (mCurrentState != null) {
            mCurrentState.onLeave();
            mStateLeftOnStop = true;
        }
    }

    /**
     * Shows the amount being entered or confirmed with a looping voice wave. Start, need-confirm
     * and NFC confirm events redraw it in place; request-started, success, confirmed and failed
     * events hand over to PayResultState.
     */
    protected class PayAmountState extends UIState {
        public static final String NAME = "PayAmount";
        /**
         * Shop name from the last event that had one, reused when a later event omits it; cleared
         * on each entry so a previous payment's shop never shows.
         */
        private String mLastShopName = null;

        public PayAmountState() {
            super(NAME);
        }

        private boolean updateByEvent(GlassUIUpdateEvent enterEvent, boolean freezeEvent) {
            // The parameter is already typed, so this test rejects only null.
            if (!(enterEvent instanceof GlassUIUpdateEvent)) {
                Log.e(TAG, "PayAmountState: event is not GlassUIPayEvent, ignore ui update");
                return false;
            }
            switch (enterEvent.getType()) {
                // A scan success arriving here is consumed without change, so it cannot send the
                // UI back to the scanning state.
                case SCAN_EVENT_SUCCESS:
                    // ignore
                    return true;
                case PAY_EVENT_START:
                    updateByPayStartEvent(enterEvent, freezeEvent);
                    return true;
                case PAY_EVENT_PAY_REQUEST_STARTED:
                    updateByStartPayRequestEvent(enterEvent, freezeEvent);
                    return true;
                case PAY_EVENT_FAILED:
                    updateByPayFailedEvent(enterEvent, freezeEvent);
                    return true;
                case PAY_EVENT_SUCCESS:
                    updateByPaySuccessEvent(enterEvent, freezeEvent);
                    return true;
                case PAY_EVENT_AMOUNT_NEED_CONFIRM:
                    updateByPayNeedConfirmEvent(enterEvent, freezeEvent);
                    return true;
                case PAY_EVENT_AMOUNT_CONFIRMED:
                    updateByPayConfirmedEvent(enterEvent, freezeEvent);
                    return true;
                case PAY_EVENT_NFC_PAY_NEED_CONFIRM:
                case PAY_EVENT_NFC_OPEN_DOOR_NEED_CONFIRM:
                    updateByNfcPayNeedConfirmEvent(enterEvent, freezeEvent);
                    return true;
            }

            // Returning false lets handleNewIntent route the event by type instead, for example a
            // bind event into BindState.
            Log.e(TAG, "PayAmountState: event is not pay_event, ignore ui update");
            return false;
        }

        /**
         * NFC pay and NFC door confirmations share the start renderer, which branches on the
         * payload's own type.
         */
        private void updateByNfcPayNeedConfirmEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            // 与updateByPayStartEvent逻辑类似，只是提示文案不同，所以使用event逻辑
            updateByPayStartEvent(uiEvent, freezeEvent);
        }

        private void updateByPayConfirmedEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        /**
         * Failure passes through PayResultState, which turns it into an error dialog with a
         * 5-second auto exit.
         */
        private void updateByPayFailedEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            changeUIToState(PayResultState.NAME, uiEvent);

        }

        private void updateByPayNeedConfirmEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            // 与updateByPayStartEvent逻辑一样，只是提示文案不同，所以使用event逻辑
            updateByPayStartEvent(uiEvent, freezeEvent);
        }

        /**
         * Parses the payload as PayUIUpdateEvent and redraws each eye from it; an empty payload
         * leaves the view untouched.
         */
        private void updateByPayStartEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            String amountData = uiEvent.getData();
            if (TextUtils.isEmpty(amountData)) {
                Log.e(TAG, "PayAmountState: pay amount is empty, ignore ui update");
                return;
            }
            PayUIUpdateEvent payUIUpdateEvent = JSON.parseObject(amountData, PayUIUpdateEvent.class);

            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    // Each eye gets its own voice wave composition from the shared cache.
                    if (mBindingPair.checkIsLeft(binding)) {
                        binding.payAmountVoiceWavePagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_GLOBAL_VOICE_WAVE_L));
                    } else {
                        binding.payAmountVoiceWavePagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_GLOBAL_VOICE_WAVE_R));
                    }
                    binding.payAmountVoiceWavePagView.setRepeatCount(-1);
                    binding.payAmountVoiceWavePagView.play();
                    GradientStrokeDrawable gradientStrokeDrawable = GradientViewUtils.createGradientStrokeDrawable(binding.payAmountTopNoticeViewGroup.getContext());
                    binding.payAmountTopNoticeViewGroup.setBackground(gradientStrokeDrawable);
                    GradientViewUtils.setGradientText(binding.payAmountTopNoticeText.getContext(), binding.payAmountTopNoticeText);
                    if (GlassSDKImpl.sIsDemoMode) {
                        binding.payAmountDemoNoticeView.setVisibility(View.VISIBLE);
                        binding.payAmountDemoNoticeText.setVisibility(View.VISIBLE);
                        binding.payAmountDemoNoticeText.setText(com.alipay.android.glasspay.R.string.demo_notice);
                    }
                    // NFC pay confirmation: the amount is optional and only displayed, and the
                    // title falls back to the voice-confirm text.
                    if (payUIUpdateEvent.getType() == PayUIUpdateEvent.Type.NfcPayNeedConfirm) {
                        binding.payAmountDigitView.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(payUIUpdateEvent.getTitleString())) {
                            binding.payAmountTopNoticeText.setText(payUIUpdateEvent.getTitleString());
                        } else {
                            binding.payAmountTopNoticeText.setText(getString(com.alipay.android.glasspay.R.string.request_pay_amount_voice_confirm));
                        }
                        // Shop name precedence: this event's name, then the remembered one, else
                        // the shop row is hidden.
                        if (!TextUtils.isEmpty(payUIUpdateEvent.getShopName())) {
                            binding.payAmountShopViewGroup.setVisibility(View.VISIBLE);
                            binding.payAmountShopNameText.setText(payUIUpdateEvent.getShopName());
                            mLastShopName = payUIUpdateEvent.getShopName();
                        } else if (mLastShopName != null) {
                            binding.payAmountShopViewGroup.setVisibility(View.VISIBLE);
                            binding.payAmountShopNameText.setText(mLastShopName);
                        } else {
                            binding.payAmountShopViewGroup.setVisibility(View.INVISIBLE);
                        }
                        // With an amount the digit view shows it; without one the digit view is
                        // set GONE, removing it from layout rather than just hiding it.
                        if (!TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                            binding.payAmountTipText.setAlpha(0.7f);
                            binding.payAmountDigitView.setVisibility(View.VISIBLE);
                            binding.payAmountDigitView.setCurrencyType(payUIUpdateEvent.getCurrencyType());
                            binding.payAmountDigitView.setAmount(payUIUpdateEvent.getAmount(), false);
                        } else {
                            binding.payAmountDigitView.setVisibility(View.GONE);
                        }
                        // Tip precedence: the explicit voice prompt, then a text for a
                        // shop-supplied amount, then a fallback string.
                        if (!TextUtils.isEmpty(payUIUpdateEvent.getVoiceInputPromptString())) {
                            binding.payAmountTipText.setText(payUIUpdateEvent.getVoiceInputPromptString());
                        } else if (!TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                            binding.payAmountTipText.setText(getString(com.alipay.android.glasspay.R.string.already_have_amount_by_shop));
                        } else {
                            binding.payAmountTipText.setText(getString(com.alipay.android.glasspay.R.string.rokid_already_have_amount_by_shop_two));
                        }
                    } else {
                        // Title precedence: the payload title, then a door-opening prompt, then
                        // the input or confirm text depending on whether an amount is present.
                        if (!TextUtils.isEmpty(payUIUpdateEvent.getTitleString())) {
                            binding.payAmountTopNoticeText.setText(payUIUpdateEvent.getTitleString());
                        } else {
                            if (payUIUpdateEvent.getType() == PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm) {
                                binding.payAmountTopNoticeText.setText(getString(com.alipay.android.glasspay.R.string.request_open_door_amount_voice_input));
                            } else {
                                if (TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                                    binding.payAmountTopNoticeText.setText(getString(com.alipay.android.glasspay.R.string.request_pay_amount_voice_input));
                                } else {
                                    binding.payAmountTopNoticeText.setText(getString(com.alipay.android.glasspay.R.string.request_pay_amount_voice_confirm));
                                }
                            }
                        }
                        // Same shop name precedence as the NFC branch.
                        if (!TextUtils.isEmpty(payUIUpdateEvent.getShopName())) {
                            binding.payAmountShopViewGroup.setVisibility(View.VISIBLE);
                            binding.payAmountShopNameText.setText(payUIUpdateEvent.getShopName());
                            mLastShopName = payUIUpdateEvent.getShopName();
                        } else if (mLastShopName != null) {
                            binding.payAmountShopViewGroup.setVisibility(View.VISIBLE);
                            binding.payAmountShopNameText.setText(mLastShopName);
                        } else {
                            binding.payAmountShopViewGroup.setVisibility(View.INVISIBLE);
                        }
                        // Door opening shows no amount. Otherwise an empty amount shows a zero
                        // placeholder shaped by the currency's decimal places and starts the input
                        // animation: a currency with 0 decimal places shows "0", any other count
                        // shows "0.00".
                        if (payUIUpdateEvent.getType() == PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm) {
                            binding.payAmountDigitView.setVisibility(View.INVISIBLE);
                        } else {
                            binding.payAmountDigitView.setVisibility(View.VISIBLE);
                            binding.payAmountDigitView.setCurrencyType(payUIUpdateEvent.getCurrencyType());
                            if (TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                                if (InterCodeUtil.getCurrencyDecimalPlaces(payUIUpdateEvent.getCurrencyType()) == 0) {
                                    binding.payAmountDigitView.setAmount("0", true);
                                } else {
                                    binding.payAmountDigitView.setAmount("0.00", true);
                                }
                                binding.payAmountDigitView.startInputAnimation();
                            } else {
                                binding.payAmountDigitView.setAmount(payUIUpdateEvent.getAmount(), false);
                            }
                        }
                        binding.payAmountTipText.setAlpha(0.7f);
                        // Tip: hidden for door opening; otherwise the payload's voice prompt; with
                        // no amount, one tip for a single fixed currency symbol and a tip naming
                        // the currency for any other; with an amount and no prompt the tip text
                        // keeps its previous value and the amount is set again.
                        if (payUIUpdateEvent.getType() == PayUIUpdateEvent.Type.NfcOpenDoorNeedConfirm) {
                            binding.payAmountTipText.setVisibility(View.INVISIBLE);
                        } else if (!TextUtils.isEmpty(payUIUpdateEvent.getVoiceInputPromptString())) {
                            binding.payAmountTipText.setText(payUIUpdateEvent.getVoiceInputPromptString());
                        } else if (TextUtils.isEmpty(payUIUpdateEvent.getAmount())) {
                            String currencyType = payUIUpdateEvent.getCurrencyType();
                            if ("\u00a5".equals(currencyType)) {
                                binding.payAmountTipText.setText(com.alipay.android.glasspay.R.string.request_pay_amount_voice_input_tip);
                            } else {
                                String tip = getString(com.alipay.android.glasspay.R.string.request_pay_amount_voice_input_tip_trans, payUIUpdateEvent.getCurrencyTypeName());
                                binding.payAmountTipText.setText(tip);
                            }
                        } else {
                            binding.payAmountDigitView.setAmount(payUIUpdateEvent.getAmount(), false);
                        }
                    }

                    return null;
                }
            });


        }

        private void updateByPaySuccessEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        /**
         * Starting the pay request moves to PayResultState, which shows the looping paying
         * animation.
         */
        private void updateByStartPayRequestEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            changeUIToState(PayResultState.NAME, uiEvent);
        }

        /**
         * Shows the amount group and clears the remembered shop before the first draw; the enter
         * event is handled with freezeEvent false.
         */
        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.payAmountViewGroup.setVisibility(View.VISIBLE);
                    return null;
                }
            });
            mLastShopName = null;
            updateByEvent(enterEvent, false);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent event) {
            super.onEvent(event);
            return updateByEvent(event, true);
        }

        @Override
        void onLeave() {
            // Hides the amount and error groups and stops the looping wave so it does not keep
            // rendering while hidden.
            super.onLeave();
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.errorViewGroup.setVisibility(View.INVISIBLE);
                    binding.payAmountViewGroup.setVisibility(View.INVISIBLE);
                    binding.payAmountVoiceWavePagView.stop();
                    return null;
                }
            });

        }
    }

    /**
     * Shows paying, pay success and bind success results with their PAG animations. Success
     * screens close themselves after a 5-second countdown, and a pay failure is turned into an
     * error dialog.
     */
    protected class PayResultState extends UIState {
        public static final String NAME = "PayResultState";
        /**
         * Pending countdown, kept so a new countdown or onLeave can remove it.
         */
        private Runnable mAutoExitRunnable;

        public PayResultState() {
            super(NAME);
        }

        /**
         * Countdown trace for 5: the runnable runs at once and shows 5, then 4, 3, 2 and 1 one
         * second apart; the sixth run, about 5 s after the first, finishes the activity. Any
         * earlier countdown is removed first, so two never tick together.
         */
        private void startAutoExitTimer(int timeInSeconds) {
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }

            mAutoExitRunnable = new Runnable() {
                int remainingTime = timeInSeconds;

                @Override
                public void run() {
                    if (remainingTime > 0) {
                        mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                            @Override
                            public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                                binding.payResultBottomView.setVisibility(View.VISIBLE);
                                binding.payResultBottomText.setText(String.format(getString(com.alipay.android.glasspay.R.string.error_auto_exit_time_format), remainingTime));
                                return null;
                            }
                        });
                        remainingTime--;
                        mUIHandler.postDelayed(this, 1000);
                    } else {
                        finish();
                    }
                }
            };
            mUIHandler.post(mAutoExitRunnable);
        }

        /**
         * Bind success reuses the pay success animation with the bind message and no amount, then
         * counts down to exit.
         */
        private void updateByBindSuccessEvent(GlassUIUpdateEvent event, boolean freezeEvent) {
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    // The 333 ms zoom-in plays only when the group was hidden and freezeEvent is
                    // set; onEnter and onEvent both pass true here, so a group already visible
                    // just has its content swapped.
                    if (binding.payResultViewGroup.getVisibility() != View.VISIBLE) {
                        if (freezeEvent) {
                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(333).onStart(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                                        }
                                    }
                            ).playOn(binding.payResultViewGroup);
                        } else {
                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mBindingPair.checkIsLeft(binding)) {
                        binding.payResultPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_PAY_SUCCESS_L));
                    } else {
                        binding.payResultPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_PAY_SUCCESS_R));
                    }
                    binding.payResultPagView.setRepeatCount(1);

                    binding.payResultPagView.play();
                    binding.payResultCenterAmountText.setVisibility(View.INVISIBLE);
                    binding.payResultCenterNoticeText.setText(getString(com.alipay.android.glasspay.R.string.bind_voice_success));
                    return null;
                }
            });
            startAutoExitTimer(5);
        }

        /**
         * Returns false for any other event so handleNewIntent can route it elsewhere.
         */
        private boolean updateByEvent(GlassUIUpdateEvent event, boolean freezeEvent) {
            switch (event.getType()) {
                case BIND_EVENT_SUCCESS:
                    updateByBindSuccessEvent(event, freezeEvent);
                    return true;
                case PAY_EVENT_PAY_REQUEST_STARTED:
                    updateByStartPayRequestEvent(event, freezeEvent);
                    return true;
                case PAY_EVENT_FAILED:
                    updateByPayFailedEvent(event, freezeEvent);
                    return true;
                case PAY_EVENT_SUCCESS:
                    updateByPaySuccessEvent(event, freezeEvent);
                    return true;
            }

            Log.e(TAG, "PayResultState: event is not pay_event, ignore ui update");
            return false;
        }

        /**
         * Converts the failure into a button-less dialog titled with the payload title or the
         * generic failure text, with the voice prompt as sub-message and a 5-second auto exit.
         * With no buttons, the end of the countdown finishes the screen without sending a confirm
         * or cancel.
         */
        private void updateByPayFailedEvent(GlassUIUpdateEvent event, boolean freezeEvent) {
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            PayUIUpdateEvent payInfo = null;
            if (event.getData() != null) {
                payInfo = JSON.parseObject(event.getData(), PayUIUpdateEvent.class);
            }
            if (payInfo == null || payInfo.getTitleString().isEmpty()) {
                builder.message(getString(com.alipay.android.glasspay.R.string.pay_fail));
            } else {
                builder.message(payInfo.getTitleString());
            }
            if (!(payInfo == null || payInfo.getVoiceInputPromptString().isEmpty())) {
                builder.subMessage(payInfo.getVoiceInputPromptString());
            }
            builder.autoExitTimeInSeconds(5);
            GlassUIUpdateEvent fakeEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, fakeEvent);
        }

        private void updateByPaySuccessEvent(GlassUIUpdateEvent event, boolean freezeEvent) {
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    if (binding.payResultViewGroup.getVisibility() != View.VISIBLE) {
                        if (freezeEvent) {
                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(333).onStart(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                                        }
                                    }
                            ).playOn(binding.payResultViewGroup);
                        } else {
                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mBindingPair.checkIsLeft(binding)) {
                        binding.payResultPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_PAY_SUCCESS_L));
                    } else {
                        binding.payResultPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_PAY_SUCCESS_R));
                    }
                    binding.payResultPagView.setRepeatCount(1);
                    binding.payResultPagView.play();
                    PayUIUpdateEvent payInfo = null;
                    if (event.getData() != null) {
                        payInfo = JSON.parseObject(event.getData(), PayUIUpdateEvent.class);
                    }
                    // A missing payload or empty amount blanks the amount text.
                    if (payInfo == null || payInfo.getAmount().isEmpty()) {
                        binding.payResultCenterAmountText.setText("");
                    } else {
                        // Example: currency type "$" and amount "12.50" show as "$ 12.50". The
                        // font is read from assets on every call.
                        String amountString = payInfo.getCurrencyType() + " " + payInfo.getAmount();
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "AlibabaSans102Ver2-Md" + ".ttf");
                        binding.payResultCenterAmountText.setTypeface(typeface);
                        binding.payResultCenterAmountText.setText(amountString);
                    }
                    if (GlassSDKImpl.sIsDemoMode) {
                        binding.payResultDemoNoticeView.setVisibility(View.VISIBLE);
                        binding.payResultDemoNoticeText.setVisibility(View.VISIBLE);
                        binding.payResultDemoNoticeText.setText(com.alipay.android.glasspay.R.string.demo_notice);
                    }
                    binding.payResultCenterNoticeText.setText(getString(com.alipay.android.glasspay.R.string.pay_success));
                    return null;
                }
            });

            // Success ends with a 5-second countdown to finish.
            startAutoExitTimer(5);
        }

        /**
         * Paying screen: loops the paying animation with the amount and starts no countdown, so it
         * stays until the next pay event.
         */
        private void updateByStartPayRequestEvent(GlassUIUpdateEvent event, boolean freezeEvent) {
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    if (binding.payResultViewGroup.getVisibility() != View.VISIBLE) {
                        if (freezeEvent) {
                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(333).onStart(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                                        }
                                    }
                            ).playOn(binding.payResultViewGroup);
                        } else {
                            binding.payResultViewGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mBindingPair.checkIsLeft(binding)) {
                        binding.payResultPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_PAYING_L));
                    } else {
                        binding.payResultPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_PAYING_R));
                    }
                    binding.payResultPagView.setRepeatCount(-1);
                    binding.payResultPagView.play();
                    PayUIUpdateEvent payInfo = null;
                    if (event.getData() != null) {
                        payInfo = JSON.parseObject(event.getData(), PayUIUpdateEvent.class);
                    }
                    if (payInfo == null || payInfo.getAmount().isEmpty()) {
                        binding.payResultCenterAmountText.setText("");
                    } else {
                        String amountString = payInfo.getCurrencyType() + " " + payInfo.getAmount();
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "AlibabaSans102Ver2-Md" + ".ttf");
                        binding.payResultCenterAmountText.setTypeface(typeface);
                        binding.payResultCenterAmountText.setText(amountString);
                    }
                    if (GlassSDKImpl.sIsDemoMode) {
                        binding.payResultDemoNoticeView.setVisibility(View.VISIBLE);
                        binding.payResultDemoNoticeText.setVisibility(View.VISIBLE);
                        binding.payResultDemoNoticeText.setText(com.alipay.android.glasspay.R.string.demo_notice);
                    }
                    binding.payResultCenterNoticeText.setText(getString(com.alipay.android.glasspay.R.string.pay_requesting));
                    return null;
                }
            });
        }

        /**
         * Both enter and later events pass freezeEvent true, so entering while the group is hidden
         * plays the zoom-in.
         */
        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            updateByEvent(enterEvent, true);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent event) {
            super.onEvent(event);
            return updateByEvent(event, true);
        }

        @Override
        void onLeave() {
            // Removes the countdown so a hidden result screen cannot finish the activity, then
            // stops the animation and hides the group.
            super.onLeave();
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.payResultPagView.stop();
                    binding.payResultViewGroup.setVisibility(View.INVISIBLE);
                    return null;
                }
            });
        }
    }

    /**
     * Draws a centered error dialog from GlassUIDialogParams: a looping animation when it counts
     * down to exit, a static image otherwise, optional message lines, a combined button hint and a
     * bottom tip. The click and double-click handlers read its token and button flags.
     */
    protected class DialogState extends UIState {
        public static final String NAME = "Dialog";
        private Runnable mAutoExitRunnable;
        /**
         * Last parsed params; isAutoFinishing reads them.
         */
        private GlassUIDialogParams dialogParams;
        /**
         * Token from the params, passed back with confirm and cancel reports.
         */
        private String dialogToken;
        /**
         * Derived from non-empty button texts; they decide what click, double-click and the end of
         * the countdown do.
         */
        private boolean hasCancelButton;
        private boolean hasConfirmButton;

        public DialogState() {
            super(NAME);
        }

        /**
         * Counts down from the params' auto exit seconds; each tick shows the remaining seconds,
         * joined after the tip message with a full-width comma when there is one. At zero it
         * cancels if there is a cancel button, else confirms if there is a confirm button, and
         * then calls finish() in every case.
         */
        private void startAutoExitTimer(GlassUIDialogParams dialogParams) {
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }

            mAutoExitRunnable = new Runnable() {
                int remainingTime = dialogParams.getAutoExitTimeInSeconds();

                @Override
                public void run() {
                    if (remainingTime > 0) {
                        mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                            @Override
                            public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                                if (binding.bottomDialogView.getVisibility() != View.VISIBLE) {
                                    binding.bottomDialogView.setVisibility(View.VISIBLE);
                                }
                                if (dialogParams.getTipMessage() != null) {
                                    binding.bottomDialogText.setText(dialogParams.getTipMessage() + "，" + String.format(getString(com.alipay.android.glasspay.R.string.error_auto_exit_time_format), remainingTime));
                                } else {
                                    binding.bottomDialogText.setText(String.format(getString(com.alipay.android.glasspay.R.string.error_auto_exit_time_format), remainingTime));
                                }

                                return null;
                            }
                        });
                        remainingTime--;
                        mUIHandler.postDelayed(this, 1000);
                    } else {
                        if (hasCancelButton) {
                            checkAndSendDialogCancelledEvent();
                        } else if (hasConfirmButton) {
                            checkAndSendDialogConfirmedEvent();

                        }
                        finish();
                    }
                }
            };
            mUIHandler.post(mAutoExitRunnable);
        }


        /**
         * Ignores null, non-dialog and empty-payload events; a payload that fails to parse is
         * logged and ignored, leaving the previous dialog's fields as they were.
         */
        private void updateByEvent(GlassUIUpdateEvent enterEvent, boolean freezeEvent) {
            if (enterEvent == null) {
                Log.e(TAG, "DialogState: enterEvent is null, ignore ui update");
                return;
            }
            if (enterEvent.getType() != GlassUIUpdateEvent.Type.SHOW_DIALOG) {
                Log.e(TAG, "DialogState: enterEvent type is not SHOW_DIALOG, ignore ui update");
                return;
            }
            String data = enterEvent.getData();
            if (TextUtils.isEmpty(data)) {
                Log.e(TAG, "DialogState: data is empty, ignore ui update");
                return;
            }
            GlassUIDialogParams params = null;
            try { // 使用自定义的反序列化器解析对话框参数
                // A fresh ParserConfig per call registers the dialog params' own deserializer, so
                // fastjson's global config is left unchanged.
                ParserConfig parserConfig = new ParserConfig();
                parserConfig.putDeserializer(GlassUIDialogParams.class, new GlassUIDialogParams.GlassUIDialogParamsDeserializer());
                params = JSON.parseObject(data, GlassUIDialogParams.class, parserConfig);
            } catch (Exception e) {
                Log.e(TAG, "DialogState: parse data error", e);
            }
            if (params == null) {
                Log.e(TAG, "DialogState: params is null, ignore ui update");
                return;
            }
            // Params and token are stored before drawing, so the click handlers and
            // isAutoFinishing see the new dialog.
            this.dialogParams = params;
            dialogToken = params.getToken();
            GlassUIDialogParams finalParams = params;

            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    // Countdown dialogs hide the background and loop the per-eye error animation;
                    // other dialogs stop that animation and show a static per-eye error image.
                    if (finalParams.getAutoExitTimeInSeconds() > 0) {
                        binding.dialogBackground.setVisibility(View.INVISIBLE);
                        binding.centerDialogStaticImage.setVisibility(View.GONE);
                        if (mBindingPair.checkIsLeft(binding)) {
                            binding.centerDialogPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_GENERAL_ERROR_L));
                        } else {
                            binding.centerDialogPagView.setComposition((PAGComposition) sPagFileCache.get(PAG_FILE_KEY_GENERAL_ERROR_R));
                        }
                        binding.centerDialogPagView.setVisibility(View.VISIBLE);
                        binding.centerDialogPagView.setRepeatCount(-1);
                        binding.centerDialogPagView.play();
                    } else {
                        binding.centerDialogPagView.setVisibility(View.GONE);
                        binding.centerDialogPagView.stop();
                        if (mBindingPair.checkIsLeft(binding)) {
                            binding.centerDialogStaticImage.setImageResource(com.alipay.android.glasspay.R.drawable.general_error_l_static);
                        } else {
                            binding.centerDialogStaticImage.setImageResource(com.alipay.android.glasspay.R.drawable.general_error_r_static);
                        }
                        binding.centerDialogStaticImage.setVisibility(View.VISIBLE);

                    }
                    if (TextUtils.isEmpty(finalParams.getMessage())) {
                        binding.centerDialogMessageText.setVisibility(View.GONE);
                    } else {
                        binding.centerDialogMessageText.setVisibility(View.VISIBLE);
                        binding.centerDialogMessageText.setText(finalParams.getMessage());
                    }
                    if (TextUtils.isEmpty(finalParams.getSubMessage())) {
                        binding.centerDialogSubmessageText.setVisibility(View.GONE);
                    } else {
                        binding.centerDialogSubmessageText.setVisibility(View.VISIBLE);
                        binding.centerDialogSubmessageText.setText(finalParams.getSubMessage());
                    }
                    // Button flags follow the texts. Example: confirm "Click to confirm" with
                    // cancel "Double-click to cancel" sets both flags and shows one hint line
                    // "Click to confirm | Double-click to cancel".
                    hasConfirmButton = !TextUtils.isEmpty(finalParams.getConfirmButtonText());
                    hasCancelButton = !TextUtils.isEmpty(finalParams.getCancelButtonText());
                    if (TextUtils.isEmpty(finalParams.getCancelButtonText()) && TextUtils.isEmpty(finalParams.getConfirmButtonText())) {
                        binding.centerDialogButtonGroup.setVisibility(View.INVISIBLE);
                        binding.centerDialogTextRectBackground.setVisibility(View.INVISIBLE);
                    } else {
                        binding.centerDialogButtonGroup.setVisibility(View.VISIBLE);
                        binding.centerDialogTextRectBackground.setVisibility(View.VISIBLE);
                        String confirmButtonText = finalParams.getConfirmButtonText();
                        String cancelButtonText = finalParams.getCancelButtonText();
                        if (!TextUtils.isEmpty(confirmButtonText) && !TextUtils.isEmpty(cancelButtonText)) {
                            binding.centerDialogButton.setText(confirmButtonText + " | " + cancelButtonText);
                        } else if (!TextUtils.isEmpty(confirmButtonText)) {
                            binding.centerDialogButton.setText(confirmButtonText);
                        } else if (!TextUtils.isEmpty(cancelButtonText)) {
                            binding.centerDialogButton.setText(cancelButtonText);
                        }
                    }
                    // A countdown takes over the bottom text; otherwise it shows the tip or is
                    // hidden. Each startAutoExitTimer call first removes the runnable posted by
                    // the call before it, so this call per eye and the one after the update leave
                    // one countdown pending.
                    if (finalParams.getAutoExitTimeInSeconds() > 0) {
                        startAutoExitTimer(finalParams);
                    } else if (!TextUtils.isEmpty(finalParams.getTipMessage())) {
                        binding.bottomDialogView.setVisibility(View.VISIBLE);
                        binding.bottomDialogText.setText(finalParams.getTipMessage());
                    } else {
                        binding.bottomDialogView.setVisibility(View.INVISIBLE);
                    }
                    // The demo notice uses the result screen's notice views.
                    if (GlassSDKImpl.sIsDemoMode) {
                        binding.payResultDemoNoticeView.setVisibility(View.VISIBLE);
                        binding.payResultDemoNoticeText.setVisibility(View.VISIBLE);
                        binding.payResultDemoNoticeText.setText(com.alipay.android.glasspay.R.string.demo_notice);
                    }
                    return null;
                }
            });

            // Without a countdown, any pending one from a previous dialog is removed and
            // forgotten, so it cannot finish this dialog.
            if (params.getAutoExitTimeInSeconds() > 0) {
                startAutoExitTimer(params);
            } else {
                // remove auto exit runnable
                if (mAutoExitRunnable != null) {
                    mUIHandler.removeCallbacks(mAutoExitRunnable);
                    mAutoExitRunnable = null;
                }
            }
        }

        public String getDialogToken() {
            return dialogToken;
        }

        /**
         * Shows the dialog group first; the event is then parsed and drawn.
         */
        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.dialogViewGroup.setVisibility(View.VISIBLE);
                    return null;
                }
            });
            updateByEvent(enterEvent, true);
        }

        @Override
        void onLeave() {
            // Removes the countdown and hides the dialog parts; the token and button flags keep
            // their values until the next dialog is parsed.
            super.onLeave();
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }

            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.dialogViewGroup.setVisibility(View.INVISIBLE);
                    binding.centerDialogPagView.stop();
                    binding.centerDialogButtonGroup.setVisibility(View.INVISIBLE);
                    binding.bottomDialogView.setVisibility(View.INVISIBLE);
                    return null;
                }
            });

        }
    }

    /**
     * Shows the scanning frame with a moving scan line. Start, success, error and title events are
     * handled in place; a scan failure opens an error dialog, and other events return false so
     * handleNewIntent routes them, for example pay events to PayAmountState.
     */
    protected class ScanningCodeState extends UIState {
        public static final String NAME = "ScanningCode";
        /**
         * Pending error-toast runnable, removed when a new error arrives or the state is left.
         */
        private Runnable mAutoExitRunnable;

        public ScanningCodeState() {
            super(NAME);
        }

        /**
         * Takes Object, so the instanceof test rejects null and any non-event value.
         */
        private boolean updateScanUIByEvent(Object enterEvent) {

            if (!(enterEvent instanceof GlassUIUpdateEvent)) {
                Log.e(TAG, "ScanningCodeState: event is not GlassUIScanEvent, ignore ui update");
                return false;
            }
            GlassUIUpdateEvent uiScanEvent = (GlassUIUpdateEvent) enterEvent;
            if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_START) {
                // The full-screen PAG view is hidden while scanning.
                mGlobalLRPagView.setVisibility(View.INVISIBLE);
                mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                    @Override
                    public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                        setTopIconAndText(binding,
                                com.alipay.android.glasspay.R.drawable.alipay_icon,
                                com.alipay.android.glasspay.R.string.scan_alipay_notice);

                        // Create fade-in animation
                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.topNoticeView, "alpha", 0f, 1f);
                        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(binding.topNoticeView, "scaleX", 0.95f, 1f);
                        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(binding.topNoticeView, "scaleY", 0.95f, 1f);


                        // Create animation set
                        AnimatorSet animatorSet = new AnimatorSet();
                        // The notice fades in and grows from 95% to full size over 500 ms after a
                        // 500 ms delay; onEnter made it INVISIBLE, and the end listener sets it
                        // VISIBLE.
                        animatorSet.setInterpolator(new EasingInterpolator(Ease.SINE_IN_OUT));
                        animatorSet.setDuration(500);
                        animatorSet.setStartDelay(500);
                        animatorSet.playTogether(fadeIn, scaleInX, scaleInY);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animation) {
                                binding.topNoticeView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animation) {

                            }
                        });

                        // Start animation
                        animatorSet.start();
                        // This block runs once per eye while frameCallback is a single activity
                        // field; removing the previous callback here leaves only the last one,
                        // which moves the scan line on both eyes by itself.
                        if (frameCallback != null) {
                            Choreographer.getInstance().removeFrameCallback(frameCallback);
                        }
                        frameCallback = new Choreographer.FrameCallback() {
                            private long lastFrameTimeNanos = 0L;
                            private final long frameIntervalNanos = 1_000_000_000L / 24; // 24 FPS in nanoseconds
                            private float progress = 0.0f;
                            private final float totalDuration = 1800.0f;


                            @Override
                            public void doFrame(long frameTimeNanos) {
                                // Throttle: the interval is 1e9/24, about 41,666,666 ns. Frames
                                // closer than that to the last processed one only repost; with
                                // 16.7 ms vsyncs, the frames at 16.7 and 33.3 ms after a processed
                                // one are skipped and the one at 50 ms is processed.
                                if (lastFrameTimeNanos != 0L && (frameTimeNanos - lastFrameTimeNanos) < frameIntervalNanos) {
                                    Choreographer.getInstance().postFrameCallback(this);
                                    return;
                                }
                                lastFrameTimeNanos = frameTimeNanos;
                                // Increase progress each frame by one frame interval (in ms) of totalDuration
                                progress += 0.023148147f;

                                // Each processed frame adds about 41.67/1800, roughly 0.02315, so
                                // progress passes 1 on the 44th step (44 × 0.02315 ≈ 1.019) and
                                // wraps to 0: one sweep per 44 processed frames.
                                if (progress > 1.0f) {
                                    progress = 0.0f;  // Restart the animation
                                }

                                // LinearInterpolator returns its input unchanged, so translationY
                                // is linear in progress.
                                float interpolatedProgress = new LinearInterpolator().getInterpolation(progress);

                                // Update translationY based on interpolatedProgress
                                float translationY = -20 + 450 * interpolatedProgress;
                                // With progress in [0, 1], translationY goes from -20 to 430 px
                                // (-20 + 450). At progress 0.5 it is 205 px.
                                // One callback moves the scan line on both bindings.
                                mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                                    @Override
                                    public Unit invoke(LayoutRayNeoUiFragmentBinding pairBinding) {
                                        pairBinding.scanLine.setTranslationY(translationY);
                                        return null;
                                    }
                                });

                                // Continue next frame
                                Choreographer.getInstance().postFrameCallback(this);
                            }
                        };
                        // Starts the loop; it reposts itself each frame until removed on scan
                        // success or when the state is left.
                        Choreographer.getInstance().postFrameCallback(frameCallback);
                        Log.d(TAG, "ScanningCodeState: isDemoMode" + GlassSDKImpl.sIsDemoMode);
                        if (GlassSDKImpl.sIsDemoMode) {
                            binding.demoNoticeView.setVisibility(View.VISIBLE);
                            binding.demoNoticeText.setVisibility(View.VISIBLE);
                            binding.demoNoticeText.setText(com.alipay.android.glasspay.R.string.demo_notice);
                        }
                        binding.bottomNoticeText.setVisibility(View.VISIBLE);
                        binding.bottomNoticeText.setText(com.alipay.android.glasspay.R.string.scan_distance_notice);
                        return null;
                    }
                });
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_SUCCESS) {
                // Scan success freezes event handling for 500 ms, so the next state's event waits
                // while the 200 ms success-dot zoom plays; the scan line stops here.
                freezeUIEventForTimeMs(500);
                if (frameCallback != null) {
                    Choreographer.getInstance().removeFrameCallback(frameCallback);
                    frameCallback = null;
                }
                mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                    @Override
                    public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                binding.scanSuccessDot.setVisibility(View.VISIBLE);
                            }
                        };
                        // The dot is made visible on end and on cancel, so it stays shown even if
                        // the zoom is interrupted.
                        YoYo.with(Techniques.ZoomIn).duration(200).onEnd(callback).onCancel(callback).playOn(binding.scanSuccessDot);
                        return null;
                    }
                });
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_FAILED) {
                // A scan failure becomes a dialog with only a message and no button texts, so
                // click and double-click have no effect on it.
                GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
                builder.message(getString(com.alipay.android.glasspay.R.string.scan_failed));
                GlassUIUpdateEvent fakeEvent = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
                changeUIToState(DialogState.NAME, fakeEvent);
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_ERROR) {
                // Error toast: for 5 ticks one second apart the top notice shows the toast icon
                // and the payload title, blank when missing or empty, then the normal scan icon
                // and text are restored. The state itself does not change.
                Log.d(TAG, "Show Error Toast Called ");
                if (mAutoExitRunnable != null) {
                    mUIHandler.removeCallbacks(mAutoExitRunnable);
                }

                mAutoExitRunnable = new Runnable() {
                    int remainingTime = 5;

                    @Override
                    public void run() {
                        if (remainingTime > 0) {
                            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                                @Override
                                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                                    binding.topNoticeImage.setImageResource(com.alipay.android.glasspay.R.drawable.toast_icon);
                                    ScanUIUpdateEvent scanInfo = null;
                                    if (uiScanEvent.getData() != null) {
                                        // The payload is parsed again on every tick.
                                        scanInfo = JSON.parseObject(uiScanEvent.getData(), ScanUIUpdateEvent.class);
                                    }
                                    if (scanInfo == null || scanInfo.getTitleString().isEmpty()) {
                                        binding.topNoticeText.setText("");
                                    } else {
                                        binding.topNoticeText.setText(scanInfo.getTitleString());
                                    }
                                    return null;
                                }
                            });
                            remainingTime--;
                            mUIHandler.postDelayed(this, 1000);
                        } else {
                            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                                @Override
                                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                                    binding.topNoticeImage.setImageResource(com.alipay.android.glasspay.R.drawable.alipay_icon);
                                    binding.topNoticeText.setText(getString(com.alipay.android.glasspay.R.string.scan_alipay_notice));
                                    return null;
                                }
                            });
                        }
                    }
                };
                mUIHandler.post(mAutoExitRunnable);
                return true;
            } else if (uiScanEvent.getType() == GlassUIUpdateEvent.Type.SCAN_EVENT_CHANGE_TITLE) {
                // Replaces only the top notice text, blank when the payload lacks a title.
                mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                    @Override
                    public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                        ScanUIUpdateEvent scanInfo = null;
                        if (uiScanEvent.getData() != null) {
                            scanInfo = JSON.parseObject(uiScanEvent.getData(), ScanUIUpdateEvent.class);
                        }
                        if (scanInfo == null || scanInfo.getTitleString().isEmpty()) {
                            binding.topNoticeText.setText("");
                        } else {
                            binding.topNoticeText.setText(scanInfo.getTitleString());
                        }
                        return null;
                    }
                });
                return true;
            }
            // Unmatched types return false and fall through to handleNewIntent's routing.
            return false;
        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            // The top notice starts hidden so the scan start animation can reveal it.
            super.onEnter(enterEvent);
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.scanningViewGroup.setVisibility(View.VISIBLE);
                    binding.topNoticeView.setVisibility(View.INVISIBLE);
                    return null;
                }
            });
            updateScanUIByEvent(enterEvent);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent event) {
            super.onEvent(event);
            return updateScanUIByEvent(event);
        }

        @Override
        void onLeave() {
            // Leaving removes the error toast, calls
            // GlassesTransparentActivity.quitTransparentScanUI for this activity, stops the scan
            // line, then hides the scanning and error views.
            super.onLeave();
            if (mAutoExitRunnable != null) {
                mUIHandler.removeCallbacks(mAutoExitRunnable);
            }
            GlassesTransparentActivity.quitTransparentScanUI(RayNeoGlassActivity.this);
            if (frameCallback != null) {
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                frameCallback = null;
            }
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                        @Override
                        public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                            binding.scanningViewGroup.setVisibility(View.INVISIBLE);
                            binding.errorViewGroup.setVisibility(View.GONE);
                            binding.topErrorView.setVisibility(View.GONE);
                            binding.topErrorText.setVisibility(View.GONE);
                            return null;
                        }
                    });
                    return null;
                }
            });
        }
    }

    /**
     * Shows the voice binding prompt. Start redraws in place; failure and exit open dialogs;
     * success moves to PayResultState, which shows the bind success screen and counts down to
     * exit.
     */
    protected class BindState extends UIState {
        public static final String NAME = "Bind";

        public BindState() {
            super(NAME);
        }

        private boolean updateBindUIByEvent(GlassUIUpdateEvent enterEvent, boolean freezeEvent) {
            // The parameter is already typed, so only null fails this test.
            if (!(enterEvent instanceof GlassUIUpdateEvent)) {
                Log.e(TAG, "PayAmountState: event is not GlassUIPayEvent, ignore ui update");
                return false;
            }
            switch (enterEvent.getType()) {
                case BIND_EVENT_START:
                    updateByBindStartEvent(enterEvent, freezeEvent);
                    return true;
                case BIND_EVENT_FAILED:
                    updateByBindFailedEvent(enterEvent, freezeEvent);
                    return true;
                case BIND_EVENT_SUCCESS:
                    updateByBindSuccessEvent(enterEvent, freezeEvent);
                    return true;
                case BIND_EVENT_EXIT:
                    updateByBindExitEvent(enterEvent, freezeEvent);
                    return true;
            }

            Log.e(TAG, "BindState: event is not bind_event, ignore ui update");
            return false;
        }

        /**
         * Same quit dialog as a user double-click, but sIsBindExit is not set here, so cancelling
         * it reports the cancel and finishes rather than returning to the bind screen.
         */
        private void updateByBindExitEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.message(getString(com.alipay.android.glasspay.R.string.bind_voice_quit));
            builder.subMessage(getString(com.alipay.android.glasspay.R.string.bind_voice_quit_tip));
            builder.confirmButtonText(getString(com.alipay.android.glasspay.R.string.click_confirm));
            builder.cancelButtonText(getString(com.alipay.android.glasspay.R.string.double_click_cancel));
            GlassUIUpdateEvent event = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, event);
        }

        /**
         * Only a cancel button is set: a double-click reports the cancel and finishes unless a
         * bind exit is pending, and a click does nothing.
         */
        private void updateByBindFailedEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            GlassUIDialogParams.Builder builder = new GlassUIDialogParams.Builder();
            builder.message(getString(com.alipay.android.glasspay.R.string.bind_voice_failed));
            builder.subMessage(getString(com.alipay.android.glasspay.R.string.bind_voice_failed_tip));
            builder.cancelButtonText(getString(com.alipay.android.glasspay.R.string.double_click_exit));
            GlassUIUpdateEvent event = new GlassUIUpdateEvent(GlassUIUpdateEvent.Type.SHOW_DIALOG, JSON.toJSONString(builder.build()));
            changeUIToState(DialogState.NAME, event);
        }

        /**
         * Makes the group visible if needed and sets both notice texts; the event's data is not
         * read.
         */
        private void updateByBindStartEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    if (binding.bindViewGroup.getVisibility() != View.VISIBLE) {
                        binding.bindViewGroup.setVisibility(View.VISIBLE);
                    }
                    binding.bindTopNoticeText.setText(getString(com.alipay.android.glasspay.R.string.bind_voice_alipay));
                    binding.bindBottomNoticeText.setText(getString(com.alipay.android.glasspay.R.string.bind_voice_alipay_tip));
                    return null;
                }
            });
        }

        private void updateByBindSuccessEvent(GlassUIUpdateEvent uiEvent, boolean freezeEvent) {
            changeUIToState(PayResultState.NAME, uiEvent);

        }

        @Override
        void onEnter(GlassUIUpdateEvent enterEvent) {
            super.onEnter(enterEvent);
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.bindViewGroup.setVisibility(View.VISIBLE);
                    return null;
                }
            });
            // Enter and later events both pass freezeEvent true.
            updateBindUIByEvent(enterEvent, true);
        }

        @Override
        boolean onEvent(GlassUIUpdateEvent event) {
            super.onEvent(event);
            return updateBindUIByEvent(event, true);
        }

        @Override
        void onLeave() {
            super.onLeave();
            mBindingPair.updateView(new Function1<LayoutRayNeoUiFragmentBinding, Unit>() {
                @Override
                public Unit invoke(LayoutRayNeoUiFragmentBinding binding) {
                    binding.bindViewGroup.setVisibility(View.INVISIBLE);
                    binding.bindVoiceWavePagView.stop();
                    return null;
                }
            });
        }
    }


    /**
     * Base for every screen state. Subclasses call super first so lastEnterEvent is recorded and
     * each step is logged; the default onEvent returns false, meaning the event was not consumed.
     */
    protected class UIState {
        private final String name;
        /**
         * Event of the most recent onEnter, replayed by onStart after onStop left the state.
         */
        private GlassUIUpdateEvent lastEnterEvent;

        public UIState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        void onEnter(GlassUIUpdateEvent enterEvent) {
            Log.d(TAG, "UIState " + name + " onEnter");
            lastEnterEvent = enterEvent;
        }

        void onLeave() {
            Log.d(TAG, "UIState " + name + " onLeave");
        }

        boolean onEvent(GlassUIUpdateEvent event) {
            Log.d(TAG, "UIState " + name + " onEvent");
            return false;
        }
    }
}
