/*
 * Reads a group's messages either all at once or newest first in pages of LIMIT rows, and can mark
 * every message read. listMessageFromGroupId counts the group's rows, stores the index of the last
 * page, resets offset to zero and returns the first page. nextListMessageFromGroupId then moves
 * offset forward one page per call until that last index is reached. The paging state lives in
 * this instance and does not record which group it belongs to, so call next with the same groupId
 * as the preceding first-page call.
 */
package com.dranotra.service.storage.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.service.storage.db.model.Message;
import com.dranotra.service.storage.db.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MessageDao extends BaseDao<Message> {

    /**
     * The page length is used both as the SQL LIMIT and as the step between offsets.
     */
    private final int LIMIT = 20;
    /**
     * Zero-based index of the page most recently returned by the paging methods.
     */
    private int offset;
    /**
     * Zero-based index of the group's last page, or -1 when the group has no messages.
     */
    private int maxGroupData;

    public MessageDao(SqlOpenHelper helper, BaseTable<Message> table) {
        super(helper, table);
    }

    /**
     * Returns every message of the group with no paging and no ORDER BY, so SQLite fixes no row
     * order.
     */
    public List<Message> listMessageId(String groupId){
        SQLiteDatabase db = helper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + table.getName()
                + " WHERE groupId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupId)});

        List<Message> list = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do{
                    list.add(table.setCusorToObject(cursor));
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            Timber.i(e, e.getMessage());
            // Clear list
            list = new ArrayList<>();
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    public List<Message> listMessageFromGroupId(String groupId){
        SQLiteDatabase db = helper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + table.getName()
                + " WHERE groupId = ?";

        // The row count comes from running the full group query and calling getCount on its
        // cursor.
        Cursor countCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupId)});
        int totalData = countCursor.getCount();
        countCursor.close();
        // For example, 45 rows give 45/20 = 2 with remainder 5, so the last page index is 2 (rows
        // 40 to 44); 40 rows give 2 with remainder 0, which drops to 1; 0 rows drop to -1.
        maxGroupData = totalData/LIMIT;
        if (totalData % LIMIT == 0){
            maxGroupData--;
        }

        offset = 0;
        // LIMIT and OFFSET are ints concatenated into the SQL, while groupId stays a bound
        // argument.
        String selectQueryLatest = "SELECT * FROM " + table.getName()
                + " WHERE groupId = ?"
                + " ORDER BY createdTime DESC"
                + " LIMIT " + LIMIT
                + " OFFSET " + (LIMIT * offset);

        Cursor cursor = db.rawQuery(selectQueryLatest, new String[]{String.valueOf(groupId)});

        List<Message> list = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do{
                    list.add(table.setCusorToObject(cursor));
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            Timber.i(e, e.getMessage());
            // Clear list
            list = new ArrayList<>();
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    public List<Message> nextListMessageFromGroupId(String groupId){
        SQLiteDatabase db = helper.getReadableDatabase();
        List<Message> list = new ArrayList<>();

        // When offset has reached maxGroupData, or the group is empty (-1), no query runs and an
        // empty list is returned.
        if (offset < maxGroupData) {
            // With 45 rows, two calls return pages at OFFSET 20 and 40, and a third call returns
            // an empty list.
            offset += 1;

            String selectQueryLatest = "SELECT * FROM " + table.getName()
                    + " WHERE groupId = ?"
                    + " ORDER BY createdTime DESC"
                    + " LIMIT " + LIMIT
                    + " OFFSET " + (LIMIT * offset);

            Cursor cursor = db.rawQuery(selectQueryLatest, new String[]{String.valueOf(groupId)});

            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(table.setCusorToObject(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Timber.i(e, e.getMessage());
                // Clear list
                list = new ArrayList<>();
            } finally {
                cursor.close();
                db.close();
            }
        }
        return list;
    }

    /**
     * With no where clause, every row of the table is set to read, not only one group's rows.
     */
    public void updateAllToRead() {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("read", "1");
        db.update(table.getName(), values, null, null);
    }

    /**
     * Tells callers the fixed number of rows each paging query asks for.
     */
    public int getPageSize(){
        return LIMIT;
    }
}
