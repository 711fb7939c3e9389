package com.belnerel.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Advertisement;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

/** ****************************************************************************************************
 * <p>
 * Manages Advertisement item in the RV
 * ******************************************************************************************************
 */
public class AdvertisementAdapter extends BaseRecyclerAdapter<Advertisement, AdvertisementAdapter.ViewHolder> {

    /**
     * Attaches the data to views created throughout the RV
     *
     * @param holder   holds the views of one adapter_advertisement item
     * @param position position for item
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the row itself, while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_advertisement, parent, false);
        return new ViewHolder(itemView);
    }

    public AdvertisementAdapter(Context context) {
        super(context);
    }

    /**
     * Holds one advertisement row and passes clicks on the whole row to the adapter's listener,
     * along with the bound Advertisement.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtTitle;

        TextView txtPeriod;

        TextView txtUrl;

        TextView txtAudiance;

        TextView txtPriority;

        TextView txtNoOfClicks;

        Advertisement item;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the TextView fields, so it must run before any field is used.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Shows the title, link and priority of the advertisement
         *
         * @param item holds model reference in single object
         */
        void bind(Advertisement item) {
            // Kept so that onClick reports the advertisement this reused holder currently shows.
            this.item = item;
            txtTitle.setText(this.item.getTitle());
            txtUrl.setText(item.getLink());
            txtPriority.setText("Priority: " + item.getPriority());
        }


        @Override
        public void onClick(View v) {
            // Clicks are dropped until a listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
    }
}
