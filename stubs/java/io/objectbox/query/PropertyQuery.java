// Stand-in for ObjectBox's PropertyQuery (ObjectBox's native library isn't served for Arm): one property's
// values of the objects a Query finds, in the query's order; objects without a value are left out.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.List;

public class PropertyQuery {
    private final Query<?> query;
    private final Property<?> property;

    PropertyQuery(Query<?> query, Property<?> property) {
        this.query = query;
        this.property = property;
    }

    public long[] findLongs() {
        List<Query.Row> rows = query.rows();
        long[] values = new long[rows.size()];
        int n = 0;
        for (Query.Row row : rows) {
            Object v = Query.raw(property, row.id, row.record);
            if (v instanceof Number) values[n++] = ((Number) v).longValue();
        }
        return java.util.Arrays.copyOf(values, n);
    }
}
