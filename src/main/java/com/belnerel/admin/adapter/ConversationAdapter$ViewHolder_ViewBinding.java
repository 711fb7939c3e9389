/*
 * Fills a ConversationAdapter.ViewHolder with its row's views: the round avatar as the project's
 * CircleImageView, plus the name, last-message, time and unread-count TextViews. Each view is
 * found by id in source and cast to the field's type. unbind nulls all five fields once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.ViewHolder target;

  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // The cast targets CircleImageView, so the imgUser element in the row layout must be of that
    // class.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'mTxtUserName'", TextView.class);
    target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'mTxtMessage'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'mTxtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUser = null;
    target.mTxtUserName = null;
    target.mTxtMessage = null;
    target.mTxtTime = null;
    target.mTxtCount = null;
  }
}
