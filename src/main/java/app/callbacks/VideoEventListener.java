/*
 * Extends the player library's VideoAllCallBack with one callback per player event. Each takes the
 * media url followed by a variadic list of extra objects, whose contents the player decides.
 */
package app.callbacks;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Player events a video view reports; PlayerListenerAdapter gives every one an empty body.
 */
public interface VideoEventListener extends VideoAllCallBack {
    /**
     * onStartPrepared marks the start of preparation and onPrepared its end.
     */
    void onPrepared(String url, Object... objects);
    void onClickStartIcon(String url, Object... objects);
    void onClickStartError(String url, Object... objects);
    /**
     * Stop, resume, seekbar and blank clicks come in pairs: the plain name for the normal view,
     * the Fullscreen suffix for the full-screen view.
     */
    void onClickStop(String url, Object... objects);
    void onClickStopFullscreen(String url, Object... objects);
    void onClickResume(String url, Object... objects);
    void onClickResumeFullscreen(String url, Object... objects);
    void onClickSeekbar(String url, Object... objects);
    void onClickSeekbarFullscreen(String url, Object... objects);
    void onClickStartThumb(String url, Object... objects);
    void onClickBlank(String url, Object... objects);
    void onClickBlankFullscreen(String url, Object... objects);
    /**
     * Entering and leaving full screen or the small widget come as matching enter and quit pairs.
     */
    void onEnterFullscreen(String url, Object... objects);
    void onQuitFullscreen(String url, Object... objects);
    void onEnterSmallWidget(String url, Object... objects);
    void onQuitSmallWidget(String url, Object... objects);
    void onPlayError(String url, Object... objects);
    void onStartPrepared(String url, Object... objects);
    /**
     * Touch seeking reports volume, position and light gestures separately.
     */
    void onTouchScreenSeekVolume(String url, Object... objects);
    void onTouchScreenSeekPosition(String url, Object... objects);
    void onTouchScreenSeekLight(String url, Object... objects);
}
