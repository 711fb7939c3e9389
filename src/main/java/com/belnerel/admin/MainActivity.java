package com.belnerel.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.belnerel.admin.fragments.FragmentAdvertisement;
import com.belnerel.admin.fragments.FragmentDashBoard;
import com.belnerel.admin.fragments.FragmentFranchise;
import com.belnerel.admin.fragments.FragmentHowTo;
import com.belnerel.admin.fragments.FragmentTask;
import com.belnerel.admin.fragments.FragmentUser;
import com.belnerel.admin.model.TabItem;
import com.belnerel.admin.ui.FragmentReplaceActivity;
import com.belnerel.admin.ui.LoginActivity;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.BadgeDrawable;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Main container activity that hosts the tab layout and shows a fragment for each tab.
 */
public class MainActivity extends BaseActivity {

    //Toolbar for main activity
    Toolbar mToolBar;
    //Layout main
    RelativeLayout mLayoutMain;
    //Tab layout hosting the dashboard tabs
    public static TabLayout tabLayout;
    //Progress bar
    ProgressDialog progressDialog;
    //Firebase cloud messaging token
    private String fcmToken;
    //Admin tabs
    private ArrayList<TabItem> adminTabs = new ArrayList<>();
    //User tabs
    private ArrayList<TabItem> userTabs = new ArrayList<>();
    //Initial tab postion
    private int initialPosition = 0;

    /**
     * Method is used to return the Activity layout
     *
     * @return int - layout id of activity
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Binds the views, reads the initial tab position, updates the fcm token if it changed
     * and sets up the default fragment and the tabs for the current user type.
     *
     * @param savedInstanceState - saved state bundle data for activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //To bind the java object with xml
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
        }

        //To assign initial tab position
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("com.belnerel.admin.intent.extra.EXTRA_POSTION")) {
            // When the extra is absent, the position stays 0, the first tab.
            initialPosition = getIntent().getExtras().getInt("com.belnerel.admin.intent.extra.EXTRA_POSTION");
        }

        //Get cloud messaging id
        fcmToken = FirebaseInstanceId.getInstance().getToken();

        //To update the fcm token for user
        if (!PreferencesUtils.getString(this, "pref_fcm_token", "")
                .equalsIgnoreCase(fcmToken)) {
            updateFcmToken(fcmToken);
        }

        // Created here so logout can show it. The same dialog is reused for every logout attempt.
        progressDialog = new ProgressDialog(this);

        //Assigning tab layout from view
        tabLayout = findViewById(R.id.tablayout);

        //Set default fragments based on user type
        showDefaultFragment(PreferencesUtils.getString(this, "pref_user_type_id", ""));

        //Load tabs
        loadTabs();

        //To select tab again and call on tab selection
        if (initialPosition != 0) {
            // Needed because setupTabs picks the initial tab before its listener exists. Position
            // 0 is skipped because showDefaultFragment already placed that tab's fragment.
            selectTab(initialPosition,
                    PreferencesUtils.getString(this, "pref_user_type_id", ""));
        }
    }

    /**
     * Finishes the activity when the first tab is selected, and always selects the first tab.
     */
    @Override
    public void onBackPressed() {
        // Back leaves the activity only from tab 0.
        if (tabLayout.getSelectedTabPosition() == 0) {
            finish();
        }
        tabLayout.getTabAt(0).select();
    }

    /**
     * Inflates the toolbar menu and sets up its badge counts
     *
     * @param menu - toolbar menu
     * @return boolean - always true so the menu is shown
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);

        //Getting menu reference from running options
        MenuItem how_to_item = menu.findItem(R.id.action_howsto);

        //How to is hidden for user type 3
        if (PreferencesUtils.getString(this, "pref_user_type_id", "")
                .equalsIgnoreCase("3")) {
            how_to_item.setVisible(false);
        } else {
            how_to_item.setVisible(true);
        }

        //Setup toolbar menu badge counts
        setupMenuBadges(menu);
        return true;
    }

    /**
     * This callback we handles all the toolbar menu item click actions in app
     *
     * @param item - menu item which user clicked
     * @return boolean based on super implementation - default implementation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (item.getItemId()) {

            //Profile screen
            case R.id.action_profile:
                intent = new Intent(this, FragmentReplaceActivity.class);
                bundle.putInt("com.belnerel.admin.intent.extra.FROM", 5);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            //How to description screen
            case R.id.action_howsto:
                intent = new Intent(this, FragmentReplaceActivity.class);
                bundle = new Bundle();
                bundle.putInt("com.belnerel.admin.intent.extra.FROM", 15);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            //Show logout confirmation dialog
            case R.id.action_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.confirm));
                builder.setMessage(getString(R.string.confirm_logout));
                builder.setNegativeButton(getString(R.string.no), null);
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Logout is bound to the button labelled yes. The other button gets a null
                        // listener.
                        logout();
                    }
                });
                builder.create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the stored message, calendar and notification counts as badges on the toolbar menu
     * items and opens the matching screen when one of them is clicked.
     *
     * @param menu - toolbar menu items
     */
    private void setupMenuBadges(Menu menu) {
        MenuItem messageItem = menu.findItem(R.id.action_message);
        // A count of 98 or less shows as the number, and 99 or more shows as "99+". For example,
        // 42 gives "42" and 150 gives "99+". An unset count shows "0". The icon must be a
        // LayerDrawable or the cast throws.
        setBadgeCount(this, (LayerDrawable) messageItem.getIcon(), PreferencesUtils.getInt(this,
                "pref_message_count", 0) < 99 ?
                String.valueOf(PreferencesUtils.getInt(this, "pref_message_count", 0)) :
                "99+");
        // Returning true consumes the click, so these items never reach onOptionsItemSelected.
        messageItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(MainActivity.this, FragmentReplaceActivity.class);
                Bundle bundle = new Bundle();
                // FROM selects the screen FragmentReplaceActivity shows. This file uses 3 for
                // messages, 4 for calendar, 5 for profile, 13 for notifications and 15 for how-to,
                // and each must match the receiving side.
                bundle.putInt("com.belnerel.admin.intent.extra.FROM", 3);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        });

        MenuItem calendarItem = menu.findItem(R.id.action_calendar);
        setBadgeCount(this, (LayerDrawable) calendarItem.getIcon(), PreferencesUtils.getInt(this,
                "pref_calender_count", 0) < 99 ?
                String.valueOf(PreferencesUtils.getInt(this, "pref_calender_count", 0)) :
                "99+");
        calendarItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(MainActivity.this, FragmentReplaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.belnerel.admin.intent.extra.FROM", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        });

        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        setBadgeCount(this, (LayerDrawable) notificationItem.getIcon(), PreferencesUtils.getInt(this,
                "pref_noti_count", 0) < 99 ?
                String.valueOf(PreferencesUtils.getInt(this, "pref_noti_count", 0)) :
                "99+");
        notificationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(MainActivity.this, FragmentReplaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.belnerel.admin.intent.extra.FROM", 13);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Refreshes the toolbar badge counts whenever the activity comes to the foreground
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground. A successful reply calls invalidateOptionsMenu,
        // which rebuilds the menu and reapplies the badges from the stored counts.
        refreshBadgeCounts();
    }

    /**
     * This method shows the default fragment for the user type
     *
     * @param userType -  user role
     */
    private void showDefaultFragment(String userType) {
        FragmentManager fragmentManager;
        Fragment fragment;
        FragmentTransaction fragmentTransaction;
        String fragmentTag;
        // Types 1 and 2 share the dashboard. Any other value, including the empty default before
        // login, returns without placing a fragment.
        switch (userType) {

            case "1":
                fragmentManager = getSupportFragmentManager();
                // The tag is looked up first, so a fragment the FragmentManager already holds, for
                // example after recreation, is reused rather than duplicated.
                fragment = fragmentManager.findFragmentByTag(FragmentDashBoard.TAG);

                if (fragment == null) {
                    fragment = new FragmentDashBoard();
                }
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTag = FragmentDashBoard.TAG;
                break;

            case "2":
                fragmentManager = getSupportFragmentManager();
                fragment = fragmentManager.findFragmentByTag(FragmentDashBoard.TAG);

                if (fragment == null) {
                    fragment = new FragmentDashBoard();
                }
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTag = FragmentDashBoard.TAG;
                break;

            case "3":
                fragmentManager = getSupportFragmentManager();
                fragment = fragmentManager.findFragmentByTag(FragmentUser.TAG);

                if (fragment == null) {
                    fragment = new FragmentUser();
                }
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTag = FragmentUser.TAG;
                break;

            default:
                return;
        }
        // The tag is passed so the lookup above finds this instance next time.
        fragmentTransaction.replace(R.id.pager, fragment, fragmentTag);  // fragment container id in first parameter is the  container(Main layout id) of Activity
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();  //Commit changes
        // Keeps the soft keyboard hidden when the first fragment appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * This method we are setting badge for menu item based on counts
     *
     * @param context - activcity context
     * @param sources - source drawable of menu
     * @param badgeValue - number count to setup - receivedfrom API
     */
    public static void setBadgeCount(Context context, LayerDrawable sources, String badgeValue) {
        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = sources.findDrawableByLayerId(R.id.ic_badge);
        // Reuses the badge already in the ic_badge layer, so each menu rebuild updates its text
        // instead of adding a new drawable.
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setText(badgeValue);
        // Mutate will check constant state for drawable and create duplicate instance
        sources.mutate();
        // If the drawable has no layer with id ic_badge, setDrawableByLayerId returns false and no
        // badge appears.
        sources.setDrawableByLayerId(R.id.ic_badge, badge);
    }


    /**
     * This method we are setting up tablayout and its actions
     * Basically tabs added to tablayout and set fragments to these
     * tabs
     *
     * @param tabItems - menu items to create in tablayout
     */
    private void setupTabs(ArrayList<TabItem> tabItems) {
        //Setup tabs
        for (int i = 0; i < tabItems.size(); i++) {
            // Tabs are added in list order, so a tab's position equals its index in tabItems.
            // selectTab and showFragmentByIndex map positions to fragments on that basis.
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabItems.get(i).getTitle());
            tab.setIcon(tabItems.get(i).getIcon());
            tabLayout.addTab(tab);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;

        tabLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the width check runs once, on the first frame after the
                        // tabs are measured, and not on every draw.
                        tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenWidth / 6;
                        // Types 1 and 2 always scroll. Other types use fixed mode at full width
                        // while their measured tabs fit the screen, and scroll once wider. For
                        // example, 600px of tabs on a 1080px screen gives fixed mode.
                        if (!PreferencesUtils.getString(MainActivity.this, "pref_user_type_id", "").equalsIgnoreCase("1")
                                && !PreferencesUtils.getString(MainActivity.this, "pref_user_type_id", "").equalsIgnoreCase("2")) {
                            if (tabLayout.getMeasuredWidth() <= screenWidth) {
                                ViewGroup.LayoutParams newLayoutParams = tabLayout.getLayoutParams();
                                newLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                tabLayout.setLayoutParams(newLayoutParams);
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            } else {
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                        } else {
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        }
                        // Returning true lets the pending frame draw with the mode just set.
                        return true;
                    }
                });

        // Runs before the tab listener below is attached, so this selection never reaches
        // selectTab. onCreate calls selectTab itself when initialPosition is not 0. getTabAt
        // returns null past the last tab, so initialPosition must be 0 to 4 for types 1 and 2, and
        // 0 or 1 for type 3.
        tabLayout.getTabAt(initialPosition).select();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition(), PreferencesUtils.getString(MainActivity.this,
                        "pref_user_type_id", ""));
            }
        });
    }

    /**
     * Shows the fragment for the selected tab based on the user type
     *
     * @param position - item position
     * @param userType  - user role
     */
    private void selectTab(int position, String userType) {
        Fragment fragment;
        switch (userType) {

            case "1":
                // Types 1 and 2 share the admin tab order and go through showFragmentByIndex.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                showFragmentByIndex(position);
                break;

            case "2":
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                showFragmentByIndex(position);
                break;

            case "3":
                // Type 3 has only positions 0 and 1. Other positions and unknown user types change
                // nothing.
                switch (position) {
                    case 0:
                        // A new instance is created on each selection, so a tab's fragment state
                        // is not kept when switching tabs.
                        fragment = new FragmentUser();
                        showFragment(fragment);
                        break;

                    case 1:
                        fragment = new FragmentTask();
                        showFragment(fragment);
                        break;
                }
                break;
        }
    }

    /**
     * This method will launch the fragment
     *
     * @param index - fragment index - position of tab selected
     */
    public void showFragmentByIndex(int index) {
        Fragment fragment;
        // An index outside 0 to 5 does nothing.
        switch (index) {
            case 0:
                fragment = new FragmentDashBoard();
                showFragment(fragment);
                break;

            case 1:
                fragment = new FragmentFranchise();
                showFragment(fragment);
                break;

            case 2:
                fragment = new FragmentUser();
                showFragment(fragment);
                break;

            case 3:
                fragment = new FragmentTask();
                showFragment(fragment);
                break;

            case 4:
                fragment = new FragmentAdvertisement();
                showFragment(fragment);
                break;

            case 5:
                fragment = new FragmentHowTo();
                showFragment(fragment);
                break;
        }
    }

    /**
     * This method will show the fragment on the screen
     *
     * @param fragment - fragment to setup onscreen
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.pager, fragment);  // fragment container id in first parameter is the  container(Main layout id) of Activity
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // User type is read again here. For a type other than 1, 2 or 3, no name is passed in the
        // switch below.
        String userType = PreferencesUtils.getString(this, "pref_user_type_id", "");
        switch (userType) {

            case "1":
                fragmentTransaction.addToBackStack("FragmentDashBoard");
                break;

            case "2":
                fragmentTransaction.addToBackStack("FragmentDashBoard");
                break;
            case "3":
                fragmentTransaction.addToBackStack("FragmentUser");
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * Sends the fcm token to the server and stores it locally once the server accepted it.
     *
     * @param fcmToken - token value to update
     */
    private void updateFcmToken(final String fcmToken) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("DeviceID", AppUtils.getDeviceId(this));
        parameters.addProperty("DeviceTypeId", 1);
        parameters.addProperty("FCMToken", fcmToken);

        ApiClient apiClient = new ApiClient();
        apiClient.postJson(MainActivity.this, ServiceUrls.buildServiceUrl(1, "UpdateFCMToken"),
                parameters.toString(),
                new ApiClient.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, IOException apiException, Response apiResponse) {
                        try {
                            if (isSuccess) {
                                if (apiResponse.isSuccessful()) {
                                    String response = apiResponse.body().string();
                                    // Only a "Success" status, compared case-insensitively, stores
                                    // the token. Any other reply or exception leaves the old
                                    // value, so the next onCreate sends the token again.
                                    if (!TextUtils.isEmpty(response) &&
                                            AppUtils.parseJsonObject(response).get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        PreferencesUtils.putString(MainActivity.this, "pref_fcm_token", fcmToken);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * To logout to the app
     **/
    private void logout() {
        // When offline, nothing is sent and no progress dialog opens; only a snackbar shows.
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showProgressDialog(MainActivity.this, progressDialog);
            JsonObject parameters = new JsonObject();
            parameters.addProperty("DeviceId", AppUtils.getDeviceId(this));
            parameters.addProperty("DeviceTypeId", 1);
            parameters.addProperty("FCMToken", FirebaseInstanceId.getInstance().getToken());
            // UserId falls back to an empty string when no user is stored.
            parameters.addProperty("UserId", PreferencesUtils.getString(this,
                    "pref_user_id", ""));

            ApiClient apiClient = new ApiClient();
            apiClient.postJson(MainActivity.this, ServiceUrls.buildServiceUrl(1, "LogOut"),
                    parameters.toString(),
                    new ApiClient.ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, IOException apiException, Response apiResponse) {
                            try {
                                JSONObject jsonObject;
                                if (isSuccess) {
                                    String response = apiResponse.body().string();

                                    if (apiResponse.isSuccessful()) {
                                        if (!TextUtils.isEmpty(response)) {
                                            jsonObject = new JSONObject(response);
                                            // Preferences and tables are cleared before
                                            // LoginActivity starts, so it opens with no stored
                                            // user id or type id.
                                            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                                                PreferencesUtils.clearPreferences(MainActivity.this);
                                                AppUtils.clearAllTables(getContentResolver());
                                                startActivity(new Intent(MainActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                finish();
                                            } else {
                                                // On a non-success status the user stays logged in
                                                // and sees the server's Message text.
                                                Snackbar.make(mToolBar, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                                            }
                                            AppUtils.dismissProgressDialog(MainActivity.this, progressDialog);
                                        } else {
                                            //Dismiss progress dialog
                                            AppUtils.dismissProgressDialog(MainActivity.this, progressDialog);
                                            Snackbar.make(mToolBar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        AppUtils.dismissProgressDialog(MainActivity.this, progressDialog);
                                        Snackbar.make(mToolBar, apiResponse.message(), Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    //Dismiss progress dialog
                                    AppUtils.dismissProgressDialog(MainActivity.this, progressDialog);
                                    Snackbar.make(mToolBar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A reply that is not the expected JSON leaves the user signed in.
                                AppUtils.dismissProgressDialog(MainActivity.this, progressDialog);
                                Snackbar.make(mToolBar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Snackbar.make(mToolBar, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to call Api to get the Refresh Badge Count
     * For Message,Calendar,Notification for user
     **/
    private void refreshBadgeCounts() {
        // When offline, the stored counts stay as they are and the badges keep their last values.
        if (NetworkUtils.isNetworkAvailable(this)) {
            JsonObject parameters = new JsonObject();
            parameters.addProperty("UserId", PreferencesUtils.getString(this,
                    "pref_user_id", ""));
            parameters.addProperty("UserTypeId", PreferencesUtils.getString(this,
                    "pref_user_type_id", ""));

            ApiClient apiClient = new ApiClient();
            apiClient.postJson(MainActivity.this, ServiceUrls.buildServiceUrl(1, "GetCalenderMsgCount"),
                    parameters.toString(),
                    new ApiClient.ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, IOException apiException, Response apiResponse) {
                            try {
                                JSONObject jsonObject;
                                if (isSuccess) {
                                    String response = apiResponse.body().string();

                                    if (apiResponse.isSuccessful()) {
                                        if (!TextUtils.isEmpty(response)) {
                                            jsonObject = new JSONObject(response);
                                            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                                                // getInt throws if a key is missing. The catch then
                                                // skips the remaining writes and
                                                // invalidateOptionsMenu, so counts written before
                                                // the missing key are saved while the badges still
                                                // show the old values.
                                                PreferencesUtils.putInt(MainActivity.this,
                                                        "pref_message_count",
                                                        jsonObject.getInt("MessageCount"));
                                                PreferencesUtils.putInt(MainActivity.this,
                                                        "pref_calender_count",
                                                        jsonObject.getInt("TodayCalendarEvent"));
                                                PreferencesUtils.putInt(MainActivity.this,
                                                        "pref_noti_count",
                                                        jsonObject.getInt("UnreadNotificationCount"));
                                                invalidateOptionsMenu();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * This method we are going to return the admin tabs
     *
     * @return arraylist - list of tabs for the admin
     */
    private ArrayList<TabItem> createAdminTabs() {
        // This order fixes tab positions 0 to 4 and must match the cases in showFragmentByIndex.
        // For example, Licensee at position 1 opens FragmentFranchise.
        adminTabs.add(new TabItem("Dashboard", R.drawable.ic_home_blank_black));
        adminTabs.add(new TabItem("Licensee", R.drawable.ic_case_blank_black));
        adminTabs.add(new TabItem("Users", R.drawable.ic_users_24dp));
        adminTabs.add(new TabItem("Tasks", R.drawable.ic_task_blank_black));
        adminTabs.add(new TabItem("Advertisements", R.drawable.ic_business_card_of_a_man_with_contact_info));
        return adminTabs;
    }

    /**
     * This method we are going to return the User tabs
     *
     * @return arraylist - list of tabs for the user
     */
    private ArrayList<TabItem> createUserTabs() {
        // Positions 0 and 1 must match the type 3 cases in selectTab: Users opens FragmentUser and
        // Tasks opens FragmentTask.
        userTabs.add(new TabItem("Users", R.drawable.ic_home_blank_black));
        userTabs.add(new TabItem("Tasks", R.drawable.ic_case_blank_black));
        return userTabs;
    }

    /**
     * This method will load the tabs for the stored user type into the tab layout
     */
    private void loadTabs() {
        ArrayList<TabItem> tabItems;
        // An empty or unknown user type adds no tabs.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "pref_user_type_id", ""))) {
            switch (PreferencesUtils.getString(this, "pref_user_type_id", "")) {

                case "1":
                    tabItems = createAdminTabs();
                    break;

                case "2":
                    tabItems = createAdminTabs();
                    break;

                case "3":
                    tabItems = createUserTabs();
                    break;

                default:
                    return;
            }
            setupTabs(tabItems);
        }
    }
}
