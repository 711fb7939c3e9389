package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentCorporateUpdateDetail_ViewBinding implements Unbinder {
    public FragmentCorporateUpdateDetail_ViewBinding(FragmentCorporateUpdateDetail target, View source) {
        target.mTxtTitle = Utils.d(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtDetail = Utils.d(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    }
}
