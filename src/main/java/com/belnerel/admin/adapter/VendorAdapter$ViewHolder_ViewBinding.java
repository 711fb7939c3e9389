/*
 * Fills the eleven view fields of a VendorAdapter.ViewHolder from the inflated vendor row, with
 * one required lookup for each field. Field names and ids differ in places, such as mTxtName from
 * txtUserName and mImgDot from img_dot, so renaming an id in the layout means changing both the
 * lookup here and the matching @BindView in VendorAdapter.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class VendorAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VendorAdapter$ViewHolder_ViewBinding(VendorAdapter.ViewHolder target, View source) {
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'mTxtName'", TextView.class);
        target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
        // In the layout, imgUser must be a CircleImageView and not just any ImageView, or the
        // typed lookup throws.
        target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
        target.mImgFlag = Utils.findRequiredViewAsType(source, R.id.imgFlag, "field 'mImgFlag'", ImageView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.isInternal = Utils.findRequiredViewAsType(source, R.id.txtIsInternal, "field 'isInternal'", TextView.class);
        target.mTxtPackage = Utils.findRequiredViewAsType(source, R.id.txtPackage, "field 'mTxtPackage'", TextView.class);
        // mImgDot anchors the action popup and is the view handed to the item click listener,
        // carrying the chosen menu id as its tag.
        target.mImgDot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'mImgDot'", ImageView.class);
        target.imageSide = Utils.findRequiredViewAsType(source, R.id.imageSide, "field 'imageSide'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
