/*
 * Links FragmentFranchiseDashBoard's five view fields to views in the inflated layout by id and
 * clears them again on unbind. ButterKnife.bind in the fragment's onCreateView uses this class. A
 * missing id or a view of the wrong type makes the lookup fail.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentFranchiseDashBoard_ViewBinding implements Unbinder {
  private FragmentFranchiseDashBoard target;

  public FragmentFranchiseDashBoard_ViewBinding(FragmentFranchiseDashBoard target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFranchiseDashBoard target = this.target;
    // Clearing target first means only the first unbind call clears the fields; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mIMgNoRecord = null;
    target.mTxtEmpty = null;
    target.mSwipeRefreshLayout = null;
  }
  }
