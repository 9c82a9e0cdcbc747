package com.ew.sdk.plugin;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SDK's start: Android creates this provider before the application, and it keeps the application
 * and the SDK's cache for the rest of the package. It serves no data.
 */
public class AppStart extends ContentProvider {
    public static Application mApp;
    public static Cache cache;

    @Override
    public boolean onCreate() {
        mApp = (Application) getContext().getApplicationContext();
        cache = new Cache(mApp);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Strings and flags in preferences, objects serialized one file a key.
     */
    public static class Cache {
        private final SharedPreferences preferences;
        private final File dir;

        Cache(Context context) {
            preferences = context.getSharedPreferences("ew_sdk_cache", Context.MODE_PRIVATE);
            dir = new File(context.getFilesDir(), "ew_cache");
        }

        public String getString(String key) {
            return preferences.getString(key, null);
        }

        public void put(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }

        public synchronized Object getObject(String key) {
            File file = new File(dir, key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (Exception e) {
                return null;
            }
        }

        public synchronized void putObject(String key, Object value) {
            File file = new File(dir, key);
            if (value == null) {
                file.delete();
                return;
            }
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(value);
            } catch (Exception e) {
                file.delete();
            }
        }
    }
}
