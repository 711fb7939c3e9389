/*
 * Replaces the row for one service in the LocalJsonTable content provider. Constructing the object
 * deletes every row whose service_name matches and inserts the given values, so all the work
 * happens at construction and nothing needs to be called afterward.
 */
package com.belnerel.admin.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belnerel.admin.db.LocalJsonTable;

public class ServiceRecordUpdater {

    private Context context;
    private ContentValues values;
    private String serviceName;
    private Cursor cursor;

    public ServiceRecordUpdater(Context context, ContentValues values, String serviceName) {
        this.context = context;
        this.values = values;
        this.serviceName = serviceName;

        replaceServiceRecord();
    }

    private void replaceServiceRecord() {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(LocalJsonTable.contentUri,"service_name =?",
                    new String[] {serviceName});

            contentResolver.insert(LocalJsonTable.contentUri, values);
            // The caller's ContentValues is emptied, so it cannot be passed in again to repeat the
            // insert.
            values.clear();

        } catch (Exception e) {
            // The error is only printed; if the insert fails after the delete, no row is left for
            // that service.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
