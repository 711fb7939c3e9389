/*
 * Shows vendors in a list and fills each row with name, email, phone, vendor types, red flag,
 * photo, internal or external label, package and status. Each holder remembers its last bound
 * vendor. A tap on the row or the photo reports that vendor to the adapter's shared click
 * listener, while the dot icon opens an action popup through ActionMenuListener, whose choice
 * returns through the same listener. Views whose value is empty are hidden, so each bind sets
 * visibility on both branches to undo a recycled row's earlier state.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Vendor;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.CircleImageView;

public class VendorAdapter extends BaseRecyclerAdapter<Vendor, VendorAdapter.ViewHolder> {

    public VendorAdapter(Context context, boolean isVendor, boolean isApprove) {
        super(context);
    }

    @Override
    public void onBindViewHolder(VendorAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public VendorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vendor_list, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Owning adapter, read by the row's popup menu listener
        final VendorAdapter adapter = VendorAdapter.this;
        Vendor item;
        @BindView(R.id.txtUserName)
        TextView mTxtName;
        @BindView(R.id.txtEmail)
        TextView mTxtEmail;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;
        @BindView(R.id.txtType)
        TextView mTxtType;
        @BindView(R.id.imgUser)
        CircleImageView mImgUser;
        @BindView(R.id.imgFlag)
        ImageView mImgFlag;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtIsInternal)
        TextView isInternal;
        @BindView(R.id.imageSide)
        RelativeLayout imageSide;
        @BindView(R.id.img_dot)
        ImageView mImgDot;
        @BindView(R.id.txtPackage)
        TextView mTxtPackage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The photo shares the row's listener, so onClick receives either the row view or
            // mImgUser and the listener can tell them apart by id.
            mImgUser.setOnClickListener(this);
        }


        void bind(Vendor item, int pos) {
            this.item = item;
            mTxtName.setText(item.getName());
            mTxtEmail.setText(this.item.getEmail());
            // The number is formatted with US rules, so 2125550123 becomes (212) 555-0123; an
            // exception is only printed, after the view has already been made visible.
            if (!TextUtils.isEmpty(item.getContactNo())) {
                try {
                    mTxtContactNo.setVisibility(View.VISIBLE);
                    mTxtContactNo.setText(PhoneNumberUtils.formatNumber(this.item.getContactNo(), "US"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mTxtContactNo.setVisibility(View.GONE);
            }

            // Type titles are joined with ", " in list order, so types A and B give "A, B"; an
            // empty list leaves a visible empty label, while a null list hides it.
            if (this.item.getVendorTypes() != null) {
                String type = "";
                for (int i = 0; i < this.item.getVendorTypes().size(); i++) {
                    if (i == 0)
                        type = this.item.getVendorTypes().get(i).getTitle();
                    else
                        type = type + ", " + this.item.getVendorTypes().get(i).getTitle();
                }
                mTxtType.setText(type);
                mTxtType.setVisibility(View.VISIBLE);
            } else mTxtType.setVisibility(View.GONE);


            // The flag is tinted red on every bind, and its visibility decides whether it shows; a
            // red-flag value that is neither True nor False, ignoring case, keeps the visibility
            // from the previous bind.
            mImgFlag.setBackground(AppUtils.getTintedDrawable(mImgFlag.getContext(), R.drawable.ic_flag_black_24dp, R.color.red, true));

            // Red flag handle
            if (item.getRedFlag().equalsIgnoreCase("True")) {
                mImgFlag.setVisibility(View.VISIBLE);
            } else if (item.getRedFlag().equalsIgnoreCase("False")) {
                mImgFlag.setVisibility(View.GONE);
            }

            // Glide loads the photo as a bitmap, shows ic_user as a placeholder and caches on disk
            // with the ALL strategy; without a URL the placeholder is set directly, so a recycled
            // row does not keep another vendor's photo.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                BitmapRequestBuilder request = Glide.with(mImgUser.getContext())
                        .load(item.getImageUrl())
                        .asBitmap();
                request.placeholder(R.drawable.ic_user);
                request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                request.into(mImgUser);
            } else {
                mImgUser.setImageResource(R.drawable.ic_user);
            }

            if (item.isInternal())
                isInternal.setText("Internal");
            else isInternal.setText("External");

            if (!TextUtils.isEmpty(item.getPackageName())) {
                mTxtPackage.setText(item.getPackageName());
                mTxtPackage.setVisibility(View.VISIBLE);
            } else mTxtPackage.setVisibility(View.GONE);

            // Statuses 1, 2 and 3 map to Pending, Approved and Rejected; any other value leaves
            // the text from the last bind.
            switch (item.getStatus()) {
                case 1:
                    txtStatus.setText("Pending");
                    break;
                case 2:
                    txtStatus.setText("Approved");
                    break;
                case 3:
                    txtStatus.setText("Rejected");
                    break;
            }

            // A new listener is made on each bind so the popup acts on the vendor this holder
            // shows now, not one from before recycling.
            mImgDot.setOnClickListener(new ActionMenuListener(this, item));
        }

        @Override
        public void onClick(View v) {
            // All three cases make the same call; the view's id is what tells the listener where
            // the tap landed, and here only the row and the photo use this listener.
            if (onItemClickListener != null) {
                switch (v.getId()) {
                    case R.id.txtEmail:
                        onItemClickListener.onItemClick(v, item);
                        break;
                    case R.id.txtContactNo:
                        onItemClickListener.onItemClick(v, item);
                        break;
                    default:
                        onItemClickListener.onItemClick(v, item);
                        break;
                }
            }
        }
    }
}
