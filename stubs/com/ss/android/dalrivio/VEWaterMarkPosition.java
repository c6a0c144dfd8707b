// Stand-in for the video engine's watermark corners (closed VE SDK).
package com.ss.android.dalrivio;

public enum VEWaterMarkPosition {
    TL, TR, BL, BR, TL_BR
}
