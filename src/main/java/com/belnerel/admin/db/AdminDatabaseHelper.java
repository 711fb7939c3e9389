/*
 * Builds and migrates the SQLite file BossAdmin.db. On a fresh install onCreate calls each table
 * class's createTable inside one transaction. On an existing file with a lower version, onUpgrade
 * adds columns one version step at a time. The CREATE statements already hold every column the
 * migrations add, so both paths end at the version 5 schema.
 */
package com.belnerel.admin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belnerel.admin.R;

public class AdminDatabaseHelper extends SQLiteOpenHelper {
	
	 private static final String DATABASE_NAME = "BossAdmin.db";
	 /**
	  * Raising this runs onUpgrade on existing installs, and the switch there needs a case for the
	  * new value.
	  */
	 private static final int DATABASE_VERSION = 5;
	 private final String appName;
	
	public AdminDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.appName = context.getString(R.string.app_name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// If any createTable throws, the exception is printed and endTransaction runs without
		// setTransactionSuccessful, so none of the tables are kept.
		db.beginTransaction();
		try {
			new FranchiseTable().createTable(db);
			new LocalJsonTable().createTable(db);
			new CalendarTable().createTable(db);
			new CalendarTypeTable().createTable(db);
			new ConversationTable().createTable(db);		
			new MessageTable().createTable(db);
			new UserProfileTable().createTable(db);
			new ConversationUserTable().createTable(db);
			new TaskTable().createTable(db);
			new TaskUserTable().createTable(db);
			new TaskCommentsTable().createTable(db);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		final String ALTER_TABLE = "ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";
		String sql = "";
		if(oldVersion >= newVersion) {
			Log.i(appName, "DB is current version.");
			return;
		}
		db.beginTransaction();
		try {
			Log.i(appName, "Starting DB update.");
			// each pass applies the migration for the next version
			for(int version = oldVersion; version < newVersion;) {
				// Pre-incrementing makes each case the target version: from 3 to 5 the loop runs
				// case 4 and then case 5, adding last_message_date_mill and then user_id.
				switch(++version) {
					case 2:
						sql = String.format(ALTER_TABLE, "TblConversationUser", "franchise_id", " TEXT","");
						db.execSQL(sql);
						break;
					case 3:
						sql = String.format(ALTER_TABLE, "TblCalendar", "notes", " TEXT","");
						db.execSQL(sql);
						break;
					case 4:
						sql = String.format(ALTER_TABLE, "TblConversation", "last_message_date_mill", " DATETIME","");
						db.execSQL(sql);
						break;
					case 5:
						sql = String.format(ALTER_TABLE, "TblConversationUser", "user_id", " TEXT","");
						db.execSQL(sql);
						break;				
				}
			}
			// Reached only when every ALTER succeeded; one failure rolls back the whole upgrade.
			db.setTransactionSuccessful();
			Log.i(appName, "DB update succesful.");
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}		
		
	}

}
