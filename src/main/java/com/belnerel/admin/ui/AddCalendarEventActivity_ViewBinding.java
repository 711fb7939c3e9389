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

/**
 * Binds the add-event layout's views to the activity fields. It also routes clicks on the from
 * date, to date and save views to fromDate, toDate and addEvent.
 */
public class AddCalendarEventActivity_ViewBinding implements Unbinder {

  public AddCalendarEventActivity_ViewBinding(final AddCalendarEventActivity target, View source) {
    View view;
    target.mToolBar = Utils.c(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mEdtTitle = Utils.c(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtNotes = Utils.c(source, R.id.edtNotes, "field 'mEdtNotes'", EditText.class);
    target.mEdtLocation = Utils.c(source, R.id.edtLocation, "field 'mEdtLocation'", EditText.class);
    // This view serves as both a field and a click target, so it is looked up once and then cast.
    view = Utils.a(source, R.id.edtFromDate, "field 'mEdtFromDate' and method 'fromDate'");
    target.mEdtFromDate = Utils.a(view, R.id.edtFromDate, "field 'mEdtFromDate'", EditText.class);
    // A debouncing listener drops rapid repeat taps, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void a(View v) {
        target.fromDate();
      }
    });
    view = Utils.a(source, R.id.edtToDate, "field 'mEdtToDate' and method 'toDate'");
    target.mEdtToDate = Utils.a(view, R.id.edtToDate, "field 'mEdtToDate'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void a(View v) {
        target.toDate();
      }
    });
    target.mChkAllDay = Utils.c(source, R.id.chkAllDay, "field 'mChkAllDay'", CheckBox.class);
    target.mSpinnerCalendarType = Utils.c(source, R.id.spinnerCalendarType, "field 'mSpinnerCalendarType'", Spinner.class);
    target.progress = Utils.c(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.a(source, R.id.btnAddEvent, "field 'btnSave' and method 'addEvent'");
    target.btnSave = Utils.a(view, R.id.btnAddEvent, "field 'btnSave'", ActionProcessButton.class);
    // Debounced as well, so a double tap does not start two saves before the button is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void a(View v) {
        target.addEvent();
      }
    });
  }
}
