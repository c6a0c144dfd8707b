package com.xiaomi.ai.android.core;

import android.content.Context;

import com.xiaomi.ai.android.capability.Capability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.core.AivsConfig;

import cloud.CloudServer;
import cloud.SpeechCloudKt;
import com.xiaomi.ai.android.capability.AuthCapability;
import com.xiaomi.ai.log.LoggerHooker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the closed speech SDK's Engine, the client of the speech cloud. It keeps the
 * capabilities the code registers, keeps the events sent while it is started, and hands an
 * instruction given to receive() to the registered instruction capabilities, as the cloud's answer
 * would arrive. start() signs in as the SDK does: an engine with an AuthCapability asks it for the
 * token, one configured with an anonymous API key signs in with it at the speech cloud stand-in
 * (stubs/cloud/SpeechCloud.kt); with no token it does not start. Recognition and translation
 * sessions are answered by that speech cloud, and a text to speak (a Synthesize event, or a Speak instruction
 * received) is played with the speech it synthesizes.
 */
public class Engine {
    private final List<Capability> capabilities = new CopyOnWriteArrayList<>();
    private final List<Event<?>> sentEvents = new CopyOnWriteArrayList<>();
    private boolean started;
    private AivsConfig config;
    private int authType;
    private String authorization = "";
    private LoggerHooker loggerHooker;
    /** Tokens engines got from their AuthCapability, by client id: the client's other engines use them. */
    private static final Map<Object, String> CLIENT_TOKENS = new ConcurrentHashMap<>();

    public static Engine create(Context context, AivsConfig config, Settings.ClientInfo clientInfo, int authType) {
        Engine engine = new Engine();
        engine.config = config;
        engine.authType = authType;
        return engine;
    }

    public static Engine create(Context context, AivsConfig config, Settings.ClientInfo clientInfo, int authType,
                                EngineCallback callback) {
        return create(context, config, clientInfo, authType);
    }

    public boolean registerCapability(Capability capability) {
        return capabilities.add(capability);
    }

    public boolean start() {
        authorization = authorize();
        started = !authorization.isEmpty();
        return started;
    }

    /** The token the engine signs in with, or "" when it has none. */
    private String authorize() {
        Object clientId = config == null ? null : config.get("auth.client_id");
        for (Capability capability : capabilities) {
            if (capability instanceof AuthCapability) {
                String token = ((AuthCapability) capability).onGetToken(authType, false);
                if (token == null || token.isEmpty()) return "";
                if (clientId != null) CLIENT_TOKENS.put(clientId, token);
                return token;
            }
        }
        Object apiKey = config == null ? null : config.get("auth.anonymous.api_key");
        if (apiKey != null) {
            return SpeechCloudKt.getSpeech(CloudServer.Companion.getShared())
                    .anonymousToken((String) apiKey, (String) config.get("auth.anonymous.sign_secret"));
        }
        String shared = clientId == null ? null : CLIENT_TOKENS.get(clientId);
        return shared == null ? "" : shared;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setLoggerHooker(LoggerHooker hooker) {
        loggerHooker = hooker;
    }

    public void release() {
        started = false;
        capabilities.clear();
    }

    public boolean postEvent(Event<?> event) {
        if (!started) return false;
        sentEvents.add(event);
        speechSession.onEvent(event);
        return true;
    }

    /** An audio frame of the recognition under way; isFinal ends its stream. */
    public boolean postData(byte[] data, boolean isFinal) {
        if (!started) return false;
        speechSession.onAudio(data, isFinal);
        return true;
    }

    /** The speech cloud's side of this engine's recognition and translation requests. */
    private final SpeechSession speechSession = new SpeechSession(this);

    /** The audio posted while started (the recognizer's input), in order. */
    private final java.io.ByteArrayOutputStream postedAudio = new java.io.ByteArrayOutputStream();

    /** How many posted data streams were ended (a chunk posted as final) while started. */
    private volatile int finishedStreams;

    public boolean postData(byte[] data, int offset, int length, boolean isFinal) {
        if (started && data != null) synchronized (postedAudio) { postedAudio.write(data, offset, length); }
        if (started && isFinal) finishedStreams++;
        return started;
    }

    public int getFinishedStreams() {
        return finishedStreams;
    }

    public byte[] getPostedAudio() {
        synchronized (postedAudio) { return postedAudio.toByteArray(); }
    }

    public boolean interrupt() {
        return started;
    }

    public boolean interruptPay() {
        return started;
    }

    public void clearUserData() {
        sentEvents.clear();
    }

    /** The events sent while started, oldest first. */
    public List<Event<?>> getSentEvents() {
        return new ArrayList<>(sentEvents);
    }

    /** The speech synthesized for a Synthesize event, played through the registered synthesizer capabilities. */
    void play(String dialogId, byte[] pcm) {
        for (Capability capability : capabilities) {
            if (!(capability instanceof SpeechSynthesizerCapability)) continue;
            SpeechSynthesizerCapability synthesizer = (SpeechSynthesizerCapability) capability;
            synthesizer.onPlayStart(16000, dialogId);
            synthesizer.onPcmData(pcm);
            synthesizer.onPlayFinish(dialogId);
        }
    }

    /** An instruction arriving on the channel, handed to each registered instruction capability. */
    public void receive(Instruction<?> instruction) {
        for (Capability capability : capabilities) {
            if (capability instanceof InstructionCapability) ((InstructionCapability) capability).process(instruction);
        }
        // A Speak's speech follows it on the channel, as the speech cloud sends it (when that cloud synthesizes its text).
        if (instruction.getPayload() instanceof SpeechSynthesizer.Speak) {
            byte[] pcm = SpeechCloudKt.getSpeech(CloudServer.Companion.getShared())
                    .synthesize(((SpeechSynthesizer.Speak) instruction.getPayload()).getText());
            if (pcm != null) play(instruction.getHeader().getDialogId().orElse(null), pcm);
        }
    }
}
