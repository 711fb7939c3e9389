/*
 * Generated ButterKnife binding for RatingDialog that fills the comment field, the rating bar and
 * the submit button from the layout by resource id. It also wires the button's click to
 * RatingDialog.submit. unbind clears those fields and removes the click listener, after which the
 * button can no longer reach submit.
 */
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
  private RatingDialog target;

  private View viewBtnSubmit;

  public RatingDialog_ViewBinding(final RatingDialog target, View source) {
    this.target = target;

    target.mEdtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'mEdtComments'", EditText.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'mRatingBar'", RatingBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    // castView fails if the view is not an ActionProcessButton; the uncast view is kept in
    // viewBtnSubmit so unbind can remove its listener.
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", ActionProcessButton.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a fast double tap does not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    RatingDialog target = this.target;
    // Because target is nulled first, a repeated unbind throws here instead of touching
    // viewBtnSubmit again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtComments = null;
    target.mRatingBar = null;
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
