/*
 * Shows chat messages in a RecyclerView, one row per Message. onCreateViewHolder inflates a layout
 * that holds both a right and a left bubble, and onBindViewHolder hands the item at a position to
 * ViewHolder.bind. bind shows one bubble and fills its name, decoded text, reformatted time,
 * optional attachment and avatar. Pictures load through Glide into targets that first check the
 * holder still shows the same item, because a recycled row can be bound again before a load ends.
 * Taps on the attachment images and avatars go to the click listener inherited from
 * BaseRecyclerAdapter, together with the row's current Message.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Message;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;
import com.belnerel.admin.utils.DateUtils;

/**
 * Chat list adapter. Each row shows one Message on either the right or the left half of a shared
 * chat layout, chosen by the message's side value.
 */
public class MessageChatAdapter extends BaseRecyclerAdapter<Message, MessageChatAdapter.ViewHolder> {

    /**
     * The context is handed to BaseRecyclerAdapter; this adapter keeps no fields of its own.
     */
    public MessageChatAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_message_chat_item, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // All per-row work, including resetting recycled views, happens in bind.
        holder.bind(getItem(position));

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        /**
         * Views for both sides live in every row and are filled by
         * MessageChatAdapter$ViewHolder_ViewBinding; bind hides the side it does not use.
         */
        TextView nameLeft;
        TextView textLeft;
        TextView nameRight;
        TextView textRight;
        TextView mTxtTimeRight;
        TextView mTxtTimeLeft;
        RelativeLayout mRlChatLeft;
        RelativeLayout mRlChatRight;
        CircleImageView mSenderPic;
        CircleImageView mReceiverPic;
        RelativeLayout mLayoutLeft;
        RelativeLayout mLayoutRight;
        ImageView mImageLeft;
        ImageView mImageRight;

        /**
         * The Message last passed to bind. onClick reports it, and the Glide callbacks compare
         * against it.
         */
        Message item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only these four views are clickable, not the whole row. onClick passes the tapped
            // view, so a listener can tell attachment from avatar by its id.
            mImageLeft.setOnClickListener(this);
            mImageRight.setOnClickListener(this);
            mReceiverPic.setOnClickListener(this);
            mSenderPic.setOnClickListener(this);
        }

        /**
         * Rows are recycled, so every visibility is set again on each bind. A side other than 1
         * or 2 changes nothing, and the row keeps showing the previous item.
         */
        void bind(Message item) {
            this.item = item;
            // 1 shows the message on the right side, 2 on the left side
            if (item.getSide() == 1) {
                mRlChatRight.setVisibility(View.VISIBLE);
                mRlChatLeft.setVisibility(View.GONE);
                nameRight.setText(item.getSenderName());
                // getMsg returns base64 text, which AppUtils decodes before display.
                textRight.setText(AppUtils.base64Decode(item.getMsg()));
                // The time is parsed with a month-first pattern that carries seconds and an AM/PM
                // marker. It is shown as abbreviated month, day, year, and hour and minute with
                // AM/PM, so the seconds are dropped.
                mTxtTimeRight.setText(DateUtils.convertToLocalTimeZone("MM/dd/yyyy hh:mm:ss aa", item.getMsgDate(), "MMM dd, yyyy hh:mm a"));
                // Hidden first so that a recycled row which had an attachment does not keep
                // showing it when this message has none.
                mLayoutRight.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getMsgFile())) {
                    mLayoutRight.setVisibility(View.VISIBLE);
                    // The type is matched by substring, so values such as "jpg", "image/jpeg" or
                    // "png" all count as pictures, and any other non-empty file gets the document
                    // icon. The single | evaluates all three contains calls.
                    if (item.getFileType().contains("jpg") | item.getFileType().contains("jpeg") | item.getFileType().contains("png")) {
                        // Clears the picture left by the previous item so it is not shown while
                        // the new one loads. If the load fails, the view stays empty.
                        mImageRight.setImageDrawable(null);
                        // Only spaces are percent-encoded, so "a b.jpg" loads as "a%20b.jpg". A
                        // SimpleTarget is not tied to the ImageView, so Glide does not cancel this
                        // load when the row is rebound.
                        Glide.with(mImageRight.getContext())
                                .load(item.getMsgFile().replace(" ", "%20")).asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        // A row rebound to another item since this load began keeps that item's picture.
                                        if (ViewHolder.this.item != item) return;
                                        if (resource != null) {
                                            mImageRight.setImageBitmap(resource);
                                        }
                                    }
                                });

                    } else {
                        // Non-picture attachments show a fixed document icon and load nothing.
                        mImageRight.setImageResource(R.drawable.ic_docs);
                    }
                }

                // Whether an avatar is loaded depends on the sender user type id. The path loaded
                // is getSenderPic, passed without space encoding.
                if (!TextUtils.isEmpty(this.item.getSenderUserTypeId())) {
                    String mPath = this.item.getSenderPic();
                    // The placeholder is set before loading so a recycled row never shows the
                    // previous sender's picture while waiting. It also stays if the load fails.
                    mSenderPic.setImageResource(R.drawable.ic_person_black_24dp);
                    Glide.with(mSenderPic.getContext())
                            .load(mPath).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (ViewHolder.this.item != item) return;
                                    if (resource != null) {
                                        mSenderPic.setImageBitmap(resource);
                                    } else {
                                        mSenderPic.setImageResource(R.drawable.ic_person_black_24dp);
                                    }
                                }
                            });

                } else {
                    mSenderPic.setImageResource(R.drawable.ic_person_black_24dp);
                }
            } else if (item.getSide() == 2) {

                // Mirror of the side 1 branch using the left views; the avatar here goes into
                // mReceiverPic rather than mSenderPic.
                mRlChatRight.setVisibility(View.GONE);
                mRlChatLeft.setVisibility(View.VISIBLE);
                nameLeft.setText(item.getSenderName());
                textLeft.setText(AppUtils.base64Decode(item.getMsg()));
                mTxtTimeLeft.setText(DateUtils.convertToLocalTimeZone("MM/dd/yyyy hh:mm:ss aa", item.getMsgDate(), "MMM dd, yyyy hh:mm a"));

                // Same reset as on the right side, for the left attachment area.
                mLayoutLeft.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getMsgFile())) {
                    mLayoutLeft.setVisibility(View.VISIBLE);
                    if (item.getFileType().contains("jpg") | item.getFileType().contains("jpeg") | item.getFileType().contains("png")) {
                        mImageLeft.setImageDrawable(null);
                        Glide.with(mImageLeft.getContext())
                                .load(item.getMsgFile().replace(" ", "%20")).asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (ViewHolder.this.item != item) return;
                                        if (resource != null) {
                                            mImageLeft.setImageBitmap(resource);
                                        }
                                    }
                                });
                    } else {
                        mImageLeft.setImageResource(R.drawable.ic_docs);
                    }
                }

                if (!TextUtils.isEmpty(this.item.getSenderUserTypeId())) {
                    String mPath = this.item.getSenderPic();
                    // Placeholder first, then Glide; a null bitmap in the callback also falls back
                    // to the placeholder.
                    mReceiverPic.setImageResource(R.drawable.ic_person_black_24dp);
                    Glide.with(mReceiverPic.getContext())
                            .load(mPath).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (ViewHolder.this.item != item) return;
                                    if (resource != null) {
                                        mReceiverPic.setImageBitmap(resource);
                                    } else {
                                        mReceiverPic.setImageResource(R.drawable.ic_person_black_24dp);
                                    }
                                }
                            });

                } else {
                    mReceiverPic.setImageResource(R.drawable.ic_person_black_24dp);
                }
            }
        }

        /**
         * Any of the four clickable views lands here. The item is whatever bind last set, so a tap
         * reports the Message currently shown.
         */
        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view,item);
            }
        }
    }
}
