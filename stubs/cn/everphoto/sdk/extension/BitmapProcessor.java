// Stand-in for the photo SDK's bitmap helper (closed SDK): copies a bitmap's pixels into a byte
// array, and decodes an image file scaled so its longer side stays within a bound.
package cn.everphoto.sdk.extension;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

/**
 * Copies a bitmap's pixels into a byte array, and decodes an image file at a power-of-two sample
 * size (4000 pixels with maxSide 1000 gives 4), returning its size and ARGB_8888 pixels, or zero
 * size and null pixels if decoding fails.
 */
public final class BitmapProcessor {
    private BitmapProcessor() {}

    public static final class BitmapInfo {
        public final int width;
        public final int height;
        public final byte[] buffer;

        BitmapInfo(int width, int height, byte[] buffer) {
            this.width = width;
            this.height = height;
            this.buffer = buffer;
        }

        public int getWidth() { return width; }

        public int getHeight() { return height; }

        public byte[] getBuffer() { return buffer; }
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static BitmapInfo getBitmapInfo(String path, int width, int height, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new BitmapInfo(0, 0, null);
        BitmapInfo info = new BitmapInfo(bitmap.getWidth(), bitmap.getHeight(), getBytes(bitmap));
        bitmap.recycle();
        return info;
    }
}
