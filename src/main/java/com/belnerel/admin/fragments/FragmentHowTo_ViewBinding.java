/*
 * Connects the six view fields of FragmentHowTo to the views in its inflated layout, found by id,
 * and sets them back to null on unbind.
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

public class FragmentHowTo_ViewBinding implements Unbinder {
    private FragmentHowTo target;

    /**
     * Each lookup requires a view with that id and that type in the layout; the quoted field name
     * goes into the error raised when one is missing.
     */
    public FragmentHowTo_ViewBinding(FragmentHowTo fragmentHowTo, View view) {
        this.target = fragmentHowTo;

        fragmentHowTo.mRecyclerHowTo = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerHowTo'", RecyclerView.class);
        fragmentHowTo.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragmentHowTo.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        fragmentHowTo.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        fragmentHowTo.mIMgNoRecord = Utils.findRequiredViewAsType(view, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        fragmentHowTo.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    /**
     * Works once: the first call clears the target and the view fields, and a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        FragmentHowTo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerHowTo = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
        target.mLayoutNoRecord = null;
        target.mIMgNoRecord = null;
        target.mTxtEmpty = null;
    }
}
