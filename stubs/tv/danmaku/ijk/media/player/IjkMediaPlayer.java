// Stand-in for ijkplayer's IjkMediaPlayer (closed native player library, not served by any
// registry). It decodes nothing: it keeps the player state (source, prepared, playing, position,
// looping) and reports prepared/completion to the listeners the caller sets.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private Uri source;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long position;
    private Surface surface;

    /**
     * Options are ignored in this stub, whereas ijkplayer hands them to its native player.
     */
    public void setOption(int category, String name, long value) { }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }

    public void setDataSource(Context context, Uri uri) {
        source = uri;
        prepared = false;
        playing = false;
        position = 0;
    }

    /**
     * Unlike ijkplayer, which prepares in the background and reports later, this stub calls the
     * prepared listener before prepareAsync returns.
     */
    public void prepareAsync() {
        if (source == null) {
            if (onError != null) onError.onError(this, 1, 0);
            return;
        }
        prepared = true;
        if (onPrepared != null) onPrepared.onPrepared(this);
    }

    public long getCurrentPosition() { return position; }
    /**
     * Duration and video size are fixed at 0 here, while ijkplayer reports those of the loaded
     * media.
     */
    public long getDuration() { return 0; }
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public boolean isLooping() { return looping; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public boolean isPlaying() { return playing; }

    public void start() {
        if (!prepared) throw new IllegalStateException("not prepared");
        playing = true;
    }

    public void pause() { playing = false; }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public void seekTo(long msec) { position = Math.max(0, msec); }

    public void setSurface(Surface surface) { this.surface = surface; }

    public void release() {
        stop();
        source = null;
        surface = null;
        onPrepared = null;
        onCompletion = null;
        onError = null;
        onVideoSizeChanged = null;
    }
}
