/*
 * Table for UserKeyword rows named user_keyword, first part of the schema at version 2.
 */
package com.dranotra.service.storage.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.model.UserKeyword;

public class UserKeywordTable extends BaseTable<UserKeyword> {

    private static final int FIRST_VERSION = 2;

    public UserKeywordTable() {
        super("user_keyword", UserKeyword.class);
    }

    @Override
    public void onUpdate(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // An oldVersion of 1 or lower gets the table created; from version 2 onward it already
        // exists and nothing runs.
        if (oldVersion < UserKeywordTable.FIRST_VERSION) {
            onCreate(db);
        }
    }
}
