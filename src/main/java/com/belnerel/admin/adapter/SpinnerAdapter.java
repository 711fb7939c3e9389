/*
 * Array adapter that shows CalendarType items in a spinner, inflating spinner_rows for both the
 * closed spinner and its dropdown list and writing each item's title into txtName. Both view
 * methods follow the same holder pattern: a new row is inflated and its TextView is cached in a
 * RowHolder stored as the view tag, while a recycled row reads that tag back. A recycled row must
 * therefore have come from this adapter.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnerel.admin.R;
import com.belnerel.admin.model.CalendarType;

public class SpinnerAdapter extends ArrayAdapter<CalendarType> {
    public SpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row;
        final RowHolder rowHolder;
        if(convertView == null) {
            rowHolder = new RowHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false because the spinner's list attaches the returned row itself.
            row = inflater.inflate(R.layout.spinner_rows, parent, false);

            rowHolder.nameText = row.findViewById(R.id.txtName);

            row.setTag(rowHolder);
        } else {
            row = convertView;
            rowHolder = (RowHolder) row.getTag();
        }

        // The item at position must not be null, since its title is read directly; only the title
        // is shown.
        final CalendarType type = getItem(position);
        rowHolder.nameText.setText(type.getTitle());
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same steps as getDropDownView, for the single row shown while the spinner is closed.
        View row;
        final RowHolder rowHolder;
        if(convertView == null) {
            rowHolder = new RowHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.spinner_rows, parent, false);

            rowHolder.nameText = row.findViewById(R.id.txtName);

            row.setTag(rowHolder);
        } else {
            row = convertView;
            rowHolder = (RowHolder) row.getTag();
        }

        final CalendarType type = getItem(position);
        rowHolder.nameText.setText(type.getTitle());
        return row;
    }

    /**
     * Caches the title view so a recycled row skips findViewById.
     */
    private class RowHolder {
        TextView nameText;
    }
}
