/*
 * A fake content provider, registered under the media store authority, that stands in for the
 * phone's media store in Robolectric tests. It keeps a list of files and hands out image content
 * URIs whose id is the file's index in that list. Both call and insert append a file through add,
 * and file and openFile turn a URI back into its file by that index. install must run before app
 * code resolves the authority.
 */
package com.calvania.basitnotdefteri;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The phone's media store, which Robolectric lacks: each item is a file; scan_file and insert add one. */
public class MediaStoreProvider extends ContentProvider {

    /**
     * The URI id is the index in this list. Nothing here removes entries, so ids stay stable.
     */
    final List<File> files = new ArrayList<>();

    static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private Uri add(File file) {
        files.add(file);
        // The id is the size after appending, minus one, so the third file added gets id 2.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1);
    }

    File file(Uri uri) {
        // The id is cast to int, and an id past the end of the list throws
        // IndexOutOfBoundsException.
        return files.get((int) ContentUris.parseId(uri));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // The method name and extras are ignored. arg is taken as a file path, and the new URI is
        // returned under EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
        return out;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The name uses the count before add, so the name matches the id: the first insert gives
        // media0.jpg with id 0.
        return add(new File(Environment.getExternalStorageDirectory(), "media" + files.size() + ".jpg"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row changed without storing any values.
        return 1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
