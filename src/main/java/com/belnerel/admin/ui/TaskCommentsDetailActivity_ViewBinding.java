/*
 * Binds the comment screen's toolbar, list, refresh layout, empty-state views, floating image
 * button and message field onto fields of the target activity by looking each up by resource id in
 * the source view. Each lookup is required and typed, so a missing view or one of another type
 * fails here rather than later. Two views, the floating button and the image button, route clicks
 * to the same target method, buttonClick, which must tell them apart by the view it receives.
 * unbind clears nothing, so the fields keep their views after unbinding.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.DrawableClickableEditText;

public class TaskCommentsDetailActivity_ViewBinding implements Unbinder {
    public TaskCommentsDetailActivity_ViewBinding(final TaskCommentsDetailActivity target, View source) {
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",  Toolbar.class);
        target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerList'",  RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'",  SwipeRefreshLayout.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'",  RelativeLayout.class);
        target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'",TextView.class);
        View view;
        // One lookup serves both the field and the click listener, so the description names both
        // uses in any failure message.
        view = Utils.findRequiredView(source,  R.id.imgFab, "field 'mImgFab' and method 'buttonClick'");
        target.mImgFab = Utils.castView(view,  R.id.imgFab, "field 'mImgFab'",  ImageView.class);
        // ButterKnife's debouncing listener drops a repeat click that arrives while an earlier
        // debounced click is still being handled, so buttonClick is not run twice for one burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
        target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.edt_write_message, "field 'mEdtMessage'",DrawableClickableEditText.class);
        // The image button is bound only for its click; no field keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.btn_image, "method 'buttonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
    }

    @Override
    public void unbind()  {
    }
}
