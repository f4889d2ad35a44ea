package com.dranotra.service.storage.db.model;

import com.dranotra.service.storage.db.Model;
import com.dranotra.service.storage.db.table.Column;
import com.dranotra.service.storage.db.table.ColumnType;

import lombok.Getter;
import lombok.Setter;

/**
 * @apiNote A searched tag keyword.
 */
public class TagKeyword implements Model {

    /**
     * Not a column. The row's auto-increment ID is copied here when a row is read back.
     */
    @Setter
    @Getter
    private long key;

    /**
     * BaseTable builds CREATE TABLE from the @Column fields and needs at least one.
     */
    @Column(name = "text", type = ColumnType.TEXT)
    private String text;

    /**
     * BaseTable needs this because it builds rows through clazz.newInstance().
     */
    public TagKeyword() {}
}
