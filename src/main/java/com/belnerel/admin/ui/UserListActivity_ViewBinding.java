/*
 * Fills the user list activity's toolbar, list, progress bar and empty-state fields from the
 * source view by resource id, each lookup required and typed so a missing or mismatched view fails
 * at bind time. No click handlers are wired, and unbind clears nothing.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class UserListActivity_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind(this) in UserListActivity.onCreate finds this class by its name and runs
     * the constructor; the activity must not touch these fields before that call.
     */
    public UserListActivity_ViewBinding( UserListActivity target,View source) {
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'",Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'",RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'",ProgressBar.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'",RelativeLayout.class);
        target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'",ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'",TextView.class);
    }

    @Override
    public void unbind()  {
    }
}
