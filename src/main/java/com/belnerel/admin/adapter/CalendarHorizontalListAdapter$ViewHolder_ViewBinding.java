package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CalendarHorizontalListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CalendarHorizontalListAdapter$ViewHolder_ViewBinding(
      CalendarHorizontalListAdapter.ViewHolder target, View source) {
    // Ids txtDay and txtDate must exist in adapter_calendar_horizontal_item. A missing one makes
    // binding throw.
    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }
}
