/*
 * Renders a horizontal strip of CalendarDateItem cells, each a weekday label over a date, and
 * marks the cell whose date equals the item's current date. Both branches of bind set both text
 * colours, and the plain branch resets the date background on API 16 and up. A tap on any cell
 * reports its CalendarDateItem through the adapter's onItemClickListener.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.CalendarDateItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class CalendarHorizontalListAdapter extends BaseRecyclerAdapter<CalendarDateItem, CalendarHorizontalListAdapter.ViewHolder> {

    public CalendarHorizontalListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_horizontal_item, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtDay;

        TextView mTxtDate;

        CalendarDateItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(CalendarDateItem item) {
            this.item = item;
            mTxtDay.setText(item.getDayOfWeek());
            mTxtDate.setText(item.getDate());
            // highlight the current date
            if (item.getDate().equalsIgnoreCase(item.getCurrentDate())) {
                mTxtDate.setTextColor(AppUtils.getColorCompat(mTxtDate.getContext(), android.R.color.white));
                mTxtDay.setTextColor(AppUtils.getColorCompat(mTxtDay.getContext(), android.R.color.black));
                mTxtDate.setBackgroundColor(AppUtils.getColorCompat(mTxtDate.getContext(), R.color.brown));
            } else {
                mTxtDate.setTextColor(AppUtils.getColorCompat(mTxtDate.getContext(), android.R.color.black));
                mTxtDay.setTextColor(AppUtils.getColorCompat(mTxtDay.getContext(), android.R.color.black));
                // View.setBackground exists from API 16 (JELLY_BEAN), so older devices skip the
                // background reset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    mTxtDate.setBackground(null);
            }
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
