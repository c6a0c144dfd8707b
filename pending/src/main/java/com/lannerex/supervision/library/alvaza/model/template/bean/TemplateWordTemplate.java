/*
 * Converts a word template, made of a resource folder plus one text string per caption line,
 * between a live WordTemplateInfo and a JSON record. setData reads the live object into fields,
 * toJson and readJson carry the fields to and from JSON, and getData builds one WordTemplateInfo
 * from them and caches it. moveFile copies the resource folder, or its first subfolder when the
 * folder has no config.json, into the temporary output, then rewrites folderPath under zipFile.
 * Call toJson after moveFile to store the packaged path.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.WordTemplateInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花字模板
 */
public class TemplateWordTemplate implements BaseInfo<WordTemplateInfo> {
    /**
     * Set by setData as "wordTemplate_" + id. getData does not use it or groupId, so both only
     * travel through JSON.
     */
    public String identifier;
    public int groupId;
    public float timelineFrom;
    public float timelineTo;
    /**
     * Stored negated. setData casts the source angle to int, which truncates toward zero: 12.7
     * becomes 12 and is stored as -12.
     */
    public int angle;//角度
    public float scale;//缩放
    /**
     * A local folder after setData, resolved against curPath in getData, and zip-relative after a
     * successful moveFile.
     */
    public String folderPath;
    public String networkCategoryId;
    public String networkResourceId;
    public final SizeInfo showInfo = new SizeInfo();
    /**
     * One entry per caption line: its text, or its hint when the text is null or empty.
     */
    public final ArrayList<String> mContentList = new ArrayList<>();

    /**
     * Keyframe animations; readJson always recreates this list, but setData replaces it only when
     * keyframes exist.
     */
    private ArrayList<AnimKeyframe> animateKeyList;

    /**
     * Built on the first getData call; later field changes do not affect the returned object.
     */
    private WordTemplateInfo mWordTemplateInfo;
    /**
     * Remembers a finished successful moveFile, so later calls return true without copying again;
     * failures clear it.
     */
    private boolean mSuccess;

    private static final String KEY_IDENTIFIER = "identifier";//标识符
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_ANGLE = "angle";
    private static final String KEY_SHOW = "showRectF";
    private static final String KEY_FOLDER_PATH = "folderPath";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_ANIM_KEYFRAME = "keyFrameAnimates";

    @Override
    public WordTemplateInfo getData(String curPath) {
        if (mWordTemplateInfo == null) {
            String curFolderPath = PathUtils.resolvePath(curPath, folderPath);
            mWordTemplateInfo = new WordTemplateInfo(networkCategoryId, networkResourceId, curFolderPath);
            mWordTemplateInfo.setTimeline(TimeUtils.secondsToMs(timelineFrom),
                    TimeUtils.secondsToMs(timelineTo));
            CaptionExtObject captionObj = mWordTemplateInfo.getCaption();
            captionObj.setRotateCaption(-angle);
            // The show rectangle and the content strings are passed together; the list passed is
            // this object's own mContentList.
            mWordTemplateInfo.setTemplate(showInfo.getShowRectF(), mContentList);
            mWordTemplateInfo.setRecoverScale(scale);

            // After readJson this list is non-null, so setKeyAnimate may be called with an empty
            // list.
            if (animateKeyList != null) {
                List<AnimationObject> animList = new ArrayList<>();
                for (AnimKeyframe animKeyframe : animateKeyList) {
                    AnimationObject data = animKeyframe.getData(curPath);
                    if (data != null)
                        animList.add(data);
                }
                mWordTemplateInfo.getCaption().setKeyAnimate(animList);
            }
        }
        return mWordTemplateInfo;
    }

    @Override
    public boolean setData(WordTemplateInfo templateInfo) {
        if (templateInfo == null) {
            return false;
        }
        CaptionExtObject captionObj = templateInfo.getCaption();
        identifier = "wordTemplate_" + templateInfo.getId();
        timelineFrom = TimeUtils.msToSeconds(templateInfo.getStart());
        timelineTo = TimeUtils.msToSeconds(templateInfo.getEnd());
        angle = -(int) templateInfo.getAngle();
        scale = captionObj.getScale();
        showInfo.setShowRectF(captionObj.getShowRectF());
        folderPath = templateInfo.getLocalPath();
        networkCategoryId = templateInfo.getCategory();
        networkResourceId = templateInfo.getResourceId();

        mContentList.clear();
        // Text is preferred, and the hint is used when the text is null or "".
        for (CaptionItem captionItem : captionObj.getCaptionAll()) {
            String content = captionItem.getTextContent();
            mContentList.add(TextUtils.isEmpty(content) ?
                    captionItem.getHintContent() : content);
        }

        // With no keyframes on the caption, the previous animateKeyList is kept.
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
        return true;
    }

    @Override
    public boolean moveFile(String intputFile, String tmpOutputFile, String zipFile) {
        if (mSuccess) {
            return true;
        }
        mSuccess = true;

        String path = null;
        if (!TextUtils.isEmpty(folderPath)) {
            boolean hasConfigJson = false;
            File srcFolder = new File(folderPath);
            // The name comes from the original folder, before any switch to a subfolder, so the
            // copy is always named after the original folder.
            path = srcFolder.getName();
            File outputFolder = new File(tmpOutputFile, path);
            File[] files = srcFolder.listFiles();
            File srcFile = null;
            if (files != null && files.length > 0) {
                // Remembers the first directory in the listing and stops scanning when config.json
                // is found. File.listFiles has no guaranteed order, so "first" depends on the file
                // system.
                for (File file : files) {
                    if (file.isDirectory() && srcFile == null) {
                        srcFile = file;
                    }
                    if ("config.json".equals(file.getName())) {
                        hasConfigJson = true;
                        break;
                    }
                }
            }
            // For example, "wt/" holding "res/" and no config.json copies the contents of "res"
            // into tmpOutputFile/wt.
            if (!hasConfigJson && srcFile != null) {// 无配置文件，但是有子文件夹，则打包子文件夹
                srcFolder = srcFile;
            }

            FileUtils.syncCopyFolder(srcFolder,
                    outputFolder, new FileUtils.IExport2() {
                        @Override
                        public boolean onProgress(int percentage, int position) {
                            return false;
                        }

                        @Override
                        public void onError() {
                            mSuccess = false;
                        }
                    });
            // onError clears mSuccess; this check sees only errors reported before syncCopyFolder
            // returns.
            if (!mSuccess) {
                return false;
            }
        }

        // Skipped for an empty folderPath, which then stays as it was.
        if (!TextUtils.isEmpty(path)) {
            folderPath = zipFile + "/" + path;
        }

        return true;
    }

    @Override
    public boolean readJson(JSONObject object) {
        if (object == null) {
            return false;
        }
        identifier = object.optString(KEY_IDENTIFIER);
        groupId = object.optInt(KEY_GROUP_ID);
        // A missing time or scale becomes NaN; a missing start stays NaN, because the comparison
        // with 0 is false.
        timelineFrom = (float) object.optDouble(KEY_TIME_LINE_FROM);
        if (timelineFrom < 0) timelineFrom = 0;
        timelineTo = (float) object.optDouble(KEY_TIME_LINE_TO);
        angle = object.optInt(KEY_ANGLE);
        scale = (float) object.optDouble(KEY_SCALE);
        showInfo.readJson(object.optJSONObject(KEY_SHOW));
        folderPath = object.optString(KEY_FOLDER_PATH);
        networkCategoryId = object.optString(KEY_CATEGORY_ID);
        networkResourceId = object.optString(KEY_RESOURCE_ID);

        mContentList.clear();
        JSONArray array = object.optJSONArray(KEY_CONTENT);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // Items are read by position, so the order of the strings matches the order of the
                // caption lines.
                mContentList.add(array.optString(i));
            }
        }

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
        return true;
    }

    @Override
    public JSONObject toJson() {
        // Unlike the caption record, this writes every key even when mContentList is empty.
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IDENTIFIER, identifier);
            object.put(KEY_GROUP_ID, groupId);
            // NaN values are left out because JSONObject.put rejects non-finite numbers.
            if (!Float.isNaN(timelineFrom)) object.put(KEY_TIME_LINE_FROM, timelineFrom);
            if (!Float.isNaN(timelineTo)) object.put(KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_ANGLE, angle);
            if (!Float.isNaN(scale)) object.put(KEY_SCALE, scale);
            object.put(KEY_SHOW, showInfo.toJson());
            object.put(KEY_FOLDER_PATH, folderPath);
            object.put(KEY_CATEGORY_ID, networkCategoryId);
            object.put(KEY_RESOURCE_ID, networkResourceId);

            // An empty list leaves out the content key; readJson then restores an empty list.
            if (mContentList.size() > 0) {
                JSONArray array = new JSONArray();
                for (String content : mContentList) {
                    array.put(content);
                }
                object.put(KEY_CONTENT, array);
            }
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimKeyframe ani : animateKeyList) {
                    array.put(ani.toJson());
                }
                object.put(KEY_ANIM_KEYFRAME, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
