/*
 * Shows a paged list of franchises from the ListFranchises service, 20 at a time, with
 * swipe-to-refresh, loading more on scroll, a rating dialog and a details screen. onCreateView
 * sets up the list and either calls loadFranchises or, when offline, starts a ServiceNameLoader.
 * Both paths parse a JSON response with Status and FranchiseData and pass the array to
 * showFranchises. lastFranchiseId is shared state: it is sent as ChunkStart, and -1 means the
 * first chunk. It decides whether a response is logged and whether an empty result shows the
 * no-record view. hasMore lets the scroll listener start only one page request at a time.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.FranchiseListAdapter;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.dialog.RatingDialog;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.model.Franchise;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.ViewDetailsActivity;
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

public class FragmentFranchise extends Fragment {
	/**
	 * Sent as the FROM extra to the rating dialog.
	 */
	public static String TAG = "Fragment_Franchise";
	RecyclerView mRecyclerFranchise;
	SwipeRefreshLayout mSwipeRefreshLayout;
	ProgressBar progress;
	RelativeLayout mLayoutNoRecord;
	ImageView mIMgNoRecord;
	TextView mTxtEmpty;
	private FranchiseListAdapter adapter;
	/**
	 * Replaced on every showFranchises call, so it holds only the latest chunk, not the whole
	 * list.
	 */
	private ArrayList<Franchise> franchises;
	/**
	 * Set true after each non-empty chunk and cleared by the scroll listener before it asks for
	 * the next one. An empty chunk leaves it false, which ends paging until a refresh loads data
	 * again.
	 */
	private boolean hasMore;
	/**
	 * Written only by the scroll listener, which reads them from the layout manager.
	 */
	private int firstVisibleItem, visibleItemCount, totalItemCount;
	/**
	 * Id of the last franchise shown, or -1 when nothing has been loaded yet.
	 */
	private int lastFranchiseId = -1;
	/**
	 * Shared by loadFranchises and updateRating; each call overwrites it before posting.
	 */
	private String serviceUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
		ButterKnife.bind(this, view);
		
	    setupRecyclerView();
	    // The first request must ask for the first chunk.
	    this.lastFranchiseId = -1;
	    if(NetworkUtils.isNetworkAvailable(getActivity())){
			AppUtils.showProgressBar(getActivity(), progress);
			loadFranchises();
		}
	    else{
	    	// Offline: show the cached list
	    	if (lastFranchiseId == -1) {
	    		// lastFranchiseId was set to -1 just above, so this branch is the one taken
	    		// offline. Id 1 is used here and id 0 after a failed request; both share
	    		// loaderCallbacks.
	    		getLoaderManager().initLoader(1, null, loaderCallbacks);
	    	}
	    	else{
	    		Snackbar.make(mRecyclerFranchise, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
	    	}
	    }
	    
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(NetworkUtils.isNetworkAvailable(getActivity())){
					// A refresh restarts paging from the first chunk. The adapter flag is set
					// before the request so that it is already in place when the new chunk reaches
					// showFranchises.
					adapter.setClearBeforeAdd(true);
					lastFranchiseId = -1;
					loadFranchises();
				}
				else{
					// No request will run, so the refresh spinner has to be stopped here.
					mSwipeRefreshLayout.setRefreshing(false);
					final Snackbar snackbar = Snackbar.make(mRecyclerFranchise, 
						R.string.no_network_connection, Snackbar.LENGTH_SHORT);
					snackbar.show();
				}
			}
		});

		return view;
	}
	
	private void setupRecyclerView(){
      mRecyclerFranchise.setHasFixedSize(true);
      mRecyclerFranchise.setVerticalScrollBarEnabled(true);
	  final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
	  mRecyclerFranchise.setLayoutManager(layoutManager);
	  
	  adapter = new FranchiseListAdapter(getActivity());
	  adapter.setOnItemClickListener(itemClickListener);
	  mRecyclerFranchise.setAdapter(adapter);

	  // Load the next chunk when scrolled to the end of the list
	  mRecyclerFranchise.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only a downward scroll can reach the end of the list.
				if(dy > 0){
					firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
					totalItemCount = layoutManager.getItemCount();
					visibleItemCount = layoutManager.getChildCount();
					if(hasMore){
						// For example, with first visible item 15, 6 children and 20 items, 15 + 6
						// = 21 >= 20, so the next chunk is requested.
						if (firstVisibleItem + visibleItemCount >= totalItemCount) {
							// Cleared before the request so that scroll events during the request
							// cannot start a second one. If the device is offline it stays false,
							// and scrolling will not retry.
							hasMore = false;
						    if(NetworkUtils.isNetworkAvailable(getActivity())){
						    	AppUtils.showProgressBar(getActivity(), progress);
						    	loadFranchises();
						    }
						    else{
						    	Snackbar.make(mRecyclerFranchise, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
						    }
					   }
					}
			    }
			}
		});
  }
	
	/**
	 * With lastFranchiseId -1 the body asks for the first 20 items. After a chunk ending with id
	 * 57, ChunkStart becomes 57. SearchString is always empty.
	 */
	public JsonObject buildChunkRequest(){
		final JsonObject request = new JsonObject();
		request.addProperty("ChunkSize", 20);
		request.addProperty("ChunkStart", this.lastFranchiseId);
		request.addProperty("SearchString","");
		    
		return request;		
	}
	
	/**
	 * Packs the request, the response and the service name into ContentValues and hands them to
	 * ServiceRecordUpdater.
	 */
	private void logServiceCall(String input, String output, String serviceName){
		final ContentValues values = new ContentValues();
		values.put("input_string", input);
		values.put("output_string", output);
		values.put("service_name", serviceName);
		new ServiceRecordUpdater(getActivity(), values, serviceName);
		values.clear();		
	}

	/**
	 * Posts the chunk request. On an HTTP success it hides the spinners and parses the body. A
	 * Success status goes to showFranchises, and any other status shows the server Message. A
	 * transport failure falls back to loader 0.
	 */
	private void loadFranchises(){	    
	    serviceUrl = ServiceUrls.buildServiceUrl(1, "ListFranchises");
    	new ApiClient()
    	.postJson(getActivity(), serviceUrl, buildChunkRequest().toString(), new ApiClient.ResultCallback() {
			@Override
			public void onResult(boolean ok, IOException e, Response response) {
				if(ok){
				    try {
						if(response.isSuccessful()){
							mSwipeRefreshLayout.setRefreshing(false);
							AppUtils.hideProgressBar(getActivity(), progress);
							
					        // The body can be read only once, so it is kept for both parsing and
					        // logging.
					        final String responseJson = response.body().string();
					        if(TextUtils.isEmpty(responseJson)){
					        	// Returns with the spinners already hidden and the list left as it
					        	// was.
					        	return;
					        }					        
					        final JsonObject parent = AppUtils.parseJsonObject(responseJson);
				            String status = parent.get("Status").getAsString();
				            if(status.equalsIgnoreCase("Success")){
				                final JsonArray data = parent.get("FranchiseData").getAsJsonArray();
				                // Cache only the first chunk
				                if(lastFranchiseId == -1){
				                	// Only the first chunk is logged. The request is rebuilt here
				                	// and still carries ChunkStart -1, because showFranchises,
				                	// which advances lastFranchiseId, has not run yet.
				                	logServiceCall(buildChunkRequest().toString(), 
				                		responseJson, "ListFranchises");
				                }
				                showFranchises(data);
				            }
				            else{
				            	Snackbar snackbar = Snackbar.make(mRecyclerFranchise, parent.get("Message").toString(), 
				            			Snackbar.LENGTH_SHORT);
				            	snackbar.show();
				            	
				            }
						}
						else{
							mSwipeRefreshLayout.setRefreshing(false);
							AppUtils.hideProgressBar(getActivity(), progress);
							
							final Snackbar snackbar = Snackbar.make(mRecyclerFranchise, response.message(), 
						    		Snackbar.LENGTH_SHORT);
					    	snackbar.show();
						}
					} catch (Exception ex) {
						 // A missing Status or FranchiseData key, or a parse error, ends up here.
						 // It is only printed and nothing is shown to the user.
						 ex.printStackTrace();
					}					
				}
				else{
					mSwipeRefreshLayout.setRefreshing(false);
					AppUtils.hideProgressBar(getActivity(), progress);
					// LoaderManager reuses an existing loader with id 0 and hands back its last
					// result instead of creating a new one.
					getLoaderManager().initLoader(0, null, loaderCallbacks);
				}
			 }
		  });
	}
	
	/**
	 * Sends the franchise id under the FranchiseRatingId key. On Success it updates the rating on
	 * the same Franchise object and redraws the list without reloading it.
	 */
	private void updateRating(final double rating, final Franchise franchise, 
			final String comment){
		 final JsonObject request = new JsonObject();
	     request.addProperty("Comment",comment);
	     request.addProperty("FranchiseRatingId",franchise.getFranchiseId());
	     request.addProperty("Rating",rating);
	    		        	    
	     serviceUrl = ServiceUrls.buildServiceUrl(1, "UpdateFranchiseRating");
	     new ApiClient()
	     .postJson(getActivity(), serviceUrl, request.toString(), new ApiClient.ResultCallback() {
			@Override
			public void onResult(boolean ok, IOException e, Response response) {
				if(ok){
				    try {
						if(response.isSuccessful()){
							mSwipeRefreshLayout.setRefreshing(false);
							AppUtils.hideProgressBar(getActivity(), progress);
							
					        final String responseJson = response.body().string();
					        if(TextUtils.isEmpty(responseJson)){
					        	return;
					        }					        
					        final JsonObject parent = AppUtils.parseJsonObject(responseJson);
				            String status = parent.get("Status").getAsString();
				            if(status.equalsIgnoreCase("Success")){
				                franchise.setRating(rating);
				                adapter.notifyDataSetChanged();
				            }
				            else{
				            	Snackbar snackbar = Snackbar.make(mRecyclerFranchise, parent.get("Message").toString(), 
				            			Snackbar.LENGTH_SHORT);
				            	snackbar.show();
				            	
				            }
						}
						else{
							mSwipeRefreshLayout.setRefreshing(false);
							AppUtils.hideProgressBar(getActivity(), progress);
							
							final Snackbar snackbar = Snackbar.make(mRecyclerFranchise, response.message(), 
						    		Snackbar.LENGTH_SHORT);
					    	snackbar.show();
						}
					} catch (Exception ex) {
						 ex.printStackTrace();
					}					
				}
				else{
					mSwipeRefreshLayout.setRefreshing(false);
					AppUtils.hideProgressBar(getActivity(), progress);
					// A failed rating call also falls back to the list loader. Its onCreateLoader
					// resets lastFranchiseId to -1.
					getLoaderManager().initLoader(0, null, loaderCallbacks);
				}
			 }
		  });
	}
	
	/**
	 * Acts according to the id of the clicked view: the arrow opens the rating dialog, the logo
	 * opens the image viewer, and any other view opens the details screen.
	 */
	private BaseRecyclerAdapter.OnItemClickListener itemClickListener = 
		new BaseRecyclerAdapter.SimpleItemClickListener() {
		@Override
		public void onItemClick(View view, Object item) {
		    int viewId = view.getId();
		    final Franchise franchise = (Franchise)item;
		    switch (viewId) {
		    case R.id.imgArrow:
		    	final Bundle extras = new Bundle();
			    extras.putString("com.belnerel.admin.intent.extra.FROM", TAG);
			    extras.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", franchise);		    	
		    	// The dialog receives the franchise through its arguments. Its callback returns
		    	// the item being rated, and that item is what updateRating updates.
		    	final RatingDialog dialog = new RatingDialog(new RatingDialog.RatingSubmitListener() {
					@Override
					public void onRatingSubmitted(double rating, Franchise item, String comment) {
						updateRating(rating, item, comment);
					}
			   });
		    	dialog.setArguments(extras);
		    	dialog.show(getActivity().getSupportFragmentManager(), "");
		    	
		    	break;
		    	
		    case R.id.imgFranchiseUser:
		    	// With no logo there is nothing to show, so no screen opens.
		    	if(TextUtils.isEmpty(franchise.getLogo())){
		    		return;
		    	}
		    	ArrayList<String> listUrls = new ArrayList<String>();
		    	listUrls.add(franchise.getLogo());
		    	Intent intentImageSlider = new Intent(getActivity(), ImageSlideActivtiy.class);
		    	intentImageSlider.putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE",listUrls);
		    	// Position 0 because the list holds a single URL.
		    	intentImageSlider.putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);

		    	startActivity(intentImageSlider);
		    	
		    	break;

		    default:
		    	// The details screen is opened only when the network is available.
		    	if(!NetworkUtils.isNetworkAvailable(getActivity())){
					Snackbar.make(mRecyclerFranchise, 
						R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
					return;
				}
				final Intent intent = new Intent(getActivity(), ViewDetailsActivity.class);
				final Bundle detailExtras = new Bundle();
				detailExtras.putInt("com.belnerel.admin.intent.extra.FROM_ID", franchise.getFranchiseId());
				detailExtras.putString("com.belnerel.admin.intent.extra.FROM_NAME", franchise.getName());
			    detailExtras.putString("com.belnerel.admin.intent.extra.FROM", "Fragment_Franchise");
			    detailExtras.putString("com.belnerel.admin.intent.extra.EXTRA_DBCON", franchise.getDbCon());
			    intent.putExtras(detailExtras);
				startActivity(intent);

				break;
			}		  
		}		
	};
	
	/**
	 * An empty array shows the no-record view only for the first chunk. For later chunks it just
	 * returns, which leaves hasMore false and ends paging. Otherwise each element is read by Gson
	 * into a Franchise, and lastFranchiseId follows the raw FranchiseId values.
	 */
	private void showFranchises(JsonArray franchiseData){
		if(franchiseData == null || franchiseData.size() <= 0){
			if(lastFranchiseId == -1){
			    mLayoutNoRecord.setVisibility(View.VISIBLE);
			    mTxtEmpty.setText(getString(R.string.no_frenchise));
			    mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity()
				 ,R.drawable.ic_case_blank_black, R.color.brown, true));
			}

			return;
		}
		franchises = new ArrayList<Franchise>();
		JsonObject itemJson = null;
		// Only fields marked @Expose are filled, and boolean fields are read through
		// BooleanDeserializer.
		com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation()
			.registerTypeAdapter(boolean.class, new BooleanDeserializer());
		
		Gson gson = gsonBuilder.create();
		for (int i = 0; i < franchiseData.size(); i++) {
			itemJson = franchiseData.get(i).getAsJsonObject();
			Franchise franchise = gson.fromJson(franchiseData.get(i).getAsJsonObject(),
				Franchise.class);
			// lastFranchiseId is overwritten on each pass, so it ends at the last element's id.
			// For example, ids 101 to 120 leave 120.
			franchises.add(franchise);
			
			// The last id is the start of the next chunk
			this.lastFranchiseId = itemJson.get("FranchiseId").getAsInt();
		}

		// A non-empty chunk allows the scroll listener to request another one.
		hasMore = true;		
		adapter.addItems(franchises);
		mRecyclerFranchise.setAdapter(adapter);
		mLayoutNoRecord.setVisibility(View.GONE);
    }

    /**
     * Turns the string from ServiceNameLoader into the same display path as a live response. An
     * empty string means no data was available.
     */
    private final LoaderManager.LoaderCallbacks<String> loaderCallbacks = 
    		new LoaderManager.LoaderCallbacks<String>() {
	   @Override
	   public Loader<String> onCreateLoader(int loaderId, Bundle params) {
		   // Resetting to -1 makes the loaded data count as the first chunk. An empty result then
		   // shows the no-record view, and the next page starts after its last id.
		   FragmentFranchise.this.lastFranchiseId = -1;
		   final Bundle args = new Bundle();
		   args.putString("com.belnerel.admin.intent.extra.SERVICE", "ListFranchises");
		   return new ServiceNameLoader(getActivity(), args);
	   }

	   @Override
	   public void onLoadFinished(Loader<String> loader, String data) {
		  if(!TextUtils.isEmpty(data)){
			  final JsonObject jsonObject = AppUtils.parseJsonObject(data);
			  String status = jsonObject.get("Status").getAsString();
		      if(status.equalsIgnoreCase("Success")){
		          final JsonArray franchiseData = jsonObject.get("FranchiseData").getAsJsonArray();
		          showFranchises(franchiseData);
		       }
		  }
		  else{
			    if(!NetworkUtils.isNetworkAvailable(getActivity())){
				    Snackbar.make(mRecyclerFranchise, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
			    }
			    else{
				   // The no-record view is shown only when nothing is listed yet, so an already
				   // filled list is kept.
				   if(adapter.getItemCount() == 0){
					   mLayoutNoRecord.setVisibility(View.VISIBLE);
					   mTxtEmpty.setText(FragmentFranchise.this.getString(R.string.no_frenchise));
					   mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(getActivity(),
				          R.drawable.ic_case_blank_black, R.color.brown, true));
				   }
			    }
		    }
	   }

	   // The callbacks keep no reference to the loader's data, so there is nothing to release.
	   @Override
	   public void onLoaderReset(Loader<String> loader) {
	   }
    };
}
