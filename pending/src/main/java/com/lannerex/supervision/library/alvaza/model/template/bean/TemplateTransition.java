/*
 * Converts between a template's stored transition description and a runtime Transition object.
 * readJson and toJson move the public fields to and from JSON, and setData fills them from an
 * existing Transition. getData builds a Transition from those fields once and caches it in
 * mTransition. moveFile copies the transition's file or folder into an export folder and rewrites
 * folderPath as a path relative to it, with mSuccess acting both as a once-only guard and as the
 * flag the copy error callbacks clear.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.TransitionTagInfo;
import com.lannerex.supervision.library.alvaza.model.template.BaseInfo;
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateTransition implements BaseInfo<Transition> {
    private static final String KEY_FOLDER_PATH = "folderPath";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_BUILT_IN = "type";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";


    /**
     * Built lazily by getData; once set, later calls return it unchanged and ignore their
     * rootPath.
     */
    private Transition mTransition;
    public String folderPath;
    public float duration;
    public int builtInType;
    public String networkCategoryId;
    public String networkResourceId;


    /**
     * Starts false; moveFile sets it true before copying so a copy error callback can clear it,
     * and after a successful move later calls return true at once.
     */
    private boolean mSuccess;

    @Override
    public Transition getData(String rootPath) {
        if (mTransition == null) {
            TransitionType type = TemplateUtils.getTransitionType(builtInType);
            String path = PathUtils.resolvePath(rootPath, folderPath);
            // Custom filter transitions are registered from the resolved path, and the returned id
            // picks the constructor: a negative id is used by its absolute value as an index into
            // TransitionType, e.g. -3 selects values()[3], while a positive id is passed straight
            // to Transition.
            if (type == TransitionType.TRANSITION_CUSTOM_FILTER_ID) {
                int fid = TemplateUtils.registeredTransition(path);
                if (fid < 0) {
                    if (Math.abs(fid) < 0 || Math.abs(fid) >= TransitionType.values().length) {
                        // An index beyond the enum builds nothing, so null is returned and a later
                        // call tries again.
                        return mTransition;
                    }
                    mTransition = new Transition(TransitionType.values()[Math.abs(fid)]);
                } else {
                    if (fid <= 0) {
                        // Only an id of exactly zero reaches here, and it also yields null.
                        return mTransition;
                    }
                    mTransition = new Transition(fid);
                }
            } else if (type == TransitionType.TRANSITION_GRAY
                    || FileUtils.isExist(path)) {
                // The gray type always keeps its path; other types keep it only when the file
                // exists, otherwise they fall back to the type-only constructor.
                mTransition = new Transition(type, path);
            } else {
                mTransition = new Transition(type);
            }
            mTransition.setDuration(duration);
            // The tag carries the network ids and resolved path so setData can recover them from
            // this Transition later.
            TransitionTagInfo tag = new TransitionTagInfo();
            tag.setSortId(networkCategoryId);
            tag.setResourceId(networkResourceId);
            tag.setPath(path);
            mTransition.setTag(tag);
        }
        return mTransition;
    }

    @Override
    public boolean setData(Transition data) {
        if (data != null) {
            // The gray alpha path is only a fallback: a tag, when present, overwrites folderPath
            // with its own path.
            folderPath = data.getGrayAlphaPath();
            duration = data.getDuration();
            builtInType = TemplateUtils.getTransitionIndex(data.getType());
            TransitionTagInfo tag = (TransitionTagInfo) data.getTag();
            if (tag != null) {
                folderPath = tag.getPath();
                networkCategoryId = tag.getSortId();
                networkResourceId = tag.getResourceId();
            }
            return true;
        }
        return false;
    }

    static void setSuccess(TemplateTransition info, boolean success) {
        info.mSuccess = success;
    }

    @Override
    public boolean moveFile(String mediaPath, String folderPath, String folderName) {
        if (mSuccess) return true;
        mSuccess = true;
        // Here this.folderPath is the source, while the folderPath parameter is the destination
        // directory.
        File file = new File(this.folderPath);
        if (file.isDirectory()) {
            // Folders are copied under a name made from the source path's hash code, so two
            // sources with the same folder name land in different places.
            String folderName2 = String.valueOf(this.folderPath.hashCode());
            FileUtils.syncCopyFolder(file, new File(folderPath, folderName2), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    setSuccess(TemplateTransition.this, false);
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });
            if (!mSuccess) return false;
            // The stored path becomes relative: folderName, a slash, then the copied name.
            this.folderPath = folderName + "/" + folderName2;
        } else {
            FileUtils.syncCopyFile(file, new File(folderPath, file.getName()), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    setSuccess(TemplateTransition.this, false);
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });
            if (!mSuccess) return false;
            this.folderPath = folderName + "/" + file.getName();
        }
        return true;
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        folderPath = jsonObject.optString(KEY_FOLDER_PATH);
        // Missing keys take org.json defaults: empty strings for the path and ids, 0 for the type,
        // and NaN for duration.
        duration = (float) jsonObject.optDouble(KEY_DURATION);
        builtInType = jsonObject.optInt(KEY_BUILT_IN);
        networkCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Without a folder path the transition is written as an empty object, which readJson reads
        // back as empty strings, type 0 and NaN duration.
        if (TextUtils.isEmpty(folderPath)) return jsonObject;
        try {
            jsonObject.put(KEY_FOLDER_PATH, folderPath);
            jsonObject.put(KEY_DURATION, duration);
            jsonObject.put(KEY_BUILT_IN, builtInType);
            jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }
}
