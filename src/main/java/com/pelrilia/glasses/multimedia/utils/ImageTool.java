/*
 * Converts camera Image frames to Bitmaps, and Bitmaps to raw YUV bytes or to compressed JPEG/PNG
 * bytes. autoImageToBitmap chooses the path by the Image format. YUV_420_888 goes through
 * imageYUVToBitmap, which converts each pixel itself, and every other format goes through
 * imageToBitmap, which hands the first plane to BitmapFactory. imageToByteArray has convertToYuv
 * fill a luma buffer and a subsampled chroma buffer, then joins the two buffers.
 */
package com.pelrilia.glasses.multimedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pelrilia.glasses.multimedia.model.AGSCameraParams;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 图像工具类
 */
public class ImageTool {
    private static final String TAG = "ImageTool";

    /**
     * 将image转bitmap
     */
    public static Bitmap autoImageToBitmap(Image in) {
        if (in == null) {
            return null;
        }
        if (in.getFormat() == ImageFormat.YUV_420_888) {
            return imageYUVToBitmap(in);
        }
        else if (in.getFormat() == ImageFormat.JPEG) {
            return imageToBitmap(in);
        }
        else {
            // Only formats other than YUV_420_888 and JPEG are guarded here. A decode that throws
            // is logged and becomes null, while the JPEG branch above lets exceptions propagate.
            try {
                return imageToBitmap(in);
            } catch (Exception e) {
                Log.e(TAG, "Failed to convert image format: " + in.getFormat(), e);
                return null;
            }
        }
    }

    /**
     * 将Bitmap 转为 YUV 字节数组
     */
    @Nullable
    public static byte[] imageToByteArray(Bitmap bitmap, int format) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int ySize = width * height;
        ByteBuffer yBuffer = ByteBuffer.allocate(ySize);
        // The size matches what convertToYuv writes: one chroma pair per even row and even column,
        // rounded up for odd sizes. For a 5x3 bitmap that is 3*2*2 = 12 chroma bytes after 15 luma
        // bytes, 27 in total.
        int uvSize = ((width + 1) / 2) * ((height + 1) / 2) * 2;
        ByteBuffer uvBuffer = ByteBuffer.allocate(uvSize);

        convertToYuv(bitmap, width, height, yBuffer, uvBuffer);

        byte[] yuvBytes = new byte[ySize + uvSize];
        // Both branches keep the V,U order that convertToYuv wrote.
        if (format == AGSCameraParams.IMAGE_FORMAT_NV21) {
            System.arraycopy(yBuffer.array(), 0, yuvBytes, 0, ySize);

            System.arraycopy(uvBuffer.array(), 0, yuvBytes, ySize, uvSize);
        } else {
            System.arraycopy(yBuffer.array(), 0, yuvBytes, 0, ySize);
            System.arraycopy(uvBuffer.array(), 0, yuvBytes, ySize, uvSize);
        }

        return yuvBytes;
    }

    /**
     * Reads pixels one at a time with getPixel. It writes a Y byte for every pixel and a V,U pair
     * only at even row and even column, so each pair stands for a 2x2 block. Both buffers use
     * relative put, so they must start at position 0 and have the sizes imageToByteArray computes,
     * or put overflows.
     */
    private static void convertToYuv(Bitmap bitmap, int width, int height, ByteBuffer yBuffer, ByteBuffer uvBuffer) {
        float R, G, B;
        float Y, U, V;

        for (int j = 0; j < height; j++) {
            for (int k = 0; k < width; k++) {
                int pixel = bitmap.getPixel(k, j);

                R = Color.red(pixel) / 255.0f;
                G = Color.green(pixel) / 255.0f;
                B = Color.blue(pixel) / 255.0f;

                U = -0.147f * R - 0.289f * G + 0.436f * B;
                V = 0.615f * R - 0.515f * G - 0.100f * B;

                Y = 0.299f * R + 0.587f * G + 0.114f * B;

                // Y in 0..1 is scaled into 16..235; white gives 0.299+0.587+0.114 = 1.0, so 219+16
                // = 235.
                yBuffer.put((byte) (((Y * 219) + 16)));
                if (j % 2 == 0) {
                    if (k % 2 == 0) {
                        uvBuffer.put((byte) ((V * 255) - 128));
                        uvBuffer.put((byte) ((U * 255) - 128));
                    }
                }
            }
        }
    }

    /**
     * Copies the chroma pairs into yuvBytes from offset with the two bytes of each pair swapped,
     * turning V,U into U,V. yuvBytes needs room for offset plus the whole buffer array.
     */
    private static void interleaveUV(ByteBuffer uvBuffer, byte[] yuvBytes, int offset) {
        byte[] uv = uvBuffer.array();
        for (int i = 0; i < uv.length / 2; i++) {
            yuvBytes[offset + 2 * i] = uv[2 * i + 1];
            yuvBytes[offset + 2 * i + 1] = uv[2 * i];
        }
    }

    /**
     * 此方法仅用于 ImageFormat.JPEG and ImageFormat.PNG
     */
    public static Bitmap imageToBitmap(Image image) {
        // Takes every remaining byte of the first plane as one encoded file. decodeByteArray
        // returns null when the bytes are not a decodable image.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] rawBuffer = new byte[buffer.remaining()];
        buffer.get(rawBuffer);

        return BitmapFactory.decodeByteArray(rawBuffer, 0, rawBuffer.length);
    }

    /**
     * 此方法仅用于 ImageFormat.YUV_420_888
     */
    @Nullable
    public static Bitmap imageYUVToBitmap(Image in) {
        if (in == null || in.getFormat() != ImageFormat.YUV_420_888) {
            return null;
        }

        int width = in.getWidth();
        int height = in.getHeight();
        Image.Plane[] planes = in.getPlanes();

        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();

        // Luma is indexed with its row stride and a pixel stride of 1, which YUV_420_888
        // guarantees. U and V both use plane 1's strides, since the format gives the two chroma
        // planes equal strides.
        int yRowStride = planes[0].getRowStride();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();

        byte[] yBytes = new byte[yBuffer.capacity()];
        yBuffer.get(yBytes);
        byte[] uBytes = new byte[uBuffer.capacity()];
        uBuffer.get(uBytes);
        byte[] vBytes = new byte[vBuffer.capacity()];
        vBuffer.get(vBytes);

        int[] pixels = new int[width * height];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int yIndex = i * yRowStride + j;
                // Each chroma sample covers a 2x2 block. For row 3, column 5, with uvRowStride 320
                // and uvPixelStride 2, the index is 1*320 + 2*2 = 324.
                int uvIndex = (i / 2) * uvRowStride + (j / 2) * uvPixelStride;
                int y = yBytes[yIndex] & 0xFF;
                int u = uBytes[uvIndex] & 0xFF;
                int v = vBytes[uvIndex] & 0xFF;

                // BT.601 limited-range conversion with luma below 16 treated as black. For y=235
                // and u=v=128, each channel is (int)(1.164*219) = 254.
                int r = (int) (1.164f * Math.max(0, y - 16) + 1.596f * (v - 128));
                int g = (int) (1.164f * Math.max(0, y - 16) - 0.392f * (u - 128) - 0.813f * (v - 128));
                int b = (int) (1.164f * Math.max(0, y - 16) + 2.017f * (u - 128));

                // Clamping stops overflow from spilling into neighbouring channels when packed.
                // For y=235 and v=255, r is 457 and is cut to 255.
                r = Math.max(0, Math.min(255, r));
                g = Math.max(0, Math.min(255, g));
                b = Math.max(0, Math.min(255, b));

                // Opaque alpha with 8-bit R, G, B, laid out as ARGB_8888 expects, stored row-major
                // with stride width.
                pixels[i * width + j] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 将 Bitmap 压缩为字节数组
     */
    @Nullable
    public static byte[] compress(Bitmap bitmap, int quality, int format) {
        if (bitmap == null) {
            return null;
        }

        // 根据格式选择压缩格式
        Bitmap.CompressFormat compressFormat = null;
        // Only IMAGE_FORMAT_JPG and IMAGE_FORMAT_PNG reach an encoder, so IMAGE_FORMAT_NV21 falls
        // to the null return below.
        if (format == AGSCameraParams.IMAGE_FORMAT_JPG) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (format == AGSCameraParams.IMAGE_FORMAT_PNG) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        // 如果遇到不支持的格式，返回null
        if (compressFormat == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality is passed through unchanged; PNG is lossless and ignores it.
        bitmap.compress(compressFormat, quality, baos);
        return baos.toByteArray();
    }
}
