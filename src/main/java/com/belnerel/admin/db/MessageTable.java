/*
 * Defines TblMessage, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with MessageColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MessageTable extends BaseTable {

	public interface MessageColumns {
		/**
		 * Lists all twelve columns except _id.
		 */
		public static final String []columns = new String []{
				"conversation_id","message_id","sender_name","am_i_Sender","sender_pic","sender_type_id",
				"last_message","last_message_file","last_File_type","last_message_date",
				"date_created","active"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblMessage");

	protected void createTable(SQLiteDatabase db) {
		// am_i_Sender defaults to 0 and active to 1 when omitted; conversation_id is TEXT here,
		// while TblConversationUser declares it INTEGER.
		db.execSQL(" CREATE TABLE TblMessage ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"conversation_id TEXT," 
				+"am_i_Sender BOOLEAN DEFAULT (0)," 
				+"message_id INTEGER," 
				+"sender_name TEXT," 
				+"sender_type_id TEXT," 				
				+"last_message TEXT," 				
				+"last_message_file TEXT,"
				+"last_File_type TEXT,"
				+"sender_pic TEXT,"
				+"last_message_date DATETIME,"
				+"date_created DATETIME," 
				+"active BOOLEAN DEFAULT (1)"
				+");");
	}
}
