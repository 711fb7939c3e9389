/*
 * Static helpers for an Android app: index-keyed colour palettes, the app's version code, Base64
 * text conversion, a hashed device identifier, wiping the local content-provider tables, showing
 * and hiding progress UI, colour and drawable tinting, Gson object parsing, and three
 * relative-time formatters. The class keeps no instance state, and the three palettes are filled
 * once in the static initializer and shared by all callers. Tinting runs getTintedDrawable →
 * tintDrawable → getColorCompat, each choosing its platform call through isSdkAtLeast.
 * getRelativeTimeLabel and getRelativeTimeNumber split the gap from DateUtils.currentMillis() the
 * same way, so one gives the unit word and the other the count for the same time.
 */
package com.belnerel.admin.utils;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonParser;

import com.belnerel.admin.R;
import com.belnerel.admin.db.CalendarTable;
import com.belnerel.admin.db.CalendarTypeTable;
import com.belnerel.admin.db.ConversationTable;
import com.belnerel.admin.db.ConversationUserTable;
import com.belnerel.admin.db.FranchiseTable;
import com.belnerel.admin.db.LocalJsonTable;
import com.belnerel.admin.db.MessageTable;
import com.belnerel.admin.db.TaskCommentsTable;
import com.belnerel.admin.db.TaskTable;
import com.belnerel.admin.db.TaskUserTable;
import com.belnerel.admin.db.UserProfileTable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Keys 0 to 20 are filled in the static block, and SparseArray.get returns null for any other
     * key. The constructor argument is only an initial capacity, and put grows the array as
     * needed. Several colours repeat under different keys (0 and 8, 1 and 7, 15 and 20), so
     * distinct keys do not mean distinct colours.
     */
    public static SparseArray<String> themeColors = new SparseArray<>(13);
    /**
     * Same keys 0 to 20 as themeColors. Keys 0 and 1 and keys 2 and 3 hold each other's colours
     * from the main palette, and key 5 differs; higher keys match themeColors.
     */
    public static SparseArray<String> altThemeColors = null;
    /**
     * Each entry has eight hex digits, with a leading alpha pair ahead of the six colour digits,
     * so parsed colours come out partly transparent; keys run 0 to 20.
     */
    public static SparseArray<String> translucentColors = null;

    static {
        themeColors.put(0, "#22a7f0");
        themeColors.put(1, "#2ecc71");
        themeColors.put(2, "#cb48bb");
        themeColors.put(3, "#3a529b");
        themeColors.put(4, "#debb0c");
        themeColors.put(5, "#68EC68");
        themeColors.put(6, "#cb48bb");
        themeColors.put(7, "#2ecc71");
        themeColors.put(8, "#22a7f0");
        themeColors.put(9, "#e17161");
        themeColors.put(10, "#FD8E82");
        themeColors.put(11, "#d35400");
        themeColors.put(12, "#f7844d");
        themeColors.put(13, "#9b59b6");
        themeColors.put(14, "#00b894");
        themeColors.put(15, "#1abc9c");
        themeColors.put(16, "#c0392b");
        themeColors.put(17, "#27ae60");
        themeColors.put(18, "#f39c12");
        themeColors.put(19, "#2980b9");
        themeColors.put(20, "#1abc9c");

        altThemeColors = new SparseArray<>(13);
        altThemeColors.put(0, "#2ecc71");
        altThemeColors.put(1, "#22a7f0");
        altThemeColors.put(2, "#3a529b");
        altThemeColors.put(3, "#cb48bb");
        altThemeColors.put(4, "#debb0c");
        altThemeColors.put(5, "#3a529b");
        altThemeColors.put(6, "#cb48bb");
        altThemeColors.put(7, "#2ecc71");
        altThemeColors.put(8, "#22a7f0");
        altThemeColors.put(9, "#e17161");
        altThemeColors.put(10, "#FD8E82");
        altThemeColors.put(11, "#d35400");
        altThemeColors.put(12, "#f7844d");
        altThemeColors.put(13, "#9b59b6");
        altThemeColors.put(14, "#00b894");
        altThemeColors.put(15, "#1abc9c");
        altThemeColors.put(16, "#c0392b");
        altThemeColors.put(17, "#27ae60");
        altThemeColors.put(18, "#f39c12");
        altThemeColors.put(19, "#2980b9");
        altThemeColors.put(20, "#1abc9c");

        translucentColors = new SparseArray<>(13);
        translucentColors.put(0, "#66e74c3c");
        translucentColors.put(1, "#66f39c12");
        translucentColors.put(2, "#662980b9");
        translucentColors.put(3, "#669b59b6");
        translucentColors.put(4, "#661abc9c");
        translucentColors.put(5, "#66c0392b");
        translucentColors.put(6, "#66d35400");
        translucentColors.put(7, "#6627ae60");
        translucentColors.put(8, "#66db97a2");
        translucentColors.put(9, "#66e17161");
        translucentColors.put(10, "#66FD8E82");
        translucentColors.put(11, "#66d35400");
        translucentColors.put(12, "#66f7844d");
        translucentColors.put(13, "#669b59b6");
        translucentColors.put(14, "#6600b894");
        translucentColors.put(15, "#661abc9c");
        translucentColors.put(16, "#66c0392b");
        translucentColors.put(17, "#6627ae60");
        translucentColors.put(18, "#66f39c12");
        translucentColors.put(19, "#662980b9");
        translucentColors.put(20, "#661abc9c");
    }

    /**
     * Looks up this app's own package through PackageManager and returns its versionCode as
     * decimal text. If the lookup throws NameNotFoundException the trace is printed and "" is
     * returned, so callers must handle an empty string.
     */
    public static String getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Encodes the string's UTF-8 bytes with Base64.DEFAULT, which ends the output with a line
     * break and wraps long output. For example "hi" becomes "aGk=" plus a newline. If getBytes
     * failed, the empty initial array would encode to "".
     */
    public static String base64Encode(String strValue) {
        byte[] bytes = new byte[0];
        try {
            bytes = strValue.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, so that case reaches the
     * caller. decodedString starts as the input, so if UTF-8 decoding failed the original text
     * would come back unchanged.
     */
    public static String base64Decode(String value) {
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        String decodedString = value;
        try {
            decodedString = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedString;
    }

    /**
     * Joins Build.DEVICE with the secure ANDROID_ID setting, hashes the UTF-8 bytes with SHA-1,
     * and returns the 20-byte digest as 40 uppercase hex characters from HexEncoder. The same
     * device and ANDROID_ID always give the same string.
     */
    public static String getDeviceId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String input = Build.DEVICE + android_id;
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("SHA1");
            byte[] inputBytes = input.getBytes("UTF-8");
            messageDigest.update(inputBytes, 0, inputBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HexEncoder.toHexString(messageDigest.digest());
    }

    /**
     * Each delete passes a null selection and null arguments, so every row behind that content URI
     * is removed; the provider decides how each URI maps to storage.
     */
    public static void clearAllTables(ContentResolver contentResolver) {

        //Delete local json cache
        contentResolver.delete(LocalJsonTable.contentUri, null, null);
        contentResolver.delete(LocalJsonTable.contentUri, null, null);

        //Delete all franchises
        contentResolver.delete(FranchiseTable.contentUri, null, null);

        //Delete all calendar events
        contentResolver.delete(CalendarTable.contentUri, null, null);

        //Delete all calendar types
        contentResolver.delete(CalendarTypeTable.contentUri, null, null);

        //Delete all chat conversations
        contentResolver.delete(ConversationTable.contentUri, null, null);

        //Delete all chat messages
        contentResolver.delete(MessageTable.contentUri, null, null);

        // Also empties user profiles, conversation users, tasks, task comments and task users,
        // leaving no locally cached table listed here with rows.
        contentResolver.delete(UserProfileTable.contentUri, null, null);
        contentResolver.delete(ConversationUserTable.contentUri, null, null);
        contentResolver.delete(TaskTable.contentUri, null, null);
        contentResolver.delete(TaskCommentsTable.contentUri, null, null);
        contentResolver.delete(TaskUserTable.contentUri, null, null);

    }

    /**
     * Builds prefix + "_" + current epoch millis + ".png"; for example prefix "avatar" at millis
     * 1000 gives "avatar_1000.png". Names differ only when calls fall in different milliseconds.
     */
    public static String buildImageFileName(Context context, String prefix) {
        return prefix + "_" + System.currentTimeMillis() + ".png";
    }

    /**
     * Acts only on a non-null dialog that is not yet showing, so a repeated call does nothing.
     * setContentView comes after show() because the dialog builds its own content while being
     * shown, and a layout set earlier would be replaced by it.
     */
    public static void showProgressDialog(Context context, final ProgressDialog progressDialog) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            progressDialog.setContentView(R.layout.custom_progress_bar);
        }
    }

    /**
     * Null-safe and idempotent: dismisses only a dialog that is currently showing.
     */
    public static void dismissProgressDialog(Context context, ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * id is a colour resource id, not a colour value. From API 23 Context.getColor resolves it
     * against the context theme; older devices use Resources.getColor.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int getColorCompat(Context context, int id) {
        if (isSdkAtLeast(Build.VERSION_CODES.M)) {
            return context.getColor(id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }

    /**
     * color is a resource id resolved through getColorCompat. A null context returns without
     * tinting, leaving the drawable as it was.
     */
    public static void tintDrawable(Context context, Drawable drawable, int color) {
        if (context == null) {
            return;
        }
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, getColorCompat(context, color));
    }

    /**
     * Loads the drawable by resource id and returns null if none is found. Wrapping with
     * DrawableCompat lets setTint work on older APIs. mutate gives this copy its own state, so the
     * tint does not spread to other drawables loaded from the same resource. Any color above -2 is
     * treated as a resource id and applied; -2 or lower returns the wrapped drawable untinted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getTintedDrawable(Context context, int res, int color, boolean mutate) {
        Drawable toReturn;
        if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            toReturn = context.getDrawable(res);
        } else {
            //noinspection deprecation
            toReturn = context.getResources().getDrawable(res);
        }

        if (toReturn == null) {
            return null;
        }
        toReturn = androidx.core.graphics.drawable.DrawableCompat.wrap(toReturn);
        if (mutate) {
            toReturn = toReturn.mutate();
        }
        if (color > -2) {
            tintDrawable(context, toReturn, color);
        }
        return toReturn;
    }

    /**
     * Makes a non-null bar visible and indeterminate, and multiplies its indeterminate drawable
     * with a fixed dark colour; the progress value set first has no visible effect while the bar
     * is indeterminate.
     */
    public static void showProgressBar(Context context, ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(10);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#222831"), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * GONE also removes the bar from layout, so neighbouring views take its space.
     */
    public static void hideProgressBar(Context context, ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Compares against the SDK level of the device the app is running on, not the build target.
     */
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Gson throws JsonSyntaxException on malformed text, and getAsJsonObject throws
     * IllegalStateException when the root is an array or primitive.
     */
    public static com.google.gson.JsonObject parseJsonObject(String json) {

        return new JsonParser().parse(json).getAsJsonObject();

    }

    /**
     * strTime must be epoch millis in decimal; "" returns "" and other non-numeric text makes
     * Long.valueOf throw NumberFormatException. Both now and the given time are formatted to the
     * minute and parsed back, so seconds are dropped and the gap is a whole number of minutes.
     * Because of Math.abs, a future time reads the same as a past one.
     */
    public static String getTimeAgo(String strTime) {

        if(strTime.equalsIgnoreCase("")){
            return "";
        }

        // Formatting and parsing use the same formatter and the device's default time zone, so the
        // zone cancels out of the difference.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
        String currentTime = sdf.format(new Date());
        String createdAt = strTime;

        Calendar calendar = Calendar.getInstance();
        Long timeInMillis = Long.valueOf(strTime);
        calendar.setTimeInMillis(timeInMillis);
        createdAt =  sdf.format(calendar.getTime());

        Date date1 = null;
        try {
            date1 = sdf.parse(currentTime);
            Date date2 = sdf.parse(createdAt);
            // Example: a gap of 5,400,000 ms gives 0 days, 1 hour and 30 minutes, so the result is
            // "1 h ago".
            long difference = Math.abs(date1.getTime() - date2.getTime());
            long differenceDates = difference / (24 * 60 * 60 * 1000);
            long difference_In_Hours = (difference / (1000 * 60 * 60)) % 24;
            long difference_In_Minutes = (difference / (1000 * 60)) % 60;
            long difference_In_Seconds = (difference / 1000) % 60;


            // Hours take priority over minutes within the same day; a gap under one minute returns
            // nothing here and ends at the final "now".
            if (differenceDates == 0) {
                if (difference_In_Hours != 0) {
                    if (difference_In_Hours == 1) {
                        return String.valueOf(difference_In_Hours) + " h ago";
                    } else {
                        return String.valueOf(difference_In_Hours) + " hrs ago";
                    }
                } else if (difference_In_Minutes != 0){
                    if (difference_In_Minutes == 1) {
                        return String.valueOf(difference_In_Minutes) + " min ago";
                    } else {
                        return String.valueOf(difference_In_Minutes) + " mins ago";
                    }
                } else {

                    if (difference_In_Seconds < 0) {
                        return "now";
                    } else if (differenceDates > 0 && difference_In_Seconds < 59) {
                        return String.valueOf(difference_In_Seconds) + " sec ago";
                    }
                }
            } else if (differenceDates <= 29) {
                    // Gaps of 1 to 29 whole days give "1 day ago" or "N days ago".
                    if (differenceDates == 1) {
                        return String.valueOf(differenceDates) + " day ago";
                    } else {
                        return String.valueOf(differenceDates) + " days ago";
                    }
                    //For More than 1 month but less than 2 months
                } else if (differenceDates > 29 && differenceDates <= 58) {
                    // Months are counted in 29-day blocks: 30–58 days is 1, 59–87 is 2, and so on
                    // up to 349–360 as 12. For example, 100 days falls in 88–116 and gives "3Mth
                    // ago".
                    return "1Mth ago";
                    //For More than 2 months but less than 3 month
                } else if (differenceDates > 58 && differenceDates <= 87) {
                    return "2Mth ago";
                } else if (differenceDates > 87 && differenceDates <= 116) {
                    return "3Mth ago";
                } else if (differenceDates > 116 && differenceDates <= 145) {
                    return "4Mth ago";
                } else if (differenceDates > 145 && differenceDates <= 174) {
                    return "5Mth ago";
                } else if (differenceDates > 174 && differenceDates <= 203) {
                    return "6Mth ago";
                } else if (differenceDates > 203 && differenceDates <= 232) {
                    return "7Mth ago";
                } else if (differenceDates > 232 && differenceDates <= 261) {
                    return "8Mth ago";
                } else if (differenceDates > 261 && differenceDates <= 290) {
                    return "9Mth ago";
                } else if (differenceDates > 290 && differenceDates <= 319) {
                    return "10Mth ago";
                } else if (differenceDates > 319 && differenceDates <= 348) {
                    return "11Mth ago";
                } else if (differenceDates > 348 && differenceDates <= 360) {
                    return "12Mth ago";
                } else if (differenceDates > 360 && differenceDates <= 720) {
                    // 361–720 days give " 1 year ago", with its leading space. Longer gaps reach
                    // the next branch, where the cast applies to differenceDates before dividing:
                    // 725 / 365 = 1 gives "year ago", 800 / 365 = 2 gives "years ago", neither
                    // with a number.
                    return " 1 year ago";
                } else if (differenceDates > 365) {
                    if ((int) differenceDates / 365 == 1) {
                        return "year ago";
                    } else {
                        return "years ago";
                    }
                }

        } catch (ParseException e) {
            // A parse failure prints the trace and falls through to "now".
            e.printStackTrace();
        }

        return "now";
    }

    /**
     * Returns only the unit word for the gap between timeMillis and DateUtils.currentMillis(), and
     * -1 gives "". Java division and % keep the sign of diff, so for past times every part is
     * negative or zero. For example, diff of -5,400,000 ms gives days 0, hours -1 and minutes -30,
     * which yields "hour".
     */
    public static String getRelativeTimeLabel(long timeMillis) {

        if (timeMillis == -1){
            return "";
        }

        // Negative for a time before DateUtils.currentMillis(), positive for a later one.
        long diff = timeMillis - DateUtils.currentMillis();

        // Each further % removes the larger units already counted, so hours, minutes and seconds
        // are the remainders inside the day, hour and minute.
        long days = diff / (24 * 60 * 60 * 1000);
        long hours = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        // This first block handles past times, where the parts are zero or negative. For example,
        // diff -120,000 gives minutes -2 and returns "mins".
        if (days == 0) {
            if (hours != 0) {
                if (hours == -1) {
                    return "hour";
                } else {
                    return "hours";
                }
            } else if (minutes != 0) {
                if (minutes == -1) {
                    return "min";
                } else {
                    return "mins";
                }
            } else {
                if (seconds < 0) {
                    return "now";
                } else if (days < 0 && seconds > -59) {
                    return "sec";
                }
            }
        } else {
            // For whole-day gaps this branch runs only when the leftover seconds are negative. For
            // example, diff of -3 days minus 5 s gives days -3 and seconds -5, which returns
            // "days".
            if (seconds < 0) {
                if (days >= -29) {
                    if (days == -1) {
                        return "day";
                    }
                    return "days";
                } else {
                    // -30 to -58 days give "Month", and -59 to -365 give "Months", since any
                    // negative days passes the days < 58 test.
                    if (days < -29 && days >= -58) {
                        return "Month";
                    } else if (days < 58 && days >= -365) {
                        return "Months";
                    } else if (days < -365) {
                        if ((int) days / 365 == -1) {
                            return "year";

                        } else {
                            return "years";
                        }
                    }
                }
            }
        }


        // Reached by future times and by past times not returned above. For example, diff
        // +7,200,000 gives hours 2 and "hours"; for days, 1 gives "day", 2–29 "days", 30–58
        // "Month", 59–365 "Months", and above that "year" or "years".
        if (days == 0) {
            if (hours != 0) {
                if (hours == 1) {
                    return "hour";
                } else {
                    return "hours";
                }
            } else if (minutes != 0) {
                if (minutes == 1) {
                    return "min";
                } else {
                    return "mins";
                }
            } else {

                if (seconds < 0) {
                    return "now";
                } else if (days > 0 && seconds < 59) {
                    return "sec";
                }
            }
        } else {
            if (days <= 29) {
                if (days == 1) {
                    return "day";
                }
                return "days";
            } else {
                if (days > 29 && days <= 58) {
                    return "Month";
                } else if (days > 58 && days <= 365) {
                    return "Months";
                } else if (days > 365) {
                    if ((int) days / (365) == 1) {
                        return "year";
                    } else {
                        return "years";
                    }
                }
            }
        }

        return "now";
    }

    /**
     * Returns the signed count that goes with getRelativeTimeLabel's unit, so past times give
     * negative numbers; -1 gives "". For example, diff -5,400,000 leaves seconds 0, skips the
     * first block and returns hours "-1".
     */
    public static String getRelativeTimeNumber(long timeMillis) {

        if (timeMillis == -1){
            return "";
        }

        long diff = timeMillis - DateUtils.currentMillis();

        long days = diff / (24 * 60 * 60 * 1000);
        long hours = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        // Entered only for past times whose leftover seconds are negative. Months are counted here
        // in 29-day blocks, so diff of -40 days minus 10 s returns "-1".
        if (seconds < 0) {
            if (days == 0) {
                if (hours != 0) {
                    return String.valueOf(hours);
                } else if (minutes != 0) {
                    return String.valueOf(minutes);
                } else {
                    if (seconds < 0) {
                        return "now";
                    } else if (days < 0 && seconds > -59) {
                        return String.valueOf(seconds);
                    }
                }
            } else {
                if (days <= 0 && days >= -29) {
                    return String.valueOf(days);
                } else {
                    if (days < -29 && days >= -58) {
                        return "-1";
                    } else if (days < -58 && days >= -87) {
                        return "-2";
                    } else if (days < -87 && days >= -116) {
                        return "-3";
                    } else if (days < -116 && days >= -145) {
                        return "-4";
                    } else if (days < -145 && days >= -174) {
                        return "-5";
                    } else if (days < -174 && days >= -203) {
                        return "-6";
                    } else if (days < -203 && days >= -232) {
                        return "-7";
                    } else if (days < -232 && days >= -261) {
                        return "-8";
                    } else if (days < -261 && days >= -290) {
                        return "-9";
                    } else if (days < -290 && days >= -319) {
                        return "-10";
                    } else if (days < -319 && days >= -348) {
                        return "-11";
                    } else if (days < -348 && days >= -365) {
                        return "-12";
                    } else if (days < -365) {
                        // For gaps beyond a year, the day count is divided by 365 and truncated:
                        // -800 days gives "-2".
                        return String.valueOf((int) days / 365);
                    }
                }
            }
        }

        // Reached by future times and by past times whose seconds part is zero. Any days value of
        // 29 or less, negative included, is returned as is; 30–58 gives "1", 59–87 "2", up to
        // 349–365 as "12".
        if (days == 0) {
            if (hours != 0) {
                return String.valueOf(hours);
            } else if (minutes != 0) {
                return String.valueOf(minutes);
            } else {

                if (seconds < 0) {
                    return "now";
                } else if (days > 0 && seconds < 59) {
                    return String.valueOf(seconds);
                }
            }
        } else {
            if (days <= 29) {
                return String.valueOf(days);
            } else {
                if (days > 29 && days <= 58) {
                    return "1";
                } else if (days > 58 && days <= 87) {
                    return "2";
                } else if (days > 87 && days <= 116) {
                    return "3";
                } else if (days > 116 && days <= 145) {
                    return "4";
                } else if (days > 145 && days <= 174) {
                    return "5";
                } else if (days > 174 && days <= 203) {
                    return "6";
                } else if (days > 203 && days <= 232) {
                    return "7";
                } else if (days > 232 && days <= 261) {
                    return "8";
                } else if (days > 261 && days <= 290) {
                    return "9";
                } else if (days > 290 && days <= 319) {
                    return "10";
                } else if (days > 319 && days <= 348) {
                    return "11";
                } else if (days > 348 && days <= 365) {
                    return "12";
                } else if (days <= 365) {
                    return "now";
                } else {
                    // Beyond 365 days, whole years by truncating division: 800 days gives "2".
                    return String.valueOf((int) days / (365));
                }
            }

        }

        // Reached when no branch above returned, such as a gap under one second.
        return "now";
    }
}
