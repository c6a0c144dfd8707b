/*
 * Describes one local media item: its path, name, size, date, dimensions, rotation, location,
 * start and end times, speed and attached MediaAudio. Identity is the id alone, which drives
 * equals and hashCode, while compareTo sorts by date with the newest first. The Parcelable support
 * writes fields in a fixed order that the Parcel constructor reads back in the same order, and
 * copy() builds a field-by-field duplicate. getDisplayResolution and getLngLatStr derive display
 * values from the stored width, height, rotateDegree and coordinates.
 */
package com.ss.android.ugc.aweme.mediachoose.helper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;

public class MediaModel implements Comparable<MediaModel>, Parcelable {
    /**
     * Because equals and hashCode use the id alone, every model built with this id compares equal
     * to every other one built with it.
     */
    public static final int OPEN_CAMERA_ID = -1;

    private String fileLocalUriPath;
    /**
     * 相对路径
     */
    private String relativePath;
    private String fileName;
    /**
     * 拍摄时间
     */
    private long date;
    /**
     * 缓存类型
     */
    private int type;
    /**
     * 视频时长
     */
    private long duration;
    /**
     * 文件大小，byte
     */
    private long fileSize;
    /**
     * 视频产生的缩略图
     */
    private String thumbnail;
    private String mimeType;
    /**
     * 图片和视频的宽度
     */
    private int width = -1;
    /**
     * 图片和视频的高度
     */
    private int height = -1;
    /**
     * 视频开始播放时间
     */
    private int startTime;
    /**
     * 视频结束播放时间
     */
    private int endTime;
    private double latitude;
    private double longitude;
    private int rotateDegree;
    /**
     * 图像旋转角度
     */
    private int orientation;
    /**
     * 唯一标识符
     */
    private long id;
    private long dateToken;
    /*
     * 播放速度
     */
    private float speed = 1.0f;
    private String extra;
    /**
     * copy() carries this over, but it is not parceled, so it reads back as 0 after a Parcel round
     * trip.
     */
    private long modify;
    /**
     * 视频中存在的音频
     */
    private MediaAudio audio = new MediaAudio();

    /**
     * Orders by date alone, newest first: a date of 200 sorts before a date of 100, and equal
     * dates give 0 even when the ids differ.
     */
    public int compareTo(MediaModel o) {
        if (this.date > o.date) {
            return -1;
        } else if (this.date < o.date) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * All other fields keep their declared defaults: width and height -1, speed 1.0f, a fresh
     * MediaAudio, and zero or null elsewhere.
     */
    public MediaModel(long id) {
        this.id = id;
    }

    /**
     * Must read in exactly the order writeToParcel writes, because any shift misassigns every
     * later field. speed and modify are not read, so they keep 1.0f and 0.
     */
    protected MediaModel(Parcel in) {
        id = in.readLong();
        fileLocalUriPath = in.readString();
        relativePath = in.readString();
        fileName = in.readString();
        date = in.readLong();
        type = in.readInt();
        duration = in.readLong();
        fileSize = in.readLong();
        mimeType = in.readString();
        thumbnail = in.readString();
        width = in.readInt();
        height = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        startTime = in.readInt();
        endTime = in.readInt();
        extra = in.readString();
        rotateDegree = in.readInt();
        dateToken = in.readLong();
        orientation = in.readInt();
        // This second read matches the second writeLong(dateToken) in writeToParcel. Removing one
        // without the other would misalign the audio read that follows.
        dateToken = in.readLong();
        // Passes MediaAudio's class loader so that the nested Parcelable can be rebuilt.
        audio = in.readParcelable(MediaAudio.class.getClassLoader());
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    // 旋转90或270度时宽高互换
    private boolean isReverseWidthHeight() {
        // Only exactly 90 and 270 count, so 0, 180 and values such as -90 or 450 leave width and
        // height as stored.
        return rotateDegree == 90 || rotateDegree == 270;
    }

    @NonNull
    public MediaModel copy() {
        // The copy shares the same MediaAudio instance and String references. Unlike the Parcel
        // path, it also carries speed and modify.
        MediaModel o = new MediaModel(this.id);
        o.fileLocalUriPath = this.fileLocalUriPath;
        o.relativePath = this.relativePath;
        o.fileName = this.fileName;
        o.date = this.date;
        o.type = this.type;
        o.duration = this.duration;
        o.fileSize = this.fileSize;
        o.mimeType = this.mimeType;
        o.thumbnail = this.thumbnail;
        o.width = this.width;
        o.height = this.height;
        o.latitude = this.latitude;
        o.longitude = this.longitude;
        o.startTime = this.startTime;
        o.endTime = this.endTime;
        o.extra = this.extra;
        o.rotateDegree = this.rotateDegree;
        o.dateToken = this.dateToken;
        o.orientation = this.orientation;
        o.speed = this.speed;
        o.modify = this.modify;
        o.audio = this.audio;
        return o;
    }

    /**
     * With width 1920, height 1080 and rotateDegree 90 this returns {1080, 1920}, and with
     * rotateDegree 0 or 180 it returns {1920, 1080}. A width or height still at -1 is passed
     * through unchanged.
     */
    public int[] getDisplayResolution() {
        if (isReverseWidthHeight()) {
            return new int[] {height, width};
        } else {
            return new int[] {width, height};
        }
    }

    public boolean isVideoType() {
        // True only when type equals 4.
        return type == MediaChooser.MediaCacheType.VIDEO;
    }

    public String getFileLocalUriPath() {
        return fileLocalUriPath;
    }

    public long getDate() {
        return date;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public long getDuration() {
        return duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setFileLocalUriPath(String fileLocalUriPath) {
        this.fileLocalUriPath = fileLocalUriPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDateToken() {
        return dateToken;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLngLatStr() {
        // If either coordinate is exactly 0.0 the result is an empty string, so a point on the
        // equator or the prime meridian is treated as having no location.
        if (latitude != 0.0 && longitude != 0.0) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale, and
            // longitude comes first: longitude 12.5 and latitude -3.25 give "12.500000,-3.250000".
            String longitudeStr = String.format(Locale.US, "%.6f", longitude);
            String latitudeStr = String.format(Locale.US, "%.6f", latitude);
            String lngLatStr = longitudeStr + "," + latitudeStr;
            return lngLatStr;
        } else {
            return "";
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getModify() {
        return modify;
    }

    public void setModify(long modify) {
        this.modify = modify;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public MediaAudio getAudio() {
        return audio;
    }

    public void setAudio(MediaAudio audio) {
        this.audio = audio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the format the Parcel constructor reads. dateToken is written at
        // two positions, and speed and modify are not written at all.
        dest.writeLong(id);
        dest.writeString(fileLocalUriPath);
        dest.writeString(relativePath);
        dest.writeString(fileName);
        dest.writeLong(date);
        dest.writeInt(type);
        dest.writeLong(duration);
        dest.writeLong(fileSize);
        dest.writeString(mimeType);
        dest.writeString(thumbnail);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeString(extra);
        dest.writeInt(rotateDegree);
        dest.writeLong(dateToken);
        dest.writeInt(orientation);
        dest.writeLong(dateToken);
        // Nested MediaAudio is written with flags 0 and read back by readParcelable in the
        // constructor.
        dest.writeParcelable(audio, 0);
    }

    // -1 代表相机图标
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // instanceof lets subclasses, including EMPTY_MEDIA_MODEL_HOLDER, compare equal to a plain
        // MediaModel with the same id.
        if (!(obj instanceof MediaModel)) {
            return false;
        }

        return this.id == ((MediaModel)obj).id;
    }

    @Override
    public int hashCode() {
        // Hashes the id only, consistent with equals, so hash-based collections treat models with
        // the same id as one item even when their paths differ.
        return Long.valueOf(id).hashCode();
    }

    /**
     * A shared placeholder with id -9999 and an empty path, built as an anonymous subclass so the
     * initializer block can call setFileLocalUriPath. The field is not final, so reassigning it
     * changes it for every user.
     */
    public static MediaModel EMPTY_MEDIA_MODEL_HOLDER = new MediaModel(-9999) {
        {
            setFileLocalUriPath("");
        }
    };
}
