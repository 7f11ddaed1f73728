/*
 * Maps rows of one annotated model table to objects and back by reflection. The constructor reads
 * the table name, column fields and id field once through TableHelper; insert, update, get, find
 * and delete then convert with toValues and fromCursor, each on the database fetched anew from
 * CarDBHelper's singleton. The entity's id field is the shared link: insert fills it, while update
 * and delete key on it.
 */
package com.belletra.jsbc.save.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belletra.jsbc.save.db.CarDBHelper;
import com.belletra.jsbc.save.db.util.TableHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Generic data access for one model class over the game_data.db singleton
 * (CarDBHelper.createSingleton must have run). Rows map to models through TableHelper.
 */
public class BaseDao<T> {

    private final Class<T> mClazz;
    private final String mTableName;
    private final Field mIdField;
    private final String mIdColumn;
    private final List<Field> mFields;

    public BaseDao(Context context, Class<T> clazz) {
        mClazz = clazz;
        mTableName = TableHelper.getTableName(clazz);
        mIdField = TableHelper.getIdField(clazz);
        mIdColumn = TableHelper.getColumnName(mIdField);
        mFields = TableHelper.getColumnFields(clazz);
    }

    /** Inserts the entity, sets its id and returns it (-1 on failure). */
    public long insert(T entity) {
        ContentValues values = toValues(entity);
        long id = getDb().insert(mTableName, null, values);
        // SQLite returns the new row id, or -1 on failure; only a positive id is copied back, so a
        // failed insert leaves the entity's id as it was.
        if (id > 0) {
            setField(mIdField, entity, Integer.valueOf((int) id));
        }
        return id;
    }

    /** Writes every column of the row with the entity's id. */
    public void update(T entity) {
        // toValues includes the non-null id, so the id column is rewritten with its own value, and
        // every other column is overwritten, nulls included.
        Object id = getField(mIdField, entity);
        getDb().update(mTableName, toValues(entity), mIdColumn + "=?", new String[] { String.valueOf(id) });
    }

    /** The row with this id, or null. */
    public T get(int id) {
        Cursor cursor = getDb().query(mTableName, null, mIdColumn + "=?", new String[] { String.valueOf(id) }, null,
                null, null);
        try {
            // The id is the primary key, so at most one row matches; the finally closes the cursor
            // even when fromCursor throws.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** All rows in id order. */
    public List<T> find() {
        List<T> list = new ArrayList<T>();
        // Sorted by the id column ascending, which with AUTOINCREMENT follows insertion order.
        Cursor cursor = getDb().query(mTableName, null, null, null, null, null, mIdColumn);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delete(int id) {
        getDb().delete(mTableName, mIdColumn + "=?", new String[] { String.valueOf(id) });
    }

    /** Runs one SQL statement; args may be null when the statement has no parameters. */
    public void execSql(String sql, Object[] args) {
        // The two-argument execSQL binds args to ? placeholders; the one-argument form serves
        // statements with none.
        if (args == null) {
            getDb().execSQL(sql);
        } else {
            getDb().execSQL(sql, args);
        }
    }

    private SQLiteDatabase getDb() {
        return CarDBHelper.getSingleton().getWritableDatabase();
    }

    // The id column is left out while null, so the database assigns it.
    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        for (Field field : mFields) {
            String column = TableHelper.getColumnName(field);
            Object value = getField(field, entity);
            // A null in any column other than the id is written as SQL NULL, so update clears that
            // column.
            if (value == null) {
                if (field != mIdField) {
                    values.putNull(column);
                }
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Date) {
                // Dates are stored as epoch milliseconds, e.g. new Date(1500) becomes 1500;
                // fromCursor rebuilds the Date from that long.
                values.put(column, ((Date) value).getTime());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private T fromCursor(Cursor cursor) {
        T entity;
        try {
            // Needs a no-arg constructor; each model class here has a public one.
            entity = mClazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + mClazz.getName(), e);
        }
        for (Field field : mFields) {
            int index = cursor.getColumnIndex(TableHelper.getColumnName(field));
            // Columns missing from the result or holding NULL are skipped, so the field keeps the
            // null the constructor left.
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            // The read method follows the Java field type, not the type SQLite stored.
            if (type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == Date.class) {
                value = new Date(cursor.getLong(index));
            } else {
                value = cursor.getString(index);
            }
            setField(field, entity, value);
        }
        return entity;
    }

    /**
     * TableHelper.getColumnFields makes each field accessible, so the checked exception is only
     * rethrown unchecked.
     */
    private static Object getField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setField(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
