package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

/**
 * Sets the profile fragment's view fields from layout ids and wires the picture tap. It writes the
 * fields directly, so they stay package-private in the fragment.
 */
public class FragmentProfile_ViewBinding implements Unbinder {
    public FragmentProfile_ViewBinding(final FragmentProfile fragmentProfile, View view) {
        // The picture view is looked up once because it serves both as the mImgProfile field and
        // as the click target for imgClick.
        View view2 = c_2.a(view, R.id.imgProfile, "field 'mImgProfile' and method 'imgClick'");
        fragmentProfile.mImgProfile = c_2.a(view2, R.id.imgProfile, "field 'mImgProfile'", CircleImageView.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                // The tap always reaches imgClick; whether anything opens depends on imageUrl
                // there.
                fragmentProfile.imgClick();
            }
        });
        fragmentProfile.mTxtName = c_2.c(view, R.id.txtName, "field 'mTxtName'", TextView.class);
        fragmentProfile.mTxtCity = c_2.c(view, R.id.txtCity, "field 'mTxtCity'", TextView.class);
        fragmentProfile.mTxtAddress = c_2.c(view, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
        fragmentProfile.mTxtContactNo = c_2.c(view, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        fragmentProfile.mTxtMobileNo = c_2.c(view, R.id.txtMobileNo, "field 'mTxtMobileNo'", TextView.class);
        fragmentProfile.mTxtEmail = c_2.c(view, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        fragmentProfile.mTxtWebAddress = c_2.c(view, R.id.txtWebAddress, "field 'mTxtWebAddress'", TextView.class);
        fragmentProfile.mTxtContactPersonName = c_2.c(view, R.id.txtContactPersonName, "field 'mTxtContactPersonName'", TextView.class);
        fragmentProfile.mTxtContactPersonMobile = c_2.c(view, R.id.txtContactPersonMobile, "field 'mTxtContactPersonMobile'", TextView.class);
        fragmentProfile.mTxtContactPersonEmail = c_2.c(view, R.id.txtContactPersonEmail, "field 'mTxtContactPersonEmail'", TextView.class);
        fragmentProfile.mCardContactPersonInfo = c_2.c(view, R.id.cardPersonContactInfo, "field 'mCardContactPersonInfo'", CardView.class);
    }
}
