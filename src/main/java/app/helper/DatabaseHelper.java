/*
 * Keeps one process-wide SQLiteOpenHelper for app.db at schema version 1; creating the database
 * builds the department table. Callers get the helper from getInstance and a writable database
 * from getDatabase.
 */
package app.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用本地数据库（单例）
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String departmentTable = "department";

    /**
     * The shared instance is created lazily under the class lock.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "app.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens or creates the database file on first use, which can do disk I/O.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + departmentTable
                + " (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER, sort_id INTEGER)");
    }

    /**
     * This is empty, so raising the version leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
