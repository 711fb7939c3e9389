/*
 * Shows an admin dashboard as a two-column grid of count tiles, plus a separate revenue line with
 * a date-range spinner. On creation it either fetches GetDashboardData from the server, when the
 * network is up and the pref_is_app_launched flag is true, or starts loader 0, whose result goes
 * through the same Status and DashboardInfo handling. Both paths end in updateDashboard, which
 * rebuilds the tiles. A successful fetch also clears the flag and records the raw reply through
 * saveServiceLog. Tile clicks and spinner choices call loadRevenueSummary, which posts a Type
 * filter and writes one formatted dollar amount into a given TextView.
 */
package com.belnerel.admin.fragments;

import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.DashBoardAdapter;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.model.DashboardItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppConstants;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceRecordUpdater;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FragmentDashBoard extends Fragment implements AdapterView.OnItemSelectedListener {

    public static String TAG = "Fragment_DashBoard";
    private ArrayList<DashboardItem> dashboardItems;

    /**
     * Formats every dollar amount shown, both in the tiles and in mTxtCount, with the pattern from
     * AppConstants.DECIMAL_FORMAT.
     */
    DecimalFormat numberFormat = new DecimalFormat(AppConstants.DECIMAL_FORMAT);

    /**
     * These view fields are filled by FragmentDashBoard_ViewBinding when ButterKnife.bind runs in
     * onCreateView; that class assigns them directly, so they cannot be private.
     */
    RecyclerView mRecyclerView;

    ProgressBar progress;

    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mTxtCount;

    TextView mTxtName;

    RelativeLayout mLayoutSub;

    Spinner spin;

    /**
     * Created in setupReycyerView, which onCreateView calls before any request is started, so
     * updateDashboard always finds it set.
     */
    private DashBoardAdapter adapter;

    /**
     * A request is sent only when the clicked item is a DashboardItem and its view is a TextView.
     * The tile's category becomes the Type, and the clicked view receives the Invoiced amount
     * because invoiced is true.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View itemView, Object item) {
            if (item instanceof DashboardItem) {
                if (itemView instanceof TextView) {
                    loadRevenueSummary(((DashboardItem) item).getCategory(), (TextView) itemView, true);
                }
            }
        }
    };

    private final LoaderManager.LoaderCallbacks<String> loaderCallbacks = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            // The loader is given the same service name, GetDashboardData, that a successful fetch
            // passes to saveServiceLog.
            Bundle bundle = new Bundle();
            bundle.putString("com.belnerel.admin.intent.extra.SERVICE", "GetDashboardData");
            return new ServiceNameLoader(getActivity(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {

            // Non-empty data is handled like a server reply: only a case-insensitive "Success"
            // status updates the tiles, and any other status is ignored without a message.
            if (!TextUtils.isEmpty(data)) {
                JsonObject responseJson = AppUtils.parseJsonObject(data);
                String status = responseJson.get("Status").getAsString();
                if (status.equalsIgnoreCase("Success")) {
                    JsonObject dashboardInfo = responseJson.get("DashboardInfo").getAsJsonObject();
                    updateDashboard(dashboardInfo);
                }
            } else {
                // Empty data falls back to a live request when the network is up; otherwise only a
                // no-network Snackbar is shown.
                if(NetworkUtils.isNetworkAvailable(getActivity())) {
                    AppUtils.showProgressBar(getActivity(), progress);
                    fetchDashboardData();
                }else{
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }

    };

    /**
     * Rebuilds the list on every call. When dashboardInfo.isJsonNull() is true, nothing reaches the adapter
     * and the previous items stay on screen.
     */
    private void updateDashboard(JsonObject dashboardInfo) {
        dashboardItems = new ArrayList<>();

        if (!dashboardInfo.isJsonNull()) {
            // Each of the five counts uses its string value, or "0" when the JSON value is null. A
            // key absent from dashboardInfo makes get return null, so isJsonNull throws and the
            // catch below skips the rest, including the adapter update.
            try {
                //Franchise, Customers,Event, Vendors, Employees

                dashboardItems.add(new DashboardItem(!dashboardInfo.get("TotalFranchise").isJsonNull() ? dashboardInfo.get("TotalFranchise").getAsString() : "0", "Total Licensee"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.get("TotalCustomers").isJsonNull() ? dashboardInfo.get("TotalCustomers").getAsString() : "0", "Total Customers"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.get("TotalEvents").isJsonNull() ? dashboardInfo.get("TotalEvents").getAsString() : "0", "Total Events"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.get("TotalVendors").isJsonNull() ? dashboardInfo.get("TotalVendors").getAsString() : "0", "Total Vendors"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.get("TotalEmployee").isJsonNull() ? dashboardInfo.get("TotalEmployee").getAsString() : "0", "Total Employee"));

                if (!dashboardInfo.get("RevenueData").isJsonNull()) {
                    // Invoiced becomes the sixth tile, e.g. "$" plus the value formatted with
                    // DECIMAL_FORMAT. The payments line appears only when RevenueData passes its
                    // check.
                    JsonObject revenueData = dashboardInfo.get("RevenueData").getAsJsonObject();
                    //Outstanding Balances, Payments.

                    dashboardItems.add(new DashboardItem(!revenueData.get("Invoiced").isJsonNull() ? "$" + numberFormat.format(revenueData.get("Invoiced").getAsDouble()) : "$0.0", "Outstanding Balances"));

                    mLayoutSub.setVisibility(View.VISIBLE);

                    // This replaces the "Yearly Net Revenue" text set in onCreateView. A label
                    // hidden there for other user types stays hidden, because only its text
                    // changes here.
                    mTxtName.setText("Payments");

                    // mTxtCount is the same view that the spinner's requests later overwrite with
                    // a filtered Payments amount.
                    mTxtCount.setText(!revenueData.get("Payments").isJsonNull() ? "$" + numberFormat.format(revenueData.get("Payments").getAsDouble()) : " $0.0");
                } else {
                    mLayoutSub.setVisibility(View.GONE);
                }

                // Set on every rebuild, right before addItems receives the new list of five tiles,
                // or six when RevenueData is present.
                adapter.setClearBeforeAdd(true);
                adapter.addItems(dashboardItems);
                mRecyclerView.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts {"Type": revenueType} to GetFilteredRevenueData and writes the returned amount into
     * target: Invoiced when invoiced is true (tile clicks), Payments when false (spinner). For
     * example, spinner position 2 sends {"Type":"This month"} and sets mTxtCount to "$" plus the
     * formatted Payments value. The network check runs first, so an offline device shows the
     * Snackbar even for an empty type. A null or empty type then returns without a request.
     */
    private void loadRevenueSummary(String revenueType, final TextView target, final boolean invoiced) {

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if(revenueType == null || TextUtils.isEmpty(revenueType)){
            return;
        }

        JsonObject postParams = new JsonObject();
        postParams.addProperty("Type", revenueType);

        ApiClient client = new ApiClient();
        client.postJson(getActivity(), ServiceUrls.buildServiceUrl(1, "GetFilteredRevenueData"), postParams.toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, Response response) {

                // Each outcome (a success reply, an HTTP error or a failed call) stops the
                // swipe-refresh indicator and hides the progress bar.
                if (isSuccess) {
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        if (response.isSuccessful()) {
                            Log.e("", revenueType + "");
                            mSwipeRefreshLayout.setRefreshing(false);

                            AppUtils.hideProgressBar(getActivity(), progress);

                            // The body is read once here; an empty body ends the callback and
                            // leaves target unchanged.
                            String jsonString = response.body().string();
                            if (TextUtils.isEmpty(jsonString)) {
                                return;
                            }

                            JsonObject responseJson = AppUtils.parseJsonObject(jsonString);
                            String status = responseJson.get("Status").getAsString();

                            // A non-Success status shows the server's Message text instead of
                            // changing target.
                            if (status.equalsIgnoreCase("Success")) {
                                JsonObject revenueObj = responseJson.get("Revenueobj").getAsJsonObject();
                                target.setText(invoiced ? "$" + numberFormat.format(revenueObj.get("Invoiced").getAsDouble()) : "$" + numberFormat.format(revenueObj.get("Payments").getAsDouble()));
                            } else {
                                Snackbar.make(mRecyclerView, responseJson.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            // For an HTTP error, the response's status message is shown.
                            Snackbar.make(mRecyclerView, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                }
            }
        });

    }

    /**
     * Packs the request, the response and the service name into three ContentValues columns and
     * hands them to a new ServiceRecordUpdater. The dashboard fetch passes an empty input string.
     */
    private void  saveServiceLog(String inputString, String outputString, String serviceName) {
        final ContentValues values = new ContentValues();
        values.put("input_string", inputString);
        values.put("output_string", outputString);
        values.put("service_name", serviceName);
        new ServiceRecordUpdater(getActivity(), values, serviceName);
        values.clear();
    }

    /**
     * Requests GetDashboardData through ApiClient.validate with an empty body. On a Success reply
     * it rebuilds the tiles, clears pref_is_app_launched so the next onCreateView goes through the
     * loader, and stores the raw JSON with saveServiceLog. It is called from onCreateView, from
     * onLoadFinished when the loader returns nothing, and from pull-to-refresh.
     */
    private void fetchDashboardData() {

        ApiClient client = new ApiClient();
        client.validate(getActivity(), ServiceUrls.buildServiceUrl(1, "GetDashboardData"), "", new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, Response response) {

                if (isSuccess) {
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        if (response.isSuccessful()) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            AppUtils.hideProgressBar(getActivity(), progress);

                            String jsonString = response.body().string();
                            if (TextUtils.isEmpty(jsonString)) {
                                return;
                            }

                            JsonObject responseJson = AppUtils.parseJsonObject(jsonString);
                            String status = responseJson.get("Status").getAsString();

                            if (status.equalsIgnoreCase("Success")) {
                                JsonObject dashboardInfo = responseJson.get("DashboardInfo").getAsJsonObject();
                                updateDashboard(dashboardInfo);

                                // Cleared only after the reply has parsed this far, so a reply
                                // whose parsing throws earlier leaves the flag set and the next
                                // creation fetches from the network again.
                                PreferencesUtils.putBoolean(getActivity(), "pref_is_app_launched", false);
                                saveServiceLog("", jsonString, "GetDashboardData");
                            } else {
                                Snackbar.make(mRecyclerView, responseJson.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                            }

                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgressBar(getActivity(), progress);
                            Snackbar.make(mRecyclerView, response.message(), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgressBar(getActivity(), progress);
                    // On a failed request, the loader is started with id 0 unless it already ran,
                    // so empty stored data while the network looks available fetches once more at
                    // most.
                    if (getLoaderManager().getLoader(0) == null)
                        getLoaderManager().initLoader(0, null, loaderCallbacks);
                }
            }
        });

    }

    /**
     * Builds a two-column vertical grid, so five or six tiles fill three rows, and attaches the
     * click listener to a fresh adapter that updateDashboard later fills.
     */
    private void setupReycyerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new DashBoardAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashbaord, container, false);
        ButterKnife.bind(this, view);

        setupReycyerView();

        mLayoutSub.setVisibility(View.GONE);

        // A live fetch happens only when the network is up and pref_is_app_launched is true. In
        // every other case loader 0 runs, and its empty-data branch decides whether to fetch.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && PreferencesUtils.getBoolean(getActivity(), "pref_is_app_launched", false)) {

            AppUtils.showProgressBar(getActivity(), progress);
            fetchDashboardData();

        }else{
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }

        String typeId = PreferencesUtils.getString(getActivity(), "pref_user_type_id", "");
        // Only user type "1" keeps the revenue label visible; for any other type, including the
        // default empty string, the label view is hidden.
        if (typeId.equalsIgnoreCase("1")) {
            mTxtName.setText("Yearly Net Revenue");
        } else {
            mTxtName.setVisibility(View.GONE);
        }


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh calls fetchDashboardData without showing the progress bar. When
                // offline, the indicator is stopped at once.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    fetchDashboardData();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        //Spinner Options
        spin.setOnItemSelectedListener(this);

        ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_layout, filterOptions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(spinnerAdapter);
        // Index 2 is "This month", which becomes the Type of the Payments request sent through
        // onItemSelected.
        spin.setSelection(2);

        return view;
    }

    /**
     * Each label is sent verbatim as the Type value. Reordering the array changes which filter
     * setSelection(2) picks.
     */
    String[] filterOptions = new String[]{
            "This Week",
            "Last 7 days",
            "This month",
            "Last 30 days",
            "Last month",
            "This quarter",
            "Last quarter",
            "Last 12 months"
    };

    /**
     * The filtered Payments amount replaces the mTxtCount text that updateDashboard set from
     * RevenueData.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position is the spinner position into filterOptions.
        loadRevenueSummary(filterOptions[position], mTxtCount, false);
    }

    /**
     * Nothing changes when the selection clears; mTxtCount keeps its last amount.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
