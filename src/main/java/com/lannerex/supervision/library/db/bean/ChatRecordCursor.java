/*
 * Writes a ChatRecord into the object store through a native cursor handle. put reads each field
 * from the entity and pairs it with a property id taken from ChatRecord_. It sends the values to
 * the native side over several collect calls, and the last call carries the object's key and
 * returns the stored id, which is written back into the entity. Factory is what ChatRecord_ hands
 * to the store so it can build this cursor for a transaction.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * ChatRecord Cursor。
 */
public final class ChatRecordCursor extends Cursor<ChatRecord> {
    /**
     * This is the shared id reader from ChatRecord_, so getId and the store both treat objId as
     * the key.
     */
    private static final ChatRecord_.ChatRecordIdGetter idGetter = ChatRecord_.__ID_GETTER;
    /**
     * These property ids are read once from ChatRecord_, and each one tags a value in put; a wrong
     * id here would store a value under another property.
     */
    private final static int userIdPropId = ChatRecord_.userId.id, deviceIdPropId = ChatRecord_.deviceId.id,
            messageTypePropId = ChatRecord_.messageType.id, sessionIdPropId = ChatRecord_.sessionId.id, dialogIdPropId = ChatRecord_.dialogId.id,
            queryPropId = ChatRecord_.query.id, responsePropId = ChatRecord_.response.id, timestampPropId = ChatRecord_.timestamp.id,
            bottomExplainPropId = ChatRecord_.bottomExplain.id, imageIdPropId = ChatRecord_.imageId.id,
            fileIdPropId = ChatRecord_.fileId.id, imageNamePropId = ChatRecord_.imageName.id, isPulledFromGlassesPropId = ChatRecord_.isPulledFromGlasses.id,
            isUploadedToCloudPropId = ChatRecord_.isUploadedToCloud.id, streamIdPropId = ChatRecord_.streamId.id,
            titlePropId = ChatRecord_.title.id, descriptionPropId = ChatRecord_.description.id, iconUrlPropId = ChatRecord_.iconUrl.id,
            isSoftDeletePropId = ChatRecord_.isSoftDelete.id, deletedAtPropId = ChatRecord_.deletedAt.id,
            instructionListPropId = ChatRecord_.instructionList.id, chatTypePropId = ChatRecord_.chatType.id;

    public ChatRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passing ChatRecord_.__INSTANCE ties this cursor to the entity metadata that the base
        // class uses.
        super(tx, cursor, ChatRecord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChatRecord entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(ChatRecord entity) {
        // 属性分多次写入，首次调用带起始标志，最后一次带完成标志并返回分配的 id
        List<String> instructionListValue = entity.getInstructionList();
        // A property id of 0 makes the native call skip the slot, so a null list is left out
        // rather than written; the same rule covers each null string below.
        int __value0 = instructionListValue != null ? instructionListPropId : 0;
        Cursor.collectStringList(cursor, 0, 1, __value0, instructionListValue);

        String userIdNonNull = entity.getUserId();
        int __str0 = userIdNonNull != null ? userIdPropId : 0;
        String sessionIdNonNull = entity.getSessionId();
        int __str1 = sessionIdNonNull != null ? sessionIdPropId : 0;
        String dialogIdNonNull = entity.getDialogId();
        int __str2 = dialogIdNonNull != null ? dialogIdPropId : 0;
        String queryNonNull = entity.getQuery();
        int __str3 = queryNonNull != null ? queryPropId : 0;
        // Each call has four string slots, and with key 0 and flags 0 it only adds values to the
        // pending object, so it must sit between the first call and the completing call.
        Cursor.collect400000(cursor, 0, 0, __str0, userIdNonNull, __str1, sessionIdNonNull, __str2, dialogIdNonNull, __str3, queryNonNull);

        String responseNonNull = entity.getResponse();
        int __str4 = responseNonNull != null ? responsePropId : 0;
        String bottomExplainNonNull = entity.getBottomExplain();
        int __str5 = bottomExplainNonNull != null ? bottomExplainPropId : 0;
        String imageIdNonNull = entity.getImageId();
        int __str6 = imageIdNonNull != null ? imageIdPropId : 0;
        String fileIdNonNull = entity.getFileId();
        int __str7 = fileIdNonNull != null ? fileIdPropId : 0;
        Cursor.collect400000(cursor, 0, 0, __str4, responseNonNull, __str5, bottomExplainNonNull, __str6, imageIdNonNull, __str7, fileIdNonNull);

        String imageNameNonNull = entity.getImageName();
        int __str8 = imageNameNonNull != null ? imageNamePropId : 0;
        String streamIdNonNull = entity.getStreamId();
        int __str9 = streamIdNonNull != null ? streamIdPropId : 0;
        String titleNonNull = entity.getTitle();
        int __str10 = titleNonNull != null ? titlePropId : 0;
        String descriptionNonNull = entity.getDescription();
        int __str11 = descriptionNonNull != null ? descriptionPropId : 0;
        Cursor.collect400000(cursor, 0, 0, __str8, imageNameNonNull, __str9, streamIdNonNull, __str10, titleNonNull, __str11, descriptionNonNull);

        String iconUrlNonNull = entity.getIconUrl();
        int __str12 = iconUrlNonNull != null ? iconUrlPropId : 0;
        String chatTypeNonNull = entity.getChatType();
        int __str13 = chatTypeNonNull != null ? chatTypePropId : 0;

        // The fixed slots are three strings, one byte array, three longs, three ints, one float
        // and one double. iconUrl and chatType fill two string slots, and the third string slot
        // and the byte array slot are unused. The booleans go into int slots, so
        // isPulledFromGlasses true is sent as 1.
        collect313311(cursor, 0, 0,
                __str12, iconUrlNonNull,
                __str13, chatTypeNonNull,
                0, null,
                0, null,
                deviceIdPropId, entity.getDeviceId(),
                timestampPropId, entity.getTimestamp(),
                deletedAtPropId, entity.getDeletedAt(),
                messageTypePropId, entity.getMessageType(),
                isPulledFromGlassesPropId, entity.isPulledFromGlasses() ? 1 : 0,
                isUploadedToCloudPropId, entity.isUploadedToCloud() ? 1 : 0,
                0, 0,
                0, 0
        );

        // This call has four long slots, with isSoftDelete sent as 1 or 0, and flag 2 completes
        // the put. The key is the entity's current objId, so 0 asks the store for a new id while a
        // non-zero id replaces that stored object.
        long id = collect004000(cursor, entity.getObjId(), 2,
                isSoftDeletePropId, entity.isSoftDelete() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0
        );
        // Writing the id back means a later put of the same entity updates that object instead of
        // adding another.
        entity.setObjId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatRecord> {
        @Override
        public Cursor<ChatRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatRecordCursor(tx, cursor, boxStore);
        }
    }
}
