/*
 * Lists notifications, one row each with a reformatted date and the text. onCreateViewHolder
 * inflates the row and binds its two text views through ButterKnife, and onBindViewHolder passes
 * the item at a position to bind. A tap anywhere on the row reports the view and its Notification
 * to the listener from BaseRecyclerAdapter.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Notification;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.DateUtils;

public class NotificationAdapter extends BaseRecyclerAdapter<Notification, NotificationAdapter.ViewHolder> {

    public NotificationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_notification_list, viewGroup, false);
        return new NotificationAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, int position) {

        holder.bind(getItem(position), position);

    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Notification item;

        TextView mTxtNotificationDate;
        TextView mTxtNotificationText;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, unlike the chat adapters, where only the images
            // react.
            itemView.setOnClickListener(this);
        }

        void bind(Notification item, int position) {
            this.item = item;
            // Uses the same month-first AM/PM input pattern and the same display pattern as the
            // chat messages.
            mTxtNotificationDate.setText(DateUtils.convertToLocalTimeZone("MM/dd/yyyy hh:mm:ss aa",item.getNotifyDate(),"MMM dd, yyyy hh:mm a"));
            mTxtNotificationText.setText(this.item.getNotifyText());
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Skipped when no listener is set.
                onItemClickListener.onItemClick(view, item);
            }

        }
    }


}
