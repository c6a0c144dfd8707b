/*
 * Converts one subtitle between three forms: the template JSON (readJson/toJson), the editor's
 * WordInfo (setData fills the public fields from it, getData builds one from them) and the
 * extended WordInfoExt (getWordExt). getData and getWordExt read the fields filled by readJson or
 * setData, so one of those must run first; both results are built on the first call and cached, so
 * later field changes or a different rootPath do not reach them. moveFile copies the style folder
 * and font under a new root and rewrites both paths as relative ones. mSuccess is shared by the
 * copy callbacks of getData and moveFile and is reset to true before each copy.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.FlowerTextInfo;
import com.lannerex.supervision.library.alvaza.model.StyleInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfoExt;
import com.lannerex.supervision.library.alvaza.model.flower.Flower;
import com.lannerex.supervision.library.alvaza.model.template.AnimUtils;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.TextFormatUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.StyleConfig;
import com.lannerex.supervision.library.alvaza.utils.net.StyleManager;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import style.StyleRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字幕
 */
public class TemplateSubtitle implements BaseInfo<WordInfo> {
    /**
     * Each constant is the JSON key used by both readJson and toJson, so renaming one changes the
     * stored format in both directions.
     */
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_IMAGE_FOLDER_PATH = "imageFolderPath";
    private static final String KEY_FONT_PATH = "fontPath";
    private static final String KEY_MIRROR_HORIZONTAL = "isHorizontalMirror";
    private static final String KEY_MIRROR_VERTICAL = "isVerticalMirror";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TEXT_ALIGNMENT = "textAlignment";
    private static final String KEY_TEXT_COLOR = "textColor";
    private static final String KEY_LABEL_COLOR = "backgroundColor";
    private static final String KEY_OPACITY = "opacity";
    private static final String KEY_IS_STROKE = "isStroke";
    private static final String KEY_STROKE_WIDTH = "strokeWidth";
    private static final String KEY_STROKE_COLOR = "strokeColor";
    private static final String KEY_IS_SHADOW = "isShadow";
    private static final String KEY_SHADOW_WIDTH = "shadowWidth";
    private static final String KEY_SHADOW_COLOR = "shadowColor";
    private static final String KEY_IS_BOLD = "isBold";
    private static final String KEY_IS_ITALIC = "isItalic";
    private static final String KEY_ANGLE = "angle";
    private static final String KEY_ANIM_KEYFRAME = "animates";
    private static final String KEY_FLOWER = "flowerTextType";

    /**
     * Size and center are stored under separate keys; toJson calls setHideXY on the size and
     * setHideWH on the center before writing them.
     */
    private static final String KEY_SIZE = "sizeF";
    private static final String KEY_CENTER = "centerF";
    //分类id
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    //内容id
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    private static final String KEY_IMAGE_ANIMATION = "imageAnimation";
    //文字范围
    private static final String KEY_TEXT_SHOW = "textShowRectF";

    private static final String KEY_SCALE = "scale";
    private static final String KEY_IS_VERTICAL_TEXT = "isVertical";

    private static final String KEY_TEXT_ALPHA = "textAlpha";
    private static final String KEY_SHADOW_ALPHA = "shadowAlpha";
    private static final String KEY_STROKE_ALPHA = "strokeAlpha";


    /**
     * setData fills this with "subtitle_" plus the WordInfo id; getData turns it back into an id
     * through hashCode.
     */
    public String identifier;
    public int groupId;
    public String imageFolderPath;
    public String fontPath;
    public boolean isHorizontalMirror;
    public boolean isVerticalMirror;
    /**
     * Both timeline ends go through TimeUtils.secondsToMs when a WordInfo or WordInfoExt is built.
     */
    public float timelineFrom;
    public float timelineTo;
    public String text;
    public int textAlignment;
    public TemplateColor textColor;
    public float opacity;
    public boolean isStroke;
    public float strokeWidth;
    public TemplateColor strokeColor;
    public boolean isShadow;
    public float shadowWidth;
    public TemplateColor shadowColor;
    public TemplateColor labelColor;
    public boolean isBold;
    public boolean isItalic;
    public int angle;
    public SubAnim imageAnimation;
    public String networkCategoryId;
    public String networkResourceId;
    /**
     * Stays null when no keyframes were read; toJson leaves the key out when it is null or empty.
     */
    private ArrayList<AnimKeyframe> animateKeyList;
    /**
     * A value of 0 or less means no flower text; a positive value picks the flower assets and
     * TemplateUtils.getFlower entry.
     */
    private int flowerTextType;

    /**
     * Unscaled size of the subtitle box: getData multiplies it by scale, and setData divides the
     * shown rect by scale to get it.
     */
    public final SizeInfo sizeShow = new SizeInfo();
    public final SizeInfo centerF = new SizeInfo();
    /**
     * Holds the text rect's center in x/y and its width/height multiplied by scale; getWordExt
     * divides by scale again.
     */
    public SizeInfo textShowRectF = new SizeInfo();
    public float scale;
    public boolean isVertical;
    //文字透明度
    public float textAlpha;
    //阴影透明度
    public float shadowAlpha;
    //描边透明度
    public float strokeAlpha;

    /**
     * Built on the first getData call and returned unchanged afterwards.
     */
    private WordInfo mWordInfo;
    private WordInfoExt mWordInfoExt;

    /**
     * Set to true before each folder or file copy and cleared by the copy's onError callback.
     */
    private boolean mSuccess;
    /**
     * Set once moveFile has copied everything, so later moveFile calls skip the copy.
     */
    private boolean mMoved;

    @Override
    public WordInfo getData(String rootPath) {
        // The whole build runs only once; the result, even a partly filled one, is cached in
        // mWordInfo.
        if (mWordInfo == null) {
            mWordInfo = new WordInfo();
            String imagePath = PathUtils.resolvePath(rootPath, imageFolderPath);
            File configFile = new File(imagePath, "config.json");
            // Without config.json the WordInfo is returned with defaults only, and because it is
            // already cached later calls do not retry.
            if (!FileUtils.isExist(configFile)) {
                return mWordInfo;
            }
            File oldFile = new File(imagePath);
            // The cache subfolder is named after the hash of the resolved path, so the same source
            // folder always maps to the same cache folder.
            String cacheFolder = PathUtils.resolvePath(PathUtils.getCacheFolder(),
                    String.valueOf(imagePath.hashCode()));
            File newFile = new File(cacheFolder);
            mSuccess = true;
            FileUtils.syncCopyFolder(oldFile, newFile, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int progress, int total) {
                    return false;
                }
            });
            // When the copy fails, the style keeps pointing at the original folder instead of the
            // cache copy.
            if (mSuccess) {
                imagePath = cacheFolder;
            }
            StyleInfo data = new StyleInfo(true, true);
            // The style id is the hash of whichever folder was chosen above, so it differs
            // depending on whether the copy succeeded.
            data.pid = imagePath.hashCode();
            data.mlocalpath = imagePath;
            data.category = networkCategoryId;
            data.resourceId = networkResourceId;
            data.isdownloaded = true;
            // The config is read from the original folder's config.json even when imagePath now
            // points at the copy.
            StyleConfig.readConfig(configFile, data);
            StyleManager.getInstance().addStyle(data);
            // Registration in StyleRegistry happens only for the copied folder; StyleManager gets
            // the style in both cases.
            if (mSuccess) {
                StyleRegistry.getInstance().register(data);
            }
            String id = identifier;
            // A non-empty identifier gives a stable id through hashCode, so loading the same
            // template twice gives the same id; an empty one gets a freshly generated id.
            if (TextUtils.isEmpty(id)) {
                mWordInfo.setId(TimeUtils.generateId());
            } else {
                mWordInfo.setId(identifier.hashCode());
            }
            mWordInfo.setStyleId(data.pid);
            mWordInfo.setSortId(networkCategoryId);
            mWordInfo.setResourceId(networkResourceId);
            CaptionObject object = mWordInfo.getCaptionObject();
            object.setCaptionType(CaptionObject.CaptionType.sub);

            if (!TextUtils.isEmpty(fontPath)) {
                String fontFile = PathUtils.resolvePath(rootPath, fontPath);
                object.setFontByFilePath(fontFile);
            }
            mWordInfo.setStart(TimeUtils.secondsToMs(timelineFrom));
            mWordInfo.setEnd(TimeUtils.secondsToMs(timelineTo));
            //清除换行后的文字
            String inputText = addLine(text);
            //设置文字，保存原始文字和处理后的文字
            mWordInfo.setInputText(text);
            mWordInfo.setInputText(text, inputText);
            // Vertical styles show the re-broken text, horizontal ones the text exactly as stored.
            if (data.vertical) {
                //竖版字幕特殊处理
                mWordInfo.setText(inputText);
            } else {
                mWordInfo.setText(text);
            }

            object.setTextAlignment(textAlignment);
            if (textColor != null) {
                mWordInfo.setInputTextColor(textColor.getData(null));
            }
            mWordInfo.setInputTextColorAlpha(opacity);
            // Stroke color and width are applied only when isStroke is set; a null strokeColor
            // leaves the WordInfo's own stroke color.
            if (isStroke) {
                if (strokeColor != null) {
                    mWordInfo.setStrokeColor(strokeColor.getData(null));
                }
                mWordInfo.setInputTextStrokeWidth(strokeWidth);
            }
            // The shadow flag is written in both branches, while color and width are written only
            // when the shadow is on.
            if (isShadow) {
                if (shadowColor != null) {
                    mWordInfo.setShadowColor(shadowColor.getData(null));
                }
                mWordInfo.setShadowWidth(shadowWidth);
                mWordInfo.setShadow(true);
            } else {
                mWordInfo.setShadow(false);
            }
            if (labelColor != null) {
                mWordInfo.setBackground(labelColor.getData(null));
            }
            mWordInfo.setBold(isBold);
            mWordInfo.setItalic(isItalic);
            mWordInfo.setRotateAngle(angle);
            // Keyframes whose getData returns null are dropped, so the list can be shorter than
            // animateKeyList.
            if (animateKeyList != null) {
                List<AnimationObject> list = new ArrayList<>();
                for (AnimKeyframe animate : animateKeyList) {
                    AnimationObject animationObject = animate.getData(rootPath);
                    if (animationObject != null) {
                        list.add(animationObject);
                    }
                }
                object.setAnimList(list);
            }
            if (flowerTextType > 0) {
                mWordInfo.setFlowerTextInfo(TemplateUtils.getFlower(flowerTextType));
            }
            // The box is centerF with sizeShow scaled; e.g. size 200x100, scale 1.5, center
            // (400,300) gives halves 150 and 75 and the rect (250,225,550,375).
            float w_half = sizeShow.width * scale / 2;
            float h_half = sizeShow.height * scale / 2;
            RectF rectF = new RectF(centerF.x - w_half, centerF.y - h_half,
                    centerF.x + w_half, centerF.y + h_half);
            object.setCenter(new PointF(centerF.x, centerF.y));
            object.setShowRectF(rectF);
            // The animation gets the subtitle center before its data is built, so its getData sees
            // that center.
            if (imageAnimation != null) {
                imageAnimation.setCenterPointF(new PointF(centerF.x, centerF.y));
                mWordInfo.setAnimType(imageAnimation.getData(rootPath),
                        imageAnimation.getInPosition(), imageAnimation.getOutPosition());
            }
            mWordInfo.setDisf(scale);
            mWordInfo.setTextStrokeAlpha(strokeAlpha);
        }
        return mWordInfo;
    }

    @Override
    public boolean setData(WordInfo wordInfo) {
        // Returns false before touching any field when the WordInfo, its caption object or every
        // style lookup is missing.
        if (wordInfo == null) {
            return false;
        }
        CaptionObject captionObject = wordInfo.getCaptionObject();
        if (captionObject == null) {
            return false;
        }
        // An unknown style id falls back to StyleManager.defaultStyleId; only when that is also
        // missing does the method fail.
        StyleInfo styles = StyleManager.getInstance().getStyle(wordInfo.getStyleId());
        if (styles == null) {
            styles = StyleManager.getInstance().getStyle(StyleManager.defaultStyleId);
            if (styles == null) {
                return false;
            }
        }
        identifier = "subtitle_" + wordInfo.getId();
        imageFolderPath = styles.mlocalpath;
        fontPath = wordInfo.getTtfLocalPath();
        ArrayList<CaptionLiteObject> objectArrayList = captionObject.getList();
        // Only the first CaptionLiteObject's flip is read, and the mirror flags are only ever set
        // to true here, never reset to false.
        if (objectArrayList != null && objectArrayList.size() > 0) {
            CaptionLiteObject liteObject = objectArrayList.get(0);
            FlipType flip = liteObject.getFlipType();
            if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                isVerticalMirror = true;
                isHorizontalMirror = true;
            } else if (flip == FlipType.FLIP_TYPE_VERTICAL) {
                isVerticalMirror = true;
            } else if (flip == FlipType.FLIP_TYPE_HORIZONTAL) {
                isHorizontalMirror = true;
            }
        }
        timelineFrom = captionObject.getTimelineStart();
        timelineTo = captionObject.getTimelineEnd();
        text = wordInfo.getInputText();
        textAlignment = captionObject.getTextAlignment();
        textColor = new TemplateColor();
        textColor.setData(wordInfo.getInputTextColor());
        opacity = wordInfo.getInputTextColorAlpha();
        // A stroke is assumed exactly when the stroke color's int value is non-zero, so a color
        // equal to 0 reads as no stroke.
        isStroke = wordInfo.getStrokeColor() != 0;
        if (isStroke) {
            // When there is no stroke, strokeColor is not replaced and keeps whatever it held
            // before.
            strokeColor = new TemplateColor();
            strokeColor.setData(wordInfo.getStrokeColor());
        }
        strokeWidth = wordInfo.getInputTextStrokeWidth();
        isShadow = wordInfo.isShadow();
        if (isShadow) {
            // Like strokeColor, shadowColor is replaced only when the shadow is on.
            shadowColor = new TemplateColor();
            shadowColor.setData(wordInfo.getShadowColor());
        }
        shadowWidth = wordInfo.getShadowWidth();
        labelColor = new TemplateColor();
        labelColor.setData(wordInfo.getBackground());
        isBold = wordInfo.isBold();
        isItalic = wordInfo.isItalic();
        // The cast truncates toward zero and Java's % keeps the sign, so the second step folds
        // negatives into 0..359; e.g. -450.7 becomes -450, then -90, then (360 - 90) % 360 = 270.
        angle = (int) wordInfo.getRotateAngle() % 360;
        angle = (360 + angle) % 360; // 正数求模
        List<AnimationObject> animList = wordInfo.getCaptionObject().getAnimationObjectList();
        if (animList != null && animList.size() > 0) {
            // Each animation object becomes a keyframe flagged as not media; an empty or null list
            // leaves animateKeyList as it was.
            animateKeyList = new ArrayList<>();
            for (AnimationObject anim : animList) {
                AnimKeyframe animate = new AnimKeyframe();
                animate.setData(anim);
                animate.setMedia(false);
                animateKeyList.add(animate);
            }
        }
        FlowerTextInfo flowerTextInfo = wordInfo.getFlowerTextInfo();
        if (flowerTextInfo != null) {
            flowerTextType = flowerTextInfo.getIndex();
        }
        // scale must be set before the rect is divided by it below.
        scale = wordInfo.getDisf();
        RectF rectF = captionObject.getShowRectF();
        if (rectF != null) {
            // The inverse of getData's box: a shown rect of 300x150 at scale 1.5 stores a size of
            // 200x100, with the center taken from the rect's center.
            sizeShow.setSize(rectF.width() / scale, rectF.height() / scale);
            centerF.x = rectF.centerX();
            centerF.y = rectF.centerY();
        } else {
            // Without a shown rect only the center is copied; sizeShow keeps its previous values.
            centerF.setPintF(captionObject.getCenter());//点
        }
        networkCategoryId = wordInfo.getSortId();
        networkResourceId = wordInfo.getResourceId();
        //anim
        CaptionAnimation animType = wordInfo.getCaptionAnimation();
        // An animation object is created only when an in or out animation type is set; otherwise
        // imageAnimation keeps its previous value.
        if (animType != null && (animType.getAnimationType() != null || animType.getAnimationTypeOut() != null)) {
            imageAnimation = new SubAnim();
            imageAnimation.setCenterPointF(captionObject.getCenter());
            imageAnimation.setData(animType);
        }
        //文字show
        RectF textRectF = wordInfo.getCaptionObject().getTextRectF();
        // A missing or empty text rect is replaced by the unit rect (0,0,1,1), giving a center of
        // (0.5,0.5).
        if (textRectF == null || textRectF.isEmpty()) {
            textRectF = new RectF(0, 0, 1, 1);
        }
        textShowRectF.x = textRectF.centerX();
        textShowRectF.y = textRectF.centerY();
        // Width and height are stored scaled; getWordExt divides them by scale to get the rect
        // back.
        textShowRectF.width = textRectF.width() * scale;
        textShowRectF.height = textRectF.height() * scale;

        // The text alpha is always written as 1 here rather than read from the WordInfo.
        textAlpha = 1;
        shadowAlpha = wordInfo.getTextStrokeAlpha();
        strokeAlpha = wordInfo.getTextStrokeAlpha();
        isVertical = styles.vertical;
        return true;
    }

    /**
     * Returns null for null or empty input, otherwise the text without newlines after
     * TextFormatUtils.addLineBreaks.
     */
    private String addLine(String text) {
        String newText = null;
        if (!TextUtils.isEmpty(text)) {
            text = text.replace("\n", "");
            newText = TextFormatUtils.addLineBreaks(text);
        }
        return newText;
    }

    public WordInfoExt getWordExt(String rootPath) {
        // Built once like getData; later calls return the cached WordInfoExt.
        if (mWordInfoExt == null) {
            mWordInfoExt = new WordInfoExt();
            CaptionItem item = new CaptionItem();
            item.setTextContent(text);
            if (textColor != null) {
                item.setTextColor(textColor.getData(rootPath));
            }
            if (!TextUtils.isEmpty(fontPath)) {
                item.setFontFile(PathUtils.resolvePath(rootPath, fontPath));
            }
            // Undoes setData's scaling; e.g. a stored width 300 at scale 1.5 gives a half width of
            // 100 and a rect 200 wide around textShowRectF's x and y.
            float w_half = textShowRectF.width / scale / 2;
            float h_half = textShowRectF.height / scale / 2;
            RectF rectF = new RectF(textShowRectF.x - w_half, textShowRectF.y - h_half,
                    textShowRectF.x + w_half, textShowRectF.y + h_half);
            // An empty rect falls back to the unit rect (0,0,1,1), the same default setData uses.
            if (rectF.isEmpty()) {
                rectF = new RectF(0, 0, 1, 1);
            }
            item.setShowRect(rectF);
            item.setAlignment(textAlignment, textAlignment);
            item.setBold(isBold);
            item.setItalic(isItalic);
            item.setShadow(isShadow);
            // The shadow color is applied only when both isShadow is set and a shadowColor exists;
            // the other arguments are fixed values.
            if (isShadow) {
                if (shadowColor != null) {
                    item.setShadow(shadowColor.getData(rootPath), 0.5f, shadowWidth, 0);
                }
            }
            item.setAlpha(opacity);
            item.setOutline(isStroke);
            // Outline color and width are set only when the outline is on and strokeColor exists.
            if (item.isOutline()) {
                if (strokeColor != null) {
                    item.setOutlineColor(strokeColor.getData(rootPath));
                    item.setOutlineWidth(strokeWidth);
                }
            }
            if (labelColor != null) {
                item.setBackgroundColor(labelColor.getData(rootPath));
            }
            mWordInfoExt.getCaption().addLabel(item);
            // Missing category or resource ids are generated and written back to the fields, so a
            // later toJson saves the generated values.
            if (!TextUtils.isEmpty(imageFolderPath)) {
                if (TextUtils.isEmpty(networkCategoryId)) {
                    networkCategoryId = String.valueOf(TimeUtils.generateId());
                }
                if (TextUtils.isEmpty(networkResourceId)) {
                    networkResourceId = String.valueOf(TimeUtils.generateId());
                }
                String imagePath = PathUtils.resolvePath(rootPath, imageFolderPath);
                File configFile = new File(imagePath, "config.json");
                if (FileUtils.isExist(configFile)) {
                    StyleInfo styleInfo = new StyleInfo(true, true);
                    // Unlike getData, the style id here is the hash of the stored relative path,
                    // while mlocalpath is the resolved folder.
                    styleInfo.pid = imageFolderPath.hashCode();
                    styleInfo.mlocalpath = configFile.getParent();
                    styleInfo.category = networkCategoryId;
                    styleInfo.resourceId = networkResourceId;
                    styleInfo.isdownloaded = true;
                    StyleManager.getInstance().addStyle(styleInfo);
                }
                mWordInfoExt.setBubble(networkCategoryId, networkResourceId, imagePath);
            }
            if (flowerTextType > 0) {
                Flower flower = new Flower(
                        "asset://flower/flower" + flowerTextType + ".zip",
                        "file:///android_asset/flower/flower_" + flowerTextType + ".png", "0",
                        String.valueOf(flowerTextType));
                String url = flower.getUrl();
                String localPath = flower.getLocalPath();
                try {
                    // Unzipping happens only when the local path does not exist yet; an
                    // IOException is printed and the flower is attached anyway.
                    if (!PathUtils.exists(localPath)) {
                        FileUtils.deleteAll(localPath);
                        FileUtils.unzip(TimeUtils.getContext(), url,
                                localPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mWordInfoExt.setFlower(flower);
            }
            CaptionExtObject ext = mWordInfoExt.getCaption();
            // The extended caption takes the rotation with the opposite sign.
            ext.setRotateCaption(-angle);
            // Same scaled box as in getData, built from sizeShow, scale and centerF.
            float w_half2 = sizeShow.width * scale / 2;
            float h_half2 = sizeShow.height * scale / 2;
            ext.setOriginalRectF(null, new RectF(centerF.x - w_half2, centerF.y - h_half2,
                    centerF.x + w_half2, centerF.y + h_half2));
            if (imageAnimation != null) {
                imageAnimation.setCenterPointF(new PointF(centerF.x, centerF.y));
                CaptionAnimation captionAnim = imageAnimation.getData(rootPath);
                // The old in/out positions become AnimInfo objects, and each non-null one gets its
                // duration from the matching side of the CaptionAnimation.
                AnimInfo anim1 = AnimUtils.getOld2Anim(imageAnimation.getInPosition(), true);
                if (anim1 != null) {
                    anim1.setAnimDuration(captionAnim.getInDuration());
                }
                AnimInfo anim2 = AnimUtils.getOld2Anim(imageAnimation.getOutPosition(), false);
                if (anim2 != null) {
                    anim2.setAnimDuration(captionAnim.getOutDuration());
                }
                mWordInfoExt.setRecoverAnim(anim1, anim2);
                mWordInfoExt.getCaption().setNormalAnimate(captionAnim);
            }
            mWordInfoExt.setRecoverScale(scale);
            // The timeline is converted to milliseconds the same way as in getData.
            mWordInfoExt.setTimeline(TimeUtils.secondsToMs(timelineFrom),
                    TimeUtils.secondsToMs(timelineTo));
            mWordInfoExt.setGroupId(groupId);
            mWordInfoExt.setIdentifier(identifier);
        }
        return mWordInfoExt;
    }

    @Override
    public boolean moveFile(String oldRootPath, String newRootPath, String relativePath) {
        // Nothing is copied and false is returned when there is no style folder.
        if (TextUtils.isEmpty(imageFolderPath)) {
            return false;
        }
        // Once an earlier moveFile call succeeded, this returns true without copying anything
        // or rewriting the paths.
        if (mMoved) {
            return true;
        }
        mSuccess = true;
        String imageFolderName;
        {
            // imageFolderPath is used as given, not resolved against a root, and the folder is
            // copied to newRootPath under its own name.
            File file = new File(imageFolderPath);
            imageFolderName = file.getName();
            FileUtils.syncCopyFolder(file, new File(newRootPath, file.getName()),
                    new FileUtils.IExport2() {
                        @Override
                        public void onError() {
                            mSuccess = false;
                        }

                        @Override
                        public boolean onProgress(int progress, int total) {
                            return false;
                        }
                    });
        }
        // A failed folder copy returns before the font is copied or any path is changed, so the
        // fields stay as they were.
        if (!mSuccess) {
            return false;
        }
        String fontFileName = null;
        // The font file is copied next to the style folder directly under newRootPath.
        if (!TextUtils.isEmpty(fontPath)) {
            File file = new File(fontPath);
            fontFileName = file.getName();
            FileUtils.syncCopyFile(file, new File(newRootPath, file.getName()),
                    new FileUtils.IExport2() {
                        @Override
                        public void onError() {
                            mSuccess = false;
                        }

                        @Override
                        public boolean onProgress(int progress, int total) {
                            return false;
                        }
                    });
        }
        if (!mSuccess) {
            return false;
        }

        // Paths are rewritten only after both copies succeed; e.g. relativePath "res" and folder
        // "/a/b/style1" give imageFolderPath "res/style1".
        if (!TextUtils.isEmpty(fontFileName)) {
            fontPath = relativePath + "/" + fontFileName;
        }
        imageFolderPath = relativePath + "/" + imageFolderName;
        mMoved = mSuccess;
        return mSuccess;
    }

    @Override
    public boolean readJson(JSONObject object) {
        // A null object returns false with the fields untouched; any other object returns true,
        // even when most keys are missing.
        if (object == null) {
            return false;
        }
        // optString gives an empty string for a missing key, so identifier, paths and text are
        // never null after this.
        identifier = object.optString(KEY_IDENTIFIER);
        groupId = object.optInt(KEY_GROUP_ID);
        imageFolderPath = object.optString(KEY_IMAGE_FOLDER_PATH);
        fontPath = object.optString(KEY_FONT_PATH);
        isHorizontalMirror = object.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = object.optBoolean(KEY_MIRROR_VERTICAL);
        // optDouble gives NaN for a missing key, and Math.max keeps NaN; a value of -2.5 becomes
        // 0, a missing one stays NaN.
        timelineFrom = (float) object.optDouble(KEY_TIME_LINE_FROM);
        //开始时间不小于0
        timelineFrom = Math.max(timelineFrom, 0);
        timelineTo = (float) object.optDouble(KEY_TIME_LINE_TO);
        timelineFrom = Math.max(timelineFrom, timelineFrom);
        text = object.optString(KEY_TEXT);
        textAlignment = object.optInt(KEY_TEXT_ALIGNMENT);
        // textColor is always created, whether or not its JSON object exists or reads
        // successfully.
        textColor = new TemplateColor();
        textColor.readJson(object.optJSONObject(KEY_TEXT_COLOR));
        opacity = (float) object.optDouble(KEY_OPACITY);
        isStroke = object.optBoolean(KEY_IS_STROKE);
        // The stroke color is read only when isStroke is true, so a stored color with the flag off
        // is ignored.
        if (isStroke) {
            strokeColor = new TemplateColor();
            strokeColor.readJson(object.optJSONObject(KEY_STROKE_COLOR));
        }
        strokeWidth = (float) object.optDouble(KEY_STROKE_WIDTH);
        isShadow = object.optBoolean(KEY_IS_SHADOW);
        shadowWidth = (float) object.optDouble(KEY_SHADOW_WIDTH);
        if (isShadow) {
            shadowColor = new TemplateColor();
            shadowColor.readJson(object.optJSONObject(KEY_SHADOW_COLOR));
        }
        labelColor = new TemplateColor();
        // A background color that fails to read is dropped, so getData and getWordExt skip the
        // background.
        if (!labelColor.readJson(object.optJSONObject(KEY_LABEL_COLOR))) {
            labelColor = null;
        }
        isBold = object.optBoolean(KEY_IS_BOLD);
        isItalic = object.optBoolean(KEY_IS_ITALIC);
        angle = object.optInt(KEY_ANGLE);
        JSONArray animArray = object.optJSONArray(KEY_ANIM_KEYFRAME);
        // A missing array leaves animateKeyList unchanged; keyframes whose readJson fails are
        // skipped.
        if (animArray != null) {
            animateKeyList = new ArrayList<>();
            for (int i = 0; i < animArray.length(); i++) {
                AnimKeyframe info = new AnimKeyframe();
                if (info.readJson(animArray.optJSONObject(i))) {
                    animateKeyList.add(info);
                }
            }
        }
        flowerTextType = object.optInt(KEY_FLOWER);
        // sizeShow and centerF are final and read in place, whether or not their JSON objects
        // exist.
        sizeShow.readJson(object.optJSONObject(KEY_SIZE));
        centerF.readJson(object.optJSONObject(KEY_CENTER));
        networkCategoryId = object.optString(KEY_CATEGORY_ID);
        networkResourceId = object.optString(KEY_RESOURCE_ID);
        imageAnimation = new SubAnim();
        // The animation is kept only when its readJson succeeds.
        if (!imageAnimation.readJson(object.optJSONObject(KEY_IMAGE_ANIMATION))) {
            imageAnimation = null;
        }
        // On failure textShowRectF is replaced by a fresh SizeInfo instead of keeping partly read
        // values.
        if (!textShowRectF.readJson(object.optJSONObject(KEY_TEXT_SHOW))) {
            textShowRectF = new SizeInfo();
        }
        // A missing scale becomes NaN, which putFloat later leaves out of the JSON.
        scale = (float) object.optDouble(KEY_SCALE);
        isVertical = object.optBoolean(KEY_IS_VERTICAL_TEXT);

        textAlpha = (float) object.optDouble(KEY_TEXT_ALPHA);
        shadowAlpha = (float) object.optDouble(KEY_SHADOW_ALPHA);
        strokeAlpha = (float) object.optDouble(KEY_STROKE_ALPHA);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Without a style folder an empty object is returned and none of the other fields are
            // saved.
            if (TextUtils.isEmpty(imageFolderPath)) {
                return object;
            }
            object.put(KEY_IDENTIFIER, identifier);
            object.put(KEY_GROUP_ID, groupId);
            object.put(KEY_IMAGE_FOLDER_PATH, imageFolderPath);
            object.put(KEY_FONT_PATH, fontPath);
            object.put(KEY_MIRROR_HORIZONTAL, isHorizontalMirror);
            object.put(KEY_MIRROR_VERTICAL, isVerticalMirror);
            // Floats go through putFloat so that a NaN read from a missing key stays missing
            // instead of making JSONObject.put throw and end the remaining writes.
            putFloat(object, KEY_TIME_LINE_FROM, timelineFrom);
            putFloat(object, KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_TEXT, text);
            object.put(KEY_TEXT_ALIGNMENT, textAlignment);
            if (textColor != null) {
                object.put(KEY_TEXT_COLOR, textColor.toJson());
            }
            putFloat(object, KEY_OPACITY, opacity);
            object.put(KEY_IS_STROKE, isStroke);
            putFloat(object, KEY_STROKE_WIDTH, strokeWidth);
            if (strokeColor != null) {
                object.put(KEY_STROKE_COLOR, strokeColor.toJson());
            }
            object.put(KEY_IS_SHADOW, isShadow);
            putFloat(object, KEY_SHADOW_WIDTH, shadowWidth);
            if (shadowColor != null) {
                object.put(KEY_SHADOW_COLOR, shadowColor.toJson());
            }
            if (labelColor != null) {
                object.put(KEY_LABEL_COLOR, labelColor.toJson());
            }
            object.put(KEY_IS_BOLD, isBold);
            object.put(KEY_IS_ITALIC, isItalic);
            object.put(KEY_ANGLE, angle);
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimKeyframe info : animateKeyList) {
                    array.put(info.toJson());
                }
                object.put(KEY_ANIM_KEYFRAME, array);
            }
            object.put(KEY_FLOWER, flowerTextType);
            // Both calls change the shared final instances right before they are serialized.
            sizeShow.setHideXY();
            object.put(KEY_SIZE, sizeShow.toJson());
            centerF.setHideWH();
            object.put(KEY_CENTER, centerF.toJson());
            object.put(KEY_CATEGORY_ID, networkCategoryId);
            object.put(KEY_RESOURCE_ID, networkResourceId);
            if (imageAnimation != null) {
                object.put(KEY_IMAGE_ANIMATION, imageAnimation.toJson());
            }
            object.put(KEY_TEXT_SHOW, textShowRectF.toJson());
            putFloat(object, KEY_SCALE, scale);
            object.put(KEY_IS_VERTICAL_TEXT, isVertical);

            putFloat(object, KEY_TEXT_ALPHA, textAlpha);
            putFloat(object, KEY_SHADOW_ALPHA, shadowAlpha);
            putFloat(object, KEY_STROKE_ALPHA, strokeAlpha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Skips NaN values, which JSONObject.put rejects with a JSONException; other values, including
     * infinities, go to put unchanged.
     */
    private static void putFloat(JSONObject object, String key, float value) throws JSONException {
        if (!Float.isNaN(value)) {
            object.put(key, value);
        }
    }
}
