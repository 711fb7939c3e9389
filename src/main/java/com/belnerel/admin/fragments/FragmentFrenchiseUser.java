/*
 * Shows a paged, pull-to-refresh list of a franchise's team members, loaded from the
 * "ListTeamMembersForApp" service. onCreateView binds the views, builds the list and starts the
 * first fetch. Later fetches come from the swipe-refresh listener and from the endless-scroll
 * listener. Every fetch posts the body from buildRequestBody, whose ChunkStart is the shared
 * lastRowId cursor; loadUsers turns the returned rows into User objects, moves that cursor forward
 * and re-opens paging. A cursor of -1 marks the first page, which makes the adapter clear its old
 * rows before adding. Tapping a row's picture or comment view opens an image viewer or a
 * conversation screen.
 */
package com.belnerel.admin.fragments;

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

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.FrenchiseUserAdapter;
import com.belnerel.admin.model.User;
import com.belnerel.admin.ui.ConversationDetailActivity;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.EndlessRecyclerOnScrollListener;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentFrenchiseUser extends Fragment {
    RecyclerView mRecyclerUser;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;
    private FrenchiseUserAdapter adapter;
    /**
     * RowId of the last user kept from the latest page, sent as ChunkStart; -1 means no page is
     * loaded yet, so the next result replaces the list instead of extending it.
     */
    private int lastRowId = -1;
    /**
     * Gate for the scroll listener: cleared when a scroll-triggered request starts and set again
     * only after a non-empty page is loaded, so one scroll load runs at a time and an empty page
     * ends paging.
     */
    private boolean canLoadMore = true;
    /**
     * Taken from the fragment arguments and sent as DbCon in every request body.
     */
    private String dbConnection;
    /**
     * Taken from the arguments (0 when there are none); sent as FranchiseId and passed on as the
     * recipient franchise id when a conversation is opened.
     */
    private int franchiseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Must run before setupRecyclerView, which uses mRecyclerUser, a field that only the
        // binding assigns.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        // Resets the cursor so a newly created view starts again from the first page.
        lastRowId = -1;
        // Arguments must be read before fetchUsers, because buildRequestBody reads dbConnection
        // and franchiseId.
        if (getArguments() != null) {
            dbConnection = getArguments().getString("com.belnerel.admin.intent.extra.EXTRA_DBCON");
            franchiseId = getArguments().getInt("com.belnerel.admin.intent.extra.FROM_ID");
        }
        // Without a network no request is made and no message is shown; the list stays empty until
        // the user pulls to refresh.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchUsers();
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Restarts from the first page, and the clear flag makes the reloaded page
                    // replace the rows already shown.
                    lastRowId = -1;
                    adapter.setClearBeforeAdd(true);
                    fetchUsers();
                } else {
                    // Stops the refresh spinner here, because no fetch will run to stop it.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerUser, R.string.no_network_connection, Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        });
        return rootView;
    }

    private void setupRecyclerView() {
        mRecyclerUser.setHasFixedSize(true);
        mRecyclerUser.setVerticalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerUser.setLayoutManager(linearLayoutManager);
        adapter = new FrenchiseUserAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerUser.setAdapter(adapter);
        mRecyclerUser.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Skips the call while a scroll-triggered request is still pending, or after an
                // empty page has ended paging.
                if (canLoadMore) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        canLoadMore = false;
                        AppUtils.showProgressBar(getActivity(), progress);
                        fetchUsers();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(mRecyclerUser, R.string.no_network_connection, Snackbar.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    private void fetchUsers() {
        ApiClient apiClient = new ApiClient();
        // The callback decides every outcome: a transport failure, an HTTP error, a server-side
        // failure status or a page of users.
        apiClient.postJsonWithAltKey(getActivity(), ServiceUrls.buildServiceUrl(4, "ListTeamMembersForApp"), buildRequestBody().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException e, Response response) {
                // On a transport failure both indicators are stopped and nothing else changes.
                if (!success) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    return;
                }

                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }

                    Snackbar snackbar;
                    if (response.isSuccessful()) {
                        AppUtils.hideProgressBar(getActivity(), progress);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The body is read once; an empty body leaves the list as it is, with the
                        // indicators already hidden.
                        String json = response.body().string();
                        if (TextUtils.isEmpty(json))
                            return;

                        JsonObject jsonObject = AppUtils.parseJsonObject(json);
                        // Status is compared without regard to case; any value other than Success
                        // shows the server's Message text.
                        if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArrayUsers = jsonObject.get("UsersData").getAsJsonArray();
                            loadUsers(jsonArrayUsers);
                        } else {
                            snackbar = Snackbar.make(mRecyclerUser, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        AppUtils.hideProgressBar(getActivity(), progress);
                        mSwipeRefreshLayout.setRefreshing(false);
                        snackbar = Snackbar.make(mRecyclerUser, response.message(), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void loadUsers(JsonArray jsonArrayUsers) {
        // First page: the adapter is told to replace its rows rather than append.
        if (lastRowId == -1)
            adapter.setClearBeforeAdd(true);
        if (jsonArrayUsers != null && jsonArrayUsers.size() > 0) {
            ArrayList<User> users = new ArrayList<>();
            GsonBuilder builder = new GsonBuilder();
            // Only @Expose fields are mapped, and boolean fields go through BooleanDeserializer.
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = builder.create();
            for (int i = 0, size = jsonArrayUsers.size(); i < size; i++) {
                JsonObject jsonObject = jsonArrayUsers.get(i).getAsJsonObject();
                // The logged-in user is left out of the list
                if (!jsonObject.get("UserId").getAsString().equalsIgnoreCase(PreferencesUtils.getString(getActivity(), "pref_user_id", "")) ||
                        !jsonObject.get("UserTypeId").getAsString().equalsIgnoreCase(PreferencesUtils.getString(getActivity(), "pref_user_type_id", ""))) {
                    User user = gson.fromJson(jsonArrayUsers.get(i).getAsJsonObject(), User.class);
                    users.add(user);
                    // The cursor follows the last kept row. For example, if a page keeps rows with
                    // RowId 1 to 20, lastRowId becomes 20 and the next scroll request sends
                    // ChunkStart 20.
                    lastRowId = jsonObject.get("RowId").getAsInt();
                }
            }
            adapter.addItems(users);
            mLayoutNoRecord.setVisibility(View.GONE);
            // Re-attaches the adapter if another one has been set on the list.
            if (mRecyclerUser.getAdapter() != adapter)
                mRecyclerUser.setAdapter(adapter);
            canLoadMore = true;
        } else {
            // An empty first page shows the no-user placeholder. An empty later page changes
            // nothing, and canLoadMore stays false, so scrolling asks for no more pages.
            if (lastRowId == -1) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(getString(R.string.no_user));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_task_blank_black, R.color.brown, true));
            }
        }
    }

    /**
     * Opens the user's picture or the conversation with the user.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View itemView, Object item) {
            User user = (User) item;
            Intent intent = null;
            Fragment fragment = null;
            // Only the picture and comment views are handled; a tap anywhere else returns without
            // starting anything.
            switch (itemView.getId()) {
                case R.id.imgUser:
                    // A user without a picture URL gives no reaction to the tap.
                    if (TextUtils.isEmpty(user.getPic()))
                        return;
                    // The viewer gets a one-image list, opened at position 0.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(user.getPic());
                    intent = new Intent(FragmentFrenchiseUser.this.getActivity(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", list)
                            .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);
                    fragment = FragmentFrenchiseUser.this;
                    break;
                case R.id.txtComments:
                    intent = new Intent(FragmentFrenchiseUser.this.getActivity(), ConversationDetailActivity.class);
                    // The conversation id is the user's client id; every id is passed as a string.
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID", String.valueOf(user.getClientId()));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID", String.valueOf(user.getUserId()));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_FRENCHISE_ID", String.valueOf(franchiseId));
                    intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_USER_TYPE_ID", String.valueOf(user.getUserTypeId()));
                    fragment = FragmentFrenchiseUser.this;
                    break;
                default:
                    return;
            }
            // Reached only from the two handled cases, both of which set intent and fragment.
            fragment.startActivity(intent);
        }

    };

    /**
     * Fixed page size of 20, starting after lastRowId; UserId and UserTypeId come from preferences
     * and default to an empty string. It must run after the arguments are read, or DbCon is null
     * and FranchiseId is 0.
     */
    public JsonObject buildRequestBody() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", lastRowId);
        jsonObject.addProperty("FranchiseId", franchiseId);//FranchiseId
        jsonObject.addProperty("LoggedInFranchiseId", -1);
        jsonObject.addProperty("SearchString", "");
        jsonObject.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        jsonObject.addProperty("UserTypeId", PreferencesUtils.getString(getActivity(), "pref_user_type_id", ""));
        jsonObject.addProperty("DbCon", dbConnection);
        return jsonObject;
    }
}
