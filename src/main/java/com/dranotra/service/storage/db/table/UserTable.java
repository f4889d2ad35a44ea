/*
 * Table for User rows named user; an upgrade from any version below 21 creates it through
 * onCreate, and later upgrades leave its columns unchanged.
 */
package com.dranotra.service.storage.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.model.User;

public class UserTable extends BaseTable<User> {

    private static final int FIRST_VERSION = 21;

    public UserTable() {
        super("user", User.class);
    }

    @Override
    public void onUpdate(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < UserTable.FIRST_VERSION) {
            onCreate(db);
        }
    }
}
