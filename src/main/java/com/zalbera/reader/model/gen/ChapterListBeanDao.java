/*
 * Maps ChapterListBean objects to a four-column SQLite table for greenDAO's AbstractDao.
 * bindValues writes parameters 1 to 4 in Properties order, and readKey and the readEntity pair
 * read the same columns back from a cursor offset. _queryFollowBookBean_ChapterListBeans selects
 * one book's chapters by BOOK_ID. Property ordinals, CREATE TABLE columns, bind indexes and cursor
 * offsets share one order and must change together.
 */
package com.zalbera.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalbera.reader.model.bean.ChapterListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of a book's chapter list entries (table CHAPTER_LIST_BEAN), keyed by chapter id. */
public class ChapterListBeanDao extends AbstractDao<ChapterListBean, Long> {

    public static final String TABLENAME = "CHAPTER_LIST_BEAN";

    /** Columns in table order; DaoConfig and LocalRepository read these fields by reflection. */
    public static class Properties {
        public final static Property Chapter_id = new Property(0, long.class, "chapter_id", true, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(1, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Is_vip = new Property(2, int.class, "is_vip", false, "IS_VIP");
        /**
         * BookId links a chapter to FollowBookBean's key. It is a plain TEXT column with no
         * foreign-key constraint, so chapter rows stay until they are deleted themselves.
         */
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
    }

    public ChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAPTER_LIST_BEAN\" ("
                + "\"CHAPTER_ID\" INTEGER PRIMARY KEY NOT NULL,\"CHAPTER_NAME\" TEXT,\"IS_VIP\" INTEGER NOT NULL,"
                + "\"BOOK_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_LIST_BEAN\"");
    }

    /** The to-many list of FollowBookBean: the chapters whose BOOK_ID is the book's id. */
    public List<ChapterListBean> _queryFollowBookBean_ChapterListBeans(String bookId) {
        // Builds and runs a new query on each call; a book with no chapter rows yields an empty
        // list.
        return queryBuilder().where(Properties.BookId.eq(bookId)).list();
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterListBean entity) {
        // Clearing first matters because the statement is reused and null strings are skipped.
        // Without it, a null chapter name or book id would store the previous entity's value
        // instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapter_id());
        String chapterName = entity.getChapter_name();
        if (chapterName != null) {
            stmt.bindString(2, chapterName);
        }
        // is_vip is an int widened to long and always bound, which matches IS_VIP NOT NULL.
        stmt.bindLong(3, entity.getIs_vip());
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterListBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public ChapterListBean readEntity(Cursor cursor, int offset) {
        // IS_VIP is read with getInt to match the int field; the text columns turn SQL NULL into
        // Java null.
        return new ChapterListBean(
                cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, ChapterListBean entity, int offset) {
        entity.setChapter_id(cursor.getLong(offset));
        entity.setChapter_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_vip(cursor.getInt(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterListBean entity, long rowId) {
        // CHAPTER_ID is INTEGER PRIMARY KEY, so SQLite's rowId is the bound chapter id and writing
        // it back changes nothing. For example, inserting chapter 7 returns 7.
        entity.setChapter_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterListBean entity) {
        return entity != null ? entity.getChapter_id() : null;
    }

    /** The key is a primitive long, so every entity has one. */
    @Override
    public boolean hasKey(ChapterListBean entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
