// Stand-in for ObjectBox's BoxStore (io.objectbox:objectbox-java, whose native library is served for
// x86-64 Linux only): an in-memory store with one Box per entity of the model it was built with. The
// data lives as long as the store; nothing is written to disk. Writes run under the store's lock
// (runInTx); a transaction that throws leaves the boxes as they were. Query observers hear of the
// changes once the outermost transaction has committed, on the thread that made them.
package io.objectbox;

import io.objectbox.reactive.DataSubscription;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class BoxStore implements Closeable {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private int txDepth;
    /** For the running transaction: the state of each box before its first change. */
    private final Map<Box<?>, Object[]> before = new HashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    private volatile boolean closed;

    /** model is ModelBuilder.build()'s "name=id" lines; each entity must stand there under its id. */
    BoxStore(byte[] model, List<EntityInfo<?>> entities) {
        Map<String, Integer> modelIds = new HashMap<>();
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty()) modelIds.put(line.substring(0, line.indexOf('=')), Integer.parseInt(line.substring(line.indexOf('=') + 1)));
        }
        for (EntityInfo<?> info : entities) {
            if (!Integer.valueOf(info.getEntityId()).equals(modelIds.get(info.getEntityName()))) {
                throw new IllegalArgumentException("Entity " + info.getEntityName() + " (id " + info.getEntityId() + ") is not in the model");
            }
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return box;
    }

    public <R> R callInReadTx(java.util.concurrent.Callable<R> body) {
        return inTx(() -> {
            try {
                return body.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public void runInTx(Runnable body) {
        inTx(() -> {
            body.run();
            return null;
        });
    }

    <R> R inTx(Supplier<R> body) {
        Set<Class<?>> committed = null;
        R result;
        synchronized (this) {
            if (closed) throw new IllegalStateException("The store is closed");
            txDepth++;
            boolean ok = false;
            try {
                result = body.get();
                ok = true;
            } finally {
                if (--txDepth == 0) {
                    if (ok) {
                        committed = new HashSet<>(changed);
                    } else {
                        before.forEach(Box::restore);
                    }
                    before.clear();
                    changed.clear();
                }
            }
        }
        if (committed != null) {
            for (Subscription subscription : subscriptions) {
                if (committed.contains(subscription.entityClass)) subscription.publish();
            }
        }
        return result;
    }

    /** Called by a box inside a transaction before it changes. */
    void changing(Box<?> box, Class<?> entityClass) {
        before.computeIfAbsent(box, Box::state);
        changed.add(entityClass);
    }

    DataSubscription subscribe(Class<?> entityClass, Runnable publish) {
        Subscription subscription = new Subscription(entityClass, publish);
        subscriptions.add(subscription);
        subscription.publish();
        return subscription;
    }

    @Override
    public void close() {
        closed = true;
        subscriptions.clear();
    }

    private final class Subscription implements DataSubscription {
        final Class<?> entityClass;
        private final Runnable publish;
        private volatile boolean canceled;

        Subscription(Class<?> entityClass, Runnable publish) {
            this.entityClass = entityClass;
            this.publish = publish;
        }

        void publish() {
            if (!canceled) publish.run();
        }

        @Override
        public void cancel() {
            canceled = true;
            subscriptions.remove(this);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
