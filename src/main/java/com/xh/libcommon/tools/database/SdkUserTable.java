/*
 * Reads and writes saved accounts in the sdk_user table through a single UserDatabaseHelper.
 * update stamps each write with the current time, and getAllSDKUsers lists rows by that time,
 * newest first.
 */
package com.xh.libcommon.tools.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xh.libcommon.tools.UserDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts, the last used first.
 */
public class SdkUserTable {
    /**
     * Built on the first getInstance call. Later calls ignore the context they pass.
     */
    private static SdkUserTable instance;
    private final UserDatabaseHelper helper;

    private SdkUserTable(Context context) {
        // The application context keeps the helper from holding on to an activity that may be
        // destroyed.
        helper = new UserDatabaseHelper(context.getApplicationContext());
    }

    public static synchronized SdkUserTable getInstance(Context context) {
        if (instance == null) {
            instance = new SdkUserTable(context);
        }
        return instance;
    }

    /** Inserts the account, or replaces the one with the same login name. */
    public void update(SdkUser user) {
        ContentValues values = new ContentValues();
        values.put("login_name", user.loginName);
        values.put("password", user.password);
        values.put("token", user.token);
        values.put("update_time", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes any row with the same login_name and inserts this one. Saving
        // an account again therefore gives it a fresh update_time and moves it to the front of
        // getAllSDKUsers.
        helper.getWritableDatabase().insertWithOnConflict(UserDatabaseHelper.TABLE_USER, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<SdkUser> getAllSDKUsers() {
        ArrayList<SdkUser> users = new ArrayList<>();
        // try-with-resources closes the cursor. Indexes 0, 1 and 2 follow the projection array, so
        // the getString indexes must change with it. An empty table gives an empty list.
        try (Cursor c = helper.getReadableDatabase().query(UserDatabaseHelper.TABLE_USER,
                new String[]{"login_name", "password", "token"}, null, null, null, null, "update_time DESC")) {
            while (c.moveToNext()) {
                SdkUser user = new SdkUser();
                user.loginName = c.getString(0);
                user.password = c.getString(1);
                user.token = c.getString(2);
                users.add(user);
            }
        }
        return users;
    }

    public void removeSdkUserByloginName(String loginName) {
        // Deletes only an exact login-name match. A name with no row deletes nothing.
        helper.getWritableDatabase().delete(UserDatabaseHelper.TABLE_USER, "login_name = ?", new String[]{loginName});
    }
}
