// Stand-in for the video engine's encoder speed presets (closed VE SDK).
package com.ss.android.dalrivio.settings;

public enum VEVideoEncodePreset {
    ENCODE_LEVEL_ULTRAFAST, ENCODE_LEVEL_SUPERFAST, ENCODE_LEVEL_VERYFAST, ENCODE_LEVEL_FASTER,
    ENCODE_LEVEL_FAST, ENCODE_LEVEL_MEDIUM, ENCODE_LEVEL_SLOW, ENCODE_LEVEL_SLOWER,
    ENCODE_LEVEL_VERYSLOW, ENCODE_LEVEL_PLACEBO
}
