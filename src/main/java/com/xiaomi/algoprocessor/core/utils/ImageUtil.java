/*
 * Turns codec output buffers into YUV byte arrays and dumps YUV bytes to disk. convertToYUV sends
 * planar YUV420 input through convertI420ToSemi and YuvUtil and copies other formats as they are,
 * while dumpYUV writes one frame under a name built from its size.
 */
package com.xiaomi.algoprocessor.core.utils;

import android.media.MediaCodecInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * 图像处理工具类
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * i420 to NV12
     *
     * @param buffer
     * @param width
     * @param height
     * @param afterReadCapacityBytes
     * @return is NV12 data
     */
    public static byte[] convertI420ToSemi(ByteBuffer buffer, int width, int height,
                                           int afterReadCapacityBytes) {
        // Reads afterReadCapacityBytes from the buffer's position and advances it; fewer remaining
        // bytes make get throw BufferUnderflowException.
        byte[] srcData = new byte[afterReadCapacityBytes];
        buffer.get(srcData);
        return YuvUtil.I420ToNV12(srcData, width, height);
    }

    public static byte[] convertToYUV(ByteBuffer buffer, int width, int height,
                                      int afterReadCapacityBytes, int PixelFormat) {
        switch (PixelFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: {
                return convertI420ToSemi(buffer, width, height, afterReadCapacityBytes);
            }
            default:
                byte[] yuv = new byte[afterReadCapacityBytes];
                buffer.get(yuv);
                return yuv;
        }
    }

    public static boolean dumpYUV(byte[] yuvData, int width, int height, String dumpPath, String fileName, String parameterName) {
        boolean result = true;
        String yuvSuffix = ".yuv";
        String parameter = parameterName != null ? ("_" + parameterName) : "";
        // e.g. dumpPath /d, fileName f, 640 by 480 and parameterName p give
        // /d/f_width640_height480_p.yuv; a null parameterName drops the _p.
        String binFullName = String.format(Locale.ENGLISH, dumpPath + "/%s_width%d_height%d%s" + yuvSuffix, fileName, width, height, parameter);
        FileOutputStream outputStream = null;
        try {
            // replace an existing file
            File file = new File(binFullName);
            // Deleting first means the append-mode stream below starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(binFullName, true);
            outputStream = fos;
            fos.write(yuvData);
            fos.flush();
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "error!!! dumpYUV " + e.getMessage());
        } finally {
            // A close failure is rethrown as RuntimeException instead of being reported through
            // result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return result;
    }
}
