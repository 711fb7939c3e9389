/*
 * Builds and shows the action popup for one vendor row when its dot icon is tapped, first
 * adjusting menu items to the vendor's red-flag state and status. Items are reached by position in
 * the inflated menu, so the order of items in menu_vendor_action must match the indices used here.
 * The picked item is then handled by an ActionMenuItemListener that reads this listener's holder
 * and vendor.
 */
package com.belnerel.admin.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.belnerel.admin.R;
import com.belnerel.admin.model.Vendor;

class ActionMenuListener implements View.OnClickListener {
    final VendorAdapter.ViewHolder holder;
    final Vendor vendor;

    ActionMenuListener(VendorAdapter.ViewHolder holder, Vendor vendor) {
        this.holder = holder;
        this.vendor = vendor;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(holder.mImgDot.getContext(), holder.mImgDot);
        popupMenu.getMenuInflater().inflate(R.menu.menu_vendor_action, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        // Item 4 switches its title between marking and unmarking, and item 5 is shown only while
        // the vendor is flagged; any value other than "True", ignoring case, counts as not
        // flagged.
        if (vendor.getRedFlag().equalsIgnoreCase("True")) {
            popupMenu.getMenu().getItem(4).setTitle("UnMark Red Flag");
            menu.getItem(5).setVisible(true);
        } else {
            popupMenu.getMenu().getItem(4).setTitle("Mark As Red Flag");
            menu.getItem(5).setVisible(false);
        }
        // Status 1 shows items 1 to 3, status 2 shows only item 2, and status 3 hides only item 2;
        // any other status leaves those items as the menu resource declares them.
        switch (vendor.getStatus()) {
            case 1: {
                menu.getItem(1).setVisible(true);
                menu.getItem(2).setVisible(true);
                menu.getItem(3).setVisible(true);
                break;
            }
            case 2: {
                menu.getItem(1).setVisible(false);
                menu.getItem(2).setVisible(true);
                menu.getItem(3).setVisible(false);
                break;
            }
            case 3: {
                menu.getItem(1).setVisible(true);
                menu.getItem(2).setVisible(false);
                menu.getItem(3).setVisible(true);
                break;
            }
        }
        popupMenu.setOnMenuItemClickListener(new ActionMenuItemListener(this));
        popupMenu.show();
    }
}
