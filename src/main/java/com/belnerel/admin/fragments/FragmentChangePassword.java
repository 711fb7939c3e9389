/*
 * Collects the old, new and confirm passwords, checks them locally and posts a change request to
 * the server. The binding class fills the view fields and wires the change button to changePsd.
 * changePsd runs validateInputs, checks connectivity, shows the progress bar and calls
 * sendChangePasswordRequest. That method sends the JSON from buildRequestParams; its callback
 * hides the progress bar, shows the server message in a snackbar and closes the host activity on
 * success. The view fields are usable only after onCreateView has bound them.
 */
package com.belnerel.admin.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.IOException;

/*
 * Class used to capture the detail of the password required to change the password .
 */
public class FragmentChangePassword extends Fragment {

    EditText mEdtOldPassword;

    EditText mEdtNewPassword;

    EditText mEdtConfirmPassword;

    ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // ButterKnife.bind builds FragmentChangePassword_ViewBinding, which assigns the four view
        // fields and the button click handler; every method below reads those fields, so this must
        // run before any of them.
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_change_password));

        return view;
    }


    /*
    * used to validate the password fields and, when a network is available, to send the request to change the password
    * */
    void changePsd() {
        // A failed check has already shown its own snackbar, so nothing is sent and no progress
        // bar appears.
        if (validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The progress bar shown here is hidden inside the request callback.
                AppUtils.showProgressBar(getActivity(), progress);
                sendChangePasswordRequest();
            } else {
                Snackbar.make(mEdtOldPassword, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /*
    * used to validate the password fields used for changing the password
    * */

    public boolean validateInputs() {

        // Checks run in field order and the first empty field stops validation, anchoring its
        // snackbar on that field; for example, old filled and new empty gives enter_new_password.
        if (TextUtils.isEmpty(mEdtOldPassword.getText().toString())) {
            Snackbar.make(mEdtOldPassword, R.string.enter_old_password, Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtNewPassword.getText().toString())) {
            Snackbar.make(mEdtNewPassword, R.string.enter_new_password, Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtConfirmPassword.getText().toString())) {
            Snackbar.make(mEdtConfirmPassword, R.string.enter_confirm_password, Snackbar.LENGTH_SHORT).show();
            return false;
        }
        // TextUtils.equals compares the character content, so "abc" against "abc" passes and "abc"
        // against "abd" shows password_not_match; emptiness was already ruled out above.
        if (!TextUtils.equals(mEdtNewPassword.getText(), mEdtConfirmPassword.getText())) {
            Snackbar.make(mEdtConfirmPassword, R.string.password_not_match, Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
    * used to send the request to change passoword on server by passing the required params
    * */

    private void sendChangePasswordRequest() {
        // Posts the parameters from buildRequestParams as a JSON string; the outcome arrives in
        // onResult.
        new ApiClient().postJson(getActivity(), ServiceUrls.buildServiceUrl(1, "ChangePassword"), buildRequestParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException error, Response response) {
                // A false isSuccess is reported as a server connectivity issue without reading the
                // response; true still needs the HTTP status check below.
                if (isSuccess) {
                    try {

                        if (response.isSuccessful()) {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            // The body is read once as a string; an empty body ends handling with
                            // no message.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                JsonObject jsonObject = AppUtils.parseJsonObject(json);
                                String responseMsg = jsonObject.get("Message").getAsString();
                                // Both Message and Status must match case-insensitively before the
                                // activity finishes; for example, Message "SUCCESS" and Status
                                // "Success" show a snackbar and a toast, then finish.
                                if (responseMsg.equalsIgnoreCase("SUCCESS")) {
                                    if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        Snackbar.make(mEdtOldPassword, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                                        Toast.makeText(getActivity(), R.string.password_changed_success, Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                    }
                                } else {
                                    // Any other Message text is shown as the server sent it.
                                    Snackbar.make(mEdtOldPassword, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            // For a non-2xx reply, the HTTP status message is shown.
                            Snackbar.make(mEdtOldPassword, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Missing keys or unparsable JSON land here and are only printed.
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.hideProgressBar(getActivity(), progress);
                    Snackbar.make(mEdtOldPassword, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }

        });
    }

    /*
    * used to create json parameters object to send the request to change password on serever
    * */
    public JsonObject buildRequestParams() {

        // Passwords are sent as typed; UserId comes from preferences and is "" when nothing is
        // stored.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("NewPassword", mEdtNewPassword.getText().toString());
        paramObject.addProperty("PrevPassword", mEdtOldPassword.getText().toString());
        paramObject.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        return paramObject;
    }


}
