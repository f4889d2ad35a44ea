/*
 * Gives tag keywords the generic key-based save, update, delete, lookup and listing, with no
 * queries of its own.
 */
package com.dranotra.service.storage.db.dao;

import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.service.storage.db.model.TagKeyword;
import com.dranotra.service.storage.db.table.BaseTable;

public class TagKeywordDao extends BaseDao<TagKeyword> {

    public TagKeywordDao(SqlOpenHelper helper, BaseTable<TagKeyword> table) {
        super(helper, table);
    }
}
