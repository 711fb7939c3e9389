/*
 * Defines TblLocalJson, which BossAdminProvider serves at contentUri.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class LocalJsonTable extends BaseTable {

	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblLocalJson");

	protected void createTable(SQLiteDatabase db) {
		// Its key column is id, not _id as in the other tables.
		db.execSQL(" CREATE TABLE TblLocalJson ( "
				+"id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"service_name TEXT," 
				+"input_string TEXT,"
				+"output_string TEXT"
				+" );");
	}
}
