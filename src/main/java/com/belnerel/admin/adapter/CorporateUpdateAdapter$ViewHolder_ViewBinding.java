package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;

public class CorporateUpdateAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CorporateUpdateAdapter$ViewHolder_ViewBinding(CorporateUpdateAdapter.ViewHolder target, View source) {
        target.mTxtSerialNumber = c_2.d(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
        target.mTxtTitle = c_2.d(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtCreatedOn = c_2.d(source, R.id.txtCreatedOn, "field 'mTxtCreatedOn'", TextView.class);
    }

    /**
     * The bound fields stay assigned.
     */
    @Override
    public void unbind() {
    }
}
