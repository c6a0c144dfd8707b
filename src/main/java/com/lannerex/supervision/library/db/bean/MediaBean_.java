/*
 * Describes the MediaBean entity to the ObjectBox store: one static Property per persisted field,
 * plus the id property, the cursor factory and the id getter, all reached through the single
 * __INSTANCE that the EntityInfo methods return. Queries and sorting use the static Property
 * constants, while the store reads __ALL_PROPERTIES and the cursor factory to read and write rows.
 * Each Property carries its ordinal, its model id, its Java type and its name. Cursors look values
 * up by model id, so those numbers have to stay in step with the store's model.
 */
package com.lannerex.supervision.library.db.bean;

import android.net.Uri;

import com.lannerex.supervision.library.db.convertors.StringListConverter;
import com.lannerex.supervision.library.db.convertors.UriConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "MediaBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MediaBean_ implements EntityInfo<MediaBean> {

    /**
     * getEntityId returns this entity id, which identifies MediaBean within the store's model; the
     * database name and entity name below are the same string here.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __DB_NAME = "MediaBean";
    public static final String __ENTITY_NAME = "MediaBean";
    public static final Class<MediaBean> __ENTITY_CLASS = MediaBean.class;
    /**
     * The store calls this factory to build a MediaBean cursor for a transaction; one instance is
     * created when the class loads and shared from then on.
     */
    public static final CursorFactory<MediaBean> __CURSOR_FACTORY = new MediaBeanCursor.Factory();
    /**
     * Holds no state, so getIdGetter can hand out one shared instance for every call.
     */
    @Internal
    static final MediaBeanIdGetter __ID_GETTER = new MediaBeanIdGetter();

    /**
     * Reads the objectId field directly rather than through a getter, so that field must stay
     * accessible from this package; it holds the same value the objectId property below describes.
     */
    @Internal
    static final class MediaBeanIdGetter implements IdGetter<MediaBean> {
        @Override
        public long getId(MediaBean object) {
            return object.objectId;
        }
    }

    // Constants defining properties for querying and sorting.

    public final static MediaBean_ __INSTANCE = new MediaBean_();

    /**
     * In each constant the second argument is the ordinal, which runs 0 to 36 in the same order as
     * __ALL_PROPERTIES, and the third is the model id that cursors read back as .id; the two
     * differ, for example duration has ordinal 0 but model id 6.
     */
    public final static Property<MediaBean> duration = new Property<MediaBean>(__INSTANCE, 0, 6, long.class, "duration");

    public final static Property<MediaBean> fileAdded = new Property<MediaBean>(__INSTANCE, 1, 22, long.class, "fileAdded");

    public final static Property<MediaBean> fileModified = new Property<MediaBean>(__INSTANCE, 2, 12, long.class, "fileModified");

    public final static Property<MediaBean> height = new Property<MediaBean>(__INSTANCE, 3, 13, int.class, "height");

    public final static Property<MediaBean> id = new Property<MediaBean>(__INSTANCE, 4, 14, int.class, "id");

    public final static Property<MediaBean> md5sum = new Property<MediaBean>(__INSTANCE, 5, 15, String.class, "md5sum");

    public final static Property<MediaBean> mimeType = new Property<MediaBean>(__INSTANCE, 6, 16, String.class, "mimeType");

    public final static Property<MediaBean> orientation = new Property<MediaBean>(__INSTANCE, 7, 17, int.class, "orientation");

    public final static Property<MediaBean> size = new Property<MediaBean>(__INSTANCE, 8, 18, long.class, "size");

    public final static Property<MediaBean> thumbnailUrl = new Property<MediaBean>(__INSTANCE, 9, 19, String.class, "thumbnailUrl");

    public final static Property<MediaBean> url = new Property<MediaBean>(__INSTANCE, 10, 20, String.class, "url");

    public final static Property<MediaBean> width = new Property<MediaBean>(__INSTANCE, 11, 21, int.class, "width");
    /**
     * Ordinal 12 with model id 3, one of several places where the model ids jump around while the
     * ordinals keep counting up by one.
     */
    public final static Property<MediaBean> fileName = new Property<MediaBean>(__INSTANCE, 12, 3, String.class, "fileName");
    public final static Property<MediaBean> isFileNameChangedByUser = new Property<MediaBean>(__INSTANCE, 13, 34, boolean.class, "isFileNameChangedByUser");
    public final static Property<MediaBean> timeGroup = new Property<MediaBean>(__INSTANCE, 14, 4, long.class, "timeGroup");
    public final static Property<MediaBean> useId = new Property<MediaBean>(__INSTANCE, 15, 11, String.class, "useId");
    public final static Property<MediaBean> path = new Property<MediaBean>(__INSTANCE, 16, 25, String.class, "path");
    public final static Property<MediaBean> hasRevised = new Property<MediaBean>(__INSTANCE, 17, 33, boolean.class, "hasRevised");
    public final static Property<MediaBean> vidoTempPath = new Property<MediaBean>(__INSTANCE, 18, 30, String.class, "vidoTempPath");
    /**
     * contentUri is stored as a String but appears on the entity as a Uri, and UriConverter
     * translates between the two; the false argument marks it as not the id, and the name and
     * database name are both "contentUri".
     */
    public final static Property<MediaBean> contentUri = new Property<MediaBean>(__INSTANCE, 19, 1, String.class, "contentUri", false, "contentUri", UriConverter.class, Uri.class);
    public final static Property<MediaBean> dirIndex = new Property<MediaBean>(__INSTANCE, 20, 2, int.class, "dirIndex");
    /**
     * dirPahtLists is likewise stored as a String and shown on the entity as a List through
     * StringListConverter, so the store holds one converted String value and not separate list
     * elements.
     */
    public final static Property<MediaBean> dirPahtLists = new Property<MediaBean>(__INSTANCE, 21, 7, String.class, "dirPahtLists", false, "dirPahtLists", StringListConverter.class, List.class);
    public final static Property<MediaBean> isFirstShow = new Property<MediaBean>(__INSTANCE, 22, 32, boolean.class, "isFirstShow");
    public final static Property<MediaBean> isCollected = new Property<MediaBean>(__INSTANCE, 23, 9, boolean.class, "isCollected");
    public final static Property<MediaBean> downloadState = new Property<MediaBean>(__INSTANCE, 24, 23, int.class, "downloadState");
    public final static Property<MediaBean> downloadProgress = new Property<MediaBean>(__INSTANCE, 25, 24, int.class, "downloadProgress");
    public final static Property<MediaBean> processState = new Property<MediaBean>(__INSTANCE, 26, 31, int.class, "processState");
    /**
     * objectId is the only property passed true for the id flag, and __ID_PROPERTY points at it;
     * because its ordinal is 27, in the middle of the array, code must not assume the id is the
     * first property.
     */
    public final static Property<MediaBean> objectId = new Property<MediaBean>(__INSTANCE, 27, 10, long.class, "objectId", true, "objectId");
    public final static Property<MediaBean> durationMs = new Property<MediaBean>(__INSTANCE, 28, 26, long.class, "durationMs");
    public final static Property<MediaBean> identifier = new Property<MediaBean>(__INSTANCE, 29, 27, String.class, "identifier");

    public final static Property<MediaBean> thumbnaiLocalPath = new Property<MediaBean>(__INSTANCE, 30, 28, String.class, "thumbnaiLocalPath");

    public final static Property<MediaBean> deviceCategory = new Property<MediaBean>(__INSTANCE, 31, 29, int.class, "deviceCategory");

    /**
     * The last five constants have ordinals 32 to 36 and model ids 35 to 39, the highest model ids
     * in this entity.
     */
    public final static Property<MediaBean> uploadedImageUrl = new Property<MediaBean>(__INSTANCE, 32, 35, String.class, "uploadedImageUrl");
    public final static Property<MediaBean> summaryImageUrl = new Property<MediaBean>(__INSTANCE, 33, 36, String.class, "summaryImageUrl");
    public final static Property<MediaBean> existInTrans = new Property<MediaBean>(__INSTANCE, 34, 37, int.class, "existInTrans");
    public final static Property<MediaBean> existInSummary = new Property<MediaBean>(__INSTANCE, 35, 38, int.class, "existInSummary");
    public final static Property<MediaBean> existInFileSpace = new Property<MediaBean>(__INSTANCE, 36, 39, int.class, "existInFileSpace");


    /**
     * Lists each property at the index equal to its ordinal, so a new property must get the next
     * ordinal and go at the end of this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MediaBean>[] __ALL_PROPERTIES = new Property[]{
            duration,
            fileAdded,
            fileModified,
            height,
            id,
            md5sum,
            mimeType,
            orientation,
            size,
            thumbnailUrl,
            url,
            width,
            fileName,
            isFileNameChangedByUser,
            timeGroup,
            useId,
            path,
            hasRevised,
            vidoTempPath,
            contentUri,
            dirIndex,
            dirPahtLists,
            isFirstShow,
            isCollected,
            downloadState,
            downloadProgress,
            processState,
            objectId,
            durationMs,
            identifier,
            thumbnaiLocalPath,
            deviceCategory,
            uploadedImageUrl,
            summaryImageUrl,
            existInTrans,
            existInSummary,
            existInFileSpace
    };

    /**
     * Returned by getIdProperty; it must be the same property that is flagged true as the id.
     */
    public final static Property<MediaBean> __ID_PROPERTY = objectId;

    /**
     * Returns the shared static array itself, not a copy, so writing into the result would change
     * what every later caller sees.
     */
    @Override
    public Property<MediaBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MediaBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MediaBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MediaBean> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * getDbName and getEntityName both return "MediaBean" for this entity, so the stored name and
     * the Java entity name are the same here.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MediaBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
