/*
 * Holds the styling and size limits of a crop window as public mutable fields with device-scaled
 * defaults. Sizes given in dp are converted to pixels with the system display metrics when an
 * instance is created. validate checks the current field values for range and for each max result
 * size being at least its min, throwing IllegalArgumentException on the first violation.
 */
package com.volcengine.effectone.crop;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

import kotlin.jvm.JvmField;

public class CropImageOptions {

    @ColorInt
    @JvmField
    public int backgroundColor;

    @JvmField
    public float borderLineThickness;

    @ColorInt
    @JvmField
    public int cornerColor;

    @JvmField
    public float cornerLength;

    @JvmField
    public float cornerOffset;

    @JvmField
    public float cornerThickness;

    @ColorInt
    @JvmField
    public int guidelinesColor;

    @JvmField
    public float guidelinesThickness;

    @JvmField
    public float initialCropWindowPaddingRatio;

    @ColorInt
    @JvmField
    public int lineColor;

    @JvmField
    public float lineThickness;

    @JvmField
    public float touchRadius;

    /**
     * 42 dp converted to pixels and truncated to int; at density 2.75 that is 115.5, stored as
     * 115.
     */
    @JvmField
    public int minCropWindowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42.0f, Resources.getSystem().getDisplayMetrics());

    @JvmField
    public int minCropWindowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42.0f, Resources.getSystem().getDisplayMetrics());

    /**
     * The result limits are literal values, not converted from dp.
     */
    @JvmField
    public int minCropResultWidth = 40;

    @JvmField
    public int minCropResultHeight = 40;

    @JvmField
    public int maxCropResultWidth = 9999;

    @JvmField
    public int maxCropResultHeight = 9999;

    public CropImageOptions() {
        // Uses the system Resources, so the metrics are the device defaults rather than any
        // context's configuration.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        this.borderLineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, displayMetrics);
        this.touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, displayMetrics);
        // validate requires this ratio to lie in [0, 0.5).
        this.initialCropWindowPaddingRatio = 0.1f;
        this.lineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.37f, displayMetrics);
        // Alpha 204 of 255 gives white at 80 percent opacity.
        this.lineColor = Color.argb(204, 255, 255, 255);
        this.cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics);
        // A negative offset scales like any other value, e.g. -3 px at density 3.
        this.cornerOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1.0f, displayMetrics);
        this.cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, displayMetrics);
        // -1 as an ARGB int is 0xFFFFFFFF, fully opaque white.
        this.cornerColor = -1;
        this.guidelinesThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, displayMetrics);
        this.guidelinesColor = Color.argb(255, 255, 255, 255);
        this.backgroundColor = Color.argb(255, 0, 0, 0);
    }

    public final void validate() {
        // Written as !(x >= 0) so that NaN fails the check as well as negative values; zero
        // passes.
        if (!(this.touchRadius >= 0.0f)) {
            throw new IllegalArgumentException("Cannot set touch radius value to a number <= 0 ");
        }
        float paddingRatio = this.initialCropWindowPaddingRatio;
        // The upper bound is exclusive: 0.5 itself fails, while 0.49 passes.
        if (paddingRatio < 0.0f || paddingRatio >= 0.5d) {
            throw new IllegalArgumentException("Cannot set initial crop window padding value to a number < 0 or >= 0.5");
        }
        if (!(this.lineThickness >= 0.0f)) {
            throw new IllegalArgumentException("Cannot set line thickness value to a number less than 0.");
        }
        if (!(this.cornerThickness >= 0.0f)) {
            throw new IllegalArgumentException("Cannot set corner thickness value to a number less than 0.");
        }
        if (!(this.guidelinesThickness >= 0.0f)) {
            throw new IllegalArgumentException("Cannot set guidelines thickness value to a number less than 0.");
        }
        if (this.minCropWindowHeight < 0) {
            throw new IllegalArgumentException("Cannot set min crop window height value to a number < 0 ");
        }
        int minResultWidth = this.minCropResultWidth;
        if (minResultWidth < 0) {
            throw new IllegalArgumentException("Cannot set min crop result width value to a number < 0 ");
        }
        int minResultHeight = this.minCropResultHeight;
        if (minResultHeight < 0) {
            throw new IllegalArgumentException("Cannot set min crop result height value to a number < 0 ");
        }
        // Each max is compared with the min read above, so equal values pass, and the defaults 40
        // and 9999 satisfy it.
        if (this.maxCropResultWidth < minResultWidth) {
            throw new IllegalArgumentException("Cannot set max crop result width to smaller value than min crop result width");
        }
        if (this.maxCropResultHeight < minResultHeight) {
            throw new IllegalArgumentException("Cannot set max crop result height to smaller value than min crop result height");
        }
    }
}
