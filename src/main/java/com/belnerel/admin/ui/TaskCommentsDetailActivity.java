/*
 * Shows and posts the comments of one task, whose id comes from the launching intent. Stored
 * comments are read through TaskCommentLoader. fetchComments pulls newer ones from the server
 * using the stored timestamp, saves them through the content resolver and restarts the loader, so
 * onLoadFinished redraws the RecyclerView. Sending goes through sendComment, optionally after
 * uploadImage, which puts the uploaded file's name into the attachment fields that buildSendParams
 * reads. lastCommentId and loadingMore are shared between the network callbacks and the loader
 * callbacks, and the result code handed back on exit becomes RESULT_OK after a successful send.
 */
package com.belnerel.admin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.TaskCommentListAdapter;
import com.belnerel.admin.loader.TaskCommentLoader;
import com.belnerel.admin.model.TaskComment;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.DrawableClickableEditText;
import com.belnerel.admin.utils.ImagePicker;
import com.belnerel.admin.utils.ImageSaver;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PermissionUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.belnerel.admin.utils.StoragePaths;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TaskCommentsDetailActivity extends BaseActivity {
    /**
     * Value
     */
    private final int REQUEST_IMAGE = 234;

    Toolbar mToolbar;

    /**
     * Views
     */
    TextView mTxtEmpty;

    ImageView mIMgNoRecord;

    RelativeLayout mLayoutNoRecord;

    DrawableClickableEditText mEdtMessage;

    ImageView mImgFab;

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerList;


    /**
     * Variables
     */
    private TaskCommentListAdapter adapter;
    /**
     * Created once in onCreate and shared by the upload, send and fetch paths for their show and
     * dismiss calls.
     */
    ProgressDialog progressDialog;
    private Bundle intentExtras;
    /**
     * Set from the EXTRA_TASK_ID extra in onCreate; when the extras are absent it stays 0, and the
     * local queries and requests then use 0.
     */
    private int taskId;
    /**
     * Attachment fields read by buildSendParams. uploadImage fills them after a successful upload,
     * and sendComment empties them again once its request body is built.
     */
    private String fileName = "";
    private String fileType = "";
    /**
     * Not a displayed comment: it serves only as a helper for the per-task reads and writes on the
     * content resolver, such as the last comment id and the timestamp.
     */
    private TaskComment taskComment = new TaskComment();
    /**
     * Sent to the server as the string "true" or "false", not as a JSON boolean.
     */
    private String isImage = "false";
    /**
     * Decides in onLoadFinished whether loaded rows are appended or replace the list; onCreate,
     * the refresh listener and the send button set it to false before the data they trigger
     * arrives.
     */
    private boolean loadingMore;
    /**
     * Kept as a string for the loader arguments and parsed with Integer.parseInt in
     * buildSendParams, so it must hold an integer; "-1" parses to -1.
     */
    private String lastCommentId = "-1";
    /**
     * Mirror of the rows handed to the adapter; in the replace path it is cleared and refilled
     * with the full load before it is passed to addItems.
     */
    private ArrayList<TaskComment> comments = new ArrayList<>();
    /**
     * Returned through setResult on back or up; onCreate sets it to RESULT_CANCELED and a
     * successful send raises it to RESULT_OK.
     */
    private int resultCode = 0;

    /**
     * Parses the comments returned by a send, stores each one under taskId, then restarts loader 1
     * so the list is rebuilt from storage. lastCommentId is refreshed before restartLoader because
     * onCreateLoader copies its current value into the new loader's arguments.
     */
    private void saveComments(JsonArray jsonArrayComments) {
        // An empty array skips parsing but still falls through to the reload below.
        if (jsonArrayComments.size() > 0 && !jsonArrayComments.isJsonNull()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only @Expose fields of TaskComment are filled, and booleans go through
            // BooleanDeserializer instead of Gson's default handling.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();

            int N = jsonArrayComments.size();
            for (int i = 0; i < N; i++) {
                // Each element must be a JSON object; getAsJsonObject throws for any other
                // element, and the exception reaches the catch in the calling callback.
                TaskComment taskComment = gson.fromJson(jsonArrayComments.get(i).getAsJsonObject(), TaskComment.class);
                taskComment.save(getContentResolver(), taskId);
            }
        }

        // Read back from storage rather than taken from the parsed comments, so the value reflects
        // everything stored for the task.
        lastCommentId = taskComment.getLastCommentId(getContentResolver(), taskId);
        // Loader id 1, unlike the id 0 used in onCreate, lets onLoadFinished show the empty view
        // when nothing is stored.
        getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
    }

    /**
     * Uploads the picked image as image/png and, on success, chains straight into sendComment with
     * the attachment fields set. The progress dialog shown in onActivityResult stays up across
     * both requests; each failure branch here dismisses it and reports through a snackbar anchored
     * on the message field. imageBitmap is not read in this method.
     */
    private void uploadImage(final File imageFile, final Bitmap imageBitmap) {
        ApiClient apiClient = new ApiClient();

        apiClient.uploadFile(imageFile, ServiceUrls.buildServiceUrl(3, "UploadFile.php"), "", StoragePaths.buildStoragePath(3, ""),
                "image/png", new ApiClient.ResultCallback() {

                    @Override
                    public void onResult(boolean isSuccess, IOException exception, Response response) {
                        if (isSuccess) {
                            try {
                                if (response.isSuccessful()) {
                                    String bodyResponse = response.body().string();
                                    if (!TextUtils.isEmpty(bodyResponse)) {
                                        // The body is plain text, not JSON: a marker prefix
                                        // followed by the stored file name. For example,
                                        // "Success###a1.png" gives fileName "a1.png"; replace
                                        // removes every occurrence of the marker, not only the
                                        // leading one.
                                        if (bodyResponse.contains("Success###")) {
                                            fileName = bodyResponse.replace("Success###", "");
                                            // fileType is always "png" here, matching the
                                            // image/png type of the upload.
                                            fileType = "png";
                                            isImage = "true";
                                            // This runs inside the upload callback, so the comment
                                            // text is read from the field at this moment, not when
                                            // the image was picked.
                                            sendComment();
                                        } else {
                                            AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                            Snackbar.make(mEdtMessage, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                        Snackbar.make(mEdtMessage, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                    // For a non-2xx status, the HTTP reason phrase is shown as it
                                    // is.
                                    Snackbar.make(mEdtMessage, response.message(), Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                            Snackbar.make(mEdtMessage, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same parse-and-store loop as saveComments, used for fetch results. When at least one comment
     * arrived, it also hides the empty view before the loader redraws.
     */
    private void saveCommentsAndShow(JsonArray jsonArrayComments) {
        if (jsonArrayComments.size() > 0 && !jsonArrayComments.isJsonNull()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
            Gson gson = gsonBuilder.create();

            int N = jsonArrayComments.size();
            for (int i = 0; i < N; i++) {
                TaskComment taskComment = gson.fromJson(jsonArrayComments.get(i).getAsJsonObject(), TaskComment.class);
                taskComment.save(getContentResolver(), taskId);
            }
            mLayoutNoRecord.setVisibility(View.GONE);

        }

        lastCommentId = taskComment.getLastCommentId(getContentResolver(), taskId);
        getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
    }

    /**
     * Posts the comment text, the attachment fields and lastCommentId as an integer. On a Success
     * status, the result code becomes RESULT_OK, the input is cleared, and the returned
     * ListOfTaskComment is stored and reloaded through saveComments.
     */
    private void sendComment() {
        ApiClient apiClient = new ApiClient();
        // buildSendParams runs now, before postJson returns, so the attachment fields reset at the
        // end of this method are already in the body.
        apiClient.postJson(this, ServiceUrls.buildServiceUrl(1, "AddTaskCommentForApp"),
                buildSendParams().toString(),
                new ApiClient.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, IOException exception, Response response) {
                        if (isSuccess) {
                            try {
                                if (response.isSuccessful()) {
                                    // Dismissed before the body is read, so an empty body or a
                                    // parse exception still leaves no dialog on screen.
                                    AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                    String responseBody = response.body().string();
                                    if (TextUtils.isEmpty(responseBody)) {
                                        return;
                                    }

                                    JsonObject jsonObject = AppUtils.parseJsonObject(responseBody);
                                    // Status is compared case-insensitively; if Status is absent,
                                    // get returns null and the resulting exception lands in the
                                    // catch below.
                                    if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        resultCode = Activity.RESULT_OK;
                                        mEdtMessage.setText("");
                                        JsonArray jsonArrayComments = jsonObject.get("ListOfTaskComment").getAsJsonArray();
                                        saveComments(jsonArrayComments);
                                    } else {
                                        // A non-success status shows the server's Message field.
                                        Snackbar.make(mRecyclerList, jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT).show();
                                    }

                                } else {
                                    AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                    Snackbar.make(mRecyclerList, response.message(), Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                            Snackbar.make(mRecyclerList, getString(R.string.server_connectivity_issue), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
        // The attachment goes with this one comment only.
        fileName = "";
        fileType = "";
        isImage = "false";
    }

    /**
     * Asks the server for the task's comments, sending the stored timestamp through
     * buildListParams. On success, the new timestamp is saved and the comments go to
     * saveCommentsAndShow. The success, error-status and failed-request branches all stop the
     * refresh indicator and the dialog.
     */
    private void fetchComments() {
        ApiClient apiClient = new ApiClient();
        apiClient.postJson(this, ServiceUrls.buildServiceUrl(1, "ListOfTaskCommentForApp"),
                buildListParams().toString(),
                new ApiClient.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, IOException exception, Response response) {
                        if (isSuccess) {
                            try {
                                if (response.isSuccessful()) {
                                    // Stopped before the body is read, so an empty reply still
                                    // ends the refresh animation.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                    String responseBody = response.body().string();
                                    if (TextUtils.isEmpty(responseBody)) {
                                        return;
                                    }

                                    JsonObject jsonObject = AppUtils.parseJsonObject(responseBody);
                                    if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // The timestamp is stored before the comments are saved,
                                        // and buildListParams sends it back on the next fetch. An
                                        // empty string is stored when the TimeStamp field fails
                                        // the !isJsonNull() check.
                                        taskComment.saveTimeStamp(getContentResolver(), !jsonObject.get("TimeStamp").isJsonNull() ? jsonObject.get("TimeStamp").getAsString() : "", taskId);

                                        JsonArray jsonArrayComments = jsonObject.get("ListOfTaskComment").getAsJsonArray();
                                        saveCommentsAndShow(jsonArrayComments);
                                    } else {
                                        Snackbar.make(mRecyclerList, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                                    }

                                } else {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                                    Snackbar.make(mRecyclerList, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.dismissProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                            Snackbar.make(mRecyclerList, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loader callbacks shared by the initial load (id 0) and by the reloads after saving (id 1);
     * the id only matters for the empty-view rule in onLoadFinished.
     */
    private final LoaderManager.LoaderCallbacks<List<TaskComment>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<TaskComment>>() {

                @Override
                public Loader<List<TaskComment>> onCreateLoader(int id, Bundle args) {
                    // A new Bundle is built on each creation, so the loader sees the taskId and
                    // lastCommentId held at that moment; the args passed in are ignored.
                    Bundle arguments = new Bundle();
                    arguments.putString("com.belnerel.admin.intent.extra.EXTRA_TASK_ID", String.valueOf(taskId));
                    arguments.putString("com.belnerel.admin.intent.extra.LAST_COMMENT_ID", lastCommentId);
                    return new TaskCommentLoader(TaskCommentsDetailActivity.this, arguments);
                }

                @Override
                public void onLoadFinished(Loader<List<TaskComment>> loader, List<TaskComment> data) {
                    // An empty load never removes rows already shown. It can only reveal the empty
                    // view, and only when the adapter holds nothing and loader.getId() is nonzero.
                    if (data == null || data.size() == 0) {
                        if (adapter.getItemCount() == 0) {
                            if (loader.getId() != 0) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mTxtEmpty.setText(getString(R.string.no_comments));
                                mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(TaskCommentsDetailActivity.this, R.drawable.ic_message_black_24dp, R.color.brown, true));
                            }
                        }
                    } else {
                        // Set before addItems on each non-empty load; the refresh listener sets it
                        // too.
                        adapter.setClearBeforeAdd(true);
                        mLayoutNoRecord.setVisibility(View.GONE);
                        if (loadingMore) {
                            // Append path: only the newly loaded rows are added, both to the
                            // mirror list and to the adapter.
                            comments.addAll(data);
                            adapter.addItems(data);
                        } else {
                            // The loader returns every stored comment of the task up to the
                            // newest, cached ones included, so they replace the rows shown.
                            comments.clear();
                            comments.addAll(data);
                            adapter.addItems(comments);
                        }
                        adapter.notifyDataSetChanged();
                        // Re-read from storage after each non-empty load, so the next send reports
                        // the newest stored id.
                        lastCommentId = taskComment.getLastCommentId(getContentResolver(), taskId);
                    }
                    // Runs on both branches, so an empty load also ends a pull-to-refresh.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onLoaderReset(Loader<List<TaskComment>> loader) {

                }
            };

    /**
     * onRequestPermissionsResult checks for request code 3 before opening the picker.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_detail;
    }

    private void setupRecyclerView() {
        // Tells RecyclerView that changes to its items don't alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerList.setHasFixedSize(true);
        mRecyclerList.setVerticalScrollBarEnabled(true);

        final LinearLayoutManager layoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // With reverse layout, adapter position 0 is drawn at the bottom and later positions stack
        // upward.
        layoutManger.setReverseLayout(true);
        mRecyclerList.setLayoutManager(layoutManger);

        adapter = new TaskCommentListAdapter(this);
        // Clicks on the attachment views in each row come back to itemClickListener below.
        adapter.setOnItemClickListener(itemClickListener);

        mRecyclerList.setAdapter(adapter);
    }

    /**
     * Opens a tapped attachment. Both image views of a row are handled alike: the stored file
     * name, with spaces turned into %20, is appended to a storage path to form the URL.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            TaskComment taskComment = (TaskComment) item;
            Intent intent;
            switch (view.getId()) {
                case R.id.imageViewRight: {
                    ArrayList<String> images = new ArrayList<>();
                    String url = taskComment.getFileName();
                    String serviceUrl = ServiceUrls.buildServiceUrl(2, StoragePaths.buildStoragePath(3, "/") + url.replace(" ", "%20"));
                    // The type test is a substring match anywhere in the name and uses the
                    // non-short-circuit |, so all three checks run. For example, "photo.jpeg"
                    // matches both jpg and jpeg and opens the image viewer, while "notes.pdf" or
                    // "scan.docx" fall to the else branch.
                    if (taskComment.getFileName().contains("jpg") | taskComment.getFileName().contains("jpeg") | taskComment.getFileName().contains("png")) {
                        images.add(serviceUrl);
                        // The viewer receives a one-element list and start position 0.
                        intent = new Intent(TaskCommentsDetailActivity.this, ImageSlideActivtiy.class);
                        intent.putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", images);
                        intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);
                        startActivity(intent);

                    } else {
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);

                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            // A freshly built VmPolicy has no detections set, so this replaces
                            // whatever VM policy the process had before the view intent starts.
                            StrictMode.setVmPolicy(builder.build());
                            Uri uri = Uri.parse(serviceUrl);
                            // Any non-image attachment is handed out as application/pdf, whatever
                            // its real extension.
                            intent.setDataAndType(uri, "application/pdf");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no app available to open the file
                        }

                    }
                    break;
                }

                case R.id.imageViewleft: {
                    ArrayList<String> images = new ArrayList<>();
                    String url = taskComment.getFileName();
                    // Same handling as the right-hand view above.
                    String serviceUrl = ServiceUrls.buildServiceUrl(2, StoragePaths.buildStoragePath(3, "/") + url.replace(" ", "%20"));
                    if (taskComment.getFileName().contains("jpg") | taskComment.getFileName().contains("jpeg") | taskComment.getFileName().contains("png")) {
                        images.add(serviceUrl);
                        intent = new Intent(TaskCommentsDetailActivity.this, ImageSlideActivtiy.class);
                        intent.putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", images);
                        intent.putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0);
                        startActivity(intent);

                    } else {
                        try {
                            intent = new Intent(Intent.ACTION_VIEW);

                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            Uri uri = Uri.parse(serviceUrl);
                            intent.setDataAndType(uri, "application/pdf");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no app available to open the file
                        }

                    }
                    break;
                }
            }

        }
    };


    /**
     * Handles the send and attach buttons. Sending needs non-empty text and a network. Attaching
     * opens the picker once the storage permissions are held; otherwise it asks for them, first
     * explaining with an indefinite snackbar when the platform reports that a rationale is due.
     */
    void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.imgFab:
                // Only the empty string is rejected; text made only of spaces passes this check.
                if (!TextUtils.isEmpty(mEdtMessage.getText().toString())) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        hideKeyboard();
                        // The dialog shown here is dismissed in sendComment's callback.
                        AppUtils.showProgressDialog(TaskCommentsDetailActivity.this, progressDialog);
                        // The stored last id is taken just before sending, because buildSendParams
                        // sends it as an integer. With loadingMore false, the resulting rows take
                        // the path that replaces the list.
                        lastCommentId = taskComment.getLastCommentId(getContentResolver(), taskId);
                        loadingMore = false;
                        sendComment();
                    } else {
                        Snackbar.make(mRecyclerList, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mRecyclerList, R.string.enter_comment, Snackbar.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_image:
                if (PermissionUtils.hasAllPermissions(TaskCommentsDetailActivity.this, PermissionUtils.STORAGE_PERMISSIONS)) {
                    Intent chooserIntent = ImagePicker.getPickImageIntent(this);
                    // The result comes back through onActivityResult with REQUEST_IMAGE.
                    startActivityForResult(chooserIntent, REQUEST_IMAGE);
                } else {
                    if (PermissionUtils.shouldShowRationale(TaskCommentsDetailActivity.this, PermissionUtils.STORAGE_PERMISSIONS)) {
                        Snackbar snackbar = Snackbar.make(mRecyclerList,
                                R.string.permission_storage_rationale, Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestStoragePermission();
                            }
                        });
                        snackbar.show();
                    } else {
                        requestStoragePermission();
                    }
                }

                break;

            default:
                Timber.d("buttonClick: View id was not handle id %d", view.getId());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_IMAGE: {
                // ImagePicker receives the resultCode parameter; within this method that parameter
                // hides the activity's own resultCode field.
                Bitmap imageBitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                if (imageBitmap != null) {
                    AppUtils.showProgressDialog(TaskCommentsDetailActivity.this, progressDialog);

                    // The saved image's path string becomes the File handed to uploadImage.
                    File imagePath = new File(new ImageSaver().saveImage(TaskCommentsDetailActivity.this, "MESSAGE", imageBitmap, true));
                    uploadImage(imagePath, imageBitmap);
                }
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity, so that the
        // caller receives resultCode.
        setResult(resultCode);
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The fixed title is replaced by FROM_NAME only when both extras are present.
        mToolbar.setTitle("Comments");
        setSupportActionBar(mToolbar);
        resultCode = Activity.RESULT_CANCELED;
        if (mToolbar != null) {
            // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        progressDialog = new ProgressDialog(this);

        intentExtras = getIntent().getExtras();
        if (intentExtras != null && intentExtras.containsKey("com.belnerel.admin.intent.extra.EXTRA_TASK_ID")
                && intentExtras.containsKey("com.belnerel.admin.intent.extra.FROM_NAME")) {
            taskId = intentExtras.getInt("com.belnerel.admin.intent.extra.EXTRA_TASK_ID");
            mToolbar.setTitle(intentExtras.getString("com.belnerel.admin.intent.extra.FROM_NAME"));
        }

        // The loader and the first fetch start before setupRecyclerView creates the adapter. Their
        // results, which touch the adapter, must arrive after onCreate returns.
        // The stored comments show first, up to the newest one stored.
        lastCommentId = taskComment.getLastCommentId(getContentResolver(), taskId);
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The spinner shows while the first fetch runs; fetchComments or onLoadFinished stops
            // it.
            mSwipeRefreshLayout.setRefreshing(true);

            loadingMore = false;
            // "-1" marks that no comment id is known yet; the reply's comments set it to the
            // newest stored one.
            lastCommentId = "-1";
            fetchComments();

        } else {
            Snackbar.make(mRecyclerList, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }

        // Pull-to-refresh repeats the first fetch; without a network it stops the spinner at once.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (NetworkUtils.isNetworkAvailable(TaskCommentsDetailActivity.this)) {
                            adapter.setClearBeforeAdd(true);
                            loadingMore = false;
                            lastCommentId = "-1";
                            fetchComments();

                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Snackbar.make(mRecyclerList, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        setupRecyclerView();

        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns the same resultCode as back, then finishes; the method returns false whatever
        // super returned.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home: {
                setResult(resultCode);
                finish();
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Request code 3 comes from requestStoragePermission.
        if (requestCode == 3) {

            // Check if the only required permission has been granted
            if (PermissionUtils.allGranted(grantResults)) {
                // Storage permission has been granted, the image picker can be opened
                Intent chooserIntent = ImagePicker.getPickImageIntent(this);
                // A grant opens the picker at once, continuing the attach click that asked for the
                // permission.
                startActivityForResult(chooserIntent, REQUEST_IMAGE);

                Snackbar.make(mEdtMessage, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                            }
                        }).show();

            } else {
                //Permission not granted
                Snackbar.make(mEdtMessage, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hides the soft keyboard for the focused view's window; when no view has focus, nothing
     * happens.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Body for the list request: the task id and the timestamp stored by the previous successful
     * fetch of this task.
     */
    public JsonObject buildListParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("TaskId", taskId);
        jsonObject.addProperty("TimeStamp", taskComment.getTimeStamp(getContentResolver(), taskId));
        return jsonObject;
    }

    /**
     * Body for the add-comment request. AppUtils Base64-encodes the text. The user id comes from
     * the pref_user_id preference and, like lastCommentId, must parse as an integer, or
     * Integer.parseInt throws NumberFormatException before any request is made. Location is always
     * sent as an empty string.
     */
    public JsonObject buildSendParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", AppUtils.base64Encode(mEdtMessage.getText().toString()));
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("FileType", fileType);
        jsonObject.addProperty("IsImage", isImage);
        jsonObject.addProperty("Location", "");
        jsonObject.addProperty("TaskId", taskId);
        jsonObject.addProperty("UserId", Integer.parseInt(PreferencesUtils.getString(TaskCommentsDetailActivity.this, "pref_user_id", "")));
        jsonObject.addProperty("lastCommentId", Integer.parseInt(lastCommentId));
        return jsonObject;
    }
}
