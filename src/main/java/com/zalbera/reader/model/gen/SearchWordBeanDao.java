/*
 * Maps SearchWordBean objects to a two-column SQLite table for greenDAO's AbstractDao, with a
 * nullable Long key. bindValues leaves a missing id unbound so the AUTOINCREMENT column fills it,
 * and updateKeyAfterInsert copies the resulting rowId onto the bean. readKey and both readEntity
 * methods turn a NULL _id into a null Long rather than 0.
 */
package com.zalbera.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalbera.reader.model.bean.SearchWordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the search history (table SEARCH_WORD_BEAN). The id is assigned on insert when null;
 * create_at, modify_at and is_red are not columns.
 */
public class SearchWordBeanDao extends AbstractDao<SearchWordBean, Long> {

    public static final String TABLENAME = "SEARCH_WORD_BEAN";

    /** Columns in table order; DaoConfig and LocalRepository read these fields by reflection. */
    public static class Properties {
        /**
         * Long rather than long, so a bean that has not been saved can carry null. The column is
         * named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Search_word = new Property(1, String.class, "search_word", false, "SEARCH_WORD");
    }

    public SearchWordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT makes SQLite hand out ids higher than any used before, so an id freed by a
        // delete is not reused.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SEARCH_WORD_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SEARCH_WORD\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_WORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchWordBean entity) {
        // Clearing matters here. A null id must reach SQLite as NULL, not as the previous bean's
        // id, or the insert would collide with that row's key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String searchWord = entity.getSearch_word();
        if (searchWord != null) {
            stmt.bindString(2, searchWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchWordBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchWordBean readEntity(Cursor cursor, int offset) {
        return new SearchWordBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SearchWordBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSearch_word(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchWordBean entity, long rowId) {
        // For example, the first insert into an empty table with a null id gets rowId 1. setId(1)
        // then makes the bean's key match its row, so later updates and deletes by key reach that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchWordBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchWordBean entity) {
        // A null id means the bean has not been inserted yet, and greenDAO's save() then inserts
        // it; any id makes save() update instead.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
