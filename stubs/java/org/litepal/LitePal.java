// Replacement for the LitePal ORM (not served by a registry), written for this project:
// the static entry to the models' SQLite store (see org.litepal.crud.SqlStore for the mapping).
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.SqlStore;

import java.util.List;

public class LitePal {
    private LitePal() {
    }

    public static SQLiteDatabase getDatabase() {
        return SqlStore.database();
    }

    /** conditions[0]: SQL where-fragment with ? placeholders; the rest: their values. */
    public static QueryBuilder where(String... conditions) {
        return new QueryBuilder().where(conditions);
    }

    public static QueryBuilder select(String... columns) {
        return new QueryBuilder().select(columns);
    }

    public static QueryBuilder order(String column) {
        return new QueryBuilder().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new QueryBuilder().find(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new QueryBuilder().findLast(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return SqlStore.count(modelClass, null);
    }

    /** Deletes the matching rows (all without conditions) and the rows linked to them. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return SqlStore.deleteAll(modelClass, conditions);
    }

    /** Deletes the matching rows of the named table (all without conditions). */
    public static int deleteAll(String tableName, String... conditions) {
        return SqlStore.deleteTable(tableName, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return SqlStore.updateAll(modelClass, values, conditions);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return SqlStore.updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    /** sqlAndArgs[0]: the SQL; the rest: its arguments. Null when the database refuses it. */
    public static Cursor findBySQL(String... sqlAndArgs) {
        return SqlStore.findBySQL(sqlAndArgs);
    }
}
