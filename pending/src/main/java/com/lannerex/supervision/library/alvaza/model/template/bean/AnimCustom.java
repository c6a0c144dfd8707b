/*
 * Holds one custom animation that points at a local folder and optional network category and
 * resource ids, and converts it between the editor's AnimInfo, a JSON record and a relocated file
 * copy. getData builds and caches an AnimInfo and keeps it only if TemplateUtils accepts it, while
 * setData captures one and derives a folder name from it. moveFile copies the folder once and then
 * repoints folderPath at the new location, so toJson written after a move records the moved path.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义动画--//网络或本地
 */
public class AnimCustom implements BaseInfo<AnimInfo> {
    /**
     * The JSON keys shared by readJson and toJson; renaming one breaks reading of records already
     * written.
     */
    private static final String KEY_DURATION = "duration";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";//网络
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    private static final String KEY_CELLE_DURATION = "cycleDuration";
    private static final String KEY_FOLDER_PATH = "folderPath";
    public String networkCategoryId;
    public String networkResourceId;
    public String folderPath;
    /**
     * Stored one lower than the AnimInfo type: setData subtracts 1 and getData adds it back, so
     * AnimInfo type 3 is kept and written as 2.
     */
    public int type;
    public float duration;
    public float cycleDuration;// 单次循环时长
    /**
     * Set only by setData, so after readJson alone it stays null and moveFile falls back to the
     * source folder's own name.
     */
    private String name;
    private AnimInfo mAnimInfo;
    /**
     * Latches a successful copy so moveFile copies at most once per instance.
     */
    private boolean mSuccess;

    @Override
    public AnimInfo getData(String filedToResolve) {
        // The cached result is returned without re-resolving the path, so later changes to
        // folderPath or filedToResolve do not show up here.
        if (mAnimInfo != null) {
            return mAnimInfo;
        }
        String path = PathUtils.resolvePath(filedToResolve, folderPath);
        mAnimInfo = new AnimInfo(type + 1, duration);
        mAnimInfo.setLocalFilePath(path);// 文件夹
        mAnimInfo.setNetworkId(networkCategoryId, networkResourceId);
        mAnimInfo.setCycleDuration(cycleDuration);
        // When registration is refused the cache is cleared, so the next call builds and tries
        // again.
        if (!TemplateUtils.registeredAnim(mAnimInfo)) {
            mAnimInfo = null;
            return null;
        }
        return mAnimInfo;
    }

    @Override
    public boolean setData(AnimInfo info) {
        if (info == null) {
            return false;
        }
        folderPath = info.getLocalFilePath();
        duration = info.getAnimDuration();
        type = info.getAnimType() - 1;
        // Prefers a hash of the display name, then a hash of the folder path, then the current
        // timestamp, so the copy folder name is stable for the same name or path.
        if (!TextUtils.isEmpty(info.getName())) {
            name = String.valueOf(info.getName().hashCode());
        } else if (!TextUtils.isEmpty(folderPath)) {
            name = String.valueOf(folderPath.hashCode());
        } else {
            name = String.valueOf(TimeUtils.getTimestamp());
        }
        networkCategoryId = info.getCategory();
        networkResourceId = info.getResourceId();
        cycleDuration = info.getCycleDuration();
        return true;
    }

    @Override
    public boolean moveFile(String filedSource, String filedToMove, String newLocalPath) {
        if (TextUtils.isEmpty(filedToMove)) {
            return false;
        }
        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }

        // A repeat call after a successful copy succeeds at once without copying again.
        if (mSuccess) {
            return true;
        }
        mSuccess = true;
        // A subfolder named "file" is copied when it exists, otherwise the whole folderPath
        // folder.
        File file = new File(folderPath, "file");
        if (!FileUtils.isExist(file)) {
            file = new File(folderPath);
        }

        String folderName = TextUtils.isEmpty(name) ? file.getName() : name;
        // mSuccess was set to true just above and onError flips it back, which the check below
        // reads; onProgress returns false every time.
        FileUtils.syncCopyFolder(file, new File(filedToMove, folderName), new
                FileUtils.IExport2() {
                    @Override
                    public void onError() {
                        mSuccess = false;
                    }

                    @Override
                    public boolean onProgress(int i, int i1) {
                        return false;
                    }
                });

        if (!mSuccess) {
            return false;
        }
        // The copy went to filedToMove, but the stored path is built from newLocalPath; for
        // example newLocalPath "tpl" and name "12345" give "tpl/12345".
        folderPath = newLocalPath + "/" + folderName;
        return true;
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // optString gives an empty string and optDouble gives NaN for missing keys, and name is
        // not restored.
        folderPath = jsonObject.optString(KEY_FOLDER_PATH);
        duration = (float) jsonObject.optDouble(KEY_DURATION);
        type = jsonObject.optInt(KEY_TYPE);
        networkCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        cycleDuration = (float) jsonObject.optDouble(KEY_CELLE_DURATION);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // With no folder nothing is written, so such an entry reads back with empty paths and NaN
        // durations.
        if (TextUtils.isEmpty(folderPath)) {
            return jsonObject;
        }
        try {
            jsonObject.put(KEY_FOLDER_PATH, folderPath);
            jsonObject.put(KEY_DURATION, duration);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
            jsonObject.put(KEY_CELLE_DURATION, cycleDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
