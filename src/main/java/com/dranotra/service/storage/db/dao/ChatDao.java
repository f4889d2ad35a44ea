/*
 * Extends the generic table operations with a lookup of chats that match both a target id and a
 * sender id. The query uses bound arguments and maps each cursor row through the table, then
 * closes both the cursor and the database.
 */
package com.dranotra.service.storage.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.service.storage.db.model.Chat;
import com.dranotra.service.storage.db.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatDao extends BaseDao<Chat> {

    public ChatDao(SqlOpenHelper helper, BaseTable<Chat> table) {
        super(helper, table);
    }

    public List<Chat> listChatFromTargetId(String targetId, String fromUserId){
        SQLiteDatabase db = helper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + table.getName()
                + " WHERE targetId = ?"
                + " AND fromUserId = ?";

        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(targetId), String.valueOf(fromUserId)});

        List<Chat> list = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do{
                    list.add(table.setCusorToObject(cursor));
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            // On any mapping failure the caller gets an empty list rather than a partial one.
            Timber.i(e, e.getMessage());
            // Clear list
            list = new ArrayList<>();
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }
}
