package cn.dorreza.library.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the dubbing history (CapTionManager): one row a recorded line, by video, user
 * and position, with the line's status.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "caption.db";
    private static final int VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS calendar_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " videoId INTEGER, userId TEXT, position INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
