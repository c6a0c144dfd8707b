/*
 * Writes RecordTranslateBean objects into the store. put sends the nickName, userId, srcStr and
 * destStr strings in an opening chunk. A closing chunk then carries the object id, fileName, and
 * the three long values timestamp, deviceId and duration, and the id the store returns is set back
 * on the entity through setObjId. Property ids are read once from RecordTranslateBean_, whose
 * cursor factory is the nested class here.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR
 */
public final class RecordTranslateBeanCursor extends Cursor<RecordTranslateBean> {
    private final static RecordTranslateBean_.RecordTranslateBeanIdGetter idGetter = RecordTranslateBean_.__ID_GETTER;

    /**
     * Model ids are cached from RecordTranslateBean_ when the class loads and used to tag each
     * value that put sends.
     */
    private final static int timestampIndex = RecordTranslateBean_.timestamp.id;
    private final static int nickNameIndex = RecordTranslateBean_.nickName.id;
    private final static int userIdIndex = RecordTranslateBean_.userId.id;
    private final static int deviceIdIndex = RecordTranslateBean_.deviceId.id;
    private final static int srcStrIndex = RecordTranslateBean_.srcStr.id;
    private final static int destStrIndex = RecordTranslateBean_.destStr.id;
    private final static int fileNameIndex = RecordTranslateBean_.fileName.id;
    private final static int durationIndex = RecordTranslateBean_.duration.id;


    public RecordTranslateBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordTranslateBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordTranslateBean entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(RecordTranslateBean entity) {
        String nickName = entity.getNickName();
        // Each null string swaps its property id for 0, which makes the collect call skip that
        // slot instead of writing a value.
        int __id2 = nickName != null ? nickNameIndex : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? userIdIndex : 0;
        String srcStr = entity.getSrcStr();
        int __id5 = srcStr != null ? srcStrIndex : 0;
        String destStr = entity.getDestStr();
        int __id6 = destStr != null ? destStrIndex : 0;
        // Flag 1 opens the put with object id 0. This call fills all four string slots of
        // collect400000, which is why fileName has to wait for the next call.
        collect400000(this.cursor, 0, (byte) 1,
                __id2, nickName,
                __id3, userId,
                __id5, srcStr,
                __id6, destStr);

        String fileName = entity.getFileName();
        int __id8 = fileName != null ? fileNameIndex : 0;
        // Flag 2 closes the put and passes getObjId as the id, so a new id is assigned when it is
        // 0. Only the first string slot, holding fileName, and the three long slots, holding
        // timestamp, deviceId and duration, are used; every other slot passes id 0 with a null or
        // zero value.
        long id = collect313311(this.cursor,
                entity.getObjId(),
                (byte) 2,
                __id8,
                fileName,
                0,
                null,
                0,
                null,
                0,
                null,
                timestampIndex,
                entity.getTimestamp(),
                deviceIdIndex,
                entity.getDeviceId(),
                durationIndex,
                entity.getDuration(),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0f,
                0,
                0.0);
        // Storing the returned id on the entity means the next put of this object updates the same
        // row.
        entity.setObjId(id);
        return id;
    }

    @Internal
    static final class RecordTranslateBeanCursorFactory implements CursorFactory<RecordTranslateBean> {
        @Override
        public Cursor<RecordTranslateBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecordTranslateBeanCursor(tx, cursor, boxStore);
        }
    }
}
