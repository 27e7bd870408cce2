// Replacement for the LitePal ORM (not served by a registry), written for this project:
// the reflection mapping between model classes and tables of one SQLite file, "litepal.db".
//
// Table: the lower-case simple class name, with "id INTEGER PRIMARY KEY AUTOINCREMENT", created on
// first use and given new columns (ALTER TABLE ADD COLUMN) when the class has gained fields.
// Columns: the non-static, non-transient fields of the class and its superclasses below
// LitePalSupport, named in lower case: primitives, their boxes and String as such (boolean as 0/1);
// arrays and lists of those as a JSON array text. A field named "id" (int/long) mirrors the row id.
// Fields holding models (one, or a collection of them) are links: the linked row gets the column
// "<this table>_id" with this row's id, as the project's queries expect. Other fields are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps model classes to tables of one SQLite file by reflection, without reading litepal.xml.
 * LitePal instead takes the database name, version and mapped classes from that file. Here nothing
 * is declared ahead: a class's table is created, or given the columns it lacks, the first time
 * that class is used on the open database. Links to other models, given as "<table>_id" columns,
 * are set up in that same first use.
 */
public final class SqlStore {
    /** The callers lock on LitePalSupport.class too; one lock for all of it. */
    private static final Object LOCK = LitePalSupport.class;
    private static final String TAG = "LitePal";
    private static final Pattern LINK_COLUMN = Pattern.compile("\\b([A-Za-z_][A-Za-z0-9_]*_id)\\b");

    private static Context openedOn;
    private static SQLiteOpenHelper helper;
    /** Columns of each table of the open database, lower case. */
    private static final Map<String, Set<String>> tableColumns = new HashMap<>();
    /** Classes whose tables (and their linked tables) were checked on the open database. */
    private static final Set<Class<?>> readyClasses = new HashSet<>();
    private static final Map<Class<?>, Mapping> mappings = new HashMap<>();

    private SqlStore() {
    }

    private static final class Mapping {
        final String table;
        Field idField;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final List<Field> links = new ArrayList<>();

        Mapping(String table) {
            this.table = table;
        }
    }

    // ---------------------------------------------------------------- database

    /** The database on the running LitePalApplication; reopened when that application changes. */
    public static SQLiteDatabase database() {
        synchronized (LOCK) {
            Context context = LitePalApplication.getContext();
            if (context == null) {
                throw new IllegalStateException("LitePal: no LitePalApplication is running");
            }
            if (helper == null || openedOn != context) {
                if (helper != null) {
                    helper.close();
                }
                // The version is fixed at 1 and both callbacks do nothing, so no upgrade step ever
                // runs. LitePal instead compares the litepal.xml version and alters the mapped
                // tables, dropping columns of removed fields. Here ready and ensureColumn only
                // ever add columns, so a field taken out of a model leaves its column behind.
                helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                openedOn = context;
                tableColumns.clear();
                readyClasses.clear();
            }
            return helper.getWritableDatabase();
        }
    }

    // ---------------------------------------------------------------- operations

    static boolean save(LitePalSupport obj) {
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = database();
                Mapping m = ready(db, obj.getClass());
                Map<String, Object> values = values(obj, m, false);
                addParentIds(db, m, obj, values);
                long id = obj.baseObjId;
                if (id <= 0 || update(db, m.table, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
                    id = insert(db, m.table, values);
                    obj.baseObjId = id;
                }
                setId(m, obj, id);
                linkChildren(db, m, obj, id);
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "save failed: " + obj.getClass().getName(), e);
                return false;
            }
        }
    }

    static int updateById(LitePalSupport obj, long id) {
        return updateWhere(obj, "id = ?", String.valueOf(id));
    }

    static int updateWhere(LitePalSupport obj, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            Mapping m = ready(db, obj.getClass());
            Map<String, Object> values = values(obj, m, true);
            addParentIds(db, m, obj, values);
            String where = where(conditions);
            ensureLinkColumns(db, m.table, where);
            return update(db, m.table, values, where, args(conditions));
        }
    }

    static int delete(LitePalSupport obj) {
        synchronized (LOCK) {
            if (obj.baseObjId <= 0) {
                return 0;
            }
            int n = deleteAll(obj.getClass(), "id = ?", String.valueOf(obj.baseObjId));
            obj.baseObjId = 0;
            return n;
        }
    }

    public static <T> ArrayList<T> find(Class<T> type, String[] columns, String[] conditions, String order,
                                        String limit) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            Mapping m = ready(db, type);
            String where = where(conditions);
            ensureLinkColumns(db, m.table, where);
            StringBuilder sql = new StringBuilder("SELECT ");
            sql.append(columns == null || columns.length == 0 ? "*" : String.join(", ", columns));
            sql.append(" FROM ").append(q(m.table));
            if (where != null) {
                sql.append(" WHERE ").append(where);
            }
            sql.append(" ORDER BY ").append(order == null ? "id" : order);
            if (limit != null) {
                sql.append(" LIMIT ").append(limit);
            }
            ArrayList<T> out = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql.toString(), args(conditions))) {
                while (c.moveToNext()) {
                    out.add(read(c, type, m));
                }
            }
            return out;
        }
    }

    public static int count(Class<?> type, String[] conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            Mapping m = ready(db, type);
            String where = where(conditions);
            ensureLinkColumns(db, m.table, where);
            String sql = "SELECT COUNT(*) FROM " + q(m.table) + (where == null ? "" : " WHERE " + where);
            try (Cursor c = db.rawQuery(sql, args(conditions))) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        }
    }

    /** Deletes the matching rows and, through the link columns, the rows linked to them. */
    public static int deleteAll(Class<?> type, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            Mapping m = ready(db, type);
            String where = where(conditions);
            ensureLinkColumns(db, m.table, where);
            String[] args = args(conditions);
            List<Long> ids = ids(db, m.table, where, args);
            if (ids.isEmpty()) {
                return 0;
            }
            int n = exec(db, "DELETE FROM " + q(m.table) + (where == null ? "" : " WHERE " + where), args);
            deleteLinked(db, m, ids);
            return n;
        }
    }

    public static int deleteTable(String table, String... conditions) {
        synchronized (LOCK) {
            String where = where(conditions);
            return exec(database(), "DELETE FROM " + q(table) + (where == null ? "" : " WHERE " + where),
                    args(conditions));
        }
    }

    public static int updateAll(Class<?> type, ContentValues contentValues, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            Mapping m = ready(db, type);
            Map<String, Object> values = new LinkedHashMap<>();
            for (String key : contentValues.keySet()) {
                ensureLinkColumns(db, m.table, key);
                values.put(key, contentValues.get(key));
            }
            String where = where(conditions);
            ensureLinkColumns(db, m.table, where);
            return update(db, m.table, values, where, args(conditions));
        }
    }

    public static Cursor findBySQL(String... sqlAndArgs) {
        synchronized (LOCK) {
            try {
                return database().rawQuery(sqlAndArgs[0], args(sqlAndArgs));
            } catch (SQLiteException e) {
                // e.g. a table nothing has been stored in yet
                Log.e(TAG, "findBySQL failed: " + sqlAndArgs[0], e);
                return null;
            }
        }
    }

    // ---------------------------------------------------------------- tables

    private static Mapping ready(SQLiteDatabase db, Class<?> type) {
        Mapping m = mapping(type);
        if (readyClasses.add(type)) {
            Set<String> cols = columns(db, m.table);
            if (cols.isEmpty()) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + q(m.table) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
                cols = new HashSet<>();
                cols.add("id");
                tableColumns.put(m.table, cols);
            }
            for (Map.Entry<String, Field> e : m.columns.entrySet()) {
                ensureColumn(db, m.table, e.getKey(), sqlType(e.getValue()));
            }
            for (Field f : m.links) {
                Mapping child = ready(db, linkedClass(f));
                ensureColumn(db, child.table, m.table + "_id", "INTEGER");
            }
        }
        return m;
    }

    /** Columns of a table as the database has them; empty when there is no such table. */
    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> cols = tableColumns.get(table);
        if (cols != null) {
            return cols;
        }
        cols = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + q(table) + ")", null)) {
            int name = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                cols.add(c.getString(name).toLowerCase(Locale.ROOT));
            }
        }
        if (!cols.isEmpty()) {
            tableColumns.put(table, cols);
        }
        return cols;
    }

    private static void ensureColumn(SQLiteDatabase db, String table, String column, String type) {
        Set<String> cols = columns(db, table);
        if (!cols.contains(column)) {
            db.execSQL("ALTER TABLE " + q(table) + " ADD COLUMN " + q(column) + " " + type);
            cols.add(column);
        }
    }

    /** Link columns ("<table>_id") named in a condition exist even before any link was stored. */
    private static void ensureLinkColumns(SQLiteDatabase db, String table, String text) {
        if (text == null) {
            return;
        }
        // Every identifier ending in _id in the text becomes an INTEGER column of the table if it
        // lacks one; for example, "album_id = ?" adds album_id. LitePal creates its foreign-key
        // columns when it builds the tables from litepal.xml, so a query there never adds a
        // column.
        Matcher matcher = LINK_COLUMN.matcher(text);
        while (matcher.find()) {
            ensureColumn(db, table, matcher.group(1).toLowerCase(Locale.ROOT), "INTEGER");
        }
    }

    // ---------------------------------------------------------------- mapping

    private static Mapping mapping(Class<?> type) {
        Mapping m = mappings.get(type);
        if (m != null) {
            return m;
        }
        // The table name is the lower-case simple class name; LitePal keeps the simple name as
        // written. SQLite matches table names without regard to case, so the project's SQL naming
        // either form reaches the same table.
        m = new Mapping(type.getSimpleName().toLowerCase(Locale.ROOT));
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                String name = f.getName().toLowerCase(Locale.ROOT);
                Class<?> t = f.getType();
                if (name.equals("id")) {
                    if (m.idField == null && (t == int.class || t == Integer.class || t == long.class || t == Long.class)) {
                        f.setAccessible(true);
                        m.idField = f;
                    }
                } else if (simple(t) || jsonElement(f) != null) {
                    if (!m.columns.containsKey(name)) {
                        f.setAccessible(true);
                        m.columns.put(name, f);
                    }
                } else if (linkedClass(f) != null) {
                    f.setAccessible(true);
                    m.links.add(f);
                }
            }
        }
        mappings.put(type, m);
        return m;
    }

    private static boolean simple(Class<?> t) {
        return (t.isPrimitive() && t != void.class) || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Float.class || t == Double.class
                || t == Boolean.class || t == Character.class;
    }

    /** Element type of an array or list field of simple values, else null. */
    private static Class<?> jsonElement(Field f) {
        Class<?> t = f.getType();
        // Arrays and lists of simple values become one TEXT column holding a JSON array. LitePal
        // keeps a generic collection of such values in a table of its own per field. SQL written
        // against those per-field tables therefore finds no such table here.
        if (t.isArray()) {
            return simple(t.getComponentType()) ? t.getComponentType() : null;
        }
        if (t == List.class || t == ArrayList.class || t == Collection.class) {
            Class<?> e = typeArgument(f);
            return e != null && simple(e) ? e : null;
        }
        return null;
    }

    /** The model class a field links to (itself, or the element of a collection), else null. */
    private static Class<?> linkedClass(Field f) {
        Class<?> t = f.getType();
        if (LitePalSupport.class.isAssignableFrom(t)) {
            return t;
        }
        if (Collection.class.isAssignableFrom(t)) {
            Class<?> e = typeArgument(f);
            if (e != null && LitePalSupport.class.isAssignableFrom(e)) {
                return e;
            }
        }
        return null;
    }

    private static Class<?> typeArgument(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] a = ((ParameterizedType) g).getActualTypeArguments();
            if (a.length == 1 && a[0] instanceof Class) {
                return (Class<?>) a[0];
            }
        }
        return null;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class || !simple(t)) {
            return "TEXT";
        }
        return "INTEGER";
    }

    // ---------------------------------------------------------------- values

    private static Map<String, Object> values(LitePalSupport obj, Mapping m, boolean setOnly) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Field> e : m.columns.entrySet()) {
            Field f = e.getValue();
            Object v = get(f, obj);
            if (setOnly && isDefault(f, v)) {
                continue;
            }
            out.put(e.getKey(), toColumn(v));
        }
        return out;
    }

    private static boolean isDefault(Field f, Object v) {
        if (v == null) {
            return true;
        }
        if (!f.getType().isPrimitive()) {
            return false;
        }
        if (v instanceof Boolean) {
            return !(Boolean) v;
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        return ((Number) v).doubleValue() == 0;
    }

    private static Object toColumn(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        if (v instanceof Character) {
            return v.toString();
        }
        if (v.getClass().isArray()) {
            JSONArray a = new JSONArray();
            for (int i = 0, n = Array.getLength(v); i < n; i++) {
                a.put(jsonValue(Array.get(v, i)));
            }
            return a.toString();
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object o : (Collection<?>) v) {
                a.put(jsonValue(o));
            }
            return a.toString();
        }
        return v;
    }

    private static Object jsonValue(Object o) {
        return o == null ? JSONObject.NULL : o instanceof Character ? o.toString() : o;
    }

    private static void addParentIds(SQLiteDatabase db, Mapping m, LitePalSupport obj, Map<String, Object> values) {
        if (obj.parentIds == null) {
            return;
        }
        for (Map.Entry<String, Long> e : obj.parentIds.entrySet()) {
            ensureColumn(db, m.table, e.getKey(), "INTEGER");
            values.put(e.getKey(), e.getValue());
        }
    }

    /** Hands this row's id to every linked model: stored now if it has a row, else on its own save. */
    private static void linkChildren(SQLiteDatabase db, Mapping m, LitePalSupport parent, long id) {
        String column = m.table + "_id";
        for (Field f : m.links) {
            Object v = get(f, parent);
            if (v == null) {
                continue;
            }
            Collection<?> items = v instanceof Collection ? (Collection<?>) v : Collections.singletonList(v);
            for (Object item : items) {
                if (!(item instanceof LitePalSupport)) {
                    continue;
                }
                LitePalSupport child = (LitePalSupport) item;
                child.parentIds().put(column, id);
                if (child.baseObjId > 0) {
                    Mapping cm = ready(db, child.getClass());
                    ensureColumn(db, cm.table, column, "INTEGER");
                    exec(db, "UPDATE " + q(cm.table) + " SET " + q(column) + " = ? WHERE id = ?",
                            new String[]{String.valueOf(id), String.valueOf(child.baseObjId)});
                }
            }
        }
    }

    private static void deleteLinked(SQLiteDatabase db, Mapping parent, List<Long> ids) {
        String column = parent.table + "_id";
        Set<Class<?>> done = new HashSet<>();
        for (Field f : parent.links) {
            Class<?> type = linkedClass(f);
            if (!done.add(type)) {
                continue;
            }
            Mapping cm = ready(db, type);
            if (!columns(db, cm.table).contains(column)) {
                continue;
            }
            for (int from = 0; from < ids.size(); from += 500) {
                List<Long> part = ids.subList(from, Math.min(ids.size(), from + 500));
                StringBuilder in = new StringBuilder(q(column)).append(" IN (");
                String[] args = new String[part.size()];
                for (int i = 0; i < args.length; i++) {
                    in.append(i == 0 ? "?" : ", ?");
                    args[i] = String.valueOf(part.get(i));
                }
                in.append(')');
                List<Long> childIds = ids(db, cm.table, in.toString(), args);
                if (!childIds.isEmpty()) {
                    exec(db, "DELETE FROM " + q(cm.table) + " WHERE " + in, args);
                    deleteLinked(db, cm, childIds);
                }
            }
        }
    }

    private static <T> T read(Cursor c, Class<T> type, Mapping m) {
        T obj = newInstance(type);
        String[] names = c.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            String name = names[i].toLowerCase(Locale.ROOT);
            if (name.equals("id")) {
                if (!c.isNull(i)) {
                    long id = c.getLong(i);
                    ((LitePalSupport) obj).baseObjId = id;
                    setId(m, obj, id);
                }
                continue;
            }
            Field f = m.columns.get(name);
            if (f == null || c.isNull(i)) {
                continue;
            }
            set(f, obj, fromColumn(c, i, f));
        }
        return obj;
    }

    private static Object fromColumn(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
        return fromJson(c.getString(i), f);
    }

    private static Object fromJson(String text, Field f) {
        try {
            JSONArray a = new JSONArray(text);
            Class<?> e = jsonElement(f);
            if (f.getType().isArray()) {
                Object out = Array.newInstance(e, a.length());
                for (int i = 0; i < a.length(); i++) {
                    Object v = element(a, i, e);
                    if (v != null) {
                        Array.set(out, i, v);
                    }
                }
                return out;
            }
            ArrayList<Object> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                out.add(element(a, i, e));
            }
            return out;
        } catch (JSONException ex) {
            throw new IllegalStateException("LitePal: bad stored value of " + f, ex);
        }
    }

    private static Object element(JSONArray a, int i, Class<?> t) throws JSONException {
        if (a.isNull(i)) {
            return null;
        }
        if (t == int.class || t == Integer.class) {
            return a.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return a.getLong(i);
        }
        if (t == double.class || t == Double.class) {
            return a.getDouble(i);
        }
        if (t == float.class || t == Float.class) {
            return (float) a.getDouble(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return a.getBoolean(i);
        }
        if (t == short.class || t == Short.class) {
            return (short) a.getInt(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) a.getInt(i);
        }
        if (t == char.class || t == Character.class) {
            String s = a.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
        return a.getString(i);
    }

    // ---------------------------------------------------------------- SQL

    private static long insert(SQLiteDatabase db, String table, Map<String, Object> values) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(q(table));
        if (values.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (String column : values.keySet()) {
                if (marks.length() > 0) {
                    sql.append(", ");
                    marks.append(", ");
                }
                sql.append(q(column));
                marks.append('?');
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        try (SQLiteStatement st = db.compileStatement(sql.toString())) {
            int i = 1;
            for (Object v : values.values()) {
                bind(st, i++, v);
            }
            long id = st.executeInsert();
            if (id <= 0) {
                throw new IllegalStateException("LitePal: insert into " + table + " failed");
            }
            return id;
        }
    }

    private static int update(SQLiteDatabase db, String table, Map<String, Object> values, String where,
                              String[] args) {
        if (values.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(q(table)).append(" SET ");
        boolean first = true;
        for (String column : values.keySet()) {
            sql.append(first ? "" : ", ").append(q(column)).append(" = ?");
            first = false;
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        try (SQLiteStatement st = db.compileStatement(sql.toString())) {
            int i = 1;
            for (Object v : values.values()) {
                bind(st, i++, v);
            }
            if (args != null) {
                for (String a : args) {
                    bind(st, i++, a);
                }
            }
            return st.executeUpdateDelete();
        }
    }

    private static int exec(SQLiteDatabase db, String sql, String[] args) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    bind(st, i + 1, args[i]);
                }
            }
            return st.executeUpdateDelete();
        }
    }

    private static List<Long> ids(SQLiteDatabase db, String table, String where, String[] args) {
        List<Long> ids = new ArrayList<>();
        String sql = "SELECT id FROM " + q(table) + (where == null ? "" : " WHERE " + where);
        // A delete binds a null argument as NULL (as SQLiteDatabase.delete does), so the id query does too.
        SQLiteDatabase.CursorFactory nullable = (d, driver, edit, query) -> {
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] == null) query.bindNull(i + 1); else query.bindString(i + 1, args[i]);
            }
            return new android.database.sqlite.SQLiteCursor(driver, edit, query);
        };
        try (Cursor c = db.rawQueryWithFactory(nullable, sql, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) {
            st.bindNull(index);
        } else if (v instanceof Boolean) {
            st.bindLong(index, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            st.bindDouble(index, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            st.bindLong(index, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            st.bindBlob(index, (byte[]) v);
        } else {
            st.bindString(index, v.toString());
        }
    }

    /** conditions[0] is the where-fragment; null when there is none. */
    private static String where(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    /** The rest of conditions: the values of the fragment's placeholders. */
    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static String q(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    // ---------------------------------------------------------------- reflection

    private static void setId(Mapping m, Object obj, long id) {
        if (m.idField == null) {
            return;
        }
        Class<?> t = m.idField.getType();
        set(m.idField, obj, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot create " + type.getName(), e);
        }
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object obj, Object v) {
        try {
            f.set(obj, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
