/*
 * Assigns FragmentCorporateUpdate's seven bound views from the inflated layout by id and type, and
 * unbind nulls all of them again. These are the views that the fragment's fetch, loader and
 * listener code relies on after onCreateView binds them.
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
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentCorporateUpdate_ViewBinding implements Unbinder {
    private FragmentCorporateUpdate target;

    public FragmentCorporateUpdate_ViewBinding(FragmentCorporateUpdate target, View source) {
        this.target = target;

        // Each lookup is required: a layout without one of these ids, or whose view has a
        // different type, fails here, so the fragment never runs with any of these fields null.
        target.mRecyclerUpdate = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerUpdate'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentCorporateUpdate target = this.target;
        // A second unbind throws because target was nulled on the first call, so each binding can
        // be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment callback that still touches these views would see null, so
        // results arriving after unbinding cannot update the list.
        target.mRecyclerUpdate = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
        target.mLayoutNoRecord = null;
        target.mIMgNoRecord = null;
        target.mTxtEmpty = null;
        target.mEdtSearch = null;
    }
}
