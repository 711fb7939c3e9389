/*
 * Declares a row holder with title, icon and layout views bound by id;
 * VendorTypeFilterAdapter$ViewHolder_ViewBinding fills these three fields from a row view.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnerel.admin.R;

class VendorTypeFilterAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.txt_name)
    TextView mTxtTitle;
    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.layout_main)
    RelativeLayout mLayout;

    protected VendorTypeFilterAdapter$ViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View v) {
    }
}
