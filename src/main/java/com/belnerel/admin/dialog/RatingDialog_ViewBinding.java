package com.belnerel.admin.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.ActionProcessButton;

public class RatingDialog_ViewBinding implements Unbinder {
  public RatingDialog_ViewBinding(final RatingDialog target, View source) {
    target.mEdtComments = Utils.c(source, R.id.edtComments, "field 'mEdtComments'", EditText.class);
    target.mRatingBar = Utils.c(source, R.id.ratingBar1, "field 'mRatingBar'", RatingBar.class);
    View view;
    // The submit button is bound both as a field and as the click target, so submit() must stay
    // package-visible.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.a(view, R.id.btnSubmit, "field 'btnSubmit'", ActionProcessButton.class);
    // ButterKnife's debouncing listener ignores taps arriving in quick succession, limiting
    // repeated submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.submit();
      }
    });
  }
}
