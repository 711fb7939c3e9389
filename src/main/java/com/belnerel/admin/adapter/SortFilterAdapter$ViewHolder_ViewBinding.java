/*
 * Sets the title, icon and background layout fields of a SortFilterAdapter row when its ViewHolder
 * constructor calls ButterKnife.bind. ButterKnife throws, naming the quoted field, if any of the
 * three ids is missing or has another type.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class SortFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SortFilterAdapter$ViewHolder_ViewBinding(SortFilterAdapter.ViewHolder target, View view) {
        target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
        target.mImgIcon = Utils.findRequiredViewAsType(view, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
        target.mLayout = Utils.findRequiredViewAsType(view, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
    }

    public void unbind() {
    }
}
