/*
 * Gives user keywords the generic key-based save, update, delete, lookup and listing, with no
 * queries of its own.
 */
package com.dranotra.service.storage.db.dao;

import com.dranotra.service.storage.db.SqlOpenHelper;
import com.dranotra.service.storage.db.model.UserKeyword;
import com.dranotra.service.storage.db.table.BaseTable;

public class UserKeywordDao extends BaseDao<UserKeyword> {

    public UserKeywordDao(SqlOpenHelper helper, BaseTable<UserKeyword> table) {
        super(helper, table);
    }
}
