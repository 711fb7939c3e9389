/*
 * Defines TblCalendar: AdminDatabaseHelper calls createTable when it builds a new database,
 * contentUri reaches the table through BossAdminProvider, and CalendarColumns names its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarTable extends BaseTable {

	public interface CalendarColumns {
		/**
		 * Lists every column except _id, in a different order from the CREATE statement; onUpgrade
		 * adds notes at version 3.
		 */
		public static final String []columns = new String []{
				"calendar_id","calendar_type_id","user_id","type_name","title",
				"location","from_date","to_date","user_name","is_all_day","date_modified","date_created",
				"active","time_stamp","from_date_millisecond","to_date_millisecond","notes"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblCalendar");

	protected void createTable(SQLiteDatabase db) {
		// In SQLite the BOOLEAN and DATETIME columns get NUMERIC affinity, and is_all_day and
		// active store 1 when an insert leaves them out.
		db.execSQL(" CREATE TABLE TblCalendar ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"calendar_id INTEGER," 
				+"calendar_type_id INTEGER," 
				+"user_id INTEGER," 
				+"type_name TEXT," 
				+"title TEXT," 
				+"location TEXT," 
				+"from_date DATETIME," 
				+"to_date DATETIME," 				
				+"user_name TEXT," 
				+"is_all_day BOOLEAN DEFAULT (1),"
				+"date_modified DATETIME," 
				+"date_created DATETIME," 
				+"from_date_millisecond DATETIME,"
				+"to_date_millisecond DATETIME,"
				+"active BOOLEAN DEFAULT (1)," 
				+"time_stamp DATETIME,"
				+"notes TEXT"
				+" );");
		
	}
}
