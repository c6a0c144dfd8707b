/*
 * Holds five buffer figures as an immutable value in Kotlin data-class style: getters, component
 * accessors, copy, a masked partial copy, and equals, hashCode and toString over all five fields.
 * Two helpers derive ratios from totalBytes, and each returns 0.0 when its divisor is not
 * positive.
 */
package com.lannerex.supervision.feature.alipay;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PcmBufferStats {

    public static final int STABILITY_PARAMETERS = 0;
    private final int bufferSize;
    /**
     * Stored apart from bufferSize; both ratio helpers read this field, not bufferSize.
     */
    private final int totalBytes;
    private final long totalPackages;
    private final long totalTime;
    private final int maxBufferSize;

    public PcmBufferStats(int bufferSize, int totalBytes, long totalPackages, long totalTime, int maxBufferSize) {
        this.bufferSize = bufferSize;
        this.totalBytes = totalBytes;
        this.totalPackages = totalPackages;
        this.totalTime = totalTime;
        this.maxBufferSize = maxBufferSize;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final int getTotalBytes() {
        return totalBytes;
    }

    public final long getTotalPackages() {
        return totalPackages;
    }

    public final long getTotalTime() {
        return totalTime;
    }

    public final int getMaxBufferSize() {
        return maxBufferSize;
    }

    /**
     * component1 to component5 return the fields in constructor order, the same order copy takes.
     */
    public final int component1() {
        return this.bufferSize;
    }

    public final int component2() {
        return this.totalBytes;
    }

    public final long component3() {
        return this.totalPackages;
    }

    public final long component4() {
        return this.totalTime;
    }

    public final int component5() {
        return this.maxBufferSize;
    }

    @NotNull
    public final PcmBufferStats copy(int bufferSize, int totalBytes, long totalPackages, long totalTime, int maxBufferSize) {
        // Builds a new instance; this one cannot change since every field is final.
        return new PcmBufferStats(bufferSize, totalBytes, totalPackages, totalTime, maxBufferSize);
    }

    /**
     * Each set bit in mask keeps the caller's field instead of the argument: 1 bufferSize, 2
     * totalBytes, 4 totalPackages, 8 totalTime, 0x10 maxBufferSize. For example, mask = 5 keeps
     * bufferSize and totalPackages.
     */
    public static PcmBufferStats copyWithDefaults(PcmBufferStats caller, int bufferSize, int totalBytes, long totalPackages, long totalTime, int maxBufferSize, int mask, Object marker) {
        if ((mask & 1) != 0) {
            bufferSize = caller.bufferSize;
        }
        if ((mask & 2) != 0) {
            totalBytes = caller.totalBytes;
        }
        if ((mask & 4) != 0) {
            totalPackages = caller.totalPackages;
        }
        if ((mask & 8) != 0) {
            totalTime = caller.totalTime;
        }
        if ((mask & 0x10) != 0) {
            maxBufferSize = caller.maxBufferSize;
        }
        // Unmasked fields take the passed values, zeros included, so keeping a field requires
        // setting its bit.
        return caller.copy(bufferSize, totalBytes, totalPackages, totalTime, maxBufferSize);
    }

    @Override
    @NotNull
    public String toString() {
        return "PcmBufferStats(bufferSize=" + this.bufferSize + ", totalBytes=" + this.totalBytes + ", totalPackages=" + this.totalPackages + ", totalTime=" + this.totalTime + ", maxBufferSize=" + this.maxBufferSize + ")";
    }

    @Override
    public int hashCode() {
        // Folds the five fields in constructor order with multiplier 31, so instances that equals
        // accepts get the same hash.
        int result = Integer.hashCode(this.bufferSize);
        result = result * 31 + Integer.hashCode(this.totalBytes);
        result = result * 31 + Long.hashCode(this.totalPackages);
        result = result * 31 + Long.hashCode(this.totalTime);
        result = result * 31 + Integer.hashCode(this.maxBufferSize);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // Null or any other type fails the instanceof check; after that the same five fields
        // hashCode uses are compared.
        if (!(object instanceof PcmBufferStats)) {
            return false;
        }
        PcmBufferStats pcmBufferStats = (PcmBufferStats)object;
        if (this.bufferSize != pcmBufferStats.bufferSize) {
            return false;
        }
        if (this.totalBytes != pcmBufferStats.totalBytes) {
            return false;
        }
        if (this.totalPackages != pcmBufferStats.totalPackages) {
            return false;
        }
        if (this.totalTime != pcmBufferStats.totalTime) {
            return false;
        }
        return this.maxBufferSize == pcmBufferStats.maxBufferSize;
    }

    /**
     * 计算平均每包字节数
     */
    public final double getAverageBytesPerPackage() {
        // totalPackages of 0 or less gives 0.0 instead of dividing; 3200 bytes over 10 packages
        // gives 320.0.
        return totalPackages > 0 ? (double) totalBytes / totalPackages : 0.0;
    }
    
    /**
     * 计算缓冲区利用率
     */
    public final double getBufferUtilization() {
        // totalBytes 3200 against a cap of 6400 gives 0.5, and a cap of 0 or less gives 0.0.
        return maxBufferSize > 0 ? (double) totalBytes / maxBufferSize : 0.0;
    }
    
}
