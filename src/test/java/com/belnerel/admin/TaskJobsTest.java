/*
 * Robolectric tests that drive the admin app's task screens end to end against server.store, the
 * rows the app's server calls read and write. They cover the task list and its sort order, the
 * assigned-by/assigned-to filter, adding, checking and editing tasks, deleting, completing and
 * swipe-undo, and task comments with text and pictures. Each test signs a user in and reaches the
 * list through tasksTab. It then acts through views, or by calling picker and swipe callbacks
 * directly, and checks both the shown rows and the stored JSON rows. A screen opened for a result
 * gets it back only through deliver, which must run after that screen has finished.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import com.belnerel.admin.fragments.FragmentAddTask;
import com.belnerel.admin.ui.FragmentReplaceActivity;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.TaskCommentsDetailActivity;
import com.belnerel.admin.utils.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends ServerTestCase {

    /** Signs the user in, starts the app and opens its Tasks tab once the list has loaded. */
    private Activity tasksTab(String userId, String userTypeId) {
        signedIn(userId, userTypeId);
        // User type "3" has the Tasks tab at index 1 and other types have it at index 3, so the
        // relaunch for user 3 in the offline test picks index 1 itself.
        Activity main = launch();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(userTypeId.equals("3") ? 1 : 3).select();
        // The null check covers the pager fragment's view not existing yet. Because the wait needs
        // at least one row, this helper only fits users who have a task.
        waitUntil(() -> list(main) != null && list(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static View screen(Activity main) {
        // Returns the view of the fragment now in the pager container. That view can be null
        // before the fragment is created, and list turns this into a null list so that waits keep
        // polling.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.pager).getView();
    }

    private static RecyclerView list(Activity main) {
        View view = screen(main);
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so the
        // list goes through layout(list, 6000) first. A position that still has no holder ends in
        // a NullPointerException here.
        return layout(list, 6000).findViewHolderForAdapterPosition(position).itemView;
    }


    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Each row's title, then "edit" when its edit and delete buttons show. */
    private static String rows(RecyclerView list) {
        // With the seeded tasks and user 1 this gives "Update the price list edit\nRenew the
        // advertisement contracts\nQuarterly licensee review edit\n". The mark needs both buttons
        // visible, and it shows on the tasks the filter test lists under "Assigned by me".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.append(text(row, R.id.txtTitle))
                    .append(row.findViewById(R.id.layoutEdit).getVisibility() == View.VISIBLE
                            && row.findViewById(R.id.layoutDelete).getVisibility() == View.VISIBLE ? " edit" : "")
                    .append('\n');
        }
        return rows.toString();
    }

    /**
     * Shifts the current local time by the offsets and formats it as "MM/dd/yyyy hh:mm:ss aa" on a
     * 12-hour clock with English AM/PM, in the device's zone rather than UTC. For example,
     * dueDate(-5, -1, -30) is five days, one hour and thirty seconds ago.
     */
    private static String dueDate(int days, int hours, int seconds) {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, days);
        due.add(Calendar.HOUR_OF_DAY, hours);
        due.add(Calendar.SECOND, seconds);
        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).format(due.getTime());
    }

    private JsonObject task(int taskId) {
        return server.store.find("Tasks", "TaskId", String.valueOf(taskId));
    }

    /** The floating menu's button: 0 add, 1 filter. */
    private static void menuButton(Activity main, int id) {
        screen(main).findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static void deliver(Activity caller, Activity started) {
        // Hands the started screen's result code and data to the caller's onActivityResult, keyed
        // by the intent that started it. Called before the started screen sets its result, it
        // would pass whatever code the shadow holds at that moment.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Opens the add screen from the task list. */
    private static Activity addScreen(Activity main) {
        menuButton(main, 0);
        return next(main);
    }

    /**
     * Taps the due date and answers the pickers as they do: the date picker reports the day days
     * ahead and closes, then the time picker it opens, if any, reports 12:05 PM and closes.
     */
    private static Calendar pickDueDate(Activity replace, int days) {
        // The click opens the date picker, whose fragment is found on the platform FragmentManager
        // under the tag "Datepickerdialog", not on the support manager.
        replace.findViewById(R.id.edtDueDate).performClick();
        // A one-element array lets the lambda below store the dialog it finds, since a lambda can
        // only capture effectively final locals.
        DatePickerDialog[] date = new DatePickerDialog[1];
        waitUntil(() -> (date[0] = (DatePickerDialog) replace.getFragmentManager().findFragmentByTag("Datepickerdialog")) != null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calls the listener directly instead of tapping the picker, passing the target day's
        // year, Calendar month and day; for example, days 10 gives the date ten days from now.
        date[0].getOnDateSetListener().onDateSet(date[0], day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date[0].dismiss();
        waitUntil(() -> true);
        // Looked up only after the date dialog has closed. It is null when the screen opened no
        // time picker, and the check below allows that.
        TimePickerDialog time = (TimePickerDialog) replace.getFragmentManager().findFragmentByTag("Timepickerdialog");
        if (time != null) {
            time.getOnTimeSetListener().onTimeSet(time, 12, 5, 0);
            time.dismiss();
            waitUntil(() -> true);
        }
        // The returned day keeps the current time of day, not 12:05 PM, so callers that compare
        // times set the hour and minute themselves.
        return day;
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the snackbar text after the Save tap, which the validation test matches against each
     * error in turn. After a successful save, callers wait for the screen to finish instead.
     */
    private static String save(Activity replace) {
        snackbarTimedOut();
        replace.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> true);
        return snackbar(replace);
    }


    @Test
    public void theReplaceScreenShowsTheAddFormForValue10() {
        signedIn("1", "1");
        // A FROM extra of 10 makes FragmentReplaceActivity put FragmentAddTask in its
        // fragmentContainer, which is the only thing this test waits for.
        Intent intent = new Intent(app, FragmentReplaceActivity.class).putExtra("com.belnerel.admin.intent.extra.FROM", 10);
        FragmentReplaceActivity screen = Robolectric.buildActivity(FragmentReplaceActivity.class, intent).setup().get();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragmentAddTask);
    }

    @Test
    public void theTaskListShowsTheUsersTasksByDueDate() {
        // Task 2 falls three days and an hour ahead, task 3 five days back and task 1 about 400
        // days back, so ascending due date gives task 1, then task 3, then task 2.
        task(2).addProperty("DueDate", dueDate(3, 1, 0));
        task(3).addProperty("DueDate", dueDate(-5, -1, -30));
        task(1).addProperty("DueDate", dueDate(-400, -1, -30));

        RecyclerView list = list(tasksTab("1", "1"));

        // For user 1 only tasks 1 and 3 carry the edit mark. Task 2 has none, matching its place
        // under "Assigned to me" in the filter test.
        assertEquals("Quarterly licensee review edit\nUpdate the price list edit\nRenew the advertisement contracts\n", rows(list));
        // 400 days back reads as "1 year ago.", while five days back and three days ahead read in
        // days with "ago." and "to go.".
        assertEquals("1 year ago.", text(row(list, 0), R.id.txtNoDays).trim());
        assertEquals("5 days ago.", text(row(list, 1), R.id.txtNoDays).trim());
        assertEquals("3 days to go.", text(row(list, 2), R.id.txtNoDays).trim());
        // txtComments holds the comment count: task 1 has the two seeded comments that the comment
        // test reads.
        assertEquals("2", text(row(list, 0), R.id.txtComments));
    }

    @Test
    public void aPullFetchesNewTasksAndOfflineTheStoredListShows() throws ReflectiveOperationException {
        Activity main = tasksTab("3", "3");
        // The new row copies task 3, so it keeps that task's assignment and reaches user 3's list;
        // it then gets its own TaskId, name and a far-off due date.
        JsonObject added = task(3).deepCopy();
        added.addProperty("TaskId", 4);
        added.addProperty("Name", "Plan the staff meeting");
        added.addProperty("DueDate", "01/01/2028 09:00:00 AM");
        // Modified takes its value from store.nextId for that column, which marks this row as the
        // latest change.
        added.addProperty("Modified", server.store.nextId("Tasks", "Modified"));
        server.store.table("Tasks").add(added);

        // After the pull on the Tasks screen, the list must grow to three rows: user 3's two tasks
        // plus the new one.
        pull(screen(main));
        waitUntil(() -> list(main).getAdapter().getItemCount() == 3);

        // With the network gone, a fresh launch still lists all three tasks from local storage in
        // due-date order, with the added task between the other two, and shows the no-connection
        // snackbar.
        offline();
        Activity again = launch();
        ((TabLayout) again.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitUntil(() -> list(again) != null && list(again).getAdapter().getItemCount() > 0);
        assertEquals("Update the price list\nPlan the staff meeting\nQuarterly licensee review\n", rows(list(again)));
        assertEquals(again.getString(R.string.no_network_connection), snackbar(again));
    }

    @Test
    public void aStaffUserSeesTheTasksAssignedToThemWithoutAddOrFilter() {
        Activity main = tasksTab("3", "3");

        // A type-3 user sees only tasks 3 and 1, which are assigned to them, with no edit marks.
        // The add/filter menu layout is GONE.
        assertEquals("Update the price list\nQuarterly licensee review\n", rows(list(main)));
        assertEquals(View.GONE, screen(main).findViewById(R.id.layoutFloatingMenu).getVisibility());
    }

    @Test
    public void theFilterShowsTasksAssignedByOrToTheUser() {
        Activity main = tasksTab("1", "1");
        String[] shown = new String[3];
        // Choices run 1, 2, then 0 so that each one changes the list and the wait for a change can
        // end. Picking 0 (Clear Filtering) first on an unfiltered list would leave the rows as
        // they were.
        for (int choice : new int[]{1, 2, 0}) {
            menuButton(main, 1);
            // The choice dialog is a support DialogFragment added under the empty tag.
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("");
            RecyclerView choices = dialog.getView().findViewById(R.id.recycler_view);
            assertEquals("Clear Filtering", text(row(choices, 0), R.id.txt_name));
            assertEquals("Assigned by me", text(row(choices, 1), R.id.txt_name));
            assertEquals("Assigned to me", text(row(choices, 2), R.id.txt_name));
            row(choices, choice).performClick();
            // before is read right after the tap, and the wait then polls until the rows differ
            // from it.
            String before = rows(list(main));
            waitUntil(() -> !rows(list(main)).equals(before));
            shown[choice] = rows(list(main));
        }

        // Assigned by me keeps tasks 3 and 1 with edit marks, Assigned to me keeps task 2 without
        // one, and Clear Filtering brings back all three in due-date order.
        assertEquals("Update the price list edit\nQuarterly licensee review edit\n", shown[1]);
        assertEquals("Renew the advertisement contracts\n", shown[2]);
        assertEquals("Update the price list edit\nRenew the advertisement contracts\nQuarterly licensee review edit\n", shown[0]);
    }

    @Test
    public void anAddedTaskIsListedForItsCreatorAndItsAssignee() {
        Activity main = tasksTab("1", "1");
        Activity replace = addScreen(main);
        set(replace, R.id.edtName, "Order new brochures");
        Calendar day = pickDueDate(replace, 10);
        // Ten days ahead plus 12:05 PM from the time picker shows as "MMM dd, yyyy" followed by "
        // 12:05 PM".
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(day.getTime()) + " 12:05 PM", text(replace.findViewById(R.id.edtDueDate)));
        set(replace, R.id.edtDetails, "Ask the printer for three quotes.");

        replace.findViewById(R.id.edtAddUsers).performClick();
        Activity users = next(replace);
        RecyclerView userList = users.findViewById(R.id.recycler_list);
        // The assignee picker lists three users. Position 1 is Max Manager, user 2, which the
        // stored AssignedUserIds and user 2's own list confirm below.
        waitUntil(() -> userList.getAdapter().getItemCount() == 3);
        assertEquals("Max Manager", text(row(userList, 1), R.id.txtName));
        row(userList, 1).findViewById(R.id.chkAssigned).performClick();
        // The menu item with id 1 confirms the checked users, and deliver then returns them to the
        // add screen, whose taskUsers list shows Max Manager.
        users.onOptionsItemSelected(new RoboMenuItem(1));
        deliver(replace, users);
        assertEquals("Max Manager", text(row(replace.findViewById(R.id.taskUsers), 0), R.id.txtName));
        save(replace);
        // After a successful save the add screen finishes by itself, and only then is its result
        // delivered, so main reloads to four tasks.
        waitUntil(replace::isFinishing);
        deliver(main, replace);
        waitUntil(() -> list(main).getAdapter().getItemCount() == 4);

        // Sorted by due date, the new task ten days out lands second, after Update the price list.
        assertEquals("Update the price list edit\nOrder new brochures edit\nRenew the advertisement contracts\nQuarterly licensee review edit\n", rows(list(main)));
        JsonObject stored = task(4);
        assertEquals("[2]", stored.get("AssignedUserIds").toString());
        // The stored DueDate is the picked day at 12:05 local time, written in UTC with seconds
        // 00. In a zone two hours ahead of UTC, the time part reads "10:05:00 AM".
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 5);
        SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yyyy hh:mm:00 aa", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(day.getTime()), stored.get("DueDate").getAsString());
        // Clears the app's tables through its ContentResolver, so user 2's list is not made of
        // rows loaded for user 1.
        AppUtils.clearAllTables(app.getContentResolver());
        assertTrue(rows(list(tasksTab("2", "2"))).contains("Order new brochures\n"));
    }

    @Test
    public void anIncompleteOrPastTaskIsRefused() {
        Activity replace = addScreen(tasksTab("1", "1"));

        // Checks run name, due date, details, then assignee. Each save reports the first field
        // still missing, and the test fills that field before the next save.
        assertEquals(replace.getString(R.string.enter_name), save(replace));
        set(replace, R.id.edtName, "Order new brochures");
        set(replace, R.id.edtDueDate, "");
        assertEquals(replace.getString(R.string.enter_due_date), save(replace));
        pickDueDate(replace, 2);
        assertEquals(replace.getString(R.string.enter_details), save(replace));
        set(replace, R.id.edtDetails, "Ask the printer for three quotes.");
        // With every field set but no assignee, the save still fails with select_user, so no task
        // is stored.
        assertEquals(replace.getString(R.string.select_user), save(replace));

        set(replace, R.id.edtDueDate, "");
        snackbarTimedOut();
        // A date one day back is refused at once when picked: the snackbar shows that message, the
        // field stays empty and Tasks keeps its three seeded rows.
        pickDueDate(replace, -1);
        assertEquals("Due date should be greater then current date.", snackbar(replace));
        assertEquals("", text(replace.findViewById(R.id.edtDueDate)));
        assertEquals(3, server.store.table("Tasks").size());
    }

    @Test
    public void aTaskOpensReadOnlyAndItsEditIsSaved() {
        Activity main = tasksTab("1", "1");
        // Tapping a row opens the task read-only: its details text shows, but the name field is
        // disabled and Save is hidden.
        row(list(main), 0).performClick();
        Activity view = next(main);
        assertTrue(texts(view).contains("Put the new service prices into the shared price list."));
        assertTrue(!view.findViewById(R.id.edtName).isEnabled() && !view.findViewById(R.id.btnSave).isShown());

        row(list(main), 0).findViewById(R.id.layoutEdit).performClick();
        Activity edit = next(main);
        set(edit, R.id.edtName, "Update the price list and the rates");
        save(edit);
        waitUntil(edit::isFinishing);
        deliver(main, edit);
        // The renamed task keeps its due date and so stays first in the list.
        waitUntil(() -> rows(list(main)).startsWith("Update the price list and the rates edit\n"));

        assertEquals("Update the price list and the rates", task(3).get("Name").getAsString());
    }

    @Test
    public void deletingOrCompletingATaskRemovesItAndASwipeOffersUndo() throws ReflectiveOperationException {
        Activity main = tasksTab("1", "1");
        RecyclerView list = list(main);

        // Delete asks for confirmation first. After the positive button, task 3 leaves the list
        // but stays in the table with Active false.
        row(list, 0).findViewById(R.id.layoutDelete).performClick();
        waitUntil(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(!task(3).get("Active").getAsBoolean());

        // Completing the new first row, task 2, sets its TaskStatus to the text "True" and leaves
        // only task 1.
        row(list, 0).findViewById(R.id.layoutMarkComplete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("True", task(2).get("TaskStatus").getAsString());
        assertEquals("Quarterly licensee review edit\n", rows(list));

        // ItemTouchHelper keeps its callback in the private field mCallback. The helper itself is
        // reached as the list's first item decoration, which is how it attaches to a RecyclerView.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callbackField.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Drives the callback as a left swipe would: first a draw at dX -300 on a 1080 by 400
        // bitmap canvas, then onSwiped with LEFT.
        swipe.onChildDraw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)), list, holder, -300, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        View row = row(list, 0);
        // After the swipe the row shows its swipe layout with Undo in place of its main layout,
        // and Undo brings the main layout back without removing the task.
        assertTrue(row.findViewById(R.id.swipeLayout).isShown() && !row.findViewById(R.id.mainLayout).isShown());
        row.findViewById(R.id.layoutUndo).performClick();
        assertTrue(row(list, 0).findViewById(R.id.mainLayout).isShown());

        row(list, 0).findViewById(R.id.layoutMarkComplete).performClick();
        // Completing the last task empties the list, and the screen's no-record view becomes
        // visible.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen(main).findViewById(R.id.relativeNoRecord).getVisibility());
    }

    private static RecyclerView comments(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static String commentTexts(RecyclerView comments) {
        StringBuilder texts = new StringBuilder();
        // Walks from the last position to the first because position 0 holds the newest comment
        // (the picture test finds its new picture there), so the text reads oldest first.
        for (int i = comments.getAdapter().getItemCount() - 1; i >= 0; i--) {
            View row = row(comments, i);
            // The user's own comments show in the right-hand layout with their own name, text and
            // time views; comments from others use the left-hand views.
            boolean mine = row.findViewById(R.id.innerLayoutRight).getVisibility() == View.VISIBLE;
            texts.append(text(row, mine ? R.id.txtNameRight : R.id.txtName)).append(": ")
                    .append(text(row, mine ? R.id.txtMsgBodyRight : R.id.txtMsgBody)).append(" (")
                    .append(text(row, mine ? R.id.txtTimeRight : R.id.txtTimeLeft)).append(")\n");
        }
        return texts.toString();
    }

    private static Activity openComments(Activity main, int position) {
        row(list(main), position).findViewById(R.id.layoutComments).performClick();
        Activity screen = next(main);
        waitUntil(() -> comments(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static void send(Activity screen, String text) {
        // Counts the rows before sending, so the wait ends when the sent comment appears rather
        // than on rows already there.
        int before = comments(screen).getAdapter().getItemCount();
        ((EditText) screen.findViewById(R.id.edt_write_message)).setText(text);
        screen.findViewById(R.id.imgFab).performClick();
        waitUntil(() -> comments(screen).getAdapter().getItemCount() > before);
    }

    /** A UTC "dd/MM/yyyy HH:mm" time as the comment list shows it in the device's zone. */
    private static String local(String utc) throws ParseException {
        // Parses day-first text as UTC and formats it in the default zone; for example, 09:15 UTC
        // shows as 10:15 AM in a zone one hour ahead.
        SimpleDateFormat read = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        read.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH).format(read.parse(utc));
    }

    private static String decoded(JsonObject comment) {
        // Comment text is stored as Base64 of its UTF-8 bytes, and this turns it back into a
        // string.
        return new String(Base64.decode(comment.get("Comment").getAsString(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void aTasksCommentsShowAndEachSentCommentShowsOnce() throws ParseException {
        Activity main = tasksTab("1", "1");
        Activity screen = openComments(main, 2);
        // Task 1, at position 2, has two seeded comments, one from Max Manager and one from Ada
        // Admin, listed oldest first with local times.
        waitUntil(() -> comments(screen).getAdapter().getItemCount() == 2);
        String seeded = "Max Manager: I will send the figures by Friday. (" + local("02/03/2025 09:15") + ")\n"
                + "Ada Admin: Thanks, please include the new licensees. (" + local("02/03/2025 10:40") + ")\n";
        assertEquals(seeded, commentTexts(comments(screen)));

        send(screen, "The figures are in.");
        send(screen, "Thanks for the quick reply.");

        String all = commentTexts(comments(screen));
        // Each sent comment must show exactly once: there are four lines in all, starting with the
        // two seeded ones.
        assertTrue(all, all.startsWith(seeded) && all.split("\n").length == 4);
        assertTrue(all.contains("Ada Admin: The figures are in. (") && all.contains("Ada Admin: Thanks for the quick reply. ("));
        List<JsonObject> stored = server.store.rows("TaskComments", row -> row.get("TaskId").getAsInt() == 1);
        // Task 1's stored comments are the two seeded ones followed by the two sent, so index 3 is
        // the second one sent.
        assertEquals("Thanks for the quick reply.", decoded(stored.get(3)).trim());

        screen.onBackPressed();
        // Back closes the comments screen, and delivering its result makes the list show 4
        // comments for task 1.
        deliver(main, screen);
        waitUntil(() -> text(row(list(main), 2), R.id.txtComments).equals("4"));

        offline();
        // Offline, reopening the same task's comments shows the same four lines.
        assertEquals(all, commentTexts(comments(openComments(main, 2))));
    }

    @Test
    public void aPictureCommentIsUploadedAndOpensAndALaterTextCommentCarriesNoPicture() throws IOException {
        Activity main = tasksTab("1", "1");
        TaskCommentsDetailActivity screen = (TaskCommentsDetailActivity) openComments(main, 2);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        screen.findViewById(R.id.btn_image).performClick();
        waitUntil(() -> true);
        // With the rationale flag set, the image button shows the rationale snackbar instead of
        // asking, and the snackbar's action then requests WRITE_EXTERNAL_STORAGE.
        assertEquals(screen.getString(R.string.permission_storage_rationale), snackbar(screen));
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        screen.findViewById(R.id.btn_image).performClick();
        waitUntil(() -> true);
        // Once both storage permissions are granted, the tap starts the picker. It is answered
        // with a 4 by 4 PNG written to the cache directory and passed back as a file Uri with
        // RESULT_OK.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> comments(screen).getAdapter().getItemCount() == 3);
        // All TaskComments rows are taken, so index 2 is the first row after the two seeded ones.
        // The upload must store the file under Attachments and set IsImage to the text "true".
        JsonObject sent = server.store.rows("TaskComments", row -> true).get(2);
        String name = sent.get("FileName").getAsString();
        assertNotNull(server.store.file("Attachments/" + name));
        assertEquals("true", sent.get("IsImage").getAsString());

        View pictureRow = row(comments(screen), 0);
        assertTrue(pictureRow.findViewById(R.id.imageViewLayoutRight).isShown());
        // The new picture sits at position 0 in the right-hand image layout, and the wait lets its
        // image load before the tap.
        waitUntil(() -> ((ImageView) pictureRow.findViewById(R.id.imageViewRight)).getDrawable() != null);
        pictureRow.findViewById(R.id.imageViewRight).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity takes intents off the queue one at a time, so this skips other
        // started screens until the one for ImageSlideActivtiy. If the queue runs out, the null
        // intent causes a NullPointerException here.
        while (viewer.getComponent() == null || !viewer.getComponent().getClassName().equals(ImageSlideActivtiy.class.getName())) {
            viewer = shadowOf(screen).getNextStartedActivity();
        }
        // The viewer gets the picture's address under /ClientServices/Attachments/ on the server,
        // ending in the stored FileName.
        assertEquals(server.address() + "/ClientServices/Attachments/" + name,
                viewer.getStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE").get(0));

        send(screen, "That is the new brochure.");
        JsonObject text = server.store.rows("TaskComments", row -> true).get(3);
        // A text sent after the picture must store an empty FileName and IsImage "false", and its
        // row shows no picture layout.
        assertEquals("", text.get("FileName").getAsString());
        assertEquals("false", text.get("IsImage").getAsString());
        assertTrue(!row(comments(screen), 0).findViewById(R.id.imageViewLayoutRight).isShown());
    }
}
