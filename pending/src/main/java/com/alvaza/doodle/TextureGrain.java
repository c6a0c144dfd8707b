/*
 * Texture settings for a brush that can be parcelled. buildConfig joins rootPath and fileName with
 * the platform separator and copies style, value range, inversion, strength, contrast and ratio
 * onto a DoodleObject.TextureConfig. Contrast and ratio start at 1; the other fields keep Java
 * defaults until read.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

public class TextureGrain implements Parcelable {
    String fileName;
    int style;
    float minValue, maxValue;
    boolean inverted;
    float strength;
    float contrast = 1;
    float ratio = 1;

    public TextureGrain() {
    }


    public DoodleObject.TextureConfig buildConfig(String rootPath) {
        // For example, rootPath "/brushes" and fileName "grain.png" give "/brushes/grain.png" with
        // Android's "/" separator.
        return new DoodleObject.TextureConfig(rootPath + File.separator + fileName).setStyle(style)
                .setRange(minValue, maxValue)
                .setInverted(inverted)
                .setStrength(strength)
                .setContrast(contrast)
                .setRatio(ratio);
    }

    protected TextureGrain(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in the same order writeToParcel writes; changing one means changing the other.
     */
    public void readFromParcel(Parcel in) {
        fileName = in.readString();
        style = in.readInt();
        minValue = in.readFloat();
        maxValue = in.readFloat();
        inverted = in.readByte() != 0;
        strength = in.readFloat();
        contrast = in.readFloat();
        ratio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeInt(this.style);
        dest.writeFloat(this.minValue);
        dest.writeFloat(this.maxValue);
        dest.writeByte(this.inverted ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.strength);
        dest.writeFloat(this.contrast);
        dest.writeFloat(this.ratio);
    }


    public static final Creator<TextureGrain> CREATOR = new Creator<TextureGrain>() {
        @Override
        public TextureGrain createFromParcel(Parcel in) {
            return new TextureGrain(in);
        }

        @Override
        public TextureGrain[] newArray(int size) {
            return new TextureGrain[size];
        }
    };
}
