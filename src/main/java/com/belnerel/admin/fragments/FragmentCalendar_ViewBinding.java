package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.belnerel.admin.R;

/**
 * Looks up each view by id and assigns it straight into the fragment's fields, so those fields
 * must not be private. txtDate is stored and also given a click listener that calls OnDateClick.
 */
public class FragmentCalendar_ViewBinding implements Unbinder {
  public FragmentCalendar_ViewBinding(final FragmentCalendar target, View source) {
    target.mRecyclerViewTime = c_2.c(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mRecyclerViewList = c_2.c(source, R.id.recyclerViewList, "field 'mRecyclerViewList'", RecyclerView.class);
    target.mRootView = c_2.c(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.progress = c_2.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mSwipeRefreshLayout = c_2.c(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutNoRecord = c_2.c(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    View view;
    view = c_2.a(source, R.id.txtDate, "field 'mTxtDate' and method 'OnDateClick'");
    target.mTxtDate = c_2.a(view, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.OnDateClick();
      }
    });
    target.mTxtEmpty = c_2.c(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mIMgNoRecord = c_2.c(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
