/*
 * Connects FragmentNotification's six view fields to views in the inflated layout and clears them
 * in unbind. ButterKnife.bind(this, view) in the fragment reaches this constructor. The fragment
 * is kept as target until unbind runs, and unbind can run only once.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentNotification_ViewBinding implements Unbinder {
    private FragmentNotification target;

    public FragmentNotification_ViewBinding(FragmentNotification fragmentNotification, View view) {
        this.target = fragmentNotification;

        // Each lookup throws if the id is missing or the view has a different class. The quoted
        // field name appears in that error.
        fragmentNotification.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        fragmentNotification.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragmentNotification.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        fragmentNotification.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        fragmentNotification.mIMgNoRecord = Utils.findRequiredViewAsType(view, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        fragmentNotification.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentNotification target = this.target;
        // target is nulled below, so a second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views it no longer owns.
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
        target.mLayoutNoRecord = null;
        target.mIMgNoRecord = null;
        target.mTxtEmpty = null;
    }
}
