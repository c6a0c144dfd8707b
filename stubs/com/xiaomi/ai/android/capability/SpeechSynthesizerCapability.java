package com.xiaomi.ai.android.capability;

/** Stand-in for the closed speech SDK's SpeechSynthesizerCapability: receives synthesized PCM audio. */
public abstract class SpeechSynthesizerCapability extends Capability {
    public void onPlayStart(int sampleRate) {
    }

    public void onPlayStart(int sampleRate, String dialogId) {
    }

    public void onPcmData(byte[] data) {
    }

    public void onPlayFinish() {
    }

    public void onPlayFinish(String dialogId) {
    }
}
