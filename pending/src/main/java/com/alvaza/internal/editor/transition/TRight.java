/*
 * A slide transition on shader handle 3 with a direction point of (-1, 0) and a decelerating
 * interpolator, which replaces the linear one set by the base constructor.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

public class TRight extends TCustomShaderBase {

    /**
     * A package-visible helper that wraps a single point under the key "direction".
     */
    static VisualM.EffectParams createParams(float x, float y) {
        return new VisualM.EffectParams().putPoint("direction", new PointF(x, y));
    }

    private TRight() {
    }

    public TRight(MGroup g1, MGroup g2, int ms) {
        super(g1, g2, 3, createParams(-1F, 0F), ms);
        interpolator = VisualM.Interpolator.DECELERATE;
    }


    public static final Parcelable.Creator<TRight> CREATOR = new Parcelable.Creator<TRight>() {

        @Override
        public TRight createFromParcel(Parcel in) {
            TRight result = new TRight();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public TRight[] newArray(int size) {
            return new TRight[size];
        }
    };


}
