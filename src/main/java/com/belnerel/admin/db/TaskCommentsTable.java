/*
 * Defines TblTaskComments, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with TaskCommentsColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TaskCommentsTable extends BaseTable {

	public interface TaskCommentsColumns {
		/**
		 * Lists the twelve columns other than _id in the same order as the CREATE statement.
		 */
		public static final String []columns = new String []{
				"task_id","task_comment_id","user_id","user_name","comment",
				"comment_date","file_name","file_type","user_pic",
				"date_modified","date_created","time_stamp"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblTaskComments");

	protected void createTable(SQLiteDatabase db) {
		// No column has a default, so any value an insert leaves out is stored as NULL.
		db.execSQL(" CREATE TABLE TblTaskComments ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"task_id INTEGER," 
				+"task_comment_id INTEGER," 
				+"user_id INTEGER,"
				+"user_name TEXT,"
				+"comment TEXT,"
				+"comment_date DATETIME,"
				+"file_name TEXT,"
				+"file_type TEXT,"
				+"user_pic TEXT,"
				+"date_modified DATETIME,"
				+"date_created DATETIME,"
				+"time_stamp DATETIME"
				+" );");
		
	}
}
