/*
 * Connects FragmentAddTask to its layout. The constructor finds each required view by id in
 * source, casts it to the field's type and assigns it on the target, and it fails if a view is
 * missing or of another type. Five views, the due date field, the add-users field, the add-user
 * image, Save and Cancel, also get a click listener that forwards to target.buttonClick, which
 * branches on the view id. unbind leaves the fields set.
 */
package com.belnerel.admin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentAddTask_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind creates this object in onCreateView, so every field is set before the
   * fragment's other setup runs. Each description string names the field and is used in the error
   * when a lookup fails.
   */
  public FragmentAddTask_ViewBinding(final FragmentAddTask target, View source) {
    target.mRecyclerTaskUsers = Utils.findRequiredViewAsType(source, R.id.taskUsers, "field 'mRecyclerTaskUsers'", RecyclerView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'mEdtName'", EditText.class);
    View view;
    // When a view both fills a field and gets a click handler, it is found once and then cast, so
    // the same view object gets both.
    view = Utils.findRequiredView(source, R.id.edtDueDate, "field 'mEdtDueDate' and method 'buttonClick'");
    target.mEdtDueDate = Utils.castView(view, R.id.edtDueDate, "field 'mEdtDueDate'", EditText.class);
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so fast repeated taps call buttonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtAddUsers, "field 'mEdtUserList' and method 'buttonClick'");
    target.mEdtUserList = Utils.castView(view, R.id.edtAddUsers, "field 'mEdtUserList'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    target.mEdtDetails = Utils.findRequiredViewAsType(source, R.id.edtDetails, "field 'mEdtDetails'", EditText.class);
    target.mTxtAssignedToList = Utils.findRequiredViewAsType(source, R.id.edtAssignedToList, "field 'mTxtAssignedToList'", TextView.class);
    target.mChkAssignedTo = Utils.findRequiredViewAsType(source, R.id.chkAssignedTo, "field 'mChkAssignedTo'", CheckBox.class);
    target.mChkNotifyCompletion = Utils.findRequiredViewAsType(source, R.id.chkNotifyCompletion, "field 'mChkNotifyCompletion'", CheckBox.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.addUser, "field 'imgAddUser' and method 'buttonClick'");
    target.imgAddUser = Utils.castView(view, R.id.addUser, "field 'imgAddUser'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    target.mSwitchOnNotifyComplete = Utils.findRequiredViewAsType(source, R.id.switchNotifyOnComplete, "field 'mSwitchOnNotifyComplete'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'buttonClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'buttonClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    // These layouts are shown and hidden by handleExtraFrom, setupViewMode and onActivityResult.
    target.mLayoutUserList = Utils.findRequiredViewAsType(source, R.id.userListLayout, "field 'mLayoutUserList'", RelativeLayout.class);
    target.mLayoutEditAddUser = Utils.findRequiredViewAsType(source, R.id.layout_edit_add_user, "field 'mLayoutEditAddUser'", RelativeLayout.class);
    target.mLayoutNotifySwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'mLayoutNotifySwitch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
