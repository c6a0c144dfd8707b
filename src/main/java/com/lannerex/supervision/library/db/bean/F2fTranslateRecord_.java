/*
 * Describes the F2fTranslateRecord entity to the object store: eleven properties with objId as the
 * id, plus the entity name, entity id, class, cursor factory and id getter. The store reads all of
 * these through the EntityInfo getters, which return static constants. F2fTranslateRecordCursor
 * takes its property ids from the same fields, so changing a property id here changes what put
 * writes.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * f2f 翻译记录 EntityInfo。
 */
public final class F2fTranslateRecord_ implements EntityInfo<F2fTranslateRecord> {
    public static final String __DB_NAME = "F2fTranslateRecord";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "F2fTranslateRecord";

    public static final Class<F2fTranslateRecord> __ENTITY_CLASS = F2fTranslateRecord.class;
    public static final CursorFactory<F2fTranslateRecord> __CURSOR_FACTORY = new F2fTranslateRecordCursor.Factory();
    @Internal
    static final F2fTranslateRecordIdGetter __ID_GETTER = new F2fTranslateRecordIdGetter();
    /**
     * This is declared ahead of the properties because their constructors receive it and statics
     * initialize in text order; declared later, it would be null when they are built.
     */
    public static final F2fTranslateRecord_ __INSTANCE = new F2fTranslateRecord_();

    /**
     * Here the ordinals run from 0 to 10 and the property ids from 1 to 11, each id one above its
     * ordinal. For objId, true and the last name mark it as the id property.
     */
    public static final Property<F2fTranslateRecord> objId = new Property<>(__INSTANCE, 0, 1, long.class, "objId", true, "objId");
    /**
     * This is a String field named id, separate from the long key objId, as __ID_PROPERTY shows.
     */
    public static final Property<F2fTranslateRecord> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<F2fTranslateRecord> userId = new Property<>(__INSTANCE, 2, 3, String.class, "userId");
    public static final Property<F2fTranslateRecord> deviceId = new Property<>(__INSTANCE, 3, 4, long.class, "deviceId");
    public static final Property<F2fTranslateRecord> srcLang = new Property<>(__INSTANCE, 4, 5, String.class, "srcLang");
    public static final Property<F2fTranslateRecord> srcStr = new Property<>(__INSTANCE, 5, 6, String.class, "srcStr");
    public static final Property<F2fTranslateRecord> destLang = new Property<>(__INSTANCE, 6, 7, String.class, "destLang");
    public static final Property<F2fTranslateRecord> destStr = new Property<>(__INSTANCE, 7, 8, String.class, "destStr");
    public static final Property<F2fTranslateRecord> timestamp = new Property<>(__INSTANCE, 8, 9, long.class, "timestamp");
    public static final Property<F2fTranslateRecord> isGlassRole = new Property<>(__INSTANCE, 9, 10, boolean.class, "isGlassRole");
    public static final Property<F2fTranslateRecord> groupId = new Property<>(__INSTANCE, 10, 11, long.class, "groupId");
    /**
     * Each property's index in this array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<F2fTranslateRecord>[] __ALL_PROPERTIES = new Property[]{
            objId, id, userId, deviceId, srcLang, srcStr, destLang, destStr,
            timestamp, isGlassRole, groupId
    };
    public static final Property<F2fTranslateRecord> __ID_PROPERTY = objId;

    @Override
    public Property<F2fTranslateRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<F2fTranslateRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<F2fTranslateRecord> getEntityClass() {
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

    @Override
    public IdGetter<F2fTranslateRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<F2fTranslateRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Returns objId, the field that the cursor's put overwrites with the stored id.
     */
    @Internal
    static final class F2fTranslateRecordIdGetter implements IdGetter<F2fTranslateRecord> {
        @Override
        public long getId(F2fTranslateRecord object) {
            return object.getObjId();
        }
    }
}
