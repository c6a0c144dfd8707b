/*
 * Reports whether the current size is at least as tall, relative to its width, as the target
 * ratio; a zero in either pair counts as valid.
 */
package com.bytedance.creativex.teltador.widget.gesture;

public final class AspectRatioChecker {
    public static final boolean isValidRatio(final int ratioTargetWidth, final int ratioTargetHeight, int currentWidth, int currentHeight) {
        boolean isRatioNotAvailable = ratioTargetWidth == 0 || ratioTargetHeight == 0;
        boolean isSizeNotAvailable = currentWidth == 0 || currentHeight == 0;
        if (isRatioNotAvailable || isSizeNotAvailable) {
            return true;
        }
        // Example: target 16 by 9 gives 0.5625, and a current size of 1080 by 1920 gives about
        // 1.78, so the result is true.
        return (float) currentHeight / currentWidth >= (float) ratioTargetHeight / ratioTargetWidth;
    }
}
