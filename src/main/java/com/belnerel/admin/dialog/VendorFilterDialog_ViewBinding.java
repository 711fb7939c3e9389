/*
 * Binds VendorFilterDialog's title text and recycler view by id, throwing if either is absent or
 * of another type. There are no click bindings, since item taps reach the dialog through the
 * adapter's listener.
 */
package com.belnerel.admin.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class VendorFilterDialog_ViewBinding implements Unbinder {
    public VendorFilterDialog_ViewBinding(VendorFilterDialog target, View source) {
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    public void unbind() {
    }
}
