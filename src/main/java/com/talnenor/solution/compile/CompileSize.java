/*
 * Immutable width and height pair for an output resolution, with value equality, a hash built from
 * both fields, and copy helpers that return new instances instead of changing this one.
 */
package com.talnenor.solution.compile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 画面尺寸，用于配置输出分辨率
 */
public final class CompileSize {
    
    private final int width;
    private final int height;
    
    /**
     * No range checks: zero or negative dimensions are stored exactly as given.
     */
    public CompileSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    // 带默认参数的 copy：mask 对应位为 1 时沿用原值
    public static CompileSize copy$default(CompileSize size, int width, int height, int mask, Object marker) {
        // Each set mask bit keeps the old value, e.g. size 720x1280 with width 0, height 1920 and
        // mask 1 gives 720x1920, while mask 3 gives an equal copy.
        return size.copy((mask & 1) != 0 ? size.width : width, (mask & 2) != 0 ? size.height : height);
    }
    
    public final int getWidth() {
        return this.width;
    }
    
    public final int getHeight() {
        return this.height;
    }
    
    @NotNull
    public final CompileSize copy(int width, int height) {
        return new CompileSize(width, height);
    }
    
    public final int getHeightValue() {
        return this.height;
    }
    
    public final int getWidthValue() {
        return this.width;
    }
    
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompileSize)) {
            return false;
        }
        CompileSize other = (CompileSize) o;
        if (this.width != other.width) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.width);
        // Combines both fields with the usual 31 multiplier so sizes that equals treats as equal
        // share a hash; e.g. 2x3 gives 2*31+3 = 65.
        result = result * 31 + Integer.hashCode(this.height);
        return result;
    }
    
    @Override
    @NotNull
    public String toString() {
        return "CompileSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
