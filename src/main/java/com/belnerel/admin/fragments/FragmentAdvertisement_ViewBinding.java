/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and unbind
 * sets those fields back to null. Utils.findRequiredViewAsType throws when a view is missing or
 * has the wrong type, naming the field in the message. unbind may be called once; a second call
 * throws IllegalStateException because target is already cleared.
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

public class FragmentAdvertisement_ViewBinding implements Unbinder {
  private FragmentAdvertisement target;

  /**
   * Runs through ButterKnife.bind with the inflated root view, as in onCreateView, and must finish
   * before any bound field is used.
   */
  public FragmentAdvertisement_ViewBinding(FragmentAdvertisement target, View source) {
    this.target = target;
    target.mRecyclerAdvertisement = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerAdvertisement'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentAdvertisement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // twice.
    this.target = null;

    target.mRecyclerAdvertisement = null;
    target.mSwipeRefreshLayout = null;
    target.progress = null;
    target.mLayoutNoRecord = null;
    target.mIMgNoRecord = null;
    target.mTxtEmpty = null;
  }
}
