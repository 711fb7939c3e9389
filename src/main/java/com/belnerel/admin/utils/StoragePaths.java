/*
 * Maps type 1, 2 or 3 to "Profile", "Franchise" or "Attachments", followed by format when it is
 * not null; any other type gives "".
 */
package com.belnerel.admin.utils;

public class StoragePaths {
    public static String buildStoragePath(int storageFolderType, String format) {
        switch (storageFolderType) {
            case 1:
                return "Profile" + (format == null  ? "" : format);
            case 2:
                return "Franchise" + (format == null  ? "" : format);
            case 3:
                return "Attachments" + (format == null  ? "" : format);
        }

        return "";
    }
}
