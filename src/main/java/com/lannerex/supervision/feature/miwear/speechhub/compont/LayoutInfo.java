/*
 * Immutable pair of a float y and an int height, with equals, hashCode and toString all built from
 * both fields. The instance copy always builds a fresh object from the values it is given. The
 * static copy first picks each field from either the source or the arguments, based on the mask,
 * and then passes the result to that instance copy.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class LayoutInfo{
    private final float y;
    private final int height;

    public LayoutInfo(float y,int height) {
        this.y = y;
        this.height = height;
    }

    // Bit 1 of mask keeps the current y, bit 2 keeps the current height
    public static LayoutInfo copy(LayoutInfo layoutInfo,float y,int height,int mask,Object unused) {
        // The last argument is never read. Example: on (10f, 5) with y 3f, height 7 and mask 1,
        // the result is (10f, 7).
        return layoutInfo.copy((mask & 1) !=0?layoutInfo.y: y ,(mask & 2) !=0?layoutInfo.height:height);

    }

    /**
     * getY, getYOffset and getHeight, getHeightValue are two pairs of accessors that each return
     * the same field.
     */
    public final float getY() {
        return this.y;
    }

    public final int getHeight() {
        return this.height;
    }

    @NotNull
    public final LayoutInfo copy(float y,int height) {
        // Always returns a new object, even when both values match this one.
        return new LayoutInfo(y,height);
    }

    public final int getHeightValue() {
        return this.height;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if ((o instanceof LayoutInfo)) {
            LayoutInfo layoutInfo = (LayoutInfo)o;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // matches Float.hashCode, so equal objects always get equal hashes.
            return Float.compare(this.y,layoutInfo.y)== 0 && this.height == layoutInfo.height;
        }else{
            return false;
        }
    }

    public final float getYOffset() {
        return this.y;
    }
    @Override
    public int hashCode() {
        // Example: y 0f hashes to 0, so (0f, 5) gives 0 * 31 + 5 = 5.
        return Float.hashCode(this.y) * 31 +  Integer.hashCode(this.height);
    }

    @Override
    @NotNull
    public String toString() {
        return "LayoutInfo(y=" + this.y + ", height=" + this.height + ")";
    }
}
