/*
 * Fills the three text fields of a CorporateUpdateAdapter.ViewHolder by looking up their ids in
 * the row view; each required lookup throws if its view is not found.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CorporateUpdateAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CorporateUpdateAdapter$ViewHolder_ViewBinding(CorporateUpdateAdapter.ViewHolder target, View source) {
        target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtCreatedOn = Utils.findRequiredViewAsType(source, R.id.txtCreatedOn, "field 'mTxtCreatedOn'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
