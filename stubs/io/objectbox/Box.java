// Stand-in for ObjectBox's Box (io.objectbox:objectbox-java, whose native library is served for x86-64
// Linux only): the objects of one entity in the in-memory BoxStore. Each object is kept as the values
// its generated Cursor wrote, by property id (the id property included), under an id the box assigns
// (1, 2, ...) when put gets an object whose id is 0; a put with an existing id replaces that object.
// Reads build new objects: the entity's constructor with the fewest parameters, then each property's
// field (values of a property with a converter go through it).
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;
import io.objectbox.reactive.DataSubscription;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;
    private final Map<String, Field> fields = new ConcurrentHashMap<>();
    private final Map<Class<?>, PropertyConverter<Object, Object>> converters = new ConcurrentHashMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** The rows and id sequence, kept by the store to undo a failed transaction. */
    Object[] state() {
        return new Object[]{new TreeMap<>(rows), lastId};
    }

    @SuppressWarnings("unchecked")
    void restore(Object[] state) {
        rows = (TreeMap<Long, Map<Integer, Object>>) state[0];
        lastId = (Long) state[1];
    }

    /** Called by the Cursor when a record is complete; key 0 asks for a new id. */
    long store(long key, Map<Integer, Object> record) {
        store.changing(this, info.getEntityClass());
        long id = key != 0 ? key : lastId + 1;
        lastId = Math.max(lastId, id);
        record.put(info.getIdProperty().id, id);
        rows.put(id, record);
        return id;
    }

    /** Stores entity (its generated Cursor also writes the id back into it) and returns its id. */
    public long put(T entity) {
        return store.inTx(() -> {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store), Cursor.newHandle(), store);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        });
    }

    public void put(Collection<T> entities) {
        store.inTx(() -> {
            for (T entity : entities) put(entity);
            return null;
        });
    }

    /** Returns whether an object with entity's id was stored. */
    public boolean remove(T entity) {
        long id = info.getIdGetter().getId(entity);
        return removeMatching(values -> values.get(info.getIdProperty().id).equals(id)) > 0;
    }

    public void remove(Collection<T> entities) {
        Set<Long> ids = new HashSet<>();
        for (T entity : entities) ids.add(info.getIdGetter().getId(entity));
        removeMatching(values -> ids.contains((Long) values.get(info.getIdProperty().id)));
    }

    public void removeAll() {
        removeMatching(values -> true);
    }

    /** The object stored under id, or null. */
    public T get(long id) {
        List<T> found = find(values -> values.get(info.getIdProperty().id).equals(id), null, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    @Internal
    public long removeMatching(Predicate<Map<Integer, Object>> filter) {
        return store.inTx(() -> {
            store.changing(this, info.getEntityClass());
            long before = rows.size();
            rows.values().removeIf(filter);
            return before - rows.size();
        });
    }

    /** The matching objects, in id order unless order is given; limit 0 means all. */
    @Internal
    public List<T> find(Predicate<Map<Integer, Object>> filter, Comparator<Map<Integer, Object>> order, long offset, long limit) {
        List<Map<Integer, Object>> found = new ArrayList<>();
        synchronized (store) {
            for (Map<Integer, Object> values : rows.values()) if (filter.test(values)) found.add(values);
        }
        if (order != null) found.sort(order);
        List<T> result = new ArrayList<>();
        for (long i = offset; i < found.size() && (limit == 0 || i < offset + limit); i++) {
            result.add(read(found.get((int) i)));
        }
        return result;
    }

    /** Runs publish now and after each committed change to this box, until cancelled. */
    @Internal
    public DataSubscription subscribe(Runnable publish) {
        return store.subscribe(info.getEntityClass(), publish);
    }

    private T read(Map<Integer, Object> values) {
        try {
            T entity = newEntity();
            for (Property<T> property : info.getAllProperties()) {
                Field field = field(property.name);
                Object value = values.get(property.id);
                if (property.converterClass != null) value = converter(property.converterClass).convertToEntityProperty(value);
                if (value instanceof Long && (field.getType() == int.class || field.getType() == Integer.class)) {
                    value = ((Long) value).intValue();
                } else if (value instanceof Long && (field.getType() == boolean.class || field.getType() == Boolean.class)) {
                    value = (Long) value != 0;
                } else if (value instanceof List) {
                    value = new ArrayList<>((List<?>) value);
                }
                if (value != null || !field.getType().isPrimitive()) field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read a " + info.getEntityName() + " back", e);
        }
    }

    /** Parameters get zero, false, "", an empty list or null; read then sets every stored property. */
    private T newEntity() throws ReflectiveOperationException {
        Constructor<?>[] constructors = info.getEntityClass().getDeclaredConstructors();
        Arrays.sort(constructors, Comparator.comparingInt(Constructor::getParameterCount));
        ReflectiveOperationException failure = new NoSuchMethodException(info.getEntityName() + " has no constructor");
        for (Constructor<?> constructor : constructors) {
            if (constructor.isSynthetic()) continue;
            Class<?>[] types = constructor.getParameterTypes();
            Object[] arguments = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i].isPrimitive()) arguments[i] = Array.get(Array.newInstance(types[i], 1), 0);
                else if (types[i] == String.class) arguments[i] = "";
                else if (types[i].isAssignableFrom(ArrayList.class)) arguments[i] = new ArrayList<>();
            }
            try {
                constructor.setAccessible(true);
                return info.getEntityClass().cast(constructor.newInstance(arguments));
            } catch (ReflectiveOperationException | RuntimeException e) {
                failure.addSuppressed(e);
            }
        }
        throw failure;
    }

    private Field field(String name) throws NoSuchFieldException {
        Field field = fields.get(name);
        if (field != null) return field;
        for (Class<?> type = info.getEntityClass(); type != null; type = type.getSuperclass()) {
            try {
                field = type.getDeclaredField(name);
                field.setAccessible(true);
                fields.put(name, field);
                return field;
            } catch (NoSuchFieldException ignored) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(info.getEntityName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    private PropertyConverter<Object, Object> converter(Class<?> type) throws ReflectiveOperationException {
        PropertyConverter<Object, Object> converter = converters.get(type);
        if (converter == null) {
            converter = (PropertyConverter<Object, Object>) type.getDeclaredConstructor().newInstance();
            converters.put(type, converter);
        }
        return converter;
    }
}
