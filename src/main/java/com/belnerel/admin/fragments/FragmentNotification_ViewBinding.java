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
 * Sets the fragment's view fields from their ids in the inflated layout. It writes the fields
 * directly, which is why they are package-private in the fragment. Renaming a field or an id needs
 * the matching change here.
 */
public class FragmentNotification_ViewBinding implements Unbinder {
    public FragmentNotification_ViewBinding(FragmentNotification fragmentNotification, View view) {
        fragmentNotification.mRecyclerView = c_2.c(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        fragmentNotification.mSwipeRefreshLayout = c_2.c(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragmentNotification.progress = c_2.c(view, R.id.progress, "field 'progress'", ProgressBar.class);
        fragmentNotification.mLayoutNoRecord = c_2.c(view, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        fragmentNotification.mIMgNoRecord = c_2.c(view, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        fragmentNotification.mTxtEmpty = c_2.c(view, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }
}
