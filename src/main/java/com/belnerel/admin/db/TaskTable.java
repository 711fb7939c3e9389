/*
 * Defines TblTask, which AdminDatabaseHelper creates and BossAdminProvider serves at contentUri,
 * with TaskColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TaskTable extends BaseTable {

	public interface TaskColumns {
		/**
		 * Names all sixteen columns other than _id; due_date_milli comes last here but sits in the
		 * middle of the CREATE statement.
		 */
		public static final String []columns = new String []{
				"task_id","event_id","created_by","name","details",
				"task_status","due_date","location","creator_name","comment_count",
				"active","task_type","date_modified","date_created","time_stamp","due_date_milli"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblTask");

	protected void createTable(SQLiteDatabase db) {
		// Here _id has no DEFAULT clause, so SQLite's AUTOINCREMENT alone assigns the ids.
		db.execSQL(" CREATE TABLE TblTask ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"task_id INTEGER," 
				+"event_id INTEGER," 
				+"created_by INTEGER,"
				+"name TEXT,"
				+"details TEXT,"
				+"task_status TEXT,"
				+"due_date DATETIME,"
				+"location TEXT,"
				+"due_date_milli REAL,"
				+"creator_name TEXT,"
				+"comment_count INTEGER,"
				+"active BOOLEAN DEFAULT (1),"
				+"task_type INTEGER,"
				+"date_modified DATETIME,"
				+"date_created DATETIME,"
				+"time_stamp DATETIME"
				+" );");
		
	}
}
