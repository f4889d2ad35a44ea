/*
 * Provides generic save, update, delete, lookup and listing over one table. It turns model objects
 * into ContentValues, and cursor rows back into objects, through the BaseTable it is given. Rows
 * are matched on the ID column against the model's key, so update, delete and get only find a row
 * whose key was set, for example by save. Each write opens the writable database and closes it
 * afterward; get and list leave it open.
 */
package com.dranotra.service.storage.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranotra.service.storage.db.Model;
import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.service.storage.db.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BaseDao<T extends Model> implements Dao<T> {
    protected SqlOpenHelper helper;
    protected BaseTable<T> table;

    public BaseDao(SqlOpenHelper helper, BaseTable<T> table) {
        this.helper = helper;
        this.table = table;
    }

    @Override
    public long save(@NonNull T object) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = table.retrieveContentValue(object);
        long id =  db.insert(table.getName(), null, values);
        db.close();
        // SQLiteDatabase.insert returns -1 on failure, so the key becomes -1 and later ID lookups
        // with it match no row.
        object.setKey(id);
        return id;
    }

    @Override
    public void update(@NonNull T object) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = table.retrieveContentValue(object);
        // The key is passed as a bound argument, so "ID = ?" receives it as text, for example
        // "42".
        db.update(table.getName(), values, "ID = ?", new String[]{Long.toString(object.getKey())});
        db.close();
    }

    @Override
    public void delete(@NonNull T object) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(table.getName(), "ID = ?", new String[]{Long.toString(object.getKey())});
        db.close();
    }

    @Override
    @Nullable
    public T get(long id){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(table.getName(), table.listColumnName().toArray(new String[0]),
                "ID = ?", new String[] { Long.toString(id) }, null, null, null);

        try {
            if (cursor != null) {
                // The result of moveToFirst is not checked; what happens with no matching row
                // depends on setCusorToObject, and any exception it throws is logged and turns
                // into a null result.
                cursor.moveToFirst();
                return table.setCusorToObject(cursor);
            }
        } catch(Exception e) {
            Timber.i(e, e.getMessage());
        } finally{
            cursor.close();
        }
        return null;
    }

    @Override
    public List<T> list(){
        SQLiteDatabase db = helper.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + table.getName();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<T> list = new ArrayList<>();

        try {
            // An empty table skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
                do{
                    list.add(table.setCusorToObject(cursor));
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            // Throwing away rows already mapped means a caller gets either every row or none.
            Timber.i(e, e.getMessage());
            // Clear list
            list = new ArrayList<>();
        } finally {
            cursor.close();
        }
        return list;
    }
}
