/*
 * Shows TaskAssignment items as rows of a name and a checkbox whose checked state follows
 * isActive. BaseRecyclerAdapter supplies getItem and the shared onItemClickListener. Each holder
 * remembers its last bound item so that a tap can report it.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.TaskAssignment;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

public class AssignedToAdapter extends BaseRecyclerAdapter<TaskAssignment, AssignedToAdapter.ViewHolder> {

    public AssignedToAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_assigned_item, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtName;

        CheckBox mChkAssigned;

        TaskAssignment item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the checkbox listens, not the whole row, so taps elsewhere in the row report
            // nothing. This line must come after ButterKnife.bind, which is what fills
            // mChkAssigned.
            mChkAssigned.setOnClickListener(this);
        }

        void bind(TaskAssignment item) {
            this.item = item;
            mTxtName.setText(this.item.getName());
            // A CheckBox toggles itself before its click listener runs, so in onClick the view
            // already shows the new state while item still holds the old isActive.
            mChkAssigned.setChecked(item.isActive());
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
