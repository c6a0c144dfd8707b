/*
 * Maps each supported sound type to a platform MediaActionSound constant and passes preload and
 * play to the single MediaActionSound created in the constructor. Types without a mapping come
 * back as -1, and both preload and play then return without doing anything. release frees the
 * platform player and keeps no flag, so calls made after it still reach the released object.
 */
package com.ss.android.ttvecamera.actionsound;

import android.media.MediaActionSound;

public class VEMediaActionSound implements ITEMediaActionSound {
    private MediaActionSound mediaActionSound = null;

    public VEMediaActionSound(){
        mediaActionSound = new MediaActionSound();
    }

    /**
     * Returns -1 for any type outside the four cases handled here. The platform constants are
     * non-negative, so callers check for a negative value to detect an unsupported type.
     */
    private int getInternalSoundName(VEMediaActionSoundType type) {
        int name = -1;
        switch (type) {
            case SHUTTER_CLICK:
                name = MediaActionSound.SHUTTER_CLICK;
                break;
            case FOCUS_COMPLETE:
                name = MediaActionSound.FOCUS_COMPLETE;
                break;
            case START_VIDEO_RECORDING:
                name = MediaActionSound.START_VIDEO_RECORDING;
                break;
            case STOP_VIDEO_RECORDING:
                name = MediaActionSound.STOP_VIDEO_RECORDING;
                break;
            default:
                break;
        }
        return name;
    }

    @Override
    public void play(VEMediaActionSoundType type) {
        int name = getInternalSoundName(type);
        if (name < 0) {
            return;
        }
        mediaActionSound.play(name);
    }

    @Override
    public void preload(VEMediaActionSoundType type) {
        int name = getInternalSoundName(type);
        if (name < 0) {
            return;
        }
        mediaActionSound.load(name);
    }

    @Override
    public void release(){
        mediaActionSound.release();
    }
}
