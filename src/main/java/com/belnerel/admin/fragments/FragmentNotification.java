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

import c.c.b.g_2;
import c.c.b.i_2;
import c.c.b.o;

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

import h.b0;

import java.io.IOException;
import java.util.ArrayList;

import k.a.a_2;

/**
 * Lists notification log entries page by page. Online it requests "ListOfNotificationLog" and
 * keeps a copy of the first page. Offline it shows that stored copy through the loader with id 0.
 */
public class FragmentNotification extends Fragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;

    /**
     * Paging cursor. -1 means the first page. After a page is shown, it holds the NotifyLogId of
     * that page's last entry and is sent as ChunkStart.
     */
    private int lastNotifyLogId = -1;

    private NotificationAdapter notificationAdapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        ButterKnife.a(this, view);

        ((androidx.appcompat.app.d_2) f()).l().a(a(R.string.title_notification));

        setupRecyclerView();

        // Starting offline skips the request and reads the stored first page instead.
        if (NetworkUtils.isNetworkAvailable(f())) {
            AppUtils.showProgressBar(f(), progress);
            fetchNotifications();
        } else {
            t().a(0, null, loaderCallbacks);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.j_2() {
            @Override
            public void a() {
                if (NetworkUtils.isNetworkAvailable(f())) {
                    // A refresh starts again from the first page, so its response also replaces
                    // the stored offline copy.
                    lastNotifyLogId = -1;
                    notificationAdapter.setLoading(true);
                    fetchNotifications();
                } else {
                    // No request runs here that would stop the spinner, so it is stopped at once.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.a(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
                }
            }
        });

        return view;
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object model) {
            if (model instanceof Notification) {
                Notification taskItem = (Notification) model;
            }
            a_2.c("onItemClicked: TaskItems is %1$s.", model.toString());
        }
    };

    /**
     * A transport failure falls back to the stored response. Any exception while handling a reply
     * is printed and dropped, which leaves the list as it was.
     */
    private void fetchNotifications() {
        ApiClient apiClient = new ApiClient();
        apiClient.postJson(f(), ServiceUrls.buildServiceUrl(1, "ListOfNotificationLog"), buildRequestParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, b0 res) {
                if (isSuccess) {
                    try {

                        if (Build.VERSION.SDK_INT > 15) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }

                        Snackbar snackbar = null;

                        if (res.f()) {
                            AppUtils.hideProgressBar(f(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);

                            String response = res.a().d();

                            // An empty body ends here, with the progress already hidden and the
                            // list unchanged.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }

                            o jsonObj = AppUtils.parseJsonObject(response);
                            if (jsonObj.a("Status").n().equalsIgnoreCase("Success")) {

                                i_2 Array = jsonObj.a("NotificationLog").k();

                                // Only the first page is stored. This runs before
                                // showNotifications moves the cursor, so the stored request
                                // carries ChunkStart -1.
                                if (lastNotifyLogId == -1) {
                                    saveServiceResponse(buildRequestParams().toString(), response, "ListOfNotificationLog");
                                }

                                showNotifications(Array);

                            } else {
                                snackbar = Snackbar.a(mRecyclerView, jsonObj.a("Message").n(), Snackbar.LENGTH_SHORT);
                            }
                        } else {
                            AppUtils.hideProgressBar(f(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);

                            snackbar = Snackbar.a(mRecyclerView, res.g(), Snackbar.LENGTH_SHORT);
                        }
                        if (snackbar != null)
                            snackbar.k();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(f(), progress);
                    t().a(0, null, loaderCallbacks);
                }
            }
        });
    }

    private void setupRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        notificationAdapter = new NotificationAdapter(f());
        notificationAdapter.setItemClickListener(itemClickListener);

        mRecyclerView.setAdapter(notificationAdapter);
    }

    /**
     * Fills the list from one page. The cursor ends at the last element's NotifyLogId: a page with
     * ids 57, 56, 55 leaves it at 55.
     */
    private void showNotifications(i_2 Array) {

        if (lastNotifyLogId == -1) {
            notificationAdapter.setLoading(true);
        }

        if (Array != null && Array.size() > 0) {
            ArrayList<Object> items = new ArrayList<>();

            g_2 builder = new g_2();
            builder.b();
            // Primitive boolean fields of Notification are read through BooleanDeserializer.
            builder.a(boolean.class, new BooleanDeserializer());
            c.c.b.f_2 gson = builder.a();
            for (int j = 0, k = Array.size(); j < k; j++) {
                o jsonObj1 = Array.get(j).l();

                Notification item = gson.a(Array.get(j).l(), Notification.class);
                items.add(item);

                // Each element's NotifyLogId is read in turn, so the final element's value is the
                // one that remains.
                lastNotifyLogId = jsonObj1.a("NotifyLogId").j();
            }

            notificationAdapter.setItems(items);
            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerView.setAdapter(notificationAdapter);
        } else {
            // An empty page shows the empty state only when it is the first page. For later pages
            // the items already listed stay.
            if (lastNotifyLogId == -1) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(a(R.string.no_notification));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(f(), R.drawable.ic_notifications_white_24dp, R.color.brown, true));
            }
        }
    }

    /**
     * Request for 20 entries starting from the cursor. UserId falls back to an empty string when
     * no user id is stored.
     */
    public o buildRequestParams() {

        o jsonObject = new o();

        String userId = PreferencesUtils.getString2(f(), "pref_user_id", "");
        jsonObject.a("ChunkSize", "20");
        jsonObject.a("ChunkStart", lastNotifyLogId);
        jsonObject.a("SearchString", "");
        jsonObject.a("UserId", userId);
        return jsonObject;
    }

    private void saveServiceResponse(String inputString, String outputString, String name) {
        // Services Response for Offline mode
        ContentValues values = new ContentValues();
        values.put("input_string", inputString);
        values.put("output_string", outputString);
        values.put("service_name", name);
        ServiceRecordUpdater updateProfile = new ServiceRecordUpdater(f(), values, name);
        values.clear();
    }

    private final b.k.a.a_2.a_3<String> loaderCallbacks = new b.k.a.a_2.a_3<String>() {
        @Override
        public b.k.b.b_2<String> a(int id, Bundle args) {
            // The stored response is always a first page, so the cursor restarts at -1.
            lastNotifyLogId = -1;
            Bundle param = new Bundle();
            param.putString("com.belnerel.admin.intent.extra.SERVICE", "ListOfNotificationLog");
            return new ServiceNameLoader(f(), param);
        }

        @Override
        public void a(b.k.b.b_2<String> loader, String data) {

            if (!TextUtils.isEmpty(data)) {
                o jsonObj = AppUtils.parseJsonObject(data);
                if (jsonObj.a("Status").n().equalsIgnoreCase("Success")) {
                    i_2 Array = jsonObj.a("NotificationLog").k();
                    showNotifications(Array);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(f())) {
                    Snackbar.a(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
                } else {
                    // With no stored response and nothing listed, the empty state is shown instead
                    // of a blank list.
                    if (notificationAdapter.a() == 0) {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mTxtEmpty.setText(FragmentNotification.this.a(R.string.no_notification));
                        mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(f(), R.drawable.ic_notifications_white_24dp, R.color.brown, true));
                    }
                }
            }
        }

        @Override
        public void a(b.k.b.b_2<String> loader) {

        }
    };
}
