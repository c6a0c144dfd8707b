/*
 * Converts one template media clip between three forms: a JSON record (readJson and toJson), a
 * MediaObject built for the editing engine (getData), and the reverse mapping from an existing
 * MediaObject (setData). The public fields hold the clip's scalar settings. The private lists hold
 * keyframes, custom animations, mask, speed curve and effects, and each of these delegates to its
 * own bean's getData, setData, readJson, toJson and moveFile. getData caches the built MediaObject
 * in mMediaObject, and setData replaces that cache, so later getData calls return the cached
 * object without reapplying the fields. moveFile needs setContext and a prior getData or setData;
 * it copies the media and its attached files into the template folder, then rewrites path and
 * filterPath to folder-relative names.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.VideoOb;
import com.lannerex.supervision.library.alvaza.model.VideoObjectPack;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.LockingType;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.IMediaParamImp;
import com.lannerex.supervision.library.alvaza.utils.UriUtils;
import com.lannerex.supervision.library.alvaza.utils.ImageUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板 素材.
 */
public class TemplateMedia implements BaseInfo<MediaObject> {

    /**
     * JSON key names shared by readJson and toJson, so renaming one stops older records from
     * reading back. KEY_FILTER_TEMPERATURE feeds the temperature field and KEY_SHOE_RECT_F feeds
     * showRectF.
     */
    private static final String KEY_PATH = "path";
    private static final String KEY_MIRROR_HORIZONTAL = "isHorizontalMirror";
    private static final String KEY_MIRROR_VERTICAL = "isVerticalMirror";
    private static final String KEY_TRIM_TIME_FROM = "trimTimeStart";
    private static final String KEY_TRIM_TIME_TO = "trimTimeEnd";
    private static final String KEY_AUDIO_FADE_OUT = "audioFadeOutDuration";
    private static final String KEY_AUDIO_FADE_IN = "audioFadeInDuration";
    private static final String KEY_AUDIO_FILTER_TYPE = "audioFilterType";
    private static final String KEY_PITCH = "pitch";
    private static final String KEY_DENOISE_LEVEL = "denoiseLevel";
    private static final String KEY_VOLUME = "volume";
    private static final String KEY_FILTER_TYPE = "filterType";
    private static final String KEY_FILTER_PATH = "filterPath";
    private static final String KEY_FILTER_INTENSITY = "filterIntensity";
    private static final String KEY_CATEGORY_ID = "filterNetworkCategoryId";
    private static final String KEY_RESOURCE_ID = "filterNetworkResourceId";
    private static final String KEY_BLUR_INTENSITY = "blurIntensity";
    private static final String KEY_BEAUTY_BLUR = "beautyBlurIntensity";
    private static final String KEY_BEAUTY_TONE = "beautyToneIntensity";
    private static final String KEY_BEAUTY_THIN_FACE = "beautyThinFaceIntensity";
    private static final String KEY_BEAUTY_BIG_EYE = "beautyBigEyeIntensity";
    private static final String KEY_BEAUTY_BRIGHT = "beautyBrightIntensity";
    private static final String KEY_CUTOUT_ALPHA_LOWER = "cutoutAlphaLower";
    private static final String KEY_CUTOUT_EDGE_SIZE = "cutoutEdgeSize";
    private static final String KEY_CUTOUT_ALPHA_UPPER = "cutoutAlphaUpper";
    private static final String KEY_CUTOUT_FACTOR = "cutoutFactor";
    private static final String KEY_CUTOUT_COLOR = "cutoutColor";
    private static final String KEY_FILTER_SHARPNESS = "sharpness";
    private static final String KEY_FILTER_VIGNETTE = "vignette";
    private static final String KEY_FILTER_SATURATION = "saturation";
    private static final String KEY_FILTER_CONTRAST = "contrast";
    private static final String KEY_FILTER_BRIGHTNESS = "brightness";
    private static final String KEY_FILTER_TEMPERATURE = "whiteBalance";
    private static final String KEY_FILTER_TINT = "tint";
    private static final String KEY_FILTER_HIGHLIGHT = "highlight";
    private static final String KEY_FILTER_SHADOW = "shadows";
    private static final String KEY_ALPHA = "alpha";
    private static final String KEY_ROTATE = "rotate";
    private static final String KEY_BLEND_TYPE = "blendType";
    private static final String KEY_CROP_RECT_F = "cropRect";
    private static final String KEY_SHOE_RECT_F = "showRectF";
    private static final String KEY_ANIM_KEYFRAME = "animates";
    private static final String KEY_ANIM_CUSTOM = "customAnimations";
    private static final String KEY_MASK = "maskObject";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_SPEED_CURVED = "curvedSpeedPointArray";
    private static final String KEY_EFFECT = "specialEffects";
    private static final String KEY_REVERSE = "isReverse";
    private static final String KEY_REVERSE_TYPE = "reverseType";
    private static final String KEY_SEGMENT = "autoSegment";
    private static final String KEY_REPLACE_TYPE = "replaceType";
    //视频、图片路径
    public String path;
    //水平镜像 初始为false
    public boolean isHorizontalMirror;
    //垂直镜像 初始为false
    public boolean isVerticalMirror;
    //开始时间 控制视频、音频
    public float trimTimeStart;
    //结束时间 控制视频、音频
    public float trimTimeEnd;
    //声音渐出
    public float audioFadeOutDuration;
    //音频渐入
    public float audioFadeInDuration;
    //音效
    public int audioFilterType;
    //音效音调
    public float pitch;
    //降噪
    public int denoiseLevel = 0;
    //原声音量
    public float volume = 1.0f;
    //素材默认滤镜类型
    public int filterType;
    //素材默认滤镜路径
    public String filterPath;
    //素材默认滤镜强度
    public float filterIntensity;
    /**
     * 网络滤镜id
     **/
    public String filterCategoryId;
    /**
     * 云滤镜id
     **/
    public String filterResourceId;
    //模糊度
    public float blurIntensity;
    //磨皮度
    public float beautyBlurIntensity;
    //大眼度
    public float beautyBigEyeIntensity;
    //美白度
    public float beautyBrightIntensity;
    //瘦脸度
    public float beautyThinFaceIntensity;
    //美肌
    public float beautyToneIntensity;
    // 常见参数结束
    //抠像阈值下限
    public float cutoutAlphaLower;
    public float cutoutEdgeSize;
    //抠像阈值上限
    public float cutoutAlphaUpper;
    //为0时抠像模式2，否则模式1
    public float CutoutFactor;
    //要抠去的颜色值
    public int cutoutColor = 0;
    //素材锐度
    public float sharpness = 0.0f;
    //渐晕效果
    public float vignette;
    /**
     * Colour adjustments whose neutral values are 1 for saturation and contrast and 0 for the
     * rest. getData builds the id 0 VisualFilterConfig only when one of them leaves its neutral
     * value, and toJson writes these neutral values in place of NaN.
     */
    public float saturation = 1.0f;
    public float contrast = 1.0f;
    public float brightness = 0.0f;
    public float temperature = 0.0f;
    public float tint = 0.0f;
    public float highlight = 0.0f;
    public float shadows = 0.0f;
    //透明度
    public float alpha = 1.0f;
    //旋转角度
    public int rotate;
    //混合类型
    public int blendType;
    //裁剪范围
    public final SizeInfo cropRect = new SizeInfo();
    //母版坐标
    public final SizeInfo showRectF = new SizeInfo();
    //关键帧动画
    private ArrayList<AnimKeyframe> animateKeyList;
    //自定义动画
    private ArrayList<AnimCustom> animCustomList;
    //蒙版 遮罩
    private TemplateMask templateMask;
    //曲线速度
    private ArrayList<CurvedSpeed> speedCurvedList;
    //特效
    private ArrayList<TemplateEffect> effectList;
    //抠像
    public boolean segment;
    //是否反转
    public boolean isReverse;
    //倒放类型
    public int reverseType;
    // 普通速度
    public float speed = 1.0f;
    /**
     * Built engine object, cached by getData and replaced by setData. While it is non-null,
     * getData returns it without applying field changes, and moveFile returns false while it is
     * null.
     */
    private MediaObject mMediaObject;
    /**
     * Set by moveFile on entry, so a repeated call returns true at once. It is cleared on any copy
     * failure, including from the copy callbacks through setSuccess.
     */
    private boolean mSuccess;
    /**
     * Read only by moveFile, to turn a content Uri path into a file path; set through setContext.
     */
    private Context mContext;
    //替换类型
    public LockingType replaceType = LockingType.LockingNone;

    /**
     * Builds the MediaObject from the fields once and caches it. folder is the template root that
     * path, filterPath and the child beans are resolved against. If the engine throws
     * InvalidArgumentException, the exception is printed and the method returns whatever
     * mMediaObject holds at that point: null if the constructor threw, or the object configured up
     * to the failing call.
     */
    @Override
    public MediaObject getData(String folder) {
        if (mMediaObject == null) {
            // PathUtils.getFullPath joins the template folder with the stored relative media path.
            String mediaPath = PathUtils.getFullPath(folder, path);
            try {
                mMediaObject = new MediaObject(mediaPath);
                mMediaObject.setClearImageDefaultAnimation(true);
                // Both mirror flags map to the combined flip type; with neither flag set, no flip
                // type is assigned at all.
                if (isVerticalMirror && isHorizontalMirror) {
                    mMediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                } else if (isVerticalMirror) {
                    mMediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                } else if (isHorizontalMirror) {
                    mMediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                }
                // For images, the intrinsic duration is set to the trim span before setTimeRange
                // uses the same bounds. For example, a trim of 0 to 3 gives a 3 second image.
                if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mMediaObject.setIntrinsicDuration(trimTimeEnd - trimTimeStart);
                }
                mMediaObject.setTimeRange(trimTimeStart, trimTimeEnd);
                mMediaObject.setMusicNsLevel(denoiseLevel);
                // Volume is stored as a fraction, but the mix factor is an integer percent, so 0.8
                // becomes 80. The cast truncates, so 0.555 becomes 55.
                mMediaObject.setMixFactor((int) (volume * 100));
                // TemplateUtils.getAudioFilterType maps the stored index to the engine filter type
                // value; setData applies the inverse with getAudioIndex.
                int type = TemplateUtils.getAudioFilterType(audioFilterType);
                mMediaObject.setMusicFilterType(MusicFilterType.valueOf(type), pitch);
                mMediaObject.setAudioFadeIn(audioFadeInDuration);
                mMediaObject.setAudioFadeOut(audioFadeOutDuration);
                // blendType is an index that TemplateUtils.getBlend turns into engine blend
                // parameters; setData maps back with getBlendIndex.
                mMediaObject.setBlendParameters(TemplateUtils.getBlend(blendType));
                // Collects adjustment values and filter ids for the VideoOb tag set further down.
                // setData later reads the filter category and resource ids back from this object.
                IMediaParamImp mediaParamImp = new IMediaParamImp();
                //滤镜
                ArrayList<VisualFilterConfig> configs = new ArrayList<>();
                // 色调、高光、阴影为NaN时视为未设置
                if (sharpness != 0.0f || saturation != 1.0f || contrast != 1.0f || brightness != 0.0f
                        || temperature != 0.0f || (tint != 0.0f && !Float.isNaN(tint))
                        || (highlight != 0.0f && !Float.isNaN(highlight))
                        || (shadows != 0.0f && !Float.isNaN(shadows))) {
                    // Reached when any colour value leaves its neutral value. A NaN tint,
                    // highlight or shadows value alone does not trigger this, but once the config
                    // is built all eight values are copied as they are. Sharpness goes through
                    // sharpness2android, so a template value of 0 becomes 0.5 and 4 becomes 1.
                    VisualFilterConfig sharpnessVisualFilterConfig = new VisualFilterConfig(0);
                    sharpnessVisualFilterConfig.setBrightness(brightness);
                    sharpnessVisualFilterConfig.setContrast(contrast);
                    sharpnessVisualFilterConfig.setSaturation(saturation);
                    sharpnessVisualFilterConfig.setSharpen(sharpness2android(sharpness));
                    sharpnessVisualFilterConfig.setTemperature(temperature);
                    sharpnessVisualFilterConfig.setTint(tint);
                    sharpnessVisualFilterConfig.setHighlights(highlight);
                    sharpnessVisualFilterConfig.setShadows(shadows);
                    configs.add(sharpnessVisualFilterConfig);
                }
                // Any non-zero vignette, negative included, gets its own config created with id
                // 65553. setData recognises that config by the same id.
                if (vignette != 0.0f) {
                    VisualFilterConfig vignetteVisualFilterConfig = new VisualFilterConfig(65553);
                    vignetteVisualFilterConfig.setDefaultValue(vignette);
                    configs.add(vignetteVisualFilterConfig);
                }
                // Blur applies only for a positive intensity, in a config with id 65548 that
                // setData reads back by the same id.
                if (blurIntensity > 0.0f) {
                    VisualFilterConfig blurVisualFilterConfig = new VisualFilterConfig(65548);
                    blurVisualFilterConfig.setDefaultValue(blurIntensity);
                    configs.add(blurVisualFilterConfig);
                }
                // The skin config is added when any of its three intensities is positive. The blur
                // intensity goes into the constructor, and setData reads it back through
                // getDefaultIntegerValue.
                if (beautyBlurIntensity > 0 || beautyBrightIntensity > 0 || beautyToneIntensity > 0) {
                    VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(beautyBlurIntensity);
                    skinBeauty.setWhitening(beautyBrightIntensity);
                    skinBeauty.setRuddy(beautyToneIntensity);
                    configs.add(skinBeauty);
                }
                // The face shape config is added when either intensity is positive. The same two
                // values also go to the VideoOb through setFaceAdjust further down.
                if (beautyBigEyeIntensity > 0 || beautyThinFaceIntensity > 0) {
                    VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();
                    faceAdjustment.setBigEyes(beautyBigEyeIntensity);
                    faceAdjustment.setFaceLift(beautyThinFaceIntensity);
                    configs.add(faceAdjustment);
                }

                VisualFilterConfig config;
                // A non-empty filterPath is resolved against folder. config.copy() goes to
                // mediaParamImp, while the original config is added to the filter list.
                if (!TextUtils.isEmpty(filterPath)) {
                    config = new VisualFilterConfig(PathUtils.getFullPath(folder, filterPath));
                    config.setDefaultValue(filterIntensity);
                    mediaParamImp.setFilterConfig(config.copy());
                    configs.add(config);
                } else if (filterType == 11) {
                    config = new VisualFilterConfig(filterPath);
                    config.setDefaultValue(filterIntensity);
                    configs.add(config);
                }
                // changeFilterList receives the whole list, which may be empty, in build order:
                // colour, vignette, blur, skin, face, then the filter file.
                mMediaObject.changeFilterList(configs);
                // A chroma key is set only for a non-zero cutoutColor. CutoutFactor 0 selects mode
                // 2 and any other value selects mode 1, which is the inverse of the mapping in
                // setData.
                if (cutoutColor != 0) {
                    VisualFilterConfig.ChromaKey chromaKey = new VisualFilterConfig.ChromaKey(cutoutColor);
                    if (CutoutFactor == 0) {
                        chromaKey.setMode(2);
                    } else {
                        chromaKey.setMode(1);
                    }
                    chromaKey.setThresholdUpper(cutoutAlphaUpper);
                    chromaKey.setThresholdLower(cutoutAlphaLower);
                    mMediaObject.setChromaKey(chromaKey);
                }
                mMediaObject.setAlpha(alpha);
                mMediaObject.setShowAngle(rotate);
                // cropRect holds fractions of the media size, and these are scaled to pixels here.
                // For example, left 0.25 on a 1920 wide media gives 480, and bottom 1 on a 1080
                // high media gives 1080.
                RectF rectF = cropRect.getShowRectF();
                float left = mMediaObject.getWidth() * rectF.left;
                float top = mMediaObject.getHeight() * rectF.top;
                float right = mMediaObject.getWidth() * rectF.right;
                float bottom = mMediaObject.getHeight() * rectF.bottom;
                mMediaObject.setClipRectF(new RectF(left, top, right, bottom));
                // showRectF is passed through as stored, with no scaling, unlike the crop rect
                // above.
                mMediaObject.setShowRectF(showRectF.getShowRectF());
                //多个关键帧时才排序并设置
                if (animateKeyList != null && animateKeyList.size() > 1) {
                    List<AnimationObject> animationObjectList = new ArrayList<>();
                    // Sorting by atTime first lets the duplicate check below compare only against
                    // the latest accepted time. Null entries compare as equal to anything.
                    Collections.sort(animateKeyList, (o1, o2) -> {
                        if (o1 != null && o2 != null) {
                            if (o1.atTime > o2.atTime) {
                                return 1;
                            }
                            if (o1.atTime < o2.atTime) {
                                return -1;
                            }
                        }
                        return 0;
                    });
                    // last tracks the latest accepted time. A keyframe whose time is not greater
                    // than last is moved 0.01 earlier without updating last, and anything that
                    // ends up below 0 is dropped. For example, times 0, 0, 1.0, 1.0 become 0,
                    // -0.01 (dropped), 1.0, 0.99.
                    float last = -1;
                    for (AnimKeyframe animKeyframe : animateKeyList) {
                        AnimationObject object = animKeyframe.getData(folder);
                        if (object != null) {
                            if (object.getAtTime() <= last) {
                                object.setAtTime(object.getAtTime() - 0.01f);
                            } else {
                                last = object.getAtTime();
                            }
                            if (object.getAtTime() < 0) {
                                continue;
                            }
                            animationObjectList.add(object);
                        }
                    }
                    // A second sort is needed because the 0.01 shift can put a keyframe before its
                    // predecessor: 1.0 followed by 0.99 becomes 0.99, 1.0.
                    Collections.sort(animationObjectList, (o1, o2) -> {
                        if (o1 != null && o2 != null) {
                            if (o1.getAtTime() > o2.getAtTime()) {
                                return 1;
                            }
                            if (o1.getAtTime() < o2.getAtTime()) {
                                return -1;
                            }
                        }
                        return 0;
                    });
                    // With one keyframe or none, the engine's animation list is left untouched.
                    mMediaObject.setAnimationList_2(animationObjectList);
                }

                // The tag holds a VideoOb that receives the parameters below. When the object has
                // no tag, one is created with the trim range in each of its three start and end
                // pairs, and only in that case is the reverse pack attached.
                VideoOb ob = (VideoOb) mMediaObject.getTag();
                if (ob == null) {
                    ob = new VideoOb(mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(),
                            mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), 0, null, 1);
                    mMediaObject.setTag(ob);
                    if (isReverse) {
                        VideoObjectPack objectPack = new VideoObjectPack(null,
                                true, trimTimeStart, trimTimeEnd);
                        objectPack.setType(reverseType);
                        ob.setVideoObjectPack(objectPack);
                    }
                }
                // mediaParamImp receives the template's raw sharpness, while the filter config
                // above received the converted value.
                mediaParamImp.setBrightness(brightness);
                mediaParamImp.setContrast(contrast);
                mediaParamImp.setSaturation(saturation);
                mediaParamImp.setSharpness(sharpness);
                mediaParamImp.setTemperature(temperature);
                mediaParamImp.setTint(tint);
                mediaParamImp.setHighlight(highlight);
                mediaParamImp.setShadows(shadows);
                if (vignette != 0) {
                    mediaParamImp.setVignette(vignette);
                    mediaParamImp.setVignetteId(-1);
                }
                // Category and resource ids are stored only as a pair; if either is empty, neither
                // is set.
                if (!TextUtils.isEmpty(filterCategoryId) && !TextUtils.isEmpty(filterResourceId)) {
                    mediaParamImp.setFilterCategoryId(filterCategoryId);
                    mediaParamImp.setFilterResourceId(filterResourceId);
                }
                ob.setMediaParamImp(mediaParamImp);
                // The tag stores segment as 1 or 0; setData reads it back with isSegment.
                ob.setSegment(segment ? 1 : 0);
                ob.setFaceAdjust(beautyBigEyeIntensity, beautyThinFaceIntensity);


                // Segmentation and masks both enable blending here, and blending is enabled once
                // more, unconditionally, at the end of the method.
                if (segment) {
                    mMediaObject.setBlendEnabled(true);
                }
                // 动画
                if (animCustomList != null && animCustomList.size() > 0) {
                    // animType 1 and 2 fill the in and out slots. Type 3 fills slot 1 with its id
                    // and slot 2 with id 0, both for its full duration. Other types and null
                    // results are skipped, and a later entry of the same type replaces an earlier
                    // one.
                    for (AnimCustom anim : animCustomList) {
                        AnimInfo animInfo = anim.getData(folder);
                        if (animInfo != null) {
                            if (animInfo.getAnimType() == 1) {
                                ob.setInAnimInfo(animInfo);
                                mMediaObject.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
                            } else if (animInfo.getAnimType() == 2) {
                                ob.setOutAnimInfo(animInfo);
                                mMediaObject.setAnimation_2(2, animInfo.getAnimId(), animInfo.getAnimDuration());
                            } else if (animInfo.getAnimType() == 3) {
                                ob.setGroupAnimInfo(animInfo);
                                mMediaObject.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
                                mMediaObject.setAnimation_2(2, 0, animInfo.getAnimDuration());
                            }
                        }
                    }
                }

                // 蒙版
                if (templateMask != null) {
                    // The mask bean resolves its own files against the same template folder.
                    mMediaObject.setMaskObject(templateMask.getData(folder));
                    mMediaObject.setBlendEnabled(true);
                }
                // Constant speed is set first; a non-empty curve then replaces it through the list
                // overload of setSpeed.
                mMediaObject.setSpeed(speed);
                if (speedCurvedList != null && speedCurvedList.size() > 0) {
                    List<SpeedCurvePoint> curvePointList = new ArrayList<>();
                    for (CurvedSpeed speed : speedCurvedList) {
                        curvePointList.add(speed.getData(folder));
                    }
                    mMediaObject.setSpeed(curvePointList);
                }
                if (effectList != null && effectList.size() > 0) {
                    ArrayList<EffectInfo> effectInfoArrayList = new ArrayList<>();
                    for (TemplateEffect effect : effectList) {
                        // Each effect receives the resolved media path through setFreezePath
                        // before its getData runs. Effects whose getData returns null are left out
                        // of the list.
                        effect.setFreezePath(mediaPath);
                        EffectInfo mEffectInfo = effect.getData(folder);
                        if (mEffectInfo != null) {
                            effectInfoArrayList.add(mEffectInfo);
                        }
                    }
                    mMediaObject.setEffectInfos(effectInfoArrayList);
                }
                mMediaObject.setBlendEnabled(true);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        return mMediaObject;
    }

    /**
     * Copies the settings of an existing MediaObject into the fields and keeps that object as the
     * cache, so getData returns it unchanged afterwards. Returns false only for null input. Lists,
     * mask and filter fields are assigned only when the object has matching data, so values from
     * an earlier readJson or setData stay in place otherwise.
     */
    @Override
    public boolean setData(MediaObject data) {
        if (data == null) {
            return false;
        }
        mMediaObject = data;
        path = mMediaObject.getMediaPath();
        FlipType type = mMediaObject.getFlipType();
        // Both flags are reset first, so a flip type outside the three handled cases leaves them
        // false.
        isVerticalMirror = false;
        isHorizontalMirror = false;
        if (type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            isVerticalMirror = true;
            isHorizontalMirror = true;
        } else if (type == FlipType.FLIP_TYPE_VERTICAL) {
            isVerticalMirror = true;
        } else if (type == FlipType.FLIP_TYPE_HORIZONTAL) {
            isHorizontalMirror = true;
        }
        trimTimeStart = mMediaObject.getTrimStart();
        trimTimeEnd = mMediaObject.getTrimEnd();
        // An empty or inverted trim range is replaced by the speed-independent duration counted
        // from the start. For example, start 2, end 0 and duration 5 give end 7.
        if ((trimTimeEnd - trimTimeStart) <= 0) {
            trimTimeEnd = mMediaObject.getDurationNoneSpeed() + trimTimeStart;
        }
        audioFadeInDuration = mMediaObject.getAudioFadeIn();
        audioFadeOutDuration = mMediaObject.getAudioFadeOut();
        pitch = mMediaObject.getPitch();
        int index = TemplateUtils.getAudioIndex(mMediaObject.getMusicFilterType());
        audioFilterType = index;
        denoiseLevel = mMediaObject.getMusicNsLevel();
        // Converts the mix factor percent back to a fraction, so 80 becomes 0.8.
        volume = mMediaObject.getMixFactor() * 1f / 100;
        blendType = TemplateUtils.getBlendIndex(mMediaObject.getBlendParameters());
        // Each config is matched first by class, then by id. Ids 0, 65553 and 65548 are the ones
        // getData creates for colour, vignette and blur, and 65537 marks the filter file.
        // Unmatched configs are ignored, and a later config of the same kind overwrites an earlier
        // one.
        for (VisualFilterConfig config : mMediaObject.getFilterList()) {
            if (config instanceof VisualFilterConfig.SkinBeauty) {
                VisualFilterConfig.SkinBeauty skinBeauty = (VisualFilterConfig.SkinBeauty) config;
                beautyBlurIntensity = skinBeauty.getDefaultIntegerValue();
                beautyBrightIntensity = skinBeauty.getWhitening();
                beautyToneIntensity = skinBeauty.getRuddy();
            } else if (config instanceof VisualFilterConfig.FaceAdjustment) {
                VisualFilterConfig.FaceAdjustment faceAdjustment = (VisualFilterConfig.FaceAdjustment) config;
                beautyBigEyeIntensity = faceAdjustment.getBigEyes();
                beautyThinFaceIntensity = faceAdjustment.getFaceLift();
            } else if (config.getId() == 65553) {
                vignette = config.getDefaultValue();
            } else if (config.getId() == 65548) {
                blurIntensity = config.getDefaultValue();
            } else if (config.getId() == 0) {
                brightness = config.getBrightness();
                contrast = config.getContrast();
                saturation = config.getSaturation();
                // The sharpen value is converted back with sharpness2Ios, so engine 0.5 gives
                // template 0, and NaN is treated as 0.5.
                sharpness = sharpness2Ios(config.getSharpen());
                temperature = config.getTemperature();
                tint = config.getTint();
                highlight = config.getHighlights();
                shadows = config.getShadows();
            } else if (config.getId() == 65537) {
                // The engine config's file path is stored as is; moveFile later copies that file
                // and rewrites filterPath to Filter/<name>.
                filterType = 11;
                filterIntensity = config.getDefaultValue();
                filterPath = config.getFilterFilePath();
                // The network ids come from the IMediaParamImp on the VideoOb tag, which getData
                // fills.
                Object tag = mMediaObject.getTag();
                if (tag instanceof VideoOb) {
                    IMediaParamImp mediaParamImp = ((VideoOb) tag).getMediaParamImp();
                    if (mediaParamImp != null) {
                        filterCategoryId = mediaParamImp.getFilterCategoryId();
                        filterResourceId = mediaParamImp.getFilterResourceId();
                    }
                }
            }
        }
        VisualFilterConfig.ChromaKey key = mMediaObject.getChromaKey();
        if (key != null) {
            // Mode 2 maps to CutoutFactor 0 and any other mode maps to 1, matching the branch in
            // getData.
            if (key.getMode() == 2) {
                CutoutFactor = 0;
            } else {
                CutoutFactor = 1;
            }
            cutoutAlphaUpper = key.getThresholdUpper();
            cutoutAlphaLower = key.getThresholdLower();
            cutoutColor = key.getColor();
        }
        alpha = mMediaObject.getAlpha();
        // Normalises the angle into 0..359, negative values included: -90 gives (-90 + 360) % 360
        // = 270, and 450 gives 90.
        rotate = (mMediaObject.getShowAngle() % 360 + 360) % 360;
        RectF rect = mMediaObject.getClipRectF();
        // A missing or empty clip rect means the full media, stored as 0,0,1,1. Otherwise the
        // pixel values are divided by the media size, so 480 on a 1920 wide media gives 0.25.
        if (rect == null || rect.isEmpty()) {
            cropRect.setShowRectF(new RectF(0, 0, 1, 1));
        } else {
            float left = rect.left / mMediaObject.getWidth();
            float top = rect.top / mMediaObject.getHeight();
            float right = rect.right / mMediaObject.getWidth();
            float bottom = rect.bottom / mMediaObject.getHeight();
            cropRect.setShowRectF(new RectF(left, top, right, bottom));
        }
        // The show rect is stored as returned, defaulting to the full 0,0,1,1 area when it is
        // missing or empty.
        rect = mMediaObject.getShowRectF();
        if (rect == null || rect.isEmpty()) {
            showRectF.setShowRectF(new RectF(0, 0, 1f, 1f));
        } else {
            showRectF.setShowRectF(rect);
        }
        // Only the objects of the first animation group become keyframes, each flagged with
        // setMedia(true).
        List<AnimationGroup> list = mMediaObject.getAnimGroupList();
        if (list != null && list.size() > 0) {
            List<AnimationObject> objectList = list.get(0).getAnimationObjectList();
            if (objectList != null && objectList.size() > 0) {
                animateKeyList = new ArrayList<>();
                for (AnimationObject object : objectList) {
                    AnimKeyframe keyframe = new AnimKeyframe();
                    keyframe.setData(object);
                    keyframe.setMedia(true);
                    animateKeyList.add(keyframe);
                }
            }
        }
        // A group animation takes precedence: when present, only it is kept; otherwise the in
        // animation and then the out animation are added if set. This mirrors getData, where type
        // 3 fills both slots.
        VideoOb ob = (VideoOb) mMediaObject.getTag();
        if (ob != null) {
            segment = ob.isSegment();
            animCustomList = new ArrayList<>();
            AnimInfo animInfo = ob.getGroupAnimInfo();
            if (animInfo == null) {
                animInfo = ob.getInAnimInfo();
                if (animInfo != null) {
                    AnimCustom animCustom = new AnimCustom();
                    animCustom.setData(animInfo);
                    animCustomList.add(animCustom);
                }
                animInfo = ob.getOutAnimInfo();
                if (animInfo != null) {
                    AnimCustom animCustom = new AnimCustom();
                    animCustom.setData(animInfo);
                    animCustomList.add(animCustom);
                }
            } else {
                AnimCustom animCustom = new AnimCustom();
                animCustom.setData(animInfo);
                animCustomList.add(animCustom);
            }
            // Reverse settings are read only when the tag carries a pack; otherwise isReverse and
            // reverseType keep their previous values.
            VideoObjectPack objectPack = ob.getVideoObjectPack();
            if (objectPack != null) {
                isReverse = objectPack.isReverse;
                reverseType = objectPack.type;
            }
        }
        MaskObject maskObject = mMediaObject.getMaskObject();
        if (maskObject != null) {
            templateMask = new TemplateMask();
            templateMask.setData(maskObject);
        }
        // Both the constant speed and the curve points are taken; getData applies the curve after
        // the constant speed when both exist.
        speed = mMediaObject.getSpeed();
        List<SpeedCurvePoint> speedCurvePoints = mMediaObject.getSpeedCurvePoints();
        if (speedCurvePoints != null && speedCurvePoints.size() > 0) {
            speedCurvedList = new ArrayList<>();
            for (SpeedCurvePoint curvePoint : speedCurvePoints) {
                CurvedSpeed speed = new CurvedSpeed();
                speed.setData(curvePoint);
                speedCurvedList.add(speed);
            }
        }
        ArrayList<EffectInfo> effectInfoArrayList = mMediaObject.getEffectInfos();
        if (effectInfoArrayList != null && effectInfoArrayList.size() > 0) {
            effectList = new ArrayList<>();
            for (EffectInfo effectInfo : effectInfoArrayList) {
                TemplateEffect templateEffect = new TemplateEffect();
                templateEffect.setData(effectInfo);
                effectList.add(templateEffect);
            }
        }
        return true;
    }

    /**
     * Converts the engine sharpen value to the template scale with 8s - 4, the inverse of
     * sharpness2android: 0.5 gives 0, 1 gives 4 and 0 gives -4. NaN is treated as 0.5 and
     * therefore gives 0.
     */
    private float sharpness2Ios(float sharpness) {
        if (Float.isNaN(sharpness)) {
            sharpness = 0.5f;
        }
        return 8 * sharpness - 4;
    }

    /**
     * Maps template sharpness to the engine scale with (s + 4) / 8, so -4 gives 0, 0 gives 0.5 and
     * 4 gives 1.
     */
    private float sharpness2android(float sharpness) {
        return (sharpness + 4) / 8.0f;
    }

    /**
     * Can only switch reversing off; passing true leaves isReverse as it is.
     */
    public void enabledReverse(boolean enabled) {
        if (!enabled) {
            isReverse = false;
        }
    }

    /**
     * Used by the anonymous copy callbacks in moveFile to clear mSuccess on the enclosing
     * instance.
     */
    static void setSuccess(TemplateMedia media, boolean success) {
        media.mSuccess = success;
    }

    /**
     * Copies the media file into dirPath under a hash-based name. Then, in order, it copies the
     * filter file, mask, custom animations and effects into Filter, Mask, Anim and Effect folders
     * created under folder. Returns false without side effects when dirPath, the cached
     * MediaObject or the context is missing. Copies are synchronous, and any failure clears
     * mSuccess and returns false before path and filterPath are rewritten.
     */
    @Override
    public boolean moveFile(String folder, String dirPath, String name) {
        if (TextUtils.isEmpty(dirPath) || mMediaObject == null || mContext == null) {
            return false;
        } else if (mSuccess) {
            return true;
        } else {
            mSuccess = true;
        }
        File pathFile;
        // Content Uri paths are resolved through the context; if resolution gives null, the raw
        // string is used as a file path.
        if (UriUtils.isUri(path)) {
            Uri uri = Uri.parse(path);
            String filePath = UriUtils.getPath(mContext, uri);
            if (filePath != null) {
                pathFile = new File(filePath);
            } else {
                pathFile = new File(path);
            }
        } else {
            pathFile = new File(path);
        }
        String fileName = pathFile.getName();
        int dotIndex = fileName.lastIndexOf(".");
        // suffix keeps the dot and is lowercased, or is empty when the name has no dot; for
        // example, photo.HEIC gives .heic.
        String suffix = dotIndex < 0 ? "" : fileName.substring(dotIndex).toLowerCase();
        String newName;
        // HEIC and HEIF images are decoded and saved as .jpg rather than copied, and a failed
        // decode clears mSuccess. Other files keep their suffix. In both cases the new name is the
        // hashCode of the source file name followed by that extension.
        if (".heic".equals(suffix) || ".heif".equals(suffix)) {
            newName = fileName.hashCode() + ".jpg";
            File file = new File(dirPath, newName);
            Bitmap bitmap = BitmapFactory.decodeFile(PathUtils.getFilePath(pathFile));
            if (bitmap == null) {
                mSuccess = false;
            } else {
                ImageUtils.saveBitmap(bitmap, PathUtils.getFilePath(file));
            }
        } else {
            newName = fileName.hashCode() + suffix;
            File file = new File(dirPath, newName);
            // syncCopyFile reports failure through onError, which clears mSuccess; onProgress
            // returns false for every progress callback.
            FileUtils.syncCopyFile(pathFile, file, new FileUtils.IExport2() {

                @Override
                public void onError() {
                    setSuccess(TemplateMedia.this, false);
                }

                @Override
                public boolean onProgress(int current, int total) {
                    return false;
                }
            });
        }
        if (!mSuccess) {
            return false;
        }
        // filterName stays null when there is no filter file, which leaves filterPath unchanged at
        // the end.
        String filterName = null;
        if (!TextUtils.isEmpty(filterPath)) {
            // dirPath is reused for each sub-folder, because the media copy has already used the
            // caller's value.
            dirPath = TemplateUtils.mkDir(folder, "Filter");
            File filterFile = new File(filterPath);
            filterName = filterFile.getName();
            File fileDest = new File(dirPath, filterName);
            FileUtils.syncCopyFile(filterFile, fileDest, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    setSuccess(TemplateMedia.this,false);
                }

                @Override
                public boolean onProgress(int current, int total) {
                    return false;
                }
            });
            if (!mSuccess) {
                return false;
            }
        }
        // Each child bean copies its own files and receives the sub-folder name as its name
        // argument. The first failure stops the remaining copies.
        if (templateMask != null) {
            dirPath = TemplateUtils.mkDir(folder, "Mask");
            if (templateMask.moveFile(folder, dirPath, "Mask") == false) {
                mSuccess = false;
                return false;
            }
        }
        if (animCustomList != null && animCustomList.size() > 0) {
            dirPath = TemplateUtils.mkDir(folder, "Anim");
            for (AnimCustom animCustom : animCustomList) {
                if (animCustom.moveFile(folder, dirPath, "Anim") == false) {
                    mSuccess = false;
                    return false;
                }
            }
        }
        if (effectList != null && effectList.size() > 0) {
            dirPath = TemplateUtils.mkDir(folder, "Effect");
            for (TemplateEffect effect : effectList) {
                if (effect.moveFile(folder, dirPath, "Effect") == false) {
                    mSuccess = false;
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(filterName)) {
            filterPath = "Filter" + "/" + filterName;
        }
        path = name + "/" + newName;

        return true;
    }

    /**
     * Fills every field from a JSON record and returns false only for null. Absent numeric keys
     * become NaN through optDouble and 0 through optInt, and getData and toJson treat NaN as unset
     * for some of these fields.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // Absent strings become empty strings through optString, and absent booleans become false
        // through optBoolean.
        path = jsonObject.optString(KEY_PATH);
        isHorizontalMirror = jsonObject.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = jsonObject.optBoolean(KEY_MIRROR_VERTICAL);
        trimTimeStart = (float) jsonObject.optDouble(KEY_TRIM_TIME_FROM);
        trimTimeEnd = (float) jsonObject.optDouble(KEY_TRIM_TIME_TO);
        audioFadeOutDuration = (float) jsonObject.optDouble(KEY_AUDIO_FADE_OUT);
        audioFadeInDuration = (float) jsonObject.optDouble(KEY_AUDIO_FADE_IN);
        audioFilterType = jsonObject.optInt(KEY_AUDIO_FILTER_TYPE);
        pitch = (float) jsonObject.optDouble(KEY_PITCH);
        denoiseLevel = jsonObject.optInt(KEY_DENOISE_LEVEL);
        // A missing volume, alpha or speed comes back as NaN rather than the field's default of
        // 1.0.
        volume = (float) jsonObject.optDouble(KEY_VOLUME);
        filterType = jsonObject.optInt(KEY_FILTER_TYPE);
        filterPath = jsonObject.optString(KEY_FILTER_PATH);
        filterIntensity = (float) jsonObject.optDouble(KEY_FILTER_INTENSITY);
        filterCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        filterResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        blurIntensity = (float) jsonObject.optDouble(KEY_BLUR_INTENSITY);
        beautyBlurIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_BLUR);
        beautyToneIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_TONE);
        beautyThinFaceIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_THIN_FACE);
        beautyBigEyeIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_BIG_EYE);
        beautyBrightIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_BRIGHT);
        cutoutAlphaLower = (float) jsonObject.optDouble(KEY_CUTOUT_ALPHA_LOWER);
        cutoutEdgeSize = (float) jsonObject.optDouble(KEY_CUTOUT_EDGE_SIZE);
        cutoutAlphaUpper = (float) jsonObject.optDouble(KEY_CUTOUT_ALPHA_UPPER);
        CutoutFactor = (float) jsonObject.optDouble(KEY_CUTOUT_FACTOR);
        cutoutColor = jsonObject.optInt(KEY_CUTOUT_COLOR);
        sharpness = (float) jsonObject.optDouble(KEY_FILTER_SHARPNESS);
        vignette = (float) jsonObject.optDouble(KEY_FILTER_VIGNETTE);
        saturation = (float) jsonObject.optDouble(KEY_FILTER_SATURATION);
        contrast = (float) jsonObject.optDouble(KEY_FILTER_CONTRAST);
        brightness = (float) jsonObject.optDouble(KEY_FILTER_BRIGHTNESS);
        temperature = (float) jsonObject.optDouble(KEY_FILTER_TEMPERATURE);
        tint = (float) jsonObject.optDouble(KEY_FILTER_TINT);
        highlight = (float) jsonObject.optDouble(KEY_FILTER_HIGHLIGHT);
        shadows = (float) jsonObject.optDouble(KEY_FILTER_SHADOW);
        alpha = (float) jsonObject.optDouble(KEY_ALPHA);
        rotate = jsonObject.optInt(KEY_ROTATE);
        blendType = jsonObject.optInt(KEY_BLEND_TYPE);
        // SizeInfo.readJson receives null when the rect key is missing.
        cropRect.readJson(jsonObject.optJSONObject(KEY_CROP_RECT_F));
        showRectF.readJson(jsonObject.optJSONObject(KEY_SHOE_RECT_F));

        // Keyframes that fail to parse are skipped, and the list stays untouched when the key is
        // absent. The custom, speed and effect lists below are always replaced with new lists,
        // which may be empty.
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);
        if (jsonArray != null) {
            animateKeyList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AnimKeyframe keyframe = new AnimKeyframe();
                if (keyframe.readJson(jsonArray.optJSONObject(i))) {
                    animateKeyList.add(keyframe);
                }
            }
        }
        animCustomList = new ArrayList<>();
        jsonArray = jsonObject.optJSONArray(KEY_ANIM_CUSTOM);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                AnimCustom custom = new AnimCustom();
                if (custom.readJson(jsonArray.optJSONObject(i))) {
                    animCustomList.add(custom);
                }
            }
        }
        // A TemplateMask is always created, even without a mask key, so getData passes its result
        // to setMaskObject and moveFile asks it to copy files.
        templateMask = new TemplateMask();
        templateMask.readJson(jsonObject.optJSONObject(KEY_MASK));
        speed = (float) jsonObject.optDouble(KEY_SPEED);
        speedCurvedList = new ArrayList<>();
        jsonArray = jsonObject.optJSONArray(KEY_SPEED_CURVED);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                CurvedSpeed speed = new CurvedSpeed();
                if (speed.readJson(jsonArray.optJSONObject(i))) {
                    speedCurvedList.add(speed);
                }
            }
        }
        effectList = new ArrayList<>();
        jsonArray = jsonObject.optJSONArray(KEY_EFFECT);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                TemplateEffect effect = new TemplateEffect();
                if (effect.readJson(jsonArray.optJSONObject(i))) {
                    effectList.add(effect);
                }
            }
        }
        isReverse = jsonObject.optBoolean(KEY_REVERSE);
        reverseType = jsonObject.optInt(KEY_REVERSE_TYPE);
        segment = jsonObject.optBoolean(KEY_SEGMENT);
        // replaceType is stored as the LockingType ordinal, the same value toJson writes.
        int lockType = jsonObject.optInt(KEY_REPLACE_TYPE);
        replaceType = LockingType.values()[lockType];
        return true;
    }

    /**
     * Must be called before moveFile, which returns false without a context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Applies a replacement clip. A locked replacement forces LockingType.Locking; otherwise the
     * replacement's own locking type is kept. Its MediaObject is then loaded through setData and
     * becomes the cached object. Null input or a null MediaObject leaves everything unchanged.
     */
    public void setReplace(ReplaceMedia replaceMedia) {
        if (replaceMedia != null && replaceMedia.getMediaObject() != null) {
            if (replaceMedia.isLocking()) {
                replaceType = LockingType.Locking;
            } else {
                replaceType = replaceMedia.getLockingType();
            }
            setData(replaceMedia.getMediaObject());
        }
    }

    /**
     * Writes the fields under the same keys readJson uses. NaN in the intensity and colour fields
     * is written as the neutral value (1 for saturation and contrast, 0 otherwise), because
     * org.json rejects NaN. Lists are written only when non-empty, and the mask only when present.
     * A JSONException is printed, and the keys written before it are returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PATH, path);
            jsonObject.put(KEY_MIRROR_HORIZONTAL, isHorizontalMirror);
            jsonObject.put(KEY_MIRROR_VERTICAL, isVerticalMirror);
            jsonObject.put(KEY_TRIM_TIME_FROM, trimTimeStart);
            jsonObject.put(KEY_TRIM_TIME_TO, trimTimeEnd);
            jsonObject.put(KEY_AUDIO_FADE_OUT, audioFadeOutDuration);
            jsonObject.put(KEY_AUDIO_FADE_IN, audioFadeInDuration);
            jsonObject.put(KEY_AUDIO_FILTER_TYPE, audioFilterType);
            jsonObject.put(KEY_PITCH, pitch);
            jsonObject.put(KEY_DENOISE_LEVEL, denoiseLevel);
            jsonObject.put(KEY_VOLUME, volume);
            jsonObject.put(KEY_FILTER_TYPE, filterType);
            jsonObject.put(KEY_FILTER_INTENSITY, Float.isNaN(filterIntensity) ? 0 : filterIntensity);
            jsonObject.put(KEY_FILTER_PATH, filterPath);
            jsonObject.put(KEY_CATEGORY_ID, filterCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, filterResourceId);
            jsonObject.put(KEY_BLUR_INTENSITY, Float.isNaN(blurIntensity) ? 0 : blurIntensity);
            jsonObject.put(KEY_BEAUTY_BLUR, Float.isNaN(beautyBlurIntensity) ? 0 : beautyBlurIntensity);
            jsonObject.put(KEY_BEAUTY_BRIGHT, Float.isNaN(beautyBrightIntensity) ? 0 : beautyBrightIntensity);
            jsonObject.put(KEY_BEAUTY_TONE, Float.isNaN(beautyToneIntensity) ? 0 : beautyToneIntensity);
            jsonObject.put(KEY_BEAUTY_THIN_FACE, Float.isNaN(beautyThinFaceIntensity) ? 0 : beautyThinFaceIntensity);
            jsonObject.put(KEY_BEAUTY_BIG_EYE, Float.isNaN(beautyBigEyeIntensity) ? 0 : beautyBigEyeIntensity);
            jsonObject.put(KEY_CUTOUT_ALPHA_LOWER, cutoutAlphaLower);
            jsonObject.put(KEY_CUTOUT_EDGE_SIZE, cutoutEdgeSize);
            jsonObject.put(KEY_CUTOUT_ALPHA_UPPER, cutoutAlphaUpper);
            jsonObject.put(KEY_CUTOUT_FACTOR, CutoutFactor);
            jsonObject.put(KEY_CUTOUT_COLOR, cutoutColor);
            jsonObject.put(KEY_FILTER_VIGNETTE, Float.isNaN(vignette) ? 0 : vignette);
            jsonObject.put(KEY_FILTER_SHARPNESS, Float.isNaN(sharpness) ? 0 : sharpness);
            jsonObject.put(KEY_FILTER_SATURATION, Float.isNaN(saturation) ? 1 : saturation);
            jsonObject.put(KEY_FILTER_CONTRAST, Float.isNaN(contrast) ? 1 : contrast);
            jsonObject.put(KEY_FILTER_BRIGHTNESS, Float.isNaN(brightness) ? 0 : brightness);
            jsonObject.put(KEY_FILTER_TEMPERATURE, Float.isNaN(temperature) ? 0 : temperature);
            jsonObject.put(KEY_FILTER_TINT, Float.isNaN(tint) ? 0 : tint);
            jsonObject.put(KEY_FILTER_HIGHLIGHT, Float.isNaN(highlight) ? 0 : highlight);
            jsonObject.put(KEY_FILTER_SHADOW, Float.isNaN(shadows) ? 0 : shadows);
            jsonObject.put(KEY_ALPHA, alpha);
            jsonObject.put(KEY_ROTATE, rotate);
            jsonObject.put(KEY_BLEND_TYPE, blendType);
            jsonObject.put(KEY_CROP_RECT_F, cropRect.toJson());
            jsonObject.put(KEY_SHOE_RECT_F, showRectF.toJson());
            // Keyframes are written in list order; getData sorts this list in place, so after a
            // getData call they come out ordered by time.
            if (animateKeyList != null && animateKeyList.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                for (AnimKeyframe keyframe : animateKeyList) {
                    jsonArray.put(keyframe.toJson());
                }
                jsonObject.put(KEY_ANIM_KEYFRAME, jsonArray);
            }
            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (AnimCustom custom : animCustomList) {
                    jsonArray.put(custom.toJson());
                }
                jsonObject.put(KEY_ANIM_CUSTOM, jsonArray);
            }
            if (templateMask != null) {
                jsonObject.put(KEY_MASK, templateMask.toJson());
            }
            // speed is always written, while the curve is written only when it has points;
            // readJson reads both back.
            jsonObject.put(KEY_SPEED, speed);
            if (speedCurvedList != null && speedCurvedList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (CurvedSpeed speed : speedCurvedList) {
                    jsonArray.put(speed.toJson());
                }
                jsonObject.put(KEY_SPEED_CURVED, jsonArray);
            }
            if (effectList != null && effectList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (TemplateEffect effect : effectList) {
                    jsonArray.put(effect.toJson());
                }
                jsonObject.put(KEY_EFFECT, jsonArray);
            }
            jsonObject.put(KEY_REVERSE, isReverse);
            jsonObject.put(KEY_REVERSE_TYPE, reverseType);
            jsonObject.put(KEY_SEGMENT, segment);
            // A null replaceType is written as ordinal 0.
            jsonObject.put(KEY_REPLACE_TYPE, replaceType == null ? 0 : replaceType.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
