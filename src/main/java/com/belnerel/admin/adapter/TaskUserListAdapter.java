/*
 * RecyclerView adapter listing TaskAssignment entries by name, each with a close icon. Rows
 * inflate adapter_task_user_list and bind their views through ButterKnife. A click on the row
 * reaches the base adapter's onItemClickListener together with the bound assignment.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.TaskAssignment;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class TaskUserListAdapter extends BaseRecyclerAdapter<TaskAssignment, TaskUserListAdapter.ViewHolder> {
    public TaskUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_task_user_list,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtName;

        ImageView mImgClose;

        TaskAssignment user;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the whole row gets a listener; mImgClose has none of its own.
            itemView.setOnClickListener(this);
        }

        void bind(TaskAssignment user) {

            this.user = user;

            this.mTxtName.setText(this.user.getName());

            // The icon is tinted brown and set as the image view's background, rebuilt on every
            // bind.
            this.mImgClose.setBackground(AppUtils.getTintedDrawable(mImgClose.getContext(), R.drawable.ic_remove_black_24dp, R.color.brown, false));
        }

        @Override
        public void onClick(View v) {
            // user is the assignment last bound, so the callback stays correct after the row is
            // recycled.
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(v, user);
            }
        }
    }
}
