/*
 * Describes how strokes are drawn: the brush source, blend, pressure and angle sensing, texture,
 * and size, color, opacity and hardness. getBrush takes the first non-null of autoBrush, pngBrush,
 * gihBrush and gbrBrush, or a default circle, and wraps it in BrushSettings. The two initConfig
 * overloads apply that to the live DoodleObject or to one stroke's PaintSettings. copy round-trips
 * through a Parcel, so each DoodleItem keeps its own snapshot. rootPath is the folder that brush
 * and texture file names are resolved against.
 */
package com.alvaza.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

@Keep
public class DoodleConfig implements Parcelable {

    //是否生效
    private boolean active = true;

    //笔刷抖动参数
    private float coeff = 1f;

    /**
     * 是否使用压感
     */

    private boolean pressure = true;

    //角度感应
    private boolean angleSensor = false;

    /**
     * 混合模式
     */
    private int blendFunc = 0;

    /**
     * Opacity given to BrushSettings; separate from mOpacity, which initConfig applies to the
     * renderer or paint settings.
     */
    private float opacityValue = 1;

    /**
     * The brush sources are checked in field order, and only the first non-null one is used.
     */
    private AutoBrush autoBrush;

    private PngBrush pngBrush;

    private GihBrush gihBrush;

    private GbrBrush gbrBrush;

    /**
     * Base folder passed to the brush builders and to TextureGrain.buildConfig.
     */
    private String rootPath;
    private TextureGrain textureGrain;
    /**
     * Multiplied by the caller's stroke scale to give stroke width.
     */
    private float mSize = 1;
    private int mColor = Color.WHITE;
    private float mOpacity = 1;  //不透明度
    /**
     * Reaches drawing only through autoBrush.
     */
    private float mHardness = 0;  //硬度

    public DoodleConfig() {
    }


    protected DoodleConfig(Parcel in) {
        readFromParcel(in);
    }

    private DoodleObject.BrushSettings getBrush() {
        DoodleObject.BrushSettings BrushSettings = new DoodleObject.BrushSettings();
        DoodleObject.BrushBase base;
        if (autoBrush != null) {
            // Hardness is copied in just before building because only the auto brush takes it,
            // which is why isDisabledHardness checks autoBrush.
            autoBrush.brushHardness = mHardness;
            base = autoBrush.buildBrush(rootPath);
        } else if (pngBrush != null) {
            base = pngBrush.buildBrush(rootPath);
        } else if (gihBrush != null) {
            base = gihBrush.buildBrush(rootPath);
        } else if (gbrBrush != null) {
            base = gbrBrush.buildBrush(rootPath);
        } else {
            // Used when no brush source is set, so getBrush always has a base.
            base = new DoodleObject.AutoBrush().create("circle",
                    100, 1, 1, 0, 1);
        }

        BrushSettings.setOpacity(opacityValue).setBrush(base).setBlendFunc(blendFunc);
        // The sensor is attached only when angle sensing is on; otherwise BrushSettings has none.
        if (angleSensor) {
            BrushSettings.setSensor(DoodleObject.SensorConfig.create().build());
        }
        if (textureGrain != null) {
            // The texture file is resolved under rootPath.
            BrushSettings.setTexture(textureGrain.buildConfig(rootPath));
        }
        return BrushSettings;
    }

    public DoodleObject initConfig(DoodleObject mDoodleObject, float strokeScale) {
        // A null object is returned unchanged. ignorePressure is the inverse of pressure, and
        // width is size times scale, for example 1 x 180 = 180.
        if (mDoodleObject != null) {
            mDoodleObject.setBrush(getBrush())
                    .setIgnorePressure(!pressure)
                    .setStrokeWidth(mSize * strokeScale)
                    .setColor(mColor)
                    .setOpacity(mOpacity);
        }
        return mDoodleObject;
    }

    public DoodleObject.BrushParam.PaintSettings initConfig(DoodleObject.BrushParam.PaintSettings pPaintSettings, float strokeScale) {
        // Like the renderer overload, but pressure is not set here.
        if (pPaintSettings != null) {
            pPaintSettings.setBrush(getBrush())
                    .setStrokeWidth(mSize * strokeScale)
                    .setColor(mColor)
                    .setOpacity(mOpacity);
        }
        return pPaintSettings;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * 复制当前一份，涂鸦保存
     */
    public DoodleConfig copy() {
        // Gives an independent snapshot, so later edits to this config leave copies unchanged.
        DoodleConfig config = new DoodleConfig();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        config.readFromParcel(parcel);
        parcel.recycle();
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getCoeff() {
        return coeff;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * 是否不支持笔刷硬度
     */
    public boolean isDisabledHardness() {
        // True whenever the source is not autoBrush, matching getBrush, which writes hardness only
        // into autoBrush.
        return autoBrush == null;
    }

    public float getHardness() {
        return mHardness;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public float getSize() {
        return mSize;
    }

    public void readFromParcel(Parcel in) {
        // Must mirror writeToParcel. Each nested brush and the texture come back null when null
        // was written.
        active = in.readByte() != 0;
        coeff = in.readFloat();
        pressure = in.readByte() != 0;
        angleSensor = in.readByte() != 0;
        blendFunc = in.readInt();
        opacityValue = in.readFloat();
        textureGrain = in.readParcelable(TextureGrain.class.getClassLoader());
        autoBrush = in.readParcelable(AutoBrush.class.getClassLoader());
        pngBrush = in.readParcelable(PngBrush.class.getClassLoader());
        gihBrush = in.readParcelable(GihBrush.class.getClassLoader());
        gbrBrush = in.readParcelable(GbrBrush.class.getClassLoader());
        rootPath = in.readString();
        mSize = in.readFloat();
        mColor = in.readInt();
        mOpacity = in.readFloat();
        mHardness = in.readFloat();
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setHardness(float hardness) {
        mHardness = hardness;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.coeff);
        dest.writeByte(this.pressure ? (byte) 1 : (byte) 0);
        dest.writeByte(this.angleSensor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.blendFunc);
        dest.writeFloat(this.opacityValue);
        dest.writeParcelable(this.textureGrain, flags);
        dest.writeParcelable(this.autoBrush, flags);
        dest.writeParcelable(this.pngBrush, flags);
        dest.writeParcelable(this.gihBrush, flags);
        dest.writeParcelable(this.gbrBrush, flags);
        dest.writeString(this.rootPath);
        dest.writeFloat(this.mSize);
        dest.writeInt(this.mColor);
        dest.writeFloat(this.mOpacity);
        dest.writeFloat(this.mHardness);
    }

    public static final Creator<DoodleConfig> CREATOR = new Creator<DoodleConfig>() {
        @Override
        public DoodleConfig createFromParcel(Parcel in) {
            return new DoodleConfig(in);
        }

        @Override
        public DoodleConfig[] newArray(int size) {
            return new DoodleConfig[size];
        }
    };
}
