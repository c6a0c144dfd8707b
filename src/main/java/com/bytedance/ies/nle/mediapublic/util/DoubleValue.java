package com.bytedance.ies.nle.mediapublic.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DoubleValue {
    private final double value;

    /**
     * When bit 0 of i is set, the current value is kept and d is ignored. obj is never read.
     */
    public static DoubleValue copy$default(DoubleValue doubleValue, double d, int i, Object obj) {
        return doubleValue.copy((i & 1) != 0 ? doubleValue.value : d);
    }

    public final double component1() {
        return this.value;
    }

    @NotNull
    public final DoubleValue copy(double d) {
        return new DoubleValue(d);
    }

    public DoubleValue(double d) {
        this.value = d;
    }

    public final double getValue() {
        return this.value;
    }

    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
     * consistent with hashCode.
     */
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            return (obj instanceof DoubleValue) && Double.compare(this.value, ((DoubleValue) obj).value) == 0;
        }
        return true;
    }

    public int hashCode() {
        return Double.valueOf(this.value).hashCode();
    }

    @NotNull
    public String toString() {
        return "DoubleValue(value=" + this.value + ')';
    }
}
