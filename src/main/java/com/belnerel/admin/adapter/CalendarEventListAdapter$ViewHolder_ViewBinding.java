/*
 * Binds a CalendarEventListAdapter.ViewHolder to its row. Four views are looked up by id and cast
 * to their field types, while mView is taken as a plain View because only its background is set.
 * unbind nulls all five fields and throws IllegalStateException if it is called a second time.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CalendarEventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarEventListAdapter.ViewHolder target;

  public CalendarEventListAdapter$ViewHolder_ViewBinding(CalendarEventListAdapter.ViewHolder target,
      View source) {
    this.target = target;
    target.mTxtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'mTxtEventName'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    // The id ic_calender fills mImgCalender, and the holder also attaches its click listener to
    // this view.
    target.mImgCalender = Utils.findRequiredViewAsType(source, R.id.ic_calender, "field 'mImgCalender'", ImageView.class);
    target.mTxtCalendarNotes = Utils.findRequiredViewAsType(source, R.id.txtCalendarNotes, "field 'mTxtCalendarNotes'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarEventListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEventName = null;
    target.mTxtTime = null;
    target.mView = null;
    target.mImgCalender = null;
    target.mTxtCalendarNotes = null;
  }
}
