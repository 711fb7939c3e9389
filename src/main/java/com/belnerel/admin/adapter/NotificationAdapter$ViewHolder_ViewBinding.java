/*
 * Fills the two text fields of a NotificationAdapter row when ButterKnife.bind runs in its
 * ViewHolder constructor. A missing id or a wrong view type makes ButterKnife throw, naming the
 * quoted field.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View view) {
        target.mTxtNotificationDate = Utils.findRequiredViewAsType(view, R.id.txtNotificationDate, "field 'mTxtNotificationDate'", TextView.class);
        target.mTxtNotificationText = Utils.findRequiredViewAsType(view, R.id.txtNotificationText, "field 'mTxtNotificationText'", TextView.class);
    }

    public void unbind() {
    }
}
