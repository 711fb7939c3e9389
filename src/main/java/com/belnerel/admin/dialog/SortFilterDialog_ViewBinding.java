/*
 * Generated ButterKnife binding that fills SortFilterDialog's title and list fields by resource id
 * when the dialog calls ButterKnife.bind, and nulls them again on unbind.
 */
package com.belnerel.admin.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class SortFilterDialog_ViewBinding implements Unbinder {
  private SortFilterDialog target;

  public SortFilterDialog_ViewBinding(SortFilterDialog target, View source) {
    this.target = target;

    // Throws if either id is missing from the source view or holds a view of another type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SortFilterDialog target = this.target;
    // A second unbind throws here because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mRecyclerView = null;
  }
}
