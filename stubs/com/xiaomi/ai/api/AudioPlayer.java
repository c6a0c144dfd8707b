package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's AudioPlayer namespace (com.xiaomi.ai.api.AudioPlayer): the audio playback
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class AudioPlayer {

    public static class AddToFavorites implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class AppAudioItem implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum AudioPlayerPlayMode { LIST, SINGLE, RANDOM, SEQUENCE }

    public enum AudioPlayerStatus { IDLE, PLAYING, PAUSED, STOPPED, FINISHED }

    public static class CancelFromFavorites implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Play implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PlayApp implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PlayFavorites implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PlaybackState implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PlaybackStateList implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ThirdPartyPlaybackAudioMeta implements EventPayload, InstructionPayload, ContextPayload {
    }
}
