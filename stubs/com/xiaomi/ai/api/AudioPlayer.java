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
        private Optional<String> appName = Optional.empty();
        public Optional<String> getAppName() { return appName; }
        public void setAppName(String value) { this.appName = Optional.ofNullable(value); }
    }

    public static class AppAudioItem implements EventPayload, InstructionPayload, ContextPayload {
        private String audioId;
        public String getAudioId() { return audioId; }
        public void setAudioId(String value) { this.audioId = value; }
    }

    public static class AudioItem {
        private Stream stream;
        public Stream getStream() { return stream; }
        public void setStream(Stream value) { this.stream = value; }
    }

    public static class Stream {
        private String url;
        public String getUrl() { return url; }
        public void setUrl(String value) { this.url = value; }
    }

    public enum AudioPlayerPlayMode { LIST, SINGLE, RANDOM, SEQUENCE }

    public enum AudioPlayerStatus { IDLE, STOPPED, PLAYING, PAUSED }

    public static class CancelFromFavorites implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<String> appName = Optional.empty();
        public Optional<String> getAppName() { return appName; }
        public void setAppName(String value) { this.appName = Optional.ofNullable(value); }
    }

    public static class Play implements EventPayload, InstructionPayload, ContextPayload {
        private List<AudioItem> audioItems;
        public List<AudioItem> getAudioItems() { return audioItems; }
        public void setAudioItems(List<AudioItem> value) { this.audioItems = value; }
    }

    public static class PlayApp implements EventPayload, InstructionPayload, ContextPayload {
        private List<AppAudioItem> audioItems;
        private Application.AppItem app;
        public List<AppAudioItem> getAudioItems() { return audioItems; }
        public void setAudioItems(List<AppAudioItem> value) { this.audioItems = value; }
        public Application.AppItem getApp() { return app; }
        public void setApp(Application.AppItem value) { this.app = value; }
    }

    public enum FavoritesType { }

    public static class PlayFavorites implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<String> appName = Optional.empty();
        public Optional<String> getAppName() { return appName; }
        public void setAppName(String value) { this.appName = Optional.ofNullable(value); }
        private FavoritesType type;
        public FavoritesType getType() { return type; }
        public void setType(FavoritesType value) { this.type = value; }
    }

    public static class PlaybackState implements EventPayload, InstructionPayload, ContextPayload {
        private int volume;
        private AudioPlayerStatus status;
        private List<ThirdPartyPlaybackAudioMeta> thirdPartyMeta;
        private Speaker.VolumeType channel;
        public void setVolume(int value) { this.volume = value; }
        public void setStatus(AudioPlayerStatus value) { this.status = value; }
        public AudioPlayerStatus getStatus() { return status; }
        public void setThirdPartyMeta(List<ThirdPartyPlaybackAudioMeta> value) { this.thirdPartyMeta = value; }
        public void setChannel(Speaker.VolumeType value) { this.channel = value; }
        private AudioPlayerPlayMode playMode;
        public void setPlayMode(AudioPlayerPlayMode value) { this.playMode = value; }
    }

    public static class PlaybackStateList implements EventPayload, InstructionPayload, ContextPayload {
        private final List<PlaybackState> states;
        public PlaybackStateList(List<PlaybackState> states) { this.states = states; }
        public List<PlaybackState> getStates() { return states; }
    }

    public static class ThirdPartyPlaybackAudioMeta implements EventPayload, InstructionPayload, ContextPayload {
        private String cpSoundId;
        private String album;
        private String title;
        private String artist;
        private String appName;
        private AudioPlayerPlayMode playMode;
        public void setCpSoundId(String value) { this.cpSoundId = value; }
        public void setAlbum(String value) { this.album = value; }
        public void setTitle(String value) { this.title = value; }
        public void setArtist(String value) { this.artist = value; }
        public void setAppName(String value) { this.appName = value; }
        public void setPlayMode(AudioPlayerPlayMode value) { this.playMode = value; }
    }
}
