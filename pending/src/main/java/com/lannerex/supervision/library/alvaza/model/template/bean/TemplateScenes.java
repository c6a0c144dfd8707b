/*
 * Holds one template scene: its media items, a background and an optional transition. It converts
 * the scene between JSON, a Scene for the video engine, and a ReplaceMedia descriptor. Either
 * readJson or setMedia fills the fields, and toJson writes them back under the same keys. getScene
 * and getReplace build their results on the first call and cache them, so later edits to the media
 * or background do not reach them. moveFile copies the scene's files to a new root and rewrites
 * imagePath to point at the copy.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.content.Context;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.ExtSceneParam;
import com.lannerex.supervision.library.alvaza.model.template.LockingType;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceType;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateScenes {
    public String identifier;
    public boolean isDefault;
    public int groupId;
    /**
     * Selects the background. 0 means color, 1 means the image at imagePath, and 2 means a blurred
     * copy of a media file using blurIntensity. Any other value gives no background.
     */
    public int type;
    public TemplateColor color;
    public float blurIntensity;
    public String imagePath;
    private Scene mScene;
    /**
     * Records that moveFile already finished, so a repeat call returns true at once. A failed call
     * leaves it false, so the next call starts the whole copy again.
     */
    private boolean mSuccess;
    private ReplaceMedia mReplaceMedia;

    /**
     * Lets the copy-error callback in moveFile clear mSuccess on the enclosing instance.
     */
    static void setSuccess(TemplateScenes item, boolean success) {
        item.mSuccess = success;
    }

    private final ArrayList<TemplateMedia> mediaList = new ArrayList<>();
    private TemplateTransition transition;
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_DEFAULT = "isDefault";
    private static final String KEY_GROUP = "groupId";
    private static final String KEY_MEDIA = "media";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_TRANSITION = "transition";

    private static final String KEY_BACKGROUND_TYPE = "type";
    private static final String KEY_BACKGROUND_COLOR = "color";
    private static final String KEY_BACKGROUND_BLUR = "blurIntensity";
    private static final String KEY_BACKGROUND_PATH = "imagePath";

    /**
     * 视频倒播
     */
    public void enabledReverse(boolean enabledReverse) {
        // Passes the flag to every media item. The cached mScene or mReplaceMedia is not rebuilt
        // by this call.
        for (TemplateMedia item : mediaList) {
            item.enabledReverse(enabledReverse);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this scene.
     */
    public ArrayList<TemplateMedia> getMediaList() {
        return mediaList;
    }

    public ReplaceMedia getReplace(int index, String rootPath) {
        // The null check guards the whole loop. Once built, the descriptor is returned as is, and
        // a later index or rootPath is ignored.
        if (mReplaceMedia == null)
            for (int i = 0; i < mediaList.size(); i++) {
                TemplateMedia item = mediaList.get(i);
                if (item != null) {
                    MediaObject mediaObject = item.getData(rootPath);
                    if (mediaObject == null)
                        continue;

                    // A new descriptor is made for each item whose data is not null, so with
                    // several media the last usable one wins.
                    mReplaceMedia = new ReplaceMedia(ReplaceType.TypeScene);
                    mReplaceMedia.setLockingType(item.replaceType);
                    // The duration comes from the trimmed span. For example, trimTimeStart 1.5 and
                    // trimTimeEnd 4.0 give TimeUtils.toDurationMs(2.5).
                    mReplaceMedia.setDuration(TimeUtils.toDurationMs(item.trimTimeEnd
                            - item.trimTimeStart));
                    mReplaceMedia.setPosition(index);
                    mReplaceMedia.setGroup(groupId);
                    mReplaceMedia.setCover(mediaObject.getMediaPath());
                    mReplaceMedia.setClipRectF(mediaObject.getClipRectF());
                    mReplaceMedia.setShowRectF(mediaObject.getShowRectF());
                    // Only locked items carry the MediaObject itself. Unlocked ones keep just the
                    // cover path and rectangles.
                    if (item.replaceType == LockingType.Locking) {// 锁定，保存MediaObject对象
                        mReplaceMedia.setLocking(true);
                        mReplaceMedia.setMediaObject(mediaObject);
                    }
                    if (type == 0) {// 颜色
                        if (color != null)
                            mReplaceMedia.setBackgroundColor(color
                                    .getData(rootPath));
                    } else if (type == 1) {// 图片
                        if (!TextUtils.isEmpty(imagePath)) {
                            try {
                                String bgPath = PathUtils.resolvePath(rootPath, imagePath);
                                MediaObject background = new MediaObject(
                                        bgPath);
                                background
                                        .setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                                mReplaceMedia.setBackgroundMedia(background);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (type == 2) {// 模糊
                        try {
                            MediaObject mediaObject1 = new MediaObject(
                                    mediaObject.getMediaPath());
                            // This passes filter id 65548, the same id setMedia looks for when it
                            // recognises a type 2 background, with blurIntensity as its value.
                            mediaObject1.changeFilter(65548, blurIntensity);
                            mReplaceMedia.setBackgroundMedia(mediaObject1);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        return mReplaceMedia;
    }

    public Scene getScene(String rootPath) {
        // The scene is built once and only when media exist. With an empty list this returns null
        // until media are added.
        if (mScene == null && mediaList.size() > 0) {
            mScene = VirtualVideo.createScene();
            MediaObject data = null;
            for (TemplateMedia item : mediaList) {
                // After the loop, data holds the result for the last item only. The type 2
                // background below is therefore copied from the last media, and it is skipped when
                // that item returns null.
                data = item.getData(rootPath);
                if (data != null)
                    mScene.addMedia(data);
            }
            // The tag records which background was applied. Its defaults stay in place when no
            // branch below sets one: blur -1, no path, color 0.
            ExtSceneParam extSceneParam = new ExtSceneParam();
            extSceneParam.setBgBlur(-1);
            extSceneParam.setBgPath(null);
            extSceneParam.setColor(0);
            mScene.setTag(extSceneParam);

            if (type == 0) {// 颜色
                if (color != null) {
                    // This takes the color's value as an int. It relies on color.getData returning
                    // a non-null boxed number.
                    mScene.setBackground(color.getData(rootPath).intValue());
                    extSceneParam.setColor(mScene.getBackgroundColor());
                }
            } else if (type == 1) {// 图片
                if (!TextUtils.isEmpty(imagePath)) {
                    try {
                        String bgPath = PathUtils.resolvePath(rootPath, imagePath);
                        MediaObject background = new MediaObject(bgPath);
                        background.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        mScene.setBackground(background);
                        extSceneParam.setBgPath(background.getMediaPath());
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == 2) {// 模糊
                if (data != null) {
                    try {
                        MediaObject object = new MediaObject(data.getMediaPath());
                        object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
                        // The background copy keeps the source media's trim range, crop and
                        // rotation, so it lines up with the foreground clip.
                        object.setTimeRange(data.getTrimStart(), data.getTrimEnd());
                        object.setClipRectF(data.getClipRectF());

                        object.changeFilter(65548, blurIntensity);
                        object.setShowAngle(data.getShowAngle());
                        mScene.setBackground(object);
                        extSceneParam.setBgBlur(blurIntensity);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (transition != null) {
                mScene.setTransition(transition.getData(rootPath));
            }
            // The identifier is copied last, after media, background and transition have been set
            // on the new scene.
            mScene.identifier = identifier;
        }
        return mScene;
    }

    public boolean moveFile(String srcRootPath, String dstRootPath,
                            String relativePath) {
        if (mSuccess)
            return true;

        mSuccess = true;
        // Media files are copied first. The first failure stops the method and leaves mSuccess
        // false.
        for (int i = 0; i < mediaList.size(); i++) {
            boolean flag = mediaList.get(i).moveFile(srcRootPath, dstRootPath,
                    relativePath);
            if (!flag) {
                mSuccess = false;
                return false;
            }
        }

        String imgName = null;
        if (!TextUtils.isEmpty(imagePath)) {
            // The background image is copied flat into dstRootPath under its own file name,
            // whatever folder it came from.
            File srcFile = new File(PathUtils.resolvePath(srcRootPath, imagePath));
            imgName = srcFile.getName();
            File dstFile = new File(dstRootPath, imgName);
            // syncCopyFile runs before the next line checks mSuccess. Copy errors are reported
            // only through onError, which clears mSuccess.
            FileUtils.syncCopyFile(srcFile, dstFile, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int max, int current) {
                    return false;
                }

                @Override
                public void onError() {
                    TemplateScenes.setSuccess(TemplateScenes.this, false);
                }
            });
            if (!mSuccess)
                return false;
        }

        if (transition != null) {
            // The transition files go into a Transition folder under the destination. The folder
            // is created by TemplateUtils.mkDir, whose result is used as the destination path.
            String destPath = TemplateUtils.mkDir(dstRootPath,
                    "Transition");
            if (!transition.moveFile(srcRootPath, destPath,
                    "Transition")) {
                mSuccess = false;
                return false;
            }
        }

        if (!TextUtils.isEmpty(imgName))
            imagePath = relativePath + "/" + imgName;
        return true;
    }

    /**
     * This returns false only for a null object. Malformed parts are dropped, and the rest is
     * still read.
     */
    public boolean readJson(JSONObject object) {
        if (object == null)
            return false;

        identifier = object.optString(KEY_IDENTIFIER);
        isDefault = object.optBoolean(KEY_DEFAULT);
        groupId = object.optInt(KEY_GROUP);

        // Media items whose readJson fails are skipped, so the list may come out shorter than the
        // JSON array.
        mediaList.clear();
        JSONArray media = object.optJSONArray(KEY_MEDIA);
        if (media != null) {
            for (int i = 0; i < media.length(); i++) {
                TemplateMedia item = new TemplateMedia();
                if (item.readJson(media.optJSONObject(i))) {
                    mediaList.add(item);
                }
            }
        }

        JSONObject background = object.optJSONObject(KEY_BACKGROUND);
        // When the background key is absent, type, color, blurIntensity and imagePath keep their
        // previous values.
        if (background != null) {
            type = background.optInt(KEY_BACKGROUND_TYPE);
            // A TemplateColor is created whenever a background exists, even when the color key is
            // missing.
            color = new TemplateColor();
            color.readJson(background.optJSONObject(KEY_BACKGROUND_COLOR));
            // optDouble returns NaN for a missing key. toJson checks for NaN and leaves the value
            // out.
            blurIntensity = (float) background.optDouble(KEY_BACKGROUND_BLUR);
            imagePath = background.optString(KEY_BACKGROUND_PATH);
        }

        transition = new TemplateTransition();
        // The transition is dropped when its JSON is missing or rejected.
        if (!transition.readJson(object.optJSONObject(KEY_TRANSITION))) {
            transition = null;
        }
        return true;
    }

    public void setContent(Context context) {
        for (int i = 0; i < mediaList.size(); i++) {
            mediaList.get(i).setContext(context);
        }
    }

    public void setDefault(boolean flag) {
        isDefault = flag;
    }

    public void setGroupId(int id) {
        groupId = id;
    }

    public void setMedia(ReplaceMedia mediaObject) {
        if (mediaObject == null)
            return;

        // A new unique identifier is made each time, so the scene no longer matches the one it was
        // built from.
        identifier = "scene_" + TimeUtils.newId();
        mediaList.clear();

        TemplateMedia item = new TemplateMedia();
        item.setReplace(mediaObject);
        this.groupId = mediaObject.getGroup();
        mediaList.add(item);

        // A background media takes priority over a background color.
        MediaObject bgObject = mediaObject.getBackgroundMedia();
        if (bgObject != null) {
            List<VisualFilterConfig> list = bgObject.getFilterList();
            // Type 0 is used here only as a marker. It stays 0 only if no filter with id 65548 is
            // found, and in that case it becomes 1 just below.
            type = 0;
            for (VisualFilterConfig config : list) {
                if (config.getId() == 65548) {
                    // The blur strength is read back from the filter's default value, which
                    // mirrors how getReplace sets it through changeFilter.
                    blurIntensity = config.getDefaultValue();
                    type = 2;
                    break;
                }
            }

            if (type == 0) {
                type = 1;
                this.imagePath = bgObject.getMediaPath();
            }
        } else if (mediaObject.getBackgroundColor() != Integer.MIN_VALUE) {
            type = 0;
            color = new TemplateColor();
            color.setData(mediaObject.getBackgroundColor());
        }

        // Without transition info, any earlier transition is kept, not cleared.
        if (mediaObject.getTransitionInfo() != null) {
            transition = new TemplateTransition();
            transition.setData(mediaObject.getTransitionInfo());
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A scene with no media is written as an empty object, with no identifier or background.
        if (mediaList.size() <= 0)
            return object;

        try {
            object.put(KEY_IDENTIFIER, identifier);
            object.put(KEY_DEFAULT, isDefault);
            object.put(KEY_GROUP, groupId);

            JSONArray media = new JSONArray();
            for (TemplateMedia item : mediaList) {
                media.put(item.toJson());
            }
            object.put(KEY_MEDIA, media);

            // The transition key is written only when a transition exists. readJson treats a
            // missing key as no transition.
            if (transition != null)
                object.put(KEY_TRANSITION, transition.toJson());

            // The background block is always written with its type, even when none of its values
            // was set.
            JSONObject background = new JSONObject();
            background.put(KEY_BACKGROUND_TYPE, type);
            if (color != null)
                background.put(KEY_BACKGROUND_COLOR, color.toJson());
            if (!Float.isNaN(blurIntensity))
                background.put(KEY_BACKGROUND_BLUR, blurIntensity);
            background.put(KEY_BACKGROUND_PATH, imagePath);
            object.put(KEY_BACKGROUND, background);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
