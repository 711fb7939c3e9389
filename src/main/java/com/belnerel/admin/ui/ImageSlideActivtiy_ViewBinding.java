package com.belnerel.admin.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.CirclePageIndicator;

public class ImageSlideActivtiy_ViewBinding implements Unbinder {
    /**
     * All three views are required. onCreate uses the pager and indicator without further null
     * checks.
     */
    public ImageSlideActivtiy_ViewBinding(ImageSlideActivtiy target, View view) {
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.myPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'myPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    }

}
