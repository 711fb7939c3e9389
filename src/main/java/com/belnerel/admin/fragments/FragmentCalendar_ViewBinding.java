/*
 * Connects FragmentCalendar's view fields to the views of its inflated layout by id, and sends
 * clicks on the date header to OnDateClick. ButterKnife.bind in the fragment's onCreateView runs
 * this constructor, so all fields are set before the fragment uses any view.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentCalendar_ViewBinding implements Unbinder {
  /**
   * Each lookup throws an IllegalStateException naming the field when its id is missing from the
   * layout, so a layout that drops a view fails at bind time instead of later.
   */
  public FragmentCalendar_ViewBinding(final FragmentCalendar target, View source) {
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'mRecyclerViewList'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    View view;
    // txtDate is looked up once as a plain View so the same instance gets both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'mTxtDate' and method 'OnDateClick'");
    target.mTxtDate = Utils.castView(view, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnDateClick();
      }
    });
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
  }

  /**
   * Leaves the fields set, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
