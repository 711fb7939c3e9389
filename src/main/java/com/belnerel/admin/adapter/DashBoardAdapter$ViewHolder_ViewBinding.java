/*
 * Wires the dashboard row holder's four view fields to views found by id in the row layout, and
 * clears them again on unbind. The constructor must run before the holder touches any of those
 * fields, and unbind works only once per binding.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class DashBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DashBoardAdapter.ViewHolder target;

    public DashBoardAdapter$ViewHolder_ViewBinding(DashBoardAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view there has a different type.
        viewHolder.mTxtCount = Utils.findRequiredViewAsType(view, R.id.txtCount, "field 'mTxtCount'", TextView.class);
        viewHolder.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'mTxtName'", TextView.class);
        viewHolder.spin = Utils.findRequiredViewAsType(view, R.id.spinner1, "field 'spin'", Spinner.class);
        viewHolder.mLayoutDashBoard = Utils.findRequiredViewAsType(view, R.id.layout_dashboard, "field 'mLayoutDashBoard'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DashBoardAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtCount = null;
        target.mTxtName = null;
        target.spin = null;
        target.mLayoutDashBoard = null;
    }
}
