/*
 * Exercises the app's users tab, conversation list and chat screens under Robolectric, with
 * server.store holding the tables the app reads and writes. Most tests sign a user in, open a
 * screen, wait for its RecyclerView to reach an exact row count and read texts off laid-out rows.
 * They then check the store, or sign in as the other user to see the other side. The helpers list,
 * row and conversations keep that order: rows are read only after the adapter has the expected
 * count and the list has been laid out. received writes a message straight into the store, so the
 * app sees it only after it fetches again.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnerel.admin.adapter.BooleanDeserializer;
import com.belnerel.admin.adapter.MessageChatAdapter;
import com.belnerel.admin.adapter.UserListAdapter;
import com.belnerel.admin.model.Franchise;
import com.belnerel.admin.model.Message;
import com.belnerel.admin.model.User2;
import com.belnerel.admin.ui.ConversationDetailActivity;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.ViewDetailsActivity;
import com.belnerel.admin.utils.AppUtils;
import com.belnerel.admin.utils.DrawableClickableEditText;
import com.belnerel.admin.utils.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends ServerTestCase {

    /** The activity's list once it holds count rows, laid out height pixels high. */
    private static RecyclerView list(Activity activity, int count, int height) {
        // The view is looked up on every check rather than once, and a missing list or adapter
        // counts as not ready. The count must match exactly, so a list that is still loading, or
        // that already holds extra rows, does not pass.
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // Layout creates view holders only for rows that fit in height pixels, so a small height
        // limits which rows row() can reach and a larger one brings later rows into reach.
        return layout(activity.findViewById(R.id.recycler_view), height);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out view, so this
     * throws unless the row fell within the last layout.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }



    /** Signs the user in anew (tables cleared as sign-out does), starts the app and taps the message badge. */
    private Activity conversations(String userId, String typeId) {
        // Clearing the tables first keeps the previous user's cached conversations from showing
        // when a test switches user, for example from user 1 to user 2.
        AppUtils.clearAllTables(app.getContentResolver());
        signedIn(userId, typeId);
        Activity main = launch();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_message, 0);
        // The activity started by the badge tap is the conversation list the callers read.
        return next(main);
    }

    /** Another user's message as the server stores it, sent now. */
    private void received(int conversationId, int senderId, int recipientId, String text) {
        // The English locale keeps the AM/PM marker in English whatever the default locale is. UTC
        // makes the stored time independent of the machine's zone, giving strings such as
        // "03/04/2021 02:05:00 PM".
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject row = new JsonObject();
        row.addProperty("MsgId", server.store.nextId("Messages", "MsgId"));
        row.addProperty("CId", conversationId);
        row.addProperty("SenderId", senderId);
        row.addProperty("RecipientId", recipientId);
        // Read false makes the message count as unread for the recipient, which the unread counts
        // checked in the tests depend on.
        row.addProperty("Read", false);
        // Msg holds Base64 of the text's UTF-8 bytes, so the screen shows the plain text only if
        // the app decodes it.
        row.addProperty("Msg", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        // Empty MsgFile and FileType make this a text-only message.
        row.addProperty("MsgFile", "");
        row.addProperty("FileType", "");
        row.addProperty("MsgDate", format.format(new Date()));
        // Adding the row straight to the table bypasses the app, so the message appears on screen
        // only after a refresh such as the pulls that follow.
        server.store.table("Messages").add(row);
    }

    @Test
    public void theUsersTabListsTheOtherUsersAndOpensTheirProfileChatAndPhoto() throws Exception {
        signedIn("3", "3");
        Activity main = launch();
        RecyclerView users = list(main, 2, 2000);

        // Ada shows an unread count of 1, while Max's count is empty before any message from him
        // exists.
        assertEquals("Ada Admin", text(row(users, 0), R.id.txtUserName));
        assertEquals("1", text(row(users, 0), R.id.txtComments));
        assertEquals("Max Manager", text(row(users, 1), R.id.txtUserName));
        assertEquals("", text(row(users, 1), R.id.txtComments));

        // Conversation 3 links users 2 and 3, and received adds an unread message in it from user
        // 2 to user 3, so Max's count should go from empty to 1 after the pull.
        server.store.table("Conversations").add(AppUtils.parseJsonObject("{\"CId\": 3, \"UserIds\": [2, 3]}"));
        received(3, 2, 3, "Are you in?");
        pull(main.getWindow().getDecorView());
        // Each check lays the list out again, because the refresh rebinds rows and a view fetched
        // earlier may no longer hold row 1.
        waitUntil(() -> "1".equals(text(row(layout(users, 2000), 1), R.id.txtComments)));

        // Tapping the row body opens the profile; tapping the count or the picture, below, opens
        // the chat or the viewer instead.
        row(users, 1).performClick();
        Activity profile = next(main);
        assertTrue(profile instanceof ViewDetailsActivity);
        assertTrue(texts(profile).contains("Max Manager"));

        row(users, 0).findViewById(R.id.txtComments).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with Ada's existing conversation, number 2, and her user id 1 as the
        // recipient.
        assertEquals("2", chat.getStringExtra("com.belnerel.admin.intent.extra.EXTRA_CONVERSATION_ID"));
        assertEquals("1", chat.getStringExtra("com.belnerel.admin.intent.extra.EXTRA_RECIPIENT_ID"));

        row(users, 0).findViewById(R.id.imgUser).performClick();
        Activity photo = next(main);
        assertTrue(photo instanceof ImageSlideActivtiy);
        // The viewer gets the profile picture's full URL on the test server as its first image.
        assertEquals(server.address() + "/ClientServices/Profile/member_1.png",
                photo.getIntent().getStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE").get(0));
    }

    @Test
    public void offlineTheUsersTabShowsTheLastListItLoaded() {
        signedIn("3", "3");
        // The online launch loads the list; after offline() the second launch must show the same
        // two users without the server.
        list(launch(), 2, 2000);
        offline();

        RecyclerView users = list(launch(), 2, 2000);

        assertEquals("Ada Admin", text(row(users, 0), R.id.txtUserName));
        assertEquals("Max Manager", text(row(users, 1), R.id.txtUserName));
    }

    @Test
    public void theMessageBadgeListsConversationsNewestFirstAndOpensOneAsRead() {
        // User 1 has two conversations: Sam Staff's is newest, and Max Manager's holds 3 unread
        // messages.
        Activity conversations = conversations("1", "1");
        RecyclerView list = list(conversations, 2, 2000);

        assertEquals("Sam Staff", text(row(list, 0), R.id.txtUserName));
        assertEquals("See you at 9", text(row(list, 0), R.id.txtMessage));
        assertEquals("Max Manager", text(row(list, 1), R.id.txtUserName));
        assertEquals("Ready when you are", text(row(list, 1), R.id.txtMessage));
        assertEquals("3", text(row(list, 1), R.id.txtCount));
        // The time is only checked for being non-empty, not against a fixed string.
        assertTrue(text(row(list, 1), R.id.txtTime).length() > 0);

        row(list, 1).performClick();
        Activity chat = next(conversations);
        // Waiting for the chat's 10 messages gives the opening of the conversation time to take
        // effect before the read state is checked.
        list(chat, 10, 2000);

        // The conversation list behind the chat is laid out again so row 1 is rebound; its unread
        // count is hidden once the chat has been opened.
        assertEquals(View.GONE, row(layout(list, 2000), 1).findViewById(R.id.txtCount).getVisibility());
        assertTrue(texts(chat).contains("Ready when you are"));
        // Opening the chat must also have marked every message to user 1 in conversation 1 as read
        // on the server, not just hidden the count.
        assertTrue(server.store.rows("Messages", m -> m.get("RecipientId").getAsInt() == 1 && m.get("CId").getAsInt() == 1
                && !m.get("Read").getAsBoolean()).isEmpty());

        offline();
        // As on a device, the dashboard's spinner reports its selection once laid out.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Offline, the dashboard reports the lost connection first; snackbarTimedOut is called
        // before the badge tap so the later snackbar is read from the conversation list.
        Activity main = launch();
        snackbarTimedOut();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_message, 0);
        Activity stored = next(main);
        // Offline, the list comes from what the earlier online visit left, with Sam Staff still
        // first.
        assertEquals("Sam Staff", text(row(list(stored, 2, 2000), 0), R.id.txtUserName));
        assertEquals(app.getString(R.string.no_network_connection), snackbar(stored));
    }

    @Test
    public void aChatFetchesNewerAndOlderMessagesAndSendsTextTheOtherUserSees() throws Exception {
        Activity conversations = conversations("1", "1");
        row(list(conversations, 2, 2000), 1).performClick();
        Activity chat = next(conversations);
        // A 300-pixel layout shows only the newest few of the 10 messages, so the list is not at
        // its end and does not yet ask for older ones.
        list(chat, 10, 300);

        received(1, 2, 1, "Doors open at six");
        pull(chat.getWindow().getDecorView());
        // The newest message sits at position 0: after the pull the count goes from 10 to 11, and
        // the received text is row 0 in the other user's body field.
        assertEquals("Doors open at six", text(row(list(chat, 11, 300), 0), R.id.txtMsgBody));

        // Scrolling to the last row, position 10, makes the list fetch older messages, so 11
        // becomes 13. Laying out at 3000 pixels brings row 12, user 1's own "Hello Max" on the
        // right, into view.
        list(chat, 11, 300).scrollToPosition(10);
        assertEquals("Hello Max", text(row(list(chat, 13, 3000), 12), R.id.txtMsgBodyRight));
        // The send waits for the older-message fetch to finish, so the row count it checks is not
        // disturbed by that fetch.
        waitUntil(() -> !((SwipeRefreshLayout) chat.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        ((TextView) chat.findViewById(R.id.edt_write_message)).setText("On my way");
        chat.findViewById(R.id.imgFab).performClick();
        // The sent text becomes row 0 on the right and the count reaches 14.
        assertEquals("On my way", text(row(list(chat, 14, 300), 0), R.id.txtMsgBodyRight));

        // Signed in as user 2, the conversation shows the text just sent as its last message,
        // counted as 1 unread.
        RecyclerView theirs = list(conversations("2", "2"), 1, 2000);
        assertEquals("On my way", text(row(theirs, 0), R.id.txtMessage));
        assertEquals("1", text(row(theirs, 0), R.id.txtCount));
    }

    @Test
    public void aPictureIsUploadedSentAndOpensInTheViewerAndTheOtherUserGetsIt() throws Exception {
        Activity conversations = conversations("1", "1");
        row(list(conversations, 2, 2000), 0).performClick();
        Activity chat = next(conversations);
        list(chat, 2, 2000);

        // With the rationale flag set, tapping the image button shows the rationale snackbar
        // instead of asking for the permission at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        chat.findViewById(R.id.btn_image).performClick();
        waitUntil(() -> snackbar(chat) != null);
        assertEquals(chat.getString(R.string.permission_storage_rationale), snackbar(chat));
        // The snackbar's action is what requests the storage permission.
        chat.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        // Granting through the shadow does not reach the activity by itself, so the result is
        // delivered by hand with both permissions granted; the chat then starts its picker.
        chat.onRequestPermissionsResult(3, PermissionUtils.STORAGE_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File picked = new File(app.getCacheDir(), "picked.png");
        // The picked image is copied into the app's cache dir so the result's file URI points at a
        // readable local file.
        Files.copy(Paths.get("stubs/files/Attachments/seed_photo.png"), picked.toPath());
        // The result answers the very intent the chat started, with the picked file's URI as its
        // data.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        // After the upload the chat holds 3 rows: the sent picture is newest at position 0, shown
        // in the right-side image layout.
        View sent = row(list(chat, 3, 2000), 0);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.imageViewLayoutRight).getVisibility());
        sent.findViewById(R.id.imageViewRight).performClick();
        String url = shadowOf(chat).getNextStartedActivity().getStringArrayListExtra("com.belnerel.admin.intent.extra.EXTRA_IMAGE").get(0);
        // Pattern.quote keeps the server address literal; the uploaded name may be any single path
        // segment ending in .png.
        assertTrue(url, url.matches(Pattern.quote(server.address() + "/ClientServices/Attachments/") + "[^/]+\\.png"));

        // User 3 sees the picture message summarised as "Sent a file" in the conversation list.
        RecyclerView theirs = list(conversations("3", "3"), 1, 2000);
        assertEquals("Sent a file", text(row(theirs, 0), R.id.txtMessage));
    }

    @Test
    public void aChatFromAUserWithoutAConversationStartsOneTheOtherUserSees() {
        signedIn("3", "3");
        Activity main = launch();
        // User 3 has no conversation with Max yet, so the chat opens empty with its no-record view
        // showing.
        row(list(main, 2, 2000), 1).findViewById(R.id.txtComments).performClick();
        Activity chat = next(main);
        waitUntil(() -> chat.findViewById(R.id.relativeNoRecord).getVisibility() == View.VISIBLE);

        // The first send starts the conversation and the second goes into it.
        for (String text : new String[]{"Hello Max", "Lunch at one?"}) {
            ((TextView) chat.findViewById(R.id.edt_write_message)).setText(text);
            chat.findViewById(R.id.imgFab).performClick();
            waitUntil(() -> text.equals(text(row(layout(chat.findViewById(R.id.recycler_view), 2000), 0), R.id.txtMsgBodyRight)));
            // Laid out at its end, the list asks for older messages: the next send waits for them.
            waitUntil(() -> !((SwipeRefreshLayout) chat.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        }

        // The two sends must add one Conversations row, bringing the table to 3, and put both
        // messages in conversation 3.
        assertEquals(3, server.store.table("Conversations").size());
        assertEquals(2, server.store.rows("Messages", m -> m.get("CId").getAsInt() == 3).size());
        RecyclerView theirs = list(conversations("2", "2"), 2, 2000);
        assertEquals("Sam Staff", text(row(theirs, 0), R.id.txtUserName));
        assertEquals("Lunch at one?", text(row(theirs, 0), R.id.txtMessage));
        // From user 2's side the new conversation is first, shows the last text sent and counts
        // both sends as unread.
        assertEquals("2", text(row(theirs, 0), R.id.txtCount));
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnUnreadCountPictureAndAttachment() {
        String picture = server.address() + "/ClientServices/Logo/licensee_1.png";
        Gson gson = new Gson();
        // Ann has 3 unread messages and a picture; Bob has neither.
        User2 ann = gson.fromJson("{\"FirstName\": \"Ann\", \"ContactNo\": \"5550100011\", \"UnReadmsgCount\": 3, \"Pic\": \"" + picture + "\"}", User2.class);
        User2 bob = gson.fromJson("{\"FirstName\": \"Bob\", \"ContactNo\": \"5550100012\", \"UnReadmsgCount\": 0}", User2.class);
        // reused is given Ann and then Bob, while other is given only Ann; the chat views follow
        // the same pattern.
        View reused = rebound(new UserListAdapter(app), ann, bob);
        View other = rebound(new UserListAdapter(app), ann);

        // Shared start of both chat messages: a png attachment with no text, completed with a file
        // URL and the closing brace.
        String message = "{\"side\": 1, \"Msg\": \"\", \"MsgDate\": \"03/04/2021 02:05:00 PM\", \"FileType\": \"png\", \"MsgFile\": \"";
        Message photo = gson.fromJson(message + picture + "\"}", Message.class);
        // The second message's file is a different picture, so the reused chat row must not end up
        // showing the first picture.
        View reusedChat = rebound(new MessageChatAdapter(app), photo, gson.fromJson(message + server.address() + "/ClientServices/Logo/none.png\"}", Message.class));
        View otherChat = rebound(new MessageChatAdapter(app), photo);

        // Once the views given only Ann's data show the loaded width, any late load of Ann's
        // picture would have reached the reused views too.
        waitUntil(() -> pictureWidth(other, R.id.imgUser) == 8 && pictureWidth(otherChat, R.id.imageViewRight) == 8);
        // Bob's count is 0, so the reused row must show an empty count rather than Ann's 3.
        assertEquals("", text(reused, R.id.txtComments));
        assertNotEquals(8, pictureWidth(reused, R.id.imgUser));
        assertNotEquals(8, pictureWidth(reusedChat, R.id.imageViewRight));
    }

    @Test
    public void theMessageFieldReportsSettledTextAndATapOnItsEndDrawable() {
        Activity conversations = conversations("1", "1");
        row(list(conversations, 2, 2000), 0).performClick();
        Activity chat = next(conversations);
        DrawableClickableEditText field = chat.findViewById(R.id.edt_write_message);
        List<String> heard = new ArrayList<>();
        // Both listeners write into one list, so the assertion also checks the order: settled text
        // first, then the tap.
        field.setOnTextChangedListener((id, text) -> heard.add(text));
        field.setOnDrawableClickListener((view, id) -> heard.add("tap"));
        // The trailing space is dropped in the report, which comes out as "On my way".
        field.setText("On my way ");
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, app.getDrawable(android.R.drawable.ic_menu_send), null);
        // Advancing the clock 400 ms lets the field report its text once typing has settled; the
        // single entry shows it is reported once, not on each change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The touch lands 5 pixels inside the right padding edge at half height, within the end
        // drawable, so it counts as a drawable tap.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.getWidth() - field.getPaddingRight() - 5, field.getHeight() / 2f, 0));
        assertEquals("[On my way, tap]", heard.toString());
    }

    @Test
    public void anEmptyReplyToASentMessageClosesTheProgressAndKeepsTheText() {
        // SendMessage2 now answers with an empty body.
        server.on("SendMessage2", request -> "");
        Activity conversations = conversations("1", "1");
        row(list(conversations, 2, 2000), 0).performClick();
        Activity chat = next(conversations);
        waitUntil(() -> !((SwipeRefreshLayout) chat.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        ((TextView) chat.findViewById(R.id.edt_write_message)).setText("On my way");
        chat.findViewById(R.id.imgFab).performClick();
        // The progress dialog shows while the send is under way and must close after the empty
        // reply.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The typed text stays in the field after an empty reply.
        assertEquals("On my way", text(chat.getWindow().getDecorView(), R.id.edt_write_message));
    }

    @Test
    public void aFlagSentAsOneReadsAsTrue() {
        // BooleanDeserializer is registered for primitive boolean, so the number 1 in IsRedFlag
        // reads as true.
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
        assertTrue(gson.fromJson("{\"IsRedFlag\": 1}", Franchise.class).isRedFlag());
    }
}
