/*
 * Describes the SS2RecordTranscriptionBean entity to ObjectBox: its names, entity id 15, its
 * fourteen persistent properties, which property is the key, and the objects that read the key and
 * create cursors. Each EntityInfo getter returns one of the static fields.
 * SS2RecordTranscriptionBeanCursor copies the property ids from the Property constants here when
 * it writes records. As a result, the ids in this class decide which column each field is stored
 * under.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.IdGetter;

public final class SS2RecordTranscriptionBean_ implements EntityInfo<SS2RecordTranscriptionBean> {

    public static final String __ENTITY_NAME = "SS2RecordTranscriptionBean";

    public static final String __DB_NAME = "SS2RecordTranscriptionBean";

    public static final int __ENTITY_ID = 15;

    public static final Class<SS2RecordTranscriptionBean> __ENTITY_CLASS = SS2RecordTranscriptionBean.class;

    public static final io.objectbox.internal.CursorFactory<SS2RecordTranscriptionBean> __CURSOR_FACTORY = new SS2RecordTranscriptionBeanCursor.SS2RecordTranscriptionBeanCursorFactory();

    @Internal
    static final SS2RecordTranscriptionBeanIdGetter __ID_GETTER = new SS2RecordTranscriptionBeanIdGetter();

    /**
     * Created before the Property fields because each of them passes it to its constructor. Static
     * fields initialise in textual order, so moving this line below them would hand them null.
     */
    public final static SS2RecordTranscriptionBean_ __INSTANCE = new SS2RecordTranscriptionBean_();

    /**
     * objId is ordinal 0 with id 1. The true flag marks it as the id property, and __ID_PROPERTY
     * points at it.
     */
    public final static Property<SS2RecordTranscriptionBean> objId = new Property<>(__INSTANCE, 0, 1, long.class, "objId", true, "objId");

    /**
     * Ordinals count from 0 to 13 in declaration order, but the ids do not follow that order. For
     * example, path is ordinal 1 with id 3, and transcriptionLang is ordinal 4 with id 17. The
     * cursor uses the id, so changing an id here changes where put writes that field.
     */
    public final static Property<SS2RecordTranscriptionBean> path = new Property<>(__INSTANCE, 1, 3, String.class, "path");

    public final static Property<SS2RecordTranscriptionBean> transcriptionId = new Property<>(__INSTANCE, 2, 5, String.class, "transcriptionId");

    public final static Property<SS2RecordTranscriptionBean> summaryTaskId = new Property<>(__INSTANCE, 3, 6, String.class, "summaryTaskId");

    public final static Property<SS2RecordTranscriptionBean> transcriptionLang = new Property<>(__INSTANCE, 4, 17, String.class, "transcriptionLang");

    public final static Property<SS2RecordTranscriptionBean> transcriptionContent = new Property<>(__INSTANCE, 5, 18, String.class, "transcriptionContent");

    public final static Property<SS2RecordTranscriptionBean> summaryContent = new Property<>(__INSTANCE, 6, 19, String.class, "summaryContent");

    /**
     * The cursor's put stores this boolean, and isDistinguishSpeakers, as 1 or 0.
     */
    public final static Property<SS2RecordTranscriptionBean> isFirstShow = new Property<>(__INSTANCE, 7, 10, boolean.class, "isFirstShow");

    public final static Property<SS2RecordTranscriptionBean> isDistinguishSpeakers = new Property<>(__INSTANCE, 8, 11, boolean.class, "isDistinguishSpeakers");

    public final static Property<SS2RecordTranscriptionBean> fileCreateTime = new Property<>(__INSTANCE, 9, 12, long.class, "fileCreateTime");

    public final static Property<SS2RecordTranscriptionBean> speakerName = new Property<>(__INSTANCE, 10, 13, String.class, "speakerName");

    public final static Property<SS2RecordTranscriptionBean> summaryTitle = new Property<>(__INSTANCE, 11, 14, String.class, "summaryTitle");

    public final static Property<SS2RecordTranscriptionBean> summaryTemplate = new Property<>(__INSTANCE, 12, 15, String.class, "summaryTemplate");

    public final static Property<SS2RecordTranscriptionBean> summaryErrorCode = new Property<>(__INSTANCE, 13, 16, int.class, "summaryErrorCode");

    /**
     * Each entry sits at the index equal to its ordinal, so summaryErrorCode, with ordinal 13,
     * comes last.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SS2RecordTranscriptionBean>[] __ALL_PROPERTIES = new Property[]{
            objId,
            path,
            transcriptionId,
            summaryTaskId,
            transcriptionLang,
            transcriptionContent,
            summaryContent,
            isFirstShow,
            isDistinguishSpeakers,
            fileCreateTime,
            speakerName,
            summaryTitle,
            summaryTemplate,
            summaryErrorCode
    };

    public final static Property<SS2RecordTranscriptionBean> __ID_PROPERTY = objId;

    @Override
    public Class<SS2RecordTranscriptionBean> getEntityClass() {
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
    public Property<SS2RecordTranscriptionBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SS2RecordTranscriptionBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SS2RecordTranscriptionBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<SS2RecordTranscriptionBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class SS2RecordTranscriptionBeanIdGetter implements IdGetter<SS2RecordTranscriptionBean> {
        /**
         * Reads the key directly, so passing null throws NullPointerException. The cursor's getId
         * goes through this method.
         */
        @Override
        public long getId(SS2RecordTranscriptionBean object) {
            return object.getObjId();
        }
    }

}
