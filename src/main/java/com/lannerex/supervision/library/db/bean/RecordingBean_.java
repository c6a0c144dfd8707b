/*
 * Describes the RecordingBean entity to ObjectBox: its names, its entity id, its ten persistent
 * properties in order, which property is the key, and the objects that read that key and create
 * cursors. Each EntityInfo getter below returns one of the static fields unchanged. The Property
 * constants can also be used as field handles when building queries. Static fields initialise from
 * top to bottom, so the order of the declarations matters.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.IdGetter;

public final class RecordingBean_ implements EntityInfo<RecordingBean> {

    public static final String __ENTITY_NAME = "RecordingBean";

    public static final String __DB_NAME = "RecordingBean";

    public static final int __ENTITY_ID = 8;

    public static final Class<RecordingBean> __ENTITY_CLASS = RecordingBean.class;

    public static final io.objectbox.internal.CursorFactory<RecordingBean> __CURSOR_FACTORY = new RecordingBeanCursor.RecordingBeanCursorFactory();

    @Internal
    static final RecordingBeanIdGetter __ID_GETTER = new RecordingBeanIdGetter();

    /**
     * This field must stay above the Property fields because each Property passes it to its
     * constructor. A Property declared earlier would receive null.
     */
    public final static RecordingBean_ __INSTANCE = new RecordingBean_();

    /**
     * The arguments are the owning info, the ordinal (the position in __ALL_PROPERTIES), the
     * property id, the Java type and the name. The extra true marks objectId as the id property.
     * In this class the ordinals run from 0 to 9 and the ids from 1 to 10.
     */
    public final static Property<RecordingBean> objectId = new Property<>(__INSTANCE, 0, 1, long.class, "objectId", true, "objectId");

    public final static Property<RecordingBean> useId = new Property<>(__INSTANCE, 1, 2, String.class, "useId");

    public final static Property<RecordingBean> model = new Property<>(__INSTANCE, 2, 3, String.class, "model");

    public final static Property<RecordingBean> isRedPoint = new Property<>(__INSTANCE, 3, 4, boolean.class, "isRedPoint");

    public final static Property<RecordingBean> fileNickName = new Property<>(__INSTANCE, 4, 5, String.class, "fileNickName");

    public final static Property<RecordingBean> fileName = new Property<>(__INSTANCE, 5, 6, String.class, "fileName");

    public final static Property<RecordingBean> fileDnPath = new Property<>(__INSTANCE, 6, 7, String.class, "fileDnPath");

    public final static Property<RecordingBean> fileUpPath = new Property<>(__INSTANCE, 7, 8, String.class, "fileUpPath");

    public final static Property<RecordingBean> fileDuration = new Property<>(__INSTANCE, 8, 9, long.class, "fileDuration");

    public final static Property<RecordingBean> recordType = new Property<>(__INSTANCE, 9, 10, int.class, "recordType");

    /**
     * Each entry sits at the index equal to its ordinal. For example, isRedPoint has ordinal 3 and
     * is at index 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<RecordingBean>[] __ALL_PROPERTIES = new Property[]{
            objectId,
            useId,
            model,
            isRedPoint,
            fileNickName,
            fileName,
            fileDnPath,
            fileUpPath,
            fileDuration,
            recordType
    };

    /**
     * Must be declared after objectId; an earlier declaration would capture null.
     */
    public final static Property<RecordingBean> __ID_PROPERTY = objectId;

    @Override
    public Class<RecordingBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<RecordingBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecordingBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RecordingBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<RecordingBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class RecordingBeanIdGetter implements IdGetter<RecordingBean> {
        /**
         * Reads the key straight from the entity, so a null argument throws NullPointerException.
         */
        @Override
        public long getId(RecordingBean object) {
            return object.getObjectId();
        }
    }

}
