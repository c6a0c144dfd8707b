package com.pelrilia.glasses.callback;

/** Stands in for the glasses agent SDK's playback-done callback (closed payment/agent SDK). */
public interface PlayCallback {
    void finish(int status);
}
