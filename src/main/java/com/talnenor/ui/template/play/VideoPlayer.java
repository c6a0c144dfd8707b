/*
 * Declares the video player operations used by template playback: the state listener, data source,
 * prepare, play, stop, pause and release, seeking, the surface, volume and looping. It also
 * declares queries for state, duration, current position and video size.
 */
package com.talnenor.ui.template.play;

import android.view.Surface;

import org.jetbrains.annotations.NotNull;

public interface VideoPlayer {
    void setOnStateListener(@NotNull PlayerListener listener);

    void setDataSource(@NotNull String videoUrl);

    boolean prepare();

    void play();

    void stop();

    void pause();

    void release();

    boolean isPlaying();

    void seekTo(int time);

    int getDuration();

    int getCurrentPosition();

    void setSurface(@NotNull Surface holder);

    void setVolume(int volume);

    int getState();

    int getVideoWidth();

    int getVideoHeight();

    boolean isLooping();

    void setLooping(boolean looping);
}
