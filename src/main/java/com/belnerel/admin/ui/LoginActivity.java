/*
 * Signs a user in. buttonClick runs validateInputs, which checks the user name, the password and
 * acceptance of the terms, and then a network check. It then disables the sign-in button and posts
 * buildLoginParams to the login service, and the callback parses the JSON reply. On a "Success"
 * status it clears the fields, stores the signed-in flag, user id, user type and two counters in
 * preferences, and opens MainActivity. Other outcomes reset the button and show a Snackbar.
 * btnForgotPassword swaps this screen for ForgotPasswordActivity.
 */
package com.belnerel.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.belnerel.admin.MainActivity;
import com.belnerel.admin.R;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.ui.widgt.ActionProcessButton;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;

import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    EditText mEdtUserName;
    EditText mEdtPassword;
    ActionProcessButton btnSignIn;
    TextView mTxtPrivacy;
    CheckBox mCheckPrivacy;
    Button mBtnSubmit;
    RelativeLayout main;
    /**
     * Both ids are filled from the login reply and also written to preferences.
     */
    private String userId;
    private String userTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the views are configured below, since they are null until then.
        ButterKnife.bind(this);
        btnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);
        // The terms line is rendered from HTML, and the movement method set next makes its anchor
        // clickable.
        mTxtPrivacy.setText(Html.fromHtml("I accept   <a  href=\"http://www.app-host.example/terms.html\">  term and conditions. </a>  "));
        mTxtPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Only btnSignIn is handled; any other id is logged through Timber. The keyboard is hidden on
     * both network branches, and failed validation leaves it open with its own Snackbar.
     */
    void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                if (validateInputs()) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        setProgressState(true, "");
                        submitLogin();
                        hideKeyboard();
                    } else {
                        hideKeyboard();
                        Snackbar.make(mEdtPassword, R.string.no_network_connection, Snackbar.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            default:
                timber.log.Timber.d("buttonClick: View id was not handle id %d", view.getId());
                break;
        }
    }

    /**
     * Called only after a successful reply, so the fields keep their text after a failed attempt.
     */
    private void clearInputs() {
        mEdtUserName.setText("");
        mEdtPassword.setText("");
    }

    private void submitLogin() {
        ApiClient apiClient = new ApiClient();
        apiClient.postJson(this, ServiceUrls.buildServiceUrl(1, "LoginUser"), buildLoginParams().toString(),
                new ApiClient.ResultCallback() {
                    @Override
                    public void onResult(boolean success, IOException exception, Response response) {
                        Snackbar snackbar;
                        try {
                            if (success) {
                                if (response.isSuccessful()) {
                                    String jsonStr = response.body().string();
                                    if (!TextUtils.isEmpty(jsonStr)) {
                                        JSONObject jsonObject = new JSONObject(jsonStr);

                                        // getString throws JSONException when "Status" is missing,
                                        // and the catch then resets the button without showing any
                                        // message.
                                        if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                                            clearInputs();
                                            PreferencesUtils.putBoolean(LoginActivity.this, "pref_is_sign_in", true);
                                            // UserId is stored only when non-empty and not the
                                            // text "null", which is what Android's getString
                                            // yields for a JSON null.
                                            if (!TextUtils.isEmpty(jsonObject.getString("UserId")) && !jsonObject.getString("UserId").equalsIgnoreCase("null")) {


                                                userId = jsonObject.get("UserId").toString();
                                                PreferencesUtils.putString(LoginActivity.this, "pref_user_id", userId);

                                                // userId is read back from preferences, so the field
                                                // holds the stored value.
                                                userId = PreferencesUtils.getString(LoginActivity.this, "pref_user_id", "");
                                            }

                                            // Navigation depends on UserTypeId. When it is empty
                                            // or "null", the counters are skipped and MainActivity
                                            // is not started, so this screen stays with the button
                                            // at 100 and no message. If NewMessages or
                                            // TodayCalendarEvent is missing or non-numeric, getInt
                                            // throws and the catch resets the button after the id
                                            // and type are already saved.
                                            if (!TextUtils.isEmpty(jsonObject.getString("UserTypeId")) && !jsonObject.getString("UserTypeId").equalsIgnoreCase("null")) {
                                                userTypeId = jsonObject.get("UserTypeId").toString();
                                                PreferencesUtils.putString(LoginActivity.this, "pref_user_type_id", userTypeId);
                                                PreferencesUtils.putInt(LoginActivity.this, "pref_message_count", jsonObject.getInt("NewMessages"));
                                                PreferencesUtils.putInt(LoginActivity.this, "pref_calender_count", jsonObject.getInt("TodayCalendarEvent"));
                                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                finish();
                                            }
                                            // Runs even after finish(); the return skips the
                                            // Snackbar, since none is assigned on this path.
                                            setProgressState(false, "done");
                                            return;
                                        } else {
                                            setProgressState(false, "");
                                            snackbar = Snackbar.make(mBtnSubmit, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT);
                                        }
                                    } else {
                                        setProgressState(false, "");
                                        // An empty body on a successful response is reported as a
                                        // connectivity problem.
                                        snackbar = Snackbar.make(mBtnSubmit, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);

                                    }
                                } else {
                                    setProgressState(false, "");
                                    snackbar = Snackbar.make(mBtnSubmit, response.message(), Snackbar.LENGTH_SHORT);
                                }
                            } else {
                                setProgressState(false, "");
                                snackbar = Snackbar.make(mBtnSubmit, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);
                            }
                            // Every branch that reaches this line has assigned snackbar.
                            snackbar.show();
                        } catch (Exception e) {
                            setProgressState(false, "");
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Same button mapping as in ForgotPasswordActivity: true sets 10 and disables the button.
     * false re-enables it at 0 for an empty message or at 100 otherwise, so "done" gives 100.
     */
    public void setProgressState(boolean progress, String message) {
        if (progress) {
            btnSignIn.setProgress(10);
            btnSignIn.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(message)) {
                btnSignIn.setProgress(0);
            } else {
                btnSignIn.setProgress(100);
            }
            btnSignIn.setEnabled(true);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(main.getWindowToken(), 0);
    }


    /**
     * Checks run in order and only the first failure shows a Snackbar. For example, name "x" with
     * an empty password shows enter_password and returns false. Only emptiness is tested, so
     * spaces count as input.
     */
    public boolean validateInputs() {
        if (!TextUtils.isEmpty(mEdtUserName.getText().toString())) {
            if (!TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                if (mCheckPrivacy.isChecked()) {
                    return true;
                } else {
                    Snackbar.make(mEdtPassword, R.string.accept_term_conditions, Snackbar.LENGTH_SHORT)
                            .show();
                    return false;
                }
            } else {
                Snackbar.make(mEdtPassword, R.string.enter_password, Snackbar.LENGTH_SHORT)
                        .show();
            }
        } else {
            Snackbar.make(mEdtUserName, R.string.enter_user_name, Snackbar.LENGTH_SHORT)
                    .show();

        }
        return false;
    }

    /**
     * Gson's addProperty replaces an existing member, so the second FCMToken value is the one
     * sent. DeviceTypeId and Ver are numbers; the rest are strings.
     */
    public JsonObject buildLoginParams() {
        JsonObject params = new JsonObject();
        params.addProperty("DeviceId", AppUtils.getDeviceId(this));
        params.addProperty("DeviceTypeId", 1);
        // getToken returns null when no token exists yet; that null is cached and then sent as a
        // JSON null.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        PreferencesUtils.putString(this, "pref_fcm_token", fcmToken);
        params.addProperty("FCMToken", fcmToken);
        params.addProperty("FCMToken", FirebaseInstanceId.getInstance().getToken());
        params.addProperty("Password", mEdtPassword.getText().toString());
        params.addProperty("Username", mEdtUserName.getText().toString());
        params.addProperty("Ver", AppUtils.getAppVersionCode(this));
        return params;
    }

    /**
     * Finishing here means ForgotPasswordActivity's openLogin later starts a fresh login screen
     * instead of returning to this one.
     */
    void btnForgotPassword() {
        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
        finish();
    }
}
