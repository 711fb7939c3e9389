/*
 * Binds FragmentConversation's views. The constructor finds the recycler view, the swipe-refresh
 * layout, the progress bar and the no-record layout, image and text by id, and assigns them to the
 * fragment's fields. ButterKnife.bind in onCreateView creates this binding, so the fields are set
 * before setupRecyclerView uses them. Each lookup is required, so a missing or mistyped view makes
 * binding fail. No click handlers are attached here; item taps go through the adapter.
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
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentConversation_ViewBinding implements Unbinder {
  public FragmentConversation_ViewBinding(FragmentConversation target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
