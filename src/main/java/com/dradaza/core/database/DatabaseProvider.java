/*
 * Serves one SQLite table of station photo records through a content provider, with the nested
 * helper creating or migrating the database at version 2. The static init must run before any
 * request: it reads the authority from CPCore, builds the table's content URI and registers it in
 * the shared UriMatcher, and until then no URI matches. Each of query, insert, update and delete
 * accepts only that one table URI. Insert and update notify the content resolver on success, so
 * cursors tied to the URI by query can refresh. Callers read rows with
 * STATION_PHOTOS_QUERY_PROJECTION and its matching index constants.
 */
package com.dradaza.core.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.core.log.Log;
import com.dradaza.core.templates.InstanceT;

public class DatabaseProvider extends ContentProvider {
    /**
     * SQLiteOpenHelper calls onCreate when the file does not exist yet, and onUpgrade when the
     * stored version is lower than DATABASE_VERSION.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fresh installs get every column, DEVICEMODEL included, so they start at version 2
            // without running onUpgrade. Because _ID is INTEGER PRIMARY KEY, it aliases the SQLite
            // rowid, which db.insert returns.
            db.execSQL(
                    "CREATE TABLE " + STATION_PHOTOS + "("
                            + _ID + " INTEGER PRIMARY KEY,"
                            + DEVICEID + " INTEGER,"
                            + FILEPATH + " TEXT,"
                            + COMMENTS + " TEXT,"
                            + ALL_STATIONS + " INTEGER,"
                            + LANDSCAPE + " INTEGER,"
                            + TIMESTAMP + " INTEGER,"
                            + FILESIZE + " INTEGER,"
                            + DEVICEMODEL + " TEXT" + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the step from version 1 to 2 exists: it adds the DEVICEMODEL column that
            // onCreate already has, and existing rows hold NULL there. Any other oldVersion
            // changes nothing.
            if (oldVersion == 1) {
                db.execSQL("ALTER TABLE " + STATION_PHOTOS + " ADD COLUMN " + DEVICEMODEL + " TEXT");
            }
        }
    }


    private static final String DATABASE = "chargepoint.db";

    /**
     * Raising this makes existing installs run onUpgrade, so each schema change needs a matching
     * step there.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String STATION_PHOTOS = "station_photos";
    public static final String _ID = "_id";
    public static final String DEVICEID = "deviceid";
    public static final String FILEPATH = "filepath";
    public static final String COMMENTS = "comments";
    public static final String ALL_STATIONS = "all_stations";
    public static final String LANDSCAPE = "landscape";
    public static final String TIMESTAMP = "timestamp";
    public static final String FILESIZE = "filesize";
    public static final String DEVICEMODEL = "deviceModel";

    /**
     * Empty until init runs.
     */
    public static String databaseAuthority = "";
    /**
     * Shared by every provider instance; init adds the table path under code STATION_PHOTOS_URI.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static InstanceT<Uri> stationPhotosUri = new InstanceT<>();
    /**
     * Set in onCreate; the database file is opened only on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Passed as the originating observer in notifyChange, so it is not told of this provider's own
     * changes unless it asked for self-change notifications.
     */
    public ContentObserver contentObserver;

    public static Uri getStationPhotosContentUri() {
        return stationPhotosUri.ensure();
    }

    private final static int STATION_PHOTOS_URI = 0;

    /**
     * Order must match the index constants below. For example,
     * cursor.getString(STATION_PHOTOS_COLUMN_INDEX_OF_FILEPATH) reads column 2, FILEPATH, only
     * when the query used this projection.
     */
    public static final String[] STATION_PHOTOS_QUERY_PROJECTION = new String[]{
            _ID,
            DEVICEID,
            FILEPATH,
            COMMENTS,
            ALL_STATIONS,
            LANDSCAPE,
            TIMESTAMP,
            FILESIZE,
            DEVICEMODEL
    };

    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_ID = 0;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_DEVICE_ID = 1;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_FILEPATH = 2;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_COMMENTS = 3;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_ALL_STATIONS = 4;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_LANDSCAPE = 5;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_TIMESTAMP = 6;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_FILESIZE = 7;
    public final static int STATION_PHOTOS_COLUMN_INDEX_OF_DEVICE_MODEL = 8;

    public static void init(Context context) {
        databaseAuthority = CPCore.getInstance().getUtility().getDatabaseAuthority();
        stationPhotosUri.set(Uri.parse("content://" + databaseAuthority + "/" + STATION_PHOTOS));

        uriMatcher.addURI(databaseAuthority, STATION_PHOTOS, STATION_PHOTOS_URI);
    }

    public final void notifyChange(final Uri descriptor) {
        getContext().getContentResolver().notifyChange(descriptor, contentObserver);
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        int count = 0;
        if (uriMatcher.match(uri) != STATION_PHOTOS_URI) {
            throw new UnsupportedOperationException("Cannot delete Uri: " + uri);
        } else if (where == null || args == null) {
            throw new UnsupportedOperationException("Cannot delete Uri: " + uri + " invalid selection");
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        count = db.delete(STATION_PHOTOS, where, args);
        return count;

    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case STATION_PHOTOS_URI:
                return "vnd.coulombtech.cursor.dir/station-photos-entry";
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = DatabaseProvider.uriMatcher.match(uri);
        switch (uriType) {
            case STATION_PHOTOS_URI:
                if (values == null) {
                    if (CPCore.getInstance().isDEBUG()) Log.e("DatabaseProvider", "Insert: invalid values");
                    return null;
                }
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                final long insertId = db.insert(STATION_PHOTOS, null, values);
                if (insertId > 0) {
                    notifyChange(uri);
                } else {
                    return null;
                }
                switch (uriType) {
                    case STATION_PHOTOS_URI: {
                        return ContentUris.withAppendedId(stationPhotosUri.get(), insertId);
                    }
                }
                break;
            default:
                if (CPCore.getInstance().isDEBUG()) Log.e("DatabaseProvider", "Insert: invalid uri: " + uri);
                return null;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        Cursor cursor = null;
        String orderBy;
        int uriType = DatabaseProvider.uriMatcher.match(uri);
        switch (uriType) {
            case STATION_PHOTOS_URI:
                queryBuilder.setTables(STATION_PHOTOS);
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = TIMESTAMP;
                } else {
                    orderBy = sortOrder;
                }
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                try {
                    cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                            orderBy);
                    // Ties the cursor to this URI, so notifyChange on the same URI lets holders
                    // of the cursor see later inserts and updates.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                } catch (Exception exception) {
                    if (CPCore.getInstance().isDEBUG()) Log.e("DatabaseProvider", "Query Exception: " + exception);
                }
                break;
            default:
                if (CPCore.getInstance().isDEBUG()) Log.e("DatabaseProvider", "Query: invalid uri: " + uri);
                return null;

        }
        return cursor;
    }

    /**
     * Holds a single observer; a later call replaces the earlier one.
     */
    public void registerContentObserver(ContentObserver observer) {
        contentObserver = observer;
    }

    public void unregisterContentObserver() {
        contentObserver = null;
    }


    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] args) {
        int count = 0;
        if (values == null) {
            if (CPCore.getInstance().isDEBUG()) Log.e("DatabaseProvider", "Invalid update values");
            return 0;
        }
        if (uriMatcher.match(uri) != STATION_PHOTOS_URI) {
            throw new UnsupportedOperationException("Cannot update Uri: " + uri);
        } else if (where == null || args == null) {
            throw new UnsupportedOperationException("Cannot update Uri: " + uri + " invalid selection");
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        count = db.update(STATION_PHOTOS, values, where, args);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

}
