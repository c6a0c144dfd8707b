/*
 * Declares the contract for a gesture handler in the video edit view. It takes raw touch events,
 * drag start and move for a target action, scale, rotate and zoom amounts, and item selection, and
 * it draws onto a canvas. onDown, onFling, onScroll, onLongPress and onSingleTapConfirmed have the
 * same signatures as Android's GestureDetector listener callbacks.
 */
package com.talnenor.ui.cut.videoedit.customview.gesture;

import android.graphics.Canvas;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GestureHandler {
    boolean dispatchTouchEvent(@Nullable MotionEvent event);
    boolean onTouch(@NotNull MotionEvent event);
    boolean handleSelect(@Nullable ImageEventListener item);
    boolean handleEvent(@Nullable ImageEventListener item);
    boolean startDrag(@NotNull ResetAuthorAction action);
    boolean onDragMove(@Nullable ResetAuthorAction action, float scrollX, float scrollY);
    boolean onScale(float detector);
    boolean onRotate(float detector);
    boolean onZoom(float detector);
    boolean addListener(@Nullable TemplateOption listener);
    void draw(@Nullable Canvas canvas);

    boolean isEnabled();

    boolean isDragging();

    /**
     * Takes the same action type that startDrag and onDragMove receive.
     */
    void setTarget(@Nullable ResetAuthorAction action);

    boolean onDown(@NotNull MotionEvent event);

    boolean onFling(@Nullable MotionEvent start, @Nullable MotionEvent end, float velocityX, float velocityY);

    void onLongPress(@NotNull MotionEvent event);

    boolean onScroll(@Nullable MotionEvent start, @Nullable MotionEvent end, float distanceX, float distanceY);

    boolean onSingleTapConfirmed(@Nullable MotionEvent event);
}
