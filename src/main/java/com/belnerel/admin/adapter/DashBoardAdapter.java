/*
 * Shows dashboard figures as a list of coloured rows, each with a name and either a count or a
 * period picker. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands
 * each holder its item and position; the holder fills its views and picks a colour by position.
 * Row clicks and period picks both go to the listener inherited from the base adapter, together
 * with the clicked row or the shared count view and the item.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.DashboardItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class DashBoardAdapter extends BaseRecyclerAdapter<DashboardItem, DashBoardAdapter.ViewHolder> {

    /**
     * Shared by all holders: it points at the count view of the Outstanding Balances row bound
     * most recently, and onItemSelected passes that view on.
     */
    TextView selectedCountView;

    public DashBoardAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public DashBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dash_board, parent, false);
        return new DashBoardAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        TextView mTxtCount;
        TextView mTxtName;
        Spinner spin;
        RelativeLayout mLayoutDashBoard;

        DashboardItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

            // The picker lists periodOptions, which is filled when the adapter is built, before
            // any holder exists.
            final ArrayAdapter<String> periodsAdapter = new ArrayAdapter<>(spin.getContext(), R.layout.spinner_layout, periodOptions);
            periodsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spin.setAdapter(periodsAdapter);
            // Index 2 preselects "This month" in every new row.
            spin.setSelection(2);
        }

        void bind(DashboardItem item, int position) {
            this.item = item;

            mTxtName.setText(this.item.getName());
            // The picker is hidden first, so a recycled holder that last showed Outstanding
            // Balances does not keep it under another name.
            spin.setVisibility(View.GONE);
            // A null or empty name skips the switch, which leaves the count text and the picker
            // listener as the holder last set them.
            if (!TextUtils.isEmpty(item.getName())) {
                switch (item.getName()) {
                    case "Monthly Gross Revenue":
                    case "Monthly Net Revenue":
                    case "Yearly Gross Revenue":
                    case "Yearly Net Revenue":
                        // Revenue names get a dollar prefix, so a count of 1500 shows "$ 1500".
                        mTxtCount.setText("$ " + this.item.getCount());
                        break;
                    case "Outstanding Balances":
                        // Outstanding balances show a period picker instead of a count
                        selectedCountView = mTxtCount;
                        spin.setVisibility(View.VISIBLE);
                        spin.setOnItemSelectedListener(this);
                        break;
                    default:
                        mTxtCount.setText(this.item.getCount());
                        break;
                }
            }

            // The row colour comes from the theme colour list at this row's position and is parsed
            // as a colour string; an entry that cannot be parsed throws.
            mLayoutDashBoard.setBackgroundColor(Color.parseColor(AppUtils.themeColors.get(position)));
        }

        @Override
        public void onClick(View v) {
            // A null listener makes row clicks do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes periodOptions. The chosen label is stored as the item's category before
            // the listener receives the shared count view.
            item.setCategory(periodOptions[position]);
            onItemClickListener.onItemClick(selectedCountView, item);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    }

    String[] periodOptions = {"This Week", "Last 7 days", "This month", "Last 30 days", "Last month", "This quarter", "Last quarter", "Last 12 months"};
}
