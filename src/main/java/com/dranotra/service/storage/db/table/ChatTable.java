/*
 * Table for Chat rows named chat; an upgrade from any version below 21 creates it through
 * onCreate, and later upgrades leave it unchanged.
 */
package com.dranotra.service.storage.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.model.Chat;

public class ChatTable extends BaseTable<Chat> {

    private static final int FIRST_VERSION = 21;

    public ChatTable() {
        super("chat", Chat.class);
    }


    @Override
    public void onUpdate(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < ChatTable.FIRST_VERSION) {
            onCreate(db);
        }
    }
}
