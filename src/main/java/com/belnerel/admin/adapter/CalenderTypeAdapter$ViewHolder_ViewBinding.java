package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CalenderTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CalenderTypeAdapter$ViewHolder_ViewBinding(CalenderTypeAdapter.ViewHolder target,
      View source) {
    // Ids txtTitle, imgTitleBox and layout_main must exist in adapter_layout_filter_dialog.
    // findRequiredViewAsType throws on a missing id or a wrong view type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mImgTitleBox = Utils.findRequiredViewAsType(source, R.id.imgTitleBox, "field 'mImgTitleBox'", ImageView.class);
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", RelativeLayout.class);
  }
}
