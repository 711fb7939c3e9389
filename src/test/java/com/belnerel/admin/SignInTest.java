package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnerel.admin.ui.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestCase {
    private Activity login;

    private Activity signIn(String username, String password) {
        login = launch();
        ((EditText) login.findViewById(R.id.edtUserName)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkPrivacy)).setChecked(true);
        login.findViewById(R.id.btnSignIn).performClick();
        Activity[] main = new Activity[1];
        waitUntil(() -> (main[0] = next(login)) != null);
        return main[0];
    }

    private static String tabs(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(i + 1 < tabs.getTabCount() ? "," : "");
        }
        return titles.toString();
    }

    @Test
    public void aNewUserLandsOnTheSignInScreen() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void anAdminSignsInToTheAdminTabs() {
        Activity main = signIn("admin", "admin123");

        assertTrue(main instanceof MainActivity);
        assertEquals("Dashboard,Licensee,Users,Tasks,Advertisements", tabs(main));
    }

    @Test
    public void aStaffUserSignsInToTheUserTabs() {
        assertEquals("Users,Tasks", tabs(signIn("staff", "staff123")));
    }
}
