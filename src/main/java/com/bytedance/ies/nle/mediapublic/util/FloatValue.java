package com.bytedance.ies.nle.mediapublic.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatValue {
    private final float value;

    /**
     * When bit 0 of i is set, the current value is kept and f is ignored. obj is never read.
     */
    public static FloatValue copy$default(FloatValue floatValue, float f, int i, Object obj) {
        return floatValue.copy((i & 1) != 0 ? floatValue.value : f);
    }

    public final float component1() {
        return this.value;
    }

    @NotNull
    public final FloatValue copy(float f) {
        return new FloatValue(f);
    }

    public FloatValue(float f) {
        this.value = f;
    }

    public final float getValue() {
        return this.value;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which keeps equals
     * consistent with hashCode.
     */
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            return (obj instanceof FloatValue) && Float.compare(this.value, ((FloatValue) obj).value) == 0;
        }
        return true;
    }

    public int hashCode() {
        return Float.valueOf(this.value).hashCode();
    }

    @NotNull
    public String toString() {
        return "FloatValue(value=" + this.value + ')';
    }
}
