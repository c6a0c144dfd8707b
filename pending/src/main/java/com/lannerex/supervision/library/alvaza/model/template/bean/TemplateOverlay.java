/*
 * Holds one picture-in-picture entry of a template: a TemplateMedia plus its group id, identifier
 * and timeline span. readJson and toJson move the entry to and from JSON, and setMedia fills it
 * from a ReplaceMedia. getCollage builds a new CollageInfo on every call, while getReplace builds
 * a ReplaceMedia once and caches it. Methods that delegate to media do nothing, or return null or
 * false, when media is absent.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.content.Context;

import com.lannerex.supervision.library.alvaza.model.CollageInfo;
import com.lannerex.supervision.library.alvaza.model.template.LockingType;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceType;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.alvaza.models.MediaObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画中画.
 */
public class TemplateOverlay {

    //识别key
    private static final String KEY_IDENTIFIER = "identifier";
    //画面组
    private static final String KEY_GROUP = "groupId";
    //画中画媒体
    private static final String KEY_MEDIA = "media";
    //工作区间开始时间，从全局时间轴进行计算.
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    //工作区间结束时间
    private static final String KEY_TIME_LINE_TO = "timelineTo";

    /**
     * setMedia sets this to "overlay_" followed by a freshly generated id.
     */
    public String identifier;
    public int groupId;
    public TemplateMedia media;
    /*工作区间开始时间，从全局时间轴进行计算.*/
    public float timelineFrom;
    public float timelineTo; //工作区间结束时间
    /**
     * Built by the first successful getReplace call and returned unchanged on every later call.
     */
    private ReplaceMedia mReplaceMedia;

    public void enabledReverse(boolean enable) {
        if (media != null) {
            media.enabledReverse(enable);
        }
    }

    //创建画中画
    public CollageInfo getCollage(String path) {
        if (media == null) {
            return null;
        }
        MediaObject mediaObject = media.getData(path);
        if (mediaObject == null) {
            return null;
        }
        // A new CollageInfo with a fresh id is made on each call.
        CollageInfo info = new CollageInfo(mediaObject, null, null);
        // The timeline values are passed as stored, without the millisecond conversion that
        // getReplace applies to the duration.
        info.updateLineTime(timelineFrom, timelineTo);
        info.setId(TimeUtils.generateId());
        info.identifier = identifier;
        info.groupId = groupId;
        return info;
    }

    public int getGroupId() {
        return groupId;
    }

    public ReplaceMedia getReplace(int pipSize, String path) {
        if (media == null) {
            return null;
        }
        if (mReplaceMedia == null) {
            MediaObject mediaObject = media.getData(path);
            if (mediaObject == null) {
                return null;
            }
            mReplaceMedia = new ReplaceMedia(ReplaceType.TypePip);
            mReplaceMedia.setLockingType(media.replaceType);
            // The duration is the trimmed length in milliseconds: a trim from 1.5 to 4.0 gives
            // TimeUtils.toMillis(2.5).
            int duration = TimeUtils.toMillis((media.trimTimeEnd - media.trimTimeStart));
            if (duration == 0) {
                duration = TimeUtils.toMillis((media.trimTimeEnd - media.trimTimeStart));
            }
            mReplaceMedia.setDuration(duration);
            // The caller's pipSize becomes the replacement's position.
            mReplaceMedia.setPosition(pipSize);
            mReplaceMedia.setGroup(groupId);
            mReplaceMedia.setCover(mediaObject.getMediaPath());
            // Only locked media carry the locked flag and the MediaObject; other types keep only
            // the cover, duration, group and position.
            if (media.replaceType == LockingType.Locking) {
                mReplaceMedia.setLocking(true);
                mReplaceMedia.setMediaObject(mediaObject);
            }
        }
        return mReplaceMedia;
    }

    public boolean moveFile(String template, String resPath, String dicPath) {
        if (media != null) {
            return media.moveFile(template, resPath, dicPath);
        }
        return false;
    }

    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        identifier = json.optString(KEY_IDENTIFIER);
        groupId = json.optInt(KEY_GROUP);
        // A TemplateMedia is created even when the "media" key is missing, and its readJson result
        // is ignored, so this method returns true for any non-null object.
        media = new TemplateMedia();
        JSONObject object = json.optJSONObject(KEY_MEDIA);
        media.readJson(object);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // A negative start is clamped to 0; NaN from a missing key passes through unchanged.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        return true;
    }

    public void setContent(Context context) {
        if (media != null) {
            media.setContext(context);
        }
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMedia(ReplaceMedia replaceMedia) {
        if (replaceMedia == null) {
            return;
        }
        identifier = "overlay_" + TimeUtils.generateId();
        media = new TemplateMedia();
        media.setReplace(replaceMedia);
        groupId = replaceMedia.getGroup();
        MediaObject mediaObject = replaceMedia.getMediaObject();
        // The timeline span is taken from the replacement's MediaObject.
        timelineFrom = mediaObject.getTimelineFrom();
        timelineTo = mediaObject.getTimelineTo();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_IDENTIFIER, identifier);
            json.put(KEY_GROUP, groupId);
            if (media != null) {
                JSONObject object = media.toJson();
                json.put(KEY_MEDIA, object);
            }
            // A NaN value, such as one left by a missing key on read, is left out of the output.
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
