/*
 * Looks up the title text, the colour swatch image and the root RelativeLayout of a
 * CalenderTypeAdapter row and writes them into the holder's fields. unbind nulls the three fields
 * and throws IllegalStateException when the bindings are already cleared.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class CalenderTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalenderTypeAdapter.ViewHolder target;

  public CalenderTypeAdapter$ViewHolder_ViewBinding(CalenderTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mImgTitleBox = Utils.findRequiredViewAsType(source, R.id.imgTitleBox, "field 'mImgTitleBox'", ImageView.class);
    // layout_main is kept as the RelativeLayout whose background the adapter switches to mark the
    // selected type.
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CalenderTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgTitleBox = null;
    target.mLayoutMain = null;
  }
}
