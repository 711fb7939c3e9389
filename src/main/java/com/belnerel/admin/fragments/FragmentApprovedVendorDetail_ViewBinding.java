/*
 * Wires FragmentApprovedVendorDetail to its layout by looking up nineteen text views and the
 * progress bar by id and casting each to its declared type. The Approve, Decline and Go Back views
 * get click listeners that all call buttonClick, which tells them apart by view id. Every lookup
 * is required, so a missing id or a view of another type throws during binding, before
 * onCreateView reads the arguments.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentApprovedVendorDetail_ViewBinding implements Unbinder {
    public FragmentApprovedVendorDetail_ViewBinding(final FragmentApprovedVendorDetail target, View source) {
        target.mTxtEmail1 = Utils.findRequiredViewAsType(source, R.id.txtEmail1, "field 'mTxtEmail1'", TextView.class);
        target.mTxtEmail2 = Utils.findRequiredViewAsType(source, R.id.txtEmail2, "field 'mTxtEmail2'", TextView.class);
        target.mTxtEmail3 = Utils.findRequiredViewAsType(source, R.id.txtEmail3, "field 'mTxtEmail3'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        // The first- and last-name fields bind to the ids txtFirstName1 and txtLastName1, so
        // renaming either the field or the layout id means updating this lookup.
        target.mTxtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName1, "field 'mTxtFirstName'", TextView.class);
        target.mTxtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName1, "field 'mTxtLastName'", TextView.class);
        target.mTxtContactPerson2 = Utils.findRequiredViewAsType(source, R.id.txtContactPerson2, "field 'mTxtContactPerson2'", TextView.class);
        target.mTxtContactPerson3 = Utils.findRequiredViewAsType(source, R.id.txtContactPerson3, "field 'mTxtContactPerson3'", TextView.class);
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'mTxtPhone'", TextView.class);
        target.mTxtMobile = Utils.findRequiredViewAsType(source, R.id.txtMobile, "field 'mTxtMobile'", TextView.class);
        target.mTxtWebsite = Utils.findRequiredViewAsType(source, R.id.txtWebsite, "field 'mTxtWebsite'", TextView.class);
        target.mTxtVendorType = Utils.findRequiredViewAsType(source, R.id.txtVendorType, "field 'mTxtVendorType'", TextView.class);
        target.mTxtCompany = Utils.findRequiredViewAsType(source, R.id.txtCompany, "field 'mTxtCompany'", TextView.class);
        target.mTxtStreet = Utils.findRequiredViewAsType(source, R.id.txtStreet, "field 'mTxtStreet'", TextView.class);
        target.mTxtCityTown = Utils.findRequiredViewAsType(source, R.id.txtCityTown, "field 'mTxtCityTown'", TextView.class);
        target.mTxtStateProvince = Utils.findRequiredViewAsType(source, R.id.txtStateProvince, "field 'mTxtStateProvince'", TextView.class);
        target.mTxtZipCode = Utils.findRequiredViewAsType(source, R.id.txtZipCode, "field 'mTxtZipCode'", TextView.class);
        target.mTxtInsurance = Utils.findRequiredViewAsType(source, R.id.txtInsurance, "field 'mTxtInsurance'", TextView.class);
        target.mTxtBusinessYear = Utils.findRequiredViewAsType(source, R.id.txtBusinessYear, "field 'mTxtBusinessYear'", TextView.class);
        target.mTxtWeddingCount = Utils.findRequiredViewAsType(source, R.id.txtWeddingCount, "field 'mTxtWeddingCount'", TextView.class);
        View view;
        // Lookup, cast and listener are separate steps here because the same view both fills a
        // field and forwards clicks; the message names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.btnApprove, "field 'btnApprove' and method 'buttonClick'");
        target.btnApprove = Utils.castView(view, R.id.btnApprove, "field 'btnApprove'", Button.class);
        // Debouncing drops a repeated tap that arrives before the first one is handled, so a quick
        // double tap opens one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDecline, "field 'btnDecline' and method 'buttonClick'");
        target.btnDecline = Utils.castView(view, R.id.btnDecline, "field 'btnDecline'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
        // Go Back has no field, so its view is never cast and is used only to attach the listener.
        view = Utils.findRequiredView(source, R.id.btnGoBack, "method 'buttonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });

    }

    /**
     * Empty, so the fragment's fields keep their view references and the listeners stay attached
     * after unbind.
     */
    public void unbind() {
    }
}
