/*
 * Connects FragmentUserProfile's views and clicks to the fragment. The constructor finds each view
 * by id in source, casts it and assigns it to the matching fragment field. The picture and the
 * update button get debounced listeners that call editProfile and update. unbind sets every field
 * and listener back to null and may run only once.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.ActionProcessButton;
import com.belnerel.admin.ui.widgt.CircularProgressBar;
import com.belnerel.admin.utils.CircleImageView;

public class FragmentUserProfile_ViewBinding implements Unbinder {
  private FragmentUserProfile target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewImgProfile;

  private View viewBtnUpdate;

  public FragmentUserProfile_ViewBinding(final FragmentUserProfile target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail with a message naming the field and method that required
    // it.
    view = Utils.findRequiredView(source, R.id.imgProfile, "field 'mImgProfile' and method 'editProfile'");
    target.mImgProfile = Utils.castView(view, R.id.imgProfile, "field 'mImgProfile'", CircleImageView.class);
    viewImgProfile = view;
    // The debouncing listener ignores clicks that arrive too soon after the previous one, so a
    // double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfile();
      }
    });
    target.mTxtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'mTxtCountry'", TextView.class);
    target.mEdtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'mEdtFirstName'", EditText.class);
    target.mEdtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'mEdtLastName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'mEdtPhone'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    target.mEdtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'mEdtCity'", EditText.class);
    target.mEdtState = Utils.findRequiredViewAsType(source, R.id.edtState, "field 'mEdtState'", EditText.class);
    target.mEdtPostalCode = Utils.findRequiredViewAsType(source, R.id.edtPostalCode, "field 'mEdtPostalCode'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'mBtnUpdate' and method 'update'");
    target.mBtnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'mBtnUpdate'", ActionProcessButton.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.custom_progressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    // The only optional lookup: it assigns null when the layout has no edtUserName.
    target.mEdtUserName = Utils.findOptionalViewAsType(source, R.id.edtUserName, "field 'mEdtUserName'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentUserProfile target = this.target;
    // target is cleared first, so a second call throws instead of touching views that have already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProfile = null;
    target.mTxtCountry = null;
    target.mEdtFirstName = null;
    target.mEdtLastName = null;
    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mEdtAddress = null;
    target.mEdtCity = null;
    target.mEdtState = null;
    target.mEdtPostalCode = null;
    target.progress = null;
    target.mBtnUpdate = null;
    target.circularProgressBar = null;
    target.mEdtUserName = null;

    viewImgProfile.setOnClickListener(null);
    viewImgProfile = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
  }
}
