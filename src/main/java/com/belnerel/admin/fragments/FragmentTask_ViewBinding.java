/*
 * Looks up each required view of a FragmentTask inside the given root view and stores it in the
 * matching field of that fragment, then sets those fields back to null when unbind is called.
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
import com.github.clans.fab.FloatingActionMenu;

/**
 * Binds the views of <code>FragmentTask</code>.
 */
public class FragmentTask_ViewBinding implements Unbinder {
    private FragmentTask target;

    /**
     * Each lookup goes by resource id and expected class; the quoted field name is passed along so
     * that a view that is missing or has the wrong type can be reported by field.
     */
    public FragmentTask_ViewBinding(FragmentTask target, View source) {
        this.target = target;

        target.mRecyclerTask = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerTask'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutFloatingMenu = Utils.findRequiredViewAsType(source, R.id.layoutFloatingMenu, "field 'mLayoutFloatingMenu'", RelativeLayout.class);
        target.mFloatMenu = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatMenu'", FloatingActionMenu.class);
    }

    @Override
    public void unbind() {
        FragmentTask target = this.target;
        // Unbinding works once per binding: the first call clears target, so a second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.mRecyclerTask = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
        target.mLayoutNoRecord = null;
        target.mIMgNoRecord = null;
        target.mTxtEmpty = null;
        target.mLayoutFloatingMenu = null;
        target.mFloatMenu = null;
    }
}
