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

/**
 * Binds the views of fragment_recycler_view to the dashboard fragment. The fields are
 * package-private so this class, in the same package, can assign them.
 */
public class FragmentFranchiseDashBoard_ViewBinding implements Unbinder {
  public FragmentFranchiseDashBoard_ViewBinding(FragmentFranchiseDashBoard target, View source) {
    // Each field is looked up by its id in the inflated view, and the quoted name is used in the
    // error if the view is missing.
    target.mRecyclerView = Utils.c(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.c(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.c(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.c(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mSwipeRefreshLayout = Utils.c(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }
  }
