/*
 * Defines TblConversation, which AdminDatabaseHelper creates and BossAdminProvider serves at
 * contentUri, with ConversationColumns naming its columns.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ConversationTable extends BaseTable {

	public interface ConversationColumns {
		public static final String []columns = new String []{
				"conversation_id","last_message","last_message_date","active",
				"unread_count","time_stamp","last_message_date_mill","date_milli"};
	}
	
	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblConversation");

	protected void createTable(SQLiteDatabase db) {
		// time_stamp is NOT NULL with a default, so an insert may omit it but not set it to null;
		// onUpgrade adds last_message_date_mill at version 4.
		db.execSQL(" CREATE TABLE TblConversation ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"conversation_id TEXT," 
				+"last_message TEXT," 
				+"last_message_date DATETIME,"
				+"time_stamp TEXT NOT NULL DEFAULT '',"
				+"active BOOLEAN DEFAULT (1)," 
				+"date_milli REAL,"
				+"last_message_date_mill DATETIME,"	
				+"unread_count INTEGER"				
				+" );");
	}
}
