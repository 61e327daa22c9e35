/*
 * Maps reading positions between BookRecordBean objects and rows of BOOK_RECORD_BEAN for
 * greenDAO's AbstractDao. bindValues writes an entity into a statement's parameters, and both
 * readEntity forms read one cursor row starting at a given column offset. The key is the book id
 * text, not the SQLite row id.
 */
package com.zalbera.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalbera.reader.model.bean.BookRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of reading positions (table BOOK_RECORD_BEAN), one row per book id. */
public class BookRecordBeanDao extends AbstractDao<BookRecordBean, String> {

    public static final String TABLENAME = "BOOK_RECORD_BEAN";

    /** Columns in table order; DaoConfig and LocalRepository read these fields by reflection. */
    public static class Properties {
        /**
         * Each ordinal is the column's place in the table, and the SQL parameter index in
         * bindValues is that ordinal plus one.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterPos = new Property(2, int.class, "chapterPos", false, "CHAPTER_POS");
        public final static Property ChapterId = new Property(3, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property PagePos = new Property(4, int.class, "pagePos", false, "PAGE_POS");
    }

    public BookRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is rather than causing an error.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BOOK_RECORD_BEAN\" ("
                + "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL,\"BOOK_NAME\" TEXT,\"CHAPTER_POS\" INTEGER NOT NULL,"
                + "\"CHAPTER_ID\" INTEGER NOT NULL,\"PAGE_POS\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookRecordBean entity) {
        // Null strings are skipped below, so clearing first makes them bind as NULL instead of
        // keeping a value from the entity bound before.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        // The three number columns are NOT NULL and are always bound, so an unset position is
        // stored as 0.
        stmt.bindLong(3, entity.getChapterPos());
        stmt.bindLong(4, entity.getChapterId());
        stmt.bindLong(5, entity.getPagePos());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookRecordBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column of the entity, at offset itself.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public BookRecordBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. With offset 0, column 0 is the book id, column 1 the
        // name, 2 the chapter position, 3 the chapter id and 4 the page position.
        return new BookRecordBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, BookRecordBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterPos(cursor.getInt(offset + 2));
        entity.setChapterId(cursor.getLong(offset + 3));
        entity.setPagePos(cursor.getInt(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(BookRecordBean entity, long rowId) {
        // The SQLite rowId is ignored: the entity already carries its text key, which the insert
        // used as the primary key.
        return entity.getBookId();
    }

    @Override
    public String getKey(BookRecordBean entity) {
        return entity != null ? entity.getBookId() : null;
    }

    @Override
    public boolean hasKey(BookRecordBean entity) {
        // Checks only the book id, which is the primary key.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO call updateKeyAfterInsert after an insert and refill an
        // existing object through the three-argument readEntity.
        return true;
    }
}
