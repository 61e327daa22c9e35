/*
 * Maps ReadTimeBean objects to an eight-column SQLite table keyed by a text id, for greenDAO's
 * AbstractDao. bindValues writes parameters 1 to 8 in Properties order, and readKey with the two
 * readEntity methods reads them back from a cursor offset. The four counters are primitive ints in
 * NOT NULL columns; the text fields may be null. The key must be set on the bean before insert,
 * because SQLite does not generate a TEXT primary key.
 */
package com.zalbera.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalbera.reader.model.bean.ReadTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of reading-time records (table READ_TIME_BEAN), keyed by id (book id plus day). */
public class ReadTimeBeanDao extends AbstractDao<ReadTimeBean, String> {

    public static final String TABLENAME = "READ_TIME_BEAN";

    /** Columns in table order; DaoConfig and LocalRepository read these fields by reflection. */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterNum = new Property(3, int.class, "chapterNum", false, "CHAPTER_NUM");
        public final static Property PageNum = new Property(4, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property ReadWords = new Property(5, int.class, "readWords", false, "READ_WORDS");
        public final static Property Seconds = new Property(6, int.class, "seconds", false, "SECONDS");
        /**
         * DATE is stored as plain text; nothing here parses it, so any sorting on it is by text,
         * not by date.
         */
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
    }

    public ReadTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ID is TEXT PRIMARY KEY NOT NULL, so a bean with a null id cannot be inserted. A second
        // plain insert with the same id fails the key's uniqueness unless greenDAO's
        // insertOrReplace is used.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"READ_TIME_BEAN\" ("
                + "\"ID\" TEXT PRIMARY KEY NOT NULL,\"BOOK_ID\" TEXT,\"BOOK_NAME\" TEXT,\"CHAPTER_NUM\" INTEGER NOT NULL,"
                + "\"PAGE_NUM\" INTEGER NOT NULL,\"READ_WORDS\" INTEGER NOT NULL,\"SECONDS\" INTEGER NOT NULL,"
                + "\"DATE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_TIME_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTimeBean entity) {
        // Reused statements keep their old bindings, and null strings are skipped below. Clearing
        // first makes a null book name or date store NULL instead of the previous record's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
        // The int counters are widened to long and always bound, so a zero is stored as 0, never
        // as NULL.
        stmt.bindLong(4, entity.getChapterNum());
        stmt.bindLong(5, entity.getPageNum());
        stmt.bindLong(6, entity.getReadWords());
        stmt.bindLong(7, entity.getSeconds());
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTimeBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ReadTimeBean readEntity(Cursor cursor, int offset) {
        // The counters are read with getInt and no null check, relying on their NOT NULL columns.
        return new ReadTimeBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, ReadTimeBean entity, int offset) {
        // Refills every field of the given instance in place, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterNum(cursor.getInt(offset + 3));
        entity.setPageNum(cursor.getInt(offset + 4));
        entity.setReadWords(cursor.getInt(offset + 5));
        entity.setSeconds(cursor.getInt(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(ReadTimeBean entity, long rowId) {
        // rowId is ignored; the key is the text id already set on the bean.
        return entity.getId();
    }

    @Override
    public String getKey(ReadTimeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReadTimeBean entity) {
        // greenDAO's save() relies on this to choose update over insert. A null id goes to insert,
        // where the NOT NULL key rejects it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
