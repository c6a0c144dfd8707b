/*
 * Stores a doodle overlay as a media file reference with a start and end time in seconds, and
 * converts it to and from a GraffitiInfo, whose times are in milliseconds. readJson and toJson map
 * the fields to JSON. getData builds a GraffitiInfo at a path joined to a base directory, and
 * moveFile and setContent pass their calls through to the media.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.content.Context;

import com.lannerex.supervision.library.alvaza.model.GraffitiInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionLiteObject;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDoodle implements BaseInfo<GraffitiInfo> {
    public TemplateMedia media;
    public float timelineFrom;
    public float timelineTo;
    private GraffitiInfo mGraffitiInfo;
    private static final String KEY_MEDIA = "media";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";

    @Override
    public GraffitiInfo getData(String path) {
        // A new GraffitiInfo is built on every call while media is set; without media, the last
        // one built, or null, is returned.
        if (media != null) {
            final String mediaPath = PathUtils.join(path, media.path);
            mGraffitiInfo = new GraffitiInfo(TimeUtils.toMillis(timelineFrom), TimeUtils.toMillis(timelineTo));
            mGraffitiInfo.setPath(mediaPath);
            mGraffitiInfo.createObject();
            mGraffitiInfo.getLiteObject().setShowRectF(media.showRectF.getShowRectF());
        }
        return mGraffitiInfo;
    }

    @Override
    public boolean setData(GraffitiInfo info) {
        if (info != null) {
            try {
                // If MediaObject rejects the path, the exception returns false before media or the
                // times are changed.
                MediaObject object = new MediaObject(info.getPath());
                media = new TemplateMedia();
                media.setData(object);
                CaptionLiteObject liteObject = info.getLiteObject();
                if (liteObject != null) {
                    media.showRectF.setShowRectF(liteObject.getShowRectF());
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                return false;
            }
            // Millisecond times from info are converted to seconds, the unit kept in these fields
            // and in the JSON.
            timelineFrom = TimeUtils.toSeconds(info.getTimelineFrom());
            timelineTo = TimeUtils.toSeconds(info.getTimelineTo());
            return true;
        }
        return false;
    }

    @Override
    public boolean moveFile(String srcPath, String dstPath, String dirName) {
        return media != null ? media.moveFile(srcPath, dstPath, dirName) : false;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        media = new TemplateMedia();
        // A missing or unreadable media object leaves media null, so getData builds nothing and
        // moveFile returns false.
        if (!media.readJson(json.optJSONObject(KEY_MEDIA))) {
            media = null;
        }
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // Negative starts are clamped to 0; a missing key gives NaN, which fails this comparison
        // and stays NaN, so toJson leaves it out.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        // The end time is not clamped.
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        return true;
    }

    public void setContent(Context context) {
        if (media != null) {
            media.setContext(context);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (media != null) {
                json.put(KEY_MEDIA, media.toJson());
            }
            if (!Float.isNaN(timelineFrom)) {
                json.put(KEY_TIME_LINE_FROM, timelineFrom);
            }
            if (!Float.isNaN(timelineTo)) {
                json.put(KEY_TIME_LINE_TO, timelineTo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
