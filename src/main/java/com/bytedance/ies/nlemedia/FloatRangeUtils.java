/*
 * Pure arithmetic with no clamping, so inputs outside the source range map outside the target
 * range, e.g. toSignedRange(2) = 3.
 */
package com.bytedance.ies.nlemedia;

// Converts values between the [0, 1] range and the [-1, 1] range.
public final class FloatRangeUtils {
    public static final float toSignedRange(float toSignedRange) {
        // Example: 0.75 gives (0.25)*2 = 0.5, and the negated form gives -0.5.
        return (toSignedRange - 0.5f) * 2;
    }

    public static final float toSignedRangeNegated(float toSignedRangeNegated) {
        return (0.5f - toSignedRangeNegated) * 2;
    }

    public static final float toUnitRange(float toUnitRange) {
        // Inverse of toSignedRange: 0.5 gives 0.75.
        return (toUnitRange / 2) + 0.5f;
    }

    public static final float toUnitRangeNegated(float toUnitRangeNegated) {
        return 0.5f - (toUnitRangeNegated / 2);
    }
}
