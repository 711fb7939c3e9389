/*
 * Connects MarkUnmarkVendorRedFlagDialog to its inflated layout by looking up each annotated field
 * by id in the source view and casting it to its declared type. The No and Yes views also get
 * click listeners that forward to the dialog's submit method. Each lookup is required, so the
 * layout must contain every one of these ids with a matching view type or binding throws.
 */
package com.belnerel.admin.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class MarkUnmarkVendorRedFlagDialog_ViewBinding implements Unbinder {
    public MarkUnmarkVendorRedFlagDialog_ViewBinding(final MarkUnmarkVendorRedFlagDialog target, View source) {
        target.mEdtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'mEdtComments'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txtNo, "field 'txtNo' and method 'submit'");
        target.txtNo = Utils.castView(view, R.id.txtNo, "field 'txtNo'", TextView.class);
        // The debouncing listener ignores rapid repeat taps, so one tap runs submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtYes, "field 'txtYes' and method 'submit'");
        target.txtYes = Utils.castView(view, R.id.txtYes, "field 'txtYes'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtConfirmation = Utils.findRequiredViewAsType(source, R.id.txtConfirmation, "field 'mTxtConfirmation'", TextView.class);

    }

    public void unbind() {
    }
}
