/*
 * Opens the SQLite file xh_sdk_user.db at schema version 1 and creates the sdk_user table of saved
 * logins on first use.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The channel SDK's database of saved accounts.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_USER = "sdk_user";

    public UserDatabaseHelper(Context context) {
        super(context, "xh_sdk_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // login_name is the primary key, so SdkUserTable.update replaces a row that has the same
        // name. update_time holds milliseconds that are used for ordering.
        db.execSQL("CREATE TABLE " + TABLE_USER
                + " (login_name TEXT PRIMARY KEY, password TEXT, token TEXT, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
