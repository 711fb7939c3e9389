/*
 * Defines TblConversationUser, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with ConversationUserColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ConversationUserTable extends BaseTable {

	public interface ConversationUserColumns {
		/**
		 * onUpgrade adds franchise_id at version 2 and user_id at version 5, and the CREATE
		 * statement below already includes both.
		 */
		public static final String []columns = new String []{
				"conversation_id","email","name","phone","pic",
				"user_type_id","user_name","is_active","franchise_id",
				"user_id"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblConversationUser");

	protected void createTable(SQLiteDatabase db) {
		db.execSQL(" CREATE TABLE TblConversationUser ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"conversation_id INTEGER," 
				+"email TEXT," 
				+"name TEXT," 
				+"phone TEXT," 
				+"pic TEXT," 				
				+"user_type_id TEXT," 
				+"user_name TEXT," 
				+"franchise_id TEXT," 
				+"user_id TEXT,"
				+"is_active BOOLEAN DEFAULT (1)"
				+");");
	}
}
