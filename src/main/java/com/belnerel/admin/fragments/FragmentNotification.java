/*
 * Shows the stored user's notification log entries in a RecyclerView, fed by NotificationAdapter
 * from the ListOfNotificationLog service. With a connection, fetchNotifications posts the JSON
 * from buildRequestParams and passes the returned NotificationLog array to showNotifications. It
 * also saves the first-page reply for offline mode. Without a connection, or when the request
 * fails, loader 0 gets data through ServiceNameLoader under the same service name and sends it
 * down the same showNotifications path. The field lastNotifyLogId is shared by all of these: -1
 * means no page has been shown yet, and after a non-empty page it holds that page's last
 * NotifyLogId, which any request built afterwards sends as ChunkStart.
 */
package com.belnerel.admin.fragments;

import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.NotificationAdapter;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.model.Notification;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceRecordUpdater;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class FragmentNotification extends Fragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;

    /**
     * Starts at -1 and is reset to -1 by pull-to-refresh and by onCreateLoader. showNotifications
     * advances it, and buildRequestParams reads it.
     */
    private int lastNotifyLogId = -1;

    /**
     * Created in setupRecyclerView. It must exist before any network reply or loader result
     * arrives, because both paths add rows to it through showNotifications.
     */
    private NotificationAdapter notificationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        // Fills the view fields through FragmentNotification_ViewBinding. setupRecyclerView and
        // the progress and empty-state views used below would be null without this call, so it
        // must come first.
        ButterKnife.bind(this, view);

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_notification));

        setupRecyclerView();

        // Online, the spinner stays visible until the request callback hides it. Offline, loader
        // id 0 supplies the saved response instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchNotifications();
        } else {
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sets lastNotifyLogId back to -1 and tells the adapter to clear before
                // adding, so the first page replaces the rows rather than being appended. Offline,
                // the refresh indicator is stopped here, because no request will be made to stop
                // it.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    lastNotifyLogId = -1;
                    notificationAdapter.setClearBeforeAdd(true);
                    fetchNotifications();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Passed to the adapter in setupRecyclerView. A click only logs the model's toString through
     * Timber.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object model) {
            if (model instanceof Notification) {
                Notification notification = (Notification) model;
            }
            Timber.d("onItemClicked: TaskItems is %1$s.", model.toString());
        }
    };

    /**
     * Posts the request JSON to the URL that ServiceUrls builds for ListOfNotificationLog and
     * handles the reply on the callback. A transport failure (isSuccess false) goes to the loader
     * so that saved data can still be shown.
     */
    private void fetchNotifications() {
        ApiClient apiClient = new ApiClient();
        apiClient.postJson(getActivity(), ServiceUrls.buildServiceUrl(1, "ListOfNotificationLog"), buildRequestParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, Response res) {
                if (isSuccess) {
                    try {

                        // On API levels above 15, sets a permit-all StrictMode policy on the
                        // callback's thread before the body is read below.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }

                        Snackbar snackbar = null;

                        // An HTTP success stops the spinner and the refresh indicator before
                        // parsing. They therefore end even when the body is empty and the method
                        // returns early.
                        if (res.isSuccessful()) {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);

                            String response = res.body().string();

                            if (TextUtils.isEmpty(response)) {
                                return;
                            }

                            // Status is compared ignoring case. Any other status shows the
                            // server's Message in a snackbar and leaves the list as it is.
                            JsonObject jsonObj = AppUtils.parseJsonObject(response);
                            if (jsonObj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray notificationLog = jsonObj.get("NotificationLog").getAsJsonArray();

                                // This must run before showNotifications, which moves
                                // lastNotifyLogId away from -1. Until then, rebuilding the params
                                // gives exactly the JSON that was sent, and only this first page
                                // is saved with it as the input string.
                                if (lastNotifyLogId == -1) {
                                    saveServiceResponse(buildRequestParams().toString(), response, "ListOfNotificationLog");
                                }

                                showNotifications(notificationLog);

                            } else {
                                snackbar = Snackbar.make(mRecyclerView, jsonObj.get("Message").getAsString(), Snackbar.LENGTH_SHORT);
                            }
                        } else {
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);

                            // A non-2xx reply shows the HTTP reason phrase.
                            snackbar = Snackbar.make(mRecyclerView, res.message(), Snackbar.LENGTH_SHORT);
                        }
                        if (snackbar != null)
                            snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    // initLoader reuses an existing loader with id 0 rather than creating another
                    // one.
                    getLoaderManager().initLoader(0, null, loaderCallbacks);
                }
            }
        });
    }

    private void setupRecyclerView() {

        // Tells RecyclerView that changes in the adapter's contents do not change the
        // RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        notificationAdapter = new NotificationAdapter(getActivity());
        notificationAdapter.setOnItemClickListener(itemClickListener);

        mRecyclerView.setAdapter(notificationAdapter);
    }

    private void showNotifications(JsonArray notificationLog) {

        if (lastNotifyLogId == -1) {
            // On a first page the adapter is set to clear before adding, so a fresh load replaces
            // the old rows.
            notificationAdapter.setClearBeforeAdd(true);
        }

        if (notificationLog != null && notificationLog.size() > 0) {
            ArrayList<Notification> items = new ArrayList<>();

            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            com.google.gson.Gson gson = builder.create();
            for (int j = 0, k = notificationLog.size(); j < k; j++) {
                JsonObject itemJson = notificationLog.get(j).getAsJsonObject();

                Notification item = gson.fromJson(notificationLog.get(j).getAsJsonObject(), Notification.class);
                items.add(item);

                // Each iteration overwrites the cursor, so the last element's id is the one that
                // remains.
                lastNotifyLogId = itemJson.get("NotifyLogId").getAsInt();
            }

            notificationAdapter.addItems(items);
            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerView.setAdapter(notificationAdapter);
        } else {
            // The placeholder's text and brown-tinted bell icon are set only for an empty first
            // page.
            if (lastNotifyLogId == -1) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(getString(R.string.no_notification));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_notifications_white_24dp, R.color.brown, true));
            }
        }
    }

    /**
     * ChunkSize is sent as the string "20". ChunkStart is the current cursor (-1 on a first page),
     * SearchString is empty, and UserId comes from the pref_user_id preference, defaulting to
     * empty when it is not stored.
     */
    public JsonObject buildRequestParams() {

        JsonObject jsonObject = new JsonObject();

        String userId = PreferencesUtils.getString(getActivity(), "pref_user_id", "");
        jsonObject.addProperty("ChunkSize", "20");
        jsonObject.addProperty("ChunkStart", lastNotifyLogId);
        jsonObject.addProperty("SearchString", "");
        jsonObject.addProperty("UserId", userId);
        return jsonObject;
    }

    /**
     * Puts the request JSON, the raw reply and the service name into ContentValues and passes them
     * to a new ServiceRecordUpdater under that name. No other method is called on the updater.
     */
    private void saveServiceResponse(String inputString, String outputString, String name) {
        // Services Response for Offline mode
        ContentValues values = new ContentValues();
        values.put("input_string", inputString);
        values.put("output_string", outputString);
        values.put("service_name", name);
        new ServiceRecordUpdater(getActivity(), values, name);
        values.clear();
    }

    private final androidx.loader.app.LoaderManager.LoaderCallbacks<String> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<String>() {
        @Override
        public androidx.loader.content.Loader<String> onCreateLoader(int id, Bundle args) {
            // Resetting the cursor makes the saved reply count as a first page, so
            // showNotifications clears the adapter first and may show the placeholder.
            lastNotifyLogId = -1;
            Bundle param = new Bundle();
            param.putString("com.belnerel.admin.intent.extra.SERVICE", "ListOfNotificationLog");
            return new ServiceNameLoader(getActivity(), param);
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<String> loader, String data) {

            // Saved data is shown only when its Status is Success; any other status is ignored
            // without a message.
            if (!TextUtils.isEmpty(data)) {
                JsonObject jsonObj = AppUtils.parseJsonObject(data);
                if (jsonObj.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray notificationLog = jsonObj.get("NotificationLog").getAsJsonArray();
                    showNotifications(notificationLog);
                }
            } else {
                // Empty data while a connection exists shows the no-connection snackbar. Without a
                // connection, the placeholder appears only if the adapter holds no rows, so rows
                // already shown stay on screen.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                } else {
                    if (notificationAdapter.getItemCount() == 0) {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mTxtEmpty.setText(FragmentNotification.this.getString(R.string.no_notification));
                        mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_notifications_white_24dp, R.color.brown, true));
                    }
                }
            }
        }

        // Rows already added to the adapter are left in place when the loader resets.
        @Override
        public void onLoaderReset(androidx.loader.content.Loader<String> loader) {

        }
    };
}
