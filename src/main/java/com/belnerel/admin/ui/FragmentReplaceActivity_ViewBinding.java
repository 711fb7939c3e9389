package com.belnerel.admin.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.admin.R;

public class FragmentReplaceActivity_ViewBinding implements Unbinder {
    /**
     * The toolbar is required; a layout without R.id.toolbar fails when bound.
     */
    public FragmentReplaceActivity_ViewBinding(FragmentReplaceActivity target, View view) {
        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    }

}
