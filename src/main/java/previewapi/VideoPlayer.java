/*
 * Declares the player a video preview page drives: data source, surface and listener setup, play,
 * pause, stop and release, seeking, position, duration and size queries, and looping control.
 */
package previewapi;

import android.net.Uri;
import android.view.Surface;

import org.jetbrains.annotations.NotNull;

/**
 * The player behind a video preview page.
 */
public interface VideoPlayer {
    void setDataSource(@NotNull Uri uri);

    void setListener(@NotNull VideoPlayerListener listener);

    void setSurface(@NotNull Surface surface);

    boolean isPrepared();

    void play();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    void seekAndPlay(int position);

    int getPosition();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isLooping();

    void setLooping(boolean looping);

    boolean isPlaying();
}
