package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.belnerel.admin.R;

/**
 * Pairs each holder field with its id in adapter_how_to_list. doc_view and img_video get click
 * listeners in the constructor.
 */
public class HowToListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HowToListAdapter$ViewHolder_ViewBinding(HowToListAdapter.ViewHolder viewHolder, View view) {
        viewHolder.mTxtTitle = c_2.c(view, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        viewHolder.mTxtDescription = c_2.c(view, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
        viewHolder.mDocView = c_2.c(view, R.id.doc_view, "field 'mDocView'", ImageView.class);
        viewHolder.mImgVideo = c_2.c(view, R.id.img_video, "field 'mImgVideo'", ImageView.class);
    }
}
