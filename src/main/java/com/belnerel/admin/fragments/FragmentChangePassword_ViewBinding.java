/*
 * Connects FragmentChangePassword to its layout. The constructor looks up the three password
 * fields and the progress bar by id, assigns them to the fragment, then makes the change-password
 * button call changePsd. Each lookup is required, so a missing view or a wrong type makes binding
 * fail.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentChangePassword_ViewBinding implements Unbinder {
  public FragmentChangePassword_ViewBinding(final FragmentChangePassword target, View source) {
    target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edtOldPassword, "field 'mEdtOldPassword'", EditText.class);
    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edtNewPasword, "field 'mEdtNewPassword'", EditText.class);
    target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'mEdtConfirmPassword'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    View changePasswordButton;
    changePasswordButton = Utils.findRequiredView(source, R.id.btnChangePwd, "method 'changePsd'");
    // The debouncing listener drops repeated taps delivered together, so one burst of taps runs
    // changePsd once.
    changePasswordButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePsd();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
