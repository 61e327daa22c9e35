/*
 * Opens the app's one greenDAO database and hands out sessions on it. The constructor runs once,
 * on the first getInstance call, and opens the writable database through MySQLiteOpenHelper, which
 * creates or migrates the tables at that moment.
 */
package com.zalbera.reader.model.local;

import android.database.sqlite.SQLiteDatabase;

import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.model.gen.DaoMaster;
import com.zalbera.reader.model.gen.DaoSession;

public class DaoDbHelper {

    private static final String DB_NAME = "KuJiangCps_DB";

    private DaoMaster mDaoMaster;
    private DaoSession mSession;
    private SQLiteDatabase mDb;


    private volatile static DaoDbHelper sInstance;

    private DaoDbHelper() {

        MySQLiteOpenHelper sqLiteOpenHelper = new MySQLiteOpenHelper(KuJiangApp.getInstance(), DB_NAME, null);
        mDb = sqLiteOpenHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mSession = mDaoMaster.newSession();
    }

    public static DaoDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DaoDbHelper();
                }
            }
        }
        return sInstance;
    }

    public SQLiteDatabase getDatabase(){
        return mDb;
    }

    /**
     * Each call returns a fresh session with its own entity cache, unlike getSession, which
     * returns the session the repositories share.
     */
    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }

    public DaoSession getSession() {
        return mSession;
    }


}
