/*
 * Shows a selectable list of users fetched from the server, pre-marking the users passed in
 * through the intent, and returns the final selection as the activity result. onCreate binds
 * views, reads the prior selection, creates an empty adapter, then requests the user list if the
 * network is up. The response callback parses the JSON, and showUsers turns each entry into a
 * TaskAssignment, marks it active when its UserId matches a prior selection, and fills the
 * adapter. Row clicks add users to or remove them from the shared selectedUsers list, and the Done
 * menu item puts that list into the launching intent and finishes with RESULT_OK.
 */
package com.belnerel.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.AssignedToAdapter;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.model.TaskAssignment;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class UserListActivity extends BaseActivity {


    Toolbar mToolBar;
    RecyclerView mRecyclerView;

    ProgressBar progress;
    private AssignedToAdapter adapter;
    /**
     * Shared selection: read by showUsers for pre-marking, changed by the row click listener, and
     * returned by the Done item.
     */
    private ArrayList<TaskAssignment> selectedUsers;
    RelativeLayout mLayoutNoRecord;
    ImageView mIMgNoRecord;
    TextView mTxtEmpty;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_assigned_to_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is used; the fields stay null until the generated binding
        // fills them.
        ButterKnife.bind(this);
        mToolBar.setTitle(getString(R.string.title_select));
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        selectedUsers = new ArrayList<>();
        if(getIntent().getExtras()!=null) {

            // A selection passed in replaces the empty list, so previously chosen users are
            // pre-marked and kept in the result.
            selectedUsers  = getIntent().getParcelableArrayListExtra("com.belnerel.admin.intent.extra.FROM");

       }
        // The adapter must exist before the request, because showUsers adds items to it.
        setupRecyclerView();
        if(NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showProgressBar(this, progress);
            loadUsers();
        }else{
            Snackbar.make(mRecyclerView,R.string.no_network_connection,Snackbar.LENGTH_SHORT).show();
        }
    }

    private void loadUsers() {
        ApiClient apiClient = new ApiClient();
        // Callback outcomes: a transport failure or a non-2xx status shows a connectivity message;
        // a 2xx status parses the body.
        apiClient.validate(UserListActivity.this, ServiceUrls.buildServiceUrl(1,"PopulateUserDropDown"), "", new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean isSuccessful, IOException error, Response response) {


                if (isSuccessful) {
                    try {
                        String responseBody;
                        Snackbar snackbar;
                        if(response.isSuccessful()) {
                            // The progress bar is hidden before parsing, so it is gone even when
                            // an empty body returns early.
                            AppUtils.hideProgressBar(UserListActivity.this, progress);
                            responseBody = response.body().string();

                            // An empty body leaves the list blank and shows no message.
                            if (TextUtils.isEmpty(responseBody)) {
                                return;
                            }
                            JsonObject jsonData = AppUtils.parseJsonObject(responseBody);
                            // Status is matched case-insensitively; on success the
                            // PopulateUsercombo array is shown, otherwise the server's Message
                            // text appears in a snackbar.
                            if (jsonData.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray array = jsonData.get("PopulateUsercombo").getAsJsonArray();
                                showUsers(array);
                            } else {
                                snackbar = Snackbar.make(mRecyclerView, jsonData.get("Message").getAsString(), Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }


                        }else{
                            AppUtils.hideProgressBar(UserListActivity.this, progress);
                            snackbar = Snackbar.make(mRecyclerView, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        // Read or parse errors are only printed; the progress bar was already
                        // hidden above.
                        e.printStackTrace();

                    }
                } else {
                    AppUtils.hideProgressBar(UserListActivity.this, progress);
                    Snackbar.make(mRecyclerView, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * A non-empty array fills the adapter; an empty one shows the no-record layout with a tinted
     * person icon. Example: prior selection holds user 7 and the array has UserIds 3 and 7, so
     * only the second TaskAssignment is set active.
     */
    private void showUsers(JsonArray array) {
        if (array.size() > 0 && !array.isJsonNull()
                ) {
            ArrayList<TaskAssignment> taskAssignments = new ArrayList<>();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Gson reads only fields marked with @Expose into TaskAssignment.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // Every boolean field is read through BooleanDeserializer.
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();

            int size = array.size();
            for (int i = 0; i < size; i++)
            {
                TaskAssignment taskAssignment =
                        gson.fromJson(array.get(i).getAsJsonObject(),TaskAssignment.class);

                // mark users that were already selected before opening this screen
                if(selectedUsers.size()>0){
                    for(int j=0;j<selectedUsers.size();j++){
                        // The UserId is read straight from the JSON entry and compared with each
                        // prior selection; break stops at the first match.
                        if(array.get(i).getAsJsonObject().get("UserId").getAsInt()
                                ==selectedUsers.get(j).getUserId()) {

                            taskAssignment.setActive(true);
                            break;
                        }
                    }
                }

                taskAssignments.add(taskAssignment);
            }

            // Items go into the adapter created in setupRecyclerView; setting it on the list again
            // refreshes the display.
            adapter.addItems(taskAssignments);
            mRecyclerView.setAdapter(adapter);


        }else{
            // Empty state: the list stays empty and the no-record layout explains why.
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mTxtEmpty.setText(getString(R.string.no_user));
            mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(this,R.drawable.ic_person_black_24dp,R.color.brown,true));

        }

    }

    private void setupRecyclerView() {

        // Fixed size tells RecyclerView that item changes never resize the list itself, which
        // skips a layout pass.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AssignedToAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Reads the row's checkbox state after the click: checked adds the user to selectedUsers and
     * marks it active, unchecked removes entries with the same user id and clears the active flag.
     * Clicks on items that are not TaskAssignment only log.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {

            if(item instanceof TaskAssignment){

                TaskAssignment taskAssignment= (TaskAssignment) item;

                CheckBox chkAssigned =  v.findViewById(R.id.chkAssigned);
                // The checkbox is found inside the clicked row view v, so its state belongs to
                // this item.
                if(chkAssigned.isChecked()){
                    chkAssigned.setChecked(true);
                    selectedUsers.add(taskAssignment);
                    taskAssignment.setActive(true);
                }else{
                    for(int i=0;i<selectedUsers.size();i++) {
                        if (selectedUsers.get(i).getUserId() == taskAssignment.getUserId()) {
                            selectedUsers.remove(i);
                        }
                    }
                    taskAssignment.setActive(false);
                }

            }
            // Logs every click, including those on items of other types.
            Timber.d("onItemClicked: TaskItems is %1$s.",item.toString());
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the Done action matched in onOptionsItemSelected; it always shows in the
        // action bar with its text.
        menu.add(Menu.NONE, 1, 1, R.string.action_done)
                .setIcon(R.drawable.ic_check_black_24dp)
                .setShowAsActionFlags(
                        MenuItem.SHOW_AS_ACTION_ALWAYS |
                                MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:
                // Reusing the launching intent returns the selection under the same extra key the
                // caller sent.
                Intent intent  = getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("com.belnerel.admin.intent.extra.FROM",selectedUsers);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                return true;
            case android.R.id.home:
                // Going back up finishes without setting a result, so the caller gets Android's
                // default RESULT_CANCELED and the selection is dropped.
                finish();
                return true;
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

}
