/*
 * Fills the detail activity's toolbar, tab layout, tab container, frame container and progress bar
 * fields from the source view by resource id, each lookup required and typed so a missing or
 * mismatched view fails at bind time. No click handlers are wired, and unbind clears nothing.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.google.android.material.tabs.TabLayout;

public class ViewDetailsActivity_ViewBinding implements Unbinder {
    public ViewDetailsActivity_ViewBinding( ViewDetailsActivity target,View source) {
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'",Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'",TabLayout.class);
        target.mLayoutTabs = Utils.findRequiredViewAsType(source, R.id.layoutTabs, "field 'mLayoutTabs'",RelativeLayout.class);
        // mContainer is R.id.frame_container, the container the single user profile is added into
        // and made visible.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'mContainer'",FrameLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'",ProgressBar.class);
    }

    @Override
    public void unbind()  {
    }
}
