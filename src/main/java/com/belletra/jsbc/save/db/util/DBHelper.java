package com.belletra.jsbc.save.db.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper for a database whose tables are the given model classes (see TableHelper). A new
 * version drops and recreates every table.
 */
public class DBHelper extends SQLiteOpenHelper {

    private final Class<?>[] mModelClasses;

    public DBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion,
            Class<?>[] modelClasses) {
        super(context, databaseName, factory, databaseVersion);
        mModelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableHelper.createTablesByClasses(db, mModelClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TableHelper.dropTablesByClasses(db, mModelClasses);
        onCreate(db);
    }
}
