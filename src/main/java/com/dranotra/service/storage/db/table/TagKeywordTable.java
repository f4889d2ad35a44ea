/*
 * Table for TagKeyword rows, first part of the schema at version 2. onUpdate relies on CREATE
 * TABLE IF NOT EXISTS, so running it when the table is already there does nothing.
 */
package com.dranotra.service.storage.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.model.TagKeyword;

public class TagKeywordTable extends BaseTable<TagKeyword> {

    private static final int FIRST_VERSION = 2;

    public TagKeywordTable() {
        super("tag_keyword", TagKeyword.class);
    }

    @Override
    public void onUpdate(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from version 1 creates the tag_keyword table.
        if (oldVersion < TagKeywordTable.FIRST_VERSION) onCreate(db);
    }
}
