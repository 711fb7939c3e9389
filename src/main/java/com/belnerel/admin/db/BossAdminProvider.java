/*
 * Serves the app's tables through the ContentProvider interface. onCreate builds the helper, and
 * query, insert, update and delete each first call isDatabaseUnwritable, which lazily opens the
 * shared static database, then check the URI against the registered codes and run the operation.
 * Writes run in a transaction and notify observers of the URI afterward, and query attaches that
 * URI to its cursor so the notifications reach it. The four data methods are synchronized on the
 * provider instance, while the helper and database are static fields shared by every instance.
 */
package com.belnerel.admin.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.belnerel.admin.R;

/**
 * Content provider for eleven tables under the authority com.belnerel.admin.db. For every matched URI,
 * the first path segment is used directly as the table name.
 */
public class BossAdminProvider  extends ContentProvider{
	
	public static AdminDatabaseHelper dbHelper;
    /**
     * Stays null until the first data call opens it, and countRows passes it straight to
     * queryNumEntries, so countRows relies on an earlier query, insert, update or delete.
     */
    public static SQLiteDatabase database;
	private final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	private static final String DATABASE_AUTHORITY = "com.belnerel.admin.db";
	
	private static String appName;

	
	public static long countRows(String tableName) {
		return DatabaseUtils.queryNumEntries(database, tableName);
	}

	/**
	 * Opens the writable database on first use and reports whether it is read-only; a true result
	 * makes the data methods return -1 or null without touching any table.
	 */
	private boolean isDatabaseUnwritable() {
//		if db is null then open db
		if(database==null){
			 database=dbHelper.getWritableDatabase();
		}
        return database.isReadOnly() || database == null;
    }
	
	/**
	 * The data methods treat codes 1 to 9, 16 and 17 alike, so a new table needs an addURI here
	 * and a new case label in every switch.
	 */
	public BossAdminProvider(){
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblFranchise", 1);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblUserProfile", 2);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblLocalJson", 3);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblCalendar", 4);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblCalendarType", 5);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblConversation", 6);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblMessage", 7);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblConversationUser", 8);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblTask", 9);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblTaskUser", 16);
		uriMatcher.addURI(DATABASE_AUTHORITY, "TblTaskComments", 17);
		
	}
	
	@Override
	public synchronized int delete(final Uri uri, final String selection,final String[] selectionArgs) {
		int count = 0;
		if (isDatabaseUnwritable()) {
			return -1;
		}
		database.beginTransaction();
		try {
			final String TableName = uri.getPathSegments().get(0);
			// An unmatched URI throws inside the try and the catch prints it, so delete then
			// returns 0 and still sends a change notification.
			switch (uriMatcher.match(uri)) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 16:
				case 17:
					count = database.delete(TableName,selection, selectionArgs);
					database.setTransactionSuccessful();
					break;
				default:
					throw new IllegalArgumentException("Unsupported URI: "+ uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(final Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public synchronized Uri insert(final Uri uri, ContentValues contentValues) {
		if (isDatabaseUnwritable()) {
			return null;
		}
		long rowId = 0;
		Uri rowUri = null;
		if (contentValues == null) {
			contentValues = new ContentValues();
		}
		database.beginTransaction();
		try {
			final String TableName = uri.getPathSegments().get(0);
			switch (uriMatcher.match(uri)) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 16:
				case 17:
					rowId = database.insert(TableName, null, contentValues);
					// The row id becomes an extra path segment, so row 12 of .../TblTask is
					// returned as .../TblTask/12.
					rowUri = Uri.withAppendedPath(uri, Long.toString(rowId));
					database.setTransactionSuccessful();
					break;
				default:
					throw new IllegalArgumentException("Unsupported URI: "+ uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		// rowId starts at 0, so this throws only when SQLiteDatabase.insert reported -1, and only
		// after the transaction has ended.
		if (rowId <= -1L) {
			throw new SQLException("Failed to insert row into " + uri);
		}

		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;

	}

	@Override
	public boolean onCreate() {
		final Context context = getContext();
		appName = context.getString(R.string.app_name);
		dbHelper = new AdminDatabaseHelper(context);
		// dbHelper was just constructed, so this returns true; the database itself is not opened
		// here.
		return dbHelper != null;
	}

	@Override
	public synchronized Cursor query(final Uri uri, String[] projection,String selection, String[] selectionArgs, final String sortOrder) {
		if (isDatabaseUnwritable()) {
			return null;
		}
		Cursor cursor = null;
		final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		final String TableName = uri.getPathSegments().get(0);
		// Unlike in the write methods, an unmatched URI here is not caught, and the
		// IllegalArgumentException reaches the caller.
		switch (uriMatcher.match(uri)) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 16:
			case 17:
				queryBuilder.setTables(TableName);
				break;
				
			default:
				throw new IllegalArgumentException("Unsupported URI: "+ uri);
		}
		if (projection != null) {
			projection = projection;
		} else {
			projection = null;
		}
		
		SQLiteDatabase sqliteDatabase = null;
		if (dbHelper != null) {
			// The read goes through a database fetched from the helper, not through the static
			// field opened above.
			sqliteDatabase = dbHelper.getReadableDatabase();
		}
		try {
			cursor = queryBuilder.query(sqliteDatabase,projection, selection, selectionArgs, null, null,sortOrder);
		}catch (SQLiteException exception) {
			Log.e(appName, "Query failed, returning null cursor.", exception);
		}
		if (cursor != null) {
			// Observers of this cursor hear about later writes that call notifyChange on the same
			// URI.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	@Override
	public synchronized int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArgs) {
		int count = 0;
		if (isDatabaseUnwritable()) {
			return -1;
		}
		
		database.beginTransaction();
		try {
			final String TableName = uri.getPathSegments().get(0);
			switch (uriMatcher.match(uri)) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 16:
				case 17:
					// Returns the number of rows changed; a failure is printed and leaves count at
					// 0.
					count = database.update(TableName, values,selection, selectionArgs);
					database.setTransactionSuccessful();
					break;
				default:
					throw new IllegalArgumentException("Unsupported URI: "+ uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
		
	}

}
