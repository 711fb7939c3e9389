/*
 * Connects FragmentDashBoard's seven view fields to views in the inflated layout by resource id,
 * and later releases them. The constructor assigns each field through
 * Utils.findRequiredViewAsType, which names the field in its error when a view is missing or has
 * another type. unbind sets all seven fields to null.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentDashBoard_ViewBinding implements Unbinder {
  private FragmentDashBoard target;

  /**
   * Runs when ButterKnife.bind(this, view) is called in onCreateView; target is kept so unbind can
   * reach the same fragment.
   */
  public FragmentDashBoard_ViewBinding(FragmentDashBoard target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'mTxtCount'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mLayoutSub = Utils.findRequiredViewAsType(source, R.id.recycler_sub_part, "field 'mLayoutSub'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.spin = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spin'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragmentDashBoard target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTxtCount = null;
    target.mTxtName = null;
    target.mLayoutSub = null;
    target.progress = null;
    target.spin = null;
  }
}
