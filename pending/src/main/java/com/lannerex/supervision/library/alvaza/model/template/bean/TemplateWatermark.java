/*
 * Holds a template watermark image with its crop, placement, alpha, rotation and group, and
 * converts it to and from JSON, a CollageInfo and a ReplaceMedia. Crop and show rectangles are
 * kept as fractions of the image size in SizeInfo fields; getData scales the crop to pixels when
 * it builds a MediaObject, and setReplace divides them back. getReplace builds on getData, and
 * both results are cached. moveFile copies the image into an export folder under a hashed name and
 * needs setContext to have been called first.
 */
package com.lannerex.supervision.library.alvaza.model.template.bean;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.CollageInfo;
import com.lannerex.supervision.library.alvaza.model.template.LockingType;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia;
import com.lannerex.supervision.library.alvaza.model.template.ReplaceType;
import com.lannerex.supervision.library.alvaza.utils.UriUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateWatermark {
    private static final String KEY_PATH = "path";
    private static final String KEY_CROP_RECT_F = "cropRect";
    private static final String KEY_SHOE_RECT_F = "showRectF";
    private static final String KEY_ALPHA = "alpha";
    private static final String KEY_ROTATE = "rotate";
    private static final String KEY_REPLACE_TYPE = "replaceType";
    private static final String KEY_GROUP = "groupId";

    /**
     * Either a file path or a URI string; after moveFile it is relative to the export folder.
     */
    public String waterPath;
    /**
     * Crop edges as fractions of the image width and height rather than pixels.
     */
    public final SizeInfo cropRect = new SizeInfo();
    public final SizeInfo showRectF = new SizeInfo();
    public float alpha;
    public int angle;
    public int groupId;
    /**
     * Locking makes getReplace attach the watermark media itself; LockingImage leaves it unset.
     */
    public LockingType replaceType = LockingType.LockingImage;


    /**
     * Set by getData and reused by getReplace; never rebuilt once set.
     */
    private CollageInfo mCollageInfo;
    private ReplaceMedia mReplaceMedia;
    private Context mContext;
    private boolean mSuccess;


    public CollageInfo getData(String rootPath) {
        // An empty rootPath or an earlier result skips the build; if the media cannot be opened,
        // null is returned and a later call tries again.
        if (mCollageInfo == null && !TextUtils.isEmpty(rootPath)) {
            String path = PathUtils.resolvePath(rootPath, waterPath);
            MediaObject waterObject;
            try {
                waterObject = new MediaObject(path);
            } catch (InvalidArgumentException e) {
                return mCollageInfo;
            }
            RectF rectF = cropRect.getShowRectF();
            // Fractions become pixels: a left of 0.1 on a 1000-pixel-wide image gives a crop x of
            // 100.
            float cropX = rectF.left * waterObject.getWidth();
            float cropY = rectF.top * waterObject.getHeight();
            float cropRightX = rectF.right * waterObject.getWidth();
            float cropRightY = rectF.bottom * waterObject.getHeight();
            waterObject.setClipRectF(new RectF(cropX, cropY, cropRightX, cropRightY));
            waterObject.setShowRectF(showRectF.getShowRectF());
            waterObject.setAlpha(alpha);
            waterObject.setShowAngle(angle);
            mCollageInfo = new CollageInfo(waterObject, null, null);
        }
        return mCollageInfo;
    }

    public ReplaceMedia getReplace(int index, String rootPath) {
        if (mReplaceMedia == null) {
            if (mCollageInfo == null) {
                mCollageInfo = getData(rootPath);
            }
            // When no watermark media can be built, no ReplaceMedia is made and null is returned.
            if (mCollageInfo == null) return mReplaceMedia;
            mReplaceMedia = new ReplaceMedia(ReplaceType.TypeWater);
            mReplaceMedia.setLockingType(replaceType);
            mReplaceMedia.setPosition(index);
            // The cover is the watermark's own media path, and index becomes the replace position;
            // both are fixed at the first call, so later indexes are ignored.
            mReplaceMedia.setCover(mCollageInfo.getMediaObject().getMediaPath());
            mReplaceMedia.setGroup(groupId);
            if (replaceType == LockingType.Locking) {
                mReplaceMedia.setLocking(true);
                mReplaceMedia.setMediaObject(mCollageInfo.getMediaObject());
            }
        }
        return mReplaceMedia;
    }

    static void setSuccess(TemplateWatermark info, boolean success) {
        info.mSuccess = success;
    }


    public boolean moveFile(String mediaPath, final String folderPath, String folderName) {
        // A missing context fails the move even for plain file paths, because the URI branch needs
        // it.
        if (TextUtils.isEmpty(folderPath)
                || TextUtils.isEmpty(waterPath) || mContext == null) return false;
        // mSuccess is set before the copy so the error callback can clear it; after one successful
        // move, later calls return true without copying again.
        if (mSuccess) return true;
        mSuccess = true;
        File file;
        if (UriUtils.isUri(waterPath)) {
            Uri uri = Uri.parse(waterPath);
            // A URI that cannot be mapped to a file path is used as a plain path instead.
            String tempPath = UriUtils.getPath(mContext, uri);
            if (tempPath != null) {
                file = new File(tempPath);
            } else {
                file = new File(waterPath);
            }
        } else {
            file = new File(waterPath);
        }
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        String substring = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
        // The copy is named by the hash of the original file name plus its extension, so a name
        // ending in .png keeps .png, and a name with no dot gets no extension.
        fileName = fileName.hashCode() + substring;
        FileUtils.syncCopyFile(file, new File(folderPath, fileName), new FileUtils.IExport2() {
            @Override
            public void onError() {
                setSuccess(TemplateWatermark.this, false);
            }

            @Override
            public boolean onProgress(int i, int i1) {
                return false;
            }
        });
        if (!mSuccess) return false;
        // The stored path becomes folderName, a slash, then the hashed name, relative to the
        // export location.
        waterPath = folderName + "/" + fileName;
        return true;
    }


    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        waterPath = jsonObject.optString(KEY_PATH);
        // Absent rectangle keys pass null to SizeInfo.readJson; an absent alpha reads as NaN, and
        // absent rotate and group read as 0.
        cropRect.readJson(jsonObject.optJSONObject(KEY_CROP_RECT_F));
        showRectF.readJson(jsonObject.optJSONObject(KEY_SHOE_RECT_F));
        alpha = (float) jsonObject.optDouble(KEY_ALPHA);
        angle = jsonObject.optInt(KEY_ROTATE);
        groupId = jsonObject.optInt(KEY_GROUP);
        return true;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setReplace(ReplaceMedia replaceMedia) {
        // Only watermark-type replacements are taken; any other media type leaves every field
        // unchanged.
        if (replaceMedia != null
                && replaceMedia.getMediaType() == ReplaceType.TypeWater) {
            MediaObject object = replaceMedia.getMediaObject();
            if (object != null) {
                waterPath = object.getMediaPath();
                RectF c = object.getClipRectF();
                // An absent or empty clip keeps the full image, 0 to 1 on both axes; otherwise
                // pixels are divided back to fractions, e.g. a clip left of 200 on an 800-pixel
                // width gives 0.25.
                if (c == null || c.isEmpty()) {
                    cropRect.setShowRectF(new RectF(0, 0, 1f, 1f));
                } else {
                    float left = c.left / object.getWidth();
                    float top = c.top / object.getHeight();
                    float right = c.right / object.getWidth();
                    float bottom = c.bottom / object.getHeight();
                    cropRect.setShowRectF(new RectF(left, top, right, bottom));
                }

                RectF r = object.getShowRectF();
                if (r == null || r.isEmpty()) {
                    showRectF.setShowRectF(new RectF(0, 0, 1f, 1f));
                } else {
                    showRectF.setShowRectF(r);
                }
                // The angle is folded into 0 to 359: -90 stays -90 after the first modulo and
                // becomes 270 after the second, while 450 becomes 90.
                int angle = object.getShowAngle() % 360;
                angle = (angle + 360) % 360;
                this.angle = angle;
                this.alpha = object.getAlpha();
            }
            // Group and locking come from the replacement even when it carries no media object.
            this.groupId = replaceMedia.getGroup();
            if (replaceMedia.isLocking()) {
                replaceType = LockingType.Locking;
            } else {
                replaceType = LockingType.LockingImage;
            }
        }
    }


    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Without a watermark path the result is an empty object, dropping every other field.
        if (TextUtils.isEmpty(waterPath)) {
            return jsonObject;
        }
        try {
            jsonObject.put(KEY_PATH, waterPath);
            jsonObject.put(KEY_CROP_RECT_F, cropRect.toJson());
            jsonObject.put(KEY_SHOE_RECT_F, showRectF.toJson());
            jsonObject.put(KEY_ALPHA, alpha);
            jsonObject.put(KEY_ROTATE, angle);
            jsonObject.put(KEY_GROUP, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
