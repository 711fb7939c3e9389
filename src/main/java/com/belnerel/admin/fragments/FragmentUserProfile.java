package com.belnerel.admin.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import b.k.a.a_2;
import b.k.b.b_2;

import butterknife.ButterKnife;

import c.a.a.u.h.c_2;
import c.c.b.o;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.loader.UserLoader;
import com.belnerel.admin.model.User;
import com.belnerel.admin.ui.FragmentReplaceActivity;
import com.belnerel.admin.ui.widgt.ActionProcessButton;
import com.belnerel.admin.ui.widgt.CircularProgressBar;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;
import com.belnerel.admin.utils.ImagePicker;
import com.belnerel.admin.utils.ImageSaver;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PermissionUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.belnerel.admin.utils.StoragePaths;
import com.google.android.material.snackbar.Snackbar;

import h.b0;

import java.io.File;
import java.io.IOException;

public class FragmentUserProfile extends Fragment {

    /**
     * Empty until the profile or an upload supplies an address. It is sent as Pic on update, even
     * when empty.
     */
    private String profileImageUrl = "";

    /**
     * Loader id 0. The overload taking id and args creates a UserLoader, the one taking loader and
     * data fills the form unless data is null, and the one taking only the loader does nothing.
     */
    private final a_2.a_3<User> loaderCallbacks
            = new a_2.a_3<User>() {
        @Override
        public b_2<User> a(int id, Bundle args) {
            return new UserLoader(f());
        }

        @Override
        public void a(b_2<User> loader, User data) {
            if (data != null) {
                populateFields(data);
            }
        }

        @Override
        public void a(b_2<User> loader) {

        }
    };

    CircleImageView mImgProfile;

    TextView mTxtCountry;

    EditText mEdtFirstName;

    EditText mEdtLastName;

    EditText mEdtEmail;

    EditText mEdtPhone;

    EditText mEdtAddress;

    EditText mEdtCity;

    EditText mEdtState;

    EditText mEdtPostalCode;

    EditText mEdtUserName;

    ProgressBar progress;

    ActionProcessButton mBtnUpdate;

    CircularProgressBar circularProgressBar;


    /**
     * Non-null from the start, so buildProfileQuery can call loadTimeStamp before any fetch has
     * filled it.
     */
    private User userDetails = new User();

    /**
     * Uses "US", the same region populateFields passes to formatNumber.
     */
    private PhoneTextWatcher phoneWatcher = new PhoneTextWatcher("US");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this, view);
        ((AppCompatActivity) f()).l().a(a(R.string.profile));
        mBtnUpdate.setMode(ActionProcessButton.ProgressMode.ENDLESS);

        // Online, fetchProfile saves first and then starts the loader; offline, the loader runs at
        // once.
        if (NetworkUtils.isNetworkAvailable(f())) {
            AppUtils.showProgressBar(f(), progress);
            fetchProfile();
        } else {
            t().b(0, null, loaderCallbacks);
        }



        circularProgressBar.setColor(z().getColor(R.color.colorPrimary));
        // The ring starts full and is reset to 0 when an upload begins.
        circularProgressBar.setProgress(100.0F);


        mEdtPhone.addTextChangedListener(phoneWatcher);

        return view;
    }

    private void populateFields(User u) {
        mEdtFirstName.setText(u.getFirstName());
        mEdtLastName.setText(u.getLastName());
        mEdtEmail.setText(u.getEmail());
        mEdtPhone.setText(PhoneNumberUtils.formatNumber(u.getContactNo(), "US"));
        mEdtAddress.setText(u.getAddress());
        mEdtCity.setText(u.getCity());
        mEdtState.setText(u.getState());
        mEdtPostalCode.setText(u.getZip());
        mEdtUserName.setText(u.getUsername());

        // An empty pic shows the placeholder and leaves profileImageUrl as it was.
        if(!TextUtils.isEmpty(u.getPic())){
            profileImageUrl = u.getPic();
            loadProfileImage();
        }else{
            mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234 is the request code used for the picker in editProfile and after permission is
        // granted.
        if (requestCode != 234) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Bitmap bitmap = ImagePicker.getPickedBitmap(f(), resultCode, data);
            if (bitmap != null) {
                circularProgressBar.setProgress(0.0F);
                // The view is cleared here, so every failed-upload path calls loadProfileImage,
                // which reloads the previous picture because profileImageUrl is still unchanged.
                mImgProfile.setImageDrawable(null);
                ImageSaver imgSaver = new ImageSaver();
                // The bitmap is written to a file first because uploadFile sends a File.
                String filePath = imgSaver.saveImage(f(), "BOSS", bitmap, true);
                File imageFile = new File(filePath);
                uploadProfileImage(imageFile, bitmap);
            }
        }
    }

    private void uploadProfileImage(File imageFile, Bitmap bitmap) {
        // Steps the progress ring through the file size in 1 KB chunks
        byte[] bytes = new byte[(int) imageFile.length()];
        // For a 3000-byte file the loop steps the ring to 0, 34 and 68 percent. An empty file
        // skips the loop. The ring reaches 100 only when the upload callback runs.
        for (int i = 0; i < bytes.length; i += 1024) {
            float progress = (float) i / (float) bytes.length;
            int percentage = (int) (progress * 100);
            circularProgressBar.setProgressWithAnimation(percentage);
        }
        ApiClient apiclient = new ApiClient();
        apiclient.uploadFile(imageFile, ServiceUrls.buildServiceUrl(3, "UploadFile.php"), "", StoragePaths.buildStoragePath(1, ""), "image/png", new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException e, b0 response) {
                circularProgressBar.setProgressWithAnimation(100.0F);
                if (success) {
                    try {
                        if (response.f()) {
                            String uploadingResult = response.a().d();
                            if (!TextUtils.isEmpty(uploadingResult)) {
                                // On success the server answers "Success###" followed by the stored file name
                                if (uploadingResult.contains("Success###")) {
                                    String imageName = uploadingResult.replace("Success###", "");
                                    profileImageUrl = imageName;
                                    // The bare stored name gets the service and storage prefixes,
                                    // so the field holds a full address. The server profile keeps
                                    // the old picture until update sends this value as Pic.
                                    profileImageUrl = ServiceUrls.buildServiceUrl(2, "") + StoragePaths.buildStoragePath(1, "/") + profileImageUrl;
                                    // The picked bitmap is shown directly instead of downloading
                                    // the new address.
                                    mImgProfile.setImageBitmap(bitmap);
                                } else {
                                    loadProfileImage();
                                    Snackbar.make(mEdtEmail, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT).k();
                                }

                            } else {
                                loadProfileImage();
                                Snackbar.make(mEdtEmail, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT).k();
                            }
                        } else {
                            loadProfileImage();
                            Snackbar.make(mEdtEmail, response.g(), Snackbar.LENGTH_SHORT).k();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }else {
                    loadProfileImage();
                    Snackbar.make(mEdtEmail, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).k();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the settings item added in onCreateOptionsMenu; the two must stay equal.
        if(item.getItemId() == 1){
            Intent i = new Intent(f(), FragmentReplaceActivity.class);
            Bundle bun = new Bundle();
            bun.putInt("com.belnerel.admin.intent.extra.FROM", 6);
            i.putExtras(bun);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 1 and order 1 with an empty title, so only the icon shows.
        MenuItem menuItem = menu.add(Menu.NONE, 1, 1, "");
        menuItem.setIcon(R.drawable.ic_settings_black_24dp).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem
                .SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * The picker opens only when every storage permission is held; otherwise permission is
     * requested, directly or from the snackbar's OK action.
     */
    void editProfile() {
        if (PermissionUtils.hasAllPermissions(f(), PermissionUtils.STORAGE_PERMISSIONS)) {
            Intent intent = ImagePicker.createPickIntent(f());
            startActivityForResult(intent, 234);
        } else if (PermissionUtils.hasAnyPermission(f(), PermissionUtils.CALENDAR_PERMISSIONS)) {

            Snackbar snackbar = Snackbar.make(mBtnUpdate, R.string.permission_storage_rationale, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestStoragePermission();
                        }
                    });
            snackbar.k();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        // Request code 3 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(f(), PermissionUtils.STORAGE_PERMISSIONS, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Result of the storage permission request
        if (requestCode == 3) {
            // Once granted, the picker opens at once with code 234, so onActivityResult handles it
            // the same way.
            if (PermissionUtils.allGranted(grantResults)) {
                Intent intent = ImagePicker.createPickIntent(f());
                startActivityForResult(intent, 234);

                Snackbar snackbar = Snackbar.make(mEdtAddress,
                        "Permission granted.", Snackbar.LENGTH_SHORT)
                        .a(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                            }
                        });
                snackbar.k();

            } else {
                Snackbar snackbar = Snackbar.make(mEdtAddress,
                        "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .a(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        });

                snackbar.k();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Nothing is sent unless validation passes and a network is available; the button is locked
     * before the request.
     */
    void update() {
        if (validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(f())) {
                setUpdating(true, "");
                updateProfile();
            } else {
                Snackbar.make(mEdtEmail,
                        R.string.no_network_connection,
                        Snackbar.LENGTH_SHORT).k();
            }
        }
    }

    /**
     * Updating sets progress 10 and disables the button. Afterwards an empty status resets
     * progress to 0, while a non-empty one sets 100 and restores the label. Both re-enable the
     * button.
     */
    public void setUpdating(boolean updating, String status) {
        if (updating) {
            mBtnUpdate.setProgress(10);
            mBtnUpdate.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(status)) {
                mBtnUpdate.setProgress(0);
            } else {
                mBtnUpdate.setProgress(100);
                mBtnUpdate.setText(a(R.string.update));
            }
            mBtnUpdate.setEnabled(true);
        }
    }


    private void fetchProfile() {

        ApiClient api = new ApiClient();

        String url;

        url = ServiceUrls.buildServiceUrl(1, "RetreiveProfileForApp");


        api.postJson(f(), url, buildProfileQuery().toString(), new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean success, IOException e, b0 response) {

                if (success) {
                    try {
                        if (response.f()) {

                            String responseJson = response.a().d();

                            if (!TextUtils.isEmpty(responseJson)) {

                                o parseJsonObject = AppUtils.parseJsonObject(responseJson);

                                String status = parseJsonObject.a("Status").n();

                                if (status.equalsIgnoreCase("Success")) {

                                    // User details are parsed and saved only when UserDetailsById
                                    // passes this check; otherwise the loader shows what was
                                    // stored before.
                                    if (!parseJsonObject.a("UserDetailsById").p()) {
                                        o serviceResponse = parseJsonObject.a("UserDetailsById").l();

                                        c.c.b.f_2 gson = new c.c.b.g_2()
                                                .b()
                                                .a(boolean.class, new BooleanDeserializer())
                                                .a();

                                        userDetails = gson.a(serviceResponse , User.class);

                                        // The user id comes from preferences, not the response. An
                                        // empty or non-numeric value throws here, and the catch
                                        // below runs before anything is saved.
                                        userDetails.setUserId(Integer.parseInt(PreferencesUtils.getString2(f(), "pref_user_id", "")));

                                        userDetails.saveUser(f().getContentResolver());
                                    }

                                    // ServerTime is saved even when no user details came back.
                                    // buildProfileQuery sends it as TimeStamp on the next fetch.
                                    userDetails.saveTimeStamp(f().getContentResolver(), parseJsonObject.a("ServerTime").n());
                                    // The loader restarts only after saving, so the form is always
                                    // filled from what the loader returns, never straight from
                                    // this response.
                                    t().b(0, null, loaderCallbacks);

                                    AppUtils.hideProgressBar(f(), progress);

                                } else {
                                    AppUtils.hideProgressBar(f(), progress);
                                    Snackbar.make(mEdtEmail,
                                            parseJsonObject.a("Message").toString(),
                                            Snackbar.LENGTH_SHORT).k();
                                }


                            } else {
                                AppUtils.hideProgressBar(f(), progress);
                                Snackbar.make(mEdtEmail,
                                        R.string.server_connectivity_issue,
                                        Snackbar.LENGTH_SHORT).k();
                            }

                        } else {
                            AppUtils.hideProgressBar(f(), progress);
                            Snackbar.make(mEdtEmail,
                                    response.g(),
                                    Snackbar.LENGTH_SHORT).k();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    AppUtils.hideProgressBar(f(), progress);
                    // If the request fails, the form falls back to the loader, as it does when
                    // offline.
                    t().b(0, null, loaderCallbacks);
                }


            }
        });
    }

    private void loadProfileImage() {
        // Only spaces are percent-encoded in the address. A null bitmap shows the placeholder.
        c.a.a.j_2.b(mImgProfile.getContext())
                .a(profileImageUrl.replace(" ", "%20"))
                .b()
                .a(new c_2<Bitmap>() {
                    @Override
                    public void a(Bitmap bitmap, c.a.a.u.g.c_2<? super Bitmap> transition) {
                        if (bitmap != null) {
                            mImgProfile.setImageBitmap(bitmap);
                        }else{
                            mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
                        }
                    }
                });
    }

    private void updateProfile() {
        ApiClient api = new ApiClient();

        String url;

        url = ServiceUrls.buildServiceUrl(1, "UpdateProfile");


        api.postJson(f(), url, buildUpdateParams().toString(), new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean success, IOException e, b0 response) {

                if (success) {
                    try {
                        if (response.f()) {

                            AppUtils.hideProgressBar(f(), progress);


                            String responseJson = response.a().d();

                            if (!TextUtils.isEmpty(responseJson)) {
                                o parseJsonObject = AppUtils.parseJsonObject(responseJson);

                                String status = parseJsonObject.a("Status").n();

                                if (status.equalsIgnoreCase("Success")) {

                                    setUpdating(false, "done");
                                    // Fetching again after a successful update refreshes the saved
                                    // user and timestamp.
                                    fetchProfile();
                                    Snackbar.make(mBtnUpdate,
                                            a(R.string.profile_updated),
                                            Snackbar.LENGTH_SHORT).k();

                                    setUpdating(false, "done");


                                } else {
                                    setUpdating(false, "");

                                    Snackbar.make(mEdtEmail,
                                            parseJsonObject.a("Message").toString(),
                                            Snackbar.LENGTH_SHORT).k();
                                }

                            }

                        } else {
                            setUpdating(false, "");
                            Snackbar.make(mEdtEmail,
                                    response.g(),
                                    Snackbar.LENGTH_SHORT).k();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    setUpdating(false, "");
                    Snackbar.make(mEdtEmail,
                            R.string.server_connectivity_issue,
                            Snackbar.LENGTH_SHORT).k();
                }


            }
        });
    }

    public o buildProfileQuery() {
        o params = new o();
        params.a("UserId", PreferencesUtils.getString2(f(), "pref_user_id", ""));
        // The timestamp is read under the same user id key used for UserId.
        params.a("TimeStamp", userDetails.loadTimeStamp(f().getContentResolver(), PreferencesUtils.getString2(f(), "pref_user_id", "")));
        return params;
    }

    /**
     * ContactNo is sent as it appears in the field, including the formatting added by the watcher.
     */
    public o buildUpdateParams() {
        o params = new o();
        params.a("Address", mEdtAddress.getText().toString());
        params.a("City", mEdtCity.getText().toString());
        params.a("ContactNo", mEdtPhone.getText().toString());
        params.a("Email", mEdtEmail.getText().toString());
        params.a("FirstName", mEdtFirstName.getText().toString());
        params.a("LastName", mEdtLastName.getText().toString());
        params.a("Pic", profileImageUrl);
        params.a("State", mEdtState.getText().toString());
        params.a("UserId", PreferencesUtils.getString2(f(), "pref_user_id", ""));
        params.a("Zip", mEdtPostalCode.getText().toString());
        params.a("UserName", mEdtUserName.getText().toString());

        return params;
    }

    /**
     * Checks run in this order and the first empty field wins. With first name and email both
     * empty, only enter_first_name is shown. Phone, city, state, zip and username may be empty.
     */
    public boolean validateInputs() {
        int msgId;
        EditText anchorView = mEdtEmail;
        if (TextUtils.isEmpty(mEdtFirstName.getText().toString())) {
            msgId = R.string.enter_first_name;
        } else if (TextUtils.isEmpty(mEdtLastName.getText().toString())) {
            msgId = R.string.enter_last_name;
        } else if (TextUtils.isEmpty(mEdtEmail.getText().toString())) {
            msgId = R.string.enter_email;
        } else if (TextUtils.isEmpty(mEdtAddress.getText().toString())) {
            msgId = R.string.enter_address;
            // The address message is anchored on the phone field; all others use email.
            anchorView = mEdtPhone;
        }
        else {
            return true;
        }

        Snackbar.make(anchorView, msgId, Snackbar.LENGTH_SHORT).k();
        return false;
    }

    /**
     * Formats input as a US number while typing.
     */
    private class PhoneTextWatcher extends PhoneNumberFormattingTextWatcher {

        private c.c.c.a.h_2 phoneUtil;

        /**
         * The constructor taking a country code needs API 21.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public PhoneTextWatcher(String countryCode) {
            super(countryCode);
            phoneUtil = c.c.c.a.h_2.a();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                // The result of this parse is discarded and its exception ignored, so it never
                // changes the text or blocks typing.
                phoneUtil.a(s.toString(), "US");
            } catch (c.c.c.a.g_2 e) {

            }
        }
    }

}
