/*
 * SQLite store of pending orders in one table with id, content, type and status columns. Each
 * write runs on its own new thread, while queryAll runs on the caller's thread. All of them hold
 * one lock and open and close the database around each step, and status holds the int from
 * CacheItem.retryCount.
 */
package com.xh.libcommon.pack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderCacheDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TABLE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLUMN_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLUMN_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLUMN_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String COLUMN_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Raising this makes SQLite call onUpgrade on the next open, which runs its statement and then
     * onCreate.
     */
    public static final int DB_VERSION = 1;
    /**
     * Serialises every open-use-close step, so one thread's close cannot land in the middle of
     * another's use of the shared database.
     */
    public final Object lock = new Object();

    public OrderCacheDbHelper(Context context) {
        // The name passed here comes from its own StringDecoder call, not from DB_NAME.
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = StringDecoder.decode(new byte[]{}, new byte[]{});
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}));
        onCreate(db);
    }


    public void saveItem(String content) {
        // A new thread per call, so the method returns at once and the insert lands later; a
        // queryAll right after may not see it.
        new Thread(()->{
            synchronized(lock) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_CONTENT, content);
                values.put(COLUMN_TYPE,StringDecoder.decode(new byte[]{}, new byte[]{}));
                // New rows start at status 0, meaning no checks have found them unpaid yet.
                values.put(COLUMN_STATUS, 0);
                db.insert(TABLE_NAME, null, values);
                db.close();
            }
        }).start();

    }

    public void updateStatus(CacheItem item) {
        // Writes only the status column, from retryCount, to the row whose id matches.
        new Thread(()->{
            synchronized(lock) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_STATUS, item.retryCount);
                db.update(TABLE_NAME, values, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(item.id)});
                db.close();
            }
        }).start();
    }

    public List<CacheItem> queryAll() {
        List<CacheItem> itemList = new ArrayList<>();
        // Shares the writers' lock, so a query never overlaps a write.
        synchronized(lock) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(StringDecoder.decode(new byte[]{}, new byte[]{}), null);

            // moveToFirst is false on an empty table, which gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    CacheItem cacheItem = new CacheItem(
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT)),
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TYPE)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS))
                    );
                    // The id is set after construction because the constructor does not take it;
                    // updateStatus and deleteItem need it.
                    cacheItem.id=cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID));
                    itemList.add(cacheItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        // Changing a returned item writes nothing until it is passed to updateStatus.
        return itemList;
    }

    public void deleteItem(CacheItem item) {
        // Deletes the row with this item's id on a background thread, so the call returns before
        // the row is gone.
        new Thread(()->{
            synchronized(lock) {
                SQLiteDatabase db = getWritableDatabase();
                db.delete(TABLE_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(item.id)});
                db.close();
            }
        }).start();
    }
}
