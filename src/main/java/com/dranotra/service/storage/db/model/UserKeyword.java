package com.dranotra.service.storage.db.model;

import com.dranotra.service.storage.db.Model;
import com.dranotra.service.storage.db.table.Column;
import com.dranotra.service.storage.db.table.ColumnType;

import lombok.Getter;
import lombok.Setter;

/**
 * @apiNote A user shown in the user search list: the name that was searched and the avatar.
 */
public class UserKeyword implements Model {

    /**
     * Not a column. The row's auto-increment ID is copied here when a row is read back.
     */
    @Setter
    @Getter
    private long key;

    @Column(name = "text", type = ColumnType.TEXT)
    @Getter
    private String text;

    @Column(name = "avatar", type = ColumnType.TEXT)
    @Getter
    private String avatar;

    /**
     * BaseTable needs this because it builds rows through clazz.newInstance().
     */
    public UserKeyword() {}
}
