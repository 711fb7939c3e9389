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

import c.c.b.o;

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

import h.b0;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Dashboard of counts in a two-column grid, plus a revenue line for the period picked in the
 * spinner. Data comes either from a fresh request or from the loader keyed by the
 * "GetDashboardData" service name.
 */
public class FragmentDashBoard extends Fragment implements AdapterView.OnItemSelectedListener {

    public static String TAG = "Fragment_DashBoard";
    private ArrayList<DashboardItem> dashboardItems;

    DecimalFormat numberFormat = new DecimalFormat(AppConstants.DECIMAL_PATTERN);

    RecyclerView mRecyclerView;

    ProgressBar progress;

    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mTxtCount;

    TextView mTxtName;

    RelativeLayout mLayoutSub;

    Spinner spin;

    private DashBoardAdapter adapter;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View itemView, Object item) {
            // Only clicks on a DashboardItem whose item view is a TextView start a request. All
            // other clicks are ignored.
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
            Bundle bundle = new Bundle();
            bundle.putString("com.belnerel.admin.intent.extra.SERVICE", "GetDashboardData");
            return new ServiceNameLoader(f(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {

            // Empty loader data with a network triggers a live fetch. Without a network, only a
            // Snackbar appears and the grid stays empty.
            if (!TextUtils.isEmpty(data)) {
                o parser = AppUtils.parseJson(data);
                String status = parser.a("Status").n();
                if (status.equalsIgnoreCase("Success")) {
                    o dashboardInfo = parser.a("DashboardInfo").l();
                    updateDashboard(dashboardInfo);
                }
            } else {
                if(NetworkUtils.isNetworkAvailable(f())) {
                    AppUtils.showProgress(f(), progress);
                    fetchDashboardData();
                }else{
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }

    };

    /**
     * Rebuilds the list on every call. When dashboardInfo.p() is true, nothing reaches the adapter
     * and the previous items stay on screen.
     */
    private void updateDashboard(o dashboardInfo) {
        dashboardItems = new ArrayList<>();

        if (!dashboardInfo.p()) {
            // Fixed tile order: five counts, then the optional revenue tile. Any count whose check
            // is true shows "0". The "TotalFranchise" key is labelled "Total Licensee".
            try {
                //Franchise, Customers,Event, Vendors, Employees

                dashboardItems.add(new DashboardItem(!dashboardInfo.a("TotalFranchise").p() ? dashboardInfo.a("TotalFranchise").n() : "0", "Total Licensee"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.a("TotalCustomers").p() ? dashboardInfo.a("TotalCustomers").n() : "0", "Total Customers"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.a("TotalEvents").p() ? dashboardInfo.a("TotalEvents").n() : "0", "Total Events"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.a("TotalVendors").p() ? dashboardInfo.a("TotalVendors").n() : "0", "Total Vendors"));

                dashboardItems.add(new DashboardItem(!dashboardInfo.a("TotalEmployee").p() ? dashboardInfo.a("TotalEmployee").n() : "0", "Total Employee"));

                if (!dashboardInfo.a("RevenueData").p()) {
                    // Invoiced becomes the sixth tile, e.g. "$" plus the value formatted with
                    // DECIMAL_PATTERN. The payments line appears only when RevenueData passes its
                    // check.
                    o revenueData = dashboardInfo.a("RevenueData").l();
                    //Outstanding Balances, Payments.

                    dashboardItems.add(new DashboardItem(!revenueData.a("Invoiced").p() ? "$" + numberFormat.format(revenueData.a("Invoiced").i()) : "$0.0", "Outstanding Balances"));

                    mLayoutSub.setVisibility(View.VISIBLE);

                    // setText leaves visibility alone, so a name hidden in onCreateView for user
                    // types other than "1" stays hidden.
                    mTxtName.setText("Payments");

                    // The spinner request writes into mTxtCount too. Whichever response arrives
                    // last decides the shown amount.
                    mTxtCount.setText(!revenueData.a("Payments").p() ? "$" + numberFormat.format(revenueData.a("Payments").i()) : " $0.0");
                } else {
                    mLayoutSub.setVisibility(View.GONE);
                }

                adapter.setHeaderEnabled(true);
                adapter.setItems(dashboardItems);
                mRecyclerView.setAdapter(adapter);

            } catch (Exception e) {
                // An exception part way through leaves the adapter untouched, so a half-built list
                // is never shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Network is checked before the type, so a null or empty type with no network still shows the
     * Snackbar. invoiced picks "Invoiced" over "Payments" from the response: tile clicks pass
     * true, the spinner passes false.
     */
    private void loadRevenueSummary(String revenueType, final TextView target, final boolean invoiced) {

        if (!NetworkUtils.isNetworkAvailable(f())) {
            Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
            return;
        }
        if(revenueType == null || TextUtils.isEmpty(revenueType)){
            return;
        }

        o postParams = new o();
        // Type is sent verbatim: a tile's category or a spinner label such as "This month".
        postParams.a("Type", revenueType);

        ApiClient client = new ApiClient();
        client.sendJsonRequest(f(), ServiceUrls.getUrl(1, "GetFilteredRevenueData"), postParams.toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, b0 response) {

                if (isSuccess) {
                    try {
                        if (Build.VERSION.SDK_INT > 16) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        if (response.f()) {
                            Log.e("", revenueType + "");
                            // Indicators are cleared before the body is read, so an empty body
                            // still stops them.
                            mSwipeRefreshLayout.setRefreshing(false);

                            AppUtils.hideProgress(f(), progress);

                            String jsonString = response.a().d();
                            if (TextUtils.isEmpty(jsonString)) {
                                return;
                            }

                            o parser = AppUtils.parseJson(jsonString);
                            String status = parser.a("Status").n();

                            if (status.equalsIgnoreCase("Success")) {
                                o revenueObj = parser.a("Revenueobj").l();
                                // The key is "Revenueobj", not "RevenueData". target is the
                                // clicked tile view or mTxtCount.
                                target.setText(invoiced ? "$" + numberFormat.format(revenueObj.a("Invoiced").i()) : "$" + numberFormat.format(revenueObj.a("Payments").i()));
                            } else {
                                Snackbar.make(mRecyclerView, parser.a("Message").n(), Snackbar.LENGTH_SHORT).k();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgress(f(), progress);
                            Snackbar.make(mRecyclerView, response.g(), Snackbar.LENGTH_SHORT).k();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgress(f(), progress);
                }
            }
        });

    }

    private void  saveServiceLog(String inputString, String outputString, String serviceName) {
        final ContentValues values = new ContentValues();
        values.put("input_string", inputString);
        values.put("output_string", outputString);
        values.put("service_name", serviceName);
        new ServiceRecordUpdater(f(), values, serviceName);
        values.clear();
    }

    private void fetchDashboardData() {

        ApiClient client = new ApiClient();
        // Sends an empty body, unlike the JSON post used for filtered revenue.
        client.sendRequest(f(), ServiceUrls.getUrl(1, "GetDashboardData"), "", new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, IOException e, b0 response) {

                if (isSuccess) {
                    try {
                        if (Build.VERSION.SDK_INT > 16) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        if (response.f()) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            AppUtils.hideProgress(f(), progress);

                            String jsonString = response.a().d();
                            if (TextUtils.isEmpty(jsonString)) {
                                return;
                            }

                            o parser = AppUtils.parseJson(jsonString);
                            String status = parser.a("Status").n();

                            if (status.equalsIgnoreCase("Success")) {
                                o dashboardInfo = parser.a("DashboardInfo").l();
                                updateDashboard(dashboardInfo);

                                // After one successful fetch, this flag is false, so later
                                // onCreateView calls take the loader path. No code here ever sets
                                // it back to true.
                                PreferencesUtils.putBoolean(f(), "pref_is_app_launched", false);
                                // Stored under the same service name the loader asks for, with an
                                // empty input string.
                                saveServiceLog("", jsonString, "GetDashboardData");
                            } else {
                                Snackbar.make(mRecyclerView, parser.a("Message").n(), Snackbar.LENGTH_SHORT).k();
                            }

                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.hideProgress(f(), progress);
                            Snackbar.make(mRecyclerView, response.g(), Snackbar.LENGTH_SHORT).k();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.hideProgress(f(), progress);
                    // On a failed request, the loader is started again with id 0. If the loader
                    // then returns empty data while the network looks available, onLoadFinished
                    // fetches again.
                    t().a(0, null, loaderCallbacks);
                }
            }
        });

    }

    private void setupReycyerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // Two columns, vertical. The sixth tile completes the third row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(f(), 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new DashBoardAdapter(f());
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashbaord, container, false);
        // Bound fields are null until this call, so setup must come after it.
        ButterKnife.bind(this, view);

        setupReycyerView();

        // Hidden until revenue data arrives in updateDashboard.
        mLayoutSub.setVisibility(View.GONE);

        // A live fetch on create happens only while the launch flag is true. Otherwise the cached
        // service result is loaded.
        if (NetworkUtils.isNetworkAvailable(f()) && PreferencesUtils.getBoolean(f(), "pref_is_app_launched", false)) {

            AppUtils.showProgress(f(), progress);
            fetchDashboardData();

        }else{
            t().a(0, null, loaderCallbacks);
        }

        // A missing type id defaults to "", which hides the name.
        String typeId = PreferencesUtils.getString(f(), "pref_user_type_id", "");
        if (typeId.equalsIgnoreCase("1")) {
            mTxtName.setText("Yearly Net Revenue");
        } else {
            mTxtName.setVisibility(View.GONE);
        }


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtils.isNetworkAvailable(f())) {
                    fetchDashboardData();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).k();
                }

            }
        });

        //Spinner Options
        spin.setOnItemSelectedListener(this);

        ArrayAdapter aa = new ArrayAdapter(m(), R.layout.spinner_layout, filterOptions);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(aa);
        // Index 2 is "This month". Once the spinner lays out, onItemSelected fires and requests
        // that period's payments.
        spin.setSelection(2);

        return view;
    }

    /**
     * Order matters: spinner positions index this array and the default selection is index 2.
     * Labels go to the server as the Type value.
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
        // arg2 is the spinner position into filterOptions.
        loadRevenueSummary(filterOptions[arg2], mTxtCount, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
