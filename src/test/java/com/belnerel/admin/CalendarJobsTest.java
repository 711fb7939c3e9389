/*
 * Robolectric tests of the calendar screens, run against server.store's JSON tables, which the
 * tests read and change. Each test signs in, opens the calendar from the main toolbar and waits
 * for today's two events. It then acts as a user would, through menu taps, row clicks, and date
 * and time pickers driven through their listeners. Results are checked on the shown rows, the
 * stored server rows and the intents the activity starts. Replies are awaited with waitUntil
 * conditions rather than fixed pauses.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnerel.admin.adapter.CalendarEventListAdapter;
import com.belnerel.admin.db.BossAdminProvider;
import com.belnerel.admin.model.CalendarDateItem;
import com.belnerel.admin.model.CalendarEvent;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest extends ServerTestCase {
    /**
     * Two rows of three lines each, in the order rows() reads them: name and place, notes, time
     * range.
     */
    private static final String TODAY = "Team meeting - Room 4\nWeekly figures\n9:00 AM - 10:00 AM\n"
            + "Store visit - Shelbyville store\nCheck the new displays\n2:00 PM - 4:30 PM\n";
    /**
     * Set by openCalendar; every row and menu helper reads it, so openCalendar must run first.
     */
    private Activity calendar;

    /** Signs the admin in, opens the calendar from the main screen's badge and waits for today's events. */
    private void openCalendar() {
        signedIn("1", "1");
        Activity main = launch();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_calendar, 0);
        calendar = next(main);
        // The list fills only after the events reply, so later steps start once both rows are
        // shown.
        waitUntil(() -> rows().equals(TODAY));
    }

    /**
     * Returns null when the menu has no item with that id.
     */
    private MenuItem menuItem(int id) {
        return ((Toolbar) calendar.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static RecyclerView laidOut(RecyclerView recycler) {
        // A fixed width of 1080 pixels and up to 4000 pixels of height give room for every row
        // these tests load, so getChildCount counts all shown rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler;
    }

    /** The texts of the shown event rows, a line each. */
    private String rows() {
        // An empty list gives an empty string, which the empty-day test checks.
        RecyclerView list = laidOut(calendar.findViewById(R.id.recyclerViewList));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child adds three lines, so two rows give the six lines of TODAY.
            for (int id : new int[]{R.id.txtEventName, R.id.txtCalendarNotes, R.id.txtTime}) {
                out.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('\n');
            }
        }
        return out.toString();
    }

    private View row(int position) {
        return laidOut(calendar.findViewById(R.id.recyclerViewList)).getChildAt(position);
    }

    /**
     * Keeps the current time of day and moves only the date; negative offsets go back.
     */
    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return day;
    }

    /** Picks a date and then a time in the pickers the activity shows, as the user would. */
    private static void pick(Activity activity, Calendar day, int hour, int minute) {
        // Idling runs the click's pending work, so the date dialog is added and can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        date.getOnDateSetListener().onDateSet(date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The time picker appears only after the date is set, so the looper is idled again before
        // looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        time.getOnTimeSetListener().onTimeSet(time, hour, minute, 0);
    }

    /** Shows the event list's filter dialog and taps the row titled type. */
    private void filter(String type) {
        shadowOf(calendar).clickMenuItem(R.id.action_filter);
        DialogFragment[] dialog = new DialogFragment[1];
        // A one-element array lets the lambda keep the dialog it found. The wait ends once that
        // dialog has a view and its list has rows.
        waitUntil(() -> (dialog[0] = (DialogFragment) ((FragmentActivity) calendar).getSupportFragmentManager().findFragmentByTag("")) != null
                && dialog[0].getView() != null && types(dialog[0]).getChildCount() > 0);
        RecyclerView types = types(dialog[0]);
        StringBuilder titles = new StringBuilder();
        View tapped = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            String title = ((TextView) types.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString();
            titles.append(title).append(i + 1 < types.getChildCount() ? "," : "");
            // If no title matches, tapped stays null and the click below throws
            // NullPointerException.
            tapped = title.equals(type) ? types.getChildAt(i) : tapped;
        }
        // The dialog lists ALL first, then the two stored types in this order.
        assertEquals("ALL,Meeting,Site visit", titles.toString());
        tapped.performClick();
    }

    private static RecyclerView types(DialogFragment dialog) {
        return laidOut(dialog.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void theCalendarShowsTheUsersEventsOfToday() throws ReflectiveOperationException {
        openCalendar();

        assertEquals(TODAY, rows());
        // The header shows today in label()'s format, and the date strip holds seven days.
        assertEquals(label(day(0)), ((TextView) calendar.findViewById(R.id.txtDate)).getText().toString());
        assertEquals(7, laidOut(calendar.findViewById(R.id.recyclerTime)).getChildCount());
        // Types and events are fetched side by side; events stored after their types show the
        // types' colours.
        waitUntil(() -> BossAdminProvider.countRows("TblCalendarType") > 0);
        pull(calendar.getWindow().getDecorView());
        // Row 1 takes the colour of the second type, the same colour the add test expects for that
        // type.
        waitUntil(() -> rows().equals(TODAY) && ((ColorDrawable) row(0).findViewById(R.id.view).getBackground()).getColor() == Color.parseColor("#3F51B5")
                && ((ColorDrawable) row(1).findViewById(R.id.view).getBackground()).getColor() == Color.parseColor("#4CAF50"));
    }

    @Test
    public void pullToRefreshFetchesTheEventsAgain() throws Exception {
        openCalendar();
        // Moves event 3 on the server onto event 1's start and end, so after the refresh it is a
        // third event of today with the same 9:00 to 10:00 time.
        JsonObject event = server.store.find("CalendarEvents", "CalendarId", "3");
        event.addProperty("FromDate", server.store.find("CalendarEvents", "CalendarId", "1").get("FromDate").getAsString());
        event.addProperty("ToDate", server.store.find("CalendarEvents", "CalendarId", "1").get("ToDate").getAsString());

        SwipeRefreshLayout swipe = calendar.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing(true) only shows the spinner and does not call the listener. The private
        // mListener is therefore read by reflection and invoked the way a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        // The fetched events show unfiltered until the stored ones are loaded.
        waitUntil(() -> rows().equals(TODAY + "Supplier call - Phone\nPrices for spring\n9:00 AM - 10:00 AM\n") && !swipe.isRefreshing());
    }

    @Test
    public void anEmptyDayShowsItsMessageAndAPickedDateItsEvents() {
        openCalendar();
        RecyclerView strip = laidOut(calendar.findViewById(R.id.recyclerTime));
        int empty = -1;
        for (int i = 0; i < 7; i++) {
            // Counts whole days between a strip date and now. A date two days ahead differs by
            // about 172800000 ms and rounds to 2, and the rounding absorbs time-of-day and
            // daylight-saving differences.
            long days = Math.round((((CalendarDateItem) ((BaseRecyclerAdapter<?, ?>) strip.getAdapter()).getItem(i)).getMilliDate() - day(0).getTimeInMillis()) / 86400000.0);
            // Dates from yesterday to tomorrow are skipped because today and tomorrow have events,
            // and the last other day is used. If no such day existed, empty would stay -1 and
            // getChildAt would return null.
            if (days < -1 || days > 1) {
                empty = i;
            }
        }
        strip.getChildAt(empty).performClick();
        waitUntil(() -> calendar.findViewById(R.id.relativeNoRecord).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_event), ((TextView) calendar.findViewById(R.id.txtEmpty)).getText().toString());
        assertEquals("", rows());

        calendar.findViewById(R.id.txtDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // txtDate opens a picker tagged date_dialog, unlike the add screen's Datepickerdialog.
        DatePickerDialog picker = (DatePickerDialog) calendar.getFragmentManager().findFragmentByTag("date_dialog");
        Calendar tomorrow = day(1);
        picker.getOnDateSetListener().onDateSet(picker, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));

        // Tomorrow holds only the supplier call, from 11:00 to 11:30.
        waitUntil(() -> rows().equals("Supplier call - Phone\nPrices for spring\n11:00 AM - 11:30 AM\n"));
        assertEquals(View.GONE, calendar.findViewById(R.id.relativeNoRecord).getVisibility());
        assertEquals(label(tomorrow), ((TextView) calendar.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void theFilterShowsOneTypesEventsAndAllAgain() {
        openCalendar();
        // The filter item is shown only once types are loaded, so the test waits for it before
        // opening the dialog.
        waitUntil(() -> menuItem(R.id.action_filter).isVisible());

        filter("Site visit");
        waitUntil(() -> rows().equals("Store visit - Shelbyville store\nCheck the new displays\n2:00 PM - 4:30 PM\n"));

        filter("ALL");
        // ALL brings back every event of the day, in the same order.
        waitUntil(() -> rows().equals(TODAY));
    }

    @Test
    public void theFilterIsHiddenWhileNoTypesAreStored() {
        JsonArray types = server.store.table("CalendarTypes");
        // Emptied before the calendar opens, so the types reply carries no types.
        while (types.size() > 0) {
            types.remove(0);
        }
        openCalendar();
        // The types reply has come once its time stamp is stored; then the menu is built again.
        waitUntil(() -> BossAdminProvider.countRows("TblCalendarType") > 0);
        // Rebuilds the menu and idles, so the item visibility reflects the types reply.
        calendar.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();

        // Without types the filter is hidden, while adding an event is still offered.
        assertFalse(menuItem(R.id.action_filter).isVisible());
        assertTrue(menuItem(R.id.action_add_event).isVisible());
    }

    @Test
    public void anAddedEventIsStoredAndShownOnItsDay() {
        openCalendar();
        shadowOf(calendar).clickMenuItem(R.id.action_add_event);
        // Kept so that a result for this start can be sent back to the calendar later.
        Intent started = shadowOf(calendar).peekNextStartedActivityForResult().intent;
        Activity add = next(calendar);
        Spinner types = add.findViewById(R.id.spinnerCalendarType);
        // Both stored types must be in the spinner before one is chosen.
        waitUntil(() -> types.getCount() == 2);

        ((EditText) add.findViewById(R.id.edtTitle)).setText("Quarterly review");
        ((EditText) add.findViewById(R.id.edtNotes)).setText("Bring the figures");
        ((EditText) add.findViewById(R.id.edtLocation)).setText("Head office");
        add.findViewById(R.id.edtFromDate).performClick();
        // From is two days ahead at 12:15, and To is three days ahead at 12:50.
        pick(add, day(2), 12, 15);
        add.findViewById(R.id.edtToDate).performClick();
        pick(add, day(3), 12, 50);
        // The fields show label()'s date and a 12-hour time, for example 12:15 PM.
        assertEquals(label(day(2)) + " 12:15 PM", ((EditText) add.findViewById(R.id.edtFromDate)).getText().toString());
        assertEquals(label(day(3)) + " 12:50 PM", ((EditText) add.findViewById(R.id.edtToDate)).getText().toString());
        // Checking All day replaces the times with the start and end of those days, written in
        // lowercase.
        add.findViewById(R.id.chkAllDay).performClick();
        assertEquals(label(day(2)) + " 12:00 am", ((EditText) add.findViewById(R.id.edtFromDate)).getText().toString());
        assertEquals(label(day(3)) + " 11:59 pm", ((EditText) add.findViewById(R.id.edtToDate)).getText().toString());
        // Index 1 is the second type, which is stored below as CalendarTypeId 2.
        types.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btnAddEvent).performClick();
        // The add screen finishes once the save is done, so the server row can be read after this.
        waitUntil(add::isFinishing);

        JsonObject stored = server.store.find("CalendarEvents", "Title", "Quarterly review");
        // The server gets the date as MM/dd/yyyy followed by a 12-hour time with seconds: 12:00:00
        // AM on day 2 for the start and 11:59:00 PM on day 3 for the end.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(day(2).getTime()) + " 12:00:00 AM", stored.get("FromDate").getAsString());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(day(3).getTime()) + " 11:59:00 PM", stored.get("ToDate").getAsString());
        // One joined string checks the user id, the type id from the spinner, the location, the
        // notes and the all-day flag together.
        assertEquals("1 2 Head office Bring the figures true", stored.get("UserId").getAsString() + " " + stored.get("CalendarTypeId").getAsString() + " "
                + stored.get("Location").getAsString() + " " + stored.get("Notes").getAsString() + " " + stored.get("IsAllDay").getAsString());

        // Even with a cancelled result, picking the event's end day shows the event, fetched anew
        // for that date.
        shadowOf(calendar).receiveResult(started, Activity.RESULT_CANCELED, null);
        calendar.findViewById(R.id.txtDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) calendar.getFragmentManager().findFragmentByTag("date_dialog");
        picker.getOnDateSetListener().onDateSet(picker, day(3).get(Calendar.YEAR), day(3).get(Calendar.MONTH), day(3).get(Calendar.DAY_OF_MONTH));
        // The list shows the all-day span as 12:00 AM to 11:59 PM in uppercase, unlike the add
        // screen's fields.
        waitUntil(() -> rows().equals("Quarterly review - Head office\nBring the figures\n12:00 AM - 11:59 PM\n"));
        assertEquals(Color.parseColor("#4CAF50"), ((ColorDrawable) row(0).findViewById(R.id.view).getBackground()).getColor());
    }

    private static String label(Calendar day) {
        // English month abbreviation, two-digit day and four-digit year, whatever the default
        // locale.
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** Taps Save, once the message before has timed out, and checks it shows message. */
    private void assertRefused(Activity add, int message) {
        snackbarTimedOut();
        add.findViewById(R.id.btnAddEvent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(message), snackbar(add));
    }

    @Test
    public void theAddScreenRefusesMissingOrReversedInput() {
        openCalendar();
        shadowOf(calendar).clickMenuItem(R.id.action_add_event);
        Activity add = next(calendar);
        // The server's event count before the attempts, compared at the end to show that nothing
        // was saved.
        int events = server.store.table("CalendarEvents").size();

        // The checks run in this order: title, location, date order, To, then From. Each is
        // refused only while the earlier ones pass.
        assertRefused(add, R.string.enter_title);
        ((EditText) add.findViewById(R.id.edtTitle)).setText("Quarterly review");
        assertRefused(add, R.string.enter_location);
        ((EditText) add.findViewById(R.id.edtLocation)).setText("Head office");
        add.findViewById(R.id.edtToDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) add.getFragmentManager().findFragmentByTag("Datepickerdialog");
        date.getOnDateSetListener().onDateSet(date, day(-1).get(Calendar.YEAR), day(-1).get(Calendar.MONTH), day(-1).get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) add.getFragmentManager().findFragmentByTag("Timepickerdialog")).dismiss();
        // With From still empty and To set to yesterday, the refusal is the order message, not the
        // missing-From one.
        assertRefused(add, R.string.from_due_validate);
        add.findViewById(R.id.edtFromDate).performClick();
        pick(add, day(1), 10, 0);
        add.findViewById(R.id.edtToDate).performClick();
        // From tomorrow at 10:00 and To today at 9:00 are reversed, so the same message follows.
        pick(add, day(0), 9, 0);
        assertRefused(add, R.string.from_due_validate);
        ((EditText) add.findViewById(R.id.edtToDate)).setText("");
        assertRefused(add, R.string.enter_to_date);
        ((EditText) add.findViewById(R.id.edtFromDate)).setText("");
        assertRefused(add, R.string.enter_from_date);
        // Nothing finished the screen, and no event reached the server.
        assertFalse(add.isFinishing());
        assertEquals(events, server.store.table("CalendarEvents").size());
    }

    @Test
    public void withThePermissionsTheEventGoesToTheDeviceCalendar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openCalendar();

        // Row 1 is the store visit, from 14:00 to 16:30 today, and with both permissions granted
        // the tap starts the insert at once.
        row(1).findViewById(R.id.ic_calender).performClick();

        assertInsert(shadowOf(calendar).getNextStartedActivity(), "Store visit", "Shelbyville store", "Check the new displays", 14, 0, 16, 30);
    }

    @Test
    public void withoutThePermissionsTheyAreAskedForAndTheEventGoesOnceGranted() {
        openCalendar();

        // Without permissions the tap only asks for both calendar permissions. Robolectric records
        // the request as an ACTION_REQUEST_PERMISSIONS start, and nothing else is started.
        row(0).findViewById(R.id.ic_calender).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(calendar).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR + "," + Manifest.permission.WRITE_CALENDAR, String.join(",", request.requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(calendar).getNextStartedActivity().getAction());
        assertNull(shadowOf(calendar).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code. Only then is row 0's meeting, from 9:00 to 10:00, sent.
        calendar.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertInsert(shadowOf(calendar).getNextStartedActivity(), "Team meeting", "Room 4", "Weekly figures", 9, 0, 10, 0);
    }

    /**
     * Compares the action, title, location, description, and the begin and end times in epoch
     * milliseconds.
     */
    private static void assertInsert(Intent insert, String title, String place, String notes, int fromHour, int fromMinute, int toHour, int toMinute) {
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(title, insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(place, insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(notes, insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertEquals(at(fromHour, fromMinute), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(at(toHour, toMinute), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    private static long at(int hour, int minute) {
        // Today at the given hour and minute with seconds and milliseconds zeroed. For example,
        // at(14, 30) is 14:30:00.000 local time, and the extras must match to the millisecond.
        Calendar time = day(0);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    @Test
    public void aReusedRowShowsNoTimeForAnEventWithoutDates() {
        Gson gson = new Gson();
        // A row first bound to an event with times, then reused for one with an empty FromDate and
        // no ToDate, must clear the old time text.
        View row = rebound(new CalendarEventListAdapter(app),
                gson.fromJson("{\"Title\": \"Tasting\", \"FromDate\": \"03/04/2021 02:05:00 PM\", \"ToDate\": \"03/04/2021 03:05:00 PM\"}", CalendarEvent.class),
                gson.fromJson("{\"Title\": \"Walkthrough\", \"FromDate\": \"\"}", CalendarEvent.class));
        assertEquals("", text(row, R.id.txtTime));
    }
}
