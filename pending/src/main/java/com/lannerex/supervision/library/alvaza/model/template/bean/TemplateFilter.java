/*
 * Converts one template lookup-filter entry between JSON, public fields and a FilterInfo. getData
 * builds the FilterInfo once and caches it. It uses a filter file under a root path, or a config
 * made from 0 when no path is set, and returns null while the file is missing. setData copies a
 * FilterInfo back into the fields. moveFile copies the filter file into a target directory once
 * and repoints the path.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.FilterInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateFilter implements BaseInfo<FilterInfo> {

    /**
     * Stored under the JSON key lookUpFilterPath; joined to the root in getData, while moveFile
     * opens it directly as a File.
     */
    public String folderPath;

    public float timelineFrom;
    public float timelineTo;
    public String networkCategoryId;
    public String networkResourceId;
    private FilterInfo mFilterInfo;
    private boolean mSuccess;
    /**
     * Becomes the config's default value in getData; NaN when readJson found no key.
     */
    private float lookUpFilterIntensity;

    private static final String KEY_FOLDER_PATH = "lookUpFilterPath";

    private static final String KEY_LOOK_UP_FILTER_INTENSITY = "lookUpFilterIntensity";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";

    @Override
    public FilterInfo getData(final String root) {
        // 根据路径 生成
        if (mFilterInfo == null) {
            VisualFilterConfig visualFilterConfig = null;
            // An empty path builds a config from 0 instead of a file, so getData still returns an
            // object.
            if (TextUtils.isEmpty(folderPath))
                visualFilterConfig = new VisualFilterConfig(0);
            else {
                final String filterPath = PathUtils.join(root, folderPath);
                // A missing file returns null without caching, so a later call checks again.
                if (!FileUtils.isExist(filterPath))
                    return mFilterInfo;
                visualFilterConfig = new VisualFilterConfig(filterPath);
            }
            visualFilterConfig.setDefaultValue(lookUpFilterIntensity);
            mFilterInfo = new FilterInfo(visualFilterConfig, 0, null);
            mFilterInfo.setNetworkId(networkCategoryId,networkResourceId);
            // Fields are converted with secondsToMillis here and back with millisToSeconds in
            // setData, so a round trip keeps the fields' unit.
            mFilterInfo.setLineTime(TimeUtils.secondsToMillis(timelineFrom), TimeUtils.secondsToMillis(timelineTo));
        }
        return mFilterInfo;
    }

    @Override
    public boolean setData(final FilterInfo data) {

        // A FilterInfo without a lookup config is rejected and leaves every field unchanged.
        if (data == null || data.getLookupConfig() == null)
            return false;
        final VisualFilterConfig lookupConfig = data.getLookupConfig();
        if (lookupConfig != null) {
            folderPath = lookupConfig.getFilterFilePath();
            lookUpFilterIntensity = lookupConfig.getDefaultValue();
        }
        timelineFrom = TimeUtils.millisToSeconds(data.getStartTime());
        timelineTo = TimeUtils.millisToSeconds(data.getEndTime());
        networkCategoryId = data.getCategory();
        networkResourceId = data.getResourceId();
        return true;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;
        folderPath = json.optString(KEY_FOLDER_PATH);
        lookUpFilterIntensity = (float) json.optDouble(KEY_LOOK_UP_FILTER_INTENSITY);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // NaN from a missing key is not below 0, so only real negatives are clamped to 0.
        if (timelineFrom < 0f)
            timelineFrom = 0f;
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        networkCategoryId = json.optString(KEY_CATEGORY_ID);
        networkResourceId = json.optString(KEY_RESOURCE_ID);
        return true;
    }

    @Override
    public boolean moveFile(String originalPath, String targetPath, String newPath) {
        if (TextUtils.isEmpty(folderPath))
            return false;
        // After a successful copy, later calls return true without copying; a failed copy leaves
        // the flag false so it is retried.
        if (mSuccess)
            return true;
        // Set before copying so an onError call during the copy turns it false for the check
        // below.
        mSuccess = true;
        File file = new File(folderPath);
        String fileName = file.getName();
        // Unlike TemplateEffect.moveFile, the filter is copied as a single file.
        FileUtils.syncCopyFile(file, new File(targetPath, fileName), new FileUtils.IExport2() {
            @Override
            public void onError() {
                mSuccess = false;
            }

            @Override
            public boolean onProgress(int i, int i1) {
                return false;
            }
        });
        if (!mSuccess)
            return false;
        // Joins newPath, not targetPath, with the file name: "tpl" and "f1" give "tpl/f1".
        folderPath = newPath + "/" + fileName;

        return true;
    }

    @Override
    public JSONObject toJson() {
        // Keys match readJson. A NaN intensity or time is left out, as readJson found it.
        JSONObject json = new JSONObject();

        try {
            json.put(KEY_FOLDER_PATH, folderPath);
            if (!Float.isNaN(lookUpFilterIntensity))
                json.put(KEY_LOOK_UP_FILTER_INTENSITY, lookUpFilterIntensity);
            if (!Float.isNaN(timelineFrom))
                json.put(KEY_TIME_LINE_FROM, timelineFrom);
            if (!Float.isNaN(timelineTo))
                json.put(KEY_TIME_LINE_TO, timelineTo);
            json.put(KEY_CATEGORY_ID, networkCategoryId);
            json.put(KEY_RESOURCE_ID, networkResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
