/*
 * Wires a MessageChatAdapter row's views into its ViewHolder fields. ButterKnife.bind, called from
 * the ViewHolder constructor, finds this class by the holder's class name plus _ViewBinding and
 * runs this constructor with the holder and the inflated row. So every field is set before that
 * constructor goes on to attach click listeners.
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

public class MessageChatAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup searches the row for the id and casts the view to the given type. ButterKnife
     * throws an IllegalStateException naming the quoted field when the id is absent or the view
     * has another type, so the row layout must contain all fourteen ids.
     */
    public MessageChatAdapter$ViewHolder_ViewBinding(MessageChatAdapter.ViewHolder target, View view) {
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
     * Leaves every field of the target holding its view.
     */
    public void unbind() {
    }
}
