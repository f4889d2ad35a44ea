package com.dranotra.service.storage.db.model;

import android.support.annotation.Nullable;

import com.dranotra.service.storage.db.Model;
import com.dranotra.service.storage.db.table.Column;
import com.dranotra.service.storage.db.table.ColumnType;

import lombok.Getter;
import lombok.Setter;

/**
 * @apiNote A chat partner kept locally, so stored messages can show a name and avatar offline.
 */
public class User implements Model {

    /**
     * Not a column. The row's auto-increment ID is copied here when a row is read back.
     */
    @Setter
    @Getter
    private long key;

    @Column(name = "userId", type = ColumnType.TEXT)
    @Getter
    private String userId;

    @Column(name = "userName", type = ColumnType.TEXT)
    @Getter
    private String userName;

    @Column(name = "userAvatar", type = ColumnType.TEXT)
    @Getter
    @Setter
    private String userAvatar;

    /**
     * BaseTable needs this because it builds rows through clazz.newInstance().
     */
    public User() {}

    /**
     * The avatar comes before the name, as MessageListAdapter passes them.
     */
    public User(@Nullable String userId, @Nullable String userAvatar, @Nullable String userName) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }
}
