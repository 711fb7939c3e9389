/*
 * Copies the toolbar and main layout from the given root view into the activity's mToolBar and
 * mLayoutMain fields, so they are set once binding runs.
 */
package com.belnerel.admin;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Each lookup throws if the id is missing or the view has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mLayoutMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
