/*
 * Tests the admin profile and password-change screens in Robolectric against the stub server,
 * checking both what the screens show and what ends up in the server's store. Every test starts by
 * seeding the signed-in preferences, launching through the splash screen and following the main
 * menu to the profile. The password tests then go one screen further. Anything that depends on a
 * server reply is checked through waitUntil, because replies arrive off the main thread. Purely
 * local validation needs only one idle of the main looper. Reading user 1 straight from the store
 * shows whether a refused edit left the server untouched.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.belnerel.admin.ui.LoginActivity;
import com.belnerel.admin.utils.PermissionUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ServerTestCase {

    /** Signs the admin in, opens the profile from the main screen's menu and waits for the first name. */
    private Activity openProfile(String firstName) {
        // User id and user type "1" are the same values an admin sign-in stores in SignInTest, so
        // the screen loads the admin row that admin() reads.
        signedIn("1", "1");
        Activity main = launch();
        // clickMenuItem only records the started intent on the main screen, so next has to build
        // the profile screen from it.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        Activity profile = next(main);
        // The fields fill in only once the profile request answers, so waiting on the first name
        // means the form is loaded. Passing the name in lets a later call wait for an updated
        // value instead of the seeded one.
        waitUntil(() -> text(profile, R.id.edtFirstName).equals(firstName));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private JsonObject admin() {
        return server.store.find("Users", "UserId", "1");
    }

    @Test
    public void myProfileLoadsAndAnUpdateComesBackOnTheNextLoad() {
        Activity profile = openProfile("Ada");
        assertEquals("Admin", text(profile, R.id.edtLastName));
        assertEquals("1 Main Street", text(profile, R.id.edtAddress));
        assertEquals("admin", text(profile, R.id.edtUserName));

        type(profile, R.id.edtFirstName, "Adele");
        type(profile, R.id.edtCity, "Capital City");
        profile.findViewById(R.id.btnUpdate).performClick();
        // The success snackbar appears only after the server answers the update, so the store is
        // read after it rather than racing the request.
        waitUntil(() -> app.getString(R.string.profile_updated).equals(snackbar(profile)));
        assertEquals("Adele", admin().get("FirstName").getAsString());

        // A freshly built screen proves the edit is read back from the server rather than left
        // over in the old screen's fields.
        Activity again = openProfile("Adele");
        assertEquals("Capital City", text(again, R.id.edtCity));
    }

    @Test
    public void anEmptyFirstNameLastNameEmailOrAddressIsRefused() {
        Activity profile = openProfile("Ada");
        // fields and messages are parallel arrays: index i pairs a required field with the text
        // expected when only that field is empty.
        int[] fields = {R.id.edtFirstName, R.id.edtLastName, R.id.edtEmail, R.id.edtAddress};
        int[] messages = {R.string.enter_first_name, R.string.enter_last_name, R.string.enter_email, R.string.enter_address};
        for (int i = 0; i < fields.length; i++) {
            // Each field is restored after its check so the next pass has exactly one empty field;
            // otherwise the earlier field's message would show instead.
            String kept = text(profile, fields[i]);
            type(profile, fields[i], "");
            profile.findViewById(R.id.btnUpdate).performClick();
            // Validation refuses without a request, so a single idle is enough to show the
            // snackbar.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(messages[i]), snackbar(profile));
            // Letting the snackbar time out keeps the next message from queueing behind it, where
            // snackbar() would still return the old text.
            snackbarTimedOut();
            type(profile, fields[i], kept);
        }
        // After four refusals the store still holds the seeded name, so none of the submits
        // reached the server.
        assertEquals("Ada", admin().get("FirstName").getAsString());
    }

    @Test
    public void aPickedPictureIsUploadedShownAndStoredWithTheProfile() throws IOException {
        Activity profile = openProfile("Ada");
        // Tapping the picture first requests storage permissions. The request is captured, granted
        // in the shadow app and replayed into onRequestPermissionsResult, which lets the screen
        // start its picker.
        profile.findViewById(R.id.imgProfile).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(profile).getLastRequestedPermission();
        assertArrayEquals(PermissionUtils.STORAGE_PERMISSIONS, request.requestedPermissions);
        shadowOf(app).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/picked/1");
        // The content resolver serves the generated PNG for the picked URI, so the screen decodes
        // a real image and the ImageView ends up with a BitmapDrawable.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView picture = profile.findViewById(R.id.imgProfile);
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);

        profile.findViewById(R.id.btnUpdate).performClick();
        // The upload and the profile update both go to the server, so the picture field is polled
        // until it is no longer empty.
        waitUntil(() -> !admin().get("ProfilePic").getAsString().isEmpty());
        String pic = admin().get("ProfilePic").getAsString();
        // The stored value is a full URL under the server's Profile path. Stripping that prefix
        // leaves the file name, which must exist in the store, so the bytes themselves were
        // uploaded.
        String prefix = server.address() + "/ClientServices/Profile/";
        assertTrue(pic, pic.startsWith(prefix));
        assertNotNull(server.store.file("Profile/" + pic.substring(prefix.length())));
    }

    /** A real 4x4 PNG. */
    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO encodes a blank 4x4 RGB image, which gives valid PNG bytes without needing a
        // resource file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Opens the password screen from the profile's settings item. */
    private Activity openChangePassword() {
        Activity profile = openProfile("Ada");
        shadowOf(profile).clickMenuItem(1);
        return next(profile);
    }

    private static void changePassword(Activity screen, String old, String fresh, String confirm) {
        type(screen, R.id.edtOldPassword, old);
        type(screen, R.id.edtNewPasword, fresh);
        type(screen, R.id.edtConfirmPassword, confirm);
        screen.findViewById(R.id.btnChangePwd).performClick();
    }

    @Test
    public void aChangedPasswordWorksAtTheNextSignInAndTheOldOneNoLonger() {
        Activity screen = openChangePassword();
        changePassword(screen, "admin123", "s3cret", "s3cret");
        // The password screen closes itself once the server accepts the change, so finishing is
        // the success signal.
        waitUntil(screen::isFinishing);

        // Clearing only the sign-in flag makes the launcher open LoginActivity, while the store
        // keeps the new password.
        PreferencesUtils.putBoolean(app, "pref_is_sign_in", false);
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // Any snackbar still current is allowed to time out so the server's refusal can show
        // rather than queue.
        snackbarTimedOut();
        signIn(login, "admin123");
        // The old password must be refused with the server's message before the new one is tried
        // on the same screen.
        waitUntil(() -> snackbar(login) != null && snackbar(login).contains("Invalid username or password."));
        signIn(login, "s3cret");
        // next returns null until the login screen starts something, so the condition keeps
        // failing until the main screen opens.
        waitUntil(() -> next(login) instanceof MainActivity);
    }

    private static void signIn(Activity login, String password) {
        type(login, R.id.edtUserName, "admin");
        type(login, R.id.edtPassword, password);
        ((CheckBox) login.findViewById(R.id.checkPrivacy)).setChecked(true);
        login.findViewById(R.id.btnSignIn).performClick();
    }

    @Test
    public void aWrongOldPasswordAnEmptyFieldOrAMismatchIsRefused() {
        Activity screen = openChangePassword();
        // Each row holds old, new and confirm values. The first three each blank one field and the
        // last has a mismatched confirmation, paired by index with messages.
        String[][] refused = {{"", "s3cret", "s3cret"}, {"admin123", "", "s3cret"}, {"admin123", "s3cret", ""}, {"admin123", "s3cret", "other"}};
        int[] messages = {R.string.enter_old_password, R.string.enter_new_password, R.string.enter_confirm_password, R.string.password_not_match};
        for (int i = 0; i < refused.length; i++) {
            changePassword(screen, refused[i][0], refused[i][1], refused[i][2]);
            // These refusals are local, so one idle shows each snackbar.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(messages[i]), snackbar(screen));
            snackbarTimedOut();
        }

        // A wrong old password passes the local checks and only the server refuses it, hence the
        // wait. The stored password stays unchanged afterwards.
        changePassword(screen, "wrong", "s3cret", "s3cret");
        waitUntil(() -> "The old password is wrong.".equals(snackbar(screen)));
        assertEquals("admin123", admin().get("Password").getAsString());
    }
}
