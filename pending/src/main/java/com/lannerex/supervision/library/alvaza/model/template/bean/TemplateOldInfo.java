/*
 * Reads an old-format template's caption, scene and audio arrays plus its export info from JSON,
 * and turns them into one ShortVideoInfoImp. readInfo must run first to fill the three lists;
 * getShortInfoImp then converts each entry, wraps each scene's media in its own Scene, and caches
 * the result.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import com.lannerex.supervision.library.alvaza.model.ShortVideoInfoImp;
import com.lannerex.supervision.library.alvaza.model.SoundInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfo;
import com.lannerex.supervision.library.alvaza.model.template.old.AudioOld;
import com.lannerex.supervision.library.alvaza.model.template.old.CaptionOld;
import com.lannerex.supervision.library.alvaza.model.template.old.ExportInfoOld;
import com.lannerex.supervision.library.alvaza.model.template.old.MediaOld;
import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateOldInfo {
    private static final String KEY_CAPTION = "captions";
    private static final String KEY_SCENE = "scenes";
    private static final String KEY_AUDIO = "audios";
    private static final String KEY_EXPORT_INFO = "exportInfo";
    /**
     * The lists are final and are cleared on each readInfo rather than replaced.
     */
    private final ArrayList<CaptionOld> mCaptionList = new ArrayList<CaptionOld>();
    private final ArrayList<MediaOld> mSceneList = new ArrayList<MediaOld>();
    private final ArrayList<AudioOld> mAudioList = new ArrayList<AudioOld>();
    private final ExportInfoOld mExportInfo = new ExportInfoOld();
    private ShortVideoInfoImp mShortInfoImp;

    public ExportInfoOld getExportInfo() {
        return mExportInfo;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object.
     */
    public ArrayList<MediaOld> getSceneList() {
        return mSceneList;
    }

    /*对应旧版模板*/
    public ShortVideoInfoImp getShortInfoImp(String path) {
        // Built only once; a later call with another path, or a call after a new readInfo, still
        // returns the first result.
        if (mShortInfoImp == null) {
            mShortInfoImp = new ShortVideoInfoImp();
            ArrayList<SoundInfo> soundInfos = new ArrayList<>();
            for (AudioOld infoOld : mAudioList) {
                // Entries whose getData returns null are dropped; the captions and scenes below
                // are filtered the same way.
                SoundInfo info = infoOld.getData(path);
                if (info != null) {
                    soundInfos.add(info);
                }
            }
            mShortInfoImp.setMusicInfos(soundInfos);

            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            for (CaptionOld captionOld : mCaptionList) {
                WordInfo wordInfo = captionOld.getData(path);
                if (wordInfo != null) {
                    wordInfos.add(wordInfo);
                }
            }
            mShortInfoImp.setWordInfoList(wordInfos);

            ArrayList<Scene> sceneInfos = new ArrayList<>();
            for (MediaOld mediaOld : mSceneList) {
                MediaObject mediaObject = mediaOld.getData(path);
                if (mediaObject != null) {
                    // Each media object gets a new Scene holding only that one media.
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObject);
                    sceneInfos.add(scene);
                }
            }
            mShortInfoImp.setSceneList(sceneInfos);
        }
        return mShortInfoImp;
    }

    public void readInfo(JSONObject versionObject) {
        // A null object leaves the lists from an earlier read untouched.
        if (versionObject == null) {
            return;
        }
        // The lists are cleared before parsing so that a second read replaces entries instead of
        // appending them; a missing array leaves its list empty.
        mCaptionList.clear();

        mSceneList.clear();

        mAudioList.clear();
        JSONArray array = versionObject.optJSONArray(KEY_CAPTION);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CaptionOld captionOld = new CaptionOld();
                // Only entries whose readInfo returns true are kept, and the same rule applies to
                // scenes and audios.
                if (captionOld.readInfo(object)) {
                    mCaptionList.add(captionOld);
                }
            }
        }
        array = versionObject.optJSONArray(KEY_SCENE);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                MediaOld mediaOld = new MediaOld();
                if (mediaOld.readInfo(object)) {
                    mSceneList.add(mediaOld);
                }
            }
        }
        array = versionObject.optJSONArray(KEY_AUDIO);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                AudioOld audioOld = new AudioOld();
                if (audioOld.readInfo(object)) {
                    mAudioList.add(audioOld);
                }
            }
        }
        // The export info is always read, with null passed on when the key is absent.
        JSONObject exportJson = versionObject.optJSONObject(KEY_EXPORT_INFO);
        mExportInfo.readInfo(exportJson);
    }
}
