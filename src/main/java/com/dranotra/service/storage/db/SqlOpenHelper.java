/*
 * Keeps one database file and forwards schema creation and version upgrades to a fixed list of
 * five table definitions, in the order they are registered. The Android framework calls onCreate
 * when the file is first created. It calls onUpgrade when the version passed to the constructor is
 * higher than the stored one. Both loops walk the same list, so a table added in the constructor
 * takes part in both.
 */
package com.dranotra.service.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.table.BaseTable;
import com.dranotra.service.storage.db.table.ChatTable;
import com.dranotra.service.storage.db.table.MessageTable;
import com.dranotra.service.storage.db.table.TagKeywordTable;
import com.dranotra.service.storage.db.table.UserKeywordTable;
import com.dranotra.service.storage.db.table.UserTable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Opens the dranotra_db file and passes the create and upgrade callbacks on to every registered
 * table.
 */
public class SqlOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "dranotra_db";

    @NonNull
    private List<BaseTable<? extends Model>> tables = new ArrayList<>();

    /**
     * Raising version makes the framework call onUpgrade on the next open, which reaches every
     * registered table.
     */
    public SqlOpenHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);

        // Registering the table here.
        tables.add(new TagKeywordTable());
        // The order of these calls is the order in which tables are created and upgraded.
        tables.add(new UserKeywordTable());
        tables.add(new ChatTable());
        tables.add(new MessageTable());
        tables.add(new UserTable());
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase sqLiteDatabase) {
        Timber.d("Create Database.........");
        for (BaseTable table: tables) {
            table.onCreate(sqLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        // Each table gets both version numbers and decides for itself which changes to apply
        // between them.
        for (BaseTable table: tables) {
            table.onUpdate(sqLiteDatabase, oldVer, newVer);
        }
    }
}
