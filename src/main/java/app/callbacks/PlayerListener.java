package app.callbacks;

/**
 * 视频相关回调，提供一些实时状态
 */
public interface PlayerListener {
    /**
     * 每一次prepared会调用一次
     */
    void onPrepared();
    /**
     * 缓冲进度
     */
    void onBufferingUpdate(int percent);
    /**
     * 播放完成
     */
    void onCompletion();
    /**
     * 播放中跳转完成
     */
    void onSeekComplete();
    /**
     * 视频播放信息
     */
    void onInfo(int what, int extra);
    /**
     * 播放错误
     */
    void onError(int what, int extra);
    /**
     * 视频播放自动结束
     */
    void onAutoCompletion();
    /**
     * 退出全屏
     */
    void onBackFullscreen();

    /**
     * 当视频播放窗口大小发生改变时触发
     */
    void onVideoSizeChanged();

    /**
     * 当视频从暂停状态触发播放
     */
    void onVideoResume();
     /**
     * 当视频从暂停状态触发播放
     */
    void onVideoResume(boolean seek);

    /**
     * 当视频暂停播放
     */
    void onVideoPause();
}
