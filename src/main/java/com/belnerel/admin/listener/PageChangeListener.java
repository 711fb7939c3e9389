/*
 * Exposes ViewPager page-change callbacks under this app's own interface type, adding nothing.
 */
package com.belnerel.admin.listener;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
