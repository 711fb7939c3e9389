/*
 * Shows a paged list of update records fetched from a remote service, and falls back to loader 0
 * when there is no network or the request fails. onCreateView binds the views, builds the adapter,
 * then either posts a request through fetchUpdates or restarts the loader. Both paths hand the
 * "FranUpdates" array to showUpdates, which turns each element into a CorporateUpdate and stores
 * the element's FranUpdateId in chunkStart, so the last element's id remains. chunkStart is the
 * cursor sent in each request and also a flag: -1 marks a first page, which replaces the list
 * instead of appending. Refresh, clearing the search box and a search action each reset it to -1
 * before fetching, and tapping a row opens FragmentReplaceActivity with that item.
 */
package com.belnerel.admin.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.CorporateUpdateAdapter;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.model.CorporateUpdate;
import com.belnerel.admin.ui.FragmentReplaceActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ServiceUrls;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.ServiceRecordUpdater;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentCorporateUpdate extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerUpdate;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.ImageNoRecord)
    ImageView mIMgNoRecord;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    /**
     * Holds only the record parsed last by showUpdates; each loop pass overwrites it.
     */
    CorporateUpdate franUpdate;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    private CorporateUpdateAdapter adapter;
    private BaseRecyclerAdapter.OnItemClickListener itemListener;
    /**
     * Sent as SearchString in every request body; it stays empty until a search action and goes
     * back to empty when the box is cleared.
     */
    private String searchText = "";
    /**
     * Callbacks for loader 0, used when there is no network at startup or when a request fails.
     */
    private final LoaderManager.LoaderCallbacks<String> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<String>() {
                @Override
                public Loader<String> onCreateLoader(int id, Bundle args) {
                    // Resetting the cursor makes showUpdates treat the loaded data as a first
                    // page, so it replaces the rows instead of appending.
                    chunkStart = -1;
                    Bundle bundle = new Bundle();
                    bundle.putString("com.belnerel.admin.intent.extra.SERVICE", "GetFranchiseUpdates");
                    return new ServiceNameLoader(getActivity(), bundle);
                }

                @Override
                public void onLoadFinished(Loader<String> loader, String data) {
                    // Only non-empty data whose Status equals "Success", ignoring case, reaches
                    // showUpdates; any other status is dropped here without a message.
                    if (!TextUtils.isEmpty(data)) {
                        JsonObject responseObject = AppUtils.parseJsonObject(data);
                        if (responseObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray FranUpdates = responseObject.get("FranUpdates").getAsJsonArray();
                            showUpdates(FranUpdates);
                        }
                    } else {
                        // With empty data the empty-state view appears only if the adapter has no
                        // rows, so rows already shown stay visible; when offline the snackbar
                        // shows either way.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            if (adapter.getItemCount() == 0) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mTxtEmpty.setText(getString(R.string.no_vendor));
                                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_users_24dp, R.color.brown, true));

                            }
                            Snackbar.make(mRecyclerUpdate, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                        } else if (adapter.getItemCount() == 0) {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mTxtEmpty.setText(getString(R.string.no_vendor));
                            mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_users_24dp, R.color.brown, true));
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<String> loader) {

                }

            };
    /**
     * Paging cursor: -1 for a first page, otherwise the FranUpdateId of the last element shown.
     */
    private int chunkStart = -1;

    /**
     * The listener is built here because setupRecyclerView, called later from onCreateView,
     * attaches it to the adapter.
     */
    public FragmentCorporateUpdate() {
        itemListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                // The tapped item is cast to CorporateUpdate and sent as a Parcelable under
                // EXTRA_FROM_ITEM, the same key FragmentCorporateUpdateDetail reads, with FROM set
                // to 17.
                Intent intent = new Intent(getActivity(), FragmentReplaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.belnerel.admin.intent.extra.FROM", 17);
                bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", (CorporateUpdate) item);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
    }

    /**
     * Posts the current buildRequestBody() to "GetFranchiseUpdates". Success with a 2xx code
     * parses the body; a non-2xx code shows the HTTP message; a call that fails falls back to the
     * loader.
     */
    private void fetchUpdates() {
        new ApiClient().postJson(getActivity(), ServiceUrls.buildServiceUrl(1, "GetFranchiseUpdates"),
                buildRequestBody().toString(), new ApiClient.ResultCallback() {
                    @Override
                    public void onResult(boolean success, IOException ex, Response response) {
                        if (success) {
                            try {
                                // On API levels above JELLY_BEAN this sets the calling thread's
                                // StrictMode policy to permit all operations before the body is
                                // read below.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

                                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                                    StrictMode.setThreadPolicy(policy);

                                }

                                // Both indicators stop for 2xx and non-2xx responses alike; any
                                // exception thrown while parsing is only printed.
                                if (response.isSuccessful()) {
                                    AppUtils.hideProgressBar(getActivity(), progress);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    String data = response.body().string();

                                    if (!TextUtils.isEmpty(data)) {
                                        JsonObject responseObject = AppUtils.parseJsonObject(data);
                                        if (responseObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                            JsonArray FranUpdates = responseObject.get("FranUpdates").getAsJsonArray();
                                            // chunkStart is still -1 here because showUpdates has
                                            // not run yet, so the rebuilt body carries ChunkStart
                                            // -1 and only first-page exchanges get logged.
                                            if (chunkStart == -1) {
                                                logServiceResponse(FragmentCorporateUpdate.this.buildRequestBody().toString(), data, "GetFranchiseUpdates");
                                            }
                                            showUpdates(FranUpdates);
                                        } else {
                                            // A non-success status shows the server's Message
                                            // field.
                                            Snackbar.make(mRecyclerUpdate, responseObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    AppUtils.hideProgressBar(getActivity(), progress);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    Snackbar.make(mRecyclerUpdate, response.message(), Snackbar.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed call restarts loader 0, whose onCreateLoader also resets
                            // chunkStart to -1.
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            getLoaderManager().restartLoader(0, null, loaderCallbacks);
                        }
                    }
                });
    }

    /**
     * Stores one request/response pair under srvName. serviceLog is cleared right after the
     * ServiceRecordUpdater is created, so any use of its values must happen inside that constructor.
     */
    private void logServiceResponse(String request, String data, String srvName) {
        ContentValues serviceLog = new ContentValues();
        serviceLog.put("input_string", request);
        serviceLog.put("output_string", data);
        serviceLog.put("service_name", srvName);
        new ServiceRecordUpdater(getActivity(), serviceLog, srvName);
        serviceLog.clear();
    }


    /**
     * Request body for the current cursor and search. Example: after a page whose last element had
     * FranUpdateId 812, it is
     * {"ChunkSize":"50","ChunkStart":812,"SearchString":"","FranchiseId":-1}. ChunkSize goes as a
     * string while ChunkStart goes as a number.
     */
    public JsonObject buildRequestBody() {

        JsonObject chunkParameters = new JsonObject();
        chunkParameters.addProperty("ChunkSize", "50");
        chunkParameters.addProperty("ChunkStart", chunkStart);
        chunkParameters.addProperty("SearchString", searchText);
        chunkParameters.addProperty("FranchiseId", -1);

        return chunkParameters;
    }

    /**
     * Must run before any fetch or loader result arrives, since both paths use adapter.
     */
    private void setupRecyclerView() {
        mRecyclerUpdate.setHasFixedSize(true);
        mRecyclerUpdate.setVerticalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerUpdate.setLayoutManager(linearLayoutManager);

        adapter = new CorporateUpdateAdapter(getActivity());
        adapter.setOnItemClickListener(itemListener);
        mRecyclerUpdate.setAdapter(adapter);
    }

    private void showUpdates(JsonArray FranUpdates) {
        if (chunkStart == -1) {
            adapter.setClearBeforeAdd(true);
        }

        if (FranUpdates != null && FranUpdates.size() > 0) {
            ArrayList<CorporateUpdate> list = new ArrayList<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // Registers BooleanDeserializer for primitive boolean fields.
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            // create the Gson object
            Gson gson = gsonBuilder.create();
            // Each element sets chunkStart to its own FranUpdateId. Example: ids 905, 904, 903 in
            // that order leave chunkStart at 903, the value sent in the next request.
            int size = FranUpdates.size();
            for (int i = 0; i < size; i++) {
                final JsonObject updateJson = FranUpdates.get(i).getAsJsonObject();
                franUpdate = gson.fromJson(FranUpdates.get(i).getAsJsonObject(), CorporateUpdate.class);
                list.add(franUpdate);
                chunkStart = updateJson.get("FranUpdateId").getAsInt();
            }
            adapter.addItems(list);

            // The adapter is set on the RecyclerView again after the rows are added.
            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerUpdate.setAdapter(adapter);

        } else if (chunkStart == -1) {
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mTxtEmpty.setText(getString(R.string.no_vendor));
            mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(), R.drawable.ic_users_24dp, R.color.brown, true));

        }
    }

    /**
     * Sets the window's soft input mode to always hidden, then hides the keyboard through the
     * search field's window token; that second step is skipped if the field is null.
     */
    protected void hideKeyboard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEdtSearch != null) {
            imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
        }
    }

    /**
     * Order matters: views are bound, then the adapter is built, and only then does the first load
     * start, because every result path touches both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, v);
        setupRecyclerView();

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showProgressBar(getActivity(), progress);
            fetchUpdates();
        } else {
            getLoaderManager().restartLoader(0, null, loaderCallbacks);
        }

        // Pull to refresh reloads from the first page when online; offline it only stops the
        // indicator and shows a snackbar.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    chunkStart = -1;
                    adapter.setClearBeforeAdd(true);
                    AppUtils.showProgressBar(getActivity(), progress);
                    fetchUpdates();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerUpdate, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // The search box is hidden, but its listeners below are still attached.
        mEdtSearch.setVisibility(View.GONE);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptying the box triggers a reload, with searchText reset; typed text is
                // sent only when the search action fires.
                if (s.length() == 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        searchText = "";
                        chunkStart = -1;
                        adapter.setClearBeforeAdd(true);
                        AppUtils.showProgressBar(getActivity(), progress);
                        fetchUpdates();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(mRecyclerUpdate, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The network check comes before the action check, so offline every editor action
                // shows the snackbar and returns false; online, actions other than search are not
                // handled.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchText = mEdtSearch.getText().toString();
                        chunkStart = -1;
                        adapter.setClearBeforeAdd(true);
                        AppUtils.showProgressBar(getActivity(), progress);
                        fetchUpdates();
                        hideKeyboard();
                        return true;
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerUpdate, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        return v;
    }
}
