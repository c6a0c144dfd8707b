/*
 * A transition on shader handle 4 whose effect params carry a rotate angle, -1 from the public
 * constructor. Parcel creation builds an empty instance and then reads its state.
 */
package com.alvaza.internal.editor.transition;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

public class TBlinkWhite extends TCustomShaderBase {

    protected TBlinkWhite() {
    }

    public TBlinkWhite(MGroup g1, MGroup g2, int ms) {
        this(g1, g2, ms, -1);
    }

    /**
     * Ignores the argument and always passes false, so the constructor's disabled state cannot be
     * undone through this call.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(false);
    }

    protected TBlinkWhite(MGroup g1, MGroup g2, int ms, int rotateAngle) {
        super(g1, g2, 4, new VisualM.EffectParams(rotateAngle), ms);
        setEnabled(false);
    }

    public static final Parcelable.Creator<TBlinkWhite> CREATOR = new Parcelable.Creator<TBlinkWhite>() {

        @Override
        public TBlinkWhite createFromParcel(Parcel in) {
            TBlinkWhite result = new TBlinkWhite();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public TBlinkWhite[] newArray(int size) {
            return new TBlinkWhite[size];
        }
    };


}
