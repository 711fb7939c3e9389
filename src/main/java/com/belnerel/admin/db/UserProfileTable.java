/*
 * Defines TblUserProfile, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with UserProfileColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UserProfileTable extends BaseTable {

	public interface UserProfileColumns {
		/**
		 * Lists the fifteen columns other than _id in the same order as the CREATE statement.
		 */
		public static final String []columns = new String []{
				"user_id","user_type_id","user_type","user_name","address",
				"first_name","lat_name","zip","password","email","contact_no","city","state",
				"profile_pic","time_stamp"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblUserProfile");

	protected void createTable(SQLiteDatabase db) {
		// time_stamp is NOT NULL with a default, so an insert may leave it out but cannot set it
		// to null.
		db.execSQL(" CREATE TABLE TblUserProfile ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"user_id INTEGER," 
				+"user_type_id INTEGER,"
				+"user_type INTEGER,"
				+"user_name TEXT,"
				+"address INTEGER,"
				+"first_name INTEGER,"
				+"lat_name TEXT," 
				+"zip TEXT,"
				+"password TEXT,"
				+"email TEXT," 
				+"contact_no INTEGER,"
				+"city TEXT," 
				+"state TEXT,"
				+"profile_pic TEXT,"
				+"time_stamp DATETIME NOT NULL DEFAULT ''"
				+" );");
	}
}
