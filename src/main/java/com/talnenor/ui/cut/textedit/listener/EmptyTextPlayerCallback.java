/*
 * A TextPlayerCallback in which every action method does nothing and every query returns a fixed
 * default: a null view and canvas size, time 0, not playing and not ready. Callers that get this
 * implementation must still handle those null results.
 */
package com.talnenor.ui.cut.textedit.listener;

import com.talnenor.ui.cut.textedit.TextEditItem;
import com.talnenor.ui.cut.textedit.TextEditTransform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class EmptyTextPlayerCallback implements TextPlayerCallback {
    @Nullable
    @Override
    public TextEditTransform getTextItemView(@Nullable TextEditItem item) {
        return null;
    }

    /**
     * The callback is never invoked, so code waiting for the selection to finish will not
     * continue.
     */
    @Override
    public void selectTextItem(@Nullable TextEditItem item, int duration, @Nullable Function1<? super Integer, Unit> callback) {

    }

    /**
     * Always returns 0, whatever play or setPlaybackEnabled calls came before.
     */
    @Override
    public long getCurrentTime() {
        return 0;
    }

    @Override
    public void loadSource(@Nullable String duration, boolean forceReload) {
    }

    @Override
    public void updateText(@Nullable TextEditItem item, @Nullable String text) {

    }

    @Override
    public void addTextItem(@Nullable TextEditItem item) {

    }

    @Override
    public void removeTextItem(@Nullable TextEditItem item, int timplineOverlay) {

    }

    @Override
    public void release() {

    }

    @Override
    public void play() {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Nullable
    @Override
    public int[] getCanvasSize() {
        return null;
    }

    @Override
    public void setPlaybackEnabled(boolean enable) {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Always false, so callers that wait for readiness never go further.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * The BitmapCallback is never called.
     */
    @Override
    public void captureFrame(@Nullable int[] segmentData, int width, int height,@Nullable BitmapCallback callback) {
    }
}
