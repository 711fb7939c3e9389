/*
 * Shows the user's conversation list, refreshes it from the server and opens a conversation or the
 * other user's picture when tapped. fetchConversations posts the user and user-type ids.
 * loadConversations deserializes each returned conversation, saves it through the content
 * resolver, then restarts loader 0. ConversationListLoader reads the stored rows and
 * onLoadFinished fills the adapter, so the list always shows local storage rather than the raw
 * reply. The progress bar and swipe spinner are cleared by whichever of the request callback or
 * the loader finishes.
 */
package com.belnerel.admin.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.ConversationAdapter;
import com.belnerel.admin.db.BossAdminProvider;
import com.belnerel.admin.db.ConversationTable;
import com.belnerel.admin.loader.ConversationListLoader;
import com.belnerel.admin.model.Conversation;
import com.belnerel.admin.ui.ConversationDetailActivity;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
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
import java.util.List;

/******************************************************************
 * Class used to display the conversations to the user and also to open the conversation detail.
 */

public class FragmentConversation extends Fragment {


    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ProgressBar progress;

    RelativeLayout mLayoutNoRecord;

    ImageView mIMgNoRecord;

    TextView mTxtEmpty;


    /**
     * Used only to save the server's Timestamp after a successful fetch.
     */
    private Conversation syncState = new Conversation();
    /**
     * Set to true once a non-empty batch has been stored; the scroll listener checks it.
     */
    private boolean dataLoaded;
    /**
     * Layout positions captured on each downward scroll.
     */
    private int firstVisibleItem, totalItemCount, visibleItemCount;

    ConversationAdapter conversationAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Binding must come before setupRecyclerView, which uses mRecyclerView and
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_conversation));
        setupRecyclerView();
        // Pull-to-refresh: when online, it shows the progress bar and fetches; when offline, it
        // stops the spinner at once and shows a snackbar.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        AppUtils.showProgressBar(getActivity(), progress);
                        fetchConversations();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // The first fetch runs when the view is created, with the same connectivity handling as a
        // refresh.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showProgressBar(getActivity(), progress);
                fetchConversations();
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }

        // Loader 0 starts with no args, so stored rows can display before the network reply;
        // loadConversations restarts the same id after saving.
        getLoaderManager().initLoader(0, null, loaderCallbacks);

        return view;
    }

    /*
    * Used to set the layout manger and adapter for recycler view and also set the scroll and refresh listeners
    * */

    private void setupRecyclerView() {

        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both row taps and taps on imgUser reach itemClickListener, which tells them apart by
        // view id.
        conversationAdapter = new ConversationAdapter(getActivity());
        conversationAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(conversationAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) record positions.
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (dataLoaded) {
                        // The last item is visible when first visible plus visible count equals
                        // the total; for example, 15 + 5 == 20.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            // paging is not implemented
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This refresh proceeds only when TblMessage holds at least one row and a network
                // is available.
                if (BossAdminProvider.countRows("TblMessage") > 0L) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        AppUtils.showProgressBar(getActivity(), progress);
                        fetchConversations();

                    }
                }
            }
        });
    }

    /*
    * used to call the API to fetch the latest conversations and also to store those conversations into  local database
    * */

    private void fetchConversations() {
        // The request carries a blank Timestamp from buildRequestParams; the reply carries the
        // conversation list.
        new ApiClient().postJson(getActivity(), ServiceUrls.buildServiceUrl(1, "ListAllConversationsForApp"), buildRequestParams().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException error, Response response) {
                if (isSuccess) {
                    try {
                        if (response.isSuccessful()) {
                            // The swipe spinner stops as soon as the HTTP call succeeds, before
                            // parsing.
                            mSwipeRefreshLayout.setRefreshing(false);
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                JsonObject jsonObject = AppUtils.parseJsonObject(json);
                                String status = jsonObject.get("Status").getAsString();
                                // Status is compared case-insensitively; only on success are the
                                // Conversations stored and then the Timestamp saved.
                                if (status.equalsIgnoreCase("Success")) {
                                    JsonArray jsonArray = jsonObject.get("Conversations").getAsJsonArray();
                                    loadConversations(jsonArray);
                                    syncState.saveTimeStamp(getActivity().getContentResolver(), jsonObject.get("Timestamp").getAsString());
                                } else {
                                    Snackbar.make(mRecyclerView, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                            // The progress bar is hidden after parsing, whether the status was
                            // success or not.
                            AppUtils.hideProgressBar(getActivity(), progress);
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            Snackbar.make(mRecyclerView, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Missing keys or parse failures are printed; the spinner has already
                        // stopped.
                        e.printStackTrace();
                    }
                } else {
                    // When the request fails, both indicators are cleared without a message.
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                }
            }

        });

    }

    /*
    * Used to load conversation into local database
    * */

    private void loadConversations(JsonArray jsonArray) {

        // A null or empty array leaves storage untouched.
        if (jsonArray != null && jsonArray.size() > 0) {
            // position always equals the loop index, so each row is saved with its order in the
            // reply: the first gets 0, the third gets 2.
            int position = 0;
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked @Expose are read, and boolean fields go through
            // BooleanDeserializer.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();
            for (int i = 0; i < jsonArray.size(); i++) {
                Conversation conversation = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Conversation.class);
                conversation.saveConversation(getActivity().getContentResolver(), position);
                position++;
            }
            // The restart makes the loader re-read the rows just saved, so onLoadFinished shows
            // the new data.
            getLoaderManager().restartLoader(0, null, loaderCallbacks);
            dataLoaded = true;
            mLayoutNoRecord.setVisibility(View.GONE);

        } else {
            // The empty state shows only if the adapter is already empty, so an empty reply keeps
            // a list that was loaded earlier.
            if (conversationAdapter.getItemCount() == 0) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(getString(R.string.no_conversation));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_message_black_24dp, R.color.brown, true));
            }
        }
    }

    /*
    * Used to open the conversation detail activity on clicking any item of this fragmnet.It can open the image slider screen based on the user selected option.
    * */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object data) {
            Conversation conversation = (Conversation) data;
            Intent intent;
            // A tap on imgUser opens the other user's picture in the slider at position 0; without
            // a picture URL, the tap is ignored.
            if (view.getId() == R.id.imgUser) {
                if (conversation.getOtherUserDetails() != null && !TextUtils.isEmpty(conversation.getOtherUserDetails().getPic())) {
                    ArrayList<String> imgUrl = new ArrayList<>();
                    imgUrl.add(conversation.getOtherUserDetails().getPic());
                    intent = new Intent(getActivity(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", imgUrl)
                            .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);
                } else {
                    return;
                }
            } else {
                // Other taps need the other user's details, because the detail screen's recipient
                // ids come from them.
                if (conversation.getOtherUserDetails() == null) {
                    return;
                }
                // The unread count is cleared both in memory and in storage, so the row shows zero
                // at once and a later loader reload keeps it.
                conversation.setUnreadCount(String.valueOf(0));
                conversationAdapter.notifyDataSetChanged();
                ContentValues values = new ContentValues();
                values.put("unread_count", 0);
                getActivity().getContentResolver().update(ConversationTable.contentUri,
                        values, "conversation_id =?", new String[]{conversation.getConversationId()});
                values.clear();
                intent = new Intent(getActivity(), ConversationDetailActivity.class);
                intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID", conversation.getConversationId());
                intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_FRENCHISE_ID", conversation.getOtherUserDetails().getFranchiseId());
                intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID", conversation.getOtherUserDetails().getUserId());
            }
            startActivity(intent);
        }
    };

    /**
     * Timestamp is always blank; UserId and UserTypeId come from preferences and are "" when
     * absent.
     */
    public JsonObject buildRequestParams() {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("Timestamp", "");
        paramObject.addProperty("UserId", PreferencesUtils.getString(getActivity(), "pref_user_id", ""));
        paramObject.addProperty("UserTypeId", PreferencesUtils.getString(getActivity(), "pref_user_type_id", ""));

        return paramObject;
    }

    private final LoaderManager.LoaderCallbacks<List<Conversation>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Conversation>>() {

        @Override
        public Loader<List<Conversation>> onCreateLoader(int id, Bundle args) {
            // args is null here, because both initLoader and restartLoader pass null.
            return new ConversationListLoader(getActivity(), args);
        }

        @Override
        public void onLoaderReset(Loader<List<Conversation>> loader) {
        }

        @Override
        public void onLoadFinished(Loader<List<Conversation>> loader, List<Conversation> conversations) {
            // A null or empty result leaves the adapter and the empty-state view as they are, but
            // the indicators below are cleared in every case.
            if (conversations != null && conversations.size() != 0) {
                conversationAdapter.setClearBeforeAdd(true);
                conversationAdapter.addItems(conversations);
                mLayoutNoRecord.setVisibility(View.GONE);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            AppUtils.hideProgressBar(getActivity(), progress);
        }
    };


}
