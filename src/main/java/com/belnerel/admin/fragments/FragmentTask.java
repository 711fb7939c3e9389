/*
 * Shows a pull-to-refresh list of tasks and lets the user add, edit, delete, comment on, complete
 * and sort or filter them. On start with a network connection, fetchTaskList posts the stored
 * timestamp and user id to the "ListOfTasksForApp" service. On success, saveTasksAndReload writes
 * each returned task through the content resolver and restarts loader 0, and onLoadFinished then
 * fills taskAdapter with the rows TaskListLoader reads for the current taskIdFilter. Without a
 * connection, the stored rows are loaded straight away through the loader. Delete and
 * mark-complete post to their own services; on success they remove the local row and restart
 * loader 0 the same way.
 */
package com.belnerel.admin.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.TaskListAdapter;
import com.belnerel.admin.loader.TaskListLoader;
import com.belnerel.admin.model.StatusResult;
import com.belnerel.admin.model.Task;
import com.belnerel.admin.dialog.SortFilterDialog;
import com.belnerel.admin.ui.FragmentReplaceActivity;
import com.belnerel.admin.ui.TaskCommentsDetailActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.ui.widgt.SwipeActionCallback;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import timber.log.Timber;

public class FragmentTask extends Fragment {
    RelativeLayout mLayoutFloatingMenu;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerTask;
    FloatingActionMenu mFloatMenu;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;

    /**
     * Overwritten by each request this fragment sends, so it holds the URL of the most recent
     * call.
     */
    private String requestUrl;
    /**
     * Receives mFloatMenu once, after its buttons have been added in setupFloatingMenu.
     */
    private List<FloatingActionMenu> menuList = new ArrayList<>();
    /**
     * Flipped on every menu toggle event. Button clicks read it to decide whether to close the
     * menu first.
     */
    private boolean isMenuOpen;
    private TaskListAdapter taskAdapter;
    /**
     * A blank Task used only as a handle for the stored sync timestamp and for deleting rows
     * through the content resolver.
     */
    private Task taskDb = new Task();
    /**
     * Gates the end-of-list check in the scroll listener. That check sets it to false when it
     * fires, so it fires once per true value.
     */
    private boolean canLoadMore;
    private int firstVisiblePosition;
    private int totalItemCount;
    private int visibleItemCount;
    /**
     * Handed to TaskListLoader whenever loader 0 is created. An empty string means no filter. It
     * is reset to empty after every server sync, and the dialog's "-1" choice also maps to empty.
     */
    private String taskIdFilter = "";
    /**
     * The last sort/filter choice, passed back to SortFilterDialog as the current value. Unlike
     * taskIdFilter, it keeps "-1" as it is.
     */
    private String sortFilterValue = "-1";
    /**
     * One entry per floating-menu button. setupFloatingMenu uses each entry's index as the
     * button's view id, so entry 0 opens the add screen and entry 1 opens the sort/filter dialog.
     */
    public final List<StatusResult> menuItems = new ArrayList<>(6);

    /**
     * Fills menuItems before onCreateView reads it. Both entries have empty label text; the icons
     * are the plus and filter drawables.
     */
    public FragmentTask() {
        menuItems.add(new StatusResult(0, android.R.color.white, "", R.drawable.ic_plus, 0));
        menuItems.add(new StatusResult(1, android.R.color.white, "", R.drawable.ic_filter, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupRecyclerView must run before any fetch or loader call, because their callbacks
        // write into taskAdapter.
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        mLayoutFloatingMenu.setVisibility(View.VISIBLE);
        setupFloatingMenu();
        // The stored user type is compared case-insensitively with "3", which hides the floating
        // menu. A missing preference defaults to "", so the menu stays visible.
        if (PreferencesUtils.getString(getActivity(), "pref_user_type_id", "")
                .equalsIgnoreCase(String.valueOf(3))) {
            mLayoutFloatingMenu.setVisibility(View.GONE);
        }
        setupMenuIconAnimation();
        // Online, the progress bar stays up until the fetch callback or onLoadFinished hides it.
        // Offline, no request is made and the list comes only from stored rows.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchTaskList();
        } else {
            // onCreateLoader ignores the id, so loader 2 builds the same TaskListLoader with the
            // current taskIdFilter. initLoader reuses an existing loader with this id rather than
            // starting a new load.
            getLoaderManager().initLoader(2, null, loaderCallbacks);
            // The list is not on screen yet, so the message goes to the screen it joins.
            Snackbar.make(container, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
        // A refresh turns on clear-before-add, so the reloaded list replaces the rows instead of
        // being added to them. Offline, the spinner is stopped here because no request will stop
        // it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    taskAdapter.setClearBeforeAdd(true);
                    fetchTaskList();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerTask, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Any RESULT_OK triggers a full sync, whichever screen sent it: request code 9 is the add/edit
     * screen, 11 the comments screen. Cancelled results leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showProgressBar(getActivity(), progress);
                fetchTaskList();
            } else {
                Snackbar.make(mRecyclerTask, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void setupRecyclerView() {
        // The layout manager is kept final so the scroll listener below can read positions from
        // it.
        mRecyclerTask.setHasFixedSize(true);
        mRecyclerTask.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // set a LinearLayoutManager to handle Android RecyclerView behavior
        mRecyclerTask.setLayoutManager(layoutManager);
        // create an Object for Adapter
        taskAdapter = new TaskListAdapter(getActivity());
        // set the adapter object to the Recyclerview
        taskAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerTask.setAdapter(taskAdapter);
        // Only downward scrolls (dy > 0) are checked. Example: first visible 12, visible 8, total
        // 20 gives 20 >= 20, so the end is reached; canLoadMore then drops to false and the
        // progress bar is shown if online.
        mRecyclerTask.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    if (canLoadMore) {
                        if ((firstVisiblePosition + visibleItemCount) >= totalItemCount) {
                            canLoadMore = false;
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                AppUtils.showProgressBar(getActivity(), progress);
                            } else {
                                Snackbar.make(mRecyclerTask, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        // Swipe to Archive
        setupSwipeToArchive();
    }

    /**
     * TimeStamp is the value saved by the last successful sync, read through taskDb. UserId comes
     * from preferences and defaults to "" when absent.
     */
    public JsonObject buildTaskListParams() {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("TimeStamp", taskDb.readTimeStamp(getActivity().getContentResolver()));
        jsonParams.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        return jsonParams;
    }

    /**
     * A callback has three outcomes. A transport failure (requestResult false) shows a
     * connectivity message. A non-2xx response shows the HTTP message. A 2xx response is parsed.
     * Spinners are stopped before parsing, so an empty body returns with the UI already idle.
     * Parse exceptions are printed and swallowed, which leaves the list unchanged.
     */
    private void fetchTaskList() {
        requestUrl = ServiceUrls.buildServiceUrl(1, "ListOfTasksForApp");
        ApiClient apiClient = new ApiClient();
        apiClient.postJson(getActivity(), requestUrl, buildTaskListParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean requestResult, IOException e, Response response) {
                if (requestResult) {
                    try {
                        if (response.isSuccessful()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            // The body can be read only once, so it is kept in a local before
                            // parsing.
                            String jsonResults = response.body().string();
                            if (TextUtils.isEmpty(jsonResults)) {
                                return;
                            }
                            JsonObject jsonObject = AppUtils.parseJsonObject(jsonResults);
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null TimeStamp is saved as "", and buildTaskListParams
                                // sends that stored value on the next request.
                                taskDb.saveTimeStamp(getActivity().getContentResolver(),
                                        jsonObject.get("TimeStamp").isJsonNull() ? "" : jsonObject.get("TimeStamp").getAsString());
                                // The list is only read after Status equals "Success" (ignoring
                                // case); any other status shows the server's Message and saves
                                // nothing.
                                JsonArray jsonValues = jsonObject.get("ListOfTasks").getAsJsonArray();
                                saveTasksAndReload(jsonValues);
                            } else {
                                Snackbar.make(mRecyclerTask, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            Snackbar.make(mRecyclerTask, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    Snackbar.make(mRecyclerTask, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveTasksAndReload(JsonArray jsonValues) {
        if (jsonValues != null && jsonValues.size() > 0) {
            List<Task> taskList = new ArrayList<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();
            int lengthJsonArr = jsonValues.size();
            for (int index = 0; index < lengthJsonArr; index++) {
                Task task = gson.fromJson(jsonValues.get(index).getAsJsonObject(), Task.class);
                task.saveTask(getActivity().getContentResolver(), getActivity());
            }
        }
        // Clearing the filter before the restart makes the reloaded list show every stored task.
        // sortFilterValue is left unchanged.
        taskIdFilter = "";
        // restartLoader, not initLoader, is used so that onCreateLoader runs again and a fresh
        // load picks up the rows just saved.
        getLoaderManager().restartLoader(0, null, loaderCallbacks);
    }

    private void setupFloatingMenu() {
        // Buttons are built in menuItems order, so each button's position matches its switch case
        // below.
        FloatingActionButton[] menuButtons = new FloatingActionButton[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            final StatusResult result = menuItems.get(i);
            ContextThemeWrapper themeWrapper;
            // The first button gets MenuButtonsStyle3 and every later one gets MenuButtonsStyle2.
            if (i == 0) {
                themeWrapper = new ContextThemeWrapper(getActivity(), R.style.MenuButtonsStyle3);
            } else if (i == 1) {
                themeWrapper = new ContextThemeWrapper(getActivity(), R.style.MenuButtonsStyle2);
            } else {
                themeWrapper = new ContextThemeWrapper(getActivity(), R.style.MenuButtonsStyle2);
            }
            menuButtons[i] = new FloatingActionButton(themeWrapper);
            menuButtons[i].setLabelText(result.getText());
            menuButtons[i].setLabelText(result.getText());
            menuButtons[i].setImageDrawable(getResources().getDrawable(result.getIcon()));
            // The index doubles as the view id that the click switch reads. Adding an entry to
            // menuItems needs a matching case, or its click does nothing.
            menuButtons[i].setId(i);
            menuButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewID = view.getId();
                    // The menu is closed without animation before the chosen action opens a screen
                    // or dialog.
                    if (isMenuOpen) {
                        mFloatMenu.close(false);
                    }
                    FragmentManager fragManager = getActivity().getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    Intent intent;
                    switch (viewID) {
                        case 0:
                            // FROM 8 with no task extra opens the add form. Request code 9 brings
                            // a RESULT_OK back to onActivityResult, which then resyncs.
                            intent = new Intent(getActivity(), FragmentReplaceActivity.class);
                            bundle.putInt("com.belnerel.admin.intent.extra.FROM", 8);
                            intent.putExtras(bundle);
                            FragmentTask.this.startActivityForResult(intent, 9);
                            break;
                        case 1:
                            SortFilterDialog sortFilterDialog = new SortFilterDialog(getActivity(), sortFilterValue,
                                    new SortFilterDialog.SortFilterListener() {
                                        @Override
                                        public void onSortSelected(int filterNumber, String description) {
                                            // Example: choosing 4 sets both fields to "4".
                                            // Choosing -1 sets sortFilterValue to "-1" and
                                            // taskIdFilter to "", meaning no filter. A restart is
                                            // needed because taskIdFilter is read only when the
                                            // loader is created.
                                            taskIdFilter = String.valueOf(filterNumber);
                                            sortFilterValue = String.valueOf(filterNumber);
                                            if (taskIdFilter.equalsIgnoreCase("-1"))
                                                taskIdFilter = "";
                                            getLoaderManager().restartLoader(0, null, loaderCallbacks);
                                        }
                                    });
                            sortFilterDialog.show(fragManager, "");
                            break;
                    }
                }
            });
            mFloatMenu.addMenuButton(menuButtons[i]);
        }
        menuList.add(mFloatMenu);
        // Branches on isMenuOpen as it stood before this toggle, then flips it at the end. When
        // the flag was false, the overlay becomes clickable with the translucent background. When
        // it was true, the overlay stops taking clicks and gets the transculent colour.
        mFloatMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (isMenuOpen) {
                    mLayoutFloatingMenu.setClickable(false);
                    mLayoutFloatingMenu.setBackgroundColor(getResources().getColor(R.color.transculent));
                } else {
                    mLayoutFloatingMenu.setClickable(true);
                    // The empty listener takes taps on the overlay so they do not reach the list
                    // underneath while the menu is open.
                    mLayoutFloatingMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // for just consume click
                        }
                    });
                    mLayoutFloatingMenu.setBackgroundColor(getResources().getColor(R.color.translucent));
                }
                isMenuOpen = !isMenuOpen;
            }
        });
    }

    private void setupSwipeToArchive() {
        // Only left swipes are allowed. A swipe marks the row's position as selected in the
        // adapter and does not remove it.
        SwipeActionCallback swipeHandler = new SwipeActionCallback(0, ItemTouchHelper.LEFT, getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                TaskListAdapter swipeAdapter = (TaskListAdapter) mRecyclerTask.getAdapter();
                swipeAdapter.select(position);
            }

            @Override
            public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                TaskListAdapter swipeAdapter = (TaskListAdapter) mRecyclerTask.getAdapter();
                if (swipeAdapter.isSelected(position)) {
                    return 0;
                }
                return super.getSwipeDirs(rv, viewHolder);
            }
        };
        ItemTouchHelper swipeTouchHelper = new ItemTouchHelper(swipeHandler);
        swipeTouchHelper.attachToRecyclerView(mRecyclerTask);

        // change the text drawn
        swipeHandler.setText("Archive");
        // The label drawn under a swiping row and its background colour.
        swipeHandler.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transculent));
    }

    private void setupMenuIconAnimation() {
        // The icon shrinks from 1.0 to 0.2 on both axes in 50 ms, then grows back. scaleInX runs
        // 150 ms; scaleInY has no duration set, so it uses the animator default. The overshoot
        // interpolator with tension 2 applies to all four animators.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(mFloatMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        // Sets the plus icon before any toggle, so the closed menu shows it from the start.
        mFloatMenu.getMenuIconView().setImageResource(R.drawable.ic_plus);
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped when the grow step starts, while it is at its smallest.
                // isOpened() picks the close icon for an open menu and the plus icon otherwise.
                mFloatMenu.getMenuIconView().setImageResource(mFloatMenu.isOpened()
                        ? R.drawable.ic_close
                        : R.drawable.ic_plus);
            }
        });
        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));
        // The menu plays this set on every open and close.
        mFloatMenu.setIconToggleAnimatorSet(set);
    }

    private final LoaderManager.LoaderCallbacks<List<Task>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<Task>>() {
                @Override
                public Loader<List<Task>> onCreateLoader(int id, Bundle args) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.belnerel.admin.intent.extra.EXTRA_TASK_ID", taskIdFilter);
                    return new TaskListLoader(getActivity(), bundle);
                }

                @Override
                public void onLoadFinished(Loader<List<Task>> loader, List<Task> data) {
                    // Set on every delivery, so each loaded list replaces the current rows rather
                    // than being added to them.
                    taskAdapter.setClearBeforeAdd(true);
                    if (data == null || data.size() == 0) {
                        // The empty placeholder is shown only when the adapter holds no rows.
                        // Empty data clears the adapter's rows.
                        taskAdapter.addItems(data);
                        if (taskAdapter.getItemCount() == 0) {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_task_blank_black, R.color.brown, true));
                            mTxtEmpty.setText(getString(R.string.no_task));
                        }
                    } else {
                        taskAdapter.addItems(data);
                        // A non-empty result always hides the placeholder, even if an earlier
                        // empty load had shown it.
                        mLayoutNoRecord.setVisibility(View.GONE);
                    }
                    // Both spinners stop here, which ends the loading state for offline starts and
                    // for reloads after a sync, delete or completion.
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                }

                @Override
                public void onLoaderReset(Loader<List<Task>> loader) {
                }
            };

    /**
     * Routes on the id of the tapped child view. Edit opens the form with the task and IS_EDIT
     * true. Delete asks for confirmation. Comments opens the comments screen with the task's id
     * and name under request 11. Mark-complete calls the server. Any other view opens the form
     * with IS_EDIT false. Every tap is then logged.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            Task task = (Task) item;
            Bundle bundle = new Bundle();
            Intent intent;
            switch (view.getId()) {
                case R.id.layoutEdit:
                    intent = new Intent(getActivity(), FragmentReplaceActivity.class);
                    // FROM 8 is the same value the add button sends. The task extra and the
                    // IS_EDIT flag set this apart from a new task.
                    bundle.putInt("com.belnerel.admin.intent.extra.FROM", 8);
                    bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", task);
                    bundle.putBoolean("com.belnerel.admin.intent.extra.EXTRA_IS_EDIT", true);
                    intent.putExtras(bundle);
                    FragmentTask.this.startActivityForResult(intent, 9);
                    break;
                case R.id.layoutDelete:
                    deleteTask(String.valueOf(task.getTaskId()));
                    break;
                case R.id.layoutComments:
                    intent = new Intent(getActivity(), TaskCommentsDetailActivity.class);
                    bundle.putInt("com.belnerel.admin.intent.extra.EXTRA_TASK_ID", task.getTaskId());
                    bundle.putString("com.belnerel.admin.intent.extra.FROM_NAME", task.getName());
                    intent.putExtras(bundle);
                    FragmentTask.this.startActivityForResult(intent, 11);
                    break;
                case R.id.layoutMarkComplete:
                    markTaskComplete(String.valueOf(task.getTaskId()));
                    break;
                default:
                    if (item instanceof Task) {
                        intent = new Intent(getActivity(), FragmentReplaceActivity.class);
                        bundle.putInt("com.belnerel.admin.intent.extra.FROM", 8);
                        bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", task);
                        bundle.putBoolean("com.belnerel.admin.intent.extra.EXTRA_IS_EDIT", false);
                        intent.putExtras(bundle);
                        FragmentTask.this.startActivityForResult(intent, 9);
                    }
                    break;
            }
            // Logged after the switch, so it runs for every branch, including those that only show
            // a dialog.
            Timber.d("onItemClicked: TaskItems is %1$s.", item.toString());
        }
    };

    /**
     * The No button has no listener, so it just dismisses the dialog. Yes checks the network, then
     * posts the TaskId. The network check happens at confirmation, not when the dialog opens.
     */
    private void deleteTask(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.delete_confirm));
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    AppUtils.showProgressBar(getActivity(), progress);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("TaskId", id);
                    requestUrl = ServiceUrls.buildServiceUrl(1, "DeleteTask");
                    ApiClient apiClient = new ApiClient();
                    apiClient.postJson(getActivity(), requestUrl, jsonObject.toString(), new ApiClient.ResultCallback() {
                        @Override
                        public void onResult(boolean requestResult, IOException e, Response response) {
                            if (requestResult) {
                                try {
                                    if (response.isSuccessful()) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        AppUtils.hideProgressBar(getActivity(), progress);
                                        String jsonResults = response.body().string();
                                        if (TextUtils.isEmpty(jsonResults)) {
                                            return;
                                        }
                                        JsonObject jsonObject = AppUtils.parseJsonObject(jsonResults);
                                        if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                            Snackbar.make(mRecyclerTask, getString(R.string.task_delete_successfully),
                                                    Snackbar.LENGTH_SHORT).show();
                                            // The id comes from String.valueOf of an int, so
                                            // parseInt recovers the same number. The local row is
                                            // deleted only after the server reports success; the
                                            // loader restart then drops it from the list.
                                            taskDb.deleteTask(getActivity().getContentResolver(), Integer.parseInt(id));
                                            getLoaderManager().restartLoader(0, null, loaderCallbacks);
                                        } else {
                                            // A server-side failure leaves the local row and the
                                            // list untouched.
                                            Snackbar.make(mRecyclerTask, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        AppUtils.hideProgressBar(getActivity(), progress);
                                        Snackbar.make(mRecyclerTask, response.message(), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                                AppUtils.hideProgressBar(getActivity(), progress);
                                Snackbar.make(mRecyclerTask, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Snackbar.make(mRecyclerTask, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Posts Location as an empty string, TaskStatus true, the TaskId and the stored UserId.
     * Failures are handled the same three ways as in fetchTaskList.
     */
    private void markTaskComplete(final String id) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Location", "");
            jsonObject.addProperty("TaskId", id);
            jsonObject.addProperty("TaskStatus", true);
            jsonObject.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
            requestUrl = ServiceUrls.buildServiceUrl(1, "MarkTaskAsComplete");
            ApiClient apiClient = new ApiClient();
            apiClient.postJson(getActivity(), requestUrl, jsonObject.toString(), new ApiClient.ResultCallback() {
                @Override
                public void onResult(boolean requestResult, IOException e, Response response) {
                    if (requestResult) {
                        try {
                            if (response.isSuccessful()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                AppUtils.hideProgressBar(getActivity(), progress);
                                String jsonResults = response.body().string();
                                if (TextUtils.isEmpty(jsonResults)) {
                                    return;
                                }
                                JsonObject jsonObject = AppUtils.parseJsonObject(jsonResults);
                                if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Snackbar.make(mRecyclerTask, getString(R.string.task_mark_successfully),
                                            Snackbar.LENGTH_SHORT).show();
                                    // On success the completed task is deleted from local storage.
                                    // The restart then removes it from the list without a full
                                    // server sync.
                                    taskDb.deleteTask(getActivity().getContentResolver(), Integer.parseInt(id));
                                    getLoaderManager().restartLoader(0, null, loaderCallbacks);
                                } else {
                                    Snackbar.make(mRecyclerTask, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                                AppUtils.hideProgressBar(getActivity(), progress);
                                Snackbar.make(mRecyclerTask, response.message(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        AppUtils.hideProgressBar(getActivity(), progress);
                        Snackbar.make(mRecyclerTask, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Offline, no progress bar is shown and no request is sent, so there is nothing to
            // stop later.
            Snackbar.make(mRecyclerTask, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
    }
}
