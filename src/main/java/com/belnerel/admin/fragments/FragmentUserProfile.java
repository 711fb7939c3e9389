/*
 * Shows and edits the signed-in user's profile. When the view is created it either posts a profile
 * query to the server, if a network is available, or goes straight to a loader that reads the
 * locally stored user. A successful fetch parses the reply into userDetails, saves the user and
 * the server time through the content resolver, and then restarts that same loader. As a result,
 * populateFields is reached only from the loader. Tapping the picture checks storage permissions,
 * opens an image picker and uploads the chosen file; the resulting URL is held in profileImageUrl
 * until the update button posts every field through buildUpdateParams. The view fields are
 * assigned by the generated binding inside ButterKnife.bind, so they can only be used after that
 * call.
 */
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

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.loader.UserLoader;
import com.belnerel.admin.model.User2;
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

import okhttp3.Response;

import java.io.File;
import java.io.IOException;

public class FragmentUserProfile extends Fragment {

    /**
     * URL of the current picture. It stays empty until a loaded user has a pic or an upload
     * succeeds. buildUpdateParams sends it as "Pic", so whatever it holds when update is pressed
     * is what the server receives.
     */
    private String profileImageUrl = "";

    /**
     * Callbacks for loader id 0, which both onCreateView and fetchProfile restart. Each time the
     * loader delivers a non-null user, every field is rewritten, which replaces any edits the user
     * has not yet sent.
     */
    private final LoaderManager.LoaderCallbacks<User2> loaderCallbacks
            = new LoaderManager.LoaderCallbacks<User2>() {
        @Override
        public Loader<User2> onCreateLoader(int id, Bundle args) {
            return new UserLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<User2> loader, User2 data) {
            // A null result, meaning nothing is stored locally, leaves the form as it is.
            if (data != null) {
                populateFields(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<User2> loader) {

        }
    };

    /**
     * Package-visible so that FragmentUserProfile_ViewBinding can assign these fields and set them
     * back to null in unbind.
     */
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

    /**
     * Bound as an optional view, so it is null when the layout has no R.id.edtUserName.
     */
    EditText mEdtUserName;

    ProgressBar progress;

    ActionProcessButton mBtnUpdate;

    CircularProgressBar circularProgressBar;


    /**
     * Starts as an empty User2 so that buildProfileQuery can call loadTimeStamp before any fetch
     * has finished. A successful fetch replaces it with the parsed user.
     */
    private User2 userDetails = new User2();

    /**
     * Formats phone input as the user types, using US rules.
     */
    private PhoneTextWatcher phoneWatcher = new PhoneTextWatcher("US");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Must run before any view field is touched, because this call is what assigns them.
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.profile));
        mBtnUpdate.setMode(ActionProcessButton.Mode.ENDLESS);

        // When online, the spinner is shown and the loader runs only after the server replies.
        // When offline, the stored user is loaded directly.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchProfile();
        } else {
            getLoaderManager().restartLoader(0, null, loaderCallbacks);
        }



        // The ring starts full at 100; onActivityResult drops it to 0 when an upload begins.
        circularProgressBar.setColor(getResources().getColor(R.color.colorPrimary));
        circularProgressBar.setProgress(100.0F);


        // setText triggers text listeners, so numbers written by populateFields also pass through
        // this watcher.
        mEdtPhone.addTextChangedListener(phoneWatcher);

        return view;
    }

    /**
     * Copies each User2 value into its field. The contact number is formatted with US rules before
     * it is shown.
     */
    private void populateFields(User2 user) {
        mEdtFirstName.setText(user.getFirstName());
        mEdtLastName.setText(user.getLastName());
        mEdtEmail.setText(user.getEmail());
        mEdtPhone.setText(PhoneNumberUtils.formatNumber(user.getContactNo(), "US"));
        mEdtAddress.setText(user.getAddress());
        mEdtCity.setText(user.getCity());
        mEdtState.setText(user.getState());
        mEdtPostalCode.setText(user.getZip());
        mEdtUserName.setText(user.getUsername());

        // A null or empty pic shows the default icon and leaves profileImageUrl unchanged.
        // Otherwise the URL is stored, so a later update sends it back, and the image is loaded
        // through Glide.
        if(!TextUtils.isEmpty(user.getPic())){
            profileImageUrl = user.getPic();
            loadProfileImage();
        }else{
            mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 234 is handled here; editProfile and onRequestPermissionsResult use
        // that code when they start the picker.
        if (requestCode != 234) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
            // A null bitmap leaves the current picture and the ring untouched.
            if (bitmap != null) {
                // The ring is emptied and the image cleared so the upload's progress and result
                // are shown starting from blank.
                circularProgressBar.setProgress(0.0F);
                mImgProfile.setImageDrawable(null);
                ImageSaver imgSaver = new ImageSaver();
                // Saves the bitmap through ImageSaver under the name "BOSS" and uploads the file
                // at the path it returns.
                String filePath = imgSaver.saveImage(getActivity(), "BOSS", bitmap, true);
                File imageFile = new File(filePath);
                uploadProfileImage(imageFile, bitmap);
            }
        }
    }

    /**
     * Only the array's length is used, to pick the progress steps, before the real upload is
     * started.
     */
    private void uploadProfileImage(File imageFile, Bitmap bitmap) {
        // Steps the progress ring through the file size in 1 KB chunks
        byte[] bytes = new byte[(int) imageFile.length()];
        for (int i = 0; i < bytes.length; i += 1024) {
            float fraction = (float) i / (float) bytes.length;
            // Worked example: a 3000-byte file gives i = 0, 1024 and 2048, so the percentages are
            // 0, 34 and 68.
            int percentage = (int) (fraction * 100);
            circularProgressBar.setProgressWithAnimation(percentage);
        }
        ApiClient apiclient = new ApiClient();
        // Posts the file as image/png to UploadFile.php. The callback below fills the ring to 100
        // whatever the outcome.
        apiclient.uploadFile(imageFile, ServiceUrls.buildServiceUrl(3, "UploadFile.php"), "", StoragePaths.buildStoragePath(1, ""), "image/png", new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException e, Response response) {
                circularProgressBar.setProgressWithAnimation(100.0F);
                if (success) {
                    try {
                        if (response.isSuccessful()) {
                            String uploadingResult = response.body().string();
                            if (!TextUtils.isEmpty(uploadingResult)) {
                                // On success the server answers "Success###" followed by the stored file name
                                if (uploadingResult.contains("Success###")) {
                                    // Worked example: the reply "Success###a.png" becomes
                                    // buildServiceUrl(2, "") + buildStoragePath(1, "/") + "a.png".
                                    profileImageUrl = uploadingResult.replace("Success###", "");
                                    profileImageUrl = ServiceUrls.buildServiceUrl(2, "") + StoragePaths.buildStoragePath(1, "/") + profileImageUrl;
                                    // Shows the local bitmap instead of downloading it again. The
                                    // new URL reaches the server only when update is pressed.
                                    mImgProfile.setImageBitmap(bitmap);
                                } else {
                                    // profileImageUrl changes only on success, so every failure
                                    // branch reloads the previous picture into the view that
                                    // onActivityResult cleared.
                                    loadProfileImage();
                                    Snackbar.make(mEdtEmail, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT).show();
                                }

                            } else {
                                loadProfileImage();
                                Snackbar.make(mEdtEmail, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            loadProfileImage();
                            Snackbar.make(mEdtEmail, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // An exception while reading the body is only printed; no message is
                        // shown.
                        ex.printStackTrace();
                    }
                }else {
                    loadProfileImage();
                    Snackbar.make(mEdtEmail, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the settings icon added in onCreateOptionsMenu. Tapping it opens
        // FragmentReplaceActivity with FROM set to 6.
        if(item.getItemId() == 1){
            Intent intent = new Intent(getActivity(), FragmentReplaceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("com.belnerel.admin.intent.extra.FROM", 6);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the settings icon does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The id must match the check in onOptionsItemSelected. The empty title means only the
        // icon is shown.
        MenuItem menuItem = menu.add(Menu.NONE, 1, 1, "");
        menuItem.setIcon(R.drawable.ic_settings_black_24dp).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem
                .SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Called by the binding when the picture is clicked. If the permissions are held, the picker
     * opens at once. If a rationale is due, an indefinite snackbar waits for OK before asking.
     * Otherwise the permissions are requested straight away. The answers come back in
     * onActivityResult with code 234 and in onRequestPermissionsResult with code 3.
     */
    void editProfile() {
        if (PermissionUtils.hasAllPermissions(getActivity(), PermissionUtils.STORAGE_PERMISSIONS)) {
            Intent intent = ImagePicker.getPickImageIntent(getActivity());
            startActivityForResult(intent, 234);
        } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.STORAGE_PERMISSIONS)) {

            Snackbar snackbar = Snackbar.make(mBtnUpdate, R.string.permission_storage_rationale, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestStoragePermission();
                        }
                    });
            snackbar.show();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        // Code 3 must match the check in onRequestPermissionsResult.
        requestPermissions(PermissionUtils.STORAGE_PERMISSIONS, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Result of the storage permission request
        if (requestCode == 3) {
            // If every permission is granted, the picker opens immediately. On denial only a long
            // snackbar is shown. The snackbar callbacks simply call super and add no behaviour.
            if (PermissionUtils.allGranted(grantResults)) {
                Intent intent = ImagePicker.getPickImageIntent(getActivity());
                startActivityForResult(intent, 234);

                Snackbar snackbar = Snackbar.make(mEdtAddress,
                        "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                            }
                        });
                snackbar.show();

            } else {
                Snackbar snackbar = Snackbar.make(mEdtAddress,
                        "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        });

                snackbar.show();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called by the binding when the button is clicked. Nothing is sent unless validation passes
     * and a network is available; only then is the button locked.
     */
    void update() {
        if (validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                setUpdating(true, "");
                updateProfile();
            } else {
                Snackbar.make(mEdtEmail,
                        R.string.no_network_connection,
                        Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * While sending, the button is set to progress 10 and disabled. When finished, an empty status
     * means failure and resets progress to 0; a non-empty status sets progress to 100 and restores
     * the label. The button is re-enabled in both cases.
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
                mBtnUpdate.setText(getString(R.string.update));
            }
            mBtnUpdate.setEnabled(true);
        }
    }


    /**
     * Posts UserId and TimeStamp. On "Success" it parses and saves UserDetailsById if that value
     * is non-null. It then always saves ServerTime and restarts the loader, so a null user block
     * still reloads whatever is already stored.
     */
    private void fetchProfile() {

        ApiClient api = new ApiClient();

        String url;

        url = ServiceUrls.buildServiceUrl(1, "RetreiveProfileForApp");


        api.postJson(getActivity(), url, buildProfileQuery().toString(), new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean success, IOException e, Response response) {

                if (success) {
                    try {
                        if (response.isSuccessful()) {

                            String responseJson = response.body().string();

                            if (!TextUtils.isEmpty(responseJson)) {

                                JsonObject responseObject = AppUtils.parseJsonObject(responseJson);

                                String status = responseObject.get("Status").getAsString();

                                if (status.equalsIgnoreCase("Success")) {

                                    if (!responseObject.get("UserDetailsById").isJsonNull()) {
                                        JsonObject serviceResponse = responseObject.get("UserDetailsById").getAsJsonObject();

                                        // This Gson reads only fields marked @Expose and converts
                                        // boolean fields through BooleanDeserializer.
                                        com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                                                .excludeFieldsWithoutExposeAnnotation()
                                                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                .create();

                                        userDetails = gson.fromJson(serviceResponse , User2.class);

                                        // The user id comes from preferences, not from the reply.
                                        // An empty or non-numeric stored id makes parseInt throw,
                                        // which the catch below only prints.
                                        userDetails.setUserId(Integer.parseInt(PreferencesUtils.getString(getActivity(), "pref_user_id", "")));

                                        userDetails.saveUser(getActivity().getContentResolver());
                                    }

                                    userDetails.saveTimeStamp(getActivity().getContentResolver(), responseObject.get("ServerTime").getAsString());
                                    getLoaderManager().restartLoader(0, null, loaderCallbacks);

                                    AppUtils.hideProgressBar(getActivity(), progress);

                                } else {
                                    AppUtils.hideProgressBar(getActivity(), progress);
                                    Snackbar.make(mEdtEmail,
                                            responseObject.get("Message").toString(),
                                            Snackbar.LENGTH_SHORT).show();
                                }


                            } else {
                                AppUtils.hideProgressBar(getActivity(), progress);
                                Snackbar.make(mEdtEmail,
                                        R.string.server_connectivity_issue,
                                        Snackbar.LENGTH_SHORT).show();
                            }

                        } else {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            Snackbar.make(mEdtEmail,
                                    response.message(),
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // If the request cannot be made, the form falls back to the locally stored
                    // user.
                    AppUtils.hideProgressBar(getActivity(), progress);
                    getLoaderManager().restartLoader(0, null, loaderCallbacks);
                }


            }
        });
    }

    /**
     * Spaces are escaped before loading; for example "my pic.png" becomes "my%20pic.png". A null
     * bitmap falls back to the default icon.
     */
    private void loadProfileImage() {
        com.bumptech.glide.Glide.with(mImgProfile.getContext())
                .load(profileImageUrl.replace(" ", "%20"))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        if (bitmap != null) {
                            mImgProfile.setImageBitmap(bitmap);
                        }else{
                            mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
                        }
                    }
                });
    }

    /**
     * Posts the form to UpdateProfile. On "Success" it marks the button done and calls
     * fetchProfile, so the form is refilled with what the server now holds. Every failure branch
     * resets the button with an empty status.
     */
    private void updateProfile() {
        ApiClient api = new ApiClient();

        String url;

        url = ServiceUrls.buildServiceUrl(1, "UpdateProfile");


        api.postJson(getActivity(), url, buildUpdateParams().toString(), new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean success, IOException e, Response response) {

                if (success) {
                    try {
                        if (response.isSuccessful()) {

                            AppUtils.hideProgressBar(getActivity(), progress);


                            String responseJson = response.body().string();

                            if (!TextUtils.isEmpty(responseJson)) {
                                JsonObject responseObject = AppUtils.parseJsonObject(responseJson);

                                String status = responseObject.get("Status").getAsString();

                                if (status.equalsIgnoreCase("Success")) {

                                    setUpdating(false, "done");
                                    fetchProfile();
                                    Snackbar.make(mBtnUpdate,
                                            getString(R.string.profile_updated),
                                            Snackbar.LENGTH_SHORT).show();

                                    setUpdating(false, "done");


                                } else {
                                    setUpdating(false, "");

                                    Snackbar.make(mEdtEmail,
                                            responseObject.get("Message").toString(),
                                            Snackbar.LENGTH_SHORT).show();
                                }

                            }

                        } else {
                            setUpdating(false, "");
                            Snackbar.make(mEdtEmail,
                                    response.message(),
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    setUpdating(false, "");
                    Snackbar.make(mEdtEmail,
                            R.string.server_connectivity_issue,
                            Snackbar.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Both values are keyed by the user id stored in preferences. TimeStamp is whatever the last
     * successful fetch saved.
     */
    public JsonObject buildProfileQuery() {
        JsonObject params = new JsonObject();
        params.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        params.addProperty("TimeStamp", userDetails.loadTimeStamp(getActivity().getContentResolver(), PreferencesUtils.getString(getActivity(), "pref_user_id", "")));
        return params;
    }

    /**
     * Sends the raw text of each field, with the phone number in its formatted form, and the
     * picture URL taken from profileImageUrl.
     */
    public JsonObject buildUpdateParams() {
        JsonObject params = new JsonObject();
        params.addProperty("Address", mEdtAddress.getText().toString());
        params.addProperty("City", mEdtCity.getText().toString());
        params.addProperty("ContactNo", mEdtPhone.getText().toString());
        params.addProperty("Email", mEdtEmail.getText().toString());
        params.addProperty("FirstName", mEdtFirstName.getText().toString());
        params.addProperty("LastName", mEdtLastName.getText().toString());
        params.addProperty("Pic", profileImageUrl);
        params.addProperty("State", mEdtState.getText().toString());
        params.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        params.addProperty("Zip", mEdtPostalCode.getText().toString());
        params.addProperty("UserName", mEdtUserName.getText().toString());

        return params;
    }

    /**
     * Checks first name, last name, email and address in that order, and only the first empty one
     * is reported. For example, if both last name and address are empty, only the last-name
     * message appears. The snackbar is anchored to the email field, except for a missing address,
     * which anchors to the phone field. Phone, city, state, zip and user name are not checked.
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
            anchorView = mEdtPhone;
        }
        else {
            return true;
        }

        Snackbar.make(anchorView, msgId, Snackbar.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The platform watcher does the as-you-type formatting. onTextChanged also parses the text as
     * a US number with libphonenumber, but discards both the result and any parse error.
     */
    private class PhoneTextWatcher extends PhoneNumberFormattingTextWatcher {

        private com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public PhoneTextWatcher(String countryCode) {
            super(countryCode);
            phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                phoneUtil.parse(s.toString(), "US");
            } catch (com.google.i18n.phonenumbers.NumberParseException e) {

            }
        }
    }

}
