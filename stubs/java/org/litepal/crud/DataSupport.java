// Stand-in for LitePal (not served): base class of the stored beans. save() inserts a row (or updates
// the row of a saved object) and keeps its id; the statics query by raw SQL or by class. Values are
// bound as parameters; tables come from org.litepal.util.Schema.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;
import org.litepal.util.Schema;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private transient long baseObjId;

    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return Connector.getDatabase().rawQuery(sql[0], Arrays.copyOfRange(sql, 1, sql.length));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        List<T> list = new ArrayList<>();
        List<Field> fields = Schema.columns(modelClass);
        Field idField = Schema.idField(modelClass);
        try (Cursor cursor = db.rawQuery("select * from " + Schema.table(db, modelClass) + " order by id", null)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                ((DataSupport) model).baseObjId = id;
                setValue(model, idField, id);
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName().toLowerCase());
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(model, read(cursor, i, f.getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return db.delete(Schema.table(db, modelClass), where, args);
    }

    public synchronized boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Schema.table(db, getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : Schema.columns(getClass())) {
                put(values, f.getName().toLowerCase(), f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (isSaved()) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        setValue(this, Schema.idField(getClass()), id);
        return true;
    }

    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        SQLiteDatabase db = Connector.getDatabase();
        int rows = db.delete(Schema.table(db, getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        clearSavedState();
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void clearSavedState() {
        baseObjId = 0;
    }

    private static void setValue(Object model, Field idField, long id) {
        if (idField == null) {
            return;
        }
        try {
            if (idField.getType() == int.class) {
                idField.setInt(model, (int) id);
            } else {
                idField.setLong(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Number) {
            Number n = (Number) v;
            if (v instanceof Float || v instanceof Double) {
                values.put(column, n.doubleValue());
            } else {
                values.put(column, n.longValue());
            }
        } else {
            values.put(column, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        String s = c.getString(i);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }
}
