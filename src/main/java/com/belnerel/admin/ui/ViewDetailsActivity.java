/*
 * Shows details for either a franchise or a user, chosen by the FROM extra: "Fragment_Franchise"
 * builds Dashboard, Profile and User tabs, while "Fragment_user" hides the tabs and shows a single
 * profile. For a franchise, onCreate reads the franchise id and connection string and, when
 * online, fetches dashboard JSON whose raw text is kept in franchiseData. Tab selection swaps
 * fragments into R.id.pager through replaceFragment, each with its own argument bundle.
 * franchiseId, dbConnection, selectedItem and franchiseData are set in onCreate or the fetch
 * callback and read when arguments are built, so they must be set before a fragment is shown.
 */
package com.belnerel.admin.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.fragments.FragmentFranchiseDashBoard;
import com.belnerel.admin.fragments.FragmentFrenchiseUser;
import com.belnerel.admin.fragments.FragmentProfile;
import com.belnerel.admin.model.User2;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.IOException;

public class ViewDetailsActivity extends BaseActivity {

    Toolbar mToolBar;
    TabLayout mTabLayout;
    RelativeLayout mLayoutTabs;
    FrameLayout mContainer;

    ProgressBar progress;

    private FragmentProfile profileFragment;
    private FragmentFrenchiseUser userFragment;
    private FragmentFranchiseDashBoard dashboardFragment;
    private int franchiseId;
    private String dbConnection;

    /**
     * Order matters: positions 0, 1 and 2 here are the positions selectFragmentForTab maps to
     * fragments.
     */
    private String[] tabTitles = {"Dashboard","Profile","User"};
    private User2 selectedItem;
    private Bundle extras;
    /**
     * Starts empty, so fragments receive an empty string when the dashboard load is skipped or
     * fails.
     */
    private String franchiseData ="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mToolBar.setTitle("Detail");
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        dashboardFragment = new FragmentFranchiseDashBoard();
        userFragment = new FragmentFrenchiseUser();
        profileFragment = new FragmentProfile();

        extras = new Bundle();
        extras = getIntent().getExtras();

        // Every setup step needs the FROM extra; without it only the toolbar is shown.
        if(extras!=null && extras.containsKey("com.belnerel.admin.intent.extra.FROM")){

            selectedItem =extras.getParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM");
             franchiseId =  extras.getInt("com.belnerel.admin.intent.extra.FROM_ID");
             dbConnection =  extras.getString("com.belnerel.admin.intent.extra.EXTRA_DBCON");
            mToolBar.setTitle(extras.getString("com.belnerel.admin.intent.extra.FROM_NAME"));
            // Tabs are added before the fetch so they exist when the dashboard appears.
            setupTabs(extras.getString("com.belnerel.admin.intent.extra.FROM"));
            if(extras.getString("com.belnerel.admin.intent.extra.FROM").equalsIgnoreCase("Fragment_Franchise")){
                // Offline, the dashboard is still shown with an empty franchiseData, plus a
                // no-network message.
                if(NetworkUtils.isNetworkAvailable(this)){
                    AppUtils.showProgressBar(this, progress);
                    loadFranchiseDashboard();
                }else{
                    showFragment(extras.getString("com.belnerel.admin.intent.extra.FROM"));
                    Snackbar.make(mToolBar, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                }
            }else {
                // The profile title replaces the FROM_NAME title set above.
                mToolBar.setTitle(getString(R.string.profile));
                showFragment(extras.getString("com.belnerel.admin.intent.extra.FROM"));
            }
        }
    }




    /**
     * The listener is set after the tabs are added, so only later tab changes reach
     * selectFragmentForTab; the first dashboard comes from showFragment.
     */
    private void setupTabs(String from) {

      switch (from){

          case "Fragment_Franchise":

              for(String tabTitle:tabTitles){
                  mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                  TabLayout.Tab tabItem = mTabLayout.newTab();
                  tabItem.setText(tabTitle);
                  mTabLayout.addTab(tabItem);
              }


              // Only callback onTabSelected reacts, forwarding the tab to selectFragmentForTab;
              // onTabUnselected and onTabReselected are left empty.
              mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                  @Override
                  public void onTabUnselected(TabLayout.Tab tab) {

                  }

                  @Override
                  public void onTabReselected(TabLayout.Tab tab) {

                  }

                  @Override
                  public void onTabSelected(TabLayout.Tab tab) {
                      selectFragmentForTab(tab.getPosition());

                  }
              });
              break;


          case "Fragment_user":
              // The user case shows the frame container instead of the tabs and also places a
              // profile in R.id.pager through replaceFragment.
              mLayoutTabs.setVisibility(View.GONE);
              mContainer.setVisibility(View.VISIBLE);
              replaceFragment(0,new FragmentProfile(),from);
              break;
      }


    }

    /**
     * Maps tab position to a type code for replaceFragment: 0 gives 2 (dashboard), 1 gives 1
     * (profile), 2 gives 12 (user list); the code picks which arguments are set.
     */
    private void selectFragmentForTab(int position) {
        switch (position){
            case 0:
                replaceFragment(2,dashboardFragment,"Fragment_Franchise");
                break;
            case 1:
                replaceFragment(1,profileFragment,"Fragment_Franchise");
                break;
            case 2:
                replaceFragment(12,userFragment,"Fragment_Franchise");
                break;
        }
    }


    /**
     * Posts the franchise id as JSON, e.g. id 42 sends {"FranchiseId":42}. Either HTTP outcome
     * shows the dashboard; a non-2xx status also shows the response message, while a transport
     * failure shows only a connectivity message and no fragment.
     */
    private void loadFranchiseDashboard() {
        JsonObject parentObject = new JsonObject();
        parentObject.addProperty("FranchiseId",franchiseId);
        ApiClient client = new ApiClient();
        client.postJson(this, ServiceUrls.buildServiceUrl(1,"GetFranchiseDashboardData"), parentObject.toString(), new ApiClient.ResultCallback() {
            @Override
            public void onResult(boolean isSuccessful, IOException error, Response response) {
                if (isSuccessful) {
                    try {
                        AppUtils.hideProgressBar(ViewDetailsActivity.this, progress);
                            if(response.isSuccessful()){
                                // The raw body text is stored unparsed; the dashboard and profile
                                // fragments receive it as an argument.
                                franchiseData = response.body().string();
                                showFragment("Fragment_Franchise");
                            }else{
                                showFragment("Fragment_Franchise");
                                Snackbar.make(mToolBar, response.message(), Snackbar.LENGTH_SHORT).show();
                            }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    AppUtils.hideProgressBar(ViewDetailsActivity.this, progress);
                    Snackbar.make(mToolBar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Looks the fragment up by tag first, so a repeated call or one the framework restored does
     * not add a second copy; its arguments are rebuilt each time from the current fields.
     */
    private void showFragment(String from) {
        FragmentManager fragmentManager;
        Bundle bundle =new Bundle();

        switch (from) {

            case "Fragment_Franchise":

                fragmentManager = getSupportFragmentManager();
                Fragment fragmentDashboard = fragmentManager.findFragmentByTag(FragmentFranchiseDashBoard.TAG);
                if (fragmentDashboard == null) {
                    fragmentDashboard = new FragmentFranchiseDashBoard();
                }
                bundle.putString("com.belnerel.admin.intent.extra.EXTRA_FROM_DATA",franchiseData);
                fragmentDashboard.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The dashboard goes into R.id.pager, while the single profile goes into
                // R.id.frame_container, which the user layout makes visible.
                // A fragment the framework restored is already added.
                if (!fragmentDashboard.isAdded())
                    transaction.add(R.id.pager, fragmentDashboard, FragmentFranchiseDashBoard.TAG);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();
                // Keeps the soft keyboard hidden when the dashboard window appears.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                break;

            case "Fragment_user":
                mLayoutTabs.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);

                fragmentManager = getSupportFragmentManager();
                Fragment fragmentProfile = fragmentManager.findFragmentByTag(FragmentProfile.FRAGMENT_TAG);
                if (fragmentProfile == null) {
                    fragmentProfile = new FragmentProfile();
                }
                // The user profile gets the selected item and the "Fragment_user" origin as
                // arguments.
                bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", selectedItem);
                bundle.putString("com.belnerel.admin.intent.extra.FROM","Fragment_user");
                fragmentProfile.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                if (!fragmentProfile.isAdded())
                    transaction.add(R.id.frame_container, fragmentProfile, FragmentProfile.FRAGMENT_TAG);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();

                break;

        }

    }
    /**
     * Sets arguments by origin and type, then always replaces whatever is in R.id.pager. For a
     * franchise: type 1 (profile) gets FROM and franchiseData, type 2 (dashboard) gets
     * franchiseData only, type 12 (user list) gets the franchise id, FROM and the connection
     * string. Any other type leaves the fragment's arguments unchanged.
     */
    public void replaceFragment(int type,Fragment fragment,String from) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle =new Bundle();

        switch (from){

            case "Fragment_Franchise":
                switch (type){

                    case 1:
                        bundle.putString("com.belnerel.admin.intent.extra.FROM","Fragment_Franchise");
                        bundle.putString("com.belnerel.admin.intent.extra.EXTRA_FROM_DATA",franchiseData);
                        fragment.setArguments(bundle);
                        break;

                    case 2:
                        bundle.putString("com.belnerel.admin.intent.extra.EXTRA_FROM_DATA",franchiseData);
                        fragment.setArguments(bundle);
                        break;

                    // Only the user list gets the franchise id and connection string it needs to
                    // load its own data.
                    case 12:
                        bundle.putInt("com.belnerel.admin.intent.extra.FROM_ID",franchiseId);
                        bundle.putString("com.belnerel.admin.intent.extra.FROM","Fragment_Franchise");
                        bundle.putString("com.belnerel.admin.intent.extra.EXTRA_DBCON",dbConnection);
                        fragment.setArguments(bundle);
                        break;


                }
                break;

            // The user case hides the tabs and passes the selected item instead of franchise data.
            case "Fragment_user":
                mLayoutTabs.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
                bundle.putParcelable("com.belnerel.admin.intent.extra.EXTRA_FROM_ITEM", selectedItem);
                bundle.putString("com.belnerel.admin.intent.extra.FROM","Fragment_user");
                fragment.setArguments(bundle);
                break;
        }

        // replace removes every fragment in the pager container, including the dashboard added by
        // showFragment.
        transaction.replace(R.id.pager, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_main is inflated, but only the home action is handled below.
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return false;


            default:
                return false;

        }

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return  super.onPrepareOptionsMenu(menu);
    }



}
