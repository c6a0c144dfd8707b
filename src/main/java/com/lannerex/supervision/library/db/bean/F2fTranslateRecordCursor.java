/*
 * Writes an F2fTranslateRecord into the object store in two native collect calls. The first call
 * opens the pending object with four strings, and the second adds the remaining values and
 * completes it, returning the stored id, which put writes back into objId. The String field named
 * id is an ordinary property; the key is objId. Factory lets F2fTranslateRecord_ hand out this
 * cursor.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * f2f 翻译记录 Cursor。
 */
public final class F2fTranslateRecordCursor extends Cursor<F2fTranslateRecord> {
    private static final F2fTranslateRecord_.F2fTranslateRecordIdGetter idGetter = F2fTranslateRecord_.__ID_GETTER;

    /**
     * These property ids are read once from F2fTranslateRecord_, and each one tags one value in
     * put.
     */
    private final static int idPropId = F2fTranslateRecord_.id.id;
    private final static int userIdPropId = F2fTranslateRecord_.userId.id;
    private final static int deviceIdPropId = F2fTranslateRecord_.deviceId.id;
    private final static int srcLangPropId = F2fTranslateRecord_.srcLang.id;
    private final static int srcStrPropId = F2fTranslateRecord_.srcStr.id;
    private final static int destLangPropId = F2fTranslateRecord_.destLang.id;
    private final static int destStrPropId = F2fTranslateRecord_.destStr.id;
    private final static int timestampPropId = F2fTranslateRecord_.timestamp.id;
    private final static int isGlassRolePropId = F2fTranslateRecord_.isGlassRole.id;
    private final static int groupIdPropId = F2fTranslateRecord_.groupId.id;

    public F2fTranslateRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, F2fTranslateRecord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(F2fTranslateRecord entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(F2fTranslateRecord entity) {
        String id = entity.getId();
        // Each null string maps to property id 0, so the native call skips it instead of storing
        // it.
        int __id2 = id != null ? idPropId : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? userIdPropId : 0;
        String srcLang = entity.getSrcLang();
        int __id4 = srcLang != null ? srcLangPropId : 0;
        String srcStr = entity.getSrcStr();
        int __id5 = srcStr != null ? srcStrPropId : 0;

        // Flag 1 starts the object, and key 0 is passed because the id only matters on the
        // completing call; this call must run before the one below.
        collect400000(cursor, 0, 1,
                __id2, id,
                __id3, userId,
                __id4, srcLang,
                __id5, srcStr
        );

        String destLang = entity.getDestLang();
        int __id7 = destLang != null ? destLangPropId : 0;
        String destStr = entity.getDestStr();
        int __id8 = destStr != null ? destStrPropId : 0;

        // Flag 2 completes the put with objId as the key, so 0 gets a new id and a known id
        // replaces that stored object. deviceId, timestamp and groupId fill the three long slots,
        // and isGlassRole is sent as 1 or 0 in the first int slot.
        long __assignedId = collect313311(cursor, entity.getObjId(), 2,
                __id7, destLang,
                __id8, destStr,
                0, null,
                0, null,
                deviceIdPropId, entity.getDeviceId(),
                timestampPropId, entity.getTimestamp(),
                groupIdPropId, entity.getGroupId(),
                isGlassRolePropId, entity.isGlassRole() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0
        );

        entity.setObjId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<F2fTranslateRecord> {
        @Override
        public Cursor<F2fTranslateRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new F2fTranslateRecordCursor(tx, cursor, boxStore);
        }
    }
}
