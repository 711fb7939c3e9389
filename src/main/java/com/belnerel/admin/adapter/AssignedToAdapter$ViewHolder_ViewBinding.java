/*
 * Looks up the name TextView and the assignment CheckBox in an AssignedToAdapter row and stores
 * them in the holder's fields. unbind nulls both fields and throws if it is called a second time.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class AssignedToAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssignedToAdapter.ViewHolder target;

  public AssignedToAdapter$ViewHolder_ViewBinding(AssignedToAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // The quoted field names are used only in the error raised when an id is missing.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mChkAssigned = Utils.findRequiredViewAsType(source, R.id.chkAssigned, "field 'mChkAssigned'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AssignedToAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mChkAssigned = null;
  }
}
