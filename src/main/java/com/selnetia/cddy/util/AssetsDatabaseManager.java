package com.selnetia.cddy.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens databases shipped in assets. The first request copies assets/<name> into the app's
 * databases folder; later requests open that copy, and each database is opened once per process.
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager mInstance;
    private Context context;
    private Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the manager; later calls keep it.
     */
    public static void initManager(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    /**
     * Returns null until initManager has been called.
     */
    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * Returns null if the asset cannot be copied.
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = databases.get(dbfile);
        if (db != null) {
            return db;
        }
        File file = context.getDatabasePath(dbfile);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                copyAssetsToFile(dbfile, file);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(dbfile, db);
        return db;
    }

    private void copyAssetsToFile(String assetsName, File file) throws IOException {
        InputStream in = context.getAssets().open(assetsName);
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
