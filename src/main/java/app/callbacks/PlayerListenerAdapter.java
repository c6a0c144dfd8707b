/*
 * Gives every VideoEventListener callback an empty body, so a listener can extend this class and
 * override only the events it cares about. Every method ignores its url and extra objects and
 * returns without side effects, so overriding methods need not call super.
 */
package app.callbacks;

/**
 * 视频事件监听适配器
 */
public class PlayerListenerAdapter implements VideoEventListener {
    /**
     * Preparation events pass through unnoticed unless a subclass overrides this.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
    }
    @Override
    public void onAutoComplete(String url, Object... objects) {
    }
    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }
    @Override
    public void onClickStartError(String url, Object... objects) {

    }
    @Override
    public void onClickStop(String url, Object... objects) {

    }
    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }
    @Override
    public void onClickResume(String url, Object... objects) {

    }
    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }
    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }
    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }
    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }
    @Override
    public void onClickBlank(String url, Object... objects) {

    }
    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }
    /**
     * Fullscreen and small-widget transitions also do nothing here; reacting to them needs
     * overrides.
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }
    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    /**
     * Playback errors are ignored here; a subclass that must react to failures has to override
     * onPlayError.
     */
    @Override
    public void onPlayError(String url, Object... objects) {

    }
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }
    @Override
    public void onComplete(String url, Object... objects) {

    }
    /**
     * The three touch-seek callbacks for volume, position and light are likewise no-ops.
     */
    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }
    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }
    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }
}
