/*
 * Connects the advertisement detail screen to its layout. Each of the ten views is looked up by
 * id, checked against the expected type and stored in the screen's matching field. There are no
 * click listeners here, so binding only assigns fields. unbind sets every one of those fields back
 * to null and may run only once, because a second call throws IllegalStateException. Nothing here
 * reads the views' contents; filling them is left to the screen's onCreate after the bind.
 */
package com.belnerel.admin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AdvertisementDetailScreen_ViewBinding implements Unbinder {
  private AdvertisementDetailScreen target;


  /**
   * source is the root view of the layout. Each lookup throws when its id is missing or holds a
   * view of another type, so a mismatched layout fails here rather than later in onCreate.
   */
  public AdvertisementDetailScreen_ViewBinding(AdvertisementDetailScreen target, View source) {
    this.target = target;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtLink = Utils.findRequiredViewAsType(source, R.id.txt_link, "field 'txtLink'", TextView.class);
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'imgMain'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtPriority = Utils.findRequiredViewAsType(source, R.id.txt_priority, "field 'txtPriority'", TextView.class);
    target.txtClick = Utils.findRequiredViewAsType(source, R.id.txt_click_count, "field 'txtClick'", TextView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txtUser'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvertisementDetailScreen target = this.target;
    // target set to null marks the binding as cleared, which is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the screen no longer holds its views once the binding is cleared.
    target.mToolBar = null;
    target.collapsingToolbar = null;
    target.txtTitle = null;
    target.txtLink = null;
    target.imgMain = null;
    target.txtDate = null;
    target.txtPriority = null;
    target.txtClick = null;
    target.txtUser = null;
    target.txtDescription = null;
  }
}
