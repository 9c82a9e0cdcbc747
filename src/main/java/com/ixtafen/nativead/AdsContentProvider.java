/*
 * Serves files from the app's bundled "ads" asset folder through content URIs, picking the file by
 * the URI's last path segment. The query, insert, update, delete and type methods do nothing and
 * return 0 or null, so openAssetFile is the only working entry point; it opens the asset through
 * the AssetManager and reports any failure as FileNotFoundException.
 */
package com.ixtafen.nativead;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdsContentProvider extends ContentProvider {
    static List adList = new ArrayList();
    static String basePath = "";

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public boolean onCreate() {
        // Returning true reports a successful start; assets are only opened per request.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor afd = null;
        AssetManager am = getContext().getAssets();

        // For example, a URI ending in "/banner.png" yields "banner.png", which is opened as
        // "ads/banner.png".
        String fileName = uri.getLastPathSegment();
        // A URI with no path segments yields null here.
        if (null == fileName) {
            throw new FileNotFoundException();
        }
        try {
            // openFd works only on assets stored uncompressed. Otherwise it throws, and a
            // FileNotFoundException is passed on to the caller.
            afd = am.openFd("ads/" + fileName);
        } catch (IOException ex) {
            ex.printStackTrace();
            // openAssetFile may only throw FileNotFoundException, so the IOException is rewrapped
            // with its message kept.
            throw new FileNotFoundException(ex.getMessage());
        }
        return afd;
    }
}
