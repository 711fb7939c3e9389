/*
 * Binds FragmentApprovedVendors to its layout by finding each view by id and casting it to its
 * field type: the vendor list, the swipe-to-refresh container, the progress bar, the no-record
 * panel with its image and text, the search box and the filter button. Only the floating action
 * button gets a click listener, which forwards to the fragment's buttonClick. Any missing or
 * mistyped view throws while binding.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentApprovedVendors_ViewBinding implements Unbinder {
    public FragmentApprovedVendors_ViewBinding(final FragmentApprovedVendors target, View source) {
        target.mRecyclerVendor = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerVendor'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        View view;
        // The message names both the field and the method, so a lookup failure points at either
        // use of fab_button.
        view = Utils.findRequiredView(source, R.id.fab_button, "field 'fabFilter' and method 'buttonClick'");
        target.fabFilter = Utils.castView(view, R.id.fab_button, "field 'fabFilter'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.buttonClick(v);
            }
        });
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);

    }

    /**
     * Does nothing, so the bound fields and the click listener outlive unbind.
     */
    public void unbind() {
    }
}
