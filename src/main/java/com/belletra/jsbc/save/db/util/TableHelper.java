/*
 * Reads the @Table, @Column and @Id annotations of model classes by reflection and turns them into
 * table names, column lists and SQL. BaseDao uses the names and fields to map rows, and DBHelper
 * uses the create and drop methods to build the schema. Each lookup reflects anew, since nothing
 * is cached here.
 */
package com.belletra.jsbc.save.db.util;

import android.database.sqlite.SQLiteDatabase;

import com.belletra.jsbc.save.db.annotation.Column;
import com.belletra.jsbc.save.db.annotation.Id;
import com.belletra.jsbc.save.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Table mapping of model classes: names from @Table and @Column, the primary key from @Id.
 */
public class TableHelper {

    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table == null) {
            throw new RuntimeException(clazz.getName() + " has no @Table");
        }
        return table.name();
    }

    /** The @Column fields of the class, made accessible. */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Only fields declared on the class itself count, not inherited ones, in the order
        // reflection reports them; that order is also the column order of the CREATE TABLE.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The @Id field of the class, made accessible. */
    public static Field getIdField(Class<?> clazz) {
        // An @Id field without @Column is never seen here, and with several @Id fields the first
        // found wins.
        for (Field field : getColumnFields(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new RuntimeException(clazz.getName() + " has no @Id column");
    }

    public static String getColumnName(Field field) {
        // Meant only for @Column fields; on any other, getAnnotation returns null and this throws.
        return field.getAnnotation(Column.class).name();
    }

    public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> clazz : classes) {
            createTable(db, clazz);
        }
    }

    public static void dropTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> clazz : classes) {
            db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
        }
    }

    private static void createTable(SQLiteDatabase db, Class<?> clazz) {
        // For Assets, with fields in declared order, this builds CREATE TABLE IF NOT EXISTS assets
        // (id INTEGER PRIMARY KEY AUTOINCREMENT, asset_id INTEGER, asset_desc TEXT, asset_num
        // TEXT, time INTEGER); IF NOT EXISTS makes a repeat call do nothing.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(getTableName(clazz)).append(" (");
        List<Field> fields = getColumnFields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(getColumnName(field)).append(' ').append(getSqlType(field.getType()));
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    private static String getSqlType(Class<?> type) {
        // Primitive int or long fields match none of these and throw, so model fields must use the
        // boxed types.
        if (type == Integer.class || type == Long.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == String.class) {
            return "TEXT";
        }
        throw new RuntimeException("unsupported column type: " + type.getName());
    }
}
