/*
 * Binds the seven views of a UserListAdapter row to the holder's fields, invoked through
 * ButterKnife.bind in the holder's constructor; each lookup throws if the view is missing or has
 * another type.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'mTxtName'", TextView.class);
        target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
        // The layout's imgUser view must be a CircleImageView.
        target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
        target.mImgMessage = Utils.findRequiredViewAsType(source, R.id.imgMessage, "field 'mImgMessage'", ImageView.class);
        // mTxtImageCount comes from the view with id txtComments, which the holder uses as the
        // unread message badge.
        target.mTxtImageCount = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'mTxtImageCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // nothing to release
    }
}
