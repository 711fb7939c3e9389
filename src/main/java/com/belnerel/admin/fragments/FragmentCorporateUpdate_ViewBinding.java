package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentCorporateUpdate_ViewBinding implements Unbinder {
    public FragmentCorporateUpdate_ViewBinding(FragmentCorporateUpdate target, View source) {
        target.mRecyclerVendor = Utils.d(source, R.id.recycler_view, "field 'mRecyclerVendor'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.d(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progress = Utils.d(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.mLayoutNoRecord = Utils.d(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mIMgNoRecord = Utils.d(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        target.mTxtEmpty = Utils.d(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mEdtSearch = Utils.d(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    }
}
