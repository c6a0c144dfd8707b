// Stand-in for ObjectBox's Property (io.objectbox:objectbox-java, whose native library is served for
// x86-64 Linux only): one property of an entity as the generated Entity_ classes declare it, and the
// query conditions built on it. The in-memory store keys each stored value by the property's id.
package io.objectbox;

import io.objectbox.query.QueryCondition;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    /** The entity's field that holds the value. */
    public final String name;
    public final boolean isId;
    public final String dbName;
    /** Turns the field's value into the stored one and back; null when the value is stored as is. */
    public final Class<?> converterClass;
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName, Class<?> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    public QueryCondition<ENTITY> equal(int value) {
        return QueryCondition.test(this, stored -> stored instanceof Long && (Long) stored == value);
    }

    public QueryCondition<ENTITY> equal(String value) {
        return QueryCondition.test(this, stored -> value.equals(stored));
    }

    public QueryCondition<ENTITY> contains(String value) {
        return QueryCondition.test(this, stored -> stored instanceof String && ((String) stored).contains(value));
    }

    public QueryCondition<ENTITY> notNull() {
        return QueryCondition.test(this, stored -> stored != null);
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (id " + id + ")";
    }
}
