/*
 * Maps annotated bean classes to SQLite tables by reflection, on a LiteOrm opened by init. The
 * first db call for a class runs CREATE TABLE IF NOT EXISTS, with one INTEGER or TEXT column per
 * @Column field. A set of handled classes keeps that step to once per class. insert, save and
 * update turn @Column fields into ContentValues, and queryWhere rebuilds beans from rows. init
 * must run before any other call, because db reads the static orm.
 */
package com.velnovel.fengyouhui.local.database.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Local store of the blood-sugar records and packets: one table per bean (@Table), one column per
 * @Column field, the @PrimaryKey field an auto-increment id.
 */
public class BloodSugarDatabase {
    private static LiteOrm orm;
    private static final Set<Class<?>> created = new HashSet<>();

    /**
     * Only the first call opens a database; a later call with another name keeps the first one.
     */
    public static synchronized void init(Context context, String name) {
        if (orm == null) {
            orm = new LiteOrm(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
            // Clearing the set makes table creation run again for each class against the newly
            // opened file.
            created.clear();
        }
    }

    public static LiteOrm getOrm() {
        return orm;
    }

    private static String table(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        // Without @Table, the simple class name is used, so a class Record maps to table Record.
        return table != null ? table.value() : cls.getSimpleName();
    }

    private static Field key(Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            // The first @PrimaryKey field found is used. getDeclaredFields covers only the class
            // itself, so inherited fields are not searched.
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            // Fields come in whatever order getDeclaredFields returns, and that order sets the
            // column order in the CREATE statement.
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static synchronized SQLiteDatabase db(Class<?> cls) {
        SQLiteDatabase db = orm.getWritableDatabase();
        // Set.add returns true only the first time for a class, so the CREATE statement is built
        // once per class until init clears the set.
        if (created.add(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(cls)).append(" (");
            Field key = key(cls);
            // A class with no @PrimaryKey field still gets an _id column. For example, key id plus
            // columns value (int) and note (String) gives "(id INTEGER PRIMARY KEY AUTOINCREMENT,
            // value INTEGER, note TEXT)".
            sql.append(key != null ? key.getName() : "_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(cls)) {
                sql.append(", ").append(field.getAnnotation(Column.class).value())
                        .append(field.getType() == boolean.class || field.getType() == int.class ? " INTEGER" : " TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static ContentValues values(Object bean) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(bean.getClass())) {
            String column = field.getAnnotation(Column.class).value();
            Object value = field.get(bean);
            // A null field is written as SQL NULL, and queryWhere skips NULL cells, so the field
            // keeps its constructor default.
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                // Booleans become 1 or 0 to fit the INTEGER column. Any type other than Boolean or
                // Integer, such as a long, is stored as its toString text.
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    /** Adds the bean as a new row and sets its id. */
    public static long insert(Object bean) {
        try {
            // SQLiteDatabase.insert returns -1 on failure, and in that case the bean's key is left
            // untouched.
            long id = db(bean.getClass()).insert(table(bean.getClass()), null, values(bean));
            Field key = key(bean.getClass());
            if (key != null && id >= 0) {
                // The row id is narrowed to int, and setInt needs the key field to be an int.
                key.setInt(bean, (int) id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the bean, or updates its row when it already has an id. */
    public static long save(Object bean) {
        try {
            Field key = key(bean.getClass());
            // An id above 0 means the bean has a row and is updated; 0 or less is inserted. A
            // class without a @PrimaryKey field always inserts.
            if (key != null && key.getInt(bean) > 0) {
                return update(bean);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return insert(bean);
    }

    /** Writes the bean over its row (by id). */
    public static int update(Object bean) {
        try {
            Field key = key(bean.getClass());
            // Requires a @PrimaryKey field. Id 7 gives "id = ?" with "7", and the result is the
            // number of rows changed.
            return db(bean.getClass()).update(table(bean.getClass()), values(bean),
                    key.getName() + " = ?", new String[]{String.valueOf(key.getInt(bean))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows whose column equals the first argument. */
    public static <T> List<T> queryWhere(Class<T> cls, String column, String[] args) {
        List<T> result = new ArrayList<>();
        // column is placed into the SQL text as given, and args supplies the value for the single
        // ? placeholder.
        Cursor cursor = db(cls).query(table(cls), null, column + " = ?", args, null, null, null);
        try {
            Field key = key(cls);
            List<Field> fields = columns(cls);
            while (cursor.moveToNext()) {
                // Each bean needs a no-argument constructor; a missing or failing one ends in
                // IllegalStateException.
                T bean = cls.getDeclaredConstructor().newInstance();
                if (key != null) {
                    key.setInt(bean, cursor.getInt(cursor.getColumnIndexOrThrow(key.getName())));
                }
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).value());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == boolean.class) {
                        field.setBoolean(bean, cursor.getInt(index) != 0);
                    } else if (field.getType() == int.class) {
                        field.setInt(bean, cursor.getInt(index));
                    } else {
                        // Every field type other than boolean or int is set from the column's
                        // string, so it has to accept a String.
                        field.set(bean, cursor.getString(index));
                    }
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed on success and on any exception.
            cursor.close();
        }
        return result;
    }

    /** Same as queryWhere. */
    public static <T> List<T> query(Class<T> cls, String column, String[] args) {
        // Delegates directly, so both methods return the same rows for the same arguments.
        return queryWhere(cls, column, args);
    }
}
