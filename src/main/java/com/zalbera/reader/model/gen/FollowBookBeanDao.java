/*
 * Maps FollowBookBean objects to a nine-column SQLite table keyed by a text book id, and ties each
 * loaded or inserted bean to the session that owns this DAO. bindValues writes parameters 1 to 9
 * in Properties order, readKey and the readEntity pair read them back from a cursor offset, and
 * attachEntity hands the bean the stored daoSession. Unlike the long-keyed tables, SQLite never
 * produces this key: it must be set on the bean before insert. Property ordinals, CREATE TABLE
 * columns, bind indexes and cursor offsets share one order.
 */
package com.zalbera.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalbera.reader.model.bean.FollowBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of the shelf's followed books (table FOLLOW_BOOK_BEAN), keyed by book id. */
public class FollowBookBeanDao extends AbstractDao<FollowBookBean, String> {

    public static final String TABLENAME = "FOLLOW_BOOK_BEAN";

    /** Columns in table order; DaoConfig and LocalRepository read these fields by reflection. */
    public static class Properties {
        public final static Property Book_id = new Property(0, String.class, "book_id", true, "BOOK_ID");
        public final static Property Book_name = new Property(1, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        /**
         * Chapter_id here is TEXT, unlike the long chapter ids in the two chapter tables.
         */
        public final static Property Chapter_id = new Property(3, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(4, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Is_completed = new Property(5, int.class, "is_completed", false, "IS_COMPLETED");
        public final static Property Updated = new Property(6, String.class, "updated", false, "UPDATED");
        public final static Property LastRead = new Property(7, String.class, "lastRead", false, "LAST_READ");
        /**
         * A boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsUpdate = new Property(8, boolean.class, "isUpdate", false, "IS_UPDATE");
    }

    /**
     * Stored so attachEntity can give each bean the typed session it needs for its own queries.
     */
    private final DaoSession daoSession;

    public FollowBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // BOOK_ID is TEXT PRIMARY KEY NOT NULL, so an insert with a null book id leaves parameter
        // 1 unbound, and the NOT NULL constraint rejects the row. A TEXT key is not a rowid alias,
        // so SQLite still keeps a separate rowid.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FOLLOW_BOOK_BEAN\" ("
                + "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL,\"BOOK_NAME\" TEXT,\"COVER\" TEXT,\"CHAPTER_ID\" TEXT,"
                + "\"CHAPTER_NAME\" TEXT,\"IS_COMPLETED\" INTEGER NOT NULL,\"UPDATED\" TEXT,\"LAST_READ\" TEXT,"
                + "\"IS_UPDATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_BOOK_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowBookBean entity) {
        // Needed because the statement is reused and null strings are skipped. Without it, a bean
        // with a null cover would store the previous bean's cover.
        stmt.clearBindings();
        String bookId = entity.getBook_id();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBook_name();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        String chapterId = entity.getChapter_id();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }
        String chapterName = entity.getChapter_name();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getIs_completed());
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(7, updated);
        }
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(8, lastRead);
        }
        // The boolean becomes 1 or 0 so that readEntity can turn it back with != 0.
        stmt.bindLong(9, entity.getIsUpdate() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowBookBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Gives a loaded or inserted book its session, so its chapter list and delete/update/refresh work. */
    @Override
    protected final void attachEntity(FollowBookBean entity) {
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key cell gives a null String.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public FollowBookBean readEntity(Cursor cursor, int offset) {
        // IS_UPDATE is read with getShort, and any non-zero value counts as true: a stored 1 gives
        // true, a stored 0 gives false.
        return new FollowBookBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getShort(offset + 8) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, FollowBookBean entity, int offset) {
        entity.setBook_id(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setBook_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_completed(cursor.getInt(offset + 5));
        entity.setUpdated(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastRead(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpdate(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(FollowBookBean entity, long rowId) {
        // rowId is ignored because a TEXT key is not the rowid. The book id already set on the
        // bean is the key, so a bean with id "b1" returns "b1" whatever rowid SQLite assigned.
        return entity.getBook_id();
    }

    @Override
    public String getKey(FollowBookBean entity) {
        return entity != null ? entity.getBook_id() : null;
    }

    @Override
    public boolean hasKey(FollowBookBean entity) {
        // greenDAO's save() uses this to choose between update and insert. A bean with a null book
        // id goes to insert, where the NOT NULL key rejects it.
        return entity.getBook_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the insert path call updateKeyAfterInsert and attach the bean.
        return true;
    }
}
