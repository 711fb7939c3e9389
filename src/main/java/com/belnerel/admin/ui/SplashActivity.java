/*
 * Chooses the first screen once per launch from two stored preferences. The signed-in flag must be
 * true and the user type id non-empty, or LoginActivity opens. No layout is set, so nothing is
 * drawn before the redirect.
 */
package com.belnerel.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.belnerel.admin.MainActivity;
import com.belnerel.admin.utils.PreferencesUtils;

/**
 * Launcher, also opened by push notifications. Sends a signed-in user to MainActivity and anyone
 * else to LoginActivity, then finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginActivity sets pref_is_sign_in before it checks the user type, so both are needed.
        if (PreferencesUtils.getBoolean(this, "pref_is_sign_in", false)
                && !TextUtils.isEmpty(PreferencesUtils.getString(this, "pref_user_type_id", ""))) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
