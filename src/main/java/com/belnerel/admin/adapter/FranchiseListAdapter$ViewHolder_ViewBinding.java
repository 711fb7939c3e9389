/*
 * Connects the franchise list row holder to its ten views: seven texts, the arrow and flag images
 * and the round user picture. The constructor looks each one up by id in the row and stores it in
 * the holder field, and unbind releases them all. These lookups run before the holder registers
 * click listeners on the arrow and the picture, so those fields must be filled here.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class FranchiseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FranchiseListAdapter.ViewHolder target;

    public FranchiseListAdapter$ViewHolder_ViewBinding(FranchiseListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // A missing id or a view of the wrong type stops binding with an exception naming the
        // field.
        viewHolder.mTxtFranchiseName = Utils.findRequiredViewAsType(view, R.id.txtFranchiseName, "field 'mTxtFranchiseName'", TextView.class);
        viewHolder.mTxtContactPerson = Utils.findRequiredViewAsType(view, R.id.txtContactPerson, "field 'mTxtContactPerson'", TextView.class);
        viewHolder.mTxtEmail = Utils.findRequiredViewAsType(view, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        viewHolder.mTxtContactNo = Utils.findRequiredViewAsType(view, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        viewHolder.mTxtLocation = Utils.findRequiredViewAsType(view, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
        viewHolder.mTxtMonthlyRevenue = Utils.findRequiredViewAsType(view, R.id.txtMonthlyRevenue, "field 'mTxtMonthlyRevenue'", TextView.class);
        viewHolder.mTxtYearlyRevenue = Utils.findRequiredViewAsType(view, R.id.txtYearlyRevenue, "field 'mTxtYearlyRevenue'", TextView.class);
        viewHolder.mImgArrow = Utils.findRequiredViewAsType(view, R.id.imgArrow, "field 'mImgArrow'", ImageView.class);
        // The picture is looked up as a CircleImageView, so the layout must use that class at this
        // id.
        viewHolder.mImgFranchiseUser = Utils.findRequiredViewAsType(view, R.id.imgFranchiseUser, "field 'mImgFranchiseUser'", CircleImageView.class);
        viewHolder.mImgFlag = Utils.findRequiredViewAsType(view, R.id.imgFlag, "field 'mImgFlag'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taking and nulling target before the fields means a repeat call finds null and throws
        // "Bindings already cleared.".
        FranchiseListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtFranchiseName = null;
        target.mTxtContactPerson = null;
        target.mTxtEmail = null;
        target.mTxtContactNo = null;
        target.mTxtLocation = null;
        target.mTxtMonthlyRevenue = null;
        target.mTxtYearlyRevenue = null;
        target.mImgArrow = null;
        target.mImgFranchiseUser = null;
        target.mImgFlag = null;
    }
}
