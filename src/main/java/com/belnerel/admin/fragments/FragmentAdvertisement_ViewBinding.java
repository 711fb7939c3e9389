package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;

/**
 * Assigns the six views from the fragment_recycler_view layout by id directly to the fragment's
 * fields. Those fields must stay non-private, and the ids must match the layout.
 */
public class FragmentAdvertisement_ViewBinding implements Unbinder {
  public FragmentAdvertisement_ViewBinding(FragmentAdvertisement target, View source) {
    target.mRecyclerFranchise = c_2.c(source, R.id.recycler_view, "field 'mRecyclerFranchise'", RecyclerView.class);
    target.mSwipeRefreshLayout = c_2.c(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = c_2.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLayoutNoRecord = c_2.c(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = c_2.c(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = c_2.c(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }
}
