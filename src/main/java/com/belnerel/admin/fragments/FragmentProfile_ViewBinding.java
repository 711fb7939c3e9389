/*
 * Connects FragmentProfile's twelve view fields to views in the profile layout and routes taps on
 * the profile image to imgClick. Each lookup is by id and checks the view's type, throwing an
 * error that names the field when the view is missing or has a different class. The image view is
 * also kept in viewImgProfile so that unbind can remove its click listener. unbind clears the
 * fragment's fields and can run only once.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class FragmentProfile_ViewBinding implements Unbinder {
    private FragmentProfile target;

    private View viewImgProfile;

    public FragmentProfile_ViewBinding(final FragmentProfile fragmentProfile, View view) {
        this.target = fragmentProfile;
        // The image is looked up once as a plain View. That one object is then used as the field
        // value, as the host of the click listener and as the reference kept for unbind.
        View imgProfileView = Utils.findRequiredView(view, R.id.imgProfile, "field 'mImgProfile' and method 'imgClick'");
        viewImgProfile = imgProfileView;
        // castView checks that the found view really is a CircleImageView before assigning it.
        fragmentProfile.mImgProfile = Utils.castView(imgProfileView, R.id.imgProfile, "field 'mImgProfile'", CircleImageView.class);
        // ButterKnife's debouncing listener ignores clicks that arrive while an earlier one is
        // still being handled, then calls imgClick on the fragment captured here.
        imgProfileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragmentProfile.imgClick();
            }
        });
        fragmentProfile.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'mTxtName'", TextView.class);
        fragmentProfile.mTxtCity = Utils.findRequiredViewAsType(view, R.id.txtCity, "field 'mTxtCity'", TextView.class);
        fragmentProfile.mTxtAddress = Utils.findRequiredViewAsType(view, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
        fragmentProfile.mTxtContactNo = Utils.findRequiredViewAsType(view, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        fragmentProfile.mTxtMobileNo = Utils.findRequiredViewAsType(view, R.id.txtMobileNo, "field 'mTxtMobileNo'", TextView.class);
        fragmentProfile.mTxtEmail = Utils.findRequiredViewAsType(view, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        fragmentProfile.mTxtWebAddress = Utils.findRequiredViewAsType(view, R.id.txtWebAddress, "field 'mTxtWebAddress'", TextView.class);
        fragmentProfile.mTxtContactPersonName = Utils.findRequiredViewAsType(view, R.id.txtContactPersonName, "field 'mTxtContactPersonName'", TextView.class);
        fragmentProfile.mTxtContactPersonMobile = Utils.findRequiredViewAsType(view, R.id.txtContactPersonMobile, "field 'mTxtContactPersonMobile'", TextView.class);
        fragmentProfile.mTxtContactPersonEmail = Utils.findRequiredViewAsType(view, R.id.txtContactPersonEmail, "field 'mTxtContactPersonEmail'", TextView.class);
        fragmentProfile.mCardContactPersonInfo = Utils.findRequiredViewAsType(view, R.id.cardPersonContactInfo, "field 'mCardContactPersonInfo'", CardView.class);
    }

    @Override
    public void unbind() {
        FragmentProfile target = this.target;
        // target is nulled just below, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the unbound views.
        target.mImgProfile = null;
        target.mTxtName = null;
        target.mTxtCity = null;
        target.mTxtAddress = null;
        target.mTxtContactNo = null;
        target.mTxtMobileNo = null;
        target.mTxtEmail = null;
        target.mTxtWebAddress = null;
        target.mTxtContactPersonName = null;
        target.mTxtContactPersonMobile = null;
        target.mTxtContactPersonEmail = null;
        target.mCardContactPersonInfo = null;

        // Removing the listener stops the image view from holding the anonymous listener, which
        // refers to the fragment.
        viewImgProfile.setOnClickListener(null);
        viewImgProfile = null;
    }
}
