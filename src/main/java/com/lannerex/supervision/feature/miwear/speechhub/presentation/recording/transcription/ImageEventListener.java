/*
 * Defines callbacks for image events: loading, readiness and scale changes, each reporting an int,
 * with scale changes also passing three floats.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription;

public interface ImageEventListener {
    void onImageLoaded(int paramInt);

    void onImageReady(int paramInt);

    void onImageScaleChanged(float paramFloat1, float paramFloat2, int paramInt, float paramFloat3);
}
