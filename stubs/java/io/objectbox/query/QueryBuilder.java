// Stand-in for ObjectBox's QueryBuilder (ObjectBox's native library isn't served for Arm): conditions are
// joined by AND; or() joins the condition before it with the one after it.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class QueryBuilder<T> {
    /** A condition on one stored object's raw value of a property. */
    interface Condition {
        boolean matches(long id, java.util.Map<Integer, Object> record);
    }

    private final Box<T> box;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Comparator<Query.Row>> orders = new ArrayList<>();
    private boolean or;

    @Internal
    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add((id, r) -> {
            Object v = Query.raw(property, id, r);
            return v instanceof Number && ((Number) v).longValue() == value;
        });
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1L : 0L);
    }

    /** Case-sensitive, as ObjectBox compares strings by default. */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        return add((id, r) -> value.equals(Query.raw(property, id, r)));
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return add((id, r) -> {
            Object v = Query.raw(property, id, r);
            return v instanceof Number && ((Number) v).longValue() < value;
        });
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        return add((id, r) -> {
            Object v = Query.raw(property, id, r);
            return v instanceof String && ((String) v).contains(value);
        });
    }

    public QueryBuilder<T> or() {
        if (conditions.isEmpty()) throw new IllegalStateException("No previous condition to join with or()");
        or = true;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        orders.add(Comparator.comparing((Query.Row row) -> Query.raw(property, row.id, row.record), QueryBuilder::compare));
        return this;
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        orders.add(Comparator.comparing((Query.Row row) -> Query.raw(property, row.id, row.record),
                QueryBuilder::compare).reversed());
        return this;
    }

    public Query<T> build() {
        if (or) throw new IllegalStateException("or() must be followed by a condition");
        return new Query<>(box, new ArrayList<>(conditions), new ArrayList<>(orders));
    }

    private QueryBuilder<T> add(Condition condition) {
        if (or) {
            Condition before = conditions.remove(conditions.size() - 1);
            conditions.add((id, r) -> before.matches(id, r) || condition.matches(id, r));
            or = false;
        } else {
            conditions.add(condition);
        }
        return this;
    }

    /** Null first; numbers by value; strings ignoring case, as ObjectBox orders them by default. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String) return String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return 0;
    }
}
