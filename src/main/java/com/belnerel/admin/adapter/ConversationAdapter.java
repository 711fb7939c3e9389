/*
 * Lists Conversation items as chat rows showing the other user's name and picture, the latest
 * message, how long ago it arrived and an unread badge. bind fills each view from the item. The
 * picture loads asynchronously through Glide, so a placeholder is shown first, and the result is
 * dropped if the holder has since been bound to another conversation. Taps on the row or the
 * avatar go to the adapter's onItemClickListener with the bound Conversation.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Conversation;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;
import com.belnerel.admin.utils.DateUtils;

public class ConversationAdapter extends BaseRecyclerAdapter<Conversation, ConversationAdapter.ViewHolder> {

    public ConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_conversation_item, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView mImgUser;

        TextView mTxtUserName;

        TextView mTxtMessage;

        TextView mTxtTime;

        TextView mTxtCount;

        Conversation item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgUser.setOnClickListener(this);
        }

        void bind(Conversation item) {
            this.item = item;
            if (item.getOtherUserDetails() != null) {
                mTxtUserName.setText(this.item.getOtherUserDetails().getName());
            }
            // file notices are shown as they are, other messages are decoded first
            if (this.item.getLatestMsg().contains("Sent a file")) {
                // contains matches the phrase anywhere in the stored text and is case-sensitive.
                mTxtMessage.setText(this.item.getLatestMsg());
            } else {
                // The decoded text is trimmed of leading and trailing whitespace before display.
                mTxtMessage.setText(AppUtils.base64Decode(this.item.getLatestMsg()).trim());
            }

            // Runs of spaces collapse to one before parsing, so padding such as two spaces before
            // a one-digit day still matches the single spaces in MMM dd yyyy hh:mma.
            long time = DateUtils.parseLocalDateTime("MMM dd yyyy hh:mma", item.getLatestMsgDate().replaceAll(" +", " ")).getMillis();
            // The parsed time in milliseconds is passed to getTimeAgo as a decimal string.
            mTxtTime.setText(AppUtils.getTimeAgo(String.valueOf(time)));

            if (item.getOtherUserDetails() != null) {
                if (!TextUtils.isEmpty(this.item.getOtherUserDetails().getPic())) {
                    // Spaces in the picture URL become %20, so a/my pic.png loads as
                    // a/my%20pic.png. No other characters are escaped.
                    String image = this.item.getOtherUserDetails().getPic().replace(" ", "%20");
                    // The placeholder goes up before loading so a reused row does not show the
                    // previous conversation's picture while the request runs.
                    mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                    // Loading into a SimpleTarget rather than the view itself leaves it to
                    // onResourceReady to decide whether the bitmap still belongs to this row.
                    Glide.with(mImgUser.getContext()).load(image).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            // A row rebound to another item since this load began keeps that item's picture.
                            if (ViewHolder.this.item != item) return;
                            if (resource != null) {
                                mImgUser.setImageBitmap(resource);
                            } else {
                                mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                            }
                            mImgUser.invalidate();
                        }
                    });
                } else {
                    mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                    mImgUser.invalidate();
                }
            }

            // The badge is made visible again on every bind because a recycled row may still be
            // hidden from an earlier item with no unread messages.
            mTxtCount.setVisibility(View.VISIBLE);

            // Only the exact string 0 hides the badge; any other string, such as 3, is shown as it
            // is.
            if (!this.item.getUnreadCount().equalsIgnoreCase("0")) {
                mTxtCount.setText(this.item.getUnreadCount());
            } else {
                mTxtCount.setVisibility(View.GONE);
            }

        }


        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
