// Stand-in for ObjectBox's CursorFactory (io.objectbox:objectbox-java, whose native library is served
// for x86-64 Linux only): makes the generated Cursor that writes one entity into the in-memory store.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
