/*
 * Writes NotifyAppBean objects into the store inside a transaction. put first sends the four
 * string properties in an opening chunk, then sends the notifyType number and the object id in a
 * closing chunk, and copies the id that the store returns back onto the entity. Property ids come
 * from NotifyAppBean_, and NotifyAppBean_ hands the nested factory to the store so it can create
 * these cursors.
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
public final class NotifyAppBeanCursor extends Cursor<NotifyAppBean> {
    private final static NotifyAppBean_.NotifyAppBeanIdGetter idGetter = NotifyAppBean_.__ID_GETTER;

    /**
     * Model ids are read once from NotifyAppBean_ when the class loads and used to tag each value
     * that put sends.
     */
    private final static int useIdIndex = NotifyAppBean_.useId.id;
    private final static int modelIndex = NotifyAppBean_.model.id;
    private final static int appNameIndex = NotifyAppBean_.appName.id;
    private final static int packageNameIndex = NotifyAppBean_.packageName.id;
    private final static int notifyTypeIndex = NotifyAppBean_.notifyType.id;


    public NotifyAppBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NotifyAppBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NotifyAppBean entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NotifyAppBean entity) {
        String useId = entity.getUseId();
        // A null string gets id 0 in place of its property id, which tells the collect call to
        // skip that slot, so the null field is left unwritten.
        int __id2 = useId != null ? useIdIndex : 0;
        String model = entity.getModel();
        int __id3 = model != null ? modelIndex : 0;
        String appName = entity.getAppName();
        int __id4 = appName != null ? appNameIndex : 0;
        String packageName = entity.getPackageName();
        int __id5 = packageName != null ? packageNameIndex : 0;
        // Flag 1 opens the put, and this call passes 0 as the object id; the real id goes only in
        // the closing call below, so this call must come first.
        collect400000(this.cursor, 0, (byte) 1,
                __id2, useId, __id3, model, __id4, appName, __id5, packageName);

        // Flag 2 completes the put. notifyType, an int, fills the first of four long slots and the
        // three unused slots pass id 0. The store returns the object's id, and a new one is
        // assigned when getObjectId was 0.
        long id = collect004000(this.cursor,
                entity.getObjectId(),
                (byte) 2,
                notifyTypeIndex,
                entity.getNotifyType(),
                0,
                0,
                0,
                0,
                0,
                0);
        // Writing the id back means a later put of the same object updates its row instead of
        // adding a new one.
        entity.setObjectId(id);
        return id;
    }

    @Internal
    static final class NotifyAppBeanCursorFactory implements CursorFactory<NotifyAppBean> {
        @Override
        public Cursor<NotifyAppBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NotifyAppBeanCursor(tx, cursor, boxStore);
        }
    }
}
