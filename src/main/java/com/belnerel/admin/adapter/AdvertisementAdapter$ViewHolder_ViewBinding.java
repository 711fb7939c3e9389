/*
 * Wires an AdvertisementAdapter.ViewHolder to its row layout. The constructor looks up six
 * TextViews by id in the inflated row and writes them straight into the holder's package-private
 * fields, so this class must stay in the same package. unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor reaches this class by the holder's class name plus
 * _ViewBinding.
 */
package com.belnerel.admin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class AdvertisementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvertisementAdapter.ViewHolder target;

  public AdvertisementAdapter$ViewHolder_ViewBinding(AdvertisementAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // Each lookup raises an error naming the quoted field when the id is absent from source, so
    // the holder never starts with a null view.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'txtPeriod'", TextView.class);
    target.txtUrl = Utils.findRequiredViewAsType(source, R.id.txtUrl, "field 'txtUrl'", TextView.class);
    target.txtAudiance = Utils.findRequiredViewAsType(source, R.id.txtAudiance, "field 'txtAudiance'", TextView.class);
    target.txtPriority = Utils.findRequiredViewAsType(source, R.id.txtPriority, "field 'txtPriority'", TextView.class);
    target.txtNoOfClicks = Utils.findRequiredViewAsType(source, R.id.txtNoOfClicks, "field 'txtNoOfClicks'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvertisementAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtPeriod = null;
    target.txtUrl = null;
    target.txtAudiance = null;
    target.txtPriority = null;
    target.txtNoOfClicks = null;
  }
}
