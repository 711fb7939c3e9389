/*
 * Shows a task's comments as chat bubbles in the same layout MessageChatAdapter uses.
 * onBindViewHolder passes each TaskComment to ViewHolder.bind. bind picks the right or left
 * bubble, fills the user name, decoded comment and reformatted time, and loads an attached picture
 * and the user's avatar through Glide. The attachment URL is assembled from the comment's file
 * name through StoragePaths and ServiceUrls, while avatars load from the stored path with spaces
 * encoded. Glide targets check that the holder still shows the same comment before drawing, and
 * taps on the attachment images go to the listener from BaseRecyclerAdapter.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnerel.admin.R;
import com.belnerel.admin.model.TaskComment;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;
import com.belnerel.admin.utils.DateUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.belnerel.admin.utils.StoragePaths;

/**
 * Task comments in the same chat layout and ids as MessageChatAdapter. The comment's side value,
 * 1 or 2, picks the side.
 */
public class TaskCommentListAdapter extends BaseRecyclerAdapter<TaskComment, TaskCommentListAdapter.ViewHolder> {

    /**
     * Passes the context to BaseRecyclerAdapter; the adapter adds no fields of its own.
     */
    public TaskCommentListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public TaskCommentListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the chat item layout shared with MessageChatAdapter. It is not attached to the
        // parent because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_message_chat_item, viewGroup, false);
        return new TaskCommentListAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(TaskCommentListAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The comment last passed to bind. onClick reports it, and each Glide callback compares
         * against it.
         */
        TaskComment item;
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the two attachment images are clickable here; the avatars and the rest of the
            // row do not react.
            mImageLeft.setOnClickListener(this);
            mImageRight.setOnClickListener(this);
        }

        /**
         * Rows are recycled, so visibilities are set again on each bind. A side value other than
         * 1 or 2 leaves the previous item's content in place.
         */
        void bind(TaskComment item) {
            // Set before any load starts, so the callbacks created below compare against this
            // comment.
            this.item = item;
            // 1 shows the comment on the right side, 2 on the left side
            if (item.getSide() == 1) {
                mRlChatRight.setVisibility(View.VISIBLE);
                mRlChatLeft.setVisibility(View.GONE);
                nameRight.setText(item.getUserName());
                // getComment returns base64 text, which AppUtils decodes before display.
                textRight.setText(AppUtils.base64Decode(item.getComment()));
                // The input pattern here is day-first, with seconds and no AM/PM marker, unlike
                // the month-first pattern the chat messages use. The output pattern is the same:
                // abbreviated month, day, year, and hour and minute with AM/PM.
                mTxtTimeRight.setText(DateUtils.convertToLocalTimeZone("dd/MM/yyyy hh:mm:ss", item.getCommentDate(), "MMM dd, yyyy hh:mm a"));
                // Hidden first so a recycled row does not keep a previous comment's attachment.
                mLayoutRight.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getFileName())) {
                    mLayoutRight.setVisibility(View.VISIBLE);
                    // The picture test matches the file name by substring. So "photo.png" and
                    // "scan.jpeg" load as pictures, while "notes.pdf" gets the document icon. A
                    // name that merely contains "png" anywhere also counts.
                    if (this.item.getFileName().contains("jpg") | item.getFileName().contains("jpeg") | item.getFileName().contains("png")) {

                        // Clears the previous row's picture while this one loads.
                        mImageRight.setImageDrawable(null);
                        // The URL is the path from StoragePaths.buildStoragePath(3, "/") followed
                        // by the file name with spaces turned into %20, then passed through
                        // ServiceUrls.buildServiceUrl(2, ...). For "my photo.png", the appended
                        // part is "my%20photo.png".
                        Glide.with(mImageRight.getContext())
                                .load(ServiceUrls.buildServiceUrl(2, StoragePaths.buildStoragePath(3, "/") + this.item.getFileName().replace(" ", "%20")))
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        // A row rebound to another item since this load began keeps that item's picture.
                                        if (ViewHolder.this.item != item) return;
                                        if (resource != null) {
                                            mImageRight.setImageBitmap(resource);
                                        } else {
                                            mSenderPic.setImageResource(R.drawable.ic_person_black_24dp);
                                        }
                                    }
                                });

                    } else {
                        // Any non-picture file name shows the fixed document icon without loading.
                        mImageRight.setImageResource(R.drawable.ic_docs);
                    }
                }

                // The avatar loads only when the user picture path is non-empty; otherwise the
                // placeholder is set directly.
                if (!TextUtils.isEmpty(this.item.getUserPic())) {
                    String mPath = this.item.getUserPic();
                    // The placeholder goes in first so a recycled row never shows another user's
                    // picture while loading. Spaces in the path become %20 before loading.
                    mSenderPic.setImageResource(R.drawable.ic_person_black_24dp);
                    Glide.with(mSenderPic.getContext())
                            .load(mPath.replace(" ", "%20")).asBitmap()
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

                // Mirror of the side 1 branch on the left views, with the avatar shown in
                // mReceiverPic.
                mRlChatRight.setVisibility(View.GONE);
                mRlChatLeft.setVisibility(View.VISIBLE);
                nameLeft.setText(item.getUserName());
                textLeft.setText(AppUtils.base64Decode(item.getComment()));
                mTxtTimeLeft.setText(DateUtils.convertToLocalTimeZone("dd/MM/yyyy hh:mm:ss", item.getCommentDate(), "MMM dd, yyyy hh:mm a"));

                // Same reset of the attachment area as on the right.
                mLayoutLeft.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getFileName())) {
                    mLayoutLeft.setVisibility(View.VISIBLE);
                    if (item.getFileName().contains("jpg") | item.getFileName().contains("jpeg") | item.getFileName().contains("png")) {
                        mImageLeft.setImageDrawable(null);
                        // Same URL assembly as on the right side.
                        Glide.with(mImageLeft.getContext())
                                .load(ServiceUrls.buildServiceUrl(2, StoragePaths.buildStoragePath(3, "/") + this.item.getFileName().replace(" ", "%20"))).asBitmap()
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

                if (!TextUtils.isEmpty(this.item.getUserPic())) {
                    String mPath = this.item.getUserPic();
                    // Placeholder before loading; a null bitmap in the callback also restores it.
                    mReceiverPic.setImageResource(R.drawable.ic_person_black_24dp);
                    Glide.with(mReceiverPic.getContext())
                            .load(mPath.replace(" ", "%20")).asBitmap()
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

        @Override
        public void onClick(View view) {
            // Without a listener, taps on the attachment images do nothing. Otherwise the listener
            // gets the tapped view and the comment last bound.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, item);
            }
        }
    }
}
