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
  /**
   * Copies seven views from the inflated layout into the fragment's package-private fields, so
   * those fields cannot be made private. Every id must exist in fragment_dashbaord.
   */
  public FragmentDashBoard_ViewBinding(FragmentDashBoard target, View source) {
    target.mRecyclerView = Utils.c(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.c(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTxtCount = Utils.c(source, R.id.txtCount, "field 'mTxtCount'", TextView.class);
    target.mTxtName = Utils.c(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mLayoutSub = Utils.c(source, R.id.recycler_sub_part, "field 'mLayoutSub'", RelativeLayout.class);
    target.progress = Utils.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.spin = Utils.c(source, R.id.spinner1, "field 'spin'", Spinner.class);
  }
}
