// Stand-in for GSYVideoPlayer's player bridge (library not served): what a view asks of the player.
package com.shuyu.gsyvideoplayer.video;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    void prepare(String url);

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener listener);

    void setCurrentVideoWidth(int width);

    void setCurrentVideoHeight(int height);

    void start();

    void pause();

    void stop();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setNeedMute(boolean mute);
}
