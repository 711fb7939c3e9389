package com.belnerel.admin.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

/**
 * Assigns the dialog's view fields directly, so those fields must stay non-private and each R.id
 * must exist in the bound layout.
 */
public class CalenderTypeDialog_ViewBinding implements Unbinder {
  public CalenderTypeDialog_ViewBinding(CalenderTypeDialog target, View source) {
    target.mRecyclerView = Utils.c(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.c(source, R.id.relativeNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mIMgNoRecord = Utils.c(source, R.id.ImageNoRecord, "field 'mIMgNoRecord'", ImageView.class);
    target.mTxtEmpty = Utils.c(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mTxtTitle = Utils.c(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }
}
