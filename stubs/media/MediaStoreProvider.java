// Stand-in for the device's media store (the MediaStore content provider, authority "media"), which
// Robolectric has none of: one SQLite table holds the rows that the app inserts, queries and
// deletes, under any media URI; as the real one does, deleting a row deletes its file too. Tests and
// the start register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, _size INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = db.query("files", new String[]{"_data"}, selection, selectionArgs, null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is changed and 0 is returned here, unlike the real media store, which updates
        // matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
