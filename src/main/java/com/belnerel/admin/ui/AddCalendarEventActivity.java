/*
 * Lets the user create a calendar event: title, notes and location text, a from and a to
 * date-time, an all-day flag and a calendar type, all posted as JSON to the server. onCreate fills
 * today's date and time into both ends, sets up the controls and starts a loader that fills the
 * calendar-type spinner. Tapping either date field opens a date picker and then a time picker, and
 * pickerTarget decides which end the two picks update. Each end is kept as a date text, a time
 * text and a Joda DateTime rebuilt from both texts. The save button checks the form and the
 * network, posts the body, and on a "Success" reply saves the returned CalendarEvent through the
 * ContentResolver and closes the screen.
 */
package com.belnerel.admin.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.SpinnerAdapter;
import com.belnerel.admin.loader.FilterListLoader;
import com.belnerel.admin.model.CalendarEvent;
import com.belnerel.admin.model.CalendarType;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.ui.widgt.ActionProcessButton;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.DateUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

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
 * Serves as the listener for both pickers. onDateSet and onTimeSet never learn which field was
 * tapped, so they read pickerTarget, which fromDate and toDate set just before they show the
 * dialog.
 */
public class AddCalendarEventActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * The Toolbar.
     */
    Toolbar mToolBar;
    /**
     * Edit text title
     */
    EditText mEdtTitle;
    /**
     * These views are assigned by AddCalendarEventActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate. Until then they are null, so nothing that touches them may run earlier.
     */
    EditText mEdtNotes;
    EditText mEdtLocation;
    EditText mEdtFromDate;
    EditText mEdtToDate;

    CheckBox mChkAllDay;

    Spinner mSpinnerCalendarType;
    ProgressBar progress;
    ActionProcessButton btnSave;
    /**
     * Shared by fromDate and toDate, so it always refers to the last date dialog shown.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * The creation time in "yyyy-MM-dd hh:mm a". It is set once in setDefaultDateTime and sent as
     * CalendarDt.
     */
    private String currentDateTime;
    /**
     * Holds the current moment when the activity is built. onDateSet overwrites only its year,
     * month and day, so its time of day never changes after that.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Display labels in "MMM dd, yyyy". Each text field shows its label, then a space, then the
     * matching time text.
     */
    private String fromDateLabel;
    private String toDateLabel;
    // 1 while the from date is being picked, 2 for the to date
    private int pickerTarget;

    /**
     * The dates are kept as "yyyy-MM-dd" and the times as "hh:mm a". Each date and time are joined
     * with a space and parsed with "yyyy-MM-dd hh:mm a" to rebuild fromDateTime or toDateTime, and
     * the same joined text goes into the request body.
     */
    private String fromDateOnly;
    private String toDateOnly;
    private String fromTimeText;
    private String toTimeText;
    /**
     * Sent as IsAllDay. Only the all-day checkbox listener changes it.
     */
    private boolean allDay = false;
    /**
     * Used only for the ordering checks in validateForm and onTimeSet. They are refreshed whenever
     * a date or time for that end is picked.
     */
    private org.joda.time.DateTime fromDateTime;
    private org.joda.time.DateTime toDateTime;
    private SpinnerAdapter calendarTypeAdapter;
    /**
     * Starts as an empty CalendarType and calendarTypeId starts at 0. Both change only when the
     * spinner reports a selection.
     */
    private CalendarType selectedCalendarType = new CalendarType();
    private int calendarTypeId;

    /**
     * Precondition: the list is not empty. onLoadFinished returns early on null or empty input, so
     * remove(0) cannot fail here. The removal changes the list object the loader delivered. A list
     * of one item leaves the spinner with no entries.
     */
    private void populateCalendarTypes(ArrayList<CalendarType> calendarTypes) {

        //Remove the top index from the arraylist.
        calendarTypes.remove(0);

        calendarTypeAdapter.addAll(calendarTypes);
        mSpinnerCalendarType.setAdapter(calendarTypeAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_calendar_event;
    }

    /**
     * Runs on a tap of the add button. Validation comes first and the network check second, so the
     * button switches to its progress state only when a request is really sent.
     */
    void addEvent() {


        if (validateForm()) {
            if (NetworkUtils.isNetworkAvailable(AddCalendarEventActivity.this)) {
                updateSaveButton(true, "");
                submitEvent();
            } else {
                Snackbar.make(mEdtTitle, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The dialog always opens on today's date, not on the date picked before. The chosen day
     * reaches onDateSet, which then opens the time picker.
     */
    void fromDate() {

        pickerTarget = 1;
        Calendar now = Calendar.getInstance();
        // "this" is the listener, so the result comes back to onDateSet on this activity.
        datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Same as fromDate, except that pickerTarget 2 sends the picked day and time to the to end.
     */
    void toDate() {
        pickerTarget = 2;
        Calendar now = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order matters. Views must be bound before setDefaultDateTime writes into them.
        // setupControls must create calendarTypeAdapter before the loader can call onLoadFinished,
        // which uses that adapter.
        setContentView(R.layout.activity_add_calendar_event);
        ButterKnife.bind(this);
        mToolBar.setTitle(getString(R.string.add_new_event));
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setDefaultDateTime();
        setupControls();
        // Loader id 0. Its results arrive in calendarTypesLoaderCallbacks.onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, calendarTypesLoaderCallbacks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. The method returns false for every item, including
        // home.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Both ends start at the same date and time, so a form saved without touching the pickers
     * passes the ordering check by equality. The to field shows fromDateLabel, which is equal to
     * toDateLabel at this point.
     */
    private void setDefaultDateTime() {
        currentDateTime = DateUtils.formatMillis("yyyy-MM-dd hh:mm a", calendar.getTimeInMillis());
        fromDateOnly = DateUtils.formatMillis("yyyy-MM-dd", calendar.getTimeInMillis());
        toDateOnly = DateUtils.formatMillis("yyyy-MM-dd", calendar.getTimeInMillis());

        fromTimeText = DateUtils.formatMillis("hh:mm a", calendar.getTimeInMillis());
        toTimeText = DateUtils.formatMillis("hh:mm a", calendar.getTimeInMillis());


        fromDateLabel = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());
        toDateLabel = fromDateLabel;
        mEdtFromDate.setText(fromDateLabel + " " + fromTimeText);
        mEdtToDate.setText(fromDateLabel + " " + toTimeText);

        fromDateTime = DateUtils.parseDateTime("yyyy-MM-dd hh:mm a", fromDateOnly + " " + fromTimeText);
        toDateTime = DateUtils.parseDateTime("yyyy-MM-dd hh:mm a", toDateOnly + " " + toTimeText);

    }

    /**
     * Builds the body from the fields as they are at call time. The times come from fromTimeText
     * and toTimeText and not from the DateTime fields, so the all-day times reach the server.
     * Notes is sent even when it is empty.
     */
    public JsonObject buildRequestBody() {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("CalendarDt", currentDateTime);
        jsonBody.addProperty("CalendarTypeId", calendarTypeId);
        // The joined local date and time text goes through DateUtils.convertDateFormatUtc, with
        // "yyyy-MM-dd hh:mm a" as both the input and the output pattern.
        jsonBody.addProperty("FromDate", DateUtils.convertDateFormatUtc("yyyy-MM-dd hh:mm a", fromDateOnly + " " + fromTimeText, "yyyy-MM-dd hh:mm a"));
        jsonBody.addProperty("IsAllDay", allDay);
        jsonBody.addProperty("Location", mEdtLocation.getText().toString());
        jsonBody.addProperty("Title", mEdtTitle.getText().toString());
        jsonBody.addProperty("ToDate", DateUtils.convertDateFormatUtc("yyyy-MM-dd hh:mm a", toDateOnly + " " + toTimeText, "yyyy-MM-dd hh:mm a"));

        // The user id comes from the saved preference "pref_user_id" and falls back to "" if none
        // is stored.
        jsonBody.addProperty("UserId", PreferencesUtils.getString(AddCalendarEventActivity.this, "pref_user_id", ""));
        jsonBody.addProperty("Notes", mEdtNotes.getText().toString());

        return jsonBody;
    }

    /**
     * Checks run in this order: title, location, from text, to text, then the from/to pair. The
     * first failure shows its message and stops. The pair passes when the two are equal or when
     * fromDateTime.isBefore(toDateTime) holds.
     */
    public boolean validateForm() {
        if (!TextUtils.isEmpty(mEdtTitle.getText().toString())) {
            if (!TextUtils.isEmpty(mEdtLocation.getText().toString())) {
                if (!TextUtils.isEmpty(mEdtFromDate.getText().toString())) {

                    if (!TextUtils.isEmpty(mEdtToDate.getText().toString())) {

                        // An equal pair is accepted, so a zero-length event passes. Notes and the
                        // calendar type are not checked at all.
                        if (fromDateTime.equals(toDateTime) || fromDateTime.isBefore(toDateTime)) {
                            return true;
                        } else {
                            Snackbar.make(mEdtToDate, R.string.from_due_validate, Snackbar.LENGTH_SHORT).show();
                            return false;
                        }

                    } else {
                        Snackbar.make(mEdtToDate, R.string.enter_to_date, Snackbar.LENGTH_SHORT).show();
                        return false;
                    }


                } else {
                    Snackbar.make(mEdtFromDate, R.string.enter_from_date, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Snackbar.make(mEdtLocation, R.string.enter_location, Snackbar.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Snackbar.make(mEdtTitle, R.string.enter_title, Snackbar.LENGTH_SHORT).show();
            return false;
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar months are zero-based, and monthOfYear arrives in that form, so it is stored
        // without any change.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // The text field is not rewritten here. It changes only in onTimeSet, once a time is
        // picked.
        if (pickerTarget == 1) {

            fromDateLabel = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());
            fromDateOnly = DateUtils.formatMillis("yyyy-MM-dd", calendar.getTimeInMillis());
            // The picked day counts even when the time picker is cancelled.
            fromDateTime = DateUtils.parseDateTime("yyyy-MM-dd hh:mm a", fromDateOnly + " " + fromTimeText);
        } else if (pickerTarget == 2) {
            toDateLabel = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());
            toDateOnly = DateUtils.formatMillis("yyyy-MM-dd", calendar.getTimeInMillis());
            toDateTime = DateUtils.parseDateTime("yyyy-MM-dd hh:mm a", toDateOnly + " " + toTimeText);
        }
        // The time picker opens at the current hour and minute, and false asks for 12-hour mode.
        // Its result reaches onTimeSet with the same pickerTarget still set.
        Calendar now = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * hourOfDay and minute arrive unpadded. For example, 9 and 5 give "9:5", which is parsed with
     * "H:mm" and re-formatted as "09:05 AM". The picker's seconds are ignored.
     */
    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {

        // For the from end, no ordering check is made, so a from time later than the to time is
        // caught only by validateForm when saving.
        if (pickerTarget == 1) {
            fromTimeText = hourOfDay + ":" + minute;

            SimpleDateFormat parseFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);
            Date date = null;
            try {
                date = parseFormat.parse(fromTimeText);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                fromTimeText = sdf.format(date);

                mEdtFromDate.setText(fromDateLabel + " " + fromTimeText);
                fromDateTime = DateUtils.parseDateTime("yyyy-MM-dd hh:mm a", fromDateOnly + " " + fromTimeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else if (pickerTarget == 2) {
            // For the to end, the field text changes only when from is before or equal to the new
            // time. For example, with from at 10:00 AM and a pick of 9:30 AM on the same day, the
            // field keeps its old text and a message is shown.
            toTimeText = hourOfDay + ":" + minute;
            try {
                SimpleDateFormat parseFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);
                Date date = parseFormat.parse(toTimeText);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                toTimeText = sdf.format(date);
                toDateTime = DateUtils.parseDateTime("yyyy-MM-dd hh:mm a", toDateOnly + " " + toTimeText);
                if (fromDateTime.equals(toDateTime) || fromDateTime.isBefore(toDateTime)) {
                    mEdtToDate.setText(toDateLabel + " " + toTimeText);
                } else {
                    Snackbar.make(mEdtToDate, R.string.from_due_validate, Snackbar.LENGTH_SHORT).show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Wires the all-day checkbox and the calendar-type spinner, and creates calendarTypeAdapter.
     * It must run before any loader result arrives.
     */
    private void setupControls() {
        mChkAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box writes fixed day-bound times and labels but does not rebuild
                // fromDateTime or toDateTime. Unchecking clears only the flag and leaves those
                // times in place until a new time is picked.
                if (isChecked) {
                    allDay = true;

                    fromTimeText = "12:00 am";
                    toTimeText = "11:59 pm";
                    mEdtFromDate.setText(fromDateLabel + " " + fromTimeText);
                    mEdtToDate.setText(toDateLabel + " " + toTimeText);

                } else {
                    allDay = false;
                }
            }
        });

        // The same spinner_rows layout is used for both the closed spinner and its drop-down rows.
        calendarTypeAdapter = new SpinnerAdapter(this, R.layout.spinner_rows);
        calendarTypeAdapter.setDropDownViewResource(R.layout.spinner_rows);

        mSpinnerCalendarType.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parentView, View selectedItemView, int position, long id
                    ) {

                        // The adapter holds CalendarType items, so the cast takes the id that
                        // buildRequestBody sends as CalendarTypeId.
                        selectedCalendarType = (CalendarType) parentView.getSelectedItem();
                        calendarTypeId = selectedCalendarType.getCalendarTypeId();

                    }

                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                }
        );

    }

    /**
     * true puts the button into progress (value 10) and disables it so it cannot be tapped again
     * mid-request. false with an empty message resets the progress to 0. false with a message sets
     * 100 and restores the add_event label. Both false cases enable the button again.
     */
    public void updateSaveButton(boolean state, String message) {
        if (state) {
            btnSave.setProgress(10);
            btnSave.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(message)) {
                btnSave.setProgress(0);

            } else {
                btnSave.setProgress(100);
                btnSave.setText(getString(R.string.add_event));
            }
            btnSave.setEnabled(true);
        }
    }

    private void submitEvent() {
        ApiClient client = new ApiClient();

        // Posts the body from buildRequestBody as JSON text to the "UpdateCalendar" service URL.
        // The result arrives in the callback below.
        client.postJson(AddCalendarEventActivity.this, ServiceUrls.buildServiceUrl(1, "UpdateCalendar"), buildRequestBody().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException ex, Response response) {
                // success is false only for a transport failure. An HTTP error arrives with
                // success true and response.isSuccessful() false.
                if (success) {


                    String responseJson = null;
                    try {
                        if (response.isSuccessful()) {
                            // The button is marked done before the body is read. An empty body
                            // therefore leaves it in that state and keeps the screen open.
                            updateSaveButton(false, "Done");
                            responseJson = response.body().string();

                            if (!TextUtils.isEmpty(responseJson)) {
                                JsonObject jsonObject = AppUtils.parseJsonObject(responseJson);

                                // Status is compared without regard to case. Any reply missing
                                // Status or CalendarData throws, and the catch below only prints
                                // the stack trace.
                                String status = jsonObject.get("Status").getAsString();
                                if (status.equalsIgnoreCase("Success")) {
                                    JsonObject jsonCalendar = jsonObject.get("CalendarData").getAsJsonObject();
                                    // Only fields marked @Expose on CalendarEvent are read, and
                                    // BooleanDeserializer handles every primitive boolean field.
                                    com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
                                    CalendarEvent calendarEvent = gsonBuilder.create().fromJson(jsonCalendar, CalendarEvent.class);
                                    // The event is stored locally before finish(), so the saved
                                    // record is in place by the time this screen closes.
                                    calendarEvent.save(getContentResolver());
                                    finish();
                                } else {
                                    updateSaveButton(false, "");
                                    Snackbar.make(mEdtTitle, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            Snackbar.make(mEdtTitle, response.message(), Snackbar.LENGTH_SHORT).show();
                            updateSaveButton(false, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                } else {
                    // A transport failure re-enables the button and shows a connectivity message.
                    updateSaveButton(false, "");
                    Snackbar.make(mEdtTitle, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Feeds the calendar-type spinner from FilterListLoader.
     */
    private final androidx.loader.app.LoaderManager.LoaderCallbacks<List<CalendarType>> calendarTypesLoaderCallbacks =
            new androidx.loader.app.LoaderManager.LoaderCallbacks<List<CalendarType>>() {
                @Override
                public androidx.loader.content.Loader<List<CalendarType>> onCreateLoader(int id, Bundle args) {
                    return new FilterListLoader(AddCalendarEventActivity.this, null);
                }

                @Override
                public void onLoadFinished(androidx.loader.content.Loader<List<CalendarType>> loader, List<CalendarType> calendarTypes) {
                    // The adapter is cleared first, so a second delivery replaces the entries
                    // instead of adding to them. On null or empty results the spinner is left
                    // empty.
                    calendarTypeAdapter.clear();
                    if (calendarTypes == null || calendarTypes.size() == 0) {
                        return;
                    }
                    // The cast needs the loader to return an ArrayList. Any other List type throws
                    // ClassCastException here.
                    populateCalendarTypes((ArrayList<CalendarType>) calendarTypes);
                }

                @Override
                public void onLoaderReset(androidx.loader.content.Loader<List<CalendarType>> loader) {
                }


            };


}
