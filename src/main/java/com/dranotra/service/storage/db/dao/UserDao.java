/*
 * Adds to the generic operations a query for users whose userId column equals a given id. It
 * returns a list because the query does not limit results to one match, and it closes the cursor
 * and the database afterward.
 */
package com.dranotra.service.storage.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.service.storage.db.model.User;
import com.dranotra.service.storage.db.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserDao extends BaseDao<User> {
    public UserDao(SqlOpenHelper helper, BaseTable<User> table) {
        super(helper, table);
    }

    public List<User> listUser(String userId){
        SQLiteDatabase db = helper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + table.getName()
                + " WHERE userId = ?";

        // A null userId becomes the text "null" through String.valueOf and is bound as that
        // string.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        List<User> list = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do{
                    list.add(table.setCusorToObject(cursor));
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            // If any row fails to map, the partial result is dropped and an empty list is
            // returned.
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
