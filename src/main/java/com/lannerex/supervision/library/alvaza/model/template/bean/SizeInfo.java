/*
 * Holds a rect as origin plus size in floats, converting it to and from Android Rect, RectF and
 * PointF and to JSON. The keyframe and other template beans use it to store display and crop
 * rects. Either size or origin can be left out of the JSON through the hide flags.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尺寸位置
 */
public class SizeInfo {
    public float width;
    public float height;
    public float x;
    public float y;
    /**
     * Once set, the hide flags stay set; nothing clears them.
     */
    private boolean mHideWH = false;
    private boolean mHideXY = false;

    /**
     * Defaults describe a 1 by 1 rect at the origin, which stays in place when readJson gets a
     * null object.
     */
    public SizeInfo() {
        width = height = 1.f;
        x = y = 0.f;
    }

    private static final String KEY_SIZE_WIDTH = "width";
    private static final String KEY_SIZE_HEIGHT = "height";

    private static final String KEY_ORIGIN_X = "x";
    private static final String KEY_ORIGIN_Y = "y";

    public void setShowRectF(RectF rectF) {
        if (rectF == null) {
            return;
        }
        x = rectF.left;
        y = rectF.top;
        width = rectF.width();
        height = rectF.height();
    }

    public void setShowRectF(Rect rectF) {
        if (rectF == null) {
            return;
        }
        x = rectF.left;
        y = rectF.top;
        width = rectF.width();
        height = rectF.height();
    }

    public PointF getPintF() {
        return new PointF(x, y);
    }

    public Rect getShowRect() {
        // Each edge is cast to int, truncating toward zero: x 10.7 with width 5.6 gives left 10
        // and right 16.
        return new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
    }

    public RectF getShowRectF() {
        return new RectF(x, y, x + width, y + height);
    }

    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // Missing keys give NaN, and toJson then omits those fields.
        width = (float) jsonObject.optDouble(KEY_SIZE_WIDTH);
        height = (float) jsonObject.optDouble(KEY_SIZE_HEIGHT);

        x = (float) jsonObject.optDouble(KEY_ORIGIN_X);
        y = (float) jsonObject.optDouble(KEY_ORIGIN_Y);
        return true;
    }

    public void setHideWH() {
        this.mHideWH = true;
    }

    public void setHideXY() {
        mHideXY = true;
    }

    public void setPintF(PointF pointF) {
        if (pointF == null) {
            return;
        }
        x = pointF.x;
        y = pointF.y;
    }

    public void setSize(float newWidth, float newHeight) {
        this.width = newWidth;
        this.height = newHeight;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!mHideWH) {
                // org.json rejects NaN in put, so each NaN field is skipped on its own instead of
                // aborting the object.
                if (!Float.isNaN(width)) jsonObject.put(KEY_SIZE_WIDTH, width);
                if (!Float.isNaN(height)) jsonObject.put(KEY_SIZE_HEIGHT, height);
            }
            if (!mHideXY) {
                if (!Float.isNaN(x)) jsonObject.put(KEY_ORIGIN_X, x);
                if (!Float.isNaN(y)) jsonObject.put(KEY_ORIGIN_Y, y);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
