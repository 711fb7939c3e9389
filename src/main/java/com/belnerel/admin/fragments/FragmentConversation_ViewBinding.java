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
 * ButterKnife.bind in onCreateView constructs this class, which assigns the fragment's view fields
 * from the inflated layout by id.
 */
public class FragmentConversation_ViewBinding implements Unbinder {
  private FragmentConversation target;

  public FragmentConversation_ViewBinding(FragmentConversation target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }

  /**
   * Clears the fragment's view fields; a second call throws.
   */
  @Override
  public void unbind() {
    FragmentConversation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progress = null;
    target.mLayoutNoRecord = null;
    target.mIMgNoRecord = null;
    target.mTxtEmpty = null;
  }
}
