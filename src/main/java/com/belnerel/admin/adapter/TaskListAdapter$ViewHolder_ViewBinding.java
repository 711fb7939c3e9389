/*
 * Binds the views of one task row to the fields of a TaskListAdapter.ViewHolder by resource id,
 * and ButterKnife.bind invokes it from the holder's constructor. Each lookup requires the view to
 * exist with the given type, and the quoted field name appears in the exception ButterKnife throws
 * when it does not. unbind leaves every field set.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class TaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * All lookups run at construction, so the click wiring that follows ButterKnife.bind in the
     * holder can rely on every field being non-null.
     */
    public TaskListAdapter$ViewHolder_ViewBinding(TaskListAdapter.ViewHolder target, View source) {
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'mTxtSubTitle'", TextView.class);
        target.mTxtDaysNumber = Utils.findRequiredViewAsType(source, R.id.txtDaysNumber, "field 'mTxtDaysNumber'", TextView.class);
        target.mTxtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'mTxtDays'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", LinearLayout.class);
        // The field regularLayout is filled from the view with id mainLayout, so renaming either
        // one means keeping the other in step.
        target.regularLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'regularLayout'", RelativeLayout.class);
        target.mImgComments = Utils.findRequiredViewAsType(source, R.id.imgComments, "field 'mImgComments'", ImageView.class);
        target.mTxtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'mTxtComments'", TextView.class);
        target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layoutEdit, "field 'mLayoutEdit'", RelativeLayout.class);
        target.mLayoutMarkComplete = Utils.findRequiredViewAsType(source, R.id.layoutMarkComplete, "field 'mLayoutMarkComplete'", RelativeLayout.class);
        target.mLayoutComments = Utils.findRequiredViewAsType(source, R.id.layoutComments, "field 'mLayoutComments'", RelativeLayout.class);
        target.mLayoutDelete = Utils.findRequiredViewAsType(source, R.id.layoutDelete, "field 'mLayoutDelete'", RelativeLayout.class);
        target.mLayoutUndo = Utils.findRequiredViewAsType(source, R.id.layoutUndo, "field 'mLayoutUndo'", RelativeLayout.class);
        // Likewise, mTxtDaysNo comes from txtNoDays, a different view from txtDaysNumber above.
        target.mTxtDaysNo = Utils.findRequiredViewAsType(source, R.id.txtNoDays, "field 'mTxtDaysNo'", TextView.class);
    }

    @Override
    public void unbind() {
        // nothing to release
    }
}
