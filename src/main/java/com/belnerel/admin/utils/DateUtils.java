/*
 * Converts between date strings, Date or DateTime objects and epoch milliseconds, using Joda-Time
 * for most work and SimpleDateFormat for parseDate and the two time-zone conversions. Every method
 * that uses Joda-Time, and parseDate, holds the shared LOCK, so those calls run one at a time
 * across threads. The two SimpleDateFormat conversions build their own formatters and skip the
 * lock. Parse failures are caught and give "", null or 0, with the error logged or printed.
 */
package com.belnerel.admin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import timber.log.Timber;

public class DateUtils {
    private static final Object LOCK = new Object();

    public static long currentMillis() {
        synchronized (LOCK) {
            return DateTime.now().getMillis();
        }
    }

    public static String formatMillis(String formatter, long millis) {
        synchronized (LOCK) {
            // Locale.ENGLISH keeps month and day names in English whatever the device language;
            // the instant is printed in the default zone.
            return DateTimeFormat.forPattern(formatter).withLocale(Locale.ENGLISH).print(millis);
        }
    }

    /**
     * Reads the string in the device's zone and writes it in UTC; on a device two hours ahead of
     * UTC, 10:00 becomes 08:00.
     */
    public static final String convertDateFormatUtc(String fromFormat, String dateTime, String toFormat) {
        String retVal = "";

        try {
            SimpleDateFormat fromFormatObj = new SimpleDateFormat(fromFormat, Locale.ENGLISH);
            Date date = fromFormatObj.parse(dateTime);

            SimpleDateFormat toFormatObj = new SimpleDateFormat(toFormat, Locale.ENGLISH);
            toFormatObj.setTimeZone(TimeZone.getTimeZone("UTC"));
            retVal = toFormatObj.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays "" when parsing failed.
        return retVal;
    }

    public static Date parseDate(String formatter, String dateString) {
        synchronized (LOCK) {
            // Locale.US with the default zone; the result is null when the string does not match
            // the pattern.
            SimpleDateFormat format = new SimpleDateFormat(formatter, Locale.US);
            Date parsedDate = null;
            try {

                parsedDate = format.parse(dateString);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            return parsedDate;
        }
    }

    public static DateTime parseDateTime(String formatter, String dateString) {
        synchronized (LOCK) {

            DateTime localDate = null;
            try {
                DateTimeFormatter formatFromDateTime = DateTimeFormat.forPattern(formatter).withLocale(Locale.ENGLISH);
                // Without withOffsetParsed, Joda shifts the parsed instant into the default zone.
                // Any exception, an invalid pattern included, leaves the result null.
                localDate = formatFromDateTime.parseDateTime(dateString);
            } catch (Exception ex) {
                Timber.e(ex, "getDateTime: ");
            }

            return localDate;
        }
    }

    public static  String formatDateTimeLocal(String formatter, String dateToConvert, String toFormatter) {
        String outputTime;
        synchronized (LOCK) {
            DateTime localDate = null;
            try {
                DateTimeFormatter formatFromDateTime = org.joda.time.format.DateTimeFormat.forPattern(formatter).withLocale(Locale.ENGLISH);
                localDate = formatFromDateTime.parseDateTime(dateToConvert);

                // Both parse and print use the default zone, so an input with an explicit offset
                // comes out as device-local time, for example 10:00+00:00 printed as 12:00 on a
                // device at UTC+2.
                outputTime =  DateTimeFormat.forPattern(toFormatter).withLocale(Locale.ENGLISH).print(localDate.getMillis());

                Timber.d("formatDateTimeLocal: GMT time: %1$s | Local time: %2$s", dateToConvert, outputTime);
            } catch (Exception ex) {
                Timber.e(ex, "formatDateTimeLocal: ");
                return null;
            }

        }
        return outputTime;
    }

    public static Long parseDateTimeMillis(String formatter, String dateString) {
        DateTime dateTime = parseDateTime(formatter, dateString);
        // A failed parse gives 0, which looks the same as the epoch instant.
        return dateTime == null ? 0 : dateTime.getMillis();
    }

    public static String formatLocalDateTimeZone(String formatter, String dateToConvert, String toFormatter) {
        String outputTime;
        synchronized (LOCK) {
            DateTime localDate = null;
            try {
                DateTimeFormatter formatFromDateTime = org.joda.time.format.DateTimeFormat.forPattern(formatter).withLocale(Locale.ENGLISH);
                localDate = formatFromDateTime.withOffsetParsed().parseDateTime(dateToConvert);

                outputTime =  DateTimeFormat.forPattern(toFormatter).withLocale(Locale.ENGLISH).print(localDate.getMillis());

                Timber.d("formatDateTimeLocal: GMT time: %1$s | Local time: %2$s", dateToConvert, outputTime);
            } catch (Exception ex) {
                Timber.e(ex, "formatDateTimeLocal: ");
                return null;
            }
        }
        return outputTime;
    }

    public static DateTime parseLocalDateTime(String formatter, String dateString) {

        synchronized (LOCK) {
            DateTime localDate = null;
            try {
                DateTimeFormatter formatFromDateTime = DateTimeFormat.forPattern(formatter).withLocale(Locale.ENGLISH);
                // withOffsetParsed keeps the string's own offset in the result, so +05:00 stays
                // +05:00 instead of being shifted to the device zone.
                localDate = formatFromDateTime.withOffsetParsed().parseDateTime(dateString);
            } catch (Exception ex) {
                Timber.e(ex, "getLocalDateTime: ");
            }

            return localDate;
        }
    }

    /**
     * The reverse of convertDateFormatUtc: reads the string as UTC and writes it in the device's
     * zone, so 08:00 becomes 10:00 at UTC+2; a parse failure gives "".
     */
    public static final String convertToLocalTimeZone(String fromFormat, String dateString, String toFormat) {
        String retVal = "";

        try {
            SimpleDateFormat fromFormatObj = new SimpleDateFormat(fromFormat, Locale.US);
            fromFormatObj.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = fromFormatObj.parse(dateString);

            SimpleDateFormat toFormatObj = new SimpleDateFormat(toFormat, Locale.US);
            toFormatObj.setTimeZone(TimeZone.getDefault());
            retVal = toFormatObj.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retVal;
    }
}
