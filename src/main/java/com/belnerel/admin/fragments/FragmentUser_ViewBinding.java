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

public class FragmentUser_ViewBinding implements Unbinder {
  /**
   * Binds six views of FragmentUser by id with no click handlers. The target fields are assigned
   * directly, so they cannot be private.
   */
  public FragmentUser_ViewBinding(FragmentUser target, View source) {
    target.mRecyclerUser = c_2.c(source, R.id.recycler_view, "field 'mRecyclerUser'", RecyclerView.class);
    target.mSwipeRefreshLayout = c_2.c(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = c_2.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLayoutNoRecord = c_2.c(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = c_2.c(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = c_2.c(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }
}
