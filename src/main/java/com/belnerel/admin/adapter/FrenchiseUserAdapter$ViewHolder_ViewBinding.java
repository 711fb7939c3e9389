package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

/**
 * Pairs each holder field with its id in adapter_frenchise_user_item. mTxtName is bound to
 * txtUserName, not txtName.
 */
public class FrenchiseUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FrenchiseUserAdapter$ViewHolder_ViewBinding(FrenchiseUserAdapter.ViewHolder viewHolder, View view) {
        viewHolder.mTxtName = c_2.c(view, R.id.txtUserName, "field 'mTxtName'", TextView.class);
        viewHolder.mTxtEmail = c_2.c(view, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        viewHolder.mTxtContactNo = c_2.c(view, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        viewHolder.mTxtType = c_2.c(view, R.id.txtType, "field 'mTxtType'", TextView.class);
        viewHolder.mImgUser = c_2.c(view, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
        viewHolder.mImgMessage = c_2.c(view, R.id.imgMessage, "field 'mImgMessage'", ImageView.class);
        viewHolder.mTxtComments = c_2.c(view, R.id.txtComments, "field 'mTxtComments'", TextView.class);
    }
}
