/*
 * Defines TblCalendarType, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with CalendarTypeColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarTypeTable extends BaseTable {

	public interface CalendarTypeColumns {
		/**
		 * Matches the CREATE statement column for column, minus _id.
		 */
		public static final String []columns = new String []{
				"calendar_id","calendar_type_id","title","type_name",				
				"date_modified","date_created","active","time_stamp","type_color"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblCalendarType");

	protected void createTable(SQLiteDatabase db) {
		// Only active has a default, 1; every other column is NULL when omitted.
		db.execSQL(" CREATE TABLE TblCalendarType ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"calendar_id INTEGER," 
				+"calendar_type_id INTEGER," 				
				+"title TEXT," 
				+"type_name TEXT," 				
				+"date_modified DATETIME," 
				+"date_created DATETIME," 
				+"active BOOLEAN DEFAULT (1)," 
				+"time_stamp DATETIME ,"
				+"type_color TEXT"
				+" );");
	}
}
