package com.rentatro.junjun.japanlearn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentatro.junjun.japanlearn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives the DAOs the phrase database. The copy shipped in res/raw is copied to the app's database
 * folder once, when absent, so that favourites saved there survive. One read-write connection is
 * shared by all instances and threads; opening again returns it.
 */
public class RawDBManager {
    public static final String DB_NAME = "japanlearn.db";
    private static final Object LOCK = new Object();
    private static SQLiteDatabase database;
    private final Context context;

    public RawDBManager(Context context) {
        this.context = context;
    }

    public SQLiteDatabase openDatabase() {
        synchronized (LOCK) {
            File dbFile = context.getDatabasePath(DB_NAME);
            if (database == null || !database.isOpen() || !dbFile.getPath().equals(database.getPath())) {
                if (!dbFile.exists()) {
                    copyDatabase(dbFile);
                }
                database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            }
            return database;
        }
    }

    public SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            return database;
        }
    }

    private void copyDatabase(File dbFile) {
        dbFile.getParentFile().mkdirs();
        try {
            InputStream in = context.getResources().openRawResource(R.raw.japanlearn);
            OutputStream out = new FileOutputStream(dbFile);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            dbFile.delete();
            throw new IllegalStateException("copy of " + DB_NAME + " failed", e);
        }
    }
}
