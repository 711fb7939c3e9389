/*
 * Defines TblTaskUser, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with TaskUserColumns naming its three columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TaskUserTable extends BaseTable {

	public interface TaskUserColumns {
		public static final String []columns = new String []{
				"task_id","task_user_id","task_user_name"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblTaskUser");

	protected void createTable(SQLiteDatabase db) {
		// None of the three data columns has a default.
		db.execSQL(" CREATE TABLE TblTaskUser ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"task_id INTEGER," 
				+"task_user_id INTEGER," 
				+"task_user_name TEXT"
				+");");
		
	}
}
