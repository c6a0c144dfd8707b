// Stand-in for GSYVideoPlayer's standard player view (com.shuyu:GSYVideoPlayer is not served on
// Maven Central). A FrameLayout that inflates the subclass's layout, plays through the shared
// GSYVideoManager (android.media.MediaPlayer) and keeps the player states of the library; no
// rendering surface, gestures or full screen.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import app.callbacks.StateListener;

public class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener, SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected AudioManager mAudioManager;
    protected ViewGroup mTextureViewContainer;
    protected View mStartButton;
    protected View mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected VideoAllCallBack mVideoAllCallBack;
    protected com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener mProgressListener;
    protected String mOriginUrl = "";
    protected String mTitle = "";
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHadPlay;
    protected boolean mPostProgress;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mThumbPlay;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected int mDismissControlTime = 2500;
    private StateListener stateUiListener;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) onLossAudio();
    };

    /**
     * Reports 0 as the buffered progress on each 300 ms tick, where the library passes the
     * buffered percentage.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            setTextAndProgress(0);
            if (mPostProgress) postDelayed(this, 300);
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        View container = find("surface_container");
        mTextureViewContainer = container instanceof ViewGroup ? (ViewGroup) container : this;
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        View progress = find("bottom_progressbar");
        if (progress instanceof ProgressBar) mBottomProgressBar = (ProgressBar) progress;
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
    }

    /**
     * Returns 0, so init inflates nothing unless a subclass overrides it; the library's standard
     * player returns its own layout.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * cacheWithPlay is ignored, so nothing is cached while playing, unlike the library's setUp.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mTitle = title == null ? "" : title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public void setGSYStateUiListener(StateListener listener) {
        stateUiListener = listener;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public long getDuration() {
        return getGSYVideoManager().getDuration();
    }

    public void seekTo(long position) {
        getGSYVideoManager().seekTo(position);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startProgressTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelProgressTimer();
                break;
            default:
                cancelProgressTimer();
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                break;
        }
        updateStartImage();
        if (stateUiListener != null) stateUiListener.onStateChanged(state);
    }

    public void startPlayLogic() {
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setLastListener(this);
        GSYVideoManager.instance().setPlayTag(mPlayTag);
        GSYVideoManager.instance().setPlayPosition(mPlayPosition);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        getGSYVideoManager().prepare(mOriginUrl);
    }

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                getGSYVideoManager().start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                break;
            default:
                if (mNeedShowWifiTip && !isWifiConnected()) showWifiDialog();
                else startPlayLogic();
        }
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The library asks before playing over mobile data; here playback simply goes on. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING) return;
        mCurrentPosition = getGSYVideoManager().getCurrentPosition();
        getGSYVideoManager().pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    /** Stops and frees the shared player and returns this view to its idle state. */
    public void release() {
        GSYVideoManager.releaseAllVideos();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** The library stops its network-change listener here; this stand-in keeps none. */
    protected void releaseNetWorkState() {
    }

    protected void onLossAudio() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Sets only the bottom bar and the progress listener, for example 30000 ms of 120000 gives 25;
     * the library also updates its seek bar and time labels.
     */
    protected void setTextAndProgress(int secProgress) {
        long duration = getDuration();
        if (mBottomProgressBar != null && duration > 0)
            mBottomProgressBar.setProgress((int) (getGSYVideoManager().getCurrentPosition() * 100 / duration));
        if (mProgressListener != null && duration > 0) {
            long position = getGSYVideoManager().getCurrentPosition();
            mProgressListener.onProgress((int) (position * 100 / duration), secProgress, (int) position, (int) duration);
        }
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mPostProgress = true;
        postDelayed(progressTask, 300);
    }

    protected void cancelProgressTimer() {
        mPostProgress = false;
        removeCallbacks(progressTask);
    }

    /** No gestures in this stand-in: nothing calls the touch hooks below except subclasses. */
    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    /**
     * Empty here, as is updateStartImage; the library's standard player shows and hides its
     * controls in these.
     */
    protected void changeUiToPauseShow() {
    }

    protected void changeUiToPlayingBufferingShow() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void updateStartImage() {
    }

    @Override
    public void onPrepared() {
        getGSYVideoManager().start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    /**
     * No seek bar is found or given this listener in init, so these run only if a subclass
     * attaches one; the library wires its own.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekTo(seekBar.getProgress() * getDuration() / 100);
    }
}
