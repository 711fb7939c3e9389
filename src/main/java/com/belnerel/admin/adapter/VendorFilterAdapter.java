/*
 * Lists vendor filter options, one FilterItem per row showing its title, and shades the options
 * that match the status and type selections given to the constructor. Those selections are set
 * only in the constructor. A tap reports the row's item to the shared click listener.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.FilterItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class VendorFilterAdapter extends BaseRecyclerAdapter<FilterItem, VendorFilterAdapter.ViewHolder> {
    /**
     * Ids compared against FilterItem ids in bind, one for status options and one for type
     * options.
     */
    private int statusFilter, typeFilter;

    public VendorFilterAdapter(Context context, int statusFilter, int typeFilter) {
        super(context);
        this.statusFilter = statusFilter;
        this.typeFilter = typeFilter;
    }

    @Override
    public void onBindViewHolder(VendorFilterAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public VendorFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vendor_filter_adapter, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FilterItem item;
        @BindView(R.id.txt_name)
        TextView mTxtTitle;
        @BindView(R.id.img_icon)
        ImageView mImgIcon;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(FilterItem item) {
            this.item = item;
            mTxtTitle.setText(item.getTitle());
            mImgIcon.setVisibility(View.GONE);
            // A row is shaded only when both its type and its id match: a "VendorStatus" item
            // whose id equals statusFilter, or a "VendorType" item whose id equals typeFilter,
            // with the type compared ignoring case. With statusFilter 2, a VendorStatus item with
            // id 2 turns light grey, but a VendorType item with id 2 does so only if typeFilter is
            // also 2. Every other row is set back to white, which clears shading left by
            // recycling.
            if ((item.getType().equalsIgnoreCase("VendorStatus") && statusFilter == item.getId()) || (item.getType().equalsIgnoreCase("VendorType") && typeFilter == item.getId()))
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            else mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The switch has only a default branch, so every click reports the item whatever
                // view was tapped.
                switch (v.getId()) {
                    default:
                        onItemClickListener.onItemClick(v, item);
                        break;
                }
            }
        }
    }
}
