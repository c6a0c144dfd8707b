// Stand-in for ObjectBox's QueryBuilder (io.objectbox:objectbox-java, whose native library is served
// for x86-64 Linux only). Conditions follow one another joined by AND; and()/or() join the last
// condition with the next one, left to right, so a.or().b.and().c means (a OR b) AND c.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public enum StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    private final Box<T> box;
    private final List<QueryCondition<T>> conditions = new ArrayList<>();
    /** Whether the next condition is joined to the last one with OR (true) or AND (false); null: none asked. */
    private Boolean joinWithOr;
    private Comparator<Map<Integer, Object>> order;

    @Internal
    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        if (condition != null) conditions.add(condition);
    }

    public QueryBuilder<T> and() {
        joinWithOr = false;
        return this;
    }

    public QueryBuilder<T> or() {
        joinWithOr = true;
        return this;
    }

    private QueryBuilder<T> add(Property<T> property, Predicate<Object> storedValueTest) {
        QueryCondition<T> condition = QueryCondition.test(property, storedValueTest);
        if (joinWithOr != null && !conditions.isEmpty()) {
            QueryCondition<T> last = conditions.remove(conditions.size() - 1);
            condition = joinWithOr ? last.or(condition) : last.and(condition);
        }
        joinWithOr = null;
        conditions.add(condition);
        return this;
    }

    private static boolean sameString(Object stored, String value, StringOrder order) {
        return stored instanceof String && (order == StringOrder.CASE_SENSITIVE
                ? stored.equals(value) : ((String) stored).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property, stored -> stored instanceof Long && (Long) stored == value);
    }

    /** Booleans are stored as 1 and 0. */
    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return add(property, stored -> sameString(stored, value, order));
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(property, stored -> !(stored instanceof Long && (Long) stored == value));
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        return add(property, stored -> !sameString(stored, value, order));
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, long value) {
        return add(property, stored -> stored instanceof Long && (Long) stored <= value);
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return add(property, stored -> stored instanceof String && (order == StringOrder.CASE_SENSITIVE
                ? ((String) stored).contains(value)
                : ((String) stored).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))));
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        return add(property, stored -> {
            for (String value : values) if (sameString(stored, value, order)) return true;
            return false;
        });
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return add(property, stored -> {
            for (long value : values) if (stored instanceof Long && (Long) stored == value) return true;
            return false;
        });
    }

    public QueryBuilder<T> in(Property<T> property, int[] values) {
        return add(property, stored -> {
            for (int value : values) if (stored instanceof Long && (Long) stored == value) return true;
            return false;
        });
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return add(property, stored -> stored instanceof Long && (Long) stored > value);
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(property, stored -> stored == null);
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return add(property, stored -> stored != null);
    }

    /** Ascending; a missing value sorts first, strings ignore case. Later orders break ties of earlier ones. */
    public QueryBuilder<T> order(Property<T> property) {
        Comparator<Map<Integer, Object>> byProperty = (a, b) -> compare(a.get(property.id), b.get(property.id));
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        Comparator<Map<Integer, Object>> byProperty = (a, b) -> compare(b.get(property.id), a.get(property.id));
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String && b instanceof String) {
            int ignoringCase = ((String) a).compareToIgnoreCase((String) b);
            return ignoringCase != 0 ? ignoringCase : ((String) a).compareTo((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    public Query<T> build() {
        Predicate<Map<Integer, Object>> filter = values -> true;
        for (QueryCondition<T> condition : conditions) filter = filter.and(condition.test);
        return new Query<>(box, filter, order);
    }
}
