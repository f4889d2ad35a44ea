/*
 * Plain record for one chat-list entry, persisted to the chat table through BaseTable reflection
 * over its @Column fields; every column is TEXT, including the target type, which is kept as the
 * lower-case string produced by TargetType.
 */
package com.dranotra.service.storage.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranotra.service.storage.db.Model;
import com.dranotra.service.storage.db.table.Column;
import com.dranotra.service.storage.db.table.ColumnType;

import lombok.Getter;
import lombok.Setter;

/**
 * @apiNote チャットリスト
 */
public class Chat implements Model {
    @Setter
    @Getter
    private long key;
    @Column(name = "targetId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String targetId;
    @Column(name = "groupId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String groupId;
    @Column(name = "fromUserId", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String fromUserId;
    @Column(name = "targetType", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String targetType;
    @Column(name = "updatedTime", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String updatedTime;

    /**
     * Matches the enum constant name STUFF, not the lower-case "stuff" that the constructor stores
     * in targetType.
     */
    public static final String STUFF_TARGET_TYPE = "STUFF";

    public enum TargetType {
        STUFF,
        USER;

        /**
         * Returns the lower-case form kept in the targetType column: STUFF gives "stuff", USER
         * gives "user".
         */
        @Override
        @NonNull
        public String toString() {
            String type = "";
            switch (this) {
                case STUFF:
                    type = "stuff";
                    break;
                case USER:
                    type = "user";
            }
            return type;
        }
    }

    public Chat() {}

    public Chat(
            @Nullable String targetId,
            @Nullable String groupId,
            @Nullable String fromUserId,
            @NonNull TargetType targetType,
            @Nullable String updatedTime
    ) {
        this.targetId = targetId;
        this.groupId = groupId;
        this.fromUserId = fromUserId;
        // Compares the constant's name, so TargetType.STUFF stores "stuff" and USER, the only
        // other constant, stores "user".
        if (targetType.name().equals(STUFF_TARGET_TYPE)) {
            this.targetType = TargetType.STUFF.toString();
        } else {
            this.targetType = TargetType.USER.toString();
        }
        this.updatedTime = updatedTime;
    }
}
