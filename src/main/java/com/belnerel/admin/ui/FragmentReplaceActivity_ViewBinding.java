/*
 * Binds FragmentReplaceActivity's toolbar field to R.id.toolbar on construction and clears it on
 * unbind; a missing toolbar id throws at bind time.
 */
package com.belnerel.admin.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentReplaceActivity_ViewBinding implements Unbinder {
    private FragmentReplaceActivity target;

    public FragmentReplaceActivity_ViewBinding(FragmentReplaceActivity target, View view) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FragmentReplaceActivity target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}
