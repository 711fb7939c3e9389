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

/**
 * Binds the same layout ids as the dashboard binding, plus the progress bar. Assignment relies on
 * the fragment's fields being package-private.
 */
public class FragmentFranchise_ViewBinding implements Unbinder {
  public FragmentFranchise_ViewBinding(FragmentFranchise target, View source) {
    target.mRecyclerFranchise = Utils.c(source, R.id.recycler_view, "field 'mRecyclerFranchise'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.c(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLayoutNoRecord = Utils.c(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.c(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.c(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }
  }
