/*
 * Fills the franchise user row holder's seven view fields from the row layout by id and clears
 * them on unbind. The holder relies on this running in its constructor, before it attaches click
 * listeners to the comments badge and the user picture.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class FrenchiseUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FrenchiseUserAdapter.ViewHolder target;

    public FrenchiseUserAdapter$ViewHolder_ViewBinding(FrenchiseUserAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The name field maps to txtUserName. Each lookup throws with the field name if the view
        // is absent or of another type.
        viewHolder.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtUserName, "field 'mTxtName'", TextView.class);
        viewHolder.mTxtEmail = Utils.findRequiredViewAsType(view, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        viewHolder.mTxtContactNo = Utils.findRequiredViewAsType(view, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        viewHolder.mTxtType = Utils.findRequiredViewAsType(view, R.id.txtType, "field 'mTxtType'", TextView.class);
        // The user picture must be a CircleImageView in the layout.
        viewHolder.mImgUser = Utils.findRequiredViewAsType(view, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
        viewHolder.mImgMessage = Utils.findRequiredViewAsType(view, R.id.imgMessage, "field 'mImgMessage'", ImageView.class);
        viewHolder.mTxtComments = Utils.findRequiredViewAsType(view, R.id.txtComments, "field 'mTxtComments'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is nulled on the first.
        FrenchiseUserAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTxtEmail = null;
        target.mTxtContactNo = null;
        target.mTxtType = null;
        target.mImgUser = null;
        target.mImgMessage = null;
        target.mTxtComments = null;
    }
}
