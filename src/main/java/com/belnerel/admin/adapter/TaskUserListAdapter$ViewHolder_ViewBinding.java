/*
 * Binds txtName and imgClose in a TaskUserListAdapter row to the holder's fields, invoked through
 * ButterKnife.bind in the holder's constructor; a missing or wrongly typed view makes the lookup
 * throw.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class TaskUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TaskUserListAdapter$ViewHolder_ViewBinding(TaskUserListAdapter.ViewHolder target, View source) {
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'mImgClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        // nothing to release
    }
}
