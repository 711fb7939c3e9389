/*
 * Wires a TaskCommentListAdapter row's views into its ViewHolder fields when the holder's
 * constructor calls ButterKnife.bind. ButterKnife finds this class by the holder's class name plus
 * _ViewBinding. The ids and field names match MessageChatAdapter's binding because both adapters
 * inflate the same chat item layout.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

public class TaskCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Every lookup must succeed. ButterKnife throws an IllegalStateException naming the quoted
     * field if an id is missing from the row or the view has another type, so all fourteen ids
     * must stay in the shared layout.
     */
    public TaskCommentListAdapter$ViewHolder_ViewBinding(TaskCommentListAdapter.ViewHolder target, View view) {
        target.nameLeft = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'nameLeft'", TextView.class);
        target.textLeft = Utils.findRequiredViewAsType(view, R.id.txtMsgBody, "field 'textLeft'", TextView.class);
        target.nameRight = Utils.findRequiredViewAsType(view, R.id.txtNameRight, "field 'nameRight'", TextView.class);
        target.textRight = Utils.findRequiredViewAsType(view, R.id.txtMsgBodyRight, "field 'textRight'", TextView.class);
        target.mTxtTimeRight = Utils.findRequiredViewAsType(view, R.id.txtTimeRight, "field 'mTxtTimeRight'", TextView.class);
        target.mTxtTimeLeft = Utils.findRequiredViewAsType(view, R.id.txtTimeLeft, "field 'mTxtTimeLeft'", TextView.class);
        target.mRlChatLeft = Utils.findRequiredViewAsType(view, R.id.innerLayoutLeft, "field 'mRlChatLeft'", RelativeLayout.class);
        target.mRlChatRight = Utils.findRequiredViewAsType(view, R.id.innerLayoutRight, "field 'mRlChatRight'", RelativeLayout.class);
        target.mSenderPic = Utils.findRequiredViewAsType(view, R.id.imageSender, "field 'mSenderPic'", CircleImageView.class);
        target.mReceiverPic = Utils.findRequiredViewAsType(view, R.id.imageReciever, "field 'mReceiverPic'", CircleImageView.class);
        target.mLayoutLeft = Utils.findRequiredViewAsType(view, R.id.imageViewLayoutleft, "field 'mLayoutLeft'", RelativeLayout.class);
        target.mLayoutRight = Utils.findRequiredViewAsType(view, R.id.imageViewLayoutRight, "field 'mLayoutRight'", RelativeLayout.class);
        target.mImageLeft = Utils.findRequiredViewAsType(view, R.id.imageViewleft, "field 'mImageLeft'", ImageView.class);
        target.mImageRight = Utils.findRequiredViewAsType(view, R.id.imageViewRight, "field 'mImageRight'", ImageView.class);
    }

    /**
     * Leaves the target's fields as they are.
     */
    public void unbind() {
    }
}
