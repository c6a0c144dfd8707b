/*
 * Routes one agent's intentions to display, speech and audio upload, and turns microphone frames
 * into recognition requests. exec splits a batch into intentions, tags each with a sequential
 * readable ID and dispatches it by type and content: commands start the photo or exit flow, text
 * is rendered and spoken, and messages are shown as notifications that expire on their own. The
 * isIntentionReady flag stays false while a reply plays. Meanwhile, text marked ttsJoin waits in a
 * bounded deque that the audio completion or error callbacks drain. Once isExiting is set, those
 * same callbacks release the SDK instead. Timestamp high-water marks drop messages older than one
 * already accepted. Every disable of audio upload schedules a re-enable after IDLE_TIMEOUT_MS.
 */
package com.pelrilia.glasses.smart.scene.lightsocial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.framework.ApplicationAgent;
import com.pelrilia.glasses.model.AGSAudioData;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.model.AGSIntentType;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.api.node.AgentNode;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.utils.StringUtils;
import com.pelrilia.glasses.smart.SmartErrorCode;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.adapter.DataParser;
import com.pelrilia.glasses.smart.scene.lightsocial.tools.AudioPlayManager;
import com.pelrilia.glasses.smart.scene.lightsocial.tools.ErrorCode;
import com.pelrilia.glasses.smart.ui.RenderWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class LightSocialNode extends AgentNode {
    private static final String TAG = "LightSocialNode";

    // Notification display duration in milliseconds (5 seconds)
    private static final long NOTIFICATION_DISPLAY_DURATION_MS = 5000;
    /**
     * Delay before reEnableUploadRunnable turns upload back on after a disable: 10 * 1000 = 10000
     * ms.
     */
    private static final long IDLE_TIMEOUT_MS = 10 * 1000;

    /**
     * Code handed to SmartInterface.releaseSDK. The exit command's "code" parameter overwrites it,
     * and exitApp resets it to Q9990.
     */
    private SmartErrorCode exitCode = SmartErrorCode.Q9990;

    /**
     * Delayed and UI work runs on the main looper through this handler: the upload re-enable, the
     * photo hold timer, the notification expiry poll and toasts.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held as one final instance so that removeCallbacks can find and cancel the pending
     * re-enable; a new lambda on each call would not match the posted one.
     */
    private final Runnable reEnableUploadRunnable = () -> setAudioStreamUploadEnabled(true);
    /**
     * Holds waiting text intentions, with a capacity of 10. putFirst and putLast block while it is
     * full, which is why pushStack inserts from a new thread.
     */
    private BlockingDeque<IntentionData> intentionStack = new LinkedBlockingDeque(10);

    /**
     * True while no reply audio or photo or exit flow is active. Text marked ttsJoin is queued
     * while this is false, and the audio callbacks set it back to true.
     */
    private AtomicBoolean isIntentionReady = new AtomicBoolean(true);
    /**
     * Highest qTimestamp accepted so far for commands and text. The photo, exit and text paths
     * share it, so a newer one of any kind makes older ones of every kind stale.
     */
    private final AtomicLong latestTimestamp = new AtomicLong(0);
    /**
     * Separate high-water mark for notifications, so notification timestamps never reject commands
     * or text and the reverse.
     */
    private final AtomicLong latestNotificationTimestamp = new AtomicLong(0);
    /**
     * Absolute wall-clock time in ms at which the current notification should clear. Each new
     * notification moves it forward, which lengthens the display without starting a second poll.
     */
    private final AtomicLong notificationExpireTime = new AtomicLong(0);
    /**
     * Set while a scheduleNotificationExit poll is running, so that a burst of notifications
     * shares one poll.
     */
    private final AtomicBoolean notificationExitScheduled = new AtomicBoolean(false);
    /**
     * Checked by processAudioData on every frame; false drops the frame.
     */
    private final AtomicBoolean audioStreamUploadEnabled = new AtomicBoolean(true);
    /**
     * Set by the exit command and by exitApp; no code shown here clears it. While it is set, audio
     * completion or error releases the SDK.
     */
    private final AtomicBoolean isExiting = new AtomicBoolean(false);
    /**
     * A plain long used only to limit the audio log in processAudioData to about one line per
     * second.
     */
    private long lastAudioLogTime = 0;
    /**
     * Starts at 0 and is incremented before use, so the first ID is INTENT-1.
     */
    private final AtomicInteger readableIdCounter = new AtomicInteger(0);
    /**
     * Sent as "roundId" with every audio frame. It is replaced with a new UUID each time upload is
     * enabled, so frames after a pause belong to a new round.
     */
    private final AtomicReference<String> audioRoundID = new AtomicReference<>(UUID.randomUUID().toString());

    private AudioPlayManager audioPlayManager;
    private AudioPlayManager.AudioCallback audioCallback;

    private Context context;
    private RenderWrapper renderWrapper;

    @Override
    public String getAgentId() {
        // Also copied into the agentId of the take_photo intention built by the photo flow.
        return "light_social";
    }

    @Override
    public Boolean exec(IntentionData intentionData) {
        if ("gPass_business".equals(intentionData.type)) {
            List<IntentionData> intentions = DataParser.AHA2Intention(intentionData);
            if (intentions == null || intentions.isEmpty()) {
                return true;
            }
            Log.d(TAG, "exec() parsed " + intentions.size() + " intentions from gPass_business");
            for (IntentionData intention : intentions) {
                addReadableIdToIntention(intention);
            }
            return processIntentions(intentions);
        } else {
            Log.d(TAG, "exec() processing single intention directly");
            addReadableIdToIntention(intentionData);
            return processIntentions(new ArrayList<>(Collections.singletonList(intentionData)));
        }
    }

    /**
     * Captures the application context and the RenderWrapper singleton before registering audio
     * callbacks, because the callbacks and render calls use both.
     */
    public LightSocialNode() {
        this.context = ApplicationAgent.getInstance().getApplicationContext();
        this.renderWrapper = RenderWrapper.getInstance(context);
        initAudio();
    }

    /**
     * Add readable ID to intention's extParams
     * Format: INTENT-1, INTENT-2, etc.
     * @param intention The intention to add ID to
     * @return The generated readable ID
     */
    private String addReadableIdToIntention(IntentionData intention) {
        // The counter moves even if the JSON step below fails, so readable IDs can skip numbers.
        String readableId = "INTENT-" + readableIdCounter.incrementAndGet();
        try {
            JSONObject extObj;
            // Existing extParams keys are kept by parsing and rewriting the object, with
            // readableId added. If parsing or writing throws, the catch returns msgId and leaves
            // extParams unchanged.
            if (!StringUtils.isEmpty(intention.extParams)) {
                extObj = JSON.parseObject(intention.extParams);
            } else {
                extObj = new JSONObject();
            }
            extObj.put("readableId", readableId);
            intention.extParams = extObj.toJSONString();
            Log.d(TAG, "Added readableId: " + readableId + " to intention with msgId: " + intention.msgId);
        } catch (Exception e) {
            Log.e(TAG, "Error adding readableId to intention", e);
            // If error, fallback to msgId
            return intention.msgId;
        }
        return readableId;
    }

    private Boolean processIntentions(List<IntentionData> list) {
        for (IntentionData intentionData: list) {
            String readableId = getReadableId(intentionData);
            // Entries with no type are skipped before the toast, so they are never shown.
            if (intentionData == null || StringUtils.isEmpty(intentionData.type)) {
                Log.w(TAG, "[" + readableId + "] Skipping null or empty type intention");
                continue;
            }
            // Shown for every intention with a type, before the null-content check below, so a
            // null-content intention still produces a toast.
            showToast(intentionData);
            String intentionType = intentionData.type;
            String intentionContent = intentionData.content;
            if (intentionType == null || intentionContent == null) continue;

            Log.d(TAG, "[" + readableId + "] Processing intention: type=" + intentionType + ", content=" + intentionContent);

            // Only the COMMAND contents "open_wufu" and "exit_app" trigger actions; any other
            // command content is only logged.
            if (IntentionData.Type.COMMAND.getName().equals(intentionType)) {
                if ("open_wufu".equals(intentionContent)) {
                    Log.d(TAG, "[" + readableId + "] Executing command: open wufu");
                    processIntentionPhoto(intentionData);
                } else if ("exit_app".equals(intentionContent)) {
                    Log.d(TAG, "[" + readableId + "] Executing command: exit app");
                    processIntentionExitEarly(intentionData);
                } else {
                    Log.d(TAG, "[" + readableId + "] Unrecognized command: " + intentionContent);
                }
            } else if (IntentionData.Type.TEXT.getName().equals(intentionType)) {
                // Empty text is skipped without rendering or speech, and readiness is left as it
                // is.
                if (intentionContent.isEmpty()) {
                    continue;
                }
                Log.d(TAG, "[" + readableId + "] Executing text: " + intentionContent);
                processIntentionText(intentionData, false);
            } else if (IntentionData.Type.MSG.getName().equals(intentionType)) {
                Log.d(TAG, "[" + readableId + "] Executing notification: " + intentionContent);
                processIntentionNotification(intentionData);
            } else {
                Log.e(TAG, "[" + readableId + "] Unsupported intention data type: " + intentionType);
            }
        }
        return true;
    }

    /**
     * front is true when consumeIntentionStack re-queues a text that still cannot play, so it
     * keeps its place at the head; new text is appended. The insert and the follow-up drain run on
     * a new thread because a full deque blocks.
     */
    private void pushStack(IntentionData cmd, boolean front) {
        String readableId = getReadableId(cmd);
        Log.d(TAG, "[" + readableId + "] pushStack() called for intention: type=" + cmd.type + ", content=" + cmd.content +
              ", currentStack size=" + intentionStack.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (front) {
                        intentionStack.putFirst(cmd);
                    } else {
                        intentionStack.putLast(cmd);
                    }
                    Log.d(TAG, "[" + readableId + "] pushStack() completed, new stack size=" + intentionStack.size());
                    // Readiness may have returned between the caller's check and this insert, so
                    // the deque is drained here; otherwise the text could wait for a callback that
                    // has already fired.
                    if (isIntentionReady.get()) {
                        consumeIntentionStack();
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "[" + readableId + "] pushStack error ", e);
                }
            }
        }).start();
    }

    private void consumeIntentionStack() {
        Log.d(TAG, "consumeIntentionStack() called, current stack size: " + intentionStack.size());
        // Returns early on an empty deque. Otherwise the thread below could block forever in
        // takeFirst.
        if (intentionStack.size() <= 0) {
            Log.d(TAG, "consumeIntentionStack() - stack is empty, returning");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because takeFirst blocks until an element is
                    // present, for example after clearIntentionQueue empties the deque between the
                    // size check and this call.
                    IntentionData intentionData = intentionStack.takeFirst();
                    Log.d(TAG, "[" + getReadableId(intentionData) + "] consumeIntentionStack() - took intention from stack: type=" + intentionData.type + ", content=" + intentionData.content +
                          ", remaining stack size=" + intentionStack.size());
                    // fromStack is true, so if readiness is false again and the text is ttsJoin,
                    // pushStack puts it back at the head instead of the tail.
                    processIntentionText(intentionData, true);
                } catch (Throwable e) {
                    Log.e(TAG, "consumeIntentionStack error ", e);
                }
            }
        }).start();
    }

    /**
     * Get readable ID from intention extParams, fallback to msgId if not available
     * @param intention The intention to get ID from
     * @return Readable ID or msgId as fallback
     */
    private String getReadableId(IntentionData intention) {
        // Prefers the readableId written by addReadableIdToIntention; intentions that never got
        // one, such as the internally built take_photo request, log their msgId.
        String readableId = optStringFromJson(intention.extParams, "readableId", null);
        return readableId != null ? readableId : intention.msgId;
    }

    /**
     * 解析extParams中的参数
     * @param extParams extParams
     * @param key key
     * @param defaultValue defaultValue
     * @return String
     */
    public static String optStringFromJson(String extParams, String key, String defaultValue) {
        // Returns defaultValue for a null or blank input, an unparseable input, a missing key or
        // an empty value. Example: {"ttsType":""} with key "ttsType" and default "default" gives
        // "default".
        if (extParams == null || extParams.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            JSONObject json = JSON.parseObject(extParams);
            String value = json.getString(key);
            return (value != null && !value.isEmpty()) ? value : defaultValue;
        } catch (Throwable e) {
            Log.e(TAG, "parse extParams error: ", e);
            return defaultValue;
        }
    }

    /**
     * Exit flow: it checks the timestamp, stops text playback and upload, drops queued text and
     * records the exit code. It then releases at once if there is nothing to show or say, or else
     * shows and speaks first and leaves the release to the audio callback.
     */
    private void processIntentionExitEarly(IntentionData intentionData) {
        String readableId = getReadableId(intentionData);
        Log.d(TAG, "[" + readableId + "] processIntentionExitEarly() called with: type=" + intentionData.type + ", content=" + intentionData.content + ", isIntentionReady=" + isIntentionReady.get());

        if (!isValidTimestamp(intentionData.qTimestamp)) {
            Log.d(TAG, "[" + readableId + "] Skipping outdated intention with timestamp: " + intentionData.qTimestamp);
            return;
        }
        // Pending texts are discarded and upload is paused; upload resumes on its own after
        // IDLE_TIMEOUT_MS unless the SDK is released first.
        isIntentionReady.set(false);
        setAudioStreamUploadEnabled(false);
        // Clear intention queue
        clearIntentionQueue(readableId);
        // 退出码
        String code = optStringFromJson(intentionData.extParams, "code", "");
        Log.d(TAG, "[" + readableId + "] exit app code 1: " + code);
        exitCode = ErrorCode.convertToSmartErrorCode(code);
        Log.d(TAG, "[" + readableId + "] exit app code 2: " + exitCode.name());
        // ui
        String ui = optStringFromJson(intentionData.extParams, "uiRender", "");
        // tts
        String tts = optStringFromJson(intentionData.extParams, "ttsContent", "");
        // Must be set before playTTS below; otherwise a quick completion or error callback would
        // restore readiness instead of exiting.
        isExiting.set(true);
        if (ui.isEmpty() && tts.isEmpty()) {
            Log.d(TAG, "[" + readableId + "] exit app directly");
            // Neither "uiRender" nor "ttsContent" is present or non-empty, so no audio callback
            // will come and the release happens here.
            processIntentionExitLate();
        } else {
            Log.d(TAG, "[" + readableId + "] exit app ui: " + ui + ", tts: " + tts);
            // 播放ui
            renderWrapper.renderQAAction("alipay_icon", "", ui);
            // 播放tts
            audioPlayManager.setExtParams(intentionData.extParams).playTTS(tts);
            // 退出流程交给playTTS
        }
    }

    /**
     * The release path shared by the audio callbacks, the direct exit and exitApp. The pending
     * upload re-enable is cancelled first, so it cannot reopen upload after the SDK is released.
     */
    private void processIntentionExitLate() {
        Log.d(TAG, "exit app tts complete");
        mainHandler.removeCallbacks(reEnableUploadRunnable);
        SmartInterface.releaseSDK(exitCode);
    }

    private void processIntentionNotification(IntentionData intentionData) {
        String readableId = getReadableId(intentionData);
        Log.d(TAG, "[" + readableId + "] processIntentionsNotification() called with: type=" + intentionData.type + ", content=" + intentionData.content);

        // Uses the notification high-water mark, so an older notification is dropped without
        // touching command or text ordering.
        if (!isValidNotificationTimestamp(intentionData.qTimestamp)) {
            Log.d(TAG, "[" + readableId + "] Skipping outdated notification with timestamp: " + intentionData.qTimestamp);
            return;
        }

        try {
            // Parse the notification content as JSON object
            JSONObject notificationData = JSON.parseObject(intentionData.content);

            // Extract required fields for MSG_CHAT template
            String template = notificationData.getString("template");
            JSONObject data = notificationData.getJSONObject("data");

            if (template != null && data != null) {
                // Render the notification template
                renderWrapper.renderTemplateAction(template, "Chat_Bot_Template_MSG_Container", data);
                Log.d(TAG, "[" + readableId + "] Notification rendered successfully with template: " + template);

                // Set notification expire time to current time + NOTIFICATION_DISPLAY_DURATION_MS
                long expireTime = System.currentTimeMillis() + NOTIFICATION_DISPLAY_DURATION_MS;
                notificationExpireTime.set(expireTime);
                Log.d(TAG, "[" + readableId + "] Notification will expire at: " + expireTime);

                // Schedule notification exit timer if not already scheduled
                if (!notificationExitScheduled.get()) {
                    notificationExitScheduled.set(true);
                    scheduleNotificationExit(readableId);
                }
            } else {
                Log.e(TAG, "[" + readableId + "] Invalid notification format: missing template or data");
            }
        } catch (Throwable e) {
            Log.e(TAG, "[" + readableId + "] Error parsing notification content: " + intentionData.content, e);
        }
    }

    /**
     * Photo flow: it checks the timestamp, blocks text and upload, drops queued text and clears
     * the chat container. It then starts the scan view and speaks a prompt, and after 5 s it asks
     * another device agent to take a photo.
     */
    private void processIntentionPhoto(IntentionData intentionData) {
        String readableId = getReadableId(intentionData);
        Log.d(TAG, "[" + readableId + "] processIntentionPhoto() called with: type=" + intentionData.type + ", content=" + intentionData.content + ", isIntentionReady=" + isIntentionReady.get());

        if (!isValidTimestamp(intentionData.qTimestamp)) {
            Log.d(TAG, "[" + readableId + "] Skipping outdated intention with timestamp: " + intentionData.qTimestamp);
            return;
        }
        // The photo flow holds readiness at false. Its TTS callback below is ignored, so the next
        // reply's audio callback restores it.
        isIntentionReady.set(false);
        setAudioStreamUploadEnabled(false);

        // Clear intention queue
        clearIntentionQueue(readableId);

        // The chat container is cleared first, so that the scan view is not drawn over an earlier
        // reply.
        renderWrapper.renderClearAction("Chat_Bot_Template_Container");

        // 调起扫五福
        renderWrapper.renderScanFuAction();
        // 播放tts
        String ttsContent = optStringFromJson(intentionData.extParams, "ttsContent", "开始扫福啦");
        audioPlayManager.setExtParams(intentionData.extParams).playTTS(ttsContent, true);

        // wait 5 seconds, then take photo
        Log.d(TAG, "[" + readableId + "] processIntentionPhoto() - taking photo with 5s delay");
        // The delayed request is posted on mainHandler with no token kept, so a later exit or
        // exitApp does not cancel it.
        holdOnForSeconds(5, new OnHoldFinishCallback() {
            @Override
            public void onHoldFinish() {
                IntentionData intentionData = new IntentionData();
                intentionData.type = "gPass_command";
                intentionData.content = "take_photo";
                intentionData.agentId = getAgentId();
                intentionData.extParams = "{\"take_photo\":{\"photoQuery\":\"扫五福\"}}";

                sendToOtherDeviceAgent(intentionData);
                Log.d(TAG, "[" + readableId + "] processIntentionPhoto() - take_photo intention sent");
            }
        });
    }

    /**
     * The ttsJoin check runs before the timestamp check, so a queued text's timestamp is only
     * tested when it is taken from the deque. Example: a text with qTimestamp 100 is queued, a
     * text with 200 then plays, the mark becomes 200, and the queued text is dropped.
     */
    private void processIntentionText(IntentionData intentionData, boolean fromStack) {
        String readableId = getReadableId(intentionData);
        Log.d(TAG, "[" + readableId + "] processIntentionText() called with: type=" + intentionData.type + ", content=" + intentionData.content + ", isIntentionReady=" + isIntentionReady.get());

        // A text with ttsJoin false or missing skips this gate and plays at once, even while
        // readiness is false.
        if (!isIntentionReady.get() && isTTSJoin(intentionData.extParams)) {
            // 对于 text 消息，如果当前业务队列中存在，需 join 到堆栈中等待播放
            Log.d(TAG, "[" + readableId + "] Text message need join, adding to queue");
            pushStack(intentionData, fromStack);
            return;
        } else {
            Log.d(TAG, "[" + readableId + "] Text message with ttsJoin=false, processing immediately");
        }

        if (!isValidTimestamp(intentionData.qTimestamp)) {
            Log.d(TAG, "[" + readableId + "] Skipping outdated intention with timestamp: " + intentionData.qTimestamp);
            return;
        }
        // ui
        String ui = optStringFromJson(intentionData.extParams, "title", "（默认）单击镜腿退出，双击打断");
        renderWrapper.renderQAAction("alipay_icon", ui, intentionData.content);

        String ttsType = optStringFromJson(intentionData.extParams, "ttsType", "default");
        if (ttsType == null) {
            Log.e(TAG, "[" + readableId + "] processIntentionText() - ttsType is null, returning");
            return;
        }
        // Readiness stays false until the audio callback fires. Enabling upload here cancels any
        // pending re-enable and starts a new roundId.
        isIntentionReady.set(false);
        setAudioStreamUploadEnabled(true);
        // ttsContent falls back to the displayed content, so a plain text with no extParams is
        // spoken as shown.
        String ttsContent = optStringFromJson(intentionData.extParams, "ttsContent", intentionData.content);
        Log.d(TAG, "[" + readableId + "] processIntentionText() - playing audio with ttsType: " + ttsType + ", ttsContent=" + ttsContent);

        // "default" speaks ttsContent. "mp3" calls playTTS("") with the original content passed
        // under "ipCardAudioText" and then plays ttsContent through playAudio.
        if (ttsType.equals("default")) {
            audioPlayManager.setExtParams(intentionData.extParams).playTTS(ttsContent);
        } else if (ttsType.equals("mp3")) {
            audioPlayManager.setExtParams(intentionData.extParams, SingleEntryMap.ofSingleEntry("ipCardAudioText", intentionData.content)).playTTS("");
            audioPlayManager.playAudio(ttsContent, 1);
        } else {
            Log.e(TAG, "[" + readableId + "] unsupported tts type: " + ttsType);
            // An unsupported type plays nothing and so gets no callback; readiness is restored and
            // the deque drained here, or queued text would wait indefinitely.
            isIntentionReady.set(true);
            consumeIntentionStack();
        }
    }

    public interface OnHoldFinishCallback {
        void onHoldFinish();
    }

    /**
     * Zero or a negative value runs the callback at once on the caller's thread. A positive value
     * posts it to the main thread after seconds * 1000 ms, for example 5 gives 5000 ms.
     */
    private void holdOnForSeconds(int seconds, @Nullable OnHoldFinishCallback callback) {
        if (seconds <= 0) {
            if (callback != null) {
                callback.onHoldFinish();
            }
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHoldFinish();
                }
            }
        }, seconds*1000);
    }

    private void initAudio() {
        // destroyAudio first clears both fields, then they are refilled from the AudioPlayManager
        // singleton and a new callback is registered with it.
        destroyAudio();
        Log.d(TAG, "initAudio() called");
        audioCallback = new AudioPlayManager.AudioCallback() {
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "audio play error " + e.getMessage() +
                      " - isExiting=" + isExiting.get() + ", isIntentionReady=" + isIntentionReady.get());
                // Error and completion are handled the same way, so a failed reply still releases
                // the SDK during an exit or unblocks queued text otherwise.
                if (isExiting.get()) {
                    Log.d(TAG, "audio error - exiting app via processIntentionExitLate");
                    processIntentionExitLate();
                } else {
                    Log.d(TAG, "audio error - setting isIntentionReady=true");
                    isIntentionReady.set(true);
                    consumeIntentionStack();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "audio play start - isExiting=" + isExiting.get() + ", isIntentionReady=" + isIntentionReady.get());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "audio play complete - isExiting=" + isExiting.get() +
                      ", isIntentionReady=" + isIntentionReady.get() + ", stackSize=" + intentionStack.size());
                // During an exit this completion belongs to the farewell TTS, so the SDK is
                // released instead of draining the deque.
                if (isExiting.get()) {
                    Log.d(TAG, "audio complete - exiting app via processIntentionExitLate");
                    processIntentionExitLate();
                } else {
                    Log.d(TAG, "audio complete - setting isIntentionReady=true and consuming stack");
                    isIntentionReady.set(true);
                    consumeIntentionStack();
                }
            }
        };
        audioPlayManager = AudioPlayManager.getInstance(context);
        audioPlayManager.registerCallback(audioCallback);
        Log.d(TAG, "initAudio() completed, audio callback registered");
    }

    private void destroyAudio() {
        // Only nulls the two fields; no call is made on the manager. After this, stopAudio does
        // nothing.
        audioPlayManager = null;
        audioCallback = null;
    }

    private void showToast(IntentionData intentionData) {
        // Posted to the main looper, where Toast must be created. The text is the type plus the
        // first 10 characters of the content.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context appContext = ApplicationAgent.getInstance().getApplicationContext();
                if (appContext != null) {
                    Toast.makeText(appContext, intentionData.type + " " + truncate(intentionData.content, 10), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private boolean isTTSJoin(String extParams) {
        if (extParams != null && !extParams.isEmpty()) {
            try {
                JSONObject obj = JSON.parseObject(extParams);
                Boolean ttsJoin = obj.getBoolean("ttsJoin");
                // Only a boolean true counts. A missing key, a non-true value or unparseable
                // extParams all mean the text is not queued.
                if (ttsJoin != null && ttsJoin) {
                    return true;
                }
            } catch (Throwable e) {
                Log.i(TAG, "check isTTSJoin error: ", e);
            }
        }
        return false;
    }

    /**
     * Missing, unparseable or non-positive timestamps are always accepted and leave the mark
     * alone. Otherwise the compare-and-set loop raises the mark only if nothing newer was stored
     * meanwhile. Example: with a mark of 200, 150 is rejected, 200 is accepted and 300 raises the
     * mark to 300.
     */
    private boolean isValidTimestamp(String timestampStr) {
        long timestamp = toLong(timestampStr, 0);
        if (timestamp <= 0) {
            return true;
        }
        long currentTimestamp = 0;
        do {
            currentTimestamp = latestTimestamp.get();
            if (timestamp < currentTimestamp) {
                Log.d(TAG, "outdated message " + timestampStr);
                return false;
            }
        } while (!latestTimestamp.compareAndSet(currentTimestamp, timestamp));
        return true;
    }

    /**
     * Same rule as isValidTimestamp, applied to latestNotificationTimestamp.
     */
    private boolean isValidNotificationTimestamp(String timestampStr) {
        long timestamp = toLong(timestampStr, 0);
        if (timestamp <= 0) {
            return true;
        }
        long currentTimestamp = 0;
        do {
            currentTimestamp = latestNotificationTimestamp.get();
            if (timestamp < currentTimestamp) {
                Log.d(TAG, "outdated notification " + timestampStr);
                return false;
            }
        } while (!latestNotificationTimestamp.compareAndSet(currentTimestamp, timestamp));
        return true;
    }

    /**
     * 清空意图队列
     * @param readableId 用于日志的可读 ID
     */
    private void clearIntentionQueue(String readableId) {
        int queueSize = intentionStack.size();
        if (queueSize > 0) {
            // Both the exit and photo flows call this, so that texts queued before them do not
            // play after.
            intentionStack.clear();
            Log.d(TAG, "[" + readableId + "] Cleared intention queue, removed " + queueSize + " pending intentions");
        }
    }

    /**
     * Monitors notification expiration on the main thread.
     *
     * <p>This method repeatedly checks if the current notification has expired by
     * comparing the current system time with the notification expire time.
     * Once the notification display duration is exceeded, it clears the notification
     * container and resets the scheduled flag.</p>
     *
     * <p><strong>Operation Sequence:</strong></p>
     * <ol>
     *   <li>Posts a recurring task to the main thread handler</li>
     *   <li>Monitors current time against {@code notificationExpireTime}</li>
     *   <li>When expired: clears the notification UI</li>
     *   <li>When not expired: schedules next check in 1 second</li>
     * </ol>
     *
     * @see #NOTIFICATION_DISPLAY_DURATION_MS when notifications are considered expired
     */
    private void scheduleNotificationExit(String readableId) {
        Log.d(TAG, "[" + readableId + "] scheduleNotificationExit() called");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first check runs on the next main-loop pass and later checks come 1000 ms
                // apart, so a notification clears up to about one second after its expiry time.
                if (System.currentTimeMillis() >= notificationExpireTime.get()) {
                    Log.d(TAG, "[" + readableId + "] Notification timeout, clearing notification");
                    renderWrapper.renderClearAction("Chat_Bot_Template_MSG_Container");
                    // Resetting the flag lets the next notification start a new poll.
                    notificationExitScheduled.set(false);
                } else {
                    mainHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * The input is trimmed before parsing: " 123 " gives 123, while "abc" or null gives
     * defaultVal.
     */
    private long toLong(String val, long defaultVal) {
        if (val == null || val.isEmpty()) {
            return defaultVal;
        }
        try {
            return Long.parseLong(val.trim());
        } catch (Throwable e) {

        }
        return defaultVal;
    }

    /**
     * Example: "abcdefghijklmn" with length 10 gives "abcdefghij...". Text of 10 characters or
     * fewer is returned unchanged, and null or empty gives "".
     */
    private String truncate(String text, int length) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (text.length() > length) {
            return text.substring(0, length) + "...";
        }
        return text;
    }

    /**
     * 停止对话
     */
    public void stopAudio() {
        if (this.audioPlayManager != null) {
            this.audioPlayManager.stopAll();
        }
    }

    /**
     * 直接退出SDK
     */
    public void exitApp() {
        // Releases immediately with Q9990 and no farewell audio. isExiting is set first, so an
        // audio callback that still arrives also routes to the release path.
        Log.d(TAG, "exit app from exitApp()");
        isExiting.set(true);
        destroyAudio();
        exitCode = SmartErrorCode.Q9990;
        processIntentionExitLate();
    }

    /**
     * 检查音频流上传是否已启用
     * @return true 如果启用，false 如果禁用
     */
    public boolean isAudioStreamUploadEnabled() {
        return audioStreamUploadEnabled.get();
    }

    /**
     * 处理音频数据并发送到服务层
     * @param audioData 音频原始数据
     * @param codeType 编码类型
     * @param sampleFormat 采样格式
     * @param frameRate 采样率 (Hz)
     * @param channelCount 声道数
     * @param extInfo 扩展信息
     */
    public void processAudioData(byte[] audioData, String codeType, int sampleFormat,
                                 int frameRate, int channelCount, Map extInfo) {
        // Check if audio stream upload is enabled
        if (!isAudioStreamUploadEnabled()) {
            return;
        }

        // 每秒打印一次音频处理日志
        long currentTime = System.currentTimeMillis();
        // Example: frames at 0, 400 and 1000 ms log only at 0 and 1000. The first frame always
        // logs because lastAudioLogTime starts at 0.
        if (currentTime - lastAudioLogTime >= 1000) {
            Log.d(TAG, "processAudioData() - processing audio data: codeName=" + codeType +
                  ", sampleFormat=" + sampleFormat +
                  ", sampleRate=" + frameRate +
                  ", channelCount=" + channelCount +
                  ", dataSize=" + (audioData != null ? audioData.length : 0) +
                  ", isIntentionReady=" + isIntentionReady.get());
            lastAudioLogTime = currentTime;
        }

        AGSIntent agsIntent = new AGSIntent();
        agsIntent.type = AGSIntentType.RecIntent;

        AGSAudioData agsAudioData = new AGSAudioData();
        agsAudioData.rawData = audioData;
        agsAudioData.codeName = codeType;
        agsAudioData.sampleType = sampleFormat;
        agsAudioData.sampleRate = frameRate;
        agsAudioData.channelCount = channelCount;
        agsIntent.data = agsAudioData;

        agsIntent.extInfo = new HashMap<>();
        agsIntent.extInfo.put("scene", "light_social");
        // The roundId read here changes each time upload is enabled, so the recognition side can
        // tell rounds apart.
        agsIntent.extInfo.put("roundId", audioRoundID.get());
        AGSServicesRouteManager.getInstance().recongnize(agsIntent);
    }

    /**
     * 设置是否启用音频流上传
     * @param enabled true 启用，false 禁用
     */
    public void setAudioStreamUploadEnabled(boolean enabled) {
        // Enabling cancels the pending re-enable and starts a new round. Disabling restarts the 10
        // s timer, so repeated disables push the automatic re-enable later. The flag is written
        // after the timer work.
        if (enabled) {
            mainHandler.removeCallbacks(reEnableUploadRunnable);
            audioRoundID.set(UUID.randomUUID().toString());
            Log.d(TAG, "Audio stream refresh UUID to " + audioRoundID.get());
        } else {
            // Every disable schedules a re-enable 10 s later on the main thread. The timer is
            // cancelled if upload is enabled sooner or the SDK is released.
            mainHandler.removeCallbacks(reEnableUploadRunnable);
            mainHandler.postDelayed(reEnableUploadRunnable, IDLE_TIMEOUT_MS);
        }
        audioStreamUploadEnabled.set(enabled);
        Log.d(TAG, "Audio stream upload enabled set to: " + enabled);
    }
}
