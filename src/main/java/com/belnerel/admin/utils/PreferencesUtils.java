/*
 * Reads and writes single values in the app's default SharedPreferences. Each getter and putter
 * holds the shared LOCK, so those calls run one at a time. Writes use commit(), which saves on the
 * calling thread and returns whether the save succeeded. clearPreferences erases every key the
 * same way but returns nothing.
 */
package com.belnerel.admin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {
	private static final Object LOCK = new Object();

	/**
	 * The fallback is used only when the key is absent; a key stored with another type throws
	 * ClassCastException.
	 */
	public  static int getInt(final Context context, final String key, final int fallback){
		synchronized (LOCK) {
			return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, fallback);
		}
	}

	public  static String getString(final Context context, final String key, final String fallback){
		synchronized (LOCK) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, fallback);
		}
	}

	@SuppressLint("CommitPrefEdits")
    public static void clearPreferences(Context context) {
        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prfs.edit();
        edit.clear();
        edit.commit();
	}

    public static boolean getBoolean(final Context context, final String key, final boolean fallback) {
        synchronized (LOCK) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, fallback);
        }
    }

	public static boolean putInt(final Context context, final String key, final int value) {
		synchronized (LOCK) {
            // Each put opens a fresh editor, so only this one key is written.
            return PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
		}
	}


	public static boolean putString(final Context context, final String key, final String value) {
		synchronized (LOCK) {
            return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
		}
	}

	public static boolean putBoolean(final Context context, final String key, final boolean value) {
		synchronized (LOCK) {
            return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
		}
	}
}
