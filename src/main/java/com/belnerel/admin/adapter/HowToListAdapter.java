/*
 * Lists help entries, each row showing a title, an HTML-formatted description and icons for an
 * attached document or video link. Each holder binds a HelpItem and shows an icon only when the
 * item has the matching file name or link. Taps on the row and on either icon go to the inherited
 * item click listener with the tapped view.
 */
package com.belnerel.admin.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.model.HelpItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

public class HowToListAdapter extends BaseRecyclerAdapter<HelpItem, HowToListAdapter.ViewHolder> {

    public HowToListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public HowToListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_how_to_list, parent, false);
        return new HowToListAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtTitle;
        TextView mTxtDescription;
        ImageView mDocView;
        ImageView mImgVideo;

        HelpItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            mImgVideo.setOnClickListener(this);
            mDocView.setOnClickListener(this);
        }

        void bind(HelpItem item) {
            this.item = item;

            this.mTxtTitle.setText(item.getTitle());
            // The description is parsed as HTML, so markup such as <b> renders as styling rather
            // than as text.
            mTxtDescription.setText(Html.fromHtml(item.getDescription()));
            // A null or empty file name hides the document icon; any other value shows it.
            if (item.getFileName() != null && !TextUtils.isEmpty(item.getFileName()))
                mDocView.setVisibility(View.VISIBLE);
            else
                mDocView.setVisibility(View.GONE);

            // The video icon follows the same rule, based on the link.
            if (item.getLink() != null && !TextUtils.isEmpty(item.getLink()))
                mImgVideo.setVisibility(View.VISIBLE);
            else
                mImgVideo.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }

    }
}
