/*
 * Writes RecordingBean objects into the store. put sends useId, model, fileNickName and fileName
 * in an opening chunk of four string slots. It then sends fileDnPath, fileUpPath and three numeric
 * values, including the isRedPoint flag, in a closing chunk that also carries the object id.
 * Finally it copies the id the store returns back onto the entity. Property ids come from
 * RecordingBean_, and the nested factory is how the store creates these cursors.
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
public final class RecordingBeanCursor extends Cursor<RecordingBean> {
    private final static RecordingBean_.RecordingBeanIdGetter idGetter = RecordingBean_.__ID_GETTER;

    /**
     * Model ids are cached from RecordingBean_ when the class loads; each value put sends is
     * tagged with one of them.
     */
    private final static int useIdIndex = RecordingBean_.useId.id;
    private final static int modelIndex = RecordingBean_.model.id;
    private final static int isRedPointIndex = RecordingBean_.isRedPoint.id;
    private final static int fileNickNameIndex = RecordingBean_.fileNickName.id;
    private final static int fileNameIndex = RecordingBean_.fileName.id;
    private final static int fileDnPathIndex = RecordingBean_.fileDnPath.id;
    private final static int fileUpPathIndex = RecordingBean_.fileUpPath.id;
    private final static int fileDurationIndex = RecordingBean_.fileDuration.id;
    private final static int recordTypeIndex = RecordingBean_.recordType.id;


    public RecordingBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordingBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordingBean entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(RecordingBean entity) {
        String useId = entity.getUseId();
        // A null string uses id 0 in place of its property id, so the collect call skips it and
        // that field is not written.
        int __id2 = useId != null ? useIdIndex : 0;
        String model = entity.getModel();
        int __id3 = model != null ? modelIndex : 0;
        String fileNickName = entity.getFileNickName();
        int __id4 = fileNickName != null ? fileNickNameIndex : 0;
        String fileName = entity.getFileName();
        int __id6 = fileName != null ? fileNameIndex : 0;
        // Flag 1 opens the put with object id 0; these four strings use every string slot of
        // collect400000, so the remaining two paths go into the closing call.
        collect400000(this.cursor, 0, (byte) 1,
                __id2, useId,
                __id3, model, __id4, fileNickName,
                __id6, fileName);

        // fileDnPath and fileUpPath take the first two of the closing call's three string slots,
        // and each falls back to id 0 when null.
        String fileDnPath = entity.getFileDnPath();
        int __id9 = fileDnPath != null ? fileDnPathIndex : 0;
        String fileUpPath = entity.getFileUpPath();
        int __id10 = fileUpPath != null ? fileUpPathIndex : 0;
        // Flag 2 completes the put using getObjectId, so a new id is assigned when it is 0.
        // fileDuration, recordType and isRedPoint fill the three long slots, with the boolean sent
        // as 1 for true and 0 for false. Every other slot passes id 0 with a null or zero value.
        long id = collect313311(this.cursor,
                entity.getObjectId(),
                (byte) 2,
                __id9,
                fileDnPath,
                __id10,
                fileUpPath,
                0,
                null,
                0,
                null,
                fileDurationIndex,
                entity.getFileDuration(),
                recordTypeIndex,
                entity.getRecordType(),
                isRedPointIndex,
                entity.isRedPoint() ? 1 : 0,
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
        // Writing the returned id back means the next put of this object updates its row instead
        // of inserting a new one.
        entity.setObjectId(id);
        return id;
    }

    @Internal
    static final class RecordingBeanCursorFactory implements CursorFactory<RecordingBean> {
        @Override
        public Cursor<RecordingBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecordingBeanCursor(tx, cursor, boxStore);
        }
    }
}
