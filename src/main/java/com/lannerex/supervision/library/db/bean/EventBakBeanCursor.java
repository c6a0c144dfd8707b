/*
 * Writes an EventBakBean, which holds an event string and a time, into the object store in a
 * single native collect call, then copies the returned id into the entity's objectId. Factory lets
 * EventBakBean_ hand out this cursor.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * EventBakBean Cursor。
 */
public final class EventBakBeanCursor extends Cursor<EventBakBean> {
    private static final EventBakBean_.EventBakBeanIdGetter idGetter = EventBakBean_.__ID_GETTER;

    private final static int timePropId = EventBakBean_.time.id;
    private final static int eventStrPropId = EventBakBean_.eventStr.id;

    public EventBakBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventBakBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(EventBakBean entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(EventBakBean entity) {
        String eventStr = entity.getEventStr();
        // A null eventStr gets property id 0, so its slot is skipped rather than stored.
        int __id2 = eventStr != null ? eventStrPropId : 0;

        // Flags 3 mark this one call as both first and last, so it carries the objectId key and
        // returns the stored id. eventStr takes the first string slot and time takes the first
        // long slot; every other slot is unused.
        long __assignedId = collect313311(cursor, entity.getObjectId(), 3,
                __id2, eventStr,
                0, null,
                0, null,
                0, null,
                timePropId, entity.getTime(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0
        );

        entity.setObjectId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<EventBakBean> {
        @Override
        public Cursor<EventBakBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventBakBeanCursor(tx, cursor, boxStore);
        }
    }
}
