/*
 * Attaches the franchise dashboard row holder's eight view fields to the views with matching ids
 * in the row layout, and detaches them on unbind. Each field is set in the constructor, so the
 * holder can use them as soon as it is built. unbind clears the holder reference first, so a
 * second call throws instead of clearing twice.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FranchiseDashBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FranchiseDashBoardAdapter.ViewHolder target;

    public FranchiseDashBoardAdapter$ViewHolder_ViewBinding(FranchiseDashBoardAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Every lookup is required: a missing id or a view of another type raises an exception
        // whose message names the field.
        viewHolder.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        viewHolder.mTxtTotal = Utils.findRequiredViewAsType(view, R.id.txtTotal, "field 'mTxtTotal'", TextView.class);
        viewHolder.mTxtCountTotal = Utils.findRequiredViewAsType(view, R.id.txtCountTotal, "field 'mTxtCountTotal'", TextView.class);
        viewHolder.mTxtNew = Utils.findRequiredViewAsType(view, R.id.txtNew, "field 'mTxtNew'", TextView.class);
        viewHolder.mTxtCountNew = Utils.findRequiredViewAsType(view, R.id.txtCountNew, "field 'mTxtCountNew'", TextView.class);
        viewHolder.mLayoutDetail = Utils.findRequiredViewAsType(view, R.id.layout_detail, "field 'mLayoutDetail'", LinearLayout.class);
        viewHolder.mLayoutTitle = Utils.findRequiredViewAsType(view, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        viewHolder.mLayout2 = Utils.findRequiredViewAsType(view, R.id.layout2, "field 'mLayout2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FranchiseDashBoardAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's hold on the row's views.
        target.mTxtTitle = null;
        target.mTxtTotal = null;
        target.mTxtCountTotal = null;
        target.mTxtNew = null;
        target.mTxtCountNew = null;
        target.mLayoutDetail = null;
        target.mLayoutTitle = null;
        target.mLayout2 = null;
    }
}
