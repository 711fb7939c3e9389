/*
 * Tests sign-in, forgotten passwords, the main screen's tabs, toolbar badges and menu, logout, and
 * push messaging against the stub server. A shadow of FirebaseInstanceId returns the push token
 * from a static field, which is reset to null before every test, so only a test that sets it sees
 * a token. Tests seed the store, launch through the splash screen and follow started activities
 * with next. Results are read from preferences, the store's Devices table, snackbars and the
 * NotificationManager shadow. Every tap goes through click so ButterKnife's debounce is released
 * between taps.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.belnerel.admin.db.LocalJsonTable;
import com.belnerel.admin.fcm.MyFirebaseMessagingService;
import com.belnerel.admin.fragments.FragmentDashBoard;
import com.belnerel.admin.fragments.FragmentUser;
import com.belnerel.admin.ui.ForgotPasswordActivity;
import com.belnerel.admin.ui.LoginActivity;
import com.belnerel.admin.ui.SplashActivity;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.BadgeDrawable;
import com.belnerel.admin.utils.PreferencesUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.ShadowFirebaseInstanceId.class)
public class SignInTest extends ServerTestCase {
    /**
     * Kept in a field so fill and the lambdas passed to waitUntil can reach the current login
     * screen.
     */
    private Activity login;

    /** The device's current push token: without Play services the real one is always null. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowFirebaseInstanceId {
        /**
         * Static so a test can set it before launch, without holding the shadow instance.
         */
        static String token;

        @Implementation
        protected String getToken() {
            return token;
        }
    }

    @Before
    public void noToken() {
        ShadowFirebaseInstanceId.token = null;
    }

    /** Clicks as a user does: ButterKnife ignores a click until the one before it has been handled on the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(String username, String password, boolean terms) {
        ((EditText) login.findViewById(R.id.edtUserName)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkPrivacy)).setChecked(terms);
        // Empty fields and the terms box are checked locally, so click's single idle is enough to
        // show those refusals.
        click(login.findViewById(R.id.btnSignIn));
    }

    private Activity signIn(String username, String password) {
        login = launch();
        fill(username, password, true);
        Activity[] main = new Activity[1];
        // The one-element array lets the lambda keep the screen it found; next removes the intent,
        // so it cannot be asked for a second time.
        waitUntil(() -> (main[0] = next(login)) != null);
        return main[0];
    }

    private static String tabs(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are joined with commas and no trailing comma, so three tabs A, B and C give
            // "A,B,C".
            titles.append(tabs.getTabAt(i).getText()).append(i + 1 < tabs.getTabCount() ? "," : "");
        }
        return titles.toString();
    }

    /** The toolbar menu, once MainActivity has built it. */
    private static Menu menu(Activity main) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The menu is filled in after the screen starts, so this waits for at least one item.
        waitUntil(() -> menu.size() > 0);
        return menu;
    }

    private static String badge(Menu menu, int id) {
        // The icon is a LayerDrawable; when its badge layer is not a BadgeDrawable, the method
        // returns null.
        Drawable badge = ((LayerDrawable) menu.findItem(id).getIcon()).findDrawableByLayerId(R.id.ic_badge);
        if (!(badge instanceof BadgeDrawable)) {
            return null;
        }
        try {
            // text is private in BadgeDrawable, so it is read by reflection; a missing field fails
            // the test.
            Field text = BadgeDrawable.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(badge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void rows(String table, int copies, String row) {
        for (int i = 0; i < copies; i++) {
            // Each copy is parsed separately, so the array gets distinct elements. Gson's lenient
            // parser accepts the single-quoted JSON.
            server.store.table(table).add(JsonParser.parseString(row));
        }
    }

    /** For user 1: 2 unread messages, 1 calendar event today and 99 unread notifications, among rows that don't count. */
    private void counts() {
        // The tables are emptied one element at a time, so the store keeps the same array objects.
        for (String table : new String[]{"Messages", "CalendarEvents", "Notifications"}) {
            JsonArray rows = server.store.table(table);
            while (rows.size() > 0) {
                rows.remove(0);
            }
        }
        // Only the first two rows count: the read message and the message to user 2 are there to
        // be ignored.
        rows("Messages", 2, "{'RecipientId': 1, 'Read': false}");
        rows("Messages", 1, "{'RecipientId': 1, 'Read': true}");
        rows("Messages", 1, "{'RecipientId': 2, 'Read': false}");
        // Today is formatted in the device's default time zone with the pattern the rows use. Of
        // the three events, only the first counts: the 2020 event lies in the past and the third
        // is inactive, which gives 1.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        rows("CalendarEvents", 1, "{'UserId': 1, 'Active': true, 'FromDate': '" + today + " 09:00:00 AM', 'ToDate': '" + today + " 10:00:00 AM'}");
        rows("CalendarEvents", 1, "{'UserId': 1, 'Active': true, 'FromDate': '01/01/2020 09:00:00 AM', 'ToDate': '01/02/2020 09:00:00 AM'}");
        rows("CalendarEvents", 1, "{'UserId': 1, 'Active': false, 'FromDate': '" + today + " 09:00:00 AM', 'ToDate': '" + today + " 10:00:00 AM'}");
        // 99 unread rows plus one read row; the toolbar test expects the badge to show them as
        // "99+".
        rows("Notifications", 99, "{'UserId': 1, 'IsRead': false}");
        rows("Notifications", 1, "{'UserId': 1, 'IsRead': true}");
    }

    private String device(String key) {
        // The store is locked while reading because server threads write to the Devices table at
        // the same time.
        synchronized (server.store) {
            JsonObject device = server.store.find("Devices", "DeviceId", AppUtils.getDeviceId(app));
            return device == null ? null : device.get(key).getAsString();
        }
    }

    @Test
    public void aNewUserLandsOnTheSignInScreen() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void anAdminSignsInToTheAdminTabs() {
        // The rows are seeded before signing in so the counts request made at sign-in sees them.
        counts();
        Activity main = signIn("admin", "admin123");

        assertTrue(main instanceof MainActivity);
        assertEquals("Dashboard,Licensee,Users,Tasks,Advertisements", tabs(main));
        assertEquals("1", PreferencesUtils.getString(app, "pref_user_id", ""));
        assertEquals("1", PreferencesUtils.getString(app, "pref_user_type_id", ""));
        // 2 unread messages and 1 calendar event for user 1 are exactly what counts() seeded as
        // countable.
        assertEquals(2, PreferencesUtils.getInt(app, "pref_message_count", 0));
        assertEquals(1, PreferencesUtils.getInt(app, "pref_calender_count", 0));
    }

    @Test
    public void aStaffUserSignsInToTheUserTabsWithoutHowTo() {
        Activity main = signIn("staff", "staff123");

        assertEquals("Users,Tasks", tabs(main));
        assertFalse(menu(main).findItem(R.id.action_howsto).isVisible());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        login = launch();
        fill("admin", "wrong", true);

        waitUntil(() -> "Invalid username or password.".equals(snackbar(login)));
        // Nothing was started, so the login screen is still the current screen and the sign-in
        // flag stays unset.
        assertNull(next(login));
        assertFalse(PreferencesUtils.getBoolean(app, "pref_is_sign_in", false));
    }

    @Test
    public void emptyFieldsAndAnUntickedTermsBoxSendNothing() {
        login = launch();
        List<String> shown = new ArrayList<>();
        fill("", "admin123", true);
        shown.add(snackbar(login));
        // Each message is allowed to time out so the next one shows at once instead of queueing.
        snackbarTimedOut();
        fill("admin", "", true);
        shown.add(snackbar(login));
        snackbarTimedOut();
        fill("admin", "admin123", false);
        shown.add(snackbar(login));

        assertEquals(Arrays.asList("Please enter your username.", "Please enter your password.",
                "Please accept the terms and conditions."), shown);
        // The button is still enabled after the refusals, so the user can correct the input and
        // retry.
        assertTrue(login.findViewById(R.id.btnSignIn).isEnabled());
        // No device row is linked to a user, so no sign-in request reached the server.
        assertNull(device("UserId"));
        assertNull(next(login));
    }

    private Activity forgotPassword() {
        login = launch();
        click(login.findViewById(R.id.txtForgotPassword));
        return next(login);
    }

    private static void submit(Activity forgot, String email) {
        ((EditText) forgot.findViewById(R.id.edtEmail)).setText(email);
        click(forgot.findViewById(R.id.btnSubmit));
    }

    @Test
    public void aKnownEmailGetsTheConfirmationWhoseOkReturnsToSignIn() {
        Activity forgot = forgotPassword();
        assertTrue(forgot instanceof ForgotPasswordActivity);
        submit(forgot, "manager@belnerel.example");

        // The confirmation comes from the server, so the test waits for it rather than idling
        // once.
        waitUntil(() -> snackbar(forgot) != null);
        assertTrue(snackbar(forgot).startsWith("Your password has been sent"));
        // The snackbar's action button is the OK that leads back to sign-in.
        click(forgot.findViewById(com.google.android.material.R.id.snackbar_action));
        assertTrue(next(forgot) instanceof LoginActivity);
    }

    @Test
    public void aBadOrUnknownEmailIsRefusedAndRememberItReturnsToSignIn() {
        Activity forgot = forgotPassword();
        // A malformed address is refused locally, without a wait, and the submit button stays
        // enabled.
        submit(forgot, "manager.belnerel.example");
        assertEquals("Please enter a valid email.", snackbar(forgot));
        assertTrue(forgot.findViewById(R.id.btnSubmit).isEnabled());
        snackbarTimedOut();

        submit(forgot, "nobody@belnerel.example");
        waitUntil(() -> "No user has this email address.".equals(snackbar(forgot)));

        click(forgot.findViewById(R.id.txtRememberItLogin));
        assertTrue(next(forgot) instanceof LoginActivity);
    }

    @Test
    public void aSignedInUserOpensOnTheTabsAndBackReturnsToTheFirstThenCloses() {
        signedIn("1", "1");
        MainActivity main = (MainActivity) launch();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Index 2 is the Users tab in the admin tab order asserted above.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.pager) instanceof FragmentUser);
        // The first back press returns to tab 0 without finishing; only a second press on the
        // first tab finishes the screen.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.pager) instanceof FragmentDashBoard);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theToolbarShowsTheServersCountsAndOpensEachScreen() {
        counts();
        signedIn("1", "1");
        Activity main = launch();
        Menu menu = menu(main);

        // The badges appear only after the server's counts arrive, so the test waits on one and
        // checks the others once it shows.
        waitUntil(() -> "99+".equals(badge(menu, R.id.action_notification)));
        assertEquals("2", badge(menu, R.id.action_message));
        assertEquals("1", badge(menu, R.id.action_calendar));
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.action_message, R.id.action_calendar, R.id.action_notification, R.id.action_profile, R.id.action_howsto}) {
            // performIdentifierAction runs the item's handler as a tap would. next builds each
            // started screen, and its class and hosted fragment are recorded.
            menu.performIdentifierAction(id, 0);
            Activity screen = next(main);
            shown.add(screen.getClass().getSimpleName() + " " + ((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("FragmentReplaceActivity FragmentConversation", "FragmentReplaceActivity FragmentCalendar",
                "FragmentReplaceActivity FragmentNotification", "FragmentReplaceActivity FragmentUserProfile",
                "FragmentReplaceActivity FragmentHowTo"), shown);
    }

    @Test
    public void logoutAsksFirstThenClearsTheSessionAndReturnsToSignIn() {
        signedIn("1", "1");
        Activity main = launch();
        // A cached row is added so the test can show that a confirmed logout empties the local
        // cache.
        ContentValues cached = new ContentValues();
        cached.put("service_name", "ListUsers");
        app.getContentResolver().insert(LocalJsonTable.contentUri, cached);
        Menu menu = menu(main);

        menu.performIdentifierAction(R.id.action_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("1", PreferencesUtils.getString(app, "pref_user_id", ""));

        menu.performIdentifierAction(R.id.action_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity[] signIn = new Activity[1];
        // Logout waits for the server's reply before starting the sign-in screen, so the test
        // polls for it.
        waitUntil(() -> (signIn[0] = next(main)) != null);
        assertTrue(signIn[0] instanceof LoginActivity);
        assertEquals("", PreferencesUtils.getString(app, "pref_user_id", ""));
        assertFalse(PreferencesUtils.getBoolean(app, "pref_is_sign_in", false));
        // No rows left means the local cache was cleared along with the preferences.
        try (Cursor rows = app.getContentResolver().query(LocalJsonTable.contentUri, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void aLogoutReplyThatIsNotJsonClosesTheProgressAndKeepsTheSession() {
        // The stub answers LogOut with plain text instead of JSON, so the reply cannot be parsed.
        server.on("LogOut", request -> "Service unavailable");
        signedIn("1", "1");
        Activity main = launch();
        // Any snackbar from the launch is allowed to time out so the connectivity message shows
        // rather than queues.
        snackbarTimedOut();
        menu(main).performIdentifierAction(R.id.action_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> app.getString(R.string.server_connectivity_issue).equals(snackbar(main)));
        // The latest dialog is now the progress dialog shown after confirming, and it must be
        // closed even though logout failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", PreferencesUtils.getString(app, "pref_user_id", ""));
    }

    @Test
    public void aChangedPushTokenIsSentAndStoredAndANewOneIsSentToo() {
        signedIn("1", "1");
        // The stored token differs from the shadow's, so launch must send the new one. Both the
        // preference and the Devices row end up holding it.
        PreferencesUtils.putString(app, "pref_fcm_token", "token-1");
        ShadowFirebaseInstanceId.token = "token-2";
        launch();

        waitUntil(() -> "token-2".equals(PreferencesUtils.getString(app, "pref_fcm_token", "")));
        assertEquals("token-2", device("FCMToken"));

        // A service set up on its own, without a new launch, still sends a new token to the
        // server.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-3");
        waitUntil(() -> "token-3".equals(device("FCMToken")));
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheApp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("to")
                .addData("heading", "A task was assigned to you").addData("id", "7").addData("type", "2").build());
        // A message with no data at all still posts a notification, which is why two are counted
        // below.
        service.onMessageReceived(new RemoteMessage.Builder("to").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 0 is the one from the message that had data.
        Notification first = shadowOf(manager).getNotification(0);
        assertEquals("A task was assigned to you", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // The content intent opens the splash screen and must be immutable; its channel must
        // exist.
        assertTrue(first.contentIntent.isImmutable());
        assertNotNull(manager.getNotificationChannel(first.getChannelId()));
        assertEquals(2, shadowOf(manager).size());
    }
}
