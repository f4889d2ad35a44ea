/*
 * Chat message row for the message table, mapped by BaseTable through its @Column fields. The
 * boolean read flag is kept as an INTEGER 0 or 1, and the two purchase models are kept as Gson
 * JSON text. Conversion happens in the constructor and is undone by getRead, getPurchaseOrder and
 * getPurchaseRecord. Rows loaded from the database skip the constructor, because setCusorToObject
 * writes the raw column values straight into the fields.
 */
package com.dranotra.service.storage.db.model;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.dranotra.service.storage.db.Model;
import com.dranotra.service.storage.db.table.Column;
import com.dranotra.service.storage.db.table.ColumnType;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.PurchaseRecordModel;

import lombok.Getter;
import lombok.Setter;

/**
 * @apiNote チャットメッセージ
 */
public class Message implements Model {

    /**
     * Filled from the table's ID column when a row is read; it is not stored as a column of its
     * own.
     */
    @Setter
    @Getter
    private long key;

    @Column(name = "messageId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String messageId;

    @Column(name = "groupId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String groupId;

    @Column(name = "fromUserId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String fromUserId;

    @Column(name = "toUserId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String toUserId;

    @Column(name = "message", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String message;

    @Column(name = "messageImg", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String messageImg;

    @Column(name = "timeDiff", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String timeDiff;

    @Column(name = "createdTime", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String createdTime;

    /**
     * Holds 1 for read and 0 otherwise, since the column type is INTEGER; the only accessor is
     * getRead.
     */
    @Column(name = "read", type = ColumnType.INTEGER)
    private int read;

    @Column(name = "type", type = ColumnType.INTEGER)
    @Getter
    private int type;

    /**
     * JSON text of a PurchaseOrderModel. A null model is serialised by Gson as the text "null",
     * which fromJson turns back into null.
     */
    @Column(name = "purchaseOrder", type = ColumnType.TEXT)
    private String purchaseOrder;

    @Column(name = "purchaseRecord", type = ColumnType.TEXT)
    private String purchaseRecord;

    public Message() {
    }

    public Message(
            @Nullable String messageId,
            @Nullable String groupId,
            @Nullable String fromUserId,
            @Nullable String toUserId,
            @Nullable String message,
            @Nullable String messageImg,
            @Nullable String timeDiff,
            @Nullable String createdTime,
            boolean read,
            int type,
            @Nullable PurchaseOrderModel purchaseOrder,
            @Nullable PurchaseRecordModel purchaseRecord
    ) {
        this.messageId = messageId;
        this.groupId = groupId;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.message = message;
        this.messageImg = messageImg;
        this.timeDiff = timeDiff;
        this.createdTime = createdTime;
        // Converts the flag to the 0 or 1 that getRead tests against.
        this.read = (read) ? 1 : 0;
        this.type = type;
        // Both purchase models are serialised here and parsed again on every getter call, so no
        // model object is held by the record.
        Gson gson = new Gson();
        this.purchaseOrder = gson.toJson(purchaseOrder);
        this.purchaseRecord = gson.toJson(purchaseRecord);
    }

    /**
     * True only for the stored value 1; any other integer, such as 0, reads as false.
     */
    public boolean getRead() {
        return read == 1;
    }

    /**
     * Parses a fresh object on each call, so changes to the returned object are not written back
     * to purchaseOrder.
     */
    public PurchaseOrderModel getPurchaseOrder() {
        Gson gson = new Gson();
        return gson.fromJson(purchaseOrder, PurchaseOrderModel.class);
    }

    public PurchaseRecordModel getPurchaseRecord() {
        Gson gson = new Gson();
        return gson.fromJson(purchaseRecord, PurchaseRecordModel.class);
    }
}
