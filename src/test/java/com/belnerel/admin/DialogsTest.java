/*
 * Opens each dialog on a FragmentReplaceActivity, recreates the activity as a configuration change
 * would, and runs the main looper. It then checks that no fragment tagged "dialog" survives on the
 * new activity. signedIn and show come from ServerTestCase.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.belnerel.admin.dialog.CalenderTypeDialog;
import com.belnerel.admin.dialog.MarkUnmarkVendorRedFlagDialog;
import com.belnerel.admin.dialog.RatingDialog;
import com.belnerel.admin.dialog.SortFilterDialog;
import com.belnerel.admin.dialog.VendorFilterDialog;
import com.belnerel.admin.ui.FragmentReplaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends ServerTestCase {

    @Test
    public void aDialogOpenWhenItsScreenIsRecreatedCloses() {
        signedIn("1", "1");
        // setup drives the activity through create, start and resume, so dialogs can be shown on
        // it.
        ActivityController<FragmentReplaceActivity> screen = Robolectric.buildActivity(FragmentReplaceActivity.class).setup();
        FragmentReplaceActivity activity = screen.get();
        // The callbacks do nothing because only what happens to each dialog across recreation is
        // checked.
        DialogFragment[] dialogs = {new CalenderTypeDialog(activity, 0, id -> { }), new SortFilterDialog(activity, "0", (id, text) -> { }),
                new RatingDialog((rating, item, comment) -> { }), new MarkUnmarkVendorRedFlagDialog(activity, false, comment -> { }),
                new VendorFilterDialog(activity, 0, 0, new ArrayList<>(), (type, name) -> { })};
        for (DialogFragment dialog : dialogs) {
            // screen.get() is read again on each pass because recreate replaces the activity
            // instance.
            show(screen.get(), dialog);
            screen.recreate();
            // Idling runs the fragment work posted during recreation before the fragment manager
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        }
    }
}
