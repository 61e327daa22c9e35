/*
 * Maps ChapterInfoBean objects to rows of one SQLite table and back for greenDAO's AbstractDao,
 * which runs every insert, load, update and delete through these overrides. Writing goes through
 * bindValues, which puts the nine fields into statement parameters 1 to 9 in Properties order.
 * Reading goes through readKey and the two readEntity methods, which take the same nine columns
 * starting at a cursor offset. The Properties ordinals, the CREATE TABLE text, the bind indexes
 * and the cursor offsets all follow one column order, so adding or moving a column means changing
 * all four together.
 */
package com.zalbera.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalbera.reader.model.bean.ChapterInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of cached chapter details (table CHAPTER_INFO_BEAN), keyed by chapter id. text_recommends and
 * pay_info are not columns; they travel as recommendString and payInfoString.
 */
public class ChapterInfoBeanDao extends AbstractDao<ChapterInfoBean, Long> {

    public static final String TABLENAME = "CHAPTER_INFO_BEAN";

    /** Columns in table order; DaoConfig and LocalRepository read these fields by reflection. */
    public static class Properties {
        /**
         * The true flag marks chapter_id as the primary key; ordinal 0 lines up with statement
         * parameter 1 and cursor column offset + 0.
         */
        public final static Property Chapter_id = new Property(0, long.class, "chapter_id", true, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(1, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Prev_chapter_id = new Property(2, long.class, "prev_chapter_id", false, "PREV_CHAPTER_ID");
        public final static Property Next_chapter_id = new Property(3, long.class, "next_chapter_id", false, "NEXT_CHAPTER_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Book_id = new Property(5, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_name = new Property(6, String.class, "book_name", false, "BOOK_NAME");
        public final static Property PayInfoString = new Property(7, String.class, "payInfoString", false, "PAY_INFO_STRING");
        public final static Property RecommendString = new Property(8, String.class, "recommendString", false, "RECOMMEND_STRING");
    }

    public ChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // In SQLite an INTEGER PRIMARY KEY column is the rowid itself, so the chapter id the app
        // supplies becomes the row id. The neighbour-chapter ids are NOT NULL because bindValues
        // always binds their primitive longs. With ifNotExists false, the statement fails on a
        // table that already exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAPTER_INFO_BEAN\" ("
                + "\"CHAPTER_ID\" INTEGER PRIMARY KEY NOT NULL,\"CHAPTER_NAME\" TEXT,"
                + "\"PREV_CHAPTER_ID\" INTEGER NOT NULL,\"NEXT_CHAPTER_ID\" INTEGER NOT NULL,\"CONTENT\" TEXT,"
                + "\"BOOK_ID\" TEXT,\"BOOK_NAME\" TEXT,\"PAY_INFO_STRING\" TEXT,\"RECOMMEND_STRING\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterInfoBean entity) {
        // Statements are reused from one entity to the next, and null strings below are skipped
        // rather than bound. Clearing first makes each skipped parameter NULL instead of the
        // previous entity's value: a chapter with null content saved after one with text stores
        // NULL, not the old text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapter_id());
        String chapterName = entity.getChapter_name();
        if (chapterName != null) {
            stmt.bindString(2, chapterName);
        }
        // Primitive longs are bound every time, which matches their NOT NULL columns.
        stmt.bindLong(3, entity.getPrev_chapter_id());
        stmt.bindLong(4, entity.getNext_chapter_id());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        String bookId = entity.getBook_id();
        if (bookId != null) {
            stmt.bindString(6, bookId);
        }
        String bookName = entity.getBook_name();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
        String payInfoString = entity.getPayInfoString();
        if (payInfoString != null) {
            stmt.bindString(8, payInfoString);
        }
        String recommendString = entity.getRecommendString();
        if (recommendString != null) {
            stmt.bindString(9, recommendString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterInfoBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public ChapterInfoBean readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is checked with isNull first, so a SQL NULL becomes a Java
        // null. The long columns are read directly because their NOT NULL declaration guarantees a
        // value.
        return new ChapterInfoBean(
                cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, ChapterInfoBean entity, int offset) {
        // Overwrites every field of an existing instance in place instead of creating a new one,
        // so references already held see the row's current values.
        entity.setChapter_id(cursor.getLong(offset));
        entity.setChapter_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrev_chapter_id(cursor.getLong(offset + 2));
        entity.setNext_chapter_id(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBook_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBook_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPayInfoString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecommendString(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterInfoBean entity, long rowId) {
        // Because CHAPTER_ID is the rowid alias, rowId equals the chapter id that was bound, and
        // writing it back leaves the entity unchanged. For example, inserting chapter 42 returns
        // rowId 42.
        entity.setChapter_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterInfoBean entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getChapter_id() : null;
    }

    /** The key is a primitive long, so every entity has one. */
    @Override
    public boolean hasKey(ChapterInfoBean entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO treat entities as mutable, so after an insert it calls
        // updateKeyAfterInsert to write the key back.
        return true;
    }
}
