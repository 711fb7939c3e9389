/*
 * RecyclerView adapter showing User2 entries with full name, email, phone number, user type, an
 * unread message badge and a profile picture. Each bind resets every view it touches, so a
 * recycled row keeps nothing from its previous user. The picture is fetched asynchronously with
 * Glide into a target that checks the row still holds the same user. Clicks on the row, the
 * picture, the message icon or the badge reach the base adapter's onItemClickListener with the
 * bound user.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnerel.admin.R;
import com.belnerel.admin.model.User2;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.CircleImageView;

public class UserListAdapter extends BaseRecyclerAdapter<User2, UserListAdapter.ViewHolder> {
    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_user_item,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtName;

        TextView mTxtEmail;

        TextView mTxtContactNo;

        TextView mTxtType;

        CircleImageView mImgUser;

        ImageView mImgMessage;

        TextView mTxtImageCount;

        User2 user;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // All four listeners share onClick, and callers tell the taps apart by the view passed
            // on.
            itemView.setOnClickListener(this);
            mImgMessage.setOnClickListener(this);
            mTxtImageCount.setOnClickListener(this);
            mImgUser.setOnClickListener(this);
        }

        void bind(User2 user) {

            this.user = user;

            // A null first or last name prints as the word null through string concatenation.
            this.mTxtName.setText(this.user.getFirstName() + " " + this.user.getLastName());
            this.mTxtEmail.setText(this.user.getEmail());
            // Formats for the US region; when the number cannot be formatted, PhoneNumberUtils
            // returns null and the text shows empty.
            this.mTxtContactNo.setText(PhoneNumberUtils.formatNumber(this.user.getContactNo(), "US"));
            this.mTxtType.setText(this.user.getUserType());
            // The message icon is always hidden and the badge always shown, so the badge is the
            // visible message target.
            mImgMessage.setVisibility(View.GONE);
            mTxtImageCount.setVisibility(View.VISIBLE);

            if(user.getUnreadMsgCount() > 0) {
                // Same cap as the task comment badge: 12 shows as 9+, 3 as 3, and zero or less
                // clears the text.
                this.mTxtImageCount.setText((user.getUnreadMsgCount() > 9) ? "9+" : String.valueOf(this.user.getUnreadMsgCount()));
            } else {
                this.mTxtImageCount.setText("");
            }
            if(!TextUtils.isEmpty(this.user.getPic())) {
                // spaces in the picture URL are escaped before loading
                mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                // The placeholder is set first so a recycled row doesn't show the previous user's
                // picture while this load runs; only spaces are escaped, so "a b.jpg" becomes
                // "a%20b.jpg".
                Glide.with(mImgUser.getContext()).load(this.user.getPic().replace(" ", "%20")).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bmp, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        // A row rebound to another user since this load began keeps that user's picture.
                        if (ViewHolder.this.user != user) return;
                        // A null bitmap falls back to the placeholder.
                        if(bmp != null)
                            mImgUser.setImageBitmap(bmp);
                        else
                            mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                    }
                });
            } else {
                // With no picture URL, the placeholder is shown.
                mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
            }
        }

        @Override
        public void onClick(View v) {
            // user is the one last bound, matching what the row currently displays.
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(v, user);
            }
        }
    }
}
