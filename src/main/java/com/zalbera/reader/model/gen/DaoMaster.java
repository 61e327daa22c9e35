package com.zalbera.reader.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the reader's greenDAO schema: knows the six DAO classes, creates and drops their
 * tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** Above 1, so a database of schema 1 goes through MySQLiteOpenHelper.onUpgrade. */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(Database db, boolean ifNotExists) {
        BookRecordBeanDao.createTable(db, ifNotExists);
        ChapterInfoBeanDao.createTable(db, ifNotExists);
        ChapterListBeanDao.createTable(db, ifNotExists);
        FollowBookBeanDao.createTable(db, ifNotExists);
        ReadTimeBeanDao.createTable(db, ifNotExists);
        SearchWordBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BookRecordBeanDao.dropTable(db, ifExists);
        ChapterInfoBeanDao.dropTable(db, ifExists);
        ChapterListBeanDao.dropTable(db, ifExists);
        FollowBookBeanDao.dropTable(db, ifExists);
        ReadTimeBeanDao.dropTable(db, ifExists);
        SearchWordBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(ChapterInfoBeanDao.class);
        registerDaoClass(ChapterListBeanDao.class);
        registerDaoClass(FollowBookBeanDao.class);
        registerDaoClass(ReadTimeBeanDao.class);
        registerDaoClass(SearchWordBeanDao.class);
    }

    /** A session whose identity scope returns the same instance for the same row. */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database at {@link #SCHEMA_VERSION}, creating all tables on first use. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
