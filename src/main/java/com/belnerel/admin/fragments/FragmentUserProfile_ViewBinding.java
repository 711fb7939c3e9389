package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.ActionProcessButton;
import com.belnerel.admin.ui.widgt.CircularProgressBar;
import com.belnerel.admin.utils.CircleImageView;

public class FragmentUserProfile_ViewBinding implements Unbinder {
  /**
   * Created through ButterKnife.bind in onCreateView; the fragment's view fields stay null until
   * then.
   */
  public FragmentUserProfile_ViewBinding(final FragmentUserProfile target, View source) {
    View view;
    // imgProfile is both stored in mImgProfile and wired to editProfile, so tapping the picture
    // starts the picker flow.
    view = c_2.a(source, R.id.imgProfile, "field 'mImgProfile' and method 'editProfile'");
    target.mImgProfile = c_2.a(view, R.id.imgProfile, "field 'mImgProfile'", CircleImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.editProfile();
      }
    });
    target.mTxtCountry = c_2.c(source, R.id.txtCountry, "field 'mTxtCountry'", TextView.class);
    target.mEdtFirstName = c_2.c(source, R.id.edtFirstName, "field 'mEdtFirstName'", EditText.class);
    target.mEdtLastName = c_2.c(source, R.id.edtLastName, "field 'mEdtLastName'", EditText.class);
    target.mEdtEmail = c_2.c(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtPhone = c_2.c(source, R.id.edtPhone, "field 'mEdtPhone'", EditText.class);
    target.mEdtAddress = c_2.c(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    target.mEdtCity = c_2.c(source, R.id.edtCity, "field 'mEdtCity'", EditText.class);
    target.mEdtState = c_2.c(source, R.id.edtState, "field 'mEdtState'", EditText.class);
    target.mEdtPostalCode = c_2.c(source, R.id.edtPostalCode, "field 'mEdtPostalCode'", EditText.class);
    target.progress = c_2.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // btnUpdate is stored in mBtnUpdate and its click calls update.
    view = c_2.a(source, R.id.btnUpdate, "field 'mBtnUpdate' and method 'update'");
    target.mBtnUpdate = c_2.a(view, R.id.btnUpdate, "field 'mBtnUpdate'", ActionProcessButton.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.update();
      }
    });
    target.circularProgressBar = c_2.c(source, R.id.custom_progressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.mEdtUserName = c_2.b(source, R.id.edtUserName, "field 'mEdtUserName'", EditText.class);
  }
}
