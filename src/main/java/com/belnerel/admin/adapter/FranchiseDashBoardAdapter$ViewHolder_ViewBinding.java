package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;

/**
 * Pairs each holder field with its id in adapter_franchise_dash_board. layout2 is the block that
 * bind() hides when the item has no name.
 */
public class FranchiseDashBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FranchiseDashBoardAdapter$ViewHolder_ViewBinding(FranchiseDashBoardAdapter.ViewHolder viewHolder, View view) {
        viewHolder.mTxtTitle = c_2.c(view, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        viewHolder.mTxtTotal = c_2.c(view, R.id.txtTotal, "field 'mTxtTotal'", TextView.class);
        viewHolder.mTxtCountTotal = c_2.c(view, R.id.txtCountTotal, "field 'mTxtCountTotal'", TextView.class);
        viewHolder.mTxtNew = c_2.c(view, R.id.txtNew, "field 'mTxtNew'", TextView.class);
        viewHolder.mTxtCountNew = c_2.c(view, R.id.txtCountNew, "field 'mTxtCountNew'", TextView.class);
        viewHolder.mLayoutDetail = c_2.c(view, R.id.layout_detail, "field 'mLayoutDetail'", LinearLayout.class);
        viewHolder.mLayoutTitle = c_2.c(view, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        viewHolder.mLayout2 = c_2.c(view, R.id.layout2, "field 'mLayout2'", RelativeLayout.class);
    }
}
