/*
 * Writes MediaBean objects into the ObjectBox store through a native cursor bound to one
 * transaction. Property ids are read once from the MediaBean_ metadata into static fields. put
 * then passes the entity's non-transient fields to the native collect calls in fixed groups:
 * strings first, then numbers, and last the four booleans together with the object's key. The key
 * returned by that last call is written back into the entity, so a later put of the same instance
 * updates the stored record. Factory lets the store create a cursor of this type for a
 * transaction.
 */
package com.lannerex.supervision.library.db.bean;

import android.net.Uri;

import com.lannerex.supervision.library.db.convertors.StringListConverter;
import com.lannerex.supervision.library.db.convertors.UriConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

/**
 * CURSOR  For accessing data.
 * <p>
 * Never persist an instance of this, as it is only a wrapper for the native cursor.
 */
public final class MediaBeanCursor extends Cursor<MediaBean> {
    /**
     * Per-cursor converter instances turn the Uri and the string list into strings before they
     * reach the native layer.
     */
    private final UriConverter uriConverter = new UriConverter();
    private final StringListConverter stringListConverter = new StringListConverter();
    private static final MediaBean_.MediaBeanIdGetter idGetter = MediaBean_.__ID_GETTER;

    /**
     * Numeric property ids from the generated MediaBean_ metadata, read once at class load; put
     * pairs each value with its id.
     */
    private static final int __ID_duration = MediaBean_.duration.id;
    private static final int __ID_fileAdded = MediaBean_.fileAdded.id;
    private static final int __ID_fileModified = MediaBean_.fileModified.id;
    private static final int __ID_height = MediaBean_.height.id;
    private static final int __ID_id = MediaBean_.id.id;
    private static final int __ID_md5sum = MediaBean_.md5sum.id;
    private static final int __ID_mimeType = MediaBean_.mimeType.id;
    private static final int __ID_orientation = MediaBean_.orientation.id;
    private static final int __ID_size = MediaBean_.size.id;
    private static final int __ID_thumbnailUrl = MediaBean_.thumbnailUrl.id;
    private static final int __ID_url = MediaBean_.url.id;
    private static final int __ID_width = MediaBean_.width.id;
    private static final int __ID_fileName = MediaBean_.fileName.id;
    private static final int __ID_isFileNameChangedByUser = MediaBean_.isFileNameChangedByUser.id;
    private static final int __ID_timeGroup = MediaBean_.timeGroup.id;
    private static final int __ID_useId = MediaBean_.useId.id;
    private static final int __ID_path = MediaBean_.path.id;
    private static final int __ID_hasRevised = MediaBean_.hasRevised.id;
    private static final int __ID_vidoTempPath = MediaBean_.vidoTempPath.id;
    private static final int __ID_contentUri = MediaBean_.contentUri.id;
    private static final int __ID_dirIndex = MediaBean_.dirIndex.id;
    private static final int __ID_dirPahtLists = MediaBean_.dirPahtLists.id;
    private static final int __ID_isFirstShow = MediaBean_.isFirstShow.id;
    private static final int __ID_isCollected = MediaBean_.isCollected.id;
    private static final int __ID_downloadState = MediaBean_.downloadState.id;
    private static final int __ID_downloadProgress = MediaBean_.downloadProgress.id;
    private static final int __ID_processState = MediaBean_.processState.id;
    private static final int __ID_durationMs = MediaBean_.durationMs.id;
    private static final int __ID_identifier = MediaBean_.identifier.id;
    private static final int __ID_thumbnaiLocalPath = MediaBean_.thumbnaiLocalPath.id;
    private static final int __ID_deviceCategory = MediaBean_.deviceCategory.id;
    private static final int __ID_uploadedImageUrl = MediaBean_.uploadedImageUrl.id;
    private static final int __ID_summaryImageUrl = MediaBean_.summaryImageUrl.id;
    private static final int __ID_existInTrans = MediaBean_.existInTrans.id;
    private static final int __ID_existInSummary = MediaBean_.existInSummary.id;
    private static final int __ID_existInFileSpace = MediaBean_.existInFileSpace.id;

    public MediaBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes MediaBean_.__INSTANCE so the base cursor knows which entity schema the handle
        // belongs to.
        super(tx, cursor, MediaBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MediaBean entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MediaBean entity) {
        // A property id of 0 tells a collect call to skip that slot, so each null string, Uri or
        // list is left out of the record rather than stored as a value.
        String md5sum = entity.getMd5sum();
        int __id2 = md5sum != null ? __ID_md5sum : 0;
        String mimeType = entity.getMimeType();
        int __id3 = mimeType != null ? __ID_mimeType : 0;
        String thumbnailUrl = entity.getThumbnailUrl();
        int __id4 = thumbnailUrl != null ? __ID_thumbnailUrl : 0;
        String url = entity.getUrl();
        int __id5 = url != null ? __ID_url : 0;
        String name = entity.getFileName();
        int __id9 = name != null ? __ID_fileName : 0;
        String useId = entity.getUseId();
        int __id11 = useId != null ? __ID_useId : 0;
        String path = entity.getPath();
        int __id12 = path != null ? __ID_path : 0;
        String vidoTempPath = entity.getVidoTempPath();
        int __id9997 = vidoTempPath != null ? __ID_vidoTempPath : 0;
        Uri contentUri = entity.getContentUri();
        int __id13 = contentUri != null ? __ID_contentUri : 0;
        List<String> dirPahtLists = entity.getDirPahtLists();
        int __id15 = dirPahtLists != null ? __ID_dirPahtLists : 0;
        String identifier = entity.getIdentifier();
        int __id21 = identifier != null ? __ID_identifier : 0;
        String thumbNaiLocalPath = entity.getThumbnaiLocalPath();
        int __id22 = thumbNaiLocalPath != null ? __ID_thumbnaiLocalPath : 0;


        // The first call carries PUT_FLAG_FIRST to start a new record, and its key argument is 0
        // because only the final call supplies the key; collect400000 takes four string slots.
        Cursor.collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST, __id2, md5sum, __id3, mimeType, __id4, thumbnailUrl, __id5, url);
        Cursor.collect400000(cursor, 0, 0, __id9, name, __id11, useId, __id12, path, __id9997, vidoTempPath);
        // The converters run only when the id is non-zero, so a null Uri or null list never
        // reaches them.
        Cursor.collect400000(cursor, 0, 0,

                // URI类型
                __id13, __id13 != 0 ? uriConverter.convertToDatabaseValue(contentUri) : null,

                // 要存放的是list  所以需要借助转换器
                __id15, __id15 != 0 ? stringListConverter.convertToDatabaseValue(dirPahtLists) : null,

                __id21, __id21 != 0 ? identifier : null,
                __id22, __id22 != 0 ? thumbNaiLocalPath : null
        );

        // The two image URLs are handled here rather than with the other strings, and
        // summaryImageUrl is read straight from the field.
        String uploadImageUrl = entity.getUploadedImageUrl();
        int __id41 = uploadImageUrl != null ? __ID_uploadedImageUrl : 0;
        String summaryImageUrl = entity.summaryImageUrl;
        int __id42 = summaryImageUrl != null ? __ID_summaryImageUrl : 0;


        // collect313311 has slots for three strings, one byte array, three longs, three ints, one
        // float and one double. The two URLs take string slots, and the unused string and
        // byte-array slots get id 0. duration, fileAdded and fileModified fill the long slots, and
        // height, id and orientation fill the int slots.
        Cursor.collect313311(cursor, 0, 0,
                __id41, uploadImageUrl,__id42,summaryImageUrl,
                0, null, 0, null,

                // Int
                __ID_duration, entity.getDuration(),
                __ID_fileAdded, entity.getFileAdded(),
                __ID_fileModified, entity.getFileModified(),
                __ID_height, entity.getHeight(),
                __ID_id, entity.getId(),
                __ID_orientation, entity.getOrientation(),

                0, 0, 0, 0);

        // Same layout with no strings: size, timeGroup and durationMs go in the long slots, and
        // width, dirIndex and downloadState in the int slots.
        Cursor.collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,

                // Int
                __ID_size, entity.getSize(),
                __ID_timeGroup, entity.getTimeGroup(),
                __ID_durationMs, entity.getDurationMs(),
                __ID_width, entity.getWidth(),
                __ID_dirIndex, entity.getDirIndex(),
                __ID_downloadState, entity.getDownloadState(),

                0, 0, 0, 0);
        // downloadProgress, processState and deviceCategory are ints widened into the long slots,
        // the three exist* values use the int slots, and the zero pairs leave float and double
        // empty.
        Cursor.collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,

                // Int
                __ID_downloadProgress, entity.getDownloadProgress(),
                __ID_processState, entity.getProcessState(),
                __ID_deviceCategory, entity.getDeviceCategory(),
                __ID_existInTrans, entity.getExistInTrans(),
                __ID_existInSummary, entity.getExistInSummary(),
                __ID_existInFileSpace, entity.getExistInFileSpace(),

                0, 0, 0, 0);

        // This call ends the put sequence. It passes the entity's objectId as the key and flag 2,
        // with the four booleans stored as 1 or 0 in its long slots. When objectId is 0 the store
        // assigns a new id; otherwise the record with that id is replaced.
        long __assignedId = Cursor.collect004000(cursor, entity.getObjectId(), 2,
                __ID_isFileNameChangedByUser, entity.getIsFileNameChangedByUser() ? 1 : 0,
                __ID_hasRevised, entity.hasRevised ? 1 : 0,
                __ID_isFirstShow, entity.isFirstShow ? 1 : 0,
                __ID_isCollected, entity.isCollected() ? 1 : 0);

        // For example, a new MediaBean with objectId 0 gets its assigned id here, say 5; putting
        // the same instance again passes 5 and updates that record instead of adding one.
        entity.setObjectId(__assignedId);

        return __assignedId;
    }

    @Internal
    static final class Factory implements io.objectbox.internal.CursorFactory<MediaBean> {
        @Override
        public Cursor<MediaBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MediaBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
