/*
 * Subclasses supply a layout id, and onCreate sets it as the content before their own onCreate
 * code runs after the super call. The toolbar helpers look for R.id.toolbar in that layout and
 * return null and false when it has none.
 */
package com.belnerel.admin.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnerel.admin.R;

/**
 * Base of the app's activities: sets the layout from getLayoutId() before subclasses bind views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    protected boolean hasToolbar() {
        return getToolbar() != null;
    }
}
