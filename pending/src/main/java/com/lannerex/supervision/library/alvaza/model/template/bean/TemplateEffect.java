/*
 * Converts one template effect entry between JSON (readJson, toJson), public fields, and an
 * EffectInfo built by getData or read back by setData. getData builds the EffectInfo once and
 * caches it. A built-in type is mapped directly; otherwise an effect folder under the root is
 * registered. It returns null while the folder is missing or registration fails, so a later call
 * retries. moveFile copies the effect folder into a target directory and repoints folderPath.
 * setFreezePath must come before the first getData to reach the freeze branch.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.EffectsTag;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.net.JSONObjectEx;
import com.alvaza.models.EffectInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Template特效  read or write
 */
public class TemplateEffect implements BaseInfo<EffectInfo> {
    /**
     * Joined to the root in getData, but moveFile opens it directly as a File and then replaces it
     * with newPath plus the folder name.
     */
    public String folderPath;
    public float timelineFrom;
    public float timelineTo;
    /**
     * 0 selects the folder-based branch of getData, and readJson yields 0 when the key is missing;
     * other values go through TemplateUtils.getEffectType.
     */
    public int builtInType;
    public String networkCategoryId;
    public String networkResourceId;
    public int nApplyRange;
    public String name;
    /**
     * Cache filled by getData; setData does not clear it, so field changes made later do not reach
     * an object already built.
     */
    private EffectInfo mEffectInfo;
    private boolean mSuccess;
    private String mFreezePath;

    private static final String KEY_FOLDER_PATH = "folderPath";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_BUILT_IN = "builtInType";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    private static final String KEY_NAME = "name";
    private static final String KEY_APPLY_RANGE = "nApplyRange";

    @Override
    public EffectInfo getData(final String root) {
        if (mEffectInfo == null) {
            int duration = 0;
            if (builtInType == 0) {
                String localPath = PathUtils.join(root, folderPath);
                // A missing folder returns null without caching, so the next call checks the disk
                // again.
                if (!FileUtils.isExist(localPath))
                    return mEffectInfo;
                mEffectInfo = new EffectInfo();
                EffectsTag tag = new EffectsTag();
                tag.setName(name);
                tag.setLocalPath(localPath);
                tag.setId(TimeUtils.generateId());
                tag.setCategory(networkCategoryId);
                tag.setResourceId(networkResourceId);
                int id = 0;
                // The freeze case needs both this category id and a non-empty freeze path; it
                // registers the folder but skips config.json, so duration stays 0.
                if ("57685258".equals(networkCategoryId) && !TextUtils.isEmpty(mFreezePath)) {
                    //静止类型
                    id = TemplateUtils.registeredEffect(localPath);
                    tag.setEffectType("定格");
                } else {
                    id = TemplateUtils.registeredEffect(localPath);
                    String s = FileUtils.readTxtFile(PathUtils.join(localPath, "config.json"));
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObjectEx jsonObjectEx = new JSONObjectEx(s);
                            // A missing duration key leaves 0; a parse error is printed and the
                            // effect is still built without a tag duration.
                            duration = TimeUtils.secondsToMillis((float) jsonObjectEx.optDouble("duration", 0));
                            tag.setDuration(duration);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An id of 0 counts as failure; the half-built object assigned above is dropped so
                // it is not cached and a later call retries.
                if (id == 0) {
                    mEffectInfo = null;
                    return null;
                }
                mEffectInfo.setTag(tag);
                mEffectInfo.setFilterId(id);
                mEffectInfo.setApplyRange(nApplyRange);
            } else {
                // Built-in effects get no tag, filter id or apply range, and their duration stays
                // 0.
                mEffectInfo = new EffectInfo(TemplateUtils.getEffectType(builtInType));
            }
            final float mEffectDuration = TimeUtils.millisToSeconds(duration);
            // The config length, converted back from millis, is compared with the timeline span:
            // 2.5 on a 1 to 3 timeline exceeds 2 and is trimmed to 2, while on a 1 to 5 timeline
            // it is set to 0.
            if (mEffectDuration > timelineTo - timelineFrom)
                mEffectInfo.setDuration(timelineTo - timelineFrom);
            else {
                mEffectInfo.setDuration(0f);
            }
            mEffectInfo.setTimelineRange(timelineFrom, timelineTo);
        }
        return mEffectInfo;
    }

    @Override
    public boolean setData(EffectInfo data) {
        if (data != null) {
            timelineFrom = data.getStartTime();
            timelineTo = data.getEndTime();
            // Times are copied as EffectInfo reports them, matching what getData passes to
            // setTimelineRange.
            builtInType = TemplateUtils.getEffectIndex(data.getEffectType());
            nApplyRange = data.getApplyRange();
            Object o = data.getTag();
            // Without an EffectsTag, folderPath, name and both network ids keep their previous
            // values.
            if (o instanceof EffectsTag) {
                folderPath = ((EffectsTag) o).getLocalPath();
                name = ((EffectsTag) o).getName();
                networkCategoryId = ((EffectsTag) o).getCategory();
                networkResourceId = ((EffectsTag) o).getResourceId();
            }

            return true;
        } else
            return false;
    }

    @Override
    public boolean readJson(final JSONObject json) {
        if (json == null)
            return false;
        folderPath = json.optString(KEY_FOLDER_PATH);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // optDouble gives NaN for a missing key, and NaN < 0 is false, so only real negatives are
        // clamped; NaN passes on to toJson.
        if (timelineFrom < 0f)
            timelineFrom = 0f;
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        builtInType = json.optInt(KEY_BUILT_IN);
        networkCategoryId = json.optString(KEY_CATEGORY_ID);
        networkResourceId = json.optString(KEY_RESOURCE_ID);
        nApplyRange = json.optInt(KEY_APPLY_RANGE);
        name = json.optString(KEY_NAME);
        return true;
    }

    @Override
    public boolean moveFile(String originalPath, String targetPath, String newPath) {
        if (TextUtils.isEmpty(folderPath))
            return false;
        // Only an earlier successful copy short-circuits; a failed one leaves the flag false so
        // the copy is tried again.
        if (mSuccess)
            return true;
        // Set before copying so that an onError call during the copy can turn it false for the
        // check below.
        mSuccess = true;
        File file = new File(folderPath);
        String fileName = file.getName();
        File newFile = new File(targetPath, fileName);
        File[] files = file.listFiles();
        // When the folder holds exactly one entry, that entry is copied to targetPath/fileName in
        // place of the folder itself.
        if (files != null && files.length == 1) {
            FileUtils.syncCopyFolder(files[0], newFile, new FileUtils.IExport2() {

                @Override
                public void onError() {
                    mSuccess = false;

                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });
        } else {
            FileUtils.syncCopyFolder(file, newFile, new FileUtils.IExport2() {

                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });
        }
        if (!mSuccess)
            return false;
        // Joins newPath, not targetPath, with a forward slash: newPath "tpl" and folder "fx1" give
        // "tpl/fx1".
        folderPath = newPath + "/" + fileName;
        return true;
    }
    public void setFreezePath(String path){
        mFreezePath=path;
    }

    /**
     * Uses the same keys readJson reads. A NaN time is left out, as readJson found it. An infinite
     * time makes put throw, and the keys after it are left out of the returned object.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_FOLDER_PATH, folderPath);
            if (!Float.isNaN(timelineFrom)) {
                json.put(KEY_TIME_LINE_FROM, timelineFrom);
            }
            if (!Float.isNaN(timelineTo)) {
                json.put(KEY_TIME_LINE_TO, timelineTo);
            }
            json.put(KEY_BUILT_IN, builtInType);
            json.put(KEY_CATEGORY_ID, networkCategoryId);
            json.put(KEY_RESOURCE_ID, networkResourceId);
            json.put(KEY_APPLY_RANGE, nApplyRange);
            json.put(KEY_NAME, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
