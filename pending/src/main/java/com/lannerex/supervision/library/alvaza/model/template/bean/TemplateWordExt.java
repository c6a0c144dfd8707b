/*
 * Converts a caption made of word items between a live WordInfoExt and a JSON template record, and
 * copies its files for packaging. setData fills the public fields from a WordInfoExt, and toJson
 * writes those fields out. readJson restores the fields, and getData rebuilds a WordInfoExt from
 * them once, resolving relative paths against curPath. moveFile copies word item files, custom
 * animation files and the bubble folder, then rewrites bubblePath under zipFile, so toJson called
 * after it stores the packaged path. Word items, keyframe animations and whole-caption animations
 * travel through the same calls on WordItem, AnimKeyframe and AnimCustom.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.StyleInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfoExt;
import com.lannerex.supervision.library.alvaza.model.flower.Flower;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.net.NetworkStyleManager;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import style.StyleRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花字模板
 */
public class TemplateWordExt implements BaseInfo<WordInfoExt> {
    public String identifier;
    public int groupId;
    /**
     * Times are in seconds here and are converted to milliseconds only in getData; readJson clamps
     * a negative start to 0.
     */
    public float timelineFrom;
    public float timelineTo;
    /**
     * Stored as the negation of the caption angle: setData negates it and getData negates it back,
     * so a round trip keeps the sign.
     */
    public int angle;//角度
    public float scale;//缩放
    public final SizeInfo showInfo = new SizeInfo();
    /**
     * Cleared and refilled by setData and readJson; when it is empty, toJson returns an empty
     * object with no keys at all.
     */
    public final ArrayList<WordItem> itemList = new ArrayList<>();

    /**
     * Whole-caption animations; getData hands each one to setAdvanceAnim under its own anim type.
     */
    public ArrayList<AnimCustom> animCustomList;//自定义动画

    /**
     * Keyframe animations; readJson always replaces this list, but setData replaces it only when
     * the caption has keyframes.
     */
    private ArrayList<AnimKeyframe> animateKeyList;

    /**
     * A local folder after setData; after a successful moveFile it becomes zipFile + "/" + folder
     * name.
     */
    public String bubblePath;
    public String bubbleCategoryId;
    public String bubbleResourceId;

    /**
     * Built on the first getData call and returned as-is afterwards, so field changes made after
     * that call are not reflected.
     */
    private WordInfoExt mWordInfoExt;
    /**
     * Set to true when a moveFile run starts; after a run that succeeds, later calls return true
     * at once, while any failure resets it so a retry is possible.
     */
    private boolean mSuccess;

    /**
     * JSON key names shared by readJson and toJson; changing one breaks reading records written
     * with the old name.
     */
    private static final String KEY_IDENTIFIER = "identifier";//标识符
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_ANGLE = "angle";
    private static final String KEY_SHOW = "showRectF";
    private static final String KEY_BUBBLE = "folderPath";
    private static final String KEY_BUBBLE_CATEGORY = "networkCategoryId";
    private static final String KEY_BUBBLE_RESOURCE = "networkResourceId";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_WORD_ITEM = "wordItem";
    private static final String KEY_ANIM_KEYFRAME = "keyFrameAnimates";
    private static final String KEY_ANIM_CUSTOM = "animates";

    @Override
    public WordInfoExt getData(String curPath) {
        if (mWordInfoExt == null) {
            mWordInfoExt = new WordInfoExt();
            mWordInfoExt.setTimeline(TimeUtils.secondsToMs(timelineFrom),
                    TimeUtils.secondsToMs(timelineTo));
            for (WordItem wordItem : itemList) {
                CaptionItem word = wordItem.getData(curPath);
                // Every label gets font size 20, whatever the word item supplied.
                word.setFontSize(20);
                mWordInfoExt.getCaption().addLabel(word);

                // Type 1 is taken as the in animation, 2 as out and 3 as group; other types are
                // dropped. A later entry of the same type replaces an earlier one. setAnim runs
                // once per item, so the last item with animations decides the result.
                if (wordItem.animCustomList != null && wordItem.animCustomList.size() > 0) {
                    AnimInfo animIn = null, animOut = null, animGroup = null;
                    for (AnimCustom ani : wordItem.animCustomList) {
                        AnimInfo animInfo = ani.getData(curPath);
                        if (animInfo != null) {
                            if (animInfo.getAnimType() == 1) {
                                animIn = animInfo;
                            } else if (animInfo.getAnimType() == 2) {
                                animOut = animInfo;
                            } else if (animInfo.getAnimType() == 3) {
                                animGroup = animInfo;
                            }
                        }
                    }
                    mWordInfoExt.setAnim(animIn, animOut, animGroup);
                }

                if(!TextUtils.isEmpty(wordItem.flowerPath)) {
                    String flowerFolder = PathUtils.resolvePath(curPath, wordItem.flowerPath);
                    Flower flower = new Flower(wordItem.flowerCategoryId, wordItem.flowerCategoryId, flowerFolder);
                    flower.setId(String.valueOf(("asset://flower/flower" + wordItem.flowerCategoryId + ".zip").hashCode()));
                    mWordInfoExt.setFlower(flower);
                }
            }

            // If either id is null, both are replaced by the fixed pair. readJson's optString
            // yields "" rather than null for a missing key, so this mainly applies to values set
            // by setData or never set.
            if (bubbleCategoryId == null || bubbleResourceId == null) {
                bubbleCategoryId = "16239885";
                bubbleResourceId = "1000001";
            }
            // The style is registered only when config.json exists in the resolved folder, but
            // setBubble is called either way.
            if (!TextUtils.isEmpty(bubblePath)) {
                String subTitleBubblePath = PathUtils.resolvePath(curPath, bubblePath);
                File file = new File(subTitleBubblePath, "config.json");
                if (subTitleBubblePath != null && FileUtils.isExist(file)) {
                    StyleInfo info = new StyleInfo(true, true);
                    // The pid is derived from the resolved path, so the same folder always yields
                    // the same pid.
                    info.pid = subTitleBubblePath.hashCode();
                    info.mlocalpath = file.getParent();
                    info.category = bubbleCategoryId;
                    info.resourceId = bubbleResourceId;
                    info.isdownloaded = true;
                    NetworkStyleManager.getInstance().addStyle(info);
                    StyleRegistry.getInstance().register(info);
                }
                mWordInfoExt.setBubble(bubbleCategoryId, bubbleResourceId, subTitleBubblePath);
            }

            CaptionExtObject captionObj = mWordInfoExt.getCaption();
            // Undoes the negation kept in angle.
            captionObj.setRotateCaption(-angle);
            captionObj.setOriginalRectF(null, showInfo.getShowRectF());

            // Keyframes whose getData returns null are skipped. After readJson the list is never
            // null, so setKeyAnimate can receive an empty list.
            if (animateKeyList != null) {
                List<AnimationObject> animList = new ArrayList<>();
                for (AnimKeyframe animKeyframe : animateKeyList) {
                    AnimationObject data = animKeyframe.getData(curPath);
                    if (data != null)
                        animList.add(data);
                }
                mWordInfoExt.getCaption().setKeyAnimate(animList);
            }

            if (animCustomList != null && animCustomList.size() > 0) {
                for (AnimCustom ani : animCustomList) {
                    AnimInfo animInfo = ani.getData(curPath);
                    if (animInfo != null)
                        mWordInfoExt.setAdvanceAnim(animInfo.getAnimType(), animInfo);
                }
            }
            mWordInfoExt.setRecoverScale(scale);
            mWordInfoExt.setIdentifier(identifier);
            mWordInfoExt.setGroupId(groupId);
        }
        return mWordInfoExt;
    }

    @Override
    public boolean setData(WordInfoExt info) {
        // A null info leaves every field untouched.
        if (info == null) {
            return false;
        }
        CaptionExtObject captionObj = info.getCaption();
        // The identifier gets the "subtitle_" prefix; getData passes it on through setIdentifier.
        identifier = "subtitle_" + info.getId();
        timelineFrom = TimeUtils.msToSeconds(info.getStart());
        timelineTo = TimeUtils.msToSeconds(info.getEnd());
        angle = -info.getAngle();
        scale = captionObj.getScale();
        showInfo.setShowRectF(captionObj.getShowRectF());

        bubblePath = info.getBubblePath();//气泡样式
        bubbleCategoryId = info.getCategory();
        bubbleResourceId = info.getResourceId();

        // Each caption item becomes a WordItem that shares the same flower and gets its own
        // AnimCustom copies of the info-level animations.
        itemList.clear();
        ArrayList<CaptionItem> captionAll = captionObj.getCaptionAll();
        if (captionAll != null && captionAll.size() > 0) {
            for (CaptionItem captionItem : captionAll) {
                WordItem wordItem = new WordItem();
                wordItem.setData(captionItem);
                wordItem.setFlower(info.getFlower());
                ArrayList<AnimCustom> animCustoms = new ArrayList<>();
                // A group animation excludes in and out: with a group only it is stored, otherwise
                // in and then out, each only if present.
                if (info.getAnimGroup() == null) {
                    if (info.getAnimIn() != null) {
                        AnimCustom ani = new AnimCustom();
                        ani.setData(info.getAnimIn());
                        animCustoms.add(ani);
                    }
                    if (info.getAnimOut() != null) {
                        AnimCustom ani = new AnimCustom();
                        ani.setData(info.getAnimOut());
                        animCustoms.add(ani);
                    }
                } else {
                    AnimCustom ani = new AnimCustom();
                    ani.setData(info.getAnimGroup());
                    animCustoms.add(ani);
                }
                wordItem.setAnim(animCustoms);

                itemList.add(wordItem);
            }
        }

        // When the caption has no keyframes, animateKeyList keeps whatever it held before.
        List<AnimationObject> animateList = captionObj.getKeyFrameAnimateList();
        if (animateList != null && animateList.size() > 0) {
            animateKeyList = new ArrayList<>();
            for (AnimationObject object : animateList) {
                AnimKeyframe ani = new AnimKeyframe();
                ani.setData(object);
                ani.setMedia(false);

                animateKeyList.add(ani);
            }
        }

        // Only the map values are kept, in HashMap iteration order; getData recovers each entry's
        // slot from its own anim type.
        HashMap<Integer, AnimInfo> animInfos = info.getAnimList();
        if (animInfos != null && animInfos.size() > 0) {
            animCustomList = new ArrayList<>();
            for (Map.Entry<Integer, AnimInfo> temInfo : animInfos.entrySet()) {
                AnimCustom ani = new AnimCustom();
                ani.setData(temInfo.getValue());

                animCustomList.add(ani);
            }
        }

        return true;
    }

    @Override
    public boolean moveFile(String intputFile, String tmpOutputFile, String zipFile) {
        if (mSuccess) {
            return true;
        }
        mSuccess = true;

        // Word items are copied first; the first failure stops the run, and files already copied
        // remain.
        for (WordItem wordItem : itemList) {
            if (!wordItem.moveFile(intputFile, tmpOutputFile, zipFile)) {
                mSuccess = false;
                return false;
            }
        }

        // The Anim folder is made from intputFile, and each animation is moved with "Anim" as its
        // zip-side folder.
        if (animCustomList != null && animCustomList.size() > 0) {//自定义动画文件
            String outputAnim = TemplateUtils.mkDir(intputFile, "Anim");
            for (AnimCustom ani : animCustomList) {
                if (!ani.moveFile(intputFile, outputAnim, "Anim")) {
                    mSuccess = false;
                    return false;
                }
            }
        }

        String path = null;
        if (!TextUtils.isEmpty(bubblePath)) {//气泡文件
            // bubblePath is used as a plain local path here, and the copy lands in tmpOutputFile
            // under the folder's last name segment.
            File file = new File(bubblePath);
            path = file.getName();
            FileUtils.syncCopyFolder(file,
                    new File(tmpOutputFile, path), new FileUtils.IExport2() {
                        @Override
                        public boolean onProgress(int percentage, int position) {
                            return false;
                        }

                        @Override
                        public void onError() {
                            mSuccess = false;
                        }
                    });
            // onError clears mSuccess, so this check sees only errors reported before
            // syncCopyFolder returns.
            if (!mSuccess) {
                return false;
            }
        }

        // Runs only after a successful copy: for example, folder "/x/bubble01" with zipFile "tpl"
        // becomes "tpl/bubble01".
        if (!TextUtils.isEmpty(path)) {
            bubblePath = zipFile + "/" + path;
        }

        return true;
    }

    @Override
    public boolean readJson(JSONObject object) {
        // A null object leaves every field untouched.
        if (object == null) {
            return false;
        }
        // Missing keys give "" for strings, 0 for ints and NaN for doubles; toJson then omits the
        // NaN values.
        identifier = object.optString(KEY_IDENTIFIER);
        groupId = object.optInt(KEY_GROUP_ID);
        timelineFrom = (float) object.optDouble(KEY_TIME_LINE_FROM);
        if (timelineFrom < 0) timelineFrom = 0;
        timelineTo = (float) object.optDouble(KEY_TIME_LINE_TO);
        angle = object.optInt(KEY_ANGLE);
        scale = (float) object.optDouble(KEY_SCALE);
        showInfo.readJson(object.optJSONObject(KEY_SHOW));
        bubblePath = object.optString(KEY_BUBBLE);
        bubbleCategoryId = object.optString(KEY_BUBBLE_CATEGORY);
        bubbleResourceId = object.optString(KEY_BUBBLE_RESOURCE);

        // Word items whose readJson returns false are dropped.
        itemList.clear();
        JSONArray array = object.optJSONArray(KEY_WORD_ITEM);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                WordItem wordItem = new WordItem();
                if (wordItem.readJson(array.optJSONObject(i))) {
                    itemList.add(wordItem);
                }
            }
        }

        // Both animation lists are recreated even when their arrays are absent, so they are
        // non-null after this method.
        animateKeyList = new ArrayList<>();
        array = object.optJSONArray(KEY_ANIM_KEYFRAME);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                AnimKeyframe animKeyframe = new AnimKeyframe();
                if (animKeyframe.readJson(array.optJSONObject(i))) {
                    animateKeyList.add(animKeyframe);
                }
            }
        }

        animCustomList = new ArrayList<>();
        array = object.optJSONArray(KEY_ANIM_CUSTOM);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                AnimCustom animCustom = new AnimCustom();
                if (animCustom.readJson(array.optJSONObject(i))) {
                    animCustomList.add(animCustom);
                }
            }
        }

        // Returns true even when no word item was read.
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A record without word items is written as an empty object, so identifier, timeline and
        // bubble data are not saved for it.
        if (itemList.size() <= 0) {
            return object;
        }
        try {
            object.put(KEY_IDENTIFIER, identifier);
            object.put(KEY_GROUP_ID, groupId);
            // NaN values are skipped because JSONObject.put rejects non-finite numbers with
            // JSONException.
            if (!Float.isNaN(timelineFrom)) object.put(KEY_TIME_LINE_FROM, timelineFrom);
            if (!Float.isNaN(timelineTo)) object.put(KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_ANGLE, angle);
            if (!Float.isNaN(scale)) object.put(KEY_SCALE, scale);
            object.put(KEY_SHOW, showInfo.toJson());
            // With org.json, a null value removes the key, so a null bubble path or id is simply
            // absent from the output.
            object.put(KEY_BUBBLE, bubblePath);
            object.put(KEY_BUBBLE_CATEGORY, bubbleCategoryId);
            object.put(KEY_BUBBLE_RESOURCE, bubbleResourceId);

            if (itemList.size() > 0) {
                JSONArray array = new JSONArray();
                for (WordItem item : itemList) {
                    array.put(item.toJson());
                }
                object.put(KEY_WORD_ITEM, array);
            }
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimKeyframe ani : animateKeyList) {
                    array.put(ani.toJson());
                }
                object.put(KEY_ANIM_KEYFRAME, array);
            }
            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimCustom ani : animCustomList) {
                    array.put(ani.toJson());
                }
                object.put(KEY_ANIM_CUSTOM, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
