// Stand-in for ObjectBox's QueryCondition (io.objectbox:objectbox-java, whose native library is served
// for x86-64 Linux only): a test on the values the in-memory store keeps for one object, keyed by
// property id.
package io.objectbox.query;

import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.Map;
import java.util.function.Predicate;

public class QueryCondition<T> {
    final Predicate<Map<Integer, Object>> test;

    QueryCondition(Predicate<Map<Integer, Object>> test) {
        this.test = test;
    }

    /** A condition on the stored value of property (null when the object holds none). */
    @Internal
    public static <T> QueryCondition<T> test(Property<T> property, Predicate<Object> storedValueTest) {
        return new QueryCondition<>(values -> storedValueTest.test(values.get(property.id)));
    }

    public QueryCondition<T> and(QueryCondition<T> other) {
        return new QueryCondition<>(test.and(other.test));
    }

    public QueryCondition<T> or(QueryCondition<T> other) {
        return new QueryCondition<>(test.or(other.test));
    }
}
