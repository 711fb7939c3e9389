package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;

/**
 * Pairs each holder field with its id in adapter_dash_board. Every id must exist in that layout,
 * since bind() uses all four fields.
 */
public class DashBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DashBoardAdapter$ViewHolder_ViewBinding(DashBoardAdapter.ViewHolder viewHolder, View view) {
        viewHolder.mTxtCount = c_2.c(view, R.id.txtCount, "field 'mTxtCount'", TextView.class);
        viewHolder.mTxtName = c_2.c(view, R.id.txtName, "field 'mTxtName'", TextView.class);
        viewHolder.spin = c_2.c(view, R.id.spinner1, "field 'spin'", Spinner.class);
        viewHolder.mLayoutDashBoard = c_2.c(view, R.id.layout_dashboard, "field 'mLayoutDashBoard'", RelativeLayout.class);
    }
}
