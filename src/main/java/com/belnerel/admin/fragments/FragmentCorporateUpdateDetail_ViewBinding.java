/*
 * Assigns FragmentCorporateUpdateDetail's two text views from an inflated view by id, and unbind
 * nulls them again. unbind works once only, because target is cleared on the first call and a
 * second call throws IllegalStateException.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentCorporateUpdateDetail_ViewBinding implements Unbinder {
    private FragmentCorporateUpdateDetail target;

    public FragmentCorporateUpdateDetail_ViewBinding(FragmentCorporateUpdateDetail target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentCorporateUpdateDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtDetail = null;
    }
}
