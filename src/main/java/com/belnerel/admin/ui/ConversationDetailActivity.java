/*
 * Shows one chat conversation, keeps it in a local message table and syncs it with a web service.
 * Server replies from fetchMessages and sendMessage are parsed and written to the database by
 * saveMessages, which then restarts the loader; onLoadFinished reads the rows back and merges them
 * into the adapter and the messages list. The string ids lastMessageId and chunkLastMessageId,
 * with "-1" meaning none, are shared state: they pick the request action and its parameters, and
 * they are refreshed from the database after each load. The flags isLoadingMore and canLoadMore
 * gate paging of older messages on scroll. An image attachment is picked, saved to a file and
 * uploaded, then sent as a message that carries the returned URL.
 */
package com.belnerel.admin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnerel.admin.R;
import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.MessageChatAdapter;
import com.belnerel.admin.db.BossAdminProvider;
import com.belnerel.admin.loader.MessageListLoader;
import com.belnerel.admin.model.Message;
import com.belnerel.admin.ui.base.BaseActivity;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;
import com.belnerel.admin.utils.ApiClient;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.DrawableClickableEditText;
import com.belnerel.admin.utils.EndlessRecyclerOnScrollListener;
import com.belnerel.admin.utils.ImagePicker;
import com.belnerel.admin.utils.ImageSaver;
import com.belnerel.admin.utils.NetworkUtils;
import com.belnerel.admin.utils.PermissionUtils;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceUrls;
import com.belnerel.admin.utils.StoragePaths;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ConversationDetailActivity extends BaseActivity {

  /**
   * Shown before a send or an upload starts and dismissed from the network callbacks, so a send or
   * upload path that returns without dismissing leaves it on screen.
   */
  ProgressDialog progressDialog;
  /**
   * Kept as numeric text because several methods call Integer.parseInt on it, so a non-numeric
   * intent extra throws NumberFormatException; a successful send replaces it with the ID the
   * server returns.
   */
  private String conversationId = "-1";
  private String recipientId = "-1";
  private String recipientUserTypeId = "-1";
  /**
   * "-1" means no local history: onLoadFinished then appends rows instead of inserting them at the
   * front, and saveMessages skips reloading it.
   */
  private String lastMessageId = "-1"; // last message id available in database
  private String recipientFranchiseId = "-1";
  /**
   * Set to the first message id after each non-empty load and sent as ChunkStart when a page of
   * older messages is requested.
   */
  private String chunkLastMessageId = "-1"; // last message id for chunk loading
  /**
   * Used only for its database helpers (trim, first and last id lookup), never as a message in the
   * list.
   */
  private Message messageHelper = new Message();
  /**
   * A non-empty value marks the next sendMessage call as an attachment message; saveMessages
   * clears it and attachmentType after every successful reply.
   */
  private String attachmentUrl = "";
  private String attachmentType = "";
  /* Service Api Call */
  private String requestAction;
  /*Pagination*/
  private boolean isLoadingMore;
  /**
   * Starts false, so scroll paging stays off until saveMessages has run once; onLoadMore sets it
   * false again so only one page request runs at a time.
   */
  private boolean canLoadMore;
  private MessageChatAdapter messageAdapter;
  /**
   * Kept in the same order as the adapter: older pages are appended at the end and newer messages
   * are inserted from index 0.
   */
  List<Message> messages = new ArrayList<>();
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerList;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.edt_write_message)
  DrawableClickableEditText mEdtMessage;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.relativeNoRecord)
  RelativeLayout mLayoutNoRecord;
  @BindView(R.id.ImageNoRecord)
  ImageView mIMgNoRecord;
  @BindView(R.id.txtEmpty)
  TextView mTxtEmpty;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_conversation_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any bound view field is touched, since all of them are null until
    // ButterKnife binds them.
    ButterKnife.bind(this);

    mToolbar.setTitle("Chat");
    setSupportActionBar(mToolbar); // Setting toolbar as the ActionBar

    if (mToolbar != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    progressDialog = new ProgressDialog(this);

    // Any extra that is absent leaves its field at the "-1" default, and a conversationId of "-1"
    // still parses as the integer -1.
    if (getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID")) {
        conversationId = getIntent().getExtras().getString("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID");
      }
      if (getIntent().getExtras().containsKey("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID")) {
        recipientId = getIntent().getExtras().getString("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID");
      }
      if (getIntent().getExtras().containsKey("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_USER_TYPE_ID")) {
        recipientUserTypeId = getIntent().getExtras().getString("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_USER_TYPE_ID");
      }
      if (getIntent().getExtras().containsKey("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_FRENCHISE_ID")) {
        recipientFranchiseId = getIntent().getExtras().getString("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_FRENCHISE_ID");
      }
    }

    // Trims the stored rows for this conversation before anything is loaded or fetched, so the
    // loader and the last-id lookup both see the trimmed table.
    messageHelper.trimMessages(getContentResolver(), conversationId);
    if (NetworkUtils.isNetworkAvailable(ConversationDetailActivity.this)) {
      mSwipeRefreshLayout.setRefreshing(true);

      // Check Database History
      long totalRows = BossAdminProvider.countRows("TblMessage");
      // The count covers the whole TblMessage table, not only this conversation; any stored row at
      // all switches to the incremental Ajax request keyed on this conversation's last stored id.
      if (totalRows > 0) {
        // Initialise MessageList Cursor
        getSupportLoaderManager().initLoader(0, null, messageLoaderCallbacks);

        lastMessageId = messageHelper.loadLastMessageId(getContentResolver(), Integer.parseInt(conversationId));
        requestAction = "ListAllConversationMessagesAjax";
      } else {
        lastMessageId = "-1";
        requestAction = "ListAllConversationMessages";
      }
      // buildRequestParams switches on requestAction, so it has to be set in both branches above
      // before this call; a switch on a null String throws.
      fetchMessages();
    } else {
      // Initialise MessageList Cursor
      getSupportLoaderManager().initLoader(0, null, messageLoaderCallbacks);

      Snackbar.make(mRecyclerList, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
    }

    // Creates messageAdapter, which onLoadFinished dereferences, so this has to run before any
    // loader result is delivered.
    setupRecyclerView();
    hideKeyboard();
  }

  /**
   * Writes each message in the server reply to the database under the current conversationId, then
   * restarts loader 1 so onLoadFinished merges the stored rows into the list.
   */
  private void saveMessages(JsonArray messages) {

    if (messages != null) {
      if (messages.size() > 0) {

        // The Gson instance fills only fields marked with @Expose and reads boolean fields through
        // BooleanDeserializer, so values the service sends in another form still map onto Message
        // booleans.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        Gson gson = gsonBuilder.create();

        // When history exists, the last id is read again from the database before the new rows are
        // saved; the "-1" sentinel is left alone so onLoadFinished still takes the append path.
        if (!lastMessageId.equalsIgnoreCase("-1")) {
          lastMessageId = messageHelper.loadLastMessageId(getContentResolver(), Integer.parseInt(conversationId)); // we receive last message id from this
        }

        for (int i = 0, count = messages.size(); i < count; i++) {

          // Parsing and Saving data to DB
          Message message = gson.fromJson(messages.get(i).getAsJsonObject(), Message.class);
          message.setConversationId(conversationId);

          // The array index is passed along with each message, so the save order matches the order
          // in the reply.
          message.saveMessage(getContentResolver(), i);
        }

        mLayoutNoRecord.setVisibility(View.GONE);
      }
    }
    // Runs even for a null or empty array, so every successful reply turns paging back on and
    // clears the attachment, which keeps it from riding along on the next text message.
    canLoadMore = true;
    attachmentUrl = "";
    attachmentType = "";
    // Initialise MessageList Cursor
    getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);
  }

  /**
   * Loader id 0 reads local rows at startup or when offline; id 1 is restarted after every network
   * reply, and only id 1 may show the empty-conversation view.
   */
  private final LoaderManager.LoaderCallbacks<List<Message>> messageLoaderCallbacks =
        new LoaderManager.LoaderCallbacks<List<Message>>() {
    @Override
    public Loader<List<Message>> onCreateLoader(int id, Bundle args) {
      Bundle loaderArgs = new Bundle();

      loaderArgs.putString("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID", conversationId);
      loaderArgs.putString("com.belnerel.admin.intent.extra.LAST_MESSAGE_ID", lastMessageId);
      // A chunk load replaces LAST_MESSAGE_ID with the oldest loaded id, so the loader returns
      // messages older than the current list instead of newer ones.
      if (isLoadingMore) {
        loaderArgs.putBoolean("com.belnerel.admin.intent.extra.CHUNCK_LOAD", true);
        loaderArgs.putString("com.belnerel.admin.intent.extra.LAST_MESSAGE_ID", chunkLastMessageId);
      }

      return new MessageListLoader(ConversationDetailActivity.this, loaderArgs);
    }

    @Override
    public void onLoaderReset(Loader<List<Message>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<List<Message>> loader, List<Message> data) {
      // An empty or null result leaves the list as it is and only decides whether to show the
      // empty state.
      if (data != null && data.size() != 0) {
        mLayoutNoRecord.setVisibility(View.GONE);

        // An older page goes to the end of the list, which the reversed layout draws at the top.
        if (isLoadingMore) {
          messages.addAll(data);
          messageAdapter.addItems(data);

        } else {
          // Newer rows are inserted from index 0 in their own order: with data [a, b] and existing
          // [x], the list becomes [a, b, x].
          if (!lastMessageId.equalsIgnoreCase("-1")) {
            for (int i = 0; i < data.size(); i++) {
              messageAdapter.insertItem(data.get(i), true, i);
              messages.add(i, data.get(i));
            }

          } else {
            // With no history the list starts empty, so adding the whole messages list to the
            // adapter adds exactly this batch.
            messages.addAll(data);
            messageAdapter.addItems(messages);
          }
        }

        messageAdapter.notifyDataSetChanged();
        // Both ids are read again from the database after each merge: the first id feeds the next
        // ChunkStart and the last id feeds the next LatestMsgId.
        chunkLastMessageId = messageHelper.loadFirstMessageId(getContentResolver(),
              Integer.parseInt(conversationId));
        lastMessageId = messageHelper.loadLastMessageId(getContentResolver(), Integer.parseInt(conversationId));
      } else {
        // The empty view appears only when the adapter holds nothing and the result came from
        // loader 1, after the network reply, so the startup read on loader 0 cannot flash it while
        // a fetch is still pending.
        if (messageAdapter.getItemCount() == 0) {
          if (loader.getId() != 0) {
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mTxtEmpty.setText(getString(R.string.no_message));
            mIMgNoRecord.setBackground(AppUtils.getTintedDrawable(ConversationDetailActivity.this,
                  R.drawable.ic_speech_bubbles_comment_option, R.color.brown, true));
          }
        }
      }

      // Reset on every result, empty or not, so a finished page load never makes the next normal
      // reload count as a chunk load.
      isLoadingMore = false;
      mSwipeRefreshLayout.setRefreshing(false);
    }
  };

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // 3 is the storage permission request
    if (requestCode == 3) {
      // Request code 3 matches requestStoragePermission; on grant the picker opens at once with
      // request code 234, which onActivityResult handles. The snackbar callbacks only forward to
      // super.
      Snackbar snackbar;

      // Received permission result for storage permissions.
      if (PermissionUtils.allGranted(grantResults)) {
        // checkSelfPermission granted.
        startActivityForResult(ImagePicker.getPickImageIntent(ConversationDetailActivity.this), 234);
        snackbar = Snackbar.make(mEdtMessage,
              "Permission granted.", Snackbar.LENGTH_SHORT);
        snackbar.addCallback(new Snackbar.Callback() {
          @Override
          public void onShown(Snackbar snackbar) {
            super.onShown(snackbar);
          }
        });
      } else {
        snackbar = Snackbar.make(mEdtMessage,
              "Permission not granted. ", Snackbar.LENGTH_LONG);
        snackbar.addCallback(new Snackbar.Callback() {
          @Override
          public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
          }
        });
      }

      snackbar.show();
    } else {
      // Any other request code goes to the base class unchanged.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Uploads the saved image file and, on a reply of the form "Success###name", builds the full
   * file URL and sends it as a message; every failure path dismisses the dialog and shows a
   * snackbar.
   */
  private void uploadImage(final File file, final Bitmap photoPicture) {
    String url = ServiceUrls.buildServiceUrl(3, "UploadFile.php");
    new ApiClient().uploadFile(file, url, "", StoragePaths.buildStoragePath(3, ""), "image/png", new ApiClient.ResultCallback() {

      @Override
      public void onResult(boolean success, IOException exception, Response response) {
        if (success) {
          try {
            String responseText = "";

            Snackbar snackbar;

            if (response.isSuccessful()) {
              responseText = response.body().string();

              if (!TextUtils.isEmpty(responseText)) {
                // For a body of "Success###abc.png", removing the marker leaves "abc.png", which
                // is then prefixed with the storage path and "/" and passed to ServiceUrls to form
                // the full URL.
                if (responseText.contains("Success###")) {
                  attachmentUrl = responseText.replace("Success###", "");
                  attachmentUrl = ServiceUrls.buildServiceUrl(2,
                        StoragePaths.buildStoragePath(3, "/") + attachmentUrl);
                  attachmentType = "png";
                  // The progress dialog stays up on this path; the sendMessage callback dismisses
                  // it once the message is stored.
                  sendMessage();
                } else {
                  AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                  snackbar = Snackbar.make(mEdtMessage, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT);
                  snackbar.show();
                }
              } else {
                AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                snackbar = Snackbar.make(mEdtMessage, R.string.error_in_uploading_image, Snackbar.LENGTH_SHORT);
                snackbar.show();
              }
            } else {
              responseText = response.message();
              AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
              snackbar = Snackbar.make(mEdtMessage, responseText, Snackbar.LENGTH_SHORT);
              snackbar.show();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
          Snackbar.make(mEdtMessage, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
        }
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.menu_main, menu);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns false even after handling Home, which only finishes the activity.
    super.onOptionsItemSelected(item);

    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }

    return false;
  }

  @OnClick({R.id.imgFab, R.id.btn_image})
  void buttonClick(View v) {
    // Both buttons share this handler, and the view id picks the action.
    int viewId = v.getId();
    switch (viewId) {
      case R.id.imgFab:
        // With an empty text field the button does nothing; the dialog is shown here and dismissed
        // in the sendMessage callback.
        if (!TextUtils.isEmpty(mEdtMessage.getText().toString())) {
          if (NetworkUtils.isNetworkAvailable(ConversationDetailActivity.this)) {
            AppUtils.showProgressDialog(ConversationDetailActivity.this, progressDialog);
            sendMessage();
          } else {
            Snackbar.make(mRecyclerList, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
          }
        }
        break;
      case R.id.btn_image:
        // Without storage permission the picker is reached only through
        // onRequestPermissionsResult; with permission it opens directly with request code 234.
        if (!PermissionUtils.hasAllPermissions(this, PermissionUtils.STORAGE_PERMISSIONS)) {
          if (PermissionUtils.shouldShowRationale(this, PermissionUtils.STORAGE_PERMISSIONS)) {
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
        } else {
          startActivityForResult(ImagePicker.getPickImageIntent(ConversationDetailActivity.this), 234);
        }
        break;
      default:
        Timber.d("buttonClick: View id was not handle id %d", v.getId());
    }
  }

  /**
   * Request code 3 is what onRequestPermissionsResult checks to open the picker.
   */
  private void requestStoragePermission() {
    // Permission has not been granted and must be requested.
    ActivityCompat.requestPermissions(ConversationDetailActivity.this,
          PermissionUtils.STORAGE_PERMISSIONS, 3);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Posts the parameters for the current requestAction; a "Success" status saves the reply, and
   * any other outcome restarts loader 1 so stored rows are still shown with a snackbar.
   */
  private void fetchMessages() {

    new ApiClient().postJson(ConversationDetailActivity.this,
          ServiceUrls.buildServiceUrl(1, requestAction),
          buildRequestParams().toString(), new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean success, IOException exception, Response response) {
              if (success) {
                try {
                  String responseText = "";

                  Snackbar snackbar;

                  if (response.isSuccessful()) {
                    responseText = response.body().string();

                    // An empty body ends here without restarting the loader.
                    if (TextUtils.isEmpty(responseText)){
                      AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                      return;
                    }

                    JsonObject jsonObject = AppUtils.parseJsonObject(responseText);

                    if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                      JsonArray messages = jsonObject.get("ConversationMessages").getAsJsonArray();
                      saveMessages(messages);
                    } else {
                      // Restarting the loader here still shows whatever is stored locally even
                      // though the server reported a failure.
                      getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);

                      snackbar = Snackbar.make(mRecyclerList, jsonObject.get("Message").toString(),
                            Snackbar.LENGTH_SHORT);
                      snackbar.show();
                    }
                  } else {
                    getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);

                    mSwipeRefreshLayout.setRefreshing(false);
                    responseText = response.message();
                    snackbar = Snackbar.make(mRecyclerList, responseText, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);

                mSwipeRefreshLayout.setRefreshing(false);
                Snackbar.make(mRecyclerList, getString(R.string.server_connectivity_issue), Snackbar.LENGTH_SHORT).show();
              }
            }
          });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      // image picked for an attachment
      case 234:
        // Request code 234 is used by both picker launches; a null bitmap, such as when the picker
        // is cancelled, does nothing.
        Bitmap bitmap = ImagePicker.getImageFromResult(ConversationDetailActivity.this, resultCode, data);
        if (bitmap != null) {
          AppUtils.showProgressDialog(ConversationDetailActivity.this, progressDialog);
          // The bitmap is written to a file first because uploadImage sends the file, not the
          // bitmap.
          String path = new ImageSaver().saveImage(ConversationDetailActivity.this, "MESSAGE", bitmap, true);
          uploadImage(new File(path), bitmap);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  private void setupRecyclerView() {
    mRecyclerList.setHasFixedSize(true);
    mRecyclerList.setVerticalScrollBarEnabled(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(ConversationDetailActivity.this,
          LinearLayoutManager.VERTICAL, false);
    // With the layout reversed, position 0 is drawn at the bottom, so items inserted at index 0
    // show up as the latest and appended items show up at the top.
    layoutManager.setReverseLayout(true);

    mRecyclerList.setLayoutManager(layoutManager);
    messageAdapter = new MessageChatAdapter(ConversationDetailActivity.this);
    messageAdapter.setOnItemClickListener(attachmentClickListener);
    mRecyclerList.setAdapter(messageAdapter);

    mRecyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        // The guard drops further scroll callbacks until saveMessages sets canLoadMore again, so a
        // failed page request keeps paging off until a later successful reply.
        if (canLoadMore) {
          canLoadMore = false;

          if (NetworkUtils.isNetworkAvailable(ConversationDetailActivity.this)) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Paging always uses the full-list action, which sends chunkLastMessageId as
            // ChunkStart, and isLoadingMore makes the loader run in chunk mode.
            requestAction = "ListAllConversationMessages";
            isLoadingMore = true;
            fetchMessages();
          } else {
            Snackbar.make(mRecyclerList, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
          }
        }
      }
    });

    // Setup refresh listener which triggers new data loading
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      // Repeats the history check from onCreate, so a pull-to-refresh fetches only newer messages
      // whenever any row is stored.
      @Override
      public void onRefresh() {
        // Check Database History
        long totalRows = BossAdminProvider.countRows("TblMessage");
        if (totalRows > 0) {
          lastMessageId = messageHelper.loadLastMessageId(getContentResolver(), Integer.parseInt(conversationId));
          requestAction = "ListAllConversationMessagesAjax";
        } else {
          lastMessageId = "-1";
          requestAction = "ListAllConversationMessages";
        }
        fetchMessages();
      }
    });
  }

  /**
   * Sends the typed text or the uploaded attachment together with the recipient fields and the
   * signed-in user's ids, then stores the server's returned message list through saveMessages.
   */
  private void sendMessage() {
    // For an attachment message the text is cleared before the parameters are built, so Msg goes
    // out as the encoded empty string.
    if (!TextUtils.isEmpty(attachmentUrl)) {
      mEdtMessage.setText("");
    }
    // REQUEST PARAMS
    JsonObject params = new JsonObject();
    // Both ids are sent as integers, so conversationId and lastMessageId must hold numeric text
    // here; the "-1" defaults parse to -1.
    params.addProperty("CId", Integer.parseInt(conversationId));
    params.addProperty("LatestMsgId", Integer.parseInt(lastMessageId));
    // The text is trimmed before it is Base64-encoded.
    params.addProperty("Msg", AppUtils.base64Encode(mEdtMessage.getText().toString().trim()));
    params.addProperty("MsgFile", attachmentUrl);
    params.addProperty("MsgFileType", attachmentType);
    params.addProperty("RecipientId", recipientId);
    params.addProperty("RecipientUserTypeId", recipientUserTypeId);
    params.addProperty("RecipientFranchiseId", recipientFranchiseId);
    params.addProperty("SenderId", PreferencesUtils.getString(this, "pref_user_id", ""));
    params.addProperty("SenderUserTypeId", PreferencesUtils.getString(this,
          "pref_user_type_id", ""));
    new ApiClient().postJson(ConversationDetailActivity.this,
          ServiceUrls.buildServiceUrl(1, "SendMessage2"),
          params.toString(), new ApiClient.ResultCallback() {

            @Override
            public void onResult(boolean success, IOException exception, Response response) {
              if (success) {
                try {
                  String responseText = "";

                  Snackbar snackbar;

                  if (response.isSuccessful()) {
                    responseText = response.body().string();

                    if (TextUtils.isEmpty(responseText)){
                      AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                      return;
                    }

                    JsonObject jsonObject = AppUtils.parseJsonObject(responseText);

                    if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                      // Extract Conversation ID
                      conversationId = jsonObject.get("ID").getAsString();
                      // LIST OF MESSAGES
                      JsonArray messages = jsonObject
                            .get("ConversationMessages").getAsJsonArray();
                      // A text message clears the input only after the server accepts it, so a
                      // failed send keeps what the user typed.
                      if (TextUtils.isEmpty(attachmentUrl)) {
                        mEdtMessage.setText("");
                      }
                      saveMessages(messages);
                    } else {
                      // Initialise MessageList Cursor
                      getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);
                      snackbar = Snackbar.make(mRecyclerList,
                            jsonObject.get("Message").toString(), Snackbar.LENGTH_SHORT);
                      snackbar.show();
                    }

                    // Dismissed for both the success and the error status; the exception path
                    // below does not dismiss it.
                    AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                  } else {
                    getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);

                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                    responseText = response.message();
                    snackbar = Snackbar.make(mRecyclerList, responseText, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                getSupportLoaderManager().restartLoader(1, null, messageLoaderCallbacks);

                mSwipeRefreshLayout.setRefreshing(false);
                AppUtils.dismissProgressDialog(ConversationDetailActivity.this, progressDialog);
                Snackbar.make(mRecyclerList, getString(R.string.server_connectivity_issue), Snackbar.LENGTH_SHORT).show();
              }
            }
          });
  }

  /**
   * Opens attachments and profile pictures: image file types open in the slide viewer, and any
   * other attachment is handed to an external PDF viewer.
   */
  private BaseRecyclerAdapter.OnItemClickListener attachmentClickListener =
        new BaseRecyclerAdapter.SimpleItemClickListener() {
          @Override
          public void onItemClick(View view, Object item) {

            Message message = (Message) item;

            ArrayList<String> images = new ArrayList<>();
            // Only spaces in the file name are encoded, as %20, before the URL is built.
            // MsgFile is already a full URL, for uploads and server replies alike.
            String url = message.getMsgFile().replace(" ", "%20");

            switch (view.getId()) {
              case R.id.imageViewleft:
              case R.id.imageViewRight:
                // Matches by substring, so a file type such as "jpeg" or one that contains "png"
                // counts as an image.
                if (message.getFileType().contains("jpg") |
                      message.getFileType().contains("jpeg") |
                      message.getFileType().contains("png")) {
                  images.add(url);
                  startActivity(new Intent(ConversationDetailActivity.this, ImageSlideActivtiy.class)
                        .putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", images)
                        .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0));
                } else {
                  // any other attachment is opened as a PDF
                  try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Replaces the process-wide VM policy with one that detects nothing; this
                    // affects the whole app, not only this intent.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                  }
                }
                break;
              case R.id.imageReciever:
                // Both avatar cases open the sender's picture, and an empty picture URL does
                // nothing.
                if (!TextUtils.isEmpty(message.getSenderPic())) {
                  images.add(message.getSenderPic());
                  startActivity(new Intent(ConversationDetailActivity.this, ImageSlideActivtiy.class)
                        .putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", images)
                        .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0));
                }
                break;
              case R.id.imageSender:
                if (!TextUtils.isEmpty(message.getSenderPic())) {
                  images.add(message.getSenderPic());
                  startActivity(new Intent(ConversationDetailActivity.this, ImageSlideActivtiy.class)
                        .putStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE", images)
                        .putExtra("com.belnerel.admin.intent.extra.EXTRA_POSTION", 0));
                }
                break;
              default:
            }
          }
        };

  /*Hide keyboard*/
  public void hideKeyboard() {
    // Does nothing when no view has focus, since there is then no window token to pass.
    if (getCurrentFocus() != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * Builds the body for fetchMessages from requestAction; both actions ask for 10 messages and
   * differ only in the anchor, which is LatestMsgId for new messages and ChunkStart for an older
   * page.
   */
  public JsonObject buildRequestParams() {
    JsonObject params = new JsonObject();

    // An unknown action falls through with an empty object, and a null requestAction throws here,
    // which is why every caller sets it first.
    switch (requestAction) {
      case "ListAllConversationMessagesAjax":
        // CId is sent as a string here, while sendMessage sends it as an integer.
        params.addProperty("CId", conversationId);
        params.addProperty("ChunkSize", 10);
        params.addProperty("LatestMsgId", lastMessageId);
        params.addProperty("UserId", PreferencesUtils.getString(this, "pref_user_id", ""));
        params.addProperty("UserTypeId",
              PreferencesUtils.getString(this, "pref_user_type_id", ""));
        break;
      case "ListAllConversationMessages":
        params.addProperty("CId", conversationId);
        params.addProperty("ChunkSize", 10);
        params.addProperty("ChunkStart", chunkLastMessageId);
        params.addProperty("UserId", PreferencesUtils.getString(this, "pref_user_id", ""));
        params.addProperty("UserTypeId",
              PreferencesUtils.getString(this, "pref_user_type_id", ""));
        break;
    }

    return params;
  }
}
