// Stand-in for the video engine's global switch board (closed VE SDK): keeps the decoder
// preferences it is given; there is no engine to tear down.
package com.ss.android.dalrivio;

public final class DALRIVIO {
    private static boolean byteVc1HwDecoder = true;
    private static int byteVc1HwMinSide;
    private static boolean h264HwDecoder = true;
    private static int h264HwMinSide;

    private DALRIVIO() {}

    public static void enableHDByteVC1HWDecoder(boolean enable, int minSide) {
        byteVc1HwDecoder = enable;
        byteVc1HwMinSide = minSide;
    }

    public static void enableHDH264HWDecoder(boolean enable, int minSide) {
        h264HwDecoder = enable;
        h264HwMinSide = minSide;
    }

    public static void deInit() {}
}
