/*
 * Fills the title, icon and background layout fields of a VendorFilterAdapter.ViewHolder from
 * txt_name, img_icon and layout_main; each required lookup throws if its view is missing.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class VendorFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VendorFilterAdapter$ViewHolder_ViewBinding(VendorFilterAdapter.ViewHolder target, View source) {
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
        // mLayout is the view whose background shows whether a filter option is selected.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
