/*
 * Builds one DAO per table, with all five sharing the given SqlOpenHelper, and returns those same
 * instances from its getters. Create it once with the helper; each getter then hands back the DAO
 * made in the constructor, never a new one.
 */
package com.dranotra.service.storage.db;

import com.dranotra.service.storage.db.dao.ChatDao;
import com.dranotra.service.storage.db.dao.MessageDao;
import com.dranotra.service.storage.db.dao.TagKeywordDao;
import com.dranotra.service.storage.db.dao.UserDao;
import com.dranotra.service.storage.db.dao.UserKeywordDao;
import com.dranotra.service.storage.db.table.ChatTable;
import com.dranotra.service.storage.db.table.MessageTable;
import com.dranotra.service.storage.db.table.TagKeywordTable;
import com.dranotra.service.storage.db.table.UserKeywordTable;
import com.dranotra.service.storage.db.table.UserTable;

public class DatabaseManager {
    TagKeywordDao tagKeyword;
    UserKeywordDao userKeyword;
    ChatDao chat;
    MessageDao message;
    UserDao user;

    /**
     * Each DAO gets its own new table object, separate from the table objects the helper registers
     * for create and upgrade.
     */
    public DatabaseManager(SqlOpenHelper sqlOpenHelper) {
        tagKeyword = new TagKeywordDao(sqlOpenHelper, new TagKeywordTable());
        userKeyword = new UserKeywordDao(sqlOpenHelper, new UserKeywordTable());
        chat = new ChatDao(sqlOpenHelper, new ChatTable());
        message = new MessageDao(sqlOpenHelper,  new MessageTable());
        user = new UserDao(sqlOpenHelper, new UserTable());
    }

    public TagKeywordDao getTagKeyworkDao() {
        return tagKeyword;
    }

    public UserKeywordDao getUserKeyworkDao() {
        return userKeyword;
    }

    public ChatDao getChatDao() { return chat; }

    public MessageDao getMessageDao() {
        return message;
    }

    public UserDao getUserDao() {
        return user;
    }
}
