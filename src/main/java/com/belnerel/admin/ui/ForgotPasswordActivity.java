/*
 * Lets a user request a password reset by email. buttonClick checks that the field is filled, that
 * it matches AppConstants.EMAIL_PATTERN and that a network is available. It then puts the submit
 * button into its progress state and posts the address through submitForgotPassword. The
 * asynchronous callback parses the JSON reply, resets the button through setProgressState and
 * reports the outcome in a Snackbar. On success, the Snackbar's Ok action returns to LoginActivity
 * and closes this screen, as the text link bound to openLogin also does.
 */
package com.belnerel.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.ui.widgt.ActionProcessButton;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppConstants;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    EditText mEdtEmail;
    ActionProcessButton btnSubmit;
    RelativeLayout main;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before setMode, since btnSubmit is null until ButterKnife fills it.
        ButterKnife.bind(this);
        btnSubmit.setMode(ActionProcessButton.Mode.ENDLESS);
    }

    private void submitForgotPassword() {
        JsonObject params = new JsonObject();
        // The raw field text is sent, not the trimmed text that buttonClick matched against the
        // pattern, so leading or trailing spaces reach the server as typed.
        params.addProperty("Email", mEdtEmail.getText().toString());
        ApiClient apiClient = new ApiClient();
        apiClient.postJson(this, ServiceUrls.buildServiceUrl(1, "ForgotPassword"), params.toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException exception, Response response) {
                try {
                    // Stays null only on the empty-body path, which returns before show; every
                    // other branch assigns it.
                    Snackbar snackbar = null;
                    if (success) {
                        if (response.isSuccessful()) {
                            String jsonStr = response.body().string();
                            if (TextUtils.isEmpty(jsonStr)) {
                                setProgressState(false, "");
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // getString throws JSONException when "Status" is missing, and the
                            // reply then lands in the catch, which resets the button without any
                            // message.
                            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                                // "done" is non-empty, so setProgressState moves the button to 100
                                // to mark completion.
                                setProgressState(false, "done");
                                snackbar = Snackbar.make(mEdtEmail, "Your password has been sent to your registered email, Kindly check your mail.", Snackbar.LENGTH_SHORT);
                                snackbar.setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
                                        finish();
                                    }
                                });
                            } else {
                                setProgressState(false, "");
                                // Any status other than Success shows the server's Message text; a
                                // reply without Message throws and falls into the catch.
                                snackbar = Snackbar.make(mEdtEmail, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT);
                            }
                        } else {
                            setProgressState(false, "");
                            snackbar = Snackbar.make(mEdtEmail, response.message(), Snackbar.LENGTH_SHORT);
                        }

                    } else {
                        setProgressState(false, "");
                        // success false means the request itself failed, so no response is read
                        // and a generic connectivity message is shown.
                        snackbar = Snackbar.make(mEdtEmail, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);
                    }
                    snackbar.show();
                } catch (Exception e) {
                    setProgressState(false, "");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Maps the request state onto the button. A true progress sets 10 and disables the button so
     * it cannot submit twice. A false progress re-enables it at 0 for an empty message and at 100
     * otherwise. For example, (false, "done") gives 100 and (false, "") gives 0.
     */
    public void setProgressState(boolean progress, String message) {
        if (progress) {
            btnSubmit.setProgress(10);
            btnSubmit.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(message)) {
                btnSubmit.setProgress(0);
            } else {
                btnSubmit.setProgress(100);
            }
            btnSubmit.setEnabled(true);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root layout's window token to close the soft keyboard for the whole window.
        inputManager.hideSoftInputFromWindow(main.getWindowToken(), 0);
    }


    void openLogin() {
        startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own Snackbar: empty text,
     * then the pattern on the trimmed text, then connectivity. A field holding only spaces passes
     * the first check but fails the pattern.
     */
    void buttonClick() {
        if (!TextUtils.isEmpty(mEdtEmail.getText().toString())) {
            if (mEdtEmail.getText().toString().trim().matches(AppConstants.EMAIL_PATTERN)) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The button is disabled before the request starts, so a second tap cannot
                    // send another request while this one is pending.
                    setProgressState(true, "");
                    submitForgotPassword();
                    hideKeyboard();
                } else {
                    Snackbar.make(mEdtEmail, R.string.no_network_connection, Snackbar.LENGTH_SHORT)
                            .show();
                }
            } else {
                Snackbar.make(mEdtEmail, R.string.enter_valid_email, Snackbar.LENGTH_SHORT)
                        .show();
            }

        } else {
            Snackbar.make(mEdtEmail, R.string.enter_email, Snackbar.LENGTH_SHORT)
                    .show();
        }

    }
}
