package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class VendorAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VendorAdapter$ViewHolder_ViewBinding(VendorAdapter.ViewHolder target, View source) {
        target.mTxtName = c_2.d(source, R.id.txtUserName, "field 'mTxtName'", TextView.class);
        target.mTxtEmail = c_2.d(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        target.mTxtContactNo = c_2.d(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        target.mTxtType = c_2.d(source, R.id.txtType, "field 'mTxtType'", TextView.class);
        target.mImgUser = c_2.d(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
        target.mImgFlag = c_2.d(source, R.id.imgFlag, "field 'mImgFlag'", ImageView.class);
        target.txtStatus = c_2.d(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.isInternal = c_2.d(source, R.id.txtIsInternal, "field 'isInternal'", TextView.class);
        target.mTxtPackage = c_2.d(source, R.id.txtPackage, "field 'mTxtPackage'", TextView.class);
        target.mImgDot = c_2.d(source, R.id.img_dot, "field 'mImgDot'", ImageView.class);
        target.imageSide = c_2.d(source, R.id.imageSide, "field 'imageSide'", RelativeLayout.class);
    }

    /**
     * The fields stay assigned after this call.
     */
    @Override
    public void unbind() {
    }
}
