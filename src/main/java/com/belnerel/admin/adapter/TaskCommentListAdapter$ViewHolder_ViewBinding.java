package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;
import com.belnerel.admin.utils.CircleImageView;

/**
 * Uses the same ids as the message chat binding, because both adapters inflate
 * adapter_message_chat_item. Renaming an id there means changing both bindings. mImageLeft and
 * mImageRight get listeners right after this, so they must be assigned here.
 */
public class TaskCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TaskCommentListAdapter$ViewHolder_ViewBinding(TaskCommentListAdapter.ViewHolder target, View view) {
        target.nameLeft = c_2.c(view, R.id.txtName, "field 'nameLeft'", TextView.class);
        target.textLeft = c_2.c(view, R.id.txtMsgBody, "field 'textLeft'", TextView.class);
        target.nameRight = c_2.c(view, R.id.txtNameRight, "field 'nameRight'", TextView.class);
        target.textRight = c_2.c(view, R.id.txtMsgBodyRight, "field 'textRight'", TextView.class);
        target.mTxtTimeRight = c_2.c(view, R.id.txtTimeRight, "field 'mTxtTimeRight'", TextView.class);
        target.mTxtTimeLeft = c_2.c(view, R.id.txtTimeLeft, "field 'mTxtTimeLeft'", TextView.class);
        target.mRlChatLeft = c_2.c(view, R.id.innerLayoutLeft, "field 'mRlChatLeft'", RelativeLayout.class);
        target.mRlChatRight = c_2.c(view, R.id.innerLayoutRight, "field 'mRlChatRight'", RelativeLayout.class);
        target.mSenderPic = c_2.c(view, R.id.imageSender, "field 'mSenderPic'", CircleImageView.class);
        target.mReceiverPic = c_2.c(view, R.id.imageReciever, "field 'mReceiverPic'", CircleImageView.class);
        target.mLayoutLeft = c_2.c(view, R.id.imageViewLayoutleft, "field 'mLayoutLeft'", RelativeLayout.class);
        target.mLayoutRight = c_2.c(view, R.id.imageViewLayoutRight, "field 'mLayoutRight'", RelativeLayout.class);
        target.mImageLeft = c_2.c(view, R.id.imageViewleft, "field 'mImageLeft'", ImageView.class);
        target.mImageRight = c_2.c(view, R.id.imageViewRight, "field 'mImageRight'", ImageView.class);
    }

    /**
     * Nothing is released; the holder keeps its view references.
     */
    public void unbind() {
    }
}
