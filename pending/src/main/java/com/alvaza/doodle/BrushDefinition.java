/*
 * Holds the tuning values a brush shares (hardness, a scale switch, scale, mode, opacity and
 * flow), copies them onto a DoodleObject.BrushBase through apply, and carries them across a
 * Parcel. Subclasses build on it, and the Parcel constructor reads the fields in the same order
 * that writeToParcel writes them.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

public abstract class BrushDefinition implements Parcelable {

    float hardness = 0f;
    boolean enabled = true;
    float scale = 1f;
    int mode = 0;
    float opacity = 1f;
    float flow = 1f;

    /**
     * Reads in exactly the order writeToParcel writes. Reading in any other order shifts every
     * later value to the wrong field.
     */
    protected BrushDefinition(Parcel in) {
        hardness = in.readFloat();
        enabled = in.readByte() != 0;
        scale = in.readFloat();
        mode = in.readInt();
        opacity = in.readFloat();
        flow = in.readFloat();
    }

    public BrushDefinition() {
    }

    public void apply(DoodleObject.BrushBase base) {
        // The scale switch and the scale value reach the brush together in one setScale call, so
        // apply never sets them separately.
        base.setHardness(hardness)
                .setOpacity(opacity)
                .setMode(mode)
                .setScale(enabled, scale)
                .setFlow(flow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.hardness);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.scale);
        dest.writeInt(this.mode);
        dest.writeFloat(this.opacity);
        dest.writeFloat(this.flow);
    }
}
