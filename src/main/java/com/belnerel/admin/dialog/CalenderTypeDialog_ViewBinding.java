/*
 * Generated ButterKnife binding that ButterKnife.bind(this, view) in CalenderTypeDialog finds by
 * its class name. It fills the dialog's five view fields from the inflated layout, each by its
 * resource id. unbind reverses this by nulling the same fields.
 */
package com.belnerel.admin.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CalenderTypeDialog_ViewBinding implements Unbinder {
  private CalenderTypeDialog target;

  public CalenderTypeDialog_ViewBinding(CalenderTypeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source view or names a view of
    // another type, so the layout must contain all five of these ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CalenderTypeDialog target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mIMgNoRecord = null;
    target.mTxtEmpty = null;
    target.mTxtTitle = null;
  }
}
