/*
 * Lists franchise users with name, email, phone, type, an unread-message badge and a profile
 * picture. Each holder builds its texts from the bound User, formats the badge count, and loads
 * the picture asynchronously, discarding results meant for a user it no longer shows. Taps on the
 * row, the badge or the picture go to the inherited item click listener together with the tapped
 * view.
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
import com.belnerel.admin.model.User;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.CircleImageView;

public class FrenchiseUserAdapter extends BaseRecyclerAdapter<User, FrenchiseUserAdapter.ViewHolder> {

    public FrenchiseUserAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public FrenchiseUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frenchise_user_item, parent, false);
        return new FrenchiseUserAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtName;
        TextView mTxtEmail;
        TextView mTxtContactNo;
        TextView mTxtType;
        CircleImageView mImgUser;
        ImageView mImgMessage;
        TextView mTxtComments;

        User item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            mTxtComments.setOnClickListener(this);
            mImgUser.setOnClickListener(this);
        }

        void bind(User item, int position) {
            this.item = item;

            // A null last name becomes empty, but the first name must be non-null because it is
            // trimmed directly; a first name of " Jo " with no last name gives "Jo ".
            String lastName = item.getLastName() != null ? item.getLastName().trim() : "";
            String name = this.item.getFirstName().trim() + " " + lastName;
            mTxtName.setText(name);
            mTxtEmail.setText(this.item.getEmail());
            // The phone text uses US formatting rules.
            mTxtContactNo.setText(PhoneNumberUtils.formatNumber(this.item.getContactNo(), "US"));
            mTxtType.setText(this.item.getUserType());

            // The message icon is always hidden and the badge always shown; only the badge text
            // changes.
            mImgMessage.setVisibility(View.GONE);
            mTxtComments.setVisibility(View.VISIBLE);
            // Counts above 9 show "9+", so 12 shows "9+" and 4 shows "4". A count of zero or less
            // empties the badge.
            if (item.getUnreadMessageCount() > 0) {
                mTxtComments.setText(item.getUnreadMessageCount() > 9 ? "9+" : String.valueOf(this.item.getUnreadMessageCount()));
            } else {
                mTxtComments.setText("");
            }

            if (!TextUtils.isEmpty(this.item.getPic())) {
                String url = this.item.getPic();
                // The placeholder shows until the load finishes, so a recycled row does not show
                // the previous user's picture.
                mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                // The URL is loaded as given, without encoding.
                Glide.with(mImgUser.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        // A row rebound to another user since this load began keeps that user's picture.
                        if (ViewHolder.this.item != item) return;
                        // A null bitmap keeps the placeholder.
                        if (resource != null) {
                            mImgUser.setImageBitmap(resource);
                        } else {
                            mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
                        }
                    }
                });
            } else {
                // With no picture URL, the placeholder stays.
                mImgUser.setImageResource(R.drawable.ic_person_black_24dp);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing while no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
