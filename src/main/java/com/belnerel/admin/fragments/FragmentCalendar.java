/*
 * Shows a seven-day strip and the calendar events for one chosen day, with the list read from a
 * local store that server replies refresh. On view creation it builds the strip around today, asks
 * the server for calendar types and events, and starts loader 0, which reads events for the day in
 * calendarDate and the type in typeFilter. Each events reply is saved through the content resolver
 * and the loader is then restarted, so the list is refilled from the store after every reply.
 * Tapping a day, picking a date or choosing a type changes those two fields and restarts the
 * loader. Tapping an event's calendar icon hands that event to the system calendar app once the
 * calendar permissions are granted.
 */
package com.belnerel.admin.fragments;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.CalendarEventListAdapter;
import com.belnerel.admin.adapter.CalendarHorizontalListAdapter;
import com.belnerel.admin.loader.CalendarLoader;
import com.belnerel.admin.model.CalendarDateItem;
import com.belnerel.admin.model.CalendarEvent;
import com.belnerel.admin.model.CalendarType;
import com.belnerel.admin.db.BossAdminProvider;
import com.belnerel.admin.dialog.CalenderTypeDialog;
import com.belnerel.admin.ui.AddCalendarEventActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.DateUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PermissionUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import okhttp3.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Request code 4 links permission requests to onRequestPermissionsResult, and request code 7 links
 * the add-event screen to onActivityResult; each is a bare literal in two places, so changing one
 * means changing its partner.
 */
public class FragmentCalendar extends androidx.fragment.app.Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * All nine view fields are filled by FragmentCalendar_ViewBinding when onCreateView calls
     * ButterKnife.bind, and they are null before that call.
     */
    RecyclerView mRecyclerViewTime;

    RecyclerView mRecyclerViewList;

    RelativeLayout mRootView;

    ProgressBar progress;

    SwipeRefreshLayout mSwipeRefreshLayout;

    RelativeLayout mLayoutNoRecord;

    TextView mTxtDate;

    TextView mTxtEmpty;

    ImageView mIMgNoRecord;


    /**
     * Replaced by a new instance on every setupTimeList call.
     */
    private CalendarHorizontalListAdapter timeAdapter;
    /**
     * Created once in setupEventList; loader results and server replies both feed it.
     */
    private CalendarEventListAdapter eventAdapter;
    /**
     * Rebuilt from each non-empty events reply and read nowhere else in this class, as is
     * calendarTypes below.
     */
    private ArrayList<CalendarEvent> events;
    private ArrayList<CalendarType> calendarTypes;
    /**
     * Written only by parseSelectedDate.
     */
    private Date selectedDate;
    /**
     * Shared by showToday, which formats it for the header, and by the date picker, which opens on
     * its day and writes the picked day back into it; it starts at the moment the fragment object
     * is created.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Day filter for the loader in yyyy-MM-dd form; set in onCreateView, on a strip tap and on a
     * picked date, and read only in onCreateLoader.
     */
    private String calendarDate;
    private String displayDate;
    /**
     * Held between the tap on an event's calendar icon and the permission result, because
     * addEventToCalendar reads it on both paths.
     */
    private CalendarEvent selectedEvent;
    /**
     * Used only to save the TimeStamp of the events reply.
     */
    private CalendarEvent eventSync = new CalendarEvent();
    /**
     * Saves the TimeStamp of the types reply and loads it back into the next types request.
     */
    private CalendarType typeSync = new CalendarType();
    /**
     * Type filter for the loader; empty means no type filter, and both the dialog's -1 choice and
     * any strip tap set it to empty.
     */
    private String typeFilter = "";
    /**
     * The dialog's last choice, kept as -1 rather than emptied so the dialog reopens on it; it
     * must stay an integer string because it goes through Integer.parseInt.
     */
    private String selectedTypeId = "-1";

    /**
     * Uses the US locale, so MMM gives English month abbreviations on any device.
     */
    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns seven items for the week that contains date, starting at the locale's first day of
     * the week; for example, with Sunday first, a Wednesday yields Sunday through Saturday. Each
     * item also carries the day of month of date itself.
     */
    private ArrayList<CalendarDateItem> buildWeekDays(Date date) {
        ArrayList<CalendarDateItem> days = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            // Each pass starts from date again and moves back to the week start, so offset i is
            // always counted from that start.
            Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTime(date);
            calendarDate.set(Calendar.DAY_OF_WEEK, calendarDate.getFirstDayOfWeek());
            // Adding to DAY_OF_YEAR carries across month and year ends, so a week that spans a
            // month end still gets the right days.
            calendarDate.add(Calendar.DAY_OF_YEAR, i); // we add the i value here

            CharSequence dayOfWeek = DateFormat.format("EEE", calendarDate.getTime());
            CharSequence dayOfMonth = DateFormat.format("dd", calendarDate.getTime());
            CharSequence selectedDayOfMonth = DateFormat.format("dd", date);
            CalendarDateItem dateItem = new CalendarDateItem(0L, dayOfWeek.toString(), dayOfMonth.toString(), selectedDayOfMonth.toString(), calendarDate.getTimeInMillis());
            days.add(dateItem);
        }

        return days;
    }

    /**
     * Turns MMM dd, yyyy text into selectedDate and rebuilds the week strip around it.
     */
    private void parseSelectedDate(Context context, String selectedDate) {
        String dateFormat = "MMM dd, yyyy";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
        // Preset to the current moment so text that does not match the pattern still leaves a date
        // for the strip; the ParseException is only printed.
        this.selectedDate = new Date();

        try {
            this.selectedDate = simpleDateFormat.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setupTimeList(this.selectedDate);
    }

    /**
     * Parse Events from json response
     */
    private void parseEvents(JsonArray response) {
        // A null or empty array skips parsing but still reaches the loader restart at the end, so
        // the list is refilled from the store either way.
        if (response != null && response.size() > 0) {
            events = new ArrayList<>();
            GsonBuilder gBuilder = new GsonBuilder();
            // Only fields marked @Expose in CalendarEvent are read, and BooleanDeserializer
            // handles every primitive boolean field.
            gBuilder.excludeFieldsWithoutExposeAnnotation();
            gBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());

            Gson gson = gBuilder.create();
            int count = response.size();
            for (int x = 0; x < count; x++) {
                // getAsJsonObject throws for an element that is not an object, and that exception
                // rises to the catch in fetchEvents.
                CalendarEvent event = gson.fromJson(response.get(x).getAsJsonObject(), CalendarEvent.class);
                events.add(event);
                // Each event is written to the local store as it is read, so the loader restart
                // below can find it.
                event.save(getActivity().getContentResolver());
            }
            // Shows the whole reply for a moment, without the day or type filter, until the loader
            // restart below delivers the rows for the chosen day and type.
            eventAdapter.addItems(events);
            mRecyclerViewList.setAdapter(eventAdapter);
        }
        // restartLoader rather than initLoader, so a new CalendarLoader queries the store again
        // with the current calendarDate and typeFilter.
        getLoaderManager().restartLoader(0, null, eventLoaderCallbacks);
    }

    /**
     * Parse calendar types from json response
     */
    private void parseCalendarTypes(JsonArray response) {
        if (response != null && response.size() > 0) {
            calendarTypes = new ArrayList<>();
            GsonBuilder gBuilder = new GsonBuilder();
            gBuilder.excludeFieldsWithoutExposeAnnotation();
            gBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());

            Gson gson = gBuilder.create();
            for (int x = 0, count = response.size(); x < count; x++) {
                CalendarType calendarType = gson.fromJson(response.get(x).getAsJsonObject(), CalendarType.class);
                calendarTypes.add(calendarType);
                // Each type is saved together with its position in the reply.
                calendarType.save(getActivity().getContentResolver(), x);
            }

            // Rebuilds the options menu so onCreateOptionsMenu counts the stored types again and
            // can show the filter.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Makes a new adapter and layout manager on every call instead of updating the old ones, so
     * each tapped or picked day gets a fresh strip from buildWeekDays.
     */
    private void setupTimeList(Date date) {
        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setVerticalScrollBarEnabled(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        timeAdapter = new CalendarHorizontalListAdapter(getActivity());
        timeAdapter.setOnItemClickListener(timeClickListener);
        mRecyclerViewTime.setAdapter(timeAdapter);

        timeAdapter.addItems(buildWeekDays(date));
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Reacts only to clicks on the row's R.id.ic_calender view; other clicks on an event are only
     * logged.
     */
    private BaseRecyclerAdapter.OnItemClickListener eventClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {

        @Override
        public void onItemClick(View view, Object object) {
            if (object instanceof CalendarEvent) {
                timber.log.Timber.d("onItemClicked: TaskItems is %1$s.", object.toString());
                if (view.getId() == R.id.ic_calender) {
                    // Stored before the permission check so onRequestPermissionsResult can add
                    // this same event once access is granted.
                    selectedEvent = (CalendarEvent) object;
                    if (PermissionUtils.hasAllPermissions(getActivity(), PermissionUtils.CALENDAR_PERMISSIONS)) {
                        selectedEvent = (CalendarEvent) object;
                        addEventToCalendar();
                    } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALENDAR_PERMISSIONS)) {
                        Snackbar snackbar = Snackbar.make(mRecyclerViewList, R.string.permission_calender_rationale, Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request the permission
                                requestCalendarPermission();
                            }
                        });
                        snackbar.show();

                    } else {
                        requestCalendarPermission();
                    }

                }
            }

        }
    };

    private BaseRecyclerAdapter.OnItemClickListener timeClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {

        @Override
        public void onItemClick(View view, Object object) {

            final int pos = mRecyclerViewTime.getChildAdapterPosition(view);
            // NO_POSITION means the clicked view no longer maps to an adapter row, so the click is
            // dropped.
            if (pos == RecyclerView.NO_POSITION) {
                timber.log.Timber.d("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            } else if (object instanceof CalendarDateItem) {
                CalendarDateItem dateItem = (CalendarDateItem) object;
                // The yyyy-MM-dd string feeds the loader, and the header shows the same day as MMM
                // dd, yyyy.
                calendarDate = DateUtils.formatMillis("yyyy-MM-dd", dateItem.getMilliDate());
                mTxtDate.setText(formatDate(dateItem.getMilliDate(), "MMM dd, yyyy"));
                // A day change clears the type filter, while selectedTypeId keeps the dialog's
                // last choice.
                typeFilter = "";
                getLoaderManager().restartLoader(0, null, eventLoaderCallbacks);
                // Rebuilt around the tapped day so every item carries that day as the selected day
                // of month.
                setupTimeList(new Date(dateItem.getMilliDate()));
            }
            timber.log.Timber.d("onItemClicked: TaskItems is %1$s.", object.toString());
        }
    };

    /**
     * Opens the system calendar's insert screen, filled from selectedEvent, instead of writing to
     * the calendar provider; selectedEvent must already be set, which the icon click does.
     */
    private void addEventToCalendar() {
        Intent calIntent = new Intent(Intent.ACTION_INSERT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra(CalendarContract.Events.TITLE, selectedEvent.getTitle());
        calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, selectedEvent.getLocation());
        calIntent.putExtra(CalendarContract.Events.DESCRIPTION, selectedEvent.getNotes());
        // Both ends are parsed from MM/dd/yyyy hh:mm:ss aa text, so event dates must use that
        // 12-hour form with an AM/PM marker.
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DateUtils.parseLocalDateTime("MM/dd/yyyy hh:mm:ss aa",selectedEvent.getFromDate()).getMillis());
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, DateUtils.parseLocalDateTime("MM/dd/yyyy hh:mm:ss aa",selectedEvent.getToDate()).getMillis());
        calIntent.putExtra(CalendarContract.Events.ALL_DAY, true);
        calIntent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        calIntent.putExtra(CalendarContract.Events.VISIBLE, 0);
        calIntent.putExtra(CalendarContract.Events.HAS_ALARM, 1);

        startActivity(calIntent);
    }

    /**
     * Loader 0 reads events for calendarDate and typeFilter from the local store. onCreateLoader
     * copies these fields only when a loader is created, so each change to them is followed by
     * restartLoader.
     */
    private final androidx.loader.app.LoaderManager.LoaderCallbacks<List<CalendarEvent>> eventLoaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<List<CalendarEvent>>() {

        @Override
        public androidx.loader.content.Loader<List<CalendarEvent>> onCreateLoader(int id, Bundle args) {
            Bundle bundle = new Bundle();
            // These keys must match the ones CalendarLoader reads; the id and args parameters are
            // not used.
            bundle.putString("com.belnerel.admin.intent.extra.EXTRA_CALENDER_TYPE", typeFilter);
            bundle.putString("com.belnerel.admin.intent.extra.EXTRA_CALENDER_DATE", calendarDate);
            return new CalendarLoader(getActivity(), bundle);
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<List<CalendarEvent>> loader, List<CalendarEvent> result) {
            // Set on every delivery so each result replaces the rows shown before instead of being
            // added to them.
            eventAdapter.setClearBeforeAdd(true);
            if (result == null || result.size() == 0) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_calendar_black_24dp, R.color.brown, true));
                mTxtEmpty.setText(FragmentCalendar.this.getString(R.string.no_event));
                // Empties the list, so the rows of the day shown before do not stay under the message.
                eventAdapter.addItems(result);
            } else {
                eventAdapter.addItems(result);
                mLayoutNoRecord.setVisibility(View.GONE);
            }
            // Stops both the pull-to-refresh spinner and the progress bar, because either one may
            // have started this load.
            mSwipeRefreshLayout.setRefreshing(false);
            AppUtils.hideProgressBar(getActivity(), progress);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<List<CalendarEvent>> loader) {

        }

    };

    /**
     * Fetch all events from server
     */
    private void fetchEvents() {
        // Posts the user id, saves the reply's TimeStamp and events, and lets parseEvents restart
        // the loader.
        String url = ServiceUrls.buildServiceUrl(1, "ListCalendarDataForApp");
        new ApiClient().postJson(getActivity(), url, buildEventsRequest().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException e, Response response) {
                if (success) {
                    try {
                        // The spinners stop as soon as an HTTP success arrives, before the body is
                        // read, so an empty body returns with nothing left spinning.
                        if (response.isSuccessful()) {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                            String result = response.body().string();
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            JsonObject jsonObject = AppUtils.parseJsonObject(result);
                            // Status, TimeStamp and ListOfCalendar must all be present.
                            // JsonObject.get returns null for a missing key, and the resulting
                            // NullPointerException is caught and printed below, leaving the list
                            // as it was.
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                eventSync.saveTimeStamp(getActivity().getContentResolver(),
                                        !jsonObject.get("TimeStamp").isJsonNull() ? jsonObject.get("TimeStamp").getAsString() : "");
                                JsonArray jSonArray = jsonObject.get("ListOfCalendar").getAsJsonArray();
                                parseEvents(jSonArray);
                            } else {
                                AppUtils.hideProgressBar(getActivity(), progress);
                                Snackbar.make(mRootView, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(mRootView, response.message(), Snackbar.LENGTH_SHORT).show();
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                } else {
                    AppUtils.hideProgressBar(getActivity(), progress);
                    Snackbar.make(mRootView, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchEvents, but the request carries the stored types TimeStamp and
     * the list comes under ListOfCalenderTypes.
     */
    private void fetchCalendarTypes() {
        String url = ServiceUrls.buildServiceUrl(1, "ListCalendarTypesForApp");
        new ApiClient().postJson(getActivity(), url, buildTypesRequest().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException e, Response response) {
                if (success) {
                    try {
                        if (response.isSuccessful()) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            AppUtils.hideProgressBar(getActivity(), progress);
                            String result = response.body().string();
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            JsonObject jsonObject = AppUtils.parseJsonObject(result);
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                typeSync.saveTimeStamp(getActivity().getContentResolver(),
                                        !jsonObject.get("TimeStamp").isJsonNull() ? jsonObject.get("TimeStamp").getAsString() : "");
                                JsonArray jSonArray = jsonObject.get("ListOfCalenderTypes").getAsJsonArray();
                                parseCalendarTypes(jSonArray);
                            } else {
                                Snackbar.make(mRootView, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                            Snackbar.make(mRootView, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                } else {
                    AppUtils.hideProgressBar(getActivity(), progress);
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRootView, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Request the calendar permissions from this fragment, so the result comes to its
     * onRequestPermissionsResult
     */
    private void requestCalendarPermission() {
        // Code 4 is the one onRequestPermissionsResult handles; it passes any other code to the
        // superclass.
        requestPermissions(PermissionUtils.CALENDAR_PERMISSIONS, 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // Fills the view fields through FragmentCalendar_ViewBinding, and every view use below
        // depends on it.
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.calendar));

        // Today in yyyy-MM-dd form, the first day the loader reads.
        calendarDate = DateUtils.formatMillis("yyyy-MM-dd", calendar.getTimeInMillis());

        parseSelectedDate(getActivity(), calendarDate);
        // The strip and header show today before any data arrives.
        showToday();

        // Each reply handler hides the shared progress bar, so the first reply to finish removes
        // it.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchCalendarTypes();
            fetchEvents();
        } else {
            Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), R.string.no_network_connection,
                    Snackbar.LENGTH_SHORT).show();
        }

        // initLoader shows what the store already holds for today, even with no network; later
        // changes use restartLoader.
        getLoaderManager().initLoader(0, null, eventLoaderCallbacks);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            // Refetches both lists, and the loader restart in parseEvents then
                            // shows the chosen day again.
                            eventAdapter.setClearBeforeAdd(true);
                            fetchEvents();
                            fetchCalendarTypes();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), R.string.no_network_connection,
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        // Creates eventAdapter, which both the loader and the reply callbacks fill.
        setupEventList();

        return view;
    }

    private void setupEventList() {

        mRecyclerViewList.setHasFixedSize(true);
        mRecyclerViewList.setVerticalScrollBarEnabled(true);
        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        eventAdapter = new CalendarEventListAdapter(getActivity());
        eventAdapter.setOnItemClickListener(eventClickListener);
        mRecyclerViewList.setAdapter(eventAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 comes from the add-event screen; the loader is restarted whatever the result
        // code, so an event saved there appears.
        if (requestCode == 7) {
            getLoaderManager().restartLoader(0, null, eventLoaderCallbacks);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_calendar_menu, menu);

        // The filter stays hidden while no calendar types are stored. parseCalendarTypes triggers
        // a rebuild once some are saved.
        // One row is no type: the time stamp's (calendar_id -1), stored by every types reply.
        if (BossAdminProvider.countRows("TblCalendarType") <= 1L) {
            menu.findItem(R.id.action_filter).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.action_add_event: {
                Intent addEventIntent = new Intent(getActivity(), AddCalendarEventActivity.class);
                // Code 7 routes the return to onActivityResult, which reloads the list.
                startActivityForResult(addEventIntent, 7);
            }
            break;
            case R.id.action_filter: {
                FragmentManager lFragmentManager = getActivity().getSupportFragmentManager();
                // The dialog opens on the last chosen type id; selectedTypeId must hold an integer
                // string or parseInt throws.
                new CalenderTypeDialog(getActivity(), Integer.parseInt(selectedTypeId), new CalenderTypeDialog.CalendarTypeListener() {
                    @Override
                    public void onTypeSelected(int taskType) {
                        // A chosen id becomes the loader's type filter, for example 3 gives "3".
                        // The id -1 is kept in selectedTypeId as "-1" but clears the filter to "".
                        typeFilter = String.valueOf(taskType);
                        selectedTypeId = String.valueOf(taskType);
                        if (typeFilter.equalsIgnoreCase("-1"))
                            typeFilter = "";
                        getLoaderManager().restartLoader(0, null, eventLoaderCallbacks);
                    }
                }).show(lFragmentManager, "");
            }
            break;

        }

        // Reports every item as handled, including items that no case matches.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // This fragment will have menu items to inflate

    }

    public JsonObject buildEventsRequest() {
        JsonObject jsonObject = new JsonObject();
        // The user id comes from the pref_user_id preference, or is empty when absent; TimeStamp
        // is sent empty rather than the value eventSync saves.
        jsonObject.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        jsonObject.addProperty("TimeStamp", "");

        return jsonObject;
    }

    public JsonObject buildTypesRequest() {
        JsonObject jsonObject = new JsonObject();
        // Sends the TimeStamp saved from the last types reply.
        jsonObject.addProperty("TimeStamp", typeSync.loadTimeStamp(getActivity().getContentResolver()));

        return jsonObject;
    }

    /**
     * Shows the day held in calendar, which is the fragment's creation moment until a date is
     * picked.
     */
    private void showToday() {
        String dateFormat = "MMM dd, yyyy";
        String dateText = DateUtils.formatMillis(dateFormat, calendar.getTimeInMillis());
        mTxtDate.setText(dateText);
    }

    private void showDatePicker() {
        // Uses the framework FragmentManager because the picker is an android.app dialog; an
        // earlier date_dialog is removed in the same transaction, so only one picker is shown.
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        android.app.Fragment prev = getActivity().getFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets Back close the picker.
        ft.addToBackStack(null);

        DatePickerDialog dialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // Writes the picked day into the shared calendar, so the next picker opens
                        // on it.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String dateFormat = "MMM dd, yyyy";
                        String dateText = DateUtils.formatMillis(dateFormat, calendar.getTimeInMillis());

                        calendarDate = DateUtils.formatMillis("yyyy-MM-dd", calendar.getTimeInMillis());
                        displayDate = DateUtils.formatMillis(dateFormat, calendar.getTimeInMillis());
                        // The picked day is formatted and parsed back so date holds that day at
                        // midnight with no time of day; if parsing fails, date stays at the
                        // current moment.
                        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                        Date date = new Date();
                        try {
                            date = formatter.parse(dateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mTxtDate.setText(displayDate);
                        // The strip is rebuilt around the picked day and the loader reloads for
                        // the new calendarDate; unlike a strip tap, this keeps the type filter.
                        setupTimeList(date);
                        getLoaderManager().restartLoader(0, null, eventLoaderCallbacks);

                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        dialog.show(ft, "date_dialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 4, sent by requestCalendarPermission, is handled here; on a grant, the event
        // held in selectedEvent goes to the calendar app.
        if (requestCode != 4) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (PermissionUtils.allGranted(grantResults)) {
            addEventToCalendar();
            Snackbar.make(mTxtEmpty,
                    "Permission granted.",
                    Snackbar.LENGTH_SHORT)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                        }
                    }).show();

        } else {
            Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(final Snackbar snackbar, final int event) {
                            super.onDismissed(snackbar, event);
                        }
                    }).show();
        }
    }

    /**
     * Called from the binding's click listener on the date header.
     */
    void OnDateClick() {
        showDatePicker();
    }
}
