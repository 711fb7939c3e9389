package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

/**
 * Pairs each holder field with its id in adapter_franchise_item. imgArrow and imgFranchiseUser
 * must exist, because the constructor attaches click listeners to them.
 */
public class FranchiseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FranchiseListAdapter$ViewHolder_ViewBinding(FranchiseListAdapter.ViewHolder viewHolder, View view) {
        viewHolder.mTxtFranchiseName = c_2.c(view, R.id.txtFranchiseName, "field 'mTxtFranchiseName'", TextView.class);
        viewHolder.mTxtContactPerson = c_2.c(view, R.id.txtContactPerson, "field 'mTxtContactPerson'", TextView.class);
        viewHolder.mTxtEmail = c_2.c(view, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        viewHolder.mTxtContactNo = c_2.c(view, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        viewHolder.mTxtLocation = c_2.c(view, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
        viewHolder.mTxtMonthlyRevenue = c_2.c(view, R.id.txtMonthlyRevenue, "field 'mTxtMonthlyRevenue'", TextView.class);
        viewHolder.mTxtYearlyRevenue = c_2.c(view, R.id.txtYearlyRevenue, "field 'mTxtYearlyRevenue'", TextView.class);
        viewHolder.mImgArrow = c_2.c(view, R.id.imgArrow, "field 'mImgArrow'", ImageView.class);
        viewHolder.mImgFranchiseUser = c_2.c(view, R.id.imgFranchiseUser, "field 'mImgFranchiseUser'", CircleImageView.class);
        viewHolder.mImgFlag = c_2.c(view, R.id.imgFlag, "field 'mImgFlag'", ImageView.class);
    }
}
