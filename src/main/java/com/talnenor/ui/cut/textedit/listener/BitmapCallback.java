/*
 * Callback that receives a produced bitmap together with a path, either of which may be null.
 */
package com.talnenor.ui.cut.textedit.listener;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public interface BitmapCallback {
    void onBitmapReady(@Nullable String path, @Nullable Bitmap bitmap);
}
