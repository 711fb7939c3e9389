/*
 * Opens fragments and dialogs directly: fragments go into FragmentReplaceActivity's container with
 * their arguments, and dialogs are shown on a bare FragmentReplaceActivity. Lists are read through
 * updates, which waits for the server's rows to arrive, and row, which idles the main looper and
 * lays the list out before fetching a view holder. Vendor tests pass a Vendor built from the
 * store's row under EXTRA_FROM_ITEM, then check both the screen and the store after an action.
 * Listener callbacks collect into lists, so each test asserts on exactly what was reported.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerel.admin.dialog.MarkUnmarkVendorRedFlagDialog;
import com.belnerel.admin.dialog.VendorFilterDialog;
import com.belnerel.admin.fragments.FragmentApprovedVendorDetail;
import com.belnerel.admin.fragments.FragmentCorporateUpdate;
import com.belnerel.admin.fragments.FragmentCorporateUpdateDetail;
import com.belnerel.admin.model.FilterItem;
import com.belnerel.admin.model.Vendor;
import com.belnerel.admin.ui.FragmentReplaceActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Screens from other versions of the app that nothing here opens, hosted as their own version
 * did: in FragmentReplaceActivity with the item under EXTRA_FROM_ITEM, or as dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest extends ServerTestCase {
    /**
     * Argument key the vendor-detail fragment reads its Vendor from.
     */
    private static final String ITEM = "com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM";

    /**
     * Arguments are set before the transaction, and commitNow adds the fragment synchronously, so
     * its views are in the activity when this returns; null gives the fragment no arguments.
     */
    private static FragmentReplaceActivity host(Fragment fragment, Bundle arguments) {
        FragmentReplaceActivity activity = Robolectric.buildActivity(FragmentReplaceActivity.class).setup().get();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow();
        return activity;
    }

    /** The list's row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Idling first runs posted work such as adapter updates. Laying out at 1920 pixels then
        // creates the view holder, without which findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return layout(list, 1920).findViewHolderForAdapterPosition(position).itemView;
    }


    private static RecyclerView updates(FragmentReplaceActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Any row means the list has been filled, from the server or the offline cache; the count
        // is not fixed here, so callers compare it themselves.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void theCorporateUpdateListShowsTheServersUpdates() {
        RecyclerView list = updates(host(new FragmentCorporateUpdate(), null));

        // The adapter holds one row for each FranchiseUpdates row in the store.
        assertEquals(server.store.table("FranchiseUpdates").size(), list.getAdapter().getItemCount());
        View first = row(list, 0);
        // Serial numbers count from 1, and the creation date is shown as MM/dd/yyyy.
        assertEquals("1", text(first, R.id.txtSerialNumber));
        assertEquals("New price list", text(first, R.id.txtTitle));
        assertEquals("01/15/2024", text(first, R.id.txtCreatedOn));
    }

    @Test
    public void offlineTheCorporateUpdateListShowsTheCachedUpdates() {
        // The online load comes first, so the second fragment, created offline, must still show
        // the third update from what was cached.
        updates(host(new FragmentCorporateUpdate(), null));
        offline();

        RecyclerView list = updates(host(new FragmentCorporateUpdate(), null));

        assertEquals("Training day", text(row(list, 2), R.id.txtTitle));
    }

    @Test
    public void anUpdatesDetailShowsItsTitleAndDetail() {
        FragmentReplaceActivity activity = host(new FragmentCorporateUpdate(), null);
        // Tapping an update starts an activity, and its extras become the detail fragment's
        // arguments.
        row(updates(activity), 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();

        FragmentReplaceActivity detail = host(new FragmentCorporateUpdateDetail(), opened.getExtras());

        assertEquals("Holiday hours", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("The office closes at noon on Friday.", ((TextView) detail.findViewById(R.id.txtDetail)).getText().toString());
    }

    @Test
    public void theVendorDetailApprovesAPendingVendor() {
        Bundle arguments = new Bundle();
        // Vendor 2's store row is turned into the Parcelable Vendor the fragment reads.
        arguments.putParcelable(ITEM, new Gson().fromJson(server.store.find("Vendors", "VendorId", "2"), Vendor.class));
        FragmentReplaceActivity activity = host(new FragmentApprovedVendorDetail(), arguments);
        assertEquals("Dunn Photo", ((TextView) activity.findViewById(R.id.txtCompany)).getText().toString());

        activity.findViewById(R.id.btnApprove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> "Vendor approved successfully.".equals(snackbar(activity)));
        // The server's row for vendor 2 must now have Status 2.
        assertEquals(2, server.store.find("Vendors", "VendorId", "2").get("Status").getAsInt());
    }

    @Test
    public void aVendorWithAnEmptyTypeListShowsNoType() {
        // deepCopy leaves the store's own row untouched when its type list is emptied.
        JsonObject vendor = server.store.find("Vendors", "VendorId", "2").deepCopy();
        vendor.add("VendorTypes", new JsonArray());
        Bundle arguments = new Bundle();
        arguments.putParcelable(ITEM, new Gson().fromJson(vendor, Vendor.class));
        FragmentReplaceActivity activity = host(new FragmentApprovedVendorDetail(), arguments);
        // An empty VendorTypes array hides the type text rather than showing it blank.
        assertEquals(View.GONE, activity.findViewById(R.id.txtVendorType).getVisibility());
    }

    @Test
    public void theVendorFilterReturnsTheChosenStatusOrType() {
        // No fragment is hosted; the activity only carries the dialogs.
        FragmentReplaceActivity activity = Robolectric.buildActivity(FragmentReplaceActivity.class).setup().get();
        ArrayList<FilterItem> types = new ArrayList<>();
        types.add(new FilterItem(7, "Florist", "VendorType"));
        types.add(new FilterItem(8, "Baker", "VendorType"));
        ArrayList<String> chosen = new ArrayList<>();
        // Each choice is recorded as its id followed by its name.
        VendorFilterDialog.FilterListener listener = (type, name) -> chosen.add(type + " " + name);

        // Two dialogs are shown in turn, and each reports only its first tap: row 1 of the first
        // gives "2 Approve" and row 2 of the second gives "8 Baker", while the second tap on each
        // adds nothing.
        RecyclerView list = show(activity, new VendorFilterDialog(activity, 0, 0, types, listener)).getView().findViewById(R.id.recycler_view);
        row(list, 1).performClick();
        row(list, 2).performClick();
        list = show(activity, new VendorFilterDialog(activity, 0, 0, types, listener)).getView().findViewById(R.id.recycler_view);
        row(list, 2).performClick();
        row(list, 1).performClick();

        assertEquals("[2 Approve, 8 Baker]", chosen.toString());
    }

    @Test
    public void theRedFlagDialogReturnsTheComment() {
        FragmentReplaceActivity activity = Robolectric.buildActivity(FragmentReplaceActivity.class).setup().get();
        ArrayList<String> comments = new ArrayList<>();
        MarkUnmarkVendorRedFlagDialog dialog = show(activity, new MarkUnmarkVendorRedFlagDialog(activity, false, comments::add));

        ((EditText) dialog.getView().findViewById(R.id.edtComments)).setText("Missed two deliveries");
        // Tapping yes hands the typed comment to the listener; idling lets the dismissal finish
        // before the checks.
        dialog.getView().findViewById(R.id.txtYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Missed two deliveries]", comments.toString());
        // Once it has returned the comment, the dialog is no longer added.
        assertTrue(!dialog.isAdded());
    }
}
