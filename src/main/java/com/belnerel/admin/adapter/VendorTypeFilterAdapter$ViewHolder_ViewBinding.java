/*
 * Fills the title, icon and layout fields of a VendorTypeFilterAdapter$ViewHolder by looking up
 * txt_name, img_icon and layout_main in the source view; each lookup throws if its view is absent
 * or has the wrong type, and the quoted field name goes into the message.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class VendorTypeFilterAdapter$ViewHolder_ViewBinding implements Unbinder {

    public VendorTypeFilterAdapter$ViewHolder_ViewBinding(VendorTypeFilterAdapter$ViewHolder target, View source) {
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
