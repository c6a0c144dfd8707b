/*
 * Holds one media item's metadata as an ObjectBox entity: file facts such as size, dimensions,
 * timestamps, mime type and checksum, plus local and remote locations, download and processing
 * state, and list-screen state. Fields marked @Transient are kept in memory only.
 * MediaBeanCursor.put writes every other field, mostly through the getters, and hands back the
 * store key. objectId is that key: it starts at 0 and is replaced by the id the store assigns on
 * the first put. Callers use the public fields directly as well as the accessors, so both paths
 * reach the same state.
 */
package com.lannerex.supervision.library.db.bean;

import android.net.Uri;

import androidx.annotation.Keep;

import com.lannerex.supervision.library.db.convertors.StringListConverter;
import com.lannerex.supervision.library.db.convertors.UriConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.List;

@Entity
@Keep
public class MediaBean {

    public long duration;

    public long fileAdded;

    public long fileModified;

    public int height;

    /**
     * A plain int property stored like any other value, separate from objectId, which is the store
     * key.
     */
    public int id;

    /**
     * May be null; put then gives it property id 0, so nothing is written for it.
     */
    public String md5sum;

    public String mimeType;

    public int orientation;

    public long size;

    public String thumbnailUrl;

    public String url;

    public int width;

    public String fileName;
    /**
     * Kept as a primitive boolean, but its accessors use boxed Boolean; put unboxes the getter
     * result to 1 or 0.
     */
    public boolean isFileNameChangedByUser = false;
    public long timeGroup;
    /**
     * Defaults to an empty string rather than null, so put writes it unless a caller sets it to
     * null.
     */
    public String useId = "";

    public boolean hasRevised = false;

    /**
     * Transient, so selection is not stored and a fresh instance starts unselected.
     */
    @Transient
    public boolean isSelected = false;
    @Transient
    public boolean isPlaying = false;
    /**
     * Unlike isSelected and isPlaying, this flag and isCollected are persisted; put stores them as
     * 1 or 0.
     */
    public boolean isFirstShow = false;
    public boolean isCollected = false;

    //录音时长
    public long durationMs = 0;

    //0 waiting , 1 downloading, 2 complete, 3 error
    @Transient
    public static int Wait = 0;
    /**
     * The static download constants are shared by every instance and are not stored per object;
     * downloadState holds one of their values.
     */
    @Transient
    public static int Downloading = 1;
    @Transient
    public static int Complete = 2;
    @Transient
    public static int Error = 3;
    /**
     * A plain int, so nothing limits it to Wait, Downloading, Complete or Error; it is stored and
     * read back as written.
     */
    public int downloadState = 0;
    public int downloadProgress = 0;
    /**
     * Save and delete state live only in memory and start at TransState.Wait for each new
     * instance.
     */
    @Transient
    public TransState saveState = TransState.Wait;
    @Transient
    public TransState delState = TransState.Wait;

    //0 none , 1 processing, 2 complete, 3 error
    @Transient
    public static int Process_None = 0;
    /**
     * processState is meant to hold one of these Process_* values; like downloadState it is an
     * unchecked int.
     */
    @Transient
    public static int Process_Processing = 1;
    @Transient
    public static int Process_Complete = 2;
    @Transient
    public static int Process_Error = 3;
    public int processState = 0;

    public String path;
    public String identifier = "";//媒体文件服务端的唯一标识
    public String thumbnaiLocalPath = "";//缩略图本地地址
    public int deviceCategory = 0;//数据来源设备的分类标识,默认=0

    public String vidoTempPath;

    /**
     * Stored as a string through UriConverter; a null Uri is left out of the record by put.
     */
    @Convert(converter = UriConverter.class, dbType = String.class)
    public Uri contentUri;

    /**
     * Progress and leftSec are in-memory only and start at 0 on each new instance.
     */
    @Transient
    public float progress = 0.0f;

    @Transient
    public float leftSec = 0.0f;

    /**
     * A link to a MediaTitle held only in memory; it is not saved with the entity.
     */
    @Transient
    public MediaTitle parentBean;

    public int dirIndex = 0;//对应文件列表位置参数

    @Transient
    public boolean allowSelected = false;//是否允许被选择

    /**
     * Stored as a single string through StringListConverter; the setter keeps the caller's own
     * list reference.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> dirPahtLists;//用来存储所属文件路径

    /**
     * 0 marks an object not yet stored; put overwrites this with the key the store returns.
     */
    @Id
    public long objectId = 0;

    /**
     * Stored as ints defaulting to 0; the related existInFileSpace is declared further down with
     * the same default.
     */
    public int existInTrans = 0;
    public int existInSummary = 0;

    public String uploadedImageUrl;//上传的图片url

    /**
     * Has no accessor; MediaBeanCursor reads this field directly when saving.
     */
    public String summaryImageUrl;//总结图片url

    public MediaBean() {

    }

    /**
     * Sets only the listed fields; the rest keep their declared defaults, including objectId 0, so
     * the first put inserts a new object.
     */
    public MediaBean(long duration, long fileAdded, long fileModified,
                     int height, int id, String md5sum, String mimeType,
                     int orientation, long size, String thumbnailUrl, String url,
                     int width, String fileName, long timeGroup, String useId, long durationMs
            , String identifier, String thumbNaiLocalPath, int deviceCategory) {
        this.duration = duration;
        this.fileAdded = fileAdded;
        this.fileModified = fileModified;
        this.height = height;
        this.id = id;
        this.md5sum = md5sum;
        this.mimeType = mimeType;
        this.orientation = orientation;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
        this.width = width;
        this.fileName = fileName;
        this.timeGroup = timeGroup;
        this.useId = useId;
        this.durationMs = durationMs;
        this.identifier = identifier;
        this.thumbnaiLocalPath = thumbNaiLocalPath;
        this.deviceCategory = deviceCategory;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public TransState getDelState() {
        return delState;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public int getDirIndex() {
        return dirIndex;
    }

    public List<String> getDirPahtLists() {
        return dirPahtLists;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public long getDuration() {
        return duration;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getExistInFileSpace() {
        return existInFileSpace;
    }

    public int getExistInSummary() {
        return existInSummary;
    }

    public int getExistInTrans() {
        return existInTrans;
    }

    public long getFileAdded() {
        return fileAdded;
    }

    public long getFileModified() {
        return fileModified;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Autoboxes the primitive field into a Boolean.
     */
    public Boolean getIsFileNameChangedByUser() {
        return isFileNameChangedByUser;
    }

    public float getLeftSec() {
        return leftSec;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getObjectId() {
        return objectId;
    }

    public int getOrientation() {
        return orientation;
    }

    public MediaTitle getParentBean() {
        return parentBean;
    }

    public String getPath() {
        return path;
    }

    public int getProcessState() {
        return processState;
    }

    public float getProgress() {
        return progress;
    }

    public TransState getSaveState() {
        return saveState;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnaiLocalPath() {
        return thumbnaiLocalPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTimeGroup() {
        return timeGroup;
    }

    public String getUploadedImageUrl() {
        return uploadedImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getUseId() {
        return useId;
    }

    public String getVidoTempPath() {
        return vidoTempPath;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAllowSelected() {
        return allowSelected;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAllowSelected(boolean allowSelected) {
        this.allowSelected = allowSelected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setDelState(TransState delState) {
        this.delState = delState;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDirIndex(int dirIndex) {
        this.dirIndex = dirIndex;
    }

    /**
     * Stores the given list itself, so later changes to that list show up here and are saved on
     * the next put.
     */
    public void setDirPahtLists(List<String> dirPahtLists) {
        this.dirPahtLists = dirPahtLists;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setExistInFileSpace(int existInFileSpace) {
        this.existInFileSpace = existInFileSpace;
    }

    public void setExistInSummary(int existInSummary) {
        this.existInSummary = existInSummary;
    }

    public void setExistInTrans(int existInTrans) {
        this.existInTrans = existInTrans;
    }

    public void setFileAdded(long fileAdded) {
        this.fileAdded = fileAdded;
    }

    public void setFileModified(long fileModified) {
        this.fileModified = fileModified;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The Boolean argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setIsFileNameChangedByUser(Boolean IsFileNameChangedByUser){
        this.isFileNameChangedByUser = IsFileNameChangedByUser;
    }

    public void setLeftSec(float leftSec) {
        this.leftSec = leftSec;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setParentBean(MediaTitle parentBean) {
        this.parentBean = parentBean;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSaveState(TransState saveState) {
        this.saveState = saveState;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnaiLocalPath(String thumbnaiLocalPath) {
        this.thumbnaiLocalPath = thumbnaiLocalPath;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimeGroup(long timeGroup) {
        this.timeGroup = timeGroup;
    }

    public void setUploadedImageUrl(String uploadedImageUrl) {
        this.uploadedImageUrl = uploadedImageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public void setVidoTempPath(String vidoTempPath) {
        this.vidoTempPath = vidoTempPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Declared after the accessors that use it; field order does not affect them, and put writes
     * it as an int.
     */
    public int existInFileSpace = 0;

    /**
     * Builds a debug string from part of the state: objectId, id, size, width, height, progress
     * and leftSec are not included, and null values print as "null".
     */
    @Override
    public String toString() {
        return "MediaBean{" +
                "md5sum='" + md5sum + '\'' +
                ", url='" + url + '\'' +
                ", isPlaying='" + isPlaying + '\'' +
                ", isFirstShow='" + isFirstShow + '\'' +
                ", fileName='" + fileName + '\'' +
                ", isFileNameChangedByUser=" + isFileNameChangedByUser +
                ", mimeType='" + mimeType + '\'' +
                ", path='" + path + '\'' +
                ", identifier='" + identifier + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", thumbnaiLocalPath='" + thumbnaiLocalPath + '\'' +
                ", deviceCategory='" + deviceCategory + '\'' +
                ", downloadProgress='" + downloadProgress + '\'' +
                ", downloadState='" + downloadState + '\'' +
                ", processState='" + processState + '\'' +
                ", videoTempPath='" + vidoTempPath + '\'' +
                ", contentUri=" + contentUri +
                ", duration=" + duration +
                ", fillAdd=" + fileAdded +
                ", hasRevised=" + hasRevised +
                ", existInTrans =" + existInTrans +
                ", existInSummary =" + existInSummary +
                ", existInFileSpace =" + existInFileSpace +
                ", uploadImageUrl=" + uploadedImageUrl +
                '}';
    }
}
