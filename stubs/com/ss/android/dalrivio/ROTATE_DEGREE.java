// Stand-in for the video engine's rotation constants (closed VE SDK).
package com.ss.android.dalrivio;

public enum ROTATE_DEGREE {
    ROTATE_NONE, ROTATE_90, ROTATE_180, ROTATE_270
}
