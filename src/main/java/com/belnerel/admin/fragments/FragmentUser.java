package com.belnerel.admin.fragments;

import android.content.ContentValues;
import android.content.Intent;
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

import b.k.a.a_2;
import b.k.b.b_2;

import butterknife.ButterKnife;

import c.c.b.f_2;
import c.c.b.g_2;
import c.c.b.i_2;
import c.c.b.o;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.UserListAdapter;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.model.User2;
import com.belnerel.admin.ui.ConversationDetailActivity;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.ViewDetailsActivity;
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

/**
 * User Screen.
 */
public class FragmentUser extends Fragment {

    public static String TAG = "Fragment_User";
    RecyclerView mRecyclerUser;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;
    private UserListAdapter adapter;
    /**
     * While this is -1, the next displayUsers call clears the adapter and may show the empty
     * placeholder. After a load, it holds the UserId of the last user added, not the largest one.
     */
    private int lastUserId = -1;
    /**
     * User List click Listener
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            // The id of the clicked child view picks the screen to open. Every branch that reaches
            // the end sets both intent and fragment.
            Intent intent;
            Fragment fragment;
            final User2 user = (User2) item;
            switch (view.getId()) {
                case R.id.txtComments:
                    intent = new Intent(f(), ConversationDetailActivity.class);
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID", String.valueOf(user.getClientId()));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID", String.valueOf(user.getUserId()));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_FRENCHISE_ID", "-1");
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_USER_TYPE_ID", String.valueOf(user.getUserTypeId()));
                    fragment = FragmentUser.this;

                    break;
                case R.id.imgUser:
                    // A user without a picture yields no intent, so tapping the image does
                    // nothing.
                    if (TextUtils.isEmpty(user.getPic())) {
                        return;
                    }
                    final ArrayList<String> urls = new ArrayList<>();
                    urls.add(user.getPic());
                    fragment = FragmentUser.this;
                    intent = new Intent(fragment.f(), ImageSlideActivtiy.class).
                            putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", urls)
                            .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);
                    break;

                default:
                    intent = new Intent(f(), ViewDetailsActivity.class);
                    //Set user details
                    Bundle bundle = new Bundle();
                    bundle.putString("com.belnerel.admin.intent.extra.FROM", "Fragment_user");
                    bundle.putString("com.belnerel.admin.intent.extra.FROM_NAME", "");
                    bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", user);
                    intent.putExtras(bundle);
                    fragment = FragmentUser.this;

                    break;
            }

            fragment.a(intent);
        }
    };
    private final a_2.a_3<String> loaderCallbacks = new a_2.a_3<String>() {

        @Override
        public b_2<String> a(final int id, final Bundle args) {
            // Reset so that the stored reply replaces the rows instead of being appended to them.
            lastUserId = -1;
            final Bundle mBundle = new Bundle();
            mBundle.putString("com.belnerel.admin.intent.extra.SERVICE", "ListUsers");
            // This is the same service name under which loadUsersFromServer logs a successful
            // reply.
            return new ServiceNameLoader(f(), mBundle);
        }

        @Override
        public void a(final b_2<String> loader) {

        }

        @Override
        public void a(final b_2<String> loader, final String data) {
            // An empty result means there is no stored reply. The placeholder appears only when
            // the adapter holds no rows, so rows already on screen are kept.
            if (!TextUtils.isEmpty(data)) {
                final o jsonObject = AppUtils.parseJsonObject(data);

                // Any status other than "Success" leaves the list untouched, with no message.
                if (jsonObject.a("Status").n().equalsIgnoreCase("Success")) {
                    final i_2 usersArray = jsonObject.a("UsersData").k();
                    displayUsers(usersArray);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(f())) {
                    Snackbar.make(mRecyclerUser, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
                } else {
                    if (adapter.getDataCount() == 0) {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mTxtEmpty.setText(FragmentUser.this.a(R.string.no_user));
                        mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(f(), R.drawable.ic_task_blank_black, R.color.brown, true));
                    }
                }
            }
        }
    };

    /**
     * Display the Users in recycler View
     *
     * @param usersArray jsonArray of users
     */
    private void displayUsers(final i_2 usersArray) {
        // The adapter is cleared only for a fresh load, not when lastUserId already holds a value.
        if (lastUserId == -1)
            adapter.clear(true);

        // A null or empty array shows the placeholder only if no users were loaded before.
        if (usersArray != null && usersArray.size() > 0) {
            final ArrayList<User2> userList = new ArrayList<>();
            // The parser registers BooleanDeserializer for primitive boolean fields. It is built
            // once per call, outside the loop.
            final g_2 gBuilder = new g_2();
            gBuilder.b();
            gBuilder.a(boolean.class, new BooleanDeserializer());
            final f_2 gson = gBuilder.a();
            for (int i = 0, size = usersArray.size(); i < size; i++) {
                final o item = usersArray.get(i).l();
                // The logged-in user is left out of the list
                if (!item.a("UserId").n().equalsIgnoreCase(PreferencesUtils.getString2(f(), "pref_user_id", ""))) {
                    userList.add(gson.a(usersArray.get(i).l(), User2.class));
                    // The logged-in user is skipped and never updates lastUserId.
                    lastUserId = item.a("UserId").j();
                }
            }

            adapter.addAll(userList);
            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerUser.setAdapter(adapter);
        } else {
            if (lastUserId == -1) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(a(R.string.no_user));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(f(), R.drawable.ic_task_blank_black, R.color.brown, true));
            }
        }
    }

    /**
     * Log Service and Service Response in Data Base
     *
     * @param requestString  Request String
     * @param responseString Response String
     * @param serviceName    Service name
     */
    private void logApiCall(String requestString, String responseString, String serviceName) {
        final ContentValues values = new ContentValues();
        values.put("input_string", requestString);
        values.put("output_string", responseString);
        values.put("service_name", serviceName);
        new ServiceRecordUpdater(f(), values, serviceName);
        values.clear();
    }

    private void loadUsersFromServer() {
        final ApiClient apiClient = new ApiClient();
        final String url = ServiceUrls.buildServiceUrl(1, "ListUsersForApp");
        apiClient.postJson(f(), url, buildRequestParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSucceeded, IOException e, b0 response) {
                if (isSucceeded) {
                    try {
                        if (Build.VERSION.SDK_INT > 9) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        // Both branches hide the progress bar and stop the refresh indicator
                        // first, so neither spinner stays on after a reply.
                        if (response.f()) {
                            AppUtils.hideProgressBar(f(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                            final String responseString = response.a().d();
                            // An empty body returns with the spinners already hidden, and the list
                            // stays as it was.
                            if (TextUtils.isEmpty(responseString))
                                return;
                            final o jsonObject = AppUtils.parseJsonObject(responseString);
                            if (jsonObject.a("Status").n().equalsIgnoreCase("Success")) {
                                final i_2 usersArray = jsonObject.a("UsersData").k();
                                displayUsers(usersArray);
                                // Only successful replies are logged. The offline fallback
                                // therefore shows the last list that loaded.
                                logApiCall(buildRequestParams().toString(), responseString, "ListUsers");
                            } else {
                                Snackbar.make(mRecyclerUser, jsonObject.a("Message").n(), Snackbar.LENGTH_SHORT).k();
                            }
                        } else {
                            AppUtils.hideProgressBar(f(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                            Snackbar.make(mRecyclerUser, response.g(), Snackbar.LENGTH_SHORT).k();
                        }
                    } catch (Exception e1) {
                        // Any exception while parsing or displaying is printed and dropped, and
                        // the screen keeps its current state.
                        e1.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(f(), progress);
                    // Fall back to the locally stored response
                    t().a(0, null, loaderCallbacks);
                }
            }
        });
    }

    /**
     * Initialize Recycler view and adapter.
     */
    private void setupRecyclerView() {

        mRecyclerUser.setHasFixedSize(true);
        mRecyclerUser.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false);
        mRecyclerUser.setLayoutManager(mLayoutManager);
        adapter = new UserListAdapter(f());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerUser.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View mRootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Binding must come before setupRecyclerView, which uses the bound mRecyclerUser.
        ButterKnife.bind(this, mRootView);
        setupRecyclerView();

        // When online, the server is called with the progress bar shown. When offline, loader 0 is
        // used, the same id as the fallback after a failed call.
        if (NetworkUtils.isNetworkAvailable(f())) {
            AppUtils.showProgressBar(f(), progress);
            this.loadUsersFromServer();
        } else {
            t().a(0, null, loaderCallbacks);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(f())) {
                    // Resetting lastUserId and clearing first makes displayUsers treat the reply
                    // as a complete new list.
                    lastUserId = -1;
                    adapter.clear(true);
                    loadUsersFromServer();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerUser, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
                }
            }
        });

        return mRootView;
    }

    /**
     * Build the service request parameter
     *
     * @return JsonObject containing request params
     */
    public o buildRequestParams() {

        // This is called again when logging, so the logged request matches the sent one only while
        // the stored preferences are unchanged.
        final o jsonObject = new o();
        // Timestamp is always sent empty. UserId and UserTypeId come from preferences, defaulting
        // to "".
        jsonObject.a("Timestamp", "");
        jsonObject.a("UserId", PreferencesUtils.getString2(f(), "pref_user_id", ""));
        jsonObject.a("UserTypeId", PreferencesUtils.getString2(f(), "pref_user_type_id", ""));
        return jsonObject;
    }
}
