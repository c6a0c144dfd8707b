/*
 * Describes a template's cover: either an image file named by coverPath or, when coverPath is
 * empty, the video itself, plus a list of cover caption entries. readJson fills coverPath and the
 * entries, and getData turns them into a cached MediaCoverInfo resolved against a base directory.
 * moveFile copies the image and the entries into an export directory and rewrites coverPath
 * relative to it. mSuccess records a finished copy, so moveFile does the work only until it
 * succeeds once.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.MediaCoverInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfoExt;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateCover implements BaseInfo<MediaCoverInfo> {
    public String coverPath;
    /**
     * Final and cleared by readJson rather than replaced, so the same list object is kept for the
     * life of this cover.
     */
    public final ArrayList<TemplateWordExt> wordExtList = new ArrayList<>();
    /**
     * Set true once moveFile has copied the cover and every entry, and reset to false when any
     * step fails, so the next call tries again.
     */
    private boolean mSuccess;
    private MediaCoverInfo mMediaCoverInfo;
    private static final String KEY_COVER_PATH = "coverPath";
    private static final String KEY_WORD = "coverSubtitleEx";

    @Override
    public MediaCoverInfo getData(String path) {
        // Built once and cached; when an image cover path does not exist on disk nothing is
        // cached, and a later call tries again.
        if (mMediaCoverInfo == null) {
            if (!TextUtils.isEmpty(coverPath)) { // 外部封面
                final String imagePath = PathUtils.join(path, coverPath);
                if (PathUtils.exists(imagePath)) {
                    mMediaCoverInfo = new MediaCoverInfo();
                    CaptionLiteObject captionLiteObject = new CaptionLiteObject(null, imagePath);
                    captionLiteObject.setShowRectF(new RectF(0, 0, 1, 1));
                    captionLiteObject.setTimelineRange(0, ThemeColors.COVER_DURATION);
                    mMediaCoverInfo.setCover(captionLiteObject);
                    mMediaCoverInfo.setCoverVideo(false);
                    mMediaCoverInfo.setChange(true);
                    mMediaCoverInfo.setPhotoPath(imagePath);
                }
            } else {
                // An empty coverPath means the cover comes from the video: no image object is made
                // and change is set false.
                mMediaCoverInfo = new MediaCoverInfo();
                mMediaCoverInfo.setCoverVideo(true);
                mMediaCoverInfo.setChange(false);
            }
            if (mMediaCoverInfo != null) {
                final ArrayList<WordInfoExt> wordInfoExts = new ArrayList<>();
                // Entries whose getData returns null are dropped, so this list can be shorter than
                // wordExtList.
                for (TemplateWordExt item : wordExtList) {
                    WordInfoExt wordExt = item.getData(path);
                    if (wordExt != null) {
                        wordInfoExts.add(wordExt);
                    }
                }
                mMediaCoverInfo.setWordInfoExtList(wordInfoExts);
            }
        }
        return mMediaCoverInfo;
    }

    /**
     * Only coverPath is copied from info; wordExtList and any cached MediaCoverInfo stay as they
     * are.
     */
    @Override
    public boolean setData(MediaCoverInfo info) {
        if (info != null) {
            coverPath = info.getCoverPath();
            return true;
        }
        return false;
    }

    @Override
    public boolean moveFile(String srcPath, String dstPath, String dirName) {
        if (TextUtils.isEmpty(dstPath) || TextUtils.isEmpty(coverPath)) {
            return false;
        }
        // After one full success, later calls return true without copying again, even when given a
        // different dstPath.
        if (mSuccess) {
            return true;
        }
        // The flag is raised before the copy so that the onError callback can lower it; the check
        // below reads it after syncCopyFile returns.
        mSuccess = true;
        // The image is saved under the name cover.jpg in dstPath, whatever its source file is
        // called.
        FileUtils.syncCopyFile(new File(coverPath), new File(dstPath, "cover.jpg"),
                new FileUtils.IExport2() {
                    @Override
                    public void onError() {
                        setSuccess(TemplateCover.this, false);
                    }

                    @Override
                    public boolean onProgress(int curSize, int sumSize) {
                        return false;
                    }
                });
        if (!mSuccess) {
            return false;
        }
        if (wordExtList.size() > 0) {
            // Entries go into a Subtitle directory made from srcPath; the first entry that fails
            // stops the loop and clears mSuccess.
            String subtitleDirPath = TemplateUtils.mkDir(srcPath, "Subtitle");
            for (int i = 0; i < wordExtList.size(); i++) {
                if (!wordExtList.get(i).moveFile(srcPath, subtitleDirPath, "Subtitle")) {
                    mSuccess = false;
                    return false;
                }
            }
        }
        // Example: dirName tpl01 makes coverPath tpl01/cover.jpg.
        coverPath = dirName + "/cover.jpg";
        return true;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // optString gives an empty string for a missing key, which getData treats as a video
        // cover.
        coverPath = json.optString(KEY_COVER_PATH);
        // Cleared first so that reading twice does not duplicate entries; array items that are not
        // objects, or whose readJson fails, are skipped.
        wordExtList.clear();
        JSONArray wordExtArray = json.optJSONArray(KEY_WORD);
        if (wordExtArray != null) {
            for (int i = 0; i < wordExtArray.length(); i++) {
                JSONObject wordObj = wordExtArray.optJSONObject(i);
                TemplateWordExt wordExt = new TemplateWordExt();
                if (wordExt.readJson(wordObj)) {
                    wordExtList.add(wordExt);
                }
            }
        }
        return true;
    }

    /**
     * Always returns null; the data is written by the toJson variant that takes a JSONObject.
     */
    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * Adds only coverPath to the given object and returns that object; with an empty path it comes
     * back unchanged.
     */
    public JSONObject toJson(JSONObject json) {
        if (TextUtils.isEmpty(coverPath)) {
            return json;
        }
        try {
            json.put(KEY_COVER_PATH, coverPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Static setter used by the anonymous copy callback to clear mSuccess on error.
     */
    static void setSuccess(TemplateCover templateCover, boolean success) {
        templateCover.mSuccess = success;
    }
}
