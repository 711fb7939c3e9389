/*
 * Stores the day-name and date TextViews of a CalendarHorizontalListAdapter cell in the holder's
 * fields, raising an error that names the field if either id is missing. unbind clears both
 * fields.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CalendarHorizontalListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarHorizontalListAdapter.ViewHolder target;

  public CalendarHorizontalListAdapter$ViewHolder_ViewBinding(
      CalendarHorizontalListAdapter.ViewHolder target, View source) {
    this.target = target;
    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarHorizontalListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the check above.
    this.target = null;

    target.mTxtDay = null;
    target.mTxtDate = null;
  }
}
