/*
 * Wires a ConversationDetailActivity to its layout: the constructor looks up seven views by id and
 * stores them in the activity's fields, then routes clicks on two more views to the activity's
 * buttonClick. unbind later clears those fields. Each lookup throws an IllegalStateException that
 * names the field or method when its id is absent from the given view, so a layout that drops one
 * of these ids fails at bind time rather than later.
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

public class ConversationDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the binding as already cleared.
     */
    private ConversationDetailActivity target;

    public ConversationDetailActivity_ViewBinding(ConversationDetailActivity target, View view) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerList = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mIMgNoRecord = Utils.findRequiredViewAsType(view, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mEdtMessage = Utils.findRequiredViewAsType(view, R.id.edt_write_message, "field 'mEdtMessage'", DrawableClickableEditText.class);
        // The fab and the image button share one handler, and the clicked view is passed through
        // as its argument. DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // does not call buttonClick twice.
        Utils.findRequiredView(view, R.id.imgFab, "method 'buttonClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.btn_image, "method 'buttonClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConversationDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seven view fields are cleared; the activity itself is not otherwise touched.
        target.mToolbar = null;
        target.mRecyclerList = null;
        target.mSwipeRefreshLayout = null;
        target.mLayoutNoRecord = null;
        target.mIMgNoRecord = null;
        target.mTxtEmpty = null;
        target.mEdtMessage = null;
    }
}
