/*
 * Shows a list of users in a RecyclerView, loaded either by a JSON POST to the server when the
 * network is available or, otherwise and after a failed call, through a ServiceNameLoader asked
 * for the "ListUsers" service. Both paths read a JSON object with "Status" and "UsersData" and
 * hand the array to displayUsers, which turns each entry into a User2, skips the logged-in user
 * and adds the rest to the adapter. The shared lastUserId decides whether a load starts a fresh
 * list: -1 means the adapter is cleared before adding and an empty result shows the no-record
 * layout. A successful server response is recorded under the same "ListUsers" name, and tapping a
 * row opens a conversation, an image viewer or the user's details.
 */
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

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

/**
 * User Screen.
 */
public class FragmentUser extends Fragment {

    public static String TAG = "Fragment_User";
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView, so they are null before
     * that call.
     */
    RecyclerView mRecyclerUser;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;
    /**
     * Created in setupRecyclerView and kept for the fragment's lifetime, so later loads add to the
     * same adapter.
     */
    private UserListAdapter adapter;
    /**
     * -1 marks a fresh load; after a load it holds the UserId of the last user added, e.g. entries
     * 5, 7, 9 with 7 as the logged-in user leave 9.
     */
    private int lastUserId = -1;
    /**
     * User List click Listener
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        // The tapped view's id picks the target screen; the item is always treated as a User2.
        @Override
        public void onItemClick(View view, Object item) {
            Intent intent;
            Fragment fragment;
            final User2 user = (User2) item;
            switch (view.getId()) {
                case R.id.txtComments:
                    intent = new Intent(getActivity(), ConversationDetailActivity.class);
                    // All extras are passed as strings: the client id serves as the conversation
                    // id, the user id as recipient, and the franchise id is fixed at "-1".
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID", String.valueOf(user.getClientId()));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID", String.valueOf(user.getUserId()));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_FRENCHISE_ID", "-1");
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_USER_TYPE_ID", String.valueOf(user.getUserTypeId()));
                    fragment = FragmentUser.this;

                    break;
                case R.id.imgUser:
                    // A user without a picture opens nothing, since the method returns before
                    // startActivity.
                    if (TextUtils.isEmpty(user.getPic())) {
                        return;
                    }
                    final ArrayList<String> urls = new ArrayList<>();
                    urls.add(user.getPic());
                    fragment = FragmentUser.this;
                    // The viewer gets a one-element list and starts at position 0.
                    intent = new Intent(fragment.getActivity(), ImageSlideActivtiy.class).
                            putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", urls)
                            .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);
                    break;

                default:
                    // Any other tapped view, such as the row itself, opens the details screen with
                    // the whole User2 passed as a Parcelable.
                    intent = new Intent(getActivity(), ViewDetailsActivity.class);
                    //Set user details
                    Bundle bundle = new Bundle();
                    bundle.putString("com.belnerel.admin.intent.extra.FROM", "Fragment_user");
                    bundle.putString("com.belnerel.admin.intent.extra.FROM_NAME", "");
                    bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", user);
                    intent.putExtras(bundle);
                    fragment = FragmentUser.this;

                    break;
            }

            // Every branch that reaches this point has set both intent and fragment, and the
            // launch always goes through this fragment.
            fragment.startActivity(intent);
        }
    };
    private final LoaderManager.LoaderCallbacks<String> loaderCallbacks = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(final int id, final Bundle args) {
            // Resetting to -1 makes displayUsers replace the adapter contents with the loaded data
            // instead of appending to them.
            lastUserId = -1;
            final Bundle mBundle = new Bundle();
            mBundle.putString("com.belnerel.admin.intent.extra.SERVICE", "ListUsers");
            // The service name matches the one logApiCall stores after a successful server call.
            return new ServiceNameLoader(getActivity(), mBundle);
        }

        @Override
        public void onLoaderReset(final Loader<String> loader) {

        }

        @Override
        public void onLoadFinished(final Loader<String> loader, final String data) {
            // Only a non-empty result whose Status equals "Success", ignoring case, is displayed;
            // any other status is dropped without a message.
            if (!TextUtils.isEmpty(data)) {
                final JsonObject jsonObject = AppUtils.parseJsonObject(data);

                if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    final JsonArray usersArray = jsonObject.get("UsersData").getAsJsonArray();
                    displayUsers(usersArray);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Snackbar.make(mRecyclerUser, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                } else {
                    // Rows already in the adapter are left in place; the empty layout appears only
                    // when there is nothing to show.
                    if (adapter.getItemCount() == 0) {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mTxtEmpty.setText(FragmentUser.this.getString(R.string.no_user));
                        mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_task_blank_black, R.color.brown, true));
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
    private void displayUsers(final JsonArray usersArray) {
        // On a fresh load the adapter is told to clear its old items before the next addItems.
        if (lastUserId == -1)
            adapter.setClearBeforeAdd(true);

        // A null or empty array adds nothing; the no-record layout is shown only when this is a
        // fresh load, so later empty pages leave the list as it is.
        if (usersArray != null && usersArray.size() > 0) {
            final ArrayList<User2> userList = new ArrayList<>();
            // Only fields marked with @Expose are mapped, and boolean fields are read through
            // BooleanDeserializer.
            final GsonBuilder gBuilder = new GsonBuilder();
            gBuilder.excludeFieldsWithoutExposeAnnotation();
            gBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            final Gson gson = gBuilder.create();
            for (int i = 0, size = usersArray.size(); i < size; i++) {
                final JsonObject item = usersArray.get(i).getAsJsonObject();
                // The logged-in user is left out of the list
                if (!item.get("UserId").getAsString().equalsIgnoreCase(PreferencesUtils.getString(getActivity(), "pref_user_id", ""))) {
                    userList.add(gson.fromJson(usersArray.get(i).getAsJsonObject(), User2.class));
                    // Updated only for kept entries, so it ends as the id of the last user
                    // actually added.
                    lastUserId = item.get("UserId").getAsInt();
                }
            }

            // The adapter is set on the RecyclerView again after the items are added.
            adapter.addItems(userList);
            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerUser.setAdapter(adapter);
        } else {
            if (lastUserId == -1) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(getString(R.string.no_user));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_task_blank_black, R.color.brown, true));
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
        // The stored row keeps the request, the response and the service name under these three
        // keys.
        final ContentValues values = new ContentValues();
        values.put("input_string", requestString);
        values.put("output_string", responseString);
        values.put("service_name", serviceName);
        // The updater is only constructed; no reference to it is kept, and the values are cleared
        // once the constructor returns.
        new ServiceRecordUpdater(getActivity(), values, serviceName);
        values.clear();
    }

    private void loadUsersFromServer() {
        final ApiClient apiClient = new ApiClient();
        // The service URL is built from the "ListUsersForApp" name.
        final String url = ServiceUrls.buildServiceUrl(1, "ListUsersForApp");
        // The POST body is the string form of buildRequestParams, so it carries the stored user id
        // and user type id.
        apiClient.postJson(getActivity(), url, buildRequestParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSucceeded, IOException e, Response response) {
                if (isSucceeded) {
                    try {
                        // On API levels above Gingerbread all StrictMode checks are lifted for the
                        // current thread before the response body is read.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        if (response.isSuccessful()) {
                            // The progress bar and refresh spinner stop before the body is read,
                            // so they also stop when the body turns out empty.
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                            final String responseString = response.body().string();
                            // An empty body leaves the list unchanged and writes no log entry.
                            if (TextUtils.isEmpty(responseString))
                                return;
                            final JsonObject jsonObject = AppUtils.parseJsonObject(responseString);
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                final JsonArray usersArray = jsonObject.get("UsersData").getAsJsonArray();
                                displayUsers(usersArray);
                                // The request is built a second time for the log; it reads the
                                // same preferences as the one sent.
                                logApiCall(buildRequestParams().toString(), responseString, "ListUsers");
                            } else {
                                // A non-success status shows the server's "Message" text instead
                                // of changing the list.
                                Snackbar.make(mRecyclerUser, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx HTTP status shows the response's status message.
                            AppUtils.hideProgressBar(getActivity(), progress);
                            mSwipeRefreshLayout.setRefreshing(false);
                            Snackbar.make(mRecyclerUser, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // When the call itself fails, the indicators stop and the loader with id 0 is
                    // started; if that loader already exists, initLoader reuses it.
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    // Fall back to the locally stored response
                    getLoaderManager().initLoader(0, null, loaderCallbacks);
                }
            }
        });
    }

    /**
     * Initialize Recycler view and adapter.
     */
    private void setupRecyclerView() {

        // The adapter is attached here, before any data arrives, so every later load fills the
        // same list and taps reach itemClickListener.
        mRecyclerUser.setHasFixedSize(true);
        mRecyclerUser.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerUser.setLayoutManager(mLayoutManager);
        adapter = new UserListAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerUser.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding has to come before setupRecyclerView, since the setup uses mRecyclerUser.
        final View mRootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, mRootView);
        setupRecyclerView();

        // The progress bar is shown only for the server path; the offline path goes straight to
        // the loader.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            this.loadUsersFromServer();
        } else {
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // A pull to refresh resets lastUserId and the clear flag so the fresh server
                    // result replaces the current rows.
                    lastUserId = -1;
                    adapter.setClearBeforeAdd(true);
                    loadUsersFromServer();
                } else {
                    // Without network the spinner stops at once and nothing is loaded.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerUser, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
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
    public JsonObject buildRequestParams() {

        // Timestamp is always sent empty; both ids come from preferences and default to an empty
        // string when unset.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Timestamp", "");
        jsonObject.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        jsonObject.addProperty("UserTypeId", PreferencesUtils.getString(getActivity(), "pref_user_type_id", ""));
        return jsonObject;
    }
}
