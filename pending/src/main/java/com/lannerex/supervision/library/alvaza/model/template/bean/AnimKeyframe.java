/*
 * Holds one keyframe of an animated item: its display rect, an optional crop, rotation, opacity,
 * scale, easing type, time and a set of colour filter values. getData turns these into a cached
 * AnimationObject, and setData captures one back, giving fillScale the value 1. readJson and
 * toJson move the same data to and from JSON, and setMedia decides whether fillScale and the
 * filters or the plain scale get written. Rects are held as SizeInfo so they serialize themselves.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lannerex.supervision.library.alvaza.model.AnimationTagInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.alvaza.models.AnimationObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * keyframe.
 */
public class AnimKeyframe implements BaseInfo<AnimationObject> {
    private static final String KEY_SHOW_RECT = "showRectF";
    private static final String KEY_CROP_RECT = "cropRect";
    private static final String KEY_TYPE = "type";
    private static final String KEY_OPACITY = "opacity";
    private static final String KEY_FILL_SCALE = "fillScale";
    private static final String KEY_AT_TIME = "atTime";
    private static final String KEY_ROTATE = "rotate";
    private static final String KEY_SCALE = "scale";

    private static final String KEY_FILTER_SHARPNESS = "sharpness";
    private static final String KEY_FILTER_VIGNETTE = "vignette";
    private static final String KEY_FILTER_SATURATION = "saturation";//饱和度
    private static final String KEY_FILTER_CONTRAST = "contrast";//对比度
    private static final String KEY_FILTER_BRIGHTNESS = "brightness";//亮度
    private static final String KEY_FILTER_TEMPERATURE = "whiteBalance";//色温
    private static final String KEY_FILTER_TINT = "tint";//色调
    private static final String KEY_FILTER_HIGHLIGHT = "highlight";//高光
    private static final String KEY_FILTER_SHADOW = "shadows";//阴影


    public SizeInfo showRectF;
    /**
     * Non-null only when a non-empty clip rect or a cropRect JSON object was given, and only then
     * is a clip applied in getData.
     */
    public SizeInfo cropRect;// 可能为空
    public int type;
    public float opacity;
    public float fillScale;// 填充
    public float scale;//缩放
    public float atTime;
    public int rotate;

    /**
     * These defaults are neutral values, but readJson overwrites each with NaN when its key is
     * missing, and toJson puts the neutral value back.
     */
    public float sharpness = 0.f;//sharpness
    public float vignette;//vignette
    public float saturation = 1.0f;//饱和度
    public float contrast = 1.0f;//对比度
    public float brightness = 0.0f;//亮度
    public float temperature = 0.0f;//色温
    public float tint = 0.0f;//色调
    public float highlight = 0.0f;//高光
    public float shadows = 0.0f;//阴影

    /**
     * Chosen through setMedia; when true toJson writes fillScale and the filters, otherwise only
     * scale.
     */
    private boolean mMedia = false;
    private AnimationObject mAnim;
    /**
     * Reused across calls and reset before each use.
     */
    private final Matrix mMatrix = new Matrix();


    @Override
    public AnimationObject getData(String filedToResolve) {
        // Built once and cached, so later field changes do not reach the returned object.
        if (mAnim != null) {
            return mAnim;
        }
        if (showRectF == null) {
            return null;
        }
        mAnim = new AnimationObject(atTime);
        RectF r = showRectF.getShowRectF();
        RectF rt = new RectF();
        mMatrix.reset();
        // fillScale wins over scale. A NaN (missing in JSON) or non-positive value falls through
        // to the next branch. The tag records scale (1 when it is missing), even when fillScale
        // sized the rect.
        if (!Float.isNaN(fillScale) && fillScale > 0) {
            mMatrix.postScale(fillScale, fillScale, r.centerX(), r.centerY());
            mAnim.setTAG(new AnimationTagInfo(Float.isNaN(scale) ? 1.0f : scale));
        } else if (!Float.isNaN(scale) && scale > 0) {
            mMatrix.postScale(scale, scale, r.centerX(), r.centerY());
            mAnim.setTAG(new AnimationTagInfo(scale));
        } else {
            mAnim.setTAG(new AnimationTagInfo(1.0f));
            mMatrix.postScale(1, 1, r.centerX(), r.centerY());
        }

        // Scaling is about the rect centre; a rect 0,0,100,50 with fillScale 2 maps to
        // -50,-25,150,75.
        mMatrix.mapRect(rt, r);
        mAnim.setRectPosition(rt);
        mAnim.setRotate(rotate);
        mAnim.setAlpha(opacity);
        mAnim.setScale(Float.isNaN(scale) ? 1.0f : scale);
        // type must be a valid ordinal of AnimationInterpolation, or the array index throws.
        mAnim.setAnimationInterpolation(AnimationObject.AnimationInterpolation.values()[type]);

        if (cropRect != null) {
            mAnim.setClipRect(cropRect.getShowRect());
        }
        return mAnim;
    }

    @Override
    public boolean setData(AnimationObject animationObject) {
        if (animationObject == null) {
            return false;
        }

        showRectF = new SizeInfo();
        showRectF.setShowRectF(animationObject.getRectPosition());

        // An empty clip rect is treated as no crop, leaving any previous cropRect as it was.
        Rect clipRect = animationObject.getClipRect();
        if (clipRect != null && !clipRect.isEmpty()) {
            cropRect = new SizeInfo();
            cropRect.setShowRectF(clipRect);
        }

        atTime = animationObject.getAtTime();
        rotate = animationObject.getRotate();
        opacity = animationObject.getAlpha();
        scale = animationObject.getScale();
        // Since fillScale wins in getData, setting it to 1 keeps the captured rect at its own
        // size.
        fillScale = 1;
        AnimationObject.AnimationInterpolation interpolation = animationObject.getAnimationInterpolation();
        // A null interpolation leaves type at its previous value.
        if (interpolation != null) {
            type = interpolation.ordinal();
        }
        return true;
    }

    @Override
    public boolean moveFile(String filedSource, String filedToMove, String newLocalPath) {
        return true;
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        // SizeInfo.readJson fails only on a null object, so a missing cropRect key leaves the crop
        // null.
        cropRect = new SizeInfo();
        if (!cropRect.readJson(jsonObject.optJSONObject(KEY_CROP_RECT))) {
            cropRect = null;
        }

        // A missing showRectF key keeps the SizeInfo defaults, a 1 by 1 rect at the origin, so
        // getData still has a rect.
        showRectF = new SizeInfo();
        showRectF.readJson(jsonObject.optJSONObject(KEY_SHOW_RECT));

        type = jsonObject.optInt(KEY_TYPE);
        opacity = (float) jsonObject.optDouble(KEY_OPACITY);
        // optDouble gives NaN for missing keys; getData then falls back from fillScale to scale to
        // 1.
        fillScale = (float) jsonObject.optDouble(KEY_FILL_SCALE);
        atTime = (float) jsonObject.optDouble(KEY_AT_TIME);
        rotate = jsonObject.optInt(KEY_ROTATE);
        scale = (float) jsonObject.optDouble(KEY_SCALE);

        {
            sharpness = (float) jsonObject.optDouble(KEY_FILTER_SHARPNESS);
            vignette = (float) jsonObject.optDouble(KEY_FILTER_VIGNETTE);

            saturation = (float) jsonObject.optDouble(KEY_FILTER_SATURATION);
            contrast = (float) jsonObject.optDouble(KEY_FILTER_CONTRAST);
            brightness = (float) jsonObject.optDouble(KEY_FILTER_BRIGHTNESS);
            temperature = (float) jsonObject.optDouble(KEY_FILTER_TEMPERATURE);
            tint = (float) jsonObject.optDouble(KEY_FILTER_TINT);
            highlight = (float) jsonObject.optDouble(KEY_FILTER_HIGHLIGHT);
            shadows = (float) jsonObject.optDouble(KEY_FILTER_SHADOW);
        }

        return true;
    }

    /**
     * Only toJson reads this flag, to pick which scale fields and filters to write.
     */
    public void setMedia(boolean bGIF) {
        mMedia = bGIF;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (showRectF != null) {
                jsonObject.put(KEY_SHOW_RECT, showRectF.toJson());
            }

            if (cropRect != null) {
                jsonObject.put(KEY_CROP_RECT, cropRect.toJson());
            }

            // org.json rejects NaN in put, so a NaN opacity or atTime throws here and leaves the
            // remaining keys unwritten.
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_OPACITY, opacity);
            jsonObject.put(KEY_AT_TIME, atTime);
            jsonObject.put(KEY_ROTATE, rotate);
            // NaN filter values are written as their neutral defaults, 1 for saturation and
            // contrast and 0 for the rest.
            if (mMedia) {
                jsonObject.put(KEY_FILL_SCALE, fillScale);

                jsonObject.put(KEY_FILTER_VIGNETTE, Float.isNaN(vignette) ? 0 : vignette);
                jsonObject.put(KEY_FILTER_SHARPNESS, Float.isNaN(sharpness) ? 0 : sharpness);

                jsonObject.put(KEY_FILTER_SATURATION, Float.isNaN(saturation) ? 1 : saturation);
                jsonObject.put(KEY_FILTER_CONTRAST, Float.isNaN(contrast) ? 1 : contrast);
                jsonObject.put(KEY_FILTER_BRIGHTNESS, Float.isNaN(brightness) ? 0 : brightness);

                jsonObject.put(KEY_FILTER_TEMPERATURE, Float.isNaN(temperature) ? 0 : temperature);
                jsonObject.put(KEY_FILTER_TINT, Float.isNaN(tint) ? 0 : tint);
                jsonObject.put(KEY_FILTER_HIGHLIGHT, Float.isNaN(highlight) ? 0 : highlight);
                jsonObject.put(KEY_FILTER_SHADOW, Float.isNaN(shadows) ? 0 : shadows);
            } else {
                jsonObject.put(KEY_SCALE, scale);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
