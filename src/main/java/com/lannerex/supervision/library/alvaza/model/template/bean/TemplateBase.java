/*
 * Holds a template's header metadata: version, name, description, cover and video file names,
 * creation time, need counts, draft flag, duration and output size. toInfo reads these from a JSON
 * root, and toJson writes them into an object the caller passes in, with width and height nested
 * under a size key.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import com.lannerex.supervision.library.alvaza.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateBase {
    /**
     * Starts at VERSION for a new template; toInfo overwrites it with the stored value, or with 0
     * when the key is missing.
     */
    public int mVersion = VERSION;
    public String mName;
    public String mDescription;
    /**
     * Cover and video names are relative to a template root; getCoverPath and getVideoPath join
     * them to it.
     */
    public String mCover = "cover.jpg";
    public String mVideo = "video.mp4";
    public int mPictureNeed = 0;
    public int mVideoNeed = 0;
    public int mTextNeed = 0;
    public boolean mIsDraft = true;
    public float mDuration;
    /**
     * Defaults to the moment this object is created; toInfo replaces it with the stored time.
     */
    public long mCreateTime = System.currentTimeMillis();
    public int mWidth;
    public int mHeight;
    private static final String KEY_VER = "ver";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_CREATION_TIME = "creationTime";
    private static final String KEY_COVER = "cover";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_PICTURE_NEED = "picture_need";
    private static final String KEY_VIDEO_NEED = "video_need";
    private static final String KEY_TEXT_NEED = "text_need";
    private static final String KEY_DRAFT = "draft";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_SIZE = "size";
    private static final String KEY_SIZE_WIDTH = "width";
    private static final String KEY_SIZE_HEIGHT = "height";
    public static final int VERSION = 3;

    public String getCoverPath(String rootPath) {
        return PathUtils.join(rootPath, mCover);
    }

    public int getVersion() {
        return mVersion;
    }

    public String getVideoPath(String rootPath) {
        return PathUtils.join(rootPath, mVideo);
    }

    public void toInfo(JSONObject root) {
        if (root == null) {
            return;
        }
        // Each missing key falls back to the org.json opt default: 0 for numbers, an empty string
        // for text, and NaN for duration.
        mVersion = root.optInt(KEY_VER);
        mName = root.optString(KEY_NAME);
        mDescription = root.optString(KEY_DESCRIPTION);
        mCreateTime = root.optLong(KEY_CREATION_TIME);
        mCover = root.optString(KEY_COVER);
        mVideo = root.optString(KEY_VIDEO);
        mDuration = (float) root.optDouble(KEY_DURATION);
        // Width and height keep their current values when there is no size object.
        JSONObject json = root.optJSONObject(KEY_SIZE);
        if (json != null) {
            mWidth = json.optInt(KEY_SIZE_WIDTH);
            mHeight = json.optInt(KEY_SIZE_HEIGHT);
        }
    }

    public JSONObject toJson(JSONObject json) {
        try {
            json.put(KEY_VER, mVersion);
            // In org.json, putting a null value removes the key, so a null name or description is
            // left out rather than written as null.
            json.put(KEY_NAME, mName);
            json.put(KEY_DESCRIPTION, mDescription);
            // mCreateTime is written, so a loaded creation time is kept on every save.
            json.put(KEY_CREATION_TIME, mCreateTime);
            json.put(KEY_COVER, mCover);
            json.put(KEY_VIDEO, mVideo);
            json.put(KEY_PICTURE_NEED, mPictureNeed);
            json.put(KEY_VIDEO_NEED, mVideoNeed);
            json.put(KEY_TEXT_NEED, mTextNeed);
            json.put(KEY_DRAFT, mIsDraft);
            // Duration is skipped when it is NaN, which toInfo yields for a missing key and which
            // org.json would reject with an exception, ending the remaining puts.
            if (!Float.isNaN(mDuration)) json.put(KEY_DURATION, mDuration);
            JSONObject sobj = new JSONObject();
            sobj.put(KEY_SIZE_WIDTH, mWidth);
            sobj.put(KEY_SIZE_HEIGHT, mHeight);
            json.put(KEY_SIZE, sobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
