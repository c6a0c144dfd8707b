package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.api.common.Instruction;

/** Stand-in for the closed speech SDK's LargeModelCapability: receives streamed instructions and streamed TTS audio. */
public abstract class LargeModelCapability extends Capability {
    public void onStreamInstruction(Instruction<?> instruction) {
    }

    public void onTtsStart(int sampleRate, String dialogId) {
    }

    public void onTtsData(byte[] data, String dialogId) {
    }

    public void onTtsFinish(String dialogId) {
    }
}
