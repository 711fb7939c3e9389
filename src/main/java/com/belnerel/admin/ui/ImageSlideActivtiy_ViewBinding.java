/*
 * Binds ImageSlideActivtiy's toolbar, pager and page indicator fields to their layout ids when
 * constructed, throwing if any id is absent, and clears all three on unbind.
 */
package com.belnerel.admin.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;
import com.belnerel.admin.ui.widgt.CirclePageIndicator;

public class ImageSlideActivtiy_ViewBinding implements Unbinder {
    private ImageSlideActivtiy target;

    public ImageSlideActivtiy_ViewBinding(ImageSlideActivtiy target, View view) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        // The pager and indicator must both exist before onCreate configures them, since onCreate
        // dereferences them without checks.
        target.myPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'myPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    }


    @Override
    public void unbind() {
        ImageSlideActivtiy target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.myPager = null;
        target.mIndicator = null;
    }
}
