// Stand-in for ObjectBox's Cursor (io.objectbox:objectbox-java, whose native library is served for
// x86-64 Linux only). A generated XCursor.put writes one object as a chain of collect calls on its
// cursor handle: the call flagged PUT_FLAG_FIRST starts the record, each call adds its (property id,
// value) pairs (id 0 marks an unused slot), and the call flagged PUT_FLAG_COMPLETE stores the record
// in the in-memory Box under its key (0: a new id) and returns the id. Ints and booleans (1/0) are
// kept as long values, floats as doubles.
package io.objectbox;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, Cursor<?>> openCursors = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    /** The record being collected, by property id. */
    private Map<Integer, Object> values;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        openCursors.put(cursor, this);
    }

    static long newHandle() {
        return lastHandle.incrementAndGet();
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        openCursors.remove(cursor);
    }

    private static long collect(long cursor, long key, int flags, Object... idValuePairs) {
        Cursor<?> target = openCursors.get(cursor);
        if (target == null) throw new IllegalStateException("Cursor " + cursor + " is closed");
        if ((flags & PUT_FLAG_FIRST) != 0 || target.values == null) target.values = new HashMap<>();
        for (int i = 0; i < idValuePairs.length; i += 2) {
            int propertyId = (Integer) idValuePairs[i];
            if (propertyId != 0 && idValuePairs[i + 1] != null) target.values.put(propertyId, idValuePairs[i + 1]);
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> record = target.values;
        target.values = null;
        return target.boxStoreForEntities.boxFor(target.entityInfo.getEntityClass()).store(key, record);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes, valueBytes == null ? null : valueBytes.clone(),
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, (long) valueInt1, idInt2, (long) valueInt2, idInt3, (long) valueInt3,
                idFloat, (double) valueFloat, idDouble, valueDouble);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags, int idLong1, long valueLong1,
                                        int idLong2, long valueLong2, int idLong3, long valueLong3,
                                        int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }

    protected static long collectStringList(long cursor, long keyIfComplete, int flags, int idStringList,
                                            List<String> valueStringList) {
        return collect(cursor, keyIfComplete, flags, idStringList,
                valueStringList == null ? null : Collections.unmodifiableList(new ArrayList<>(valueStringList)));
    }
}
