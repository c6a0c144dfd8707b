package com.xiaomi.ai.android.core;

import android.content.Context;

import com.xiaomi.ai.android.capability.Capability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.core.AivsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the closed speech SDK's Engine, the client of the speech cloud. It never reaches a
 * cloud: it keeps the capabilities the code registers, keeps the events sent while it is started, and hands an instruction given to receive() to the registered instruction
 * capabilities, as the cloud's answer would arrive.
 */
public class Engine {
    private final List<Capability> capabilities = new CopyOnWriteArrayList<>();
    private final List<Event<?>> sentEvents = new CopyOnWriteArrayList<>();
    private boolean started;

    public static Engine create(Context context, AivsConfig config, Settings.ClientInfo clientInfo, int authType) {
        return new Engine();
    }

    public static Engine create(Context context, AivsConfig config, Settings.ClientInfo clientInfo, int authType,
                                EngineCallback callback) {
        return new Engine();
    }

    public boolean registerCapability(Capability capability) {
        return capabilities.add(capability);
    }

    public boolean start() {
        started = true;
        return true;
    }

    public void release() {
        started = false;
        capabilities.clear();
    }

    public boolean postEvent(Event<?> event) {
        if (!started) return false;
        sentEvents.add(event);
        return true;
    }

    public boolean postData(byte[] data, int offset, int length, boolean isFinal) {
        return started;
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

    /** An instruction arriving on the channel, handed to each registered instruction capability. */
    public void receive(Instruction<?> instruction) {
        for (Capability capability : capabilities) {
            if (capability instanceof InstructionCapability) ((InstructionCapability) capability).process(instruction);
        }
    }
}
