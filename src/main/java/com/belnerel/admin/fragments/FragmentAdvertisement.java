/*
 * Shows a paged list of advertisements in a RecyclerView and opens a detail screen when an item is
 * tapped. Each page of 20 is requested by POSTing a JSON body whose ChunkStart is the row id of
 * the last item loaded, with -1 meaning start from the top. Each successful page goes through
 * showAdvertisements, which appends it to the adapter and advances chunkStart. Scrolling down to
 * the last row fetches the next page, and swipe-to-refresh resets chunkStart and tells the adapter
 * to clear before adding. When the network call fails, or there is no network when the view is
 * created, a ServiceNameLoader for the same service supplies the result, and the first online page
 * is recorded through ServiceRecordUpdater.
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
import com.belnerel.admin.adapter.AdvertisementAdapter;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.model.Advertisement;
import com.belnerel.admin.ui.AdvertisementDetailScreen;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.ServiceRecordUpdater;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentAdvertisement extends Fragment {
    RecyclerView mRecyclerAdvertisement;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progress;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;
    private AdvertisementAdapter adapter;
    private ArrayList<Advertisement> advertisements;
    /**
     * Row id of the last item shown, sent as ChunkStart. -1 means nothing has loaded yet, which
     * asks for the first page, turns on request logging and allows the empty-state view.
     */
    private int chunkStart = -1;

    private String requestUrl;
    /**
     * Gate for the scroll listener. It is cleared just before a next-page request and set again
     * only when a non-empty page arrives, so scrolling fires no second request while one is
     * pending.
     */
    private boolean hasMoreItems;
    /**
     * Layout-manager counts, refreshed on each downward scroll and read only inside the scroll
     * listener.
     */
    private int firstVisiblePosition;
    private int totalItemCount;
    private int visibleItemCount;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {

        @Override
        public void onItemClick(View view, Object object) {
            // Opens the detail screen for the tapped item, passing the Advertisement as a
            // Parcelable extra along with a fixed FROM code.
            final Intent intent = new Intent(FragmentAdvertisement.this.getContext(), AdvertisementDetailScreen.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", (Advertisement) object);
            bundle.putInt("com.belnerel.admin.intent.extra.FROM", 14);
            intent.putExtras(bundle);
            FragmentAdvertisement.this.startActivity(intent);
        }
    };

    /**
     * Each call passes addItems a new list holding only this page. Null or empty input shows the
     * empty-state view only before any page has loaded, so an empty last page keeps the current
     * list.
     */
    private void showAdvertisements(JsonArray items) {
        if (items != null && items.size() > 0) {
            advertisements = new ArrayList<>();
            // Gson reads only @Expose fields and maps boolean fields through BooleanDeserializer.
            // It is rebuilt on every call.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();
            int count = items.size();
            // For rows whose ids run 41 to 60, chunkStart ends at 60 and the next request sends
            // ChunkStart 60. A row id that is not numeric throws NumberFormatException.
            for (int i = 0; i < count; i++) {
                final JsonObject itemJson = items.get(i).getAsJsonObject();
                final Advertisement advertisement = gson.fromJson(itemJson, Advertisement.class);
                advertisements.add(advertisement);
                // the last loaded item marks where the next page starts
                chunkStart = Integer.parseInt(advertisement.getRowId()) ;
            }
            // Turns next-page fetching back on for the scroll listener.
            hasMoreItems = true;
            adapter.addItems(advertisements);
            mRecyclerAdvertisement.setAdapter(adapter);
            mLayoutNoRecord.setVisibility(View.GONE);
        } else {
            // Applies only when no page has loaded yet. On a later empty page the list stays as it
            // is and hasMoreItems stays false, so paging stops.
            if (chunkStart == -1) {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                mTxtEmpty.setText(getString(R.string.no_advertisement));
                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_business_card_of_a_man_with_contact_info, R.color.brown, true));
            }
        }
    }

    /**
     * Fallback source. The loader resets chunkStart and loads the ListAdvertisement service
     * result, which onLoadFinished parses the same way as a network response.
     */
    private final LoaderManager.LoaderCallbacks<String> loaderCallbacks = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            chunkStart = -1;
            Bundle bundle = new Bundle();
            bundle.putString("com.belnerel.admin.intent.extra.SERVICE", "ListAdvertisement");
            return new ServiceNameLoader(getActivity(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String result) {
            if (!TextUtils.isEmpty(result)) {
                final JsonObject jsonObject = AppUtils.parseJsonObject(result);
                // A result whose Status is not Success is dropped with no message.
                if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    final JsonArray items = jsonObject.get("ListAdvertisement").getAsJsonArray();
                    showAdvertisements(items);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Snackbar.make(mRecyclerAdvertisement, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                } else {
                    if (adapter.getItemCount() == 0) {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mTxtEmpty.setText(FragmentAdvertisement.this.getString(R.string.no_advertisement));
                        mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_business_card_of_a_man_with_contact_info, R.color.brown, true));
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    /**
     * Packs the request body, the raw response and the service name into ContentValues and hands
     * them to a new ServiceRecordUpdater. The values are cleared once its constructor returns.
     */
    private void logServiceCall(String input, String output, String service) {
        final ContentValues values = new ContentValues();
        values.put("input_string", input);
        values.put("output_string", output);
        values.put("service_name", service);
        new ServiceRecordUpdater(getActivity(), values, service);
        values.clear();
    }

    /**
     * Posts the current request body to the ListAdvertisement URL. A 2xx response is parsed and
     * shown, any other response shows its message, and a transport failure falls back to the
     * loader. Each branch stops the refresh and progress indicators.
     */
    private void fetchAdvertisements() {
        requestUrl = ServiceUrls.buildServiceUrl(1, "ListAdvertisement");
        final ApiClient apiClient = new ApiClient();
        apiClient.postJson(getActivity(), requestUrl, buildRequestBody().toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean success, IOException exception, Response response) {
                if (success) {
                    try {
                        if (response.isSuccessful()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            // The body can be read only once. If it is empty, the callback returns
                            // after the indicators have already been hidden.
                            String jsonData = response.body().string();
                            if (TextUtils.isEmpty(jsonData)) {
                                return;
                            }
                            JsonObject jsonObject = AppUtils.parseJsonObject(jsonData);
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray items = jsonObject.get("ListAdvertisement").getAsJsonArray();
                                // chunkStart still holds the value that was sent, so
                                // buildRequestBody rebuilds the same body here. Only the first
                                // page (ChunkStart -1) is logged.
                                if (chunkStart == -1) {
                                    logServiceCall(buildRequestBody().toString(), jsonData, "ListAdvertisement");
                                }
                                showAdvertisements(items);
                            } else {
                                Snackbar.make(mRecyclerAdvertisement, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            Snackbar.make(mRecyclerAdvertisement, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    // initLoader reuses a loader already registered under id 0 rather than
                    // creating a new one, so onCreateLoader, and its chunkStart reset, runs only
                    // the first time.
                    getLoaderManager().initLoader(0, null, loaderCallbacks);
                }
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerAdvertisement.setHasFixedSize(true);
        mRecyclerAdvertisement.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerAdvertisement.setLayoutManager(layoutManager);
        adapter = new AdvertisementAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerAdvertisement.setAdapter(adapter);
        // Next-page trigger. Only downward scrolls are checked, and a request starts once the last
        // item is on screen. For example, first visible 15, 5 visible and 20 total gives 20 >= 20.
        mRecyclerAdvertisement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (hasMoreItems) {
                        if ((firstVisiblePosition + visibleItemCount) >= totalItemCount) {
                            // Cleared before the request so further scroll events don't fire
                            // duplicate fetches. With no network the flag stays false until a
                            // later page load sets it again.
                            hasMoreItems = false;
                            /*make network call*/
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                AppUtils.showProgressBar(getActivity(), progress);
                                fetchAdvertisements();
                            } else {
                                Snackbar.make(mRecyclerAdvertisement, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();


        // Every time the view is created, loading starts again from the first page.
        chunkStart = -1;
        /*make network call*/
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchAdvertisements();
        } else {
            if (chunkStart == -1) {
                // With no network on first display, the loader with id 1 supplies the list
                // instead.
                getLoaderManager().initLoader(1, null, loaderCallbacks);
            } else {
                Snackbar.make(mRecyclerAdvertisement, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // The adapter clears before its next addItems, and chunkStart is reset so the
                    // request asks for the first page again. The swipe indicator is stopped in the
                    // fetch callback.
                    adapter.setClearBeforeAdd(true);
                    chunkStart = -1;
                    fetchAdvertisements();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerAdvertisement, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }

    /**
     * Built fresh on each call from the current chunkStart with a chunk size of 20. The same
     * method also supplies the input string that is logged.
     */
    public JsonObject buildRequestBody() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("SearchString", "");
        jsonObject.addProperty("Id", "-1");
        return jsonObject;
    }
}
