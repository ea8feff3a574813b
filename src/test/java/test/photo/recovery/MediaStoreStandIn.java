package test.photo.recovery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device's media store, which Robolectric does not have; it is not part of the
 * app. It lists the image files (by MIME type) under external storage, each with an _id made
 * from its path and its path as _data, as they are on disk at each query. It keeps the cursors
 * it hands out, so that a test can see whether they were closed.
 */
public class MediaStoreStandIn extends ContentProvider {
    public final List<Cursor> served = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
        addImages(Environment.getExternalStorageDirectory(), cursor);
        served.add(cursor);
        return cursor;
    }

    private void addImages(File dir, MatrixCursor cursor) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file, cursor);
            } else if (String.valueOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(file.getName()))).startsWith("image/")) {
                cursor.addRow(new Object[]{file.getAbsolutePath().hashCode() & 0x7fffffff, file.getAbsolutePath()});
            }
        }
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
}
