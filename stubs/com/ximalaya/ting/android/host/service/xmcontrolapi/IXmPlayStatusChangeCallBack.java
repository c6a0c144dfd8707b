package com.ximalaya.ting.android.host.service.xmcontrolapi;

/** Stands in for the Ximalaya control SDK's player state callback (closed app SDK). */
public interface IXmPlayStatusChangeCallBack {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onSoundPlayComplete();

    void onSoundPrepared();

    void onSoundSwitch(Song old, Song current);

    void onBufferingStart();

    void onBufferingStop();

    void onBufferProgress(int percent);

    void onPlayProgress(int current, int total);

    void onError();

    abstract class Stub implements IXmPlayStatusChangeCallBack {
    }
}
