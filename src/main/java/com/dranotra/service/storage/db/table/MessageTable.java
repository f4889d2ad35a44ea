package com.dranotra.service.storage.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.model.Message;

public class MessageTable extends BaseTable<Message> {

    private static final int FIRST_VERSION = 21;

    private static final int SECOND_VERSION = 44;

    private static final int THIRD_VERSION = 46;

    public MessageTable() {
        super("message", Message.class);
    }

    /**
     * The checks are independent, not else-if, so every step newer than oldVersion runs in order.
     * Below 21 the table is created whole with every column, so no later step runs.
     * From 43, read is added and then the three version-46 columns. From 44 or 45, only the latter
     * are added.
     */
    @Override
    public void onUpdate(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < MessageTable.FIRST_VERSION) {
            onCreate(db);
            return;
        }
        if (oldVersion < MessageTable.SECOND_VERSION) {
            doAddReadColumn(db);
        }
        if (oldVersion < MessageTable.THIRD_VERSION) {
            dooAddPurchaseOrderColumn(db);
        }
    }

    private void doAddReadColumn(@NonNull SQLiteDatabase db) {
        db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s %s",
                this.mName,
                "read",
                ColumnType.INTEGER.getStringType()
        ));
    }

    private void dooAddPurchaseOrderColumn(@NonNull SQLiteDatabase db) {
        db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s %s",
                this.mName,
                "type",
                ColumnType.INTEGER.getStringType()
        ));
        db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s %s",
                this.mName,
                "purchaseOrder",
                ColumnType.TEXT.getStringType()
        ));
        db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s %s",
                this.mName,
                "purchaseRecord",
                ColumnType.TEXT.getStringType()
        ));
    }
}
