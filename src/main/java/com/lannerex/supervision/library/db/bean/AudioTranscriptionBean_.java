/*
 * Describes the AudioTranscriptionBean entity to ObjectBox: its names, entity id, property
 * descriptors, id property, cursor factory and id getter, each returned by an EntityInfo getter
 * that reads a static field. Every Property is built with __INSTANCE, its position, a property id,
 * a Java type and a name, and the cursor takes its column numbers from these property ids. objId
 * is the store key, while id is an ordinary int column.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AudioTranscriptionBean_ implements EntityInfo<AudioTranscriptionBean> {

    // Leave initializers in same order as appearing in the properties below so Java
    // initializes them in the desired order.

    public static final Class<AudioTranscriptionBean> __ENTITY_CLASS = AudioTranscriptionBean.class;
    /**
     * getDbName and getEntityName both return this same string through two constants.
     */
    public static final String __DB_NAME = "AudioTranscriptionBean";
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "AudioTranscriptionBean";
    /**
     * Returned by getCursorFactory and supplies the cursor whose put writes these properties.
     */
    public static final CursorFactory<AudioTranscriptionBean> __CURSOR_FACTORY = new AudioTranscriptionBeanCursor.Factory();
    /**
     * Used by getIdGetter and also read by AudioTranscriptionBeanCursor for its getId.
     */
    @Internal
    static final BeanIdGetter __ID_GETTER = new BeanIdGetter();
    /**
     * Static fields initialize in textual order, so this must come before the properties; declared
     * after them, each Property would receive null as its entity info.
     */
    public static final AudioTranscriptionBean_ __INSTANCE = new AudioTranscriptionBean_();

    /**
     * objId is at position 0 with property id 1; the true flag and the stored name objId mark it
     * as the id property.
     */
    public static final io.objectbox.Property<AudioTranscriptionBean> objId =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class,"objId", true, "objId");

    /**
     * This int id is a plain data column that the cursor writes through a long slot, separate from
     * the store key objId.
     */
    public static final Property<AudioTranscriptionBean> id =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "id");

    /**
     * Position 2 but property id 19: positions follow the declaration list, while the cursor
     * writes by property id, so the two numbers differ here.
     */
    public static final io.objectbox.Property<AudioTranscriptionBean> fileIdInCloud = new io.objectbox.Property<>(__INSTANCE, 2,19, String.class, "fileIdInCloud");
    
    public static final Property<AudioTranscriptionBean> path =
            new io.objectbox.Property<>(__INSTANCE, 3,3, String.class,  "path");

    public static final Property<AudioTranscriptionBean> userId =
            new io.objectbox.Property<>(__INSTANCE, 4,4,String.class,  "userId");

    public static final Property<AudioTranscriptionBean> transcriptionId =
            new io.objectbox.Property<>(__INSTANCE, 5, 5, String.class, "transcriptionId");

    public static final Property<AudioTranscriptionBean> summaryTaskId =
            new io.objectbox.Property<>(__INSTANCE, 6, 6, String.class, "summaryTaskId");

    public static final Property<AudioTranscriptionBean> srcLang =
            new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "srcLang");

    public static final Property<AudioTranscriptionBean> srcStr =
            new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "srcStr");

    public static final Property<AudioTranscriptionBean> summaryStr =
            new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "summaryStr");

    // 专属摘要内容
    public static final Property<AudioTranscriptionBean> focusSpeakerSummaryStr =
            new io.objectbox.Property<>(__INSTANCE, 10, 20, String.class, "focusSpeakerSummaryStr");

    /**
     * The cursor stores this boolean, like the other two, as 1 or 0.
     */
    public static final Property<AudioTranscriptionBean> isFirstShow =
            new io.objectbox.Property<>(__INSTANCE, 11, 10, boolean.class, "isFirstShow");

    public static final Property<AudioTranscriptionBean> isDistinguishSpeakers =
            new io.objectbox.Property<>(__INSTANCE, 12, 11, boolean.class, "isDistinguishSpeakers");

    /**
     * A long column the cursor writes directly into a long slot.
     */
    public static final Property<AudioTranscriptionBean> fileCreateTime =
            new io.objectbox.Property<>(__INSTANCE, 13, 12, long.class, "fileCreateTime");

    public static final Property<AudioTranscriptionBean> speakerName =
            new io.objectbox.Property<>(__INSTANCE, 14, 13, String.class, "speakerName");

    public static final Property<AudioTranscriptionBean> isFocusSpeaker =
            new io.objectbox.Property<>(__INSTANCE, 15, 21, boolean.class, "isFocusSpeaker");

    public static final Property<AudioTranscriptionBean> summaryTitle =
            new io.objectbox.Property<>(__INSTANCE, 16, 14, String.class, "summaryTitle");

    public static final Property<AudioTranscriptionBean> summaryTemplate =
            new io.objectbox.Property<>(__INSTANCE, 17, 15, String.class, "summaryTemplate");

    /**
     * An int column the cursor widens into a long slot when writing.
     */
    public static final Property<AudioTranscriptionBean> summaryErrorCode =
            new io.objectbox.Property<>(__INSTANCE, 18, 16, int.class, "summaryErrorCode");

    public static final Property<AudioTranscriptionBean> transcriptionStatus =
            new io.objectbox.Property<>(__INSTANCE, 19, 17, String.class, "transcriptionStatus");

    public static final Property<AudioTranscriptionBean> summaryStatus =
            new io.objectbox.Property<>(__INSTANCE, 20, 18, String.class, "summaryStatus");

  /**
   * Property id 22 is the highest here; the cursor writes this value alone in its final completing
   * batch.
   */
  public static final Property<AudioTranscriptionBean> summaryHasChanged =
          new Property<>(__INSTANCE, 21, 22, boolean.class, "summaryHasChanged");

    /**
     * Listed in position order, so index i holds the property whose position is i;
     * getAllProperties returns this same array rather than a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AudioTranscriptionBean>[] __ALL_PROPERTIES = new Property[]{
            objId,
            id,
            fileIdInCloud,
            path,
            userId,
            transcriptionId,
            summaryTaskId,
            srcLang,
            srcStr,
            summaryStr,
            focusSpeakerSummaryStr,
            isFirstShow,
            isDistinguishSpeakers,
            fileCreateTime,
            speakerName,
            isFocusSpeaker,
            summaryTitle,
            summaryTemplate,
            summaryErrorCode,
            transcriptionStatus,
            summaryStatus,
            summaryHasChanged
    };

    /**
     * Makes objId, not the int id field, the property returned by getIdProperty.
     */
    public static final Property<AudioTranscriptionBean> __ID_PROPERTY = objId;

    @SuppressWarnings("unchecked")
    @Override
    public Property<AudioTranscriptionBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AudioTranscriptionBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AudioTranscriptionBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AudioTranscriptionBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<AudioTranscriptionBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns objId, so the store key is what identifies an object, both here and in the cursor's
     * getId.
     */
    @Internal
    static final class BeanIdGetter implements IdGetter<AudioTranscriptionBean> {
        @Override
        public long getId(AudioTranscriptionBean object) {
            return object.getObjId();
        }
    }
}
