/*
 * Routes intentions for the agent id "cityGuide". Spoken replies are played, deferred or dropped.
 * Commands become SDK events or a stop request to the connected device. Everything else goes to
 * the local agent template or to the other device, depending on the channel. Two pieces of state
 * are shared across threads: latestTimestamp, which discards replies whose request timestamp is
 * older than the newest one seen, and a bounded deque of replies held back while audio plays.
 * Entries are pushed at the front on background threads and taken from the front by
 * consumerIntentionStack, which the owner calls when playback stops, and each taken entry goes
 * back through exec.
 */
package com.pelrilia.glasses.smart.scene.cityguide;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.AntGlassesServiceManager;
import com.pelrilia.glasses.callback.AGSSDKCallback;
import com.pelrilia.glasses.constants.EventCode;
import com.pelrilia.glasses.framework.DefaultChannel;
import com.pelrilia.glasses.framework.channel.CHANNEL;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.services.route.api.node.AgentNode;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.utils.StringUtils;
import com.pelrilia.glasses.smart.scene.SceneHandlerManager;
import com.pelrilia.glasses.smart.scene.template.AgentTemplateBase;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicLong;

public class CityGuideNode extends AgentNode {
    private static final String TAG = "CityGuideNode";
    // 最新的请求时间戳，用于过滤过期的tts消息
    private final AtomicLong latestTimestamp = new AtomicLong(0);

    /**
     * Holds at most 10 deferred intentions; pushStack uses putFirst and the consumer uses
     * takeFirst, so the newest entry is always taken first (last-in first-out).
     */
    private BlockingDeque<IntentionData> intentionStack = new LinkedBlockingDeque<>(0x0a);

    /**
     * AgentNode实现
     */
    @Override
    public Boolean exec(IntentionData intention) {
        // A null intention or one without a type is ignored, and every path returns true, so the
        // return value never tells handled input from dropped input.
        if (intention != null && !StringUtils.isEmpty(intention.type)) {
            String type = intention.type;
            String value = intention.content;
            // Fetched once for all branches and may be null; the audio and event branches check it
            // before use.
            AGSSDKCallback glassSdkCallback = AntGlassesServiceManager.getInstance().getsGlassSdkCallback();
            if (IntentionData.Type.AUDIO.getName().equals(type)) {
                String audioBody = intention.content;
                Log.i(TAG, "tts 播放");
                // Empty audio text, or a missing SDK callback, drops the reply without any output.
                if (audioBody != null && audioBody.length() > 0) {
                    if(null != glassSdkCallback) {
                        // 过滤过期消息
                        if (!needTTS(intention.qTimestamp)) {
                            // 过期消息不播放
                            Log.i(TAG, "过期的tts，无需播放: " + intention.qTimestamp);
                            return true;
                        }

                        // A reply flagged ttsJoin waits in the deque only while something is
                        // playing; otherwise it interrupts current speech. Example: with audio
                        // playing, a ttsJoin reply is cached, while the same reply without the
                        // flag stops the current TTS and starts at once.
                        if(isTTSJoin(intention.extParams) && AntGlassesServiceManager.getInstance().isAudioPlaying()) {
                            Log.i(TAG,"缓存消息");
                            pushStack(intention);
                        } else {
                            Log.i(TAG,"打断播放");
                            // Stopping first keeps two utterances from overlapping before
                            // onStartPlayback speaks the new text.
                            AntGlassesServiceManager.getInstance().stopTTS();
                            glassSdkCallback.onStartPlayback(audioBody, null, null);
                        }
                    }
                }
            } else if (IntentionData.Type.COMMAND.getName().equals(type) && "start_pay".equals((String) value)) {
                // 推送启动支付
                if (glassSdkCallback != null) {
                    Log.i(TAG,"打开支付");
                    EventCode event = EventCode.START_PAY;
                    glassSdkCallback.onEvent(event.getCode(), event.getMessage(), event.getExtInfo());
                }
            } else if (IntentionData.Type.COMMAND.getName().equals(type) && "start_translation".equals((String) value)) {
                // 推送启动翻译
                if (glassSdkCallback != null) {
                    Log.i(TAG,"打开翻译");
                    EventCode event = EventCode.START_TRANS;
                    glassSdkCallback.onEvent(event.getCode(), event.getMessage(), event.getExtInfo());
                }
            } else if (IntentionData.Type.COMMAND.getName().equals(type) && ("exit_app".equals((String) value) || "exit_agent".equals((String) value))) {
                // Exit commands tell the connected device to stop the guide with a blocking
                // sendData; a send failure is only logged.
                AGSRequireData data = new AGSRequireData();
                data.action = "stopCityGuide";
                data.data = "stopCityGuide";
                data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                try {
                    AGSConnectivityManager.getInstance().sendData(data);
                } catch (ConnectivityException e) {
                    Log.e(TAG, "doStartCityGuide error: ", e);
                }
            } else if (IntentionData.Type.TEXT.getName().equals(type) && "ASR".equals(intention.subType)) {
                // 更新lasttime当前语音的请求时间
                needTTS(intention.qTimestamp);

                // The ASR query's timestamp was recorded just above (its boolean result is
                // ignored), which makes replies to earlier queries stale. Example: after ASR
                // stamped 2000, audio stamped 1500 is dropped. ASR text is never deferred, even
                // while audio plays.
                if (DefaultChannel.getChannelId() == CHANNEL.GLASSES_MAINLY_GLASSES) {
                    AgentTemplateBase agentTemplate = SceneHandlerManager.getInstance().getAgentTemplate(getAgentId());
                    if (agentTemplate != null) {
                        agentTemplate.updateSourceData(intention, this.getAgentId());
                    } else {
                        Logger.warn(TAG, "cannot find template for agentId: " + getAgentId());
                    }
                } else {
                    // On channels other than GLASSES_MAINLY_GLASSES the intention is handed to
                    // sendToOtherDeviceAgent instead of a local template.
                    sendToOtherDeviceAgent(intention);
                }
            } else if (IntentionData.Type.TEXT.getName().equals(type)
                    && AntGlassesServiceManager.getInstance().isAudioPlaying()
                    && isTTSJoin(intention.extParams)) {
                // Non-ASR text flagged ttsJoin is deferred like audio while playback runs, and
                // reaches exec again only if consumerIntentionStack takes it.
                pushStack(intention);
            } else {
                // 根据渠道，判断当前是否在本端执行
                if (DefaultChannel.getChannelId() == CHANNEL.GLASSES_MAINLY_GLASSES) {
                    AgentTemplateBase agentTemplate = SceneHandlerManager.getInstance().getAgentTemplate(getAgentId());
                    if (agentTemplate != null) {
                        agentTemplate.updateSourceData(intention, this.getAgentId());
                    } else {
                        Logger.warn(TAG, "cannot find template for agentId: " + getAgentId());
                    }
                } else {
                    sendToOtherDeviceAgent(intention);
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * True only when extParams parses as a JSON object whose ttsJoin is true. Null or empty text
     * returns false. Malformed or non-object JSON, or an absent key (a null Boolean unboxed in the
     * if), throws inside the try and also yields false.
     */
    private boolean isTTSJoin(String extParams) {
        if(null == extParams || extParams.isEmpty()) {
            return false;
        }
        try {
            JSONObject extParamsObj = JSON.parseObject(extParams);
            if(extParamsObj.getBoolean("ttsJoin")) {
                return true;
            }
        } catch (Throwable e) {
            Log.i(TAG,"check isTTSJoin error: ",e);
        }
        return false;
    }

    @Override
    public String getAgentId() {
        return "cityGuide";
    }

    /**
     * 检查该消息是否需要播放，并更新最新时间戳
     */
    private boolean needTTS(String qTimestamp) {
        // Timestamps are compared as numbers. Missing, blank, unparsable or non-positive values
        // skip the check and leave latestTimestamp untouched.
        long qts = toLong(qTimestamp, 0L);
        if(qts <= 0L) { // 兼容逻辑，兼容不带时间戳的消息
            return true;
        }
        long lastTS;
        // Compare-and-set loop: it retries when another thread changes the stored value between
        // get and set, so the stored timestamp only moves forward. Equal values pass. With 1000
        // stored, qts 1000 plays, qts 999 returns false, and qts 1200 stores 1200 and plays.
        do {
            lastTS = latestTimestamp.get();
            if(qts < lastTS) {
                // 旧的数据，不需要播放
                return false;
            }
        } while (!latestTimestamp.compareAndSet(lastTS, qts));
        return true;
    }

    /**
     * The put runs on a new thread, so the entry may not yet be in the deque when this returns.
     * putFirst blocks that thread while the deque already holds 10 entries.
     */
    private void pushStack(final IntentionData updateIntent) {
        // 消息缓存，放到异步任务中
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    intentionStack.putFirst(updateIntent);
                } catch (Throwable e) {
                    Log.e(TAG, "pushStack error ", e);
                }
            }
        }).start();
    }

    /**
     * Trims before parsing, so " 42 " gives 42; empty input or any parse failure yields defValue.
     */
    private long toLong(String content, long defValue) {
        if(null == content || content.isEmpty()) {
            return defValue;
        }
        try {
            content = content.trim();
            long val = Long.parseLong(content);
            return val;
        } catch (Throwable e) {
            return defValue;
        }
    }

    /**
     * Called when playback stops. An empty deque does nothing, and a single cached entry is
     * discarded without being executed. With two or more, two threads each take the newest
     * remaining entry and re-run exec, and the rest stay queued. Example: A, B, C pushed in that
     * order means C and B run and A remains.
     */
    public void consumerIntentionStack() {
        if(intentionStack.size() <= 0) {
            return;
        }
        if(intentionStack.size() <= 1) {
            // 只有一条缓存消息时，直接清空队列
            intentionStack.clear();
            return;
        }
        for(int i = 0; i < 2; i++) { // 在异步任务中消费缓存消息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        IntentionData intent;
                        // takeFirst blocks if the deque was emptied by other consumers after the
                        // size check.
                        intent = intentionStack.takeFirst();
                        exec(intent);
                    } catch (Throwable e) {
                        Log.e(TAG, "consumerIntentionStack error ", e);
                    }
                }
            }).start();
        }
    }
}
