/*
 * Shows a list of corporate updates, one row per item with its title, a 1-based serial number and
 * a creation date. Each holder keeps the item it last bound, so a tap on the row reports that item
 * to the adapter's shared click listener.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.CorporateUpdate;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.DateUtils;

public class CorporateUpdateAdapter extends BaseRecyclerAdapter<CorporateUpdate, CorporateUpdateAdapter.ViewHolder> {

    public CorporateUpdateAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_corporate, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;

        @BindView(R.id.txtCreatedOn)
        TextView mTxtCreatedOn;
        CorporateUpdate item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(CorporateUpdate item, int pos) {
            this.item = item;
            mTxtTitle.setText(item.getTitle());
            // The serial number comes from the adapter position, not from the item, so the row at
            // position 0 reads "1".
            mTxtSerialNumber.setText(String.valueOf(pos + 1));
            // The created-on value goes to DateUtils along with a date-time pattern and a
            // date-only pattern; if the call throws, the trace is printed and the view keeps its
            // old text, which on a recycled row is an earlier item's date.
            try {
                mTxtCreatedOn.setText(DateUtils.formatDateTimeLocal("MM/dd/yyyy HH:mm:ss", item.getCreatedOn(), "MM/dd/yyyy"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is dropped.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, item);
        }
    }
}
