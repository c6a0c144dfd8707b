/*
 * Holds a caption's in and out animation settings as plain fields that readJson and toJson map to
 * and from JSON, and converts them to and from a CaptionAnimation through getData and setData.
 * Move animations are stored as offsets from a caption center point, so setCenterPointF has to be
 * called before getData builds anything or setData handles a move type. getData builds the
 * animation once, caches it, and records small position codes that getInPosition and
 * getOutPosition report. Fields missing from the JSON read as NaN or 0, and toJson leaves NaN
 * fields out.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.PointF;

import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.alvaza.models.caption.CaptionAnimation;

import org.json.JSONException;
import org.json.JSONObject;

public class SubAnim implements BaseInfo<CaptionAnimation> {
    /**
     * Offset of the move-in point from the caption center, not an absolute position; getData adds
     * the center back and setData subtracts it.
     */
    public SizeInfo pushInPointF;
    public SizeInfo pushOutPointF;
    public float scaleIn;
    public float scaleOut;
    public boolean isFade;
    public float fadeInDuration;
    public float fadeOutDuration;
    public int type;
    /**
     * inType and outType are 1-based indexes into CaptionAnimationType.values(); 0, or any value
     * above the enum count, means no animation on that side.
     */
    public int inType;
    public int outType;
    public float inDuration;
    public float outDuration;
    private static final String KEY_PUSH_IN = "pushInPointF";
    private static final String KEY_PUSH_OUT = "pushOutPointF";
    private static final String KEY_SCALE_IN = "scaleIn";
    private static final String KEY_SCALE_OUT = "scaleOut";
    private static final String KEY_FADE = "isFade";
    private static final String KEY_FADE_IN_DURATION = "fadeInDuration";
    private static final String KEY_FADE_OUT_DURATION = "fadeOutDuration";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TYPE_IN = "inType";
    private static final String KEY_TYPE_OUT = "outType";
    private static final String KEY_IN_DURATION = "inDuration";
    private static final String KEY_OUT_DURATION = "outDuration";
    /**
     * Built by the first successful getData and returned unchanged on later calls, so field
     * changes made after that first build are not reflected in it.
     */
    private CaptionAnimation mAnimation;
    /**
     * Center that move offsets are relative to; getData returns null until it is set.
     */
    private PointF mCenterPointF;
    /**
     * In-side code set by getData: 1 to 4 for a move offset with x > 0, x < 0, y > 0 or y < 0, 5
     * for zoom, 6 for expand and 7 for fade; it stays 0 until one of these is chosen.
     */
    private int mInPosition;
    /**
     * Out-side code set by getData: 1 to 4 for a move as on the in side, 6 for zoom, 7 for expand
     * and 8 for fade.
     */
    private int mOutPosition;
    public static final int captionAnimMaxDuration = 2;

    /**
     * Both offsets start as empty SizeInfo objects, so readJson, toJson and getData can call them
     * without null checks.
     */
    public SubAnim() {
        this.pushInPointF = new SizeInfo();
        this.pushOutPointF = new SizeInfo();
    }

    /**
     * Only the first call made with a center set builds the animation; without a center it returns
     * null, and a later call can still build it.
     */
    @Override
    public CaptionAnimation getData(String path) {
        if (mAnimation == null && mCenterPointF != null) {
            CaptionAnimation.CaptionAnimationType type = CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE;
            // Constructed with the move type, after which the in and out types are each set below
            // from inType and outType.
            mAnimation = new CaptionAnimation(type);
            CaptionAnimation.CaptionAnimationType[] animationTypes = CaptionAnimation.CaptionAnimationType.values();
            // Example: inType 1 selects animationTypes[0], while inType 0, or one past the enum
            // count, takes the else branch and clears the in type.
            if (this.inType > 0 && this.inType <= animationTypes.length) {
                CaptionAnimation.CaptionAnimationType animationType = animationTypes[this.inType - 1];
                mAnimation.setAnimationTypeIn(animationType);
                if (animationType == type) {
                    PointF pointF = pushInPointF.getPintF();
                    // The move point is the center plus the stored offset: center (100, 200) with
                    // offset (-50, 0) gives (50, 200), and the x < 0 branch below then sets
                    // mInPosition to 2.
                    mAnimation.setMoveIn(new PointF(mCenterPointF.x + pointF.x, mCenterPointF.y + pointF.y), inDuration);
                    // Branches are tested in order, so the x comparisons take priority over y. If
                    // x and y both equal 0, mInPosition keeps its previous value.
                    if (pointF.x > 0) {
                        mInPosition = 1;
                    } else if (pointF.x < 0) {
                        mInPosition = 2;
                    } else if (pointF.y > 0) {
                        mInPosition = 3;
                    } else if (pointF.y < 0) {
                        mInPosition = 4;
                    }
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
                    mAnimation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
                    mAnimation.setZoomIn(0, inDuration);
                    mInPosition = 5;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
                    mAnimation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
                    mAnimation.setExpandIn(inDuration, true);
                    mInPosition = 6;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
                    // Fade takes its length from fadeInDuration, not inDuration.
                    mAnimation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE, 2);
                    mAnimation.setFadeIn(fadeInDuration);
                    mInPosition = 7;
                }
            } else {
                mAnimation.setAnimationTypeIn(null);
            }
            // The out side follows the in side but uses its own fields: outType, pushOutPointF,
            // outDuration and fadeOutDuration.
            if (this.outType > 0 && this.outType <= animationTypes.length) {
                CaptionAnimation.CaptionAnimationType animationType = animationTypes[this.outType - 1];
                mAnimation.setAnimationTypeOut(animationType);
                if (animationType == type) {
                    PointF pointF = pushOutPointF.getPintF();

                    mAnimation.setMoveOut(new PointF(mCenterPointF.x + pointF.x, mCenterPointF.y + pointF.y), outDuration);
                    if (pointF.x > 0) {
                        mOutPosition = 1;
                    } else if (pointF.x < 0) {
                        mOutPosition = 2;
                    } else if (pointF.y > 0) {
                        mOutPosition = 3;
                    } else if (pointF.y < 0) {
                        mOutPosition = 4;
                    }
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
                    mAnimation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
                    mAnimation.setZoomOut(0, outDuration);
                    mOutPosition = 6;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
                    mAnimation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
                    mAnimation.setExpandOut(outDuration, true);
                    mOutPosition = 7;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
                    mAnimation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE, 2);
                    mAnimation.setFadeOut(fadeOutDuration);
                    mOutPosition = 8;
                }
            } else {
                mAnimation.setAnimationTypeOut(null);
            }
        }
        return mAnimation;
    }

    /**
     * Reverses getData's type mapping: ordinal + 1 gives the same 1-based code that getData
     * subtracts 1 from. It fills fields only and leaves the cached mAnimation and the position
     * codes untouched.
     */
    @Override
    public boolean setData(CaptionAnimation info) {
        if (info != null) {
            PointF pointF;
            CaptionAnimation.CaptionAnimationType inAnima = info.getAnimationType();
            if (inAnima != null) {
                inType = inAnima.ordinal() + 1;
                // A code of 1 means values()[0]; turning the push start point into an offset reads
                // mCenterPointF's x and y, so the center must already be set.
                if (inType == 1) {
                    pointF = info.getPushStartPointF();
                    pushInPointF.setPintF(new PointF(pointF.x - mCenterPointF.x, pointF.y - mCenterPointF.y));
                } else if (inType == 2) {
                    scaleIn = info.getFadeIn();
                } else if (inType == 3) {
                    inDuration = info.getInDuration();
                } else if (inType == 4) {
                    isFade = true;
                    fadeInDuration = info.getFadeIn();
                }
                // Runs for every in type after the branch above, so inDuration always ends up as
                // info.getInDuration().
                inDuration = info.getInDuration();
            }
            CaptionAnimation.CaptionAnimationType outType = info.getAnimationTypeOut();
            if (outType != null) {
                this.outType = outType.ordinal() + 1;
                if (this.outType == 1) {
                    pointF = info.getPushEndPointF();
                    // Unlike the in side, a null push end point is skipped, and pushOutPointF
                    // keeps its previous offset.
                    if (pointF != null) {
                        pushOutPointF.setPintF(new PointF(pointF.x - mCenterPointF.x, pointF.y - mCenterPointF.y));
                    }
                } else if (this.outType == 2) {
                    scaleOut = info.getFadeIn();
                } else if (this.outType == 3) {
                    outDuration = info.getOutDuration();
                } else if (this.outType == 4) {
                    fadeOutDuration = info.getFadeOut();
                    isFade = true;
                }
                outDuration = info.getOutDuration();
            }
            // Returns true for any non-null info, even when both types are null and no field
            // changed.
            return true;
        }
        return false;
    }

    /**
     * Stays 0 until getData has built a move, zoom, expand or fade in animation; see mInPosition
     * for the codes.
     */
    public int getInPosition() {
        return mInPosition;
    }

    public int getOutPosition() {
        return mOutPosition;
    }

    /**
     * This object owns no files, so there is nothing to copy and the call always reports success.
     */
    @Override
    public boolean moveFile(String srcPath, final String dstPath, String dirName) {
        return true;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // optJSONObject returns null for a missing key, and that null is passed on to
        // SizeInfo.readJson.
        pushInPointF.readJson(json.optJSONObject(KEY_PUSH_IN));
        pushOutPointF.readJson(json.optJSONObject(KEY_PUSH_OUT));
        // optDouble yields NaN for a missing key; toJson later leaves such fields out through
        // putFloat.
        scaleIn = (float) json.optDouble(KEY_SCALE_IN);
        scaleOut = (float) json.optDouble(KEY_SCALE_OUT);
        isFade = json.optBoolean(KEY_FADE);
        fadeInDuration = (float) json.optDouble(KEY_FADE_IN_DURATION);
        fadeOutDuration = (float) json.optDouble(KEY_FADE_OUT_DURATION);
        // optInt yields 0 for a missing key, and getData treats 0 in inType or outType as no
        // animation.
        type = json.optInt(KEY_TYPE);
        inType = json.optInt(KEY_TYPE_IN);
        outType = json.optInt(KEY_TYPE_OUT);
        inDuration = (float) json.optDouble(KEY_IN_DURATION);
        outDuration = (float) json.optDouble(KEY_OUT_DURATION);
        return true;
    }

    /**
     * Has to be called before getData, or before setData with a move type, since both read this
     * point; the reference is stored as given.
     */
    public void setCenterPointF(PointF centerPointF) {
        mCenterPointF = centerPointF;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            pushInPointF.setHideWH();
            json.put(KEY_PUSH_IN, pushInPointF.toJson());
            pushOutPointF.setHideWH();
            json.put(KEY_PUSH_OUT, pushOutPointF.toJson());
            putFloat(json, KEY_SCALE_IN, scaleIn);
            putFloat(json, KEY_SCALE_OUT, scaleOut);
            json.put(KEY_FADE, isFade);
            putFloat(json, KEY_FADE_IN_DURATION, fadeInDuration);
            putFloat(json, KEY_FADE_OUT_DURATION, fadeOutDuration);
            json.put(KEY_TYPE, type);
            json.put(KEY_TYPE_IN, inType);
            json.put(KEY_TYPE_OUT, outType);
            putFloat(json, KEY_IN_DURATION, inDuration);
            putFloat(json, KEY_OUT_DURATION, outDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * org.json rejects NaN numbers with a JSONException, so NaN fields, such as those read from
     * JSON without the key, are skipped instead of aborting the remaining puts.
     */
    private static void putFloat(JSONObject json, String key, float value) throws JSONException {
        if (!Float.isNaN(value)) {
            json.put(key, value);
        }
    }
}
