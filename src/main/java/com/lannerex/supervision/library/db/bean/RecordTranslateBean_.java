/*
 * Describes RecordTranslateBean to the ObjectBox store: a Property constant for each stored field,
 * objId as the id, an id getter that reads getObjId, and a factory that creates
 * RecordTranslateBeanCursor. The store and queries reach all of these through __INSTANCE and the
 * EntityInfo methods. RecordTranslateBeanCursor tags every value it writes with the .id of these
 * properties, so the model ids here must match both that cursor and the store's model.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ENTITY INFO
 */
public final class RecordTranslateBean_ implements EntityInfo<RecordTranslateBean> {

    public static final Class<RecordTranslateBean> __ENTITY_CLASS = RecordTranslateBean.class;
    /**
     * getEntityId returns this entity id, and the database name and entity name are both
     * "RecordTranslateBean".
     */
    public static final int __ENTITY_ID = 14;
    public static final String __DB_NAME = "RecordTranslateBean";
    public static final String __ENTITY_NAME = "RecordTranslateBean";
    /**
     * Links this entity info to RecordTranslateBeanCursor; the store calls this factory to get a
     * cursor for each transaction.
     */
    public static final CursorFactory<RecordTranslateBean> __CURSOR_FACTORY = new RecordTranslateBeanCursor.RecordTranslateBeanCursorFactory();
    @Internal
    static final RecordTranslateBeanIdGetter __ID_GETTER = new RecordTranslateBeanIdGetter();

    /**
     * Returns getObjId, which is the value RecordTranslateBeanCursor.put writes back through
     * setObjId after the store assigns it.
     */
    @Internal
    static final class RecordTranslateBeanIdGetter implements IdGetter<RecordTranslateBean> {
        @Override
        public long getId(RecordTranslateBean object) {
            return object.getObjId();
        }
    }

    public final static RecordTranslateBean_ __INSTANCE = new RecordTranslateBean_();

    /**
     * objId has ordinal 0 and model id 1, and it is the only property given the true id flag;
     * __ID_PROPERTY points at it.
     */
    public final static Property<RecordTranslateBean> objId = new Property<RecordTranslateBean>(__INSTANCE, 0, 1, long.class, "objId", true, "objId");
    /**
     * timestamp shows that ordinals and model ids differ: it has ordinal 1 but model id 10, the
     * highest here, while fileName has ordinal 8 and model id 9.
     */
    public final static Property<RecordTranslateBean> timestamp = new Property<RecordTranslateBean>(__INSTANCE, 1, 10, long.class, "timestamp");
    public final static Property<RecordTranslateBean> nickName = new Property<RecordTranslateBean>(__INSTANCE, 2, 3, String.class, "nickName");
    public final static Property<RecordTranslateBean> userId = new Property<RecordTranslateBean>(__INSTANCE, 3, 4, String.class, "userId");
    /**
     * deviceId and duration are long, like timestamp, which is why the cursor puts all three into
     * the long slots of its closing call.
     */
    public final static Property<RecordTranslateBean> deviceId = new Property<RecordTranslateBean>(__INSTANCE, 4, 5, long.class, "deviceId");
    public final static Property<RecordTranslateBean> srcStr = new Property<RecordTranslateBean>(__INSTANCE, 5, 6, String.class, "srcStr");
    public final static Property<RecordTranslateBean> destStr = new Property<RecordTranslateBean>(__INSTANCE, 6, 7, String.class, "destStr");
    public final static Property<RecordTranslateBean> duration = new Property<RecordTranslateBean>(__INSTANCE, 7, 8, long.class, "duration");
    /**
     * fileName is the only string property the cursor sends in its closing call, because the
     * opening call's four string slots are already full.
     */
    public final static Property<RecordTranslateBean> fileName = new Property<RecordTranslateBean>(__INSTANCE, 8, 9, String.class, "fileName");

    /**
     * Lists the properties in ordinal order 0 to 8; getAllProperties returns this shared array
     * directly.
     */
    @SuppressWarnings("unchecked")
    public final static Property<RecordTranslateBean>[] __ALL_PROPERTIES = new Property[]{
            objId,
            timestamp,
            nickName,
            userId,
            deviceId,
            srcStr,
            destStr,
            duration,
            fileName
    };

    /**
     * getIdProperty returns this property, which must be the one flagged true as the id.
     */
    public final static Property<RecordTranslateBean> __ID_PROPERTY = objId;

    @Override
    public Property<RecordTranslateBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecordTranslateBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<RecordTranslateBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<RecordTranslateBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<RecordTranslateBean> getEntityClass() {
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
