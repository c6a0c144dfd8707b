/*
 * Wraps the GSY standard player as a video view without touch controls: double taps do nothing,
 * and swipes never seek or change volume or brightness. Callers use start, pause, stop, seekTo and
 * setMute, which forward to the base class or the shared GSYVideoManager. While the player is
 * playing or paused, progressTask refreshes progress every 30 ms, and seek bar updates are skipped
 * while the user drags. Auto completion leaves the view ready to replay, while onCompletion
 * returns it to normal and clears its playback data.
 */
package com.lannerex.supervision.library.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.callbacks.StateListener;
import timber.log.Timber;

public class EmptyControlVideoView extends StandardGSYVideoPlayer {

	/**
	 * Shared by all instances, so releaseAllVideo also drops mute changes queued by any view.
	 */
	private static Handler	handler	= new Handler();
	/**
	 * Error code matched in onError alongside the standard media player codes.
	 */
	public static final int MEDIA_ERROR_FILE_NOT_EXIST = -10000;
	private final String tag = EmptyControlVideoView.class.getSimpleName();
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, and while it is set
	 * onProgressChanged skips the base class handling.
	 */
	private boolean			isDragging	= false;

	/**
	 * Left empty so a double tap on the surface has no effect.
	 */
	@Override
	protected void touchDoubleUp(MotionEvent e) {
	}

	@Override
	protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
		// The base logic runs first and may set these flags, and clearing them afterwards keeps a
		// swipe from seeking or changing volume or brightness.
		super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
		// 禁用滑动调节进度、音量和亮度
		mChangePosition = false;
		mChangeVolume = false;
		mBrightness = false;
	}

	public interface StateChangeListener{
		public void onStateChanged(int state);
	}
	
	/**
	 * Wraps the listener in a StateListener for the base player, and a null listener is accepted,
	 * in which case state changes are ignored.
	 */
	public void setStateUiListener(StateChangeListener listener) {
		setGSYStateUiListener(new StateListener() {
			
			@Override
			public void onStateChanged(int state) {
				if(listener!=null){
					listener.onStateChanged(state);
				}
			}
		});
	}

	public EmptyControlVideoView(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public EmptyControlVideoView(Context context) {
		super(context);
	}

	public EmptyControlVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.empty_control_video;
	}

	/**
	 * From the completed state the UI is set to playing and playback starts over through
	 * startPlayLogic; in any other state the base start icon click logic decides what happens.
	 */
	public void start() {
		requestAudioFocus();
		if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
			setStateAndUi(CURRENT_STATE_PLAYING);
			startPlayLogic();
		} else {
			clickStartIcon();
		}
	}

	public void start(boolean isCache) {
		requestAudioFocus();
		if (isCache) {
			// This is a static setting on GSYVideoType, so it is not limited to this view.
			GSYVideoType.disableMediaCodec();
		}

		if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
			setStateAndUi(CURRENT_STATE_PLAYING);
			startPlayLogic();
		} else {
			clickStartIcon();
		}
	}

	/**
	 * 暂停状态下重新申请音频焦点
	 */
	private void requestAudioFocus() {
		// Asks again only when paused, and skips the request if the audio manager or focus
		// listener is not set.
		if (mCurrentState == CURRENT_STATE_PAUSE && mAudioManager != null && onAudioFocusChangeListener != null) {
			mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	/**
	 * Pauses through onVideoPause, then sets the PAUSE state explicitly; onLossAudio also ends up
	 * here.
	 */
	public void pause() {
		onVideoPause();
		setStateAndUi(CURRENT_STATE_PAUSE);
	}

	public void stop() {
		if(GSYVideoManager.instance()!=null){
			GSYVideoManager.instance().stop();
		}
	}

	/**
	 * 重置数据
	 */
	private void reset(){
		// Clears saved position and size data, detaches the texture views, drops the manager
		// listeners only outside fullscreen, removes keep-screen-on, releases the network state,
		// reports onComplete and leaves mHadPlay false.
		mSaveChangeViewTIme = 0;
		mCurrentPosition = 0;
		if (mTextureViewContainer.getChildCount() > 0) {
			mTextureViewContainer.removeAllViews();
		}
		//非全屏、清空全屏和非全屏的监听器
		if (!mIfCurrentIsFullscreen){
			getGSYVideoManager().setListener(null);
			getGSYVideoManager().setLastListener(null);
		}
		getGSYVideoManager().setCurrentVideoHeight(0);
		getGSYVideoManager().setCurrentVideoWidth(0);
		//需要清除保持屏幕常亮的flag
		try {
			if (mContext instanceof Activity) {
				((Activity) mContext).getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		releaseNetWorkState();
		if (mVideoAllCallBack != null) {
			Debuger.printfLog("onComplete");
			//全屏和小屏都可以监听得到的回调
			mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
		}
		mHadPlay = false;
	}

	Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			// Text and progress are refreshed only while playing or paused, and the task keeps
			// rescheduling itself every 30 ms until mPostProgress is cleared.
			if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
				setTextAndProgress(0);
			}
			if (mPostProgress)
				postDelayed(this, 30);
		}
	};

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isDragging = true;
	}

	@Override
	protected void startProgressTimer() {
		// The base timer is cancelled before mPostProgress is set and progressTask is posted,
		// after which the task repeats on its own.
		cancelProgressTimer();
		mPostProgress = true;
		postDelayed(progressTask,30);
	}

	public void cancelProgress() {
		cancelProgressTimer();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isDragging = false;
	}

	@Override
	protected void onLossAudio() {
		Timber.e("onLossAudio called");
		pause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!isDragging) { super.onProgressChanged(seekBar, progress, fromUser); }
	}

	@Override
	public void seekTo(long time) {
		try {
			// Negative times are ignored, and any exception from the manager is caught and printed
			// instead of propagating.
			if(getGSYVideoManager()!=null && time >= 0) {
				getGSYVideoManager().seekTo(time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getCurrentPosition() {
		return getGSYVideoManager().getCurrentPosition();
	}

	/**
	 * Restarts through the manager directly, without the audio focus request or the state change
	 * that start performs.
	 */
	public void resumeStart() {
		getGSYVideoManager().start();
	}

	public boolean isPlaying() {
		return getGSYVideoManager().isPlaying();
	}
	
	@Override
	public void onAutoCompletion() {
		Timber.e("onAutoCompletion called");
		// Entering AUTO_COMPLETE lets a later start call replay from the beginning through
		// startPlayLogic.
		setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
		mHadPlay = false;
	}

	@Override
	public void onCompletion() {
		Timber.e("onCompletion called");
		// Unlike onAutoCompletion, this returns to NORMAL and clears playback data through reset.
		setStateAndUi(CURRENT_STATE_NORMAL);
		reset();
	}

	public void releaseAllVideo() {
		// Drops every pending message on the shared handler, including delayed mute changes,
		// before releasing all players.
		handler.removeCallbacksAndMessages(null);
		GSYVideoManager.releaseAllVideos();
	}

	/**
	 * 设置是否静音
	 * @param mute 是否静音
	 */
	public void setMute(boolean mute) {
		// The mute change reaches the manager 150 ms later through the shared handler, not at
		// once.
		handler.postDelayed(() -> GSYVideoManager.instance().setNeedMute(mute), 150);
	}

	@Override
	public void setStateAndUi(int state) {
		super.setStateAndUi(state);
	}

	@Override
	public void onError(int what, int extra) {
		// The base handling runs first, and the switch below only logs each code, except for the
		// unknown error case.
		super.onError(what, extra);
		Timber.e("%s Error occurred -> what: %d, extra: %d", tag, what, extra);
		switch (what) {
			case MEDIA_ERROR_FILE_NOT_EXIST:
				Timber.e("%s MEDIA_ERROR_FILE_NOT_EXIST 文件不存在", tag);
				break;
			case -110:
				Timber.e("%s MEDIA_ERROR_TIMED_OUT 有些操作需要太长时间才能完成，通常超过 3-5 秒", tag);
				break;
			case 100:
				Timber.e("%s MEDIA_ERROR_SERVER_DIED Media server挂了，需要释放 MediaPlayer 对象并实例化一个新的对象", tag);
				break;
			case 200:
				Timber.e("%s MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK 该视频是流式传输的，并且其容器不适用于渐进式播放，即视频的索引（例如 moov atom）不在文件的开头", tag);
				break;
			case 1:
				Timber.e("%s MEDIA_ERROR_UNKNOWN 未指定的媒体播放器错误", tag);
				// For an unknown error the system player is chosen, the view is reset and playback
				// is started again.
				PlayerFactory.setPlayManager(SystemPlayerManager.class);
				reset();
				this.start();
				break;
			case -1004:
				Timber.e("%s MEDIA_ERROR_IO 文件或网络相关操作错误", tag);
				break;
			case -1007:
				Timber.e("%s MEDIA_ERROR_MALFORMED 比特流不符合相关的编码标准或文件规范", tag);
				break;
			case -1010:
				Timber.e("%s MEDIA_ERROR_UNSUPPORTED 比特流符合相关的编码标准或文件规范，但媒体框架不支持该功能", tag);
				break;
			default:
				Timber.e("%s 其他错误类型, 未在IMediaPlayer中定义, what -> %d", tag, what);
				break;
		}
	}
}
