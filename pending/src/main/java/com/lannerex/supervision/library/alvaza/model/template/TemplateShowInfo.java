/*
 * Describes one template entry for display. It holds counts of the text, picture and video slots
 * it needs, its size, duration, and cover and preview paths. setBaseInfo fills most fields from a
 * TemplateBase, and getCover and getVideo resolve relative paths against localPath. isExists
 * searches for a config.json and may rewrite localPath to the folder where it finds one. Parcel
 * reads and writes use one shared field order.
 */
package com.lannerex.supervision.library.alvaza.model.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.model.template.bean.TemplateBase;
import com.lannerex.supervision.library.alvaza.utils.DateFormatUtils;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.Locale;

public class TemplateShowInfo implements Parcelable {
    private long createTime;
    private String id;
    private String name;
    private String description;
    private String file;
    private String cover;
    private String video;
    private String localPath;

    /**
     * A zero or negative width or height makes getAsp fall back to an aspect ratio of 1.0.
     */
    private float width;
    private float height;
    private int textNeed;
    private int pictureNeed;
    private int videoNeed;

    private boolean isLocal;

    private float duration;

    public TemplateShowInfo() {
    }

    /**
     * Reads each field in the same order as writeToParcel.
     */
    protected TemplateShowInfo(Parcel in) {
        createTime = in.readLong();
        id = in.readString();
        name = in.readString();
        description = in.readString();
        file = in.readString();
        cover = in.readString();
        video = in.readString();
        localPath = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        textNeed = in.readInt();
        pictureNeed = in.readInt();
        videoNeed = in.readInt();
        isLocal = in.readByte() != 0;
        duration = in.readFloat();
    }

    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getTextNeed() {
        return textNeed;
    }

    public void setTextNeed(int textNeed) {
        this.textNeed = textNeed;
    }

    public void setVideoNeed(int videoNeed) {
        this.videoNeed = videoNeed;
    }

    public int getPictureNeed() {
        return pictureNeed;
    }

    public void setPictureNeed(int pictureNeed) {
        this.pictureNeed = pictureNeed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A null or empty value is returned as is. Any value containing "http" anywhere, in any case,
     * is treated as a remote address. Anything else is joined under localPath.
     */
    public String getCover() {
        if (TextUtils.isEmpty(cover)) {
            return cover;
        }
        if (cover.toLowerCase().contains("http")) {
            return cover;
        } else {
            return PathUtils.joinPath(localPath, cover);
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        if (TextUtils.isEmpty(video)) {
            return video;
        }
        if (video.toLowerCase().contains("http")) {
            return video;
        } else {
            return PathUtils.joinPath(localPath, video);
        }
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Returns a formatted string only for positive timestamps and null otherwise.
     */
    public String getCreateTime() {
        if (createTime > 0) {
            return DateFormatUtils.format(createTime);
        }
        return null;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * A null base leaves everything untouched. id, file, width, height, duration and isLocal are
     * never set from the base.
     */
    public void setBaseInfo(String localPath, TemplateBase base) {
        if (base != null) {
            this.localPath = localPath;
            name = base.mName;
            description = base.mDescription;
            cover = base.mCover;
            video = base.mVideo;
            pictureNeed = base.mPictureNeed;
            videoNeed = base.mVideoNeed;
            textNeed = base.mTextNeed;
            createTime = base.mCreateTime;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Example: width 1080 and height 1920 give 0.5625.
     */
    public float getAsp() {
        if (width <= 0 || height <= 0) {
            return 1.0f;
        }
        return width / height;
    }

    /**
     * With duration 12.34, text 2, picture 3 and video 1, the result is "Duration:12.3s Media:4
     * Text:2". The combined Media count is used only when all three counts are positive. With text
     * 0, the result is "Duration:12.3s Picture:3 Video:1". When duration is 0, the string starts
     * with a space.
     */
    public String getInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        if (duration > 0) {
            stringBuilder.append("Duration:");
            stringBuilder.append(String.format(Locale.CHINA, "%.1f", duration));
            stringBuilder.append("s");
        }
        if ((textNeed > 0) && (pictureNeed > 0) && (videoNeed > 0)) {
            stringBuilder.append(" Media:");
            stringBuilder.append(pictureNeed + videoNeed);
        } else {
            if (pictureNeed > 0) {
                stringBuilder.append(" Picture:");
                stringBuilder.append(pictureNeed);
            }
            if (videoNeed > 0) {
                stringBuilder.append(" Video:");
                stringBuilder.append(videoNeed);
            }
        }
        if (textNeed > 0) {
            stringBuilder.append(" Text:");
            stringBuilder.append(textNeed);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns an empty string when duration is not positive.
     */
    public String getTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (duration > 0) {
            stringBuilder.append("时长:  ");
            stringBuilder.append(String.format(Locale.CHINA, "%.1f", duration));
            stringBuilder.append("s");
        }
        return stringBuilder.toString();
    }

    /**
     * Falls back to the parent folder of file when localPath is empty. config.json is checked
     * directly under localPath first, and then inside a subdirectory.
     */
    public boolean isExists() {
        if (TextUtils.isEmpty(localPath)) {
            localPath = PathUtils.getParentPath(file);
        }
        File masterFile = new File(localPath);
        File configFile = new File(masterFile, "config.json");
        if (FileUtils.isExist(configFile)) {
            return true;
        } else {
            File[] files = masterFile.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        File configFile2 = new File(f, "config.json");
                        if (FileUtils.isExist(configFile2)) {
                            // Points localPath at the subdirectory that holds the config, so later
                            // cover and video paths resolve against it.
                            localPath = PathUtils.getDirPath(f);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(file);
        dest.writeString(cover);
        dest.writeString(video);
        dest.writeString(localPath);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeInt(textNeed);
        dest.writeInt(pictureNeed);
        dest.writeInt(videoNeed);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeFloat(duration);
    }

}
