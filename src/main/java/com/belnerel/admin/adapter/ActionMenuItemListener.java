/*
 * Forwards a choice from a vendor row's popup menu to the adapter's item click listener. The
 * chosen menu id is stored as the tag on the row's dot icon so the listener can tell which action
 * was picked; ids outside the six listed are ignored, yet every click still returns true.
 */
package com.belnerel.admin.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.belnerel.admin.R;

class ActionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ActionMenuListener menuListener;

    ActionMenuItemListener(ActionMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.view:
            case R.id.approve:
            case R.id.reject:
            case R.id.markAsRedFlag:
            case R.id.redFlagComment:
            case R.id.delete:
                // The view passed on is the same dot icon for every action, so its tag is the only
                // part of the call that says which item was chosen.
                this.menuListener.holder.mImgDot.setTag(itemId);
                if (menuListener.holder.adapter.onItemClickListener != null) {
                    menuListener.holder.adapter.onItemClickListener.onItemClick(this.menuListener.holder.mImgDot, this.menuListener.vendor);
                }
                break;
        }
        return true;
    }
}
