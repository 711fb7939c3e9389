/*
 * Shows franchise dashboard figures as tiles in a two-column grid. The figures are parsed from a
 * JSON string passed in the fragment arguments, and no network request is made. onCreateView reads
 * that string and disables swipe refresh. setupRecyclerView builds the tiles with
 * buildDashboardItems and shows the no-record view when there are none. Tile clicks are only
 * logged.
 */
package com.belnerel.admin.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.FranchiseDashBoardAdapter;
import com.belnerel.admin.model.DashboardItem;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import timber.log.Timber;

public class FragmentFranchiseDashBoard extends Fragment {
	public static String TAG = "Fragment_Franchise_DashBoard";
	RecyclerView mRecyclerView;
	SwipeRefreshLayout mSwipeRefreshLayout;
	RelativeLayout mLayoutNoRecord;
	ImageView mIMgNoRecord;
	TextView mTxtEmpty;
	/**
	 * Raw JSON from the EXTRA_FROM_DATA argument. It stays null without arguments, which yields no
	 * tiles.
	 */
	private String dashboardData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
		ButterKnife.bind(this, view);
		
		// This must be read before setupRecyclerView, which parses it.
		if(getArguments() != null){
		    dashboardData = getArguments().getString("com.belnerel.admin.intent.extra.EXTRA_FROM_DATA");
		}
		
	    setupRecyclerView();
	    
	    // The figures come only from the arguments, so a refresh would have nothing to reload.
	    mSwipeRefreshLayout.setEnabled(false);

		return view;
	}
	
	private void setupRecyclerView(){
      mRecyclerView.setHasFixedSize(true);
      mRecyclerView.setVerticalScrollBarEnabled(true);
	  mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
	  final BaseRecyclerAdapter adapter = new FranchiseDashBoardAdapter(getActivity());
	  adapter.setOnItemClickListener(itemClickListener);	  
	  mRecyclerView.setAdapter(adapter);
	  
	  // buildDashboardItems runs once for this check and again for addItems, and each call parses
	  // dashboardData anew.
	  if(buildDashboardItems().size() > 0){
		  adapter.addItems(buildDashboardItems());
	  }
	  else{
			mLayoutNoRecord.setVisibility(View.VISIBLE);
			mTxtEmpty.setText(getString(R.string.no_frenchise));
			mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity()
				,R.drawable.ic_case_blank_black, R.color.brown, true));
		 }
	  
	  mRecyclerView.setFocusable(false);
  }
	
	/**
	 * Returns nothing for empty data or a non-Success status. Otherwise it returns the customer,
	 * vendor and event tiles, plus a revenue tile when the stored user type is "1" or "2".
	 */
	private ArrayList<DashboardItem> buildDashboardItems(){	    
	    final ArrayList<DashboardItem> dashboardItems = new ArrayList<DashboardItem>();
	    if(!TextUtils.isEmpty(dashboardData)){
	    	final JsonObject jsonObject = AppUtils.parseJsonObject(dashboardData);
	        String status = jsonObject.get("Status").getAsString();
	        if(status.equalsIgnoreCase("Success")){
	        	final JsonObject dashboardJson = jsonObject.get("FranchiseDashboardData").getAsJsonObject();
				// An absent count reads as null, so it falls back to "0" below.
				for (String key : new String[] {"GrossMonthlyRevenue", "GrossYearlyRevenue", "TotalCustomers", "CustomersInMonth",
						"TotalVendors", "VendorsInMonth", "TotalEvents", "EventsInMonth"})
					if (!dashboardJson.has(key)) dashboardJson.add(key, JsonNull.INSTANCE);
				// A missing or null figure reads as "0"; a number such as 1500 reads as "1500".
				String grossRevenueMonthly = !dashboardJson.get("GrossMonthlyRevenue").isJsonNull() ? 
					dashboardJson.get("GrossMonthlyRevenue").getAsString() : "0";
				String grossRevenueYearly = !dashboardJson.get("GrossYearlyRevenue").isJsonNull() ?
					dashboardJson.get("GrossYearlyRevenue").getAsString() : "0";

				String customers = !dashboardJson.get("TotalCustomers").isJsonNull() ?
					dashboardJson.get("TotalCustomers").getAsString() : "0";
				// Each count tile pairs the total count with the count for the month.
				final DashboardItem customersItem = new DashboardItem("Customers", customers, "New In Last Month", "Total",
			      !dashboardJson.get("CustomersInMonth").isJsonNull() ? 
				     dashboardJson.get("CustomersInMonth").getAsString() : "0");
				dashboardItems.add(customersItem);

				String vendors = !dashboardJson.get("TotalVendors").isJsonNull() ?
					dashboardJson.get("TotalVendors").getAsString() : "0";
				final DashboardItem vendorsItem = new DashboardItem("Vendors", vendors, "New In Last Month", "Total",
			      !dashboardJson.get("VendorsInMonth").isJsonNull() ? 
					 dashboardJson.get("VendorsInMonth").getAsString() : "0");
				dashboardItems.add(vendorsItem);

				String events = !dashboardJson.get("TotalEvents").isJsonNull() ?
					dashboardJson.get("TotalEvents").getAsString() : "0";
				final DashboardItem eventsItem = new DashboardItem("Events", events, "New In Last Month", "Total",
			      !dashboardJson.get("EventsInMonth").isJsonNull() ? 
					dashboardJson.get("EventsInMonth").getAsString() : "0");
				dashboardItems.add(eventsItem);

				// Revenue tile depends on the user type
				DashboardItem item;
				// User type "1" shows the yearly figure with the monthly one beside it; for
				// example, 1200 and 100 give "$ 1200" and "$ 100". Type "2" shows only the monthly
				// figure. Any other value, including the "" default, returns without a revenue
				// tile.
				if(PreferencesUtils.getString(getActivity(), 
						"pref_user_type_id", "").equalsIgnoreCase("1")){
					item = new DashboardItem("Gross Revenue", "$ " + grossRevenueYearly,
						"Monthly", "Yearly", "$ " + grossRevenueMonthly);
				}
				else if(PreferencesUtils.getString(getActivity(), 
						"pref_user_type_id", "").equalsIgnoreCase("2")){
					item = new DashboardItem("Gross Revenue", "$ " + grossRevenueMonthly,
						"", "Monthly", "");
				}
				else{
					return dashboardItems;
				}
		
			    dashboardItems.add(item);	        	
	        }
	        else{
	        	// A non-Success status shows the server's Message and yields no tiles.
	        	final Snackbar snackbar = Snackbar.make(mRecyclerView, 
	        		jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT);
	        	snackbar.show();
	        }	    			    				
		}					    
		
	    return dashboardItems;
	}

	/**
	 * A click is only logged. NO_POSITION means the view has no valid adapter position, so the
	 * click is ignored.
	 */
	private BaseRecyclerAdapter.OnItemClickListener itemClickListener =
			new BaseRecyclerAdapter.SimpleItemClickListener() {
				@Override
				public void onItemClick(View view, Object data) {
					final int position = mRecyclerView.getChildAdapterPosition(view);
					if (position == RecyclerView.NO_POSITION) {
						Timber.d("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
						return;
					}

					if (data instanceof DashboardItem) {
						Timber.d("onItemClicked: TaskItems is %1$s.", data.toString());
					}
				}
			};
    
}
