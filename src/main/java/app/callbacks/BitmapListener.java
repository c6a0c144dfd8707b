package app.callbacks;

import android.graphics.Bitmap;

/**
 * 图片回调
 */
public interface BitmapListener {
    /**
     * 当前图片回调
     * @param bitmap 回调的bitmap
     */
    void onBitmap(Bitmap bitmap);
}
