// Stand-in for the video engine's H.264 profiles (closed VE SDK).
package com.ss.android.dalrivio.settings;

public enum VEVideoEncodeProfile {
    ENCODE_PROFILE_UNKNOWN, ENCODE_PROFILE_BASELINE, ENCODE_PROFILE_MAIN, ENCODE_PROFILE_HIGH
}
