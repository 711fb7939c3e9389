/*
 * Shared patterns: an email regular expression and a two-decimal number format.
 */
package com.belnerel.admin.utils;

public class AppConstants {
    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";
    public static final String DECIMAL_FORMAT = "#,##0.00";
}
