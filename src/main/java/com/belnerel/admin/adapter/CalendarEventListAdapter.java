/*
 * Lists CalendarEvent items as rows showing the title and location, the notes, a start–end time
 * range and a colour strip. bind fills every view from the item each time, which matters because
 * RecyclerView reuses holders. Taps on the row or on the calendar icon go to the adapter's
 * onItemClickListener with the bound event. The clicked view is passed along, so a listener can
 * tell the two apart.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.CalendarEvent;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.DateUtils;

public class CalendarEventListAdapter extends BaseRecyclerAdapter<CalendarEvent, CalendarEventListAdapter.ViewHolder> {

    public CalendarEventListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_events_item, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtEventName;

        TextView mTxtTime;

        View mView;

        ImageView mImgCalender;

        TextView mTxtCalendarNotes;

        CalendarEvent item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgCalender.setOnClickListener(this);
        }

        void bind(CalendarEvent item) {
            this.item = item;
            // Title and location are joined with " - ", so title Standup and location Room 2 show
            // as Standup - Room 2.
            mTxtEventName.setText(this.item.getTitle() + " - " + this.item.getLocation());
            mTxtCalendarNotes.setText(this.item.getNotes());
            // The time is cleared first so a reused row never shows the previous event's time when
            // this event has no dates or its dates fail to parse.
            mTxtTime.setText("");
            try {
                // The time range is written only when both dates are non-empty. Otherwise mTxtTime
                // stays empty.
                if (!TextUtils.isEmpty(item.getFromDate()) && !TextUtils.isEmpty(item.getToDate())) {
                    // Both dates are read with the 12-hour pattern that includes seconds and a
                    // marker. A from value whose time part is 02:30:00 PM becomes 2:30 PM, so the
                    // row might read 2:30 PM - 4:00 PM.
                    String startTime = DateUtils.formatMillis("h:mm a", DateUtils.parseDate("MM/dd/yyyy hh:mm:ss aa", item.getFromDate()).getTime());
                    String endTime = DateUtils.formatMillis("h:mm a", DateUtils.parseDate("MM/dd/yyyy hh:mm:ss aa", item.getToDate()).getTime());
                    mTxtTime.setText(startTime + " - " + endTime);
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the row stays bound with the time left
                // empty.
                e.printStackTrace();
            }
            // falls back to a default colour when the event has none
            mView.setBackgroundColor(Color.parseColor((item.getTypeColor() != null && !TextUtils.isEmpty(item.getTypeColor())) ? item.getTypeColor() : "#743b43"));
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
