/*
 * Initializes Firebase when the process starts, before any activity runs, then stores a preference
 * flag recording that the app has launched.
 */
package com.belnerel.admin;

import android.app.Application;

import com.belnerel.admin.utils.PreferencesUtils;
import com.google.firebase.FirebaseApp;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        PreferencesUtils.putBoolean(getApplicationContext(), "pref_is_app_launched", true);
    }
}
