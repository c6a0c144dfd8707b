// Stand-in for ObjectBox's Query (io.objectbox:objectbox-java, whose native library is served for
// x86-64 Linux only): runs a built query against the objects the in-memory store holds, in id order
// unless the builder gave an order.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;

import java.io.Closeable;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> filter;
    private final Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, Predicate<Map<Integer, Object>> filter, Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    public List<T> find() {
        return box.find(filter, order, 0, 0);
    }

    /** limit 0 means no limit. */
    public List<T> find(long offset, long limit) {
        return box.find(filter, order, offset, limit);
    }

    public T findFirst() {
        List<T> found = box.find(filter, order, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The single match, or null when there is none; more than one match is an error. */
    public T findUnique() {
        List<T> found = box.find(filter, order, 0, 2);
        if (found.size() > 1) throw new IllegalStateException("Query has more than one result");
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes every match and returns how many there were. */
    public long remove() {
        return box.removeMatching(filter);
    }

    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(observer -> box.subscribe(() -> observer.onData(find())));
    }

    @Override
    public void close() {
    }
}
