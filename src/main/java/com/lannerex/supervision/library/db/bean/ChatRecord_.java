/*
 * Describes the ChatRecord entity to the object store: its name, entity id, Java class, one
 * Property per stored field, and objId as the id property. The store reads all of this through the
 * EntityInfo getters, each of which returns a static constant. ChatRecordCursor reads its property
 * ids from the same constants, so the two classes must change together. ChatRecordIdGetter
 * supplies the key by reading objId.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * ChatRecord EntityInfo。
 */
public final class ChatRecord_ implements EntityInfo<ChatRecord> {
    public static final String __DB_NAME = "ChatRecord";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "ChatRecord";

    public static final Class<ChatRecord> __ENTITY_CLASS = ChatRecord.class;
    public static final CursorFactory<ChatRecord> __CURSOR_FACTORY = new ChatRecordCursor.Factory();
    @Internal
    static final ChatRecordIdGetter __ID_GETTER = new ChatRecordIdGetter();
    /**
     * This must be declared before the Property fields below, because they pass __INSTANCE to
     * their constructors and Java runs static initializers in text order; declared later, they
     * would receive null.
     */
    public static final ChatRecord_ __INSTANCE = new ChatRecord_();

    /**
     * The arguments are the owning entity, the ordinal, the property id, the Java type and the
     * name. For objId, the extra true marks it as the id property and the last argument is its
     * stored name.
     */
    public static final Property<ChatRecord> objId = new Property<>(__INSTANCE, 0, 1, long.class, "objId", true, "objId");
    /**
     * The property ids do not follow the ordinals (userId is ordinal 1 but id 3, and deviceId is
     * ordinal 2 but id 14), so neither can be derived from the other when a field is added.
     */
    public static final Property<ChatRecord> userId = new Property<>(__INSTANCE, 1, 3, String.class, "userId");
    public static final Property<ChatRecord> deviceId = new Property<>(__INSTANCE, 2, 14, long.class, "deviceId");
    public static final Property<ChatRecord> messageType = new Property<>(__INSTANCE, 3, 12, int.class, "messageType");
    public static final Property<ChatRecord> sessionId = new Property<>(__INSTANCE, 4, 7, String.class, "sessionId");
    public static final Property<ChatRecord> dialogId = new Property<>(__INSTANCE, 5, 2, String.class, "dialogId");
    public static final Property<ChatRecord> query = new Property<>(__INSTANCE, 6, 10, String.class, "query");
    public static final Property<ChatRecord> response = new Property<>(__INSTANCE, 7, 9, String.class, "response");
    public static final Property<ChatRecord> timestamp = new Property<>(__INSTANCE, 8, 5, long.class, "timestamp");
    public static final Property<ChatRecord> bottomExplain = new Property<>(__INSTANCE, 9, 16, String.class, "bottomExplain");
    public static final Property<ChatRecord> imageId = new Property<>(__INSTANCE, 10, 17, String.class, "imageId");
    public static final Property<ChatRecord> fileId = new Property<>(__INSTANCE, 11, 28, String.class, "fileId");
    public static final Property<ChatRecord> imageName = new Property<>(__INSTANCE, 12, 29, String.class, "imageName");
    public static final Property<ChatRecord> isPulledFromGlasses = new Property<>(__INSTANCE, 13, 32, boolean.class, "isPulledFromGlasses");
    public static final Property<ChatRecord> isUploadedToCloud = new Property<>(__INSTANCE, 14, 33, boolean.class, "isUploadedToCloud");
    public static final Property<ChatRecord> streamId = new Property<>(__INSTANCE, 15, 24, String.class, "streamId");
    public static final Property<ChatRecord> title = new Property<>(__INSTANCE, 16, 20, String.class, "title");
    public static final Property<ChatRecord> description = new Property<>(__INSTANCE, 17, 21, String.class, "description");
    public static final Property<ChatRecord> iconUrl = new Property<>(__INSTANCE, 18, 22, String.class, "iconUrl");
    public static final Property<ChatRecord> isSoftDelete = new Property<>(__INSTANCE, 19, 25, boolean.class, "isSoftDelete");
    public static final Property<ChatRecord> deletedAt = new Property<>(__INSTANCE, 20, 26, long.class, "deletedAt");
    /**
     * This is declared as a raw List type, and ChatRecordCursor writes it with the string-list
     * collect call.
     */
    public static final Property<ChatRecord> instructionList = new Property<>(__INSTANCE, 21, 27, List.class, "instructionList");
    public static final Property<ChatRecord> chatType = new Property<>(__INSTANCE, 22, 34, String.class, "chatType");
    /**
     * Each property sits at the index equal to its ordinal, from objId at 0 to chatType at 22;
     * that match has to hold when a property is added.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ChatRecord>[] __ALL_PROPERTIES = new Property[]{
            objId, userId, deviceId, messageType, sessionId, dialogId, query, response,
            timestamp, bottomExplain, imageId, fileId, imageName, isPulledFromGlasses,
            isUploadedToCloud, streamId, title, description, iconUrl, isSoftDelete,
            deletedAt, instructionList, chatType
    };
    /**
     * objId is both the id property and the field that ChatRecordIdGetter reads.
     */
    public static final Property<ChatRecord> __ID_PROPERTY = objId;

    @Override
    public Property<ChatRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ChatRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ChatRecord> getEntityClass() {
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
    public IdGetter<ChatRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ChatRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Lets the store and the cursor read the key without knowing the entity's getter names. It
     * returns objId unchanged, so an entity that has not been put yet yields whatever objId holds,
     * such as 0.
     */
    @Internal
    static final class ChatRecordIdGetter implements IdGetter<ChatRecord> {
        @Override
        public long getId(ChatRecord object) {
            return object.getObjId();
        }
    }
}
