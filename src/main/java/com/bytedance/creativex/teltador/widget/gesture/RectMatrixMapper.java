/*
 * Contract for building a Matrix that maps a float source rectangle onto an integer target
 * rectangle.
 */
package com.bytedance.creativex.teltador.widget.gesture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public interface  RectMatrixMapper {
    @NotNull
    Matrix computeMatrix(@NotNull RectF from, @NotNull Rect to);
}
