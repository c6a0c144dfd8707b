package com.alipay.util;

public class ImageUtils {
    /**
     * @param Y - the Y plane
     * @param U - the U plane
     * @param V - the V plane (for format 2, the interleaved VU plane)
     * @param format - the format of the image data, 1:YUV420SP(NV12),2:YUV420SP(NV21); others are not supported
     * @param width - the width of the preview image
     * @param height - the height of the preview image
     * @return byte[] frameData , the image data in NV21 format
     */
    public static byte[] yuv420ToNv21(byte[] Y, byte[] U, byte[] V, int format, int width, int height) {

        if(Y == null || U == null || V == null) {
            return null;
        }

        if ((format != 1) && (format != 2)) {//just support NV12 and NV21
            return null;
        }

        // 4:2:0 needs a full luma plane plus half as much chroma: 640x480 gives area 307200 and
        // frame 460800.
        final int area = width * height;
        final int frame = area * 3 / 2;
        byte[] frameData = new byte[frame];
        try {
            // Short planes are copied as far as they go; the rest of the buffer stays zero.
            System.arraycopy(Y, 0, frameData, 0, Math.min(Y.length,area));


            if (format == 2) {
                // Already in VU order, so the plane is copied as is and U is never read.
                System.arraycopy(V, 0, frameData, area, Math.min(V.length, frame - area));
            } else {//convert YUV420SP(NV12) to YUV420SP(NV21)
                for (int y = 0; y < height / 2; ++y) {
                    // U and V are read as separate planes of width/2 samples per row and written
                    // interleaved, V first. In a 4x2 frame, offsets 8 to 11 become V0 U0 V1 U1.
                    int index = width / 2 * y;
                    int pos = y * width;
                    pos += area;
                    for (int x = 0; x < width / 2; ++x, pos += 2, ++index) {
                        // Ends the row at the end of the frame or of either plane, instead of
                        // throwing.
                        if (pos + 1 >= frame || index >= V.length || index >= U.length) {
                            break;
                        }
                        frameData[pos] = V[index];
                        frameData[pos + 1] = U[index];
                    }
                }
            }

            return frameData;

        } catch (Throwable e) {
            // conversion failed, fall through to null
        }
        return null;

    }
}
