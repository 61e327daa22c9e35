/*
 * Opens the greenDAO database for DaoDbHelper. greenDAO's OpenHelper creates all tables on first
 * open, and this subclass sets the upgrade step to a migration through MigrationHelper.
 */
package com.zalbera.reader.model.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalbera.reader.model.gen.BookRecordBeanDao;
import com.zalbera.reader.model.gen.ChapterInfoBeanDao;
import com.zalbera.reader.model.gen.ChapterListBeanDao;
import com.zalbera.reader.model.gen.DaoMaster;
import com.zalbera.reader.model.gen.FollowBookBeanDao;
import com.zalbera.reader.model.gen.ReadTimeBeanDao;
import com.zalbera.reader.model.gen.SearchWordBeanDao;
import com.zalbera.reader.utils.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    /**
     * A null factory makes SQLite use its default cursor factory.
     */
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // On a version change, MigrationHelper is given DaoMaster's create and drop for every
        // table, and every DAO class, so each table keeps its rows.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // With ifNotExists set, creation skips tables that are already present.
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {

                // With ifExists set, dropping skips tables that are absent.
                DaoMaster.dropAllTables(db,ifExists);
            }
        },BookRecordBeanDao.class, ChapterInfoBeanDao.class, ChapterListBeanDao.class, FollowBookBeanDao.class,
                ReadTimeBeanDao.class, SearchWordBeanDao.class);
    }
}
