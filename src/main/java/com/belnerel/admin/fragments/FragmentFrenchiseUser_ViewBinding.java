/*
 * Connects the six view fields of FragmentFrenchiseUser to the views in its inflated layout, found
 * by id, and sets them back to null on unbind.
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

public class FragmentFrenchiseUser_ViewBinding implements Unbinder {
    private FragmentFrenchiseUser target;

    /**
     * Each lookup requires a view with that id and that type in the layout; the quoted field name
     * goes into the error raised when one is missing.
     */
    public FragmentFrenchiseUser_ViewBinding(FragmentFrenchiseUser fragmentFrenchiseUser, View view) {
        this.target = fragmentFrenchiseUser;
        fragmentFrenchiseUser.mRecyclerUser = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerUser'", RecyclerView.class);
        fragmentFrenchiseUser.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragmentFrenchiseUser.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        fragmentFrenchiseUser.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        fragmentFrenchiseUser.mIMgNoRecord = Utils.findRequiredViewAsType(view, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        fragmentFrenchiseUser.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    /**
     * Works once: the first call clears the target and the view fields, and a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        FragmentFrenchiseUser target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerUser = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
        target.mLayoutNoRecord = null;
        target.mIMgNoRecord = null;
        target.mTxtEmpty = null;
    }
}
