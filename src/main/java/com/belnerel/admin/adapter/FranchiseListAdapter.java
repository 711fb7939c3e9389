/*
 * Lists franchises, one row each with contact details, revenue, a red flag marker and a logo. Each
 * row binds its Franchise, formats the phone and revenue text, and starts an asynchronous logo
 * load whose result is applied only if the row still shows the same franchise. Taps on the row,
 * the arrow or the logo all go to the inherited item click listener, which gets the tapped view
 * and can tell them apart by it.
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
import com.belnerel.admin.model.Franchise;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppConstants;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;

import java.text.DecimalFormat;

public class FranchiseListAdapter extends BaseRecyclerAdapter<Franchise, FranchiseListAdapter.ViewHolder> {

    public FranchiseListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public FranchiseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_franchise_item, parent, false);
        return new FranchiseListAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtFranchiseName;
        TextView mTxtContactPerson;
        TextView mTxtEmail;
        TextView mTxtContactNo;
        TextView mTxtLocation;
        TextView mTxtMonthlyRevenue;
        TextView mTxtYearlyRevenue;
        ImageView mImgArrow;
        CircleImageView mImgFranchiseUser;
        ImageView mImgFlag;

        Franchise item;

        ViewHolder(View view) {
            super(view);
            // Views must be bound before the click listeners are set, because mImgArrow and
            // mImgFranchiseUser stay null until ButterKnife.bind fills them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            mImgArrow.setOnClickListener(this);
            mImgFranchiseUser.setOnClickListener(this);
        }

        void bind(Franchise item) {
            this.item = item;

            mTxtFranchiseName.setText(this.item.getName());
            mTxtContactPerson.setText(this.item.getContactPerson());
            mTxtEmail.setText(this.item.getContactEmail());
            // The number is formatted with US numbering rules.
            mTxtContactNo.setText(PhoneNumberUtils.formatNumber(this.item.getContactMobile(), "US"));
            // City and state are joined with a comma, such as "Austin, TX"; a null part shows as
            // "null".
            mTxtLocation.setText(this.item.getCity() + ", " + item.getState());
            // The pattern comes from AppConstants.DECIMAL_FORMAT, and a new formatter is built on
            // each bind.
            DecimalFormat df = new DecimalFormat(AppConstants.DECIMAL_FORMAT);
            // Monthly revenue is cast to float before formatting, while yearly revenue goes in as
            // returned.
            mTxtMonthlyRevenue.setText("Gross Monthly Revenue : $ " + df.format((float) this.item.getGrossMonthlyRevenue()));
            mTxtYearlyRevenue.setText("Gross Yearly Revenue : $ " + df.format(this.item.getGrossYearlyRevenue()));
            // The flag icon is tinted red on every bind and shown only when the franchise is
            // red-flagged.
            mImgFlag.setBackground(AppUtils.getTintedDrawable(mImgFlag.getContext(), R.drawable.ic_flag_black_24dp, R.color.red, true));
            mImgFlag.setVisibility(item.isRedFlag() ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(item.getLogo())) {
                // Spaces in the logo URL are encoded before loading
                mImgFranchiseUser.setImageResource(R.drawable.ic_person_black_24dp);
                // Only spaces are encoded: "my logo.png" loads as "my%20logo.png".
                Glide.with(mImgFranchiseUser.getContext()).load(this.item.getLogo().replace(" ", "%20")).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        // A row rebound to another item since this load began keeps that item's picture.
                        if (ViewHolder.this.item != item) return;
                        // A null bitmap falls back to the placeholder.
                        if (resource != null) {
                            mImgFranchiseUser.setImageBitmap(resource);
                        } else {
                            mImgFranchiseUser.setImageResource(R.drawable.ic_person_black_24dp);
                        }
                    }
                });
            } else {
                // Without a logo URL the row shows the placeholder.
                mImgFranchiseUser.setImageResource(R.drawable.ic_person_black_24dp);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
