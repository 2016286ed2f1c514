// Stand-in for LitePal (org.litepal.crud): a model base kept in the app's SQLite database "litepal.db".
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import anet.channel.GlobalAppRuntimeInfo;

/**
 * 子类的字段（非 static、非 transient）存为同名列，表名为类的简单名，另有自增 id 列
 */
public class DataSupport {

    /**
     * Fixed here, whereas LitePal takes the database name from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    // 本对象所在行的 id（save 或 findAll 后有值）
    private long baseObjId;

    /**
     * 插入本对象一行；成功返回 true
     */
    public boolean save() {
        SQLiteDatabase db = open(getClass());
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                put(values, field.getName(), field.get(this));
            }
            // Every call inserts a new row; LitePal's save updates the row of an object that is
            // already saved.
            baseObjId = db.insert(getClass().getSimpleName(), null, values);
            return baseObjId != -1;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.close();
        }
    }

    /**
     * 读出表中所有行
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = open(modelClass);
        Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id");
        try {
            List<T> list = new ArrayList<>();
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T item = modelClass.newInstance();
                ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(item, read(cursor, i, field.getType()));
                    }
                }
                list.add(item);
            }
            return list;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * 删除本对象所在的行，返回删除行数
     */
    public int delete() {
        SQLiteDatabase db = open(getClass());
        try {
            return db.delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        } finally {
            db.close();
        }
    }

    // 打开数据库，表不存在时建表
    private static SQLiteDatabase open(Class<?> modelClass) {
        // setContext on GlobalAppRuntimeInfo must run before any save, findAll or delete, unlike
        // LitePal, which gets its Context from LitePal.initialize.
        Context context = GlobalAppRuntimeInfo.getContext();
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // Tables are created but never altered, so a field added later gets no column, whereas
        // LitePal adds columns when the litepal.xml version rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    // 子类声明的字段（到 DataSupport 为止）
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    private static String columnType(Class<?> type) {
        if (type == float.class || type == double.class) return "REAL";
        if (type == int.class) return "INTEGER";
        return "TEXT";
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class) return cursor.getInt(i);
        if (type == double.class) return cursor.getDouble(i);
        if (type == float.class) return cursor.getFloat(i);
        return cursor.getString(i);
    }
}
