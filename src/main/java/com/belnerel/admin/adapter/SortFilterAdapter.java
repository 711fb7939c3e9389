/*
 * Shows sort or filter choices as a list of title-and-icon rows and highlights the chosen one.
 * bind tints the item's icon brown. It paints the row grey when the item's id equals the selected
 * id that the item itself carries, and white otherwise. A tap on a row sends the view and its
 * SortFilterItem to the listener from BaseRecyclerAdapter.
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

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.SortFilterItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class SortFilterAdapter extends BaseRecyclerAdapter<SortFilterItem, SortFilterAdapter.ViewHolder> {

    public SortFilterAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_sort_by, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtTitle;
        ImageView mImgIcon;
        RelativeLayout mLayout;

        SortFilterItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bind(SortFilterItem item) {
            this.item = item;
            mTxtTitle.setText(this.item.getTitle());
            // The tinted drawable is set as the view's background, not its image, so it is
            // stretched to the view's bounds.
            mImgIcon.setBackground(AppUtils.getTintedDrawable(mImgIcon.getContext(), this.item.getIcon(), R.color.brown, true));
            // the selected entry gets a grey background
            if (item.getId() == item.getSelectedId()) {
                // Both branches set a colour so a recycled row that was selected does not stay
                // grey. The adapter holds no selection of its own, so moving the highlight means
                // the items must report the new selected id and be rebound.
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            } else {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, item);
            }
        }
    }
}
