/*
 * Defines TblFranchise, the first table AdminDatabaseHelper creates, reached through
 * BossAdminProvider at contentUri; unlike most table classes it has no column-name list.
 */
package com.belnerel.admin.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FranchiseTable extends BaseTable {

	public static Uri contentUri = Uri.parse("content://com.belnerel.admin.db/TblFranchise");

	protected void createTable(SQLiteDatabase db) {
		// is_red_flag defaults to 1 when an insert omits it.
		db.execSQL(" CREATE TABLE TblFranchise ( "
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT (1), "
				+"franchise_id INTEGER," 
				+"customer_id INTEGER,"
				+"city TEXT,"
				+"contact_email TEXT,"
				+"contact_mobile TEXT,"
				+"contact_person TEXT," 
				+"contact_document TEXT,"
				+"gross_monthly_revenue INTEGER,"
				+"gross_yearly_revenue INTEGER,"
				+"is_red_flag BOOLEAN DEFAULT (1)," 
				+"name TEXT,"
				+"rating INTEGER," 
				+"rating_comments TEXT,"
				+"state TEXT"
				+" );");
		
	}
}
