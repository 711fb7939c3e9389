/*
 * Shows franchise dashboard cards, each a title band over a detail panel with a total figure and
 * an optional second figure. onCreateViewHolder inflates the card layout, and onBindViewHolder
 * passes each holder its item and position. The position picks the card's colours from two
 * parallel colour lists. Taps go to the inherited item click listener with the tapped card and its
 * item.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.DashboardItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class FranchiseDashBoardAdapter extends BaseRecyclerAdapter<DashboardItem, FranchiseDashBoardAdapter.ViewHolder> {

    public FranchiseDashBoardAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public FranchiseDashBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_franchise_dash_board, parent, false);
        return new FranchiseDashBoardAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtTitle;
        TextView mTxtTotal;
        TextView mTxtCountTotal;
        TextView mTxtNew;
        TextView mTxtCountNew;
        LinearLayout mLayoutDetail;

        RelativeLayout mLayoutTitle;
        RelativeLayout mLayout2;

        DashboardItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bind(DashboardItem item, int position) {
            this.item = item;

            mTxtTitle.setText(this.item.getTitle());

            // Both label texts get a trailing line break, so a label "X" is set as "X" followed by
            // a newline.
            mTxtTotal.setText(this.item.getTotal() + "\n");
            mTxtCountTotal.setText(this.item.getCount());


            // The second figure block is hidden when the item has no name and shown again when a
            // recycled card gets one.
            if (TextUtils.isEmpty(this.item.getName())) {
                mLayout2.setVisibility(View.GONE);
            } else {
                mLayout2.setVisibility(View.VISIBLE);
                mTxtNew.setText(this.item.getName() + "\n");
                mTxtCountNew.setText(this.item.getTotalCount());
            }


            mLayoutDetail.setBackgroundColor(Color.parseColor(AppUtils.altThemeColors.get(position)));
            // mutate gives this card its own copy of the background, so recolouring it does not
            // recolour other cards that share the same drawable; the cast needs the title
            // background to be a GradientDrawable.
            GradientDrawable shape = (GradientDrawable) mLayoutTitle.getBackground().mutate();
            // This draws a 2-pixel border in the solid colour and fills the band with the
            // translucent colour from the same position.
            shape.setStroke(2, Color.parseColor(AppUtils.altThemeColors.get(position)));
            shape.setColor(Color.parseColor(AppUtils.translucentColors.get(position)));
            mLayoutDetail.invalidate();

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
