/*
 * Contract for preparing, playing and freeing camera action sounds chosen by type.
 */
package com.ss.android.ttvecamera.actionsound;

public interface ITEMediaActionSound {
    void preload(VEMediaActionSoundType type);

    void play(VEMediaActionSoundType type);

    void release();
}
