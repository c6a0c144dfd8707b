/*
 * Converts one background music or sound-effect entry between a template's JSON form and the
 * editor's SoundInfo object. readJson fills the public fields from JSON, and toJson writes them
 * back, leaving out numbers that are NaN. getData builds a SoundInfo from those fields once and
 * caches it, while setData takes an existing SoundInfo and derives the fields from it. moveFile
 * copies the audio file into the resource folder and rewrites path, but it only copies once a
 * SoundInfo is cached, so getData or setData must run first. The cached mSoundInfo and the
 * mSuccess flag make repeated getData and moveFile calls return early.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.CurveInfo;
import com.lannerex.supervision.library.alvaza.model.SoundInfo;
import com.lannerex.supervision.library.alvaza.model.SpeedCurveInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.UriUtils;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配乐，音效 模板.
 */
public class TemplateMusics implements BaseInfo<SoundInfo> {
    /*背景音 配乐，音效 */
    private static final String KEY_PATH = "path";
    private static final String KEY_NAME = "name";
    private static final String KEY_FADE_IN = "isFadeInOut";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_TRIM_START = "trimTimeStart";
    private static final String KEY_TRIM_END = "trimTimeEnd";
    private static final String KEY_DENOISE_LEVEL = "denoiseLevel";
    private static final String KEY_VOLUME = "volume";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_PITCH = "pitch";
    private static final String KEY_AUDIO_FILTER_TYPE = "audioFilterType";
    private static final String KEY_HEAD_FADE_DURATION = "fadeInDuration";
    private static final String KEY_END_FADE_DURATION = "fadeOutDuration";
    private static final String KEY_SPEED_CURVED = "curvedSpeedPointArray";
    private static final String KEY_CAPTION_IDENTIFIER = "captionIdentifier";
    /**
     * Set just before the copy and cleared by the copy's error callback; while it is true, later
     * moveFile calls return at once without copying again.
     */
    private boolean mSuccess;
    /**
     * Cache shared by getData, setData and moveFile; once it is set, getData returns it unchanged
     * even if the fields change afterwards.
     */
    private SoundInfo mSoundInfo;
    /*背景音*/
    public String path;
    public String name;
    public boolean isFadeInOut;
    /*音乐在工作区间的开始时间*/
    public float timelineFrom;
    /*音乐在工作区间的结束时间*/
    public float timelineTo;
    /*音乐在截取段中的裁剪开始时间*/
    public float timeFrom;
    /*音乐在截取段中的裁剪结束时间*/
    public float timeTo;
    public int denoiseLevel;
    /**
     * Kept as a fraction: getData multiplies it by 100 and truncates it to an int mix factor, so
     * 0.755 becomes 75, and setData divides it back to 0.75.
     */
    public float volume;
    public float speed;
    public float pitch;
    public int audioFilterType;
    public float headFadeDuration;
    public float endFadeDuration;
    /**
     * setData sets this to "subtitle_" followed by the sound's id.
     */
    public String identifier;
    //curvedSpeedPointArray
    private ArrayList<CurvedSpeed> speedCurvedList;

    @Override
    public SoundInfo getData(String dicPath) {
        // Only the first successful call builds the object; later calls return the same instance
        // whatever dicPath they pass.
        if (mSoundInfo == null) {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            // Length of the span on the timeline; a zero or negative span, such as 3.0 to 3.0,
            // returns null without caching, so a later call tries again.
            float l = timelineTo - timelineFrom;
            if (l <= 0) {
                return null;
            }
            // The stored path is resolved against dicPath before it is set on the SoundInfo.
            String filePath = PathUtils.resolvePath(dicPath, path);

            mSoundInfo = new SoundInfo();
            mSoundInfo.setId(TimeUtils.generateId());
            mSoundInfo.setPath(filePath);
            mSoundInfo.setAudioFadeIn(headFadeDuration);
            mSoundInfo.setAudioFadeOut(endFadeDuration);
            mSoundInfo.setPitch(pitch);
            // The stored index is mapped by TemplateUtils to a name for MusicFilterType.valueOf,
            // which throws IllegalArgumentException if the name matches no constant.
            mSoundInfo.setMusicFilterType(MusicFilterType.valueOf(
                    TemplateUtils.getAudioFilterType(audioFilterType)), pitch);
            mSoundInfo.setMusicNsLevel(denoiseLevel);
            int value = (int) (volume * 100);
            mSoundInfo.setMixFactor(value);
            mSoundInfo.setSpeed(speed);
            // Curve points for which CurvedSpeed returns null are skipped, and the CurveInfo is
            // built from whatever points remain.
            if (speedCurvedList != null && speedCurvedList.size() > 0) {
                ArrayList<SpeedCurveInfo> list = new ArrayList<>();
                for (CurvedSpeed curvedSpeed : speedCurvedList) {
                    SpeedCurvePoint curvePoint = curvedSpeed.getData(dicPath);
                    if (curvePoint != null) {
                        SpeedCurveInfo curveInfo = new SpeedCurveInfo(curvePoint.timeFactor, curvePoint.speed);
                        list.add(curveInfo);
                    }
                }
                CurveInfo info = new CurveInfo(1, "file:///android_asset/speed/customize.png",
                        -1, list);
                mSoundInfo.setCurveInfo(info);
            }
            // Trim and timeline values are kept in seconds in this class and converted to
            // milliseconds only here.
            mSoundInfo.setTrimTime(TimeUtils.toMillis(timeFrom), TimeUtils.toMillis(timeTo));
            mSoundInfo.setLineTime(TimeUtils.toMillis(timelineFrom), TimeUtils.toMillis(timelineTo));
            mSoundInfo.setIdentifier(identifier);
        }
        return mSoundInfo;
    }

    @Override
    public boolean setData(SoundInfo info) {
        if (info == null) {
            return false;
        }
        // A SoundInfo without a Music object is rejected, and all fields keep their previous
        // values.
        Music music = info.getMusic();
        if (music == null) {
            return false;
        }
        // The given info becomes the cache, so a later getData returns it as is and moveFile is
        // able to copy.
        mSoundInfo = info;
        path = mSoundInfo.getPath();
        headFadeDuration = mSoundInfo.getAudioFadeIn();
        endFadeDuration = mSoundInfo.getAudioFadeOut();
        pitch = mSoundInfo.getPitch();
        audioFilterType = TemplateUtils.getAudioIndex(mSoundInfo.getMusicFilterType());
        denoiseLevel = mSoundInfo.getMusicNsLevel();
        volume = mSoundInfo.getMixFactor() * 1.0f / 100;
        speed = mSoundInfo.getSpeed();
        // Curve points are taken from the Music object rather than the SoundInfo; when it has
        // none, speedCurvedList keeps whatever it held before.
        List<SpeedCurvePoint> curvePoints = music.getSpeedCurvePoints();
        if (curvePoints != null && curvePoints.size() > 0) {
            speedCurvedList = new ArrayList<>();
            for (SpeedCurvePoint curvePoint : curvePoints) {
                CurvedSpeed curvedSpeed = new CurvedSpeed();
                curvedSpeed.setData(curvePoint);
                speedCurvedList.add(curvedSpeed);
            }
        }

        timeFrom = TimeUtils.toSeconds(mSoundInfo.getTrimStart());
        timeTo = TimeUtils.toSeconds(mSoundInfo.getTrimEnd());

        timelineFrom = TimeUtils.toSeconds(mSoundInfo.getStart());
        timelineTo = TimeUtils.toSeconds(mSoundInfo.getEnd());
        identifier = "subtitle_" + mSoundInfo.getId();
        return true;
    }

    @Override
    public boolean moveFile(String template, String resPath, String dicPath) {
        // With no resource folder or no cached SoundInfo, nothing is copied and the result still
        // counts as success.
        if (TextUtils.isEmpty(resPath) || mSoundInfo == null) {
            return true;
        }
        if (mSuccess) {
            return true;
        }
        // The flag is read right after syncCopyFile, so a failure is detected only if onError runs
        // before that call returns; after a failure the flag is false, so a later call retries.
        mSuccess = true;
        File file;
        // For a content URI the real file path is looked up first; if none is found, the raw path
        // string is used as the file name.
        if (UriUtils.isContentUri(path)) {
            Uri mShareUri = Uri.parse(path);
            String audioPath = UriUtils.getPathFromUri(null, mShareUri);
            if (audioPath != null) {
                file = new File(audioPath);
            } else {
                file = new File(path);
            }
        } else {
            file = new File(path);
        }
        String childName = file.getName();
        // The extension is kept when the file name has a dot; otherwise the copy has none.
        int dotIndex = childName.lastIndexOf(".");
        String endName = dotIndex >= 0 ? childName.substring(dotIndex) : "";
        // The copy is named by the String hash of the original name plus its extension, so
        // "song.mp3" becomes that hash followed by ".mp3". The hash may be negative, and two files
        // with the same name map to the same destination.
        int hashcode = childName.hashCode();
        final String name = hashcode + endName;
        File destFile = new File(resPath, name);
        FileUtils.syncCopyFile(file, destFile, new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int arg0, int arg1) {
                return false;
            }

            @Override
            public void onError() {
                mSuccess = false;
            }
        });
        if (!mSuccess) {
            return false;
        }
        // After the copy, path points to the name under dicPath, not under resPath where the file
        // was written.
        path = dicPath + "/" + name;
        return true;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // optString gives an empty string for a missing key, and the optDouble calls below give
        // NaN, which toJson later omits.
        path = json.optString(KEY_PATH);
        name = json.optString(KEY_NAME);
        isFadeInOut = json.optBoolean(KEY_FADE_IN);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // A negative start is clamped to 0; NaN is not less than 0, so it passes through
        // unchanged.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        timeFrom = (float) json.optDouble(KEY_TRIM_START);
        timeTo = (float) json.optDouble(KEY_TRIM_END);
        denoiseLevel = json.optInt(KEY_DENOISE_LEVEL);
        volume = (float) json.optDouble(KEY_VOLUME);
        speed = (float) json.optDouble(KEY_SPEED);
        // The list is replaced even when the array is absent, so curves from an earlier read are
        // dropped; entries whose readJson fails are skipped.
        speedCurvedList = new ArrayList<>();
        JSONArray curveArray = json.optJSONArray(KEY_SPEED_CURVED);
        if (curveArray != null) {
            for (int i = 0; i < curveArray.length(); i++) {
                JSONObject object = curveArray.optJSONObject(i);
                CurvedSpeed curvedSpeed = new CurvedSpeed();
                if (curvedSpeed.readJson(object)) {
                    speedCurvedList.add(curvedSpeed);
                }
            }
        }
        pitch = (float) json.optDouble(KEY_PITCH);
        audioFilterType = json.optInt(KEY_AUDIO_FILTER_TYPE);
        headFadeDuration = (float) json.optDouble(KEY_HEAD_FADE_DURATION);
        endFadeDuration = (float) json.optDouble(KEY_END_FADE_DURATION);
        identifier = json.optString(KEY_CAPTION_IDENTIFIER);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Without a path nothing else is written, and the result is an empty object.
        if (TextUtils.isEmpty(path)) {
            return json;
        }
        try {
            json.put(KEY_PATH, path);
            json.put(KEY_NAME, name);
            json.put(KEY_FADE_IN, isFadeInOut);
            putNumber(json, KEY_TIME_LINE_FROM, timelineFrom);
            putNumber(json, KEY_TIME_LINE_TO, timelineTo);
            putNumber(json, KEY_TRIM_START, timeFrom);
            putNumber(json, KEY_TRIM_END, timeTo);
            json.put(KEY_DENOISE_LEVEL, denoiseLevel);
            putNumber(json, KEY_VOLUME, volume);
            putNumber(json, KEY_SPEED, speed);
            // The curve array is written only when it has at least one point.
            if (speedCurvedList != null && speedCurvedList.size() > 0) {
                JSONArray curveArray = new JSONArray();
                for (CurvedSpeed curvedSpeed : speedCurvedList) {
                    JSONObject object = curvedSpeed.toJson();
                    curveArray.put(object);
                }
                json.put(KEY_SPEED_CURVED, curveArray);
            }

            putNumber(json, KEY_PITCH, pitch);
            json.put(KEY_AUDIO_FILTER_TYPE, audioFilterType);
            putNumber(json, KEY_HEAD_FADE_DURATION, headFadeDuration);
            putNumber(json, KEY_END_FADE_DURATION, endFadeDuration);
            json.put(KEY_CAPTION_IDENTIFIER, identifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void putNumber(JSONObject json, String key, float value) throws JSONException {
        // A value that was missing when read (NaN) is left out, as it was in the source.
        if (!Float.isNaN(value)) {
            json.put(key, value);
        }
    }
}
