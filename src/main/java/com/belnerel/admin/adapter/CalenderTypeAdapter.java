/*
 * Lists CalendarType entries for a filter dialog, each row a coloured square swatch beside the
 * title. The row whose id equals the type passed to the constructor is shaded. The swatch is the
 * rectangle drawable tinted with the type's colour, or with a fixed colour for the entry with id
 * -1. Taps report the bound CalendarType through onItemClickListener. selectedType is private and
 * only set in the constructor, so moving the highlight needs a new adapter.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.CalendarType;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;

public class CalenderTypeAdapter extends BaseRecyclerAdapter<CalendarType, CalenderTypeAdapter.ViewHolder> {

    /**
     * Kept for loading the swatch drawable; the base class receives the same context.
     */
    private Context context;
    /**
     * Id of the type to highlight. It is compared against getCalendarTypeId, so -1 would highlight
     * the entry without its own colour.
     */
    private int selectedType = 0;

    public CalenderTypeAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.selectedType = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtTitle;

        ImageView mImgTitleBox;

        RelativeLayout mLayoutMain;


        CalendarType item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(CalendarType item) {
            this.item = item;
            Drawable shape = null;
            // For id -1 the type's own colour is never read, and the fixed colour in the else
            // branch is used instead.
            if (item.getCalendarTypeId() != -1) {

                mImgTitleBox.setVisibility(View.VISIBLE);
                shape = context.getResources().getDrawable(R.drawable.rectangle);
                // SRC_ATOP paints the colour only where the rectangle is opaque, so the shape
                // keeps its outline. getColor must be a string Color.parseColor accepts, such as
                // #RRGGBB.
                shape.setColorFilter(Color.parseColor(this.item.getColor()), PorterDuff.Mode.SRC_ATOP);

            } else {
                shape = context.getResources().getDrawable(R.drawable.rectangle);
                shape.setColorFilter(Color.parseColor("#dedede"), PorterDuff.Mode.SRC_ATOP);


            }

            mImgTitleBox.setBackgroundDrawable(shape);


            mTxtTitle.setText(this.item.getTitle());


            // For example, with an adapter built with type 3, only the row with id 3 gets
            // light_grey. Every other row is reset to white, so reused rows lose the shading.
            if (item.getCalendarTypeId() == selectedType) {
                mLayoutMain.setBackgroundColor(AppUtils.getColorCompat(mLayoutMain.getContext(), R.color.light_grey));
            } else {
                mLayoutMain.setBackgroundColor(AppUtils.getColorCompat(mLayoutMain.getContext(), android.R.color.white));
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
