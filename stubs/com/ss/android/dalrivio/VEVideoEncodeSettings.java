// Stand-in for the video engine's export settings (closed VE SDK): a plain value holder built by
// its Builder; nothing is encoded.
package com.ss.android.dalrivio;

public class VEVideoEncodeSettings {
    public enum ENCODE_BITRATE_MODE { ENCODE_BITRATE_ABR, ENCODE_BITRATE_CRF, ENCODE_BITRATE_QP, ENCODE_BITRATE_VBR }

    public enum ENCODE_PROFILE { ENCODE_PROFILE_UNKNOWN, ENCODE_PROFILE_BASELINE, ENCODE_PROFILE_MAIN, ENCODE_PROFILE_HIGH }

    public enum ENCODE_PRESET {
        ENCODE_LEVEL_ULTRAFAST, ENCODE_LEVEL_SUPERFAST, ENCODE_LEVEL_VERYFAST, ENCODE_LEVEL_FASTER,
        ENCODE_LEVEL_FAST, ENCODE_LEVEL_MEDIUM, ENCODE_LEVEL_SLOW, ENCODE_LEVEL_SLOWER,
        ENCODE_LEVEL_VERYSLOW, ENCODE_LEVEL_PLACEBO
    }

    public enum ENCODE_STANDARD { ENCODE_STANDARD_H264, ENCODE_STANDARD_BYTEVC1, ENCODE_STANDARD_MPEG4, ENCODE_STANDARD_B }

    public enum COMPILE_TYPE { COMPILE_TYPE_MP4, COMPILE_TYPE_GIF, COMPILE_TYPE_HIGH_GIF, COMPILE_TYPE_PNG, COMPILE_TYPE_JPEG, COMPILE_TYPE_WEBP }

    private final int usage;
    private int fps = 30;
    private int bps;
    private int gopSize;
    private boolean supportHwEnc;
    private int width;
    private int height;

    private VEVideoEncodeSettings(int usage) {
        this.usage = usage;
    }

    public int getUsage() { return usage; }

    public int getFps() { return fps; }

    public int getBps() { return bps; }

    public int getGopSize() { return gopSize; }

    public boolean isSupportHwEnc() { return supportHwEnc; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public static class Builder {
        private final VEVideoEncodeSettings settings;

        public Builder(int usage) {
            settings = new VEVideoEncodeSettings(usage);
        }

        public Builder setFps(int fps) { settings.fps = fps; return this; }

        public Builder setBps(int bps) { settings.bps = bps; return this; }

        public Builder setGopSize(int gopSize) { settings.gopSize = gopSize; return this; }

        public Builder setSupportHwEnc(boolean support) { settings.supportHwEnc = support; return this; }

        public Builder setVideoRes(int width, int height) { settings.width = width; settings.height = height; return this; }

        public VEVideoEncodeSettings build() { return settings; }
    }
}
