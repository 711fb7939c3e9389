/*
 * RecyclerView adapter for task rows, with a list of selected tasks that switches a row from its
 * regular layout to a swipe layout carrying an undo action. select adds a task and refreshes its
 * row, and the undo listener set during bind calls removeItem to drop it and refresh again.
 * Binding fills in the title, details, a comment badge capped at 9+, edit and delete controls
 * shown only for the stored user id, and a countdown sentence built from the due date and last
 * update. Clicks on the row and its action areas reach the base adapter's onItemClickListener with
 * the bound task.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Task;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.DateUtils;
import com.belnerel.admin.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseRecyclerAdapter<Task, TaskListAdapter.ViewHolder> {
    // tasks currently showing the swipe row with the undo action
    private List<Task> selectedItems = new ArrayList<>();
    /**
     * Used while binding rows, to read the stored user id from preferences.
     */
    private Context context;

    public TaskListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Membership is tested with Task.equals through contains, so selecting an already selected
     * task triggers no refresh.
     */
    public void select(final int position) {
        Task item = getItem(position);
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
            notifyItemChanged(position);
        }
    }

    /**
     * True when the task at position is in the selected list, matched by equals.
     */
    public boolean isSelected(final int position) {
        return selectedItems.contains(getItem(position));
    }

    /**
     * Redrawing position makes bind show the regular layout again; the refresh happens even when
     * the task was not in the list.
     */
    private void removeItem(Task item, final int position) {
        selectedItems.remove(item);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        holder.bind(getItem(pos));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtTitle;

        TextView mTxtSubTitle;

        TextView mTxtDaysNumber;

        TextView mTxtDays;

        LinearLayout swipeLayout;

        RelativeLayout regularLayout;

        ImageView mImgComments;

        TextView mTxtComments;

        RelativeLayout mLayoutEdit;

        RelativeLayout mLayoutMarkComplete;

        RelativeLayout mLayoutComments;

        RelativeLayout mLayoutDelete;

        RelativeLayout mLayoutUndo;

        TextView mTxtDaysNo;


        Task task;
        /**
         * ButterKnife.bind must run first so the layout fields are filled before listeners are
         * attached; every listener sends the click to onClick.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            mLayoutEdit.setOnClickListener(this);
            mLayoutMarkComplete.setOnClickListener(this);
            mLayoutDelete.setOnClickListener(this);
            mLayoutUndo.setOnClickListener(this);
            mLayoutComments.setOnClickListener(this);
        }

        void bind(final Task task) {
            this.task = task;
            this.mTxtTitle.setText(this.task.getName());
            this.mTxtSubTitle.setText(this.task.getDetails());
            // Placeholder text, replaced at the end of bind by the same raw number that first goes
            // into mTxtDaysNo.
            this.mTxtDays.setText("Days");
            this.mTxtDaysNumber.setText(this.task.getDueDate());
            if (task.getCommentCount() > 0) {
                // Counts above 9 show as 9+, so 12 gives 9+ and 4 gives 4; zero or negative clears
                // the text.
                this.mTxtComments.setText((task.getCommentCount() > 9) ? "9+" : String.valueOf(this.task.getCommentCount()));
            } else {
                this.mTxtComments.setText("");
            }

            // only the creator of a task may edit or delete it
            if (this.task.getCreatedBy() == Integer.parseInt(PreferencesUtils.getString(context, "pref_user_id", ""))) {
                this.mLayoutEdit.setVisibility(View.VISIBLE);
                this.mLayoutDelete.setVisibility(View.VISIBLE);
            } else {
                this.mLayoutEdit.setVisibility(View.GONE);
                this.mLayoutDelete.setVisibility(View.GONE);
            }

            // Selected tasks show the swipe layout in place of the regular one.
            if(selectedItems.contains(task)) {
                regularLayout.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);

                // Replaces the holder's own listener on mLayoutUndo, so in a selected row undo
                // removes the selection instead of reaching onItemClickListener.
                mLayoutUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time, not the one
                        // it was bound at.
                        getOuter().removeItem(task, getAdapterPosition());
                    }
                });
            } else {
                regularLayout.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
            }
            // Stays empty when the due date is blank or -1, and in that case only spaces surround
            // the unit in the sentence below.
            String strPeriod = "";

            if (!TextUtils.isEmpty(task.getDueDate()) && !task.getDueDate().equalsIgnoreCase("-1")) {
                // The due date string must match the pattern MM/dd/yyyy hh:mm:ss aa to be parsed.
                strPeriod = AppUtils.getRelativeTimeLabel(DateUtils.parseLocalDateTime("MM/dd/yyyy hh:mm:ss aa", task.getDueDate()).getMillis());
            }

            // The labels now and sec leave the count blank.
            if (strPeriod.equalsIgnoreCase("now") || strPeriod.equalsIgnoreCase("sec")) {
                mTxtDaysNo.setText("");
            } else {
                // The timestamp is recomputed from lastUpdated only when lastUpdated is not -1 and
                // a due date exists; otherwise the task's stored timestamp is shown.
                if (task.getLastUpdated() != -1 && !TextUtils.isEmpty(task.getDueDate())) {
                    task.setTimeStamp(AppUtils.getRelativeTimeNumber(task.getLastUpdated()));
                }
                // A stored timestamp of 0 is shown as blank.
                if (!task.getTimeStamp().equalsIgnoreCase("0")) {
                    mTxtDaysNo.setText(task.getTimeStamp());
                } else {
                    mTxtDaysNo.setText("");
                }
            }

            // The raw number just placed in mTxtDaysNo is reused: mTxtDays gets it bare, and
            // mTxtDaysNo is rewritten as a sentence.
            String value = mTxtDaysNo.getText().toString();
            mTxtDays.setText(value);
            // a negative value means the due date has already passed
            if(value.contains("-")) {
                // Any minus sign is stripped, so value -3 with label L becomes "3 L ago." in red.
                value = value.replace("-", "") + " " + strPeriod + " ago.";

                mTxtDaysNo.setText(value);
                mTxtDaysNo.setTextColor(AppUtils.getColorCompat(mTxtDaysNumber.getContext(), R.color.red));
            } else {
                // This branch also covers the blank case, so an empty value with label L gives " L
                // to go. " in black.
                value = value + " " + strPeriod + " to go. ";
                mTxtDaysNo.setTextColor(AppUtils.getColorCompat(mTxtDaysNumber.getContext(), R.color.text_black));
                mTxtDaysNo.setText(value);
            }
        }

        @Override
        public void onClick(View v) {
            // The base adapter's listener gets the tapped view, which tells the row apart from its
            // action areas; with no listener set, clicks are ignored.
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(v, task);
            }
        }

        /**
         * Lets the anonymous undo listener reach the adapter's private removeItem.
         */
        final TaskListAdapter getOuter() {
            return TaskListAdapter.this;
        }
    }
}
