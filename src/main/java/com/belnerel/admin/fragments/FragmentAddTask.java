/*
 * Shows a form for creating, editing or viewing a task. onCreateView binds the views, sets up a
 * horizontal list of assignees and picks a mode from the fragment arguments: a blank form for a
 * new task, or fields filled from a passed Task. Assignees are chosen in UserListActivity and come
 * back through onActivityResult into users, which validateInput and buildCreateParams later read.
 * The due date is picked in two steps, onDateSet and then onTimeSet, which write the combined text
 * into the due date field. Save validates the form, checks the network and posts JSON built from
 * the fields to AddTask or EditTask, finishing the activity with RESULT_OK when the reply Status
 * is Success.
 */
package com.belnerel.admin.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.TaskUserListAdapter;
import com.belnerel.admin.db.TaskUserTable;
import com.belnerel.admin.model.Task;
import com.belnerel.admin.model.TaskAssignment;
import com.belnerel.admin.ui.UserListActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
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
import java.util.Locale;

import timber.log.Timber;

public class FragmentAddTask extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Like the other non-private view fields below, this is assigned by
     * FragmentAddTask_ViewBinding when ButterKnife.bind runs in onCreateView, so it is null before
     * that call.
     */
    ImageView imgAddUser;
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the picked due date. It starts at the moment the fragment is created, and onDateSet
     * changes only year, month and day, so the time part stays at that creation moment.
     */
    private Calendar calendar = Calendar.getInstance();

    RecyclerView mRecyclerTaskUsers;

    EditText mEdtName;

    EditText mEdtDueDate;

    EditText mEdtUserList;

    EditText mEdtDetails;

    TextView mTxtAssignedToList;


    CheckBox mChkAssignedTo;

    CheckBox mChkNotifyCompletion;

    ProgressBar progress;

    SwitchCompat mSwitchOnNotifyComplete;

    Button mBtnSave;

    Button mBtnCancel;

    RelativeLayout mLayoutUserList;

    RelativeLayout mLayoutEditAddUser;

    RelativeLayout mLayoutNotifySwitch;


    /**
     * Read from the arguments only when a task item is passed and false otherwise, so Save on a
     * new-task form always goes to submitNewTask.
     */
    private boolean isEdit;
    private Bundle arguments;
    /**
     * userIds is rebuilt from users inside buildCreateParams before each create request, so the
     * copy made in onActivityResult is not the one that is sent.
     */
    private StringBuilder userNames, userIds;
    /**
     * The current assignees. loadTaskUsers and the picker result each replace the whole list, and
     * buttonClick passes it to UserListActivity as the starting selection.
     */
    private ArrayList<TaskAssignment> users;
    private TaskUserListAdapter userListAdapter;
    private Task task;
    /**
     * Copied from the notify switch each time a request body is built.
     */
    private boolean notifyOnComplete =false;
    /**
     * Date text shown in the due date field. It starts as the full current date and time, and
     * onDateSet cuts it to the date only so that onTimeSet can append the picked time.
     */
    private String dueDateText;
    private String timeText;

    /**
     * Given to the assignee adapter. Its click handler is empty, so tapping an assignee has no
     * effect.
     */
    private BaseRecyclerAdapter.OnItemClickListener userClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_task, container, false);

        // Sets every view field and click handler through FragmentAddTask_ViewBinding. All the
        // setup below depends on those fields.
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_add_task));

        arguments = getArguments();
        users = new ArrayList<>();

        // Must run before setupViewMode, because loadTaskUsers, reached through it, adds rows to
        // userListAdapter.
        setupUserList();

        imgAddUser.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_add_black_24dp, R.color.brown, false));

        // Uses the same MMM dd, yyyy hh:mm a pattern that buildCreateParams and buildEditParams
        // use to parse the field.
        dueDateText = DateUtils.formatMillis("MMM dd, yyyy hh:mm a", calendar.getTimeInMillis());

        // With FROM and a task item, the fragment shows that task for viewing or editing. With
        // FROM and no item, handleExtraFrom chooses the layout. Without FROM, the views stay as
        // the layout file defines them.
        if (arguments != null && arguments.containsKey("com.belnerel.admin.intent.extra.FROM")) {

            if (arguments.containsKey("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM")) {

                task = arguments.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM");
                // getBoolean returns false when the key is absent, so a task passed without this
                // flag opens read-only.
                isEdit = arguments.getBoolean("com.belnerel.admin.intent.extra.EXTRA_IS_EDIT");
                setupViewMode();
            } else
                handleExtraFrom(arguments, arguments.getInt("com.belnerel.admin.intent.extra.FROM"));

        }

        return view;
    }

    private void handleExtraFrom(Bundle arguments, int extraFrom) {

        // Only FROM value 8 sets up the blank form. Any other value leaves the layout untouched.
        if (extraFrom == 8) {

            // Pre-fills the current moment, so the form passes the due date check in validateInput
            // even if the user never picks a date.
            mEdtDueDate.setText(dueDateText);
            // Hides the assignee list and the add-user image. The add-users field inside
            // mLayoutEditAddUser is then the way to open the picker.
            mLayoutUserList.setVisibility(View.GONE);
            mLayoutEditAddUser.setVisibility(View.VISIBLE);
            imgAddUser.setVisibility(View.GONE);
            mLayoutNotifySwitch.setVisibility(View.VISIBLE);

            mBtnSave.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }

    }

    private void setupViewMode() {

        // Edit mode leaves the fields enabled and relabels Save as update. View mode hides every
        // action button and disables the text fields and the switch.
        if (isEdit) {
            mLayoutUserList.setVisibility(View.VISIBLE);
            mLayoutEditAddUser.setVisibility(View.GONE);
            imgAddUser.setVisibility(View.GONE);
            mLayoutNotifySwitch.setVisibility(View.VISIBLE);

            mBtnSave.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);

            mBtnSave.setText(getString(R.string.update));
        } else {
            mLayoutUserList.setVisibility(View.VISIBLE);
            mLayoutEditAddUser.setVisibility(View.GONE);
            mLayoutNotifySwitch.setVisibility(View.GONE);
            imgAddUser.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);

            mEdtName.setEnabled(false);
            mEdtDueDate.setEnabled(false);
            mEdtDetails.setEnabled(false);
            // isEdit is always false in this branch, so this call disables the notify switch.
            setNotifyEnabled(isEdit);
        }

        // Runs in both modes after the layout is set. It fills the fields and loads the assignees,
        // and it needs task to be non-null.
        populateTask(task);
    }

    private void populateTask(Task task) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(task.getName());

        if (!TextUtils.isEmpty(task.getName())) {
            mEdtName.setText(task.getName());
        }
        if (!TextUtils.isEmpty(task.getDueDate())) {
            // Reformats the stored due date from MM/dd/yyyy hh:mm:ss aa into the display pattern,
            // so a later save can parse the field back with MMM dd, yyyy hh:mm a.
            String dueDate = DateUtils.formatLocalDateTimeZone("MM/dd/yyyy hh:mm:ss aa", task.getDueDate(), "MMM dd, yyyy hh:mm a");
            mEdtDueDate.setText(dueDate);
        }
        if (!TextUtils.isEmpty(task.getDetails())) {
            mEdtDetails.setText(task.getDetails());
        }

        loadTaskUsers(task.getTaskId());

    }

    /**
     * Reads the assignees for taskId from the TaskUserTable content provider and appends them to
     * the adapter. It does not clear the adapter first.
     */
    private void loadTaskUsers(int taskId) {

        users = new ArrayList<>();

        TaskAssignment taskAssignment;
        Cursor cursor;

        ContentResolver contentResolver = getActivity().getContentResolver();
        try {

            String selection = "task_id=?";

            // Filters on task_id with a bound argument. Columns 1 and 2 of TaskUserColumns.columns
            // are read below.
            cursor = contentResolver.query(TaskUserTable.contentUri, TaskUserTable.TaskUserColumns.columns, selection, new String[]{String.valueOf(taskId)}, null);

            while (cursor.moveToNext()) {

                // Builds each entry from column 2 as a string and column 1 as an int. The last two
                // constructor arguments are fixed at 0 and false.
                taskAssignment = new TaskAssignment(cursor.getString(2), cursor.getInt(1), 0, false);
                users.add(taskAssignment);
            }
            cursor.close();

            userListAdapter.addItems(users);

        } catch (Exception e) {

            // Any failure, such as a null cursor, is only printed. Because addItems comes after
            // the loop, the adapter then gets no rows.
            e.printStackTrace();

        }
    }

    private void setupUserList() {

        mRecyclerTaskUsers.setHasFixedSize(true);
        mRecyclerTaskUsers.setHorizontalScrollBarEnabled(true);
        // A horizontal layout shows the assignees side by side in one scrolling row.
        mRecyclerTaskUsers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        userListAdapter = new TaskUserListAdapter(getActivity());
        userListAdapter.setOnItemClickListener(userClickListener);

        mRecyclerTaskUsers.setAdapter(userListAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only request code 9, the code both picker launches in buttonClick use, is handled,
            // and only with RESULT_OK and non-null data.
            if (requestCode == 9) {

                if (data != null) {
                    mLayoutEditAddUser.setVisibility(View.GONE);        // On selection, hide add user button
                    Bundle bundle = data.getExtras();

                    userNames = new StringBuilder();
                    userIds = new StringBuilder();
                    // The picker returns its selection under the same FROM key that was used to
                    // send the current list, and it replaces users entirely.
                    users = bundle.getParcelableArrayList("com.belnerel.admin.intent.extra.FROM");

                    for (TaskAssignment user : users) {
                        userNames.append(user.getName());
                        userNames.append(",");

                        userIds.append(user.getUserId());
                        userIds.append(",");
                    }

                    // With at least one user, the list is shown and the adapter is cleared before
                    // adding. With none, the add-user layout comes back so the picker can be
                    // opened again.
                    if (users.size() > 0) {
                        mLayoutUserList.setVisibility(View.VISIBLE);
                        mLayoutEditAddUser.setVisibility(View.GONE);
                        userListAdapter.setClearBeforeAdd(true);
                        userListAdapter.addItems(users);
                        userListAdapter.notifyDataSetChanged();
                    } else {
                        mLayoutUserList.setVisibility(View.GONE);
                        mLayoutEditAddUser.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * One handler for the due date field, the add-users field, the add-user image, Save and
     * Cancel, all wired by the view binding. The view id picks the action.
     */
    void buttonClick(View v) {

        switch (v.getId()) {
            case R.id.edtAddUsers:
                Intent userIntent = new Intent(getActivity(), UserListActivity.class);
                // The selection comes back in onActivityResult under request code 9.
                userIntent.putExtra("com.belnerel.admin.intent.extra.FROM", users);
                startActivityForResult(userIntent, 9);
                break;

            case R.id.edtDueDate:

                // Opens the date picker at today. The picked date arrives in onDateSet, which then
                // opens the time picker.
                Calendar now = Calendar.getInstance();
                datePickerDialog = DatePickerDialog.newInstance(this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
                //for cancel button
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });//for cancel listener

                break;

            case R.id.addUser:

                Intent addUserIntent = new Intent(getActivity(), UserListActivity.class);
                addUserIntent.putExtra("com.belnerel.admin.intent.extra.FROM", users);
                startActivityForResult(addUserIntent, 9);

                break;

            case R.id.btnSave:

                // Validation comes first, then the network check. The progress bar is shown only
                // once a request will really be sent, and the request callbacks hide it again.
                if (validateInput()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {

                        AppUtils.showProgressBar(getActivity(), progress);

                        if (isEdit) {

                            submitEditTask();

                        } else {

                            submitNewTask();
                        }
                    } else {

                        Snackbar.make(mEdtName, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }

                }

                break;

            case R.id.btnCancel:

                getActivity().finish();

                break;

            default:

                Timber.d("buttonClick: View id was not handle id %d", v.getId());
        }
    }

    /**
     * Validate entered data
     *
     * @return true when name, due date, details and at least one user are given
     */
    private boolean validateInput() {
        // The due date check only tests that the field is not empty. Its format is first parsed
        // later, in buildCreateParams or buildEditParams.
        boolean valid = false;

        if (TextUtils.isEmpty(mEdtName.getText().toString())) {
            Snackbar.make(mEdtName, R.string.enter_name, Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtDueDate.getText().toString())) {
            Snackbar.make(mEdtDueDate, R.string.enter_due_date, Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtDetails.getText().toString())) {
            Snackbar.make(mEdtDetails, R.string.enter_details, Snackbar.LENGTH_SHORT).show();
        } else if (users.size() <= 0) {
            Snackbar.make(mEdtDetails, R.string.select_user, Snackbar.LENGTH_SHORT).show();
        } else {

            valid = true;
        }

        return valid;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        // Only the date fields change. The hour and minute keep their earlier values.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // The time part is still the fragment's creation time, which is already past. So picking
        // today is rejected, and only later days open the time picker. onTimeSet never writes the
        // picked time back into calendar.
        if (Calendar.getInstance().getTimeInMillis() < calendar.getTimeInMillis()) {

            // Keeps only the date, for example in MMM dd, yyyy form, so onTimeSet can append the
            // time.
            dueDateText = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

            //After selecting date open time picker
            Calendar now = Calendar.getInstance();
            // false asks the picker for 12-hour mode.
            TimePickerDialog tpd = TimePickerDialog.newInstance(this,
                    now.get(Calendar.HOUR_OF_DAY),
                    now.get(Calendar.MINUTE),
                    false
            );
            tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
            //for cancel button
            tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        } else {

            // On rejection, the due date field keeps its previous text and no time picker opens.
            Snackbar.make(mEdtDetails, "Due date should be greater then current date.", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // Minutes are not zero-padded, e.g. 14 and 5 give "14:5", which "H:mm" reads as 14:05 and
        // shows as "02:05 PM".
        timeText = hourOfDay + ":" + minute;

        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);

            Date time = timeFormat.parse(timeText);

            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

            // For example, hour 21 and minute 30 become 09:30 PM.
            timeText = displayFormat.format(time);

            // The result follows MMM dd, yyyy hh:mm a, the pattern that the request builders
            // parse.
            String dueDateTime = dueDateText + " " + timeText;
            mEdtDueDate.setText(dueDateTime);

        } catch (ParseException e) {
            // If parsing fails, the field keeps its previous text.
            e.printStackTrace();
        }

    }

    /**
     * Save new Task
     */
    private void submitNewTask() {

        ApiClient client = new ApiClient();

        String url = ServiceUrls.buildServiceUrl(1, "AddTask");
        // On an HTTP success it hides the progress bar and parses the body. Only Status Success,
        // compared ignoring case, shows the added message and finishes the activity with
        // RESULT_OK. Any other Status shows the Message field instead.
        client.postJson(getActivity(), url, buildCreateParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, Response response) {
                if (isSuccess) {

                    try {

                        Snackbar snk;

                        if (response.isSuccessful()) {

                            AppUtils.hideProgressBar(getActivity(), progress);

                            String responseBody = response.body().string();
                            // An empty body returns with the progress bar already hidden and no
                            // message shown.
                            if (TextUtils.isEmpty(responseBody))
                                return;

                            JsonObject responseJson = AppUtils.parseJsonObject(responseBody);

                            if (responseJson.get("Status").getAsString().equalsIgnoreCase("Success")) {

                                snk = Snackbar.make(mEdtName, R.string.task_added_successfully, Snackbar.LENGTH_SHORT);
                                snk.show();

                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();

                                return;

                            } else
                                snk = Snackbar.make(mEdtName, responseJson.get("Message").toString(), Snackbar.LENGTH_SHORT);
                        } else {

                            AppUtils.hideProgressBar(getActivity(), progress);
                            snk = Snackbar.make(mEdtName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);
                        }

                        snk.show();

                    } catch (Exception ex) {
                        // Failures while reading or parsing the body are printed only, and no
                        // snackbar is shown.
                        ex.printStackTrace();
                    }
                } else {

                    // isSuccess false means the request itself failed. The IOException is not
                    // shown, only a generic connectivity message.
                    AppUtils.hideProgressBar(getActivity(), progress);
                    Snackbar.make(mEdtName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Builds the AddTask body from the form, users and the notify switch. Call it only after
     * validateInput passes.
     */
    public JsonObject buildCreateParams() {

        userIds = new StringBuilder();
        // Ids 4 and 7 give 4,7, here, and the substring below trims this to 4,7.
        for (TaskAssignment user : users) {

            userIds.append(user.getUserId());
            userIds.append(",");
        }

        if (mSwitchOnNotifyComplete.isChecked()) {
            notifyOnComplete = true;
        } else {
            notifyOnComplete = false;
        }

        JsonObject jsonObject = new JsonObject();
        // Createdby comes from the pref_user_id preference, with an empty string passed as the
        // fallback.
        jsonObject.addProperty("Createdby", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        jsonObject.addProperty("Details", mEdtDetails.getText().toString());
        // Parses the field with the display pattern and reformats it as MM/dd/yyyy hh:mm aa
        // through DateUtils.
        jsonObject.addProperty("DueDate", DateUtils.convertDateFormatUtc("MMM dd, yyyy hh:mm a", mEdtDueDate.getText().toString(), "MM/dd/yyyy hh:mm aa"));
        // EventId -1 and an empty Location are always sent as fixed values.
        jsonObject.addProperty("EventId", -1);
        jsonObject.addProperty("IsNotify", notifyOnComplete);
        jsonObject.addProperty("Location", "");
        jsonObject.addProperty("Name", mEdtName.getText().toString());
        jsonObject.addProperty("UserIDs", userIds.toString().substring(0, userIds.toString().length() - 1));

        return jsonObject;
    }

    /**
     * Holds the create fields minus Createdby, EventId and UserIDs, plus TaskId from the task in
     * the arguments. Assignees are not sent on edit.
     */
    public JsonObject buildEditParams() {

        notifyOnComplete = mSwitchOnNotifyComplete.isChecked();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Details", mEdtDetails.getText().toString());
        jsonObject.addProperty("DueDate", DateUtils.convertDateFormatUtc("MMM dd, yyyy hh:mm a", mEdtDueDate.getText().toString(), "MM/dd/yyyy hh:mm aa"));
        jsonObject.addProperty("IsNotify", notifyOnComplete);
        jsonObject.addProperty("Location", "");
        jsonObject.addProperty("Name", mEdtName.getText().toString());
        jsonObject.addProperty("TaskId", task.getTaskId());

        return jsonObject;
    }

    /**
     * Its only call passes false, so the switch is disabled. The true branch would make
     * notifyOnComplete follow each toggle.
     */
    private void setNotifyEnabled(boolean isEdit) {

        if (isEdit) {
            mSwitchOnNotifyComplete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    notifyOnComplete = isChecked;

                }
            });
        } else {
            mSwitchOnNotifyComplete.setEnabled(false);
        }
    }

    private void submitEditTask() {

        ApiClient client = new ApiClient();

        String url = ServiceUrls.buildServiceUrl(1, "EditTask");

        // Response handling matches submitNewTask, but shows the updated message on success.
        client.postJson(getActivity(), url, buildEditParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, Response response) {
                if (isSuccess) {

                    try {

                        Snackbar snk;

                        if (response.isSuccessful()) {

                            AppUtils.hideProgressBar(getActivity(), progress);

                            String responseBody = response.body().string();
                            if (TextUtils.isEmpty(responseBody))
                                return;

                            JsonObject responseJson = AppUtils.parseJsonObject(responseBody);

                            if (responseJson.get("Status").getAsString().equalsIgnoreCase("Success")) {

                                snk = Snackbar.make(mEdtName, R.string.task_updated_successfully, Snackbar.LENGTH_SHORT);
                                snk.show();

                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();

                                return;

                            } else
                                snk = Snackbar.make(mEdtName, responseJson.get("Message").toString(), Snackbar.LENGTH_SHORT);
                        } else {

                            AppUtils.hideProgressBar(getActivity(), progress);
                            snk = Snackbar.make(mEdtName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);
                        }

                        snk.show();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    AppUtils.hideProgressBar(getActivity(), progress);
                    Snackbar.make(mEdtName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });


    }

}
