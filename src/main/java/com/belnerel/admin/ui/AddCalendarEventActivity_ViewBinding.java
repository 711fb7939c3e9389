/*
 * Connects the add-event activity to its layout. Each view is looked up by id, checked against the
 * expected type and stored in the activity's field. Taps on the from-date field, the to-date field
 * and the add button call fromDate, toDate and addEvent. The three clickable views are also kept
 * here so that unbind can remove their listeners. unbind clears every field it set and may run
 * only once, because a second call throws IllegalStateException.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.ActionProcessButton;

public class AddCalendarEventActivity_ViewBinding implements Unbinder {
  private AddCalendarEventActivity target;

  private View viewEdtFromDate;

  private View viewEdtToDate;

  private View viewBtnAddEvent;

  /**
   * source is the root view that holds the layout. The findRequired and castView helpers throw
   * when an id is missing or the view has another type, so a changed layout fails here, at bind
   * time.
   */
  public AddCalendarEventActivity_ViewBinding(final AddCalendarEventActivity target, View source) {
    this.target = target;

    // A temporary reused for each clickable view, because each one is needed both as a field value
    // and as the holder of a listener.
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtNotes = Utils.findRequiredViewAsType(source, R.id.edtNotes, "field 'mEdtNotes'", EditText.class);
    target.mEdtLocation = Utils.findRequiredViewAsType(source, R.id.edtLocation, "field 'mEdtLocation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edtFromDate, "field 'mEdtFromDate' and method 'fromDate'");
    target.mEdtFromDate = Utils.castView(view, R.id.edtFromDate, "field 'mEdtFromDate'", EditText.class);
    viewEdtFromDate = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so a
    // double tap does not open two pickers or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.fromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edtToDate, "field 'mEdtToDate' and method 'toDate'");
    target.mEdtToDate = Utils.castView(view, R.id.edtToDate, "field 'mEdtToDate'", EditText.class);
    viewEdtToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.toDate();
      }
    });
    target.mChkAllDay = Utils.findRequiredViewAsType(source, R.id.chkAllDay, "field 'mChkAllDay'", CheckBox.class);
    target.mSpinnerCalendarType = Utils.findRequiredViewAsType(source, R.id.spinnerCalendarType, "field 'mSpinnerCalendarType'", Spinner.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnAddEvent, "field 'btnSave' and method 'addEvent'");
    target.btnSave = Utils.castView(view, R.id.btnAddEvent, "field 'btnSave'", ActionProcessButton.class);
    viewBtnAddEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.addEvent();
      }
    });
  }

  @Override
  public void unbind() {
    AddCalendarEventActivity target = this.target;
    // target set to null marks the binding as cleared, which is why a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEdtTitle = null;
    target.mEdtNotes = null;
    target.mEdtLocation = null;
    target.mEdtFromDate = null;
    target.mEdtToDate = null;
    target.mChkAllDay = null;
    target.mSpinnerCalendarType = null;
    target.progress = null;
    target.btnSave = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click handlers.
    viewEdtFromDate.setOnClickListener(null);
    viewEdtFromDate = null;
    viewEdtToDate.setOnClickListener(null);
    viewEdtToDate = null;
    viewBtnAddEvent.setOnClickListener(null);
    viewBtnAddEvent = null;
  }
}
