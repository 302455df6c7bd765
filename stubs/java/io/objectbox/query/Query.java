// Stand-in for ObjectBox's Query (ObjectBox's native library isn't served for Arm): each call evaluates the
// conditions on the objects stored at that moment, in id order unless the builder set an order.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query<T> {
    static final class Row {
        final long id;
        final Map<Integer, Object> record;

        Row(long id, Map<Integer, Object> record) {
            this.id = id;
            this.record = record;
        }
    }

    private final Box<T> box;
    private final List<QueryBuilder.Condition> conditions;
    private final List<Comparator<Row>> orders;

    Query(Box<T> box, List<QueryBuilder.Condition> conditions, List<Comparator<Row>> orders) {
        this.box = box;
        this.conditions = conditions;
        this.orders = orders;
    }

    /** The stored value of the property: the key for the id property, else the value under its property id. */
    static Object raw(Property<?> property, long id, Map<Integer, Object> record) {
        return property.isId ? (Object) id : record.get(property.id);
    }

    List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : box.records().entrySet()) {
            boolean match = true;
            for (QueryBuilder.Condition c : conditions) {
                if (!c.matches(e.getKey(), e.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) rows.add(new Row(e.getKey(), e.getValue()));
        }
        Comparator<Row> order = null;
        for (Comparator<Row> o : orders) order = order == null ? o : order.thenComparing(o);
        if (order != null) rows.sort(order);
        return rows;
    }

    public List<T> find() {
        return find(0, 0);
    }

    /** Skips offset results and returns at most limit of the rest; a limit of 0 means no limit. */
    public List<T> find(long offset, long limit) {
        List<T> found = new ArrayList<>();
        List<Row> rows = rows();
        for (int i = (int) Math.min(offset, rows.size()); i < rows.size(); i++) {
            if (limit > 0 && found.size() == limit) break;
            Row row = rows.get(i);
            found.add(box.read(row.id, row.record));
        }
        return found;
    }

    public T findFirst() {
        List<T> first = find(0, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    public long[] findIds() {
        List<Row> rows = rows();
        long[] ids = new long[rows.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = rows.get(i).id;
        return ids;
    }

    public long count() {
        return rows().size();
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }
}
