// Replacement for the LitePal ORM (not served by a registry), written for this project:
// the chained query that LitePal.where/select/order start.
package org.litepal;

import org.litepal.crud.SqlStore;

import java.util.List;

public class QueryBuilder {
    private String[] columns;
    private String[] conditions;
    private String order;

    QueryBuilder() {
    }

    /** Columns to read; the others keep their defaults in the objects found. */
    public QueryBuilder select(String... columns) {
        this.columns = columns;
        return this;
    }

    /** conditions[0]: SQL where-fragment with ? placeholders; the rest: their values. */
    public QueryBuilder where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** SQL order, e.g. "timestamp desc". */
    public QueryBuilder order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return SqlStore.find(modelClass, columns, conditions, order, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> found = SqlStore.find(modelClass, columns, conditions, order, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> found = order == null
                ? SqlStore.find(modelClass, columns, conditions, "id DESC", "1")
                : SqlStore.find(modelClass, columns, conditions, order, null);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public int count(Class<?> modelClass) {
        return SqlStore.count(modelClass, conditions);
    }
}
