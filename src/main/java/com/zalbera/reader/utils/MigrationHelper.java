package com.zalbera.reader.utils;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keeps rows across a greenDAO schema change: the given DAOs' tables are copied aside, every table
 * is dropped and created anew through the listener, then the columns the old and new tables share
 * are copied back. Tables of DAOs not given come back empty.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    /** Drops and creates every table of the schema (DaoMaster.dropAllTables/createAllTables). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!tableExists(db, table)) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            kept.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : kept) {
            restore(db, table);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", table})) {
            return c.moveToFirst() && c.getLong(0) > 0;
        }
    }

    /**
     * Copies the shared columns back from the temp table. A new NOT NULL column without a default
     * gets 0 (or "" for TEXT), as a new primitive property reads on an old row.
     */
    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        List<String> oldColumns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + temp + "\")", null)) {
            while (c.moveToNext()) {
                oldColumns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        List<Object> args = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                String value;
                if (oldColumns.contains(name)) {
                    value = "\"" + name + "\"";
                } else if (c.getInt(c.getColumnIndexOrThrow("notnull")) != 0
                        && c.isNull(c.getColumnIndexOrThrow("dflt_value"))
                        && c.getInt(c.getColumnIndexOrThrow("pk")) == 0) {
                    value = "?";
                    args.add("TEXT".equalsIgnoreCase(c.getString(c.getColumnIndexOrThrow("type"))) ? "" : (Object) 0L);
                } else {
                    continue;
                }
                columns.append(columns.length() > 0 ? "," : "").append('"').append(name).append('"');
                values.append(values.length() > 0 ? "," : "").append(value);
            }
        }
        if (columns.length() > 0) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + values + " FROM \"" + temp + "\"",
                    args.toArray());
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }
}
