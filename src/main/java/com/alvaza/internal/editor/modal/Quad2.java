/*
 * Holds the four corners of a quadrilateral as PointF values and parcels them in the fixed order
 * top-left, top-right, bottom-left, bottom-right. Each corner key method packs its corner into one
 * long through toKey. The copy constructor builds new points, while the main constructor keeps the
 * references it is given.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Quad2 implements Parcelable {

    /**
     * Each coordinate is scaled by 100000 and truncated, with its magnitude kept in 30 bits and
     * bit 30 marking a negative value. y fills the high 32 bits and x the low 32. Bit 31 of x is
     * never set, so the OR does not sign-extend. For example, (0.5, -0.25) gives x = 50000 and y =
     * 0x40000000 | 25000. Magnitudes above 0x3FFFFFFF, about 10737.4 units, keep only their low 30
     * bits. Any exception, such as from a null point, yields 0.
     */
    private long toKey(PointF p) {
        try {
            int x = (int) (p.x * 100000);
            if (x < 0) {
                x = 0x40000000 | (Math.abs(x) & 0x3fffffff);
            } else {
                x &= 0x3FFFFFFF;
            }
            int y = (int) (p.y * 100000);
            if (y < 0) {
                y = 0x40000000 | (Math.abs(y) & 0x3fffffff);
            } else {
                y &= 0x3FFFFFFF;
            }
            return ((long) y << 32) | x;
        } catch (Exception e) {
            return 0;
        }

    }

    protected long topLeftKey() {
        return toKey(topLeft);
    }

    public PointF getTopLeft() {
        return topLeft;
    }

    protected long topRightKey() {
        return toKey(topRight);
    }

    public PointF getTopRight() {
        return topRight;
    }

    protected long bottomLeftKey() {
        return toKey(bottomLeft);
    }

    public PointF getBottomLeft() {
        return bottomLeft;
    }

    protected long bottomRightKey() {
        return toKey(bottomRight);
    }

    public PointF getBottomRight() {
        return bottomRight;
    }

    private PointF topLeft, topRight, bottomLeft, bottomRight;

    public Quad2(PointF topLeft, PointF topRight, PointF bottomLeft, PointF bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public Quad2(Quad2 quad) {
        this(new PointF(quad.getTopLeft().x, quad.getTopLeft().y),
                new PointF(quad.getTopRight().x, quad.getTopRight().y),
                new PointF(quad.getBottomLeft().x, quad.getBottomLeft().y),
                new PointF(quad.getBottomRight().x, quad.getBottomRight().y));

    }

    @Override
    public String toString() {
        return "Quad2: " + String.format(Locale.getDefault(), "tl:(%f,%f),tr:(%f,%f),bl:(%f,%f),br:(%f,%f)", topLeft.x, topLeft.y, topRight.x, topRight.y, bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y);
    }

    /**
     * Reads the corners in the same order writeToParcel writes them.
     */
    protected Quad2(Parcel in) {
        topLeft = in.readParcelable(PointF.class.getClassLoader());
        topRight = in.readParcelable(PointF.class.getClassLoader());
        bottomLeft = in.readParcelable(PointF.class.getClassLoader());
        bottomRight = in.readParcelable(PointF.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topLeft, flags);
        dest.writeParcelable(topRight, flags);
        dest.writeParcelable(bottomLeft, flags);
        dest.writeParcelable(bottomRight, flags);
    }

    public static final Creator<Quad2> CREATOR = new Creator<Quad2>() {
        @Override
        public Quad2 createFromParcel(Parcel in) {
            return new Quad2(in);
        }

        @Override
        public Quad2[] newArray(int size) {
            return new Quad2[size];
        }
    };
}
