// Stand-in for LitePal (not served): maps a model class to its table by reflection. Table = lower-case
// simple class name; "id integer primary key autoincrement" plus a column (lower-case field name) per
// non-static, non-transient field of simple type that is not @Column(ignore); a field named id is the key.
package org.litepal.util;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Schema {

    private static final Map<SQLiteDatabase, Set<String>> CREATED = new WeakHashMap<>();

    /** Creates the table of c if needed and returns its name. */
    public static synchronized String table(SQLiteDatabase db, Class<?> c) {
        String table = c.getSimpleName().toLowerCase();
        Set<String> created = CREATED.get(db);
        if (created == null) {
            created = new HashSet<>();
            CREATED.put(db, created);
        }
        if (created.add(table)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + table
                    + " (id integer primary key autoincrement");
            for (Field f : columns(c)) {
                sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(sqlType(f.getType()));
                Column col = f.getAnnotation(Column.class);
                if (col != null && col.unique()) {
                    sql.append(" unique");
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    public static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                Column col = f.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || (col != null && col.ignore()) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                own.add(f);
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    /** The int/long field named id that mirrors the row id, or null. */
    public static Field idField(Class<?> c) {
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                        && (col == null || !col.ignore())
                        && (f.getType() == int.class || f.getType() == long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        return null;
    }
}
