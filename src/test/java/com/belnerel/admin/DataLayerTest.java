/*
 * Checks the app's local store and its loaders under Robolectric, with no server involved. Each
 * test writes tasks, stored service replies, messages or task time stamps through the models,
 * ServiceRecordUpdater or the content resolver. It then reads them back through a loader or a
 * direct query. setUp runs before every test: it sets the provider's static database field to null
 * and stores user id "7" under "pref_user_id", so each test starts with the same signed-in user
 * and no handle from an earlier test.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import com.belnerel.admin.db.BossAdminProvider;
import com.belnerel.admin.db.MessageTable;
import com.belnerel.admin.db.TaskCommentsTable;
import com.belnerel.admin.loader.CalendarLoader;
import com.belnerel.admin.loader.ConversationListLoader;
import com.belnerel.admin.loader.FilterListLoader;
import com.belnerel.admin.loader.MessageListLoader;
import com.belnerel.admin.loader.ServiceNameLoader;
import com.belnerel.admin.loader.TaskCommentLoader;
import com.belnerel.admin.loader.TaskListLoader;
import com.belnerel.admin.model.DashboardItem;
import com.belnerel.admin.model.Message;
import com.belnerel.admin.model.Task;
import com.belnerel.admin.model.TaskComment;
import com.belnerel.admin.utils.PreferencesUtils;
import com.belnerel.admin.utils.ServiceRecordUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The field is static, so without this reset it would outlive the application object
        // Robolectric builds for each test.
        BossAdminProvider.database = null;
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        PreferencesUtils.putString(context, "pref_user_id", "7");
    }

    @Test
    public void savedTasksWithAndWithoutDueDateComeBackFromTheLoader() {
        // The first task has a due date and the second an empty one, so the loader must handle
        // both kinds in one list.
        new Task(true, 2, 7, "Ann", "Call the venue", "03/14/2030 02:30:00 PM", "", 0, "", "Venue", 1, "False", 0, null, 0).saveTask(resolver, context);
        new Task(true, 0, 8, "Bob", "Order flowers", "", "", 0, "", "Flowers", 2, "False", 0, null, 0).saveTask(resolver, context);

        List<Task> tasks = new TaskListLoader(context, new Bundle()).loadInBackground();

        // The loader is expected to put the task without a due date first, with a last-updated
        // value of -1, and the dated task after it.
        assertEquals(2, tasks.size());
        assertEquals("Flowers", tasks.get(0).getName());
        assertEquals(-1, tasks.get(0).getLastUpdated());
        assertEquals("Venue", tasks.get(1).getName());
    }

    @Test
    public void aStoredReplyComesBackAndTheNextOneReplacesIt() {
        // Both replies are stored for the same service name, and the loader must return only the
        // second, so a new reply replaces the stored row instead of adding one.
        store("ListFranchises", "{\"page\":1}");
        store("ListFranchises", "{\"page\":2}");
        Bundle args = new Bundle();
        args.putString("com.belnerel.admin.intent.extra.SERVICE", "ListFranchises");

        assertEquals("{\"page\":2}", new ServiceNameLoader(context, args).loadInBackground());
    }

    /**
     * Builds the row the updater writes. The updater is only constructed and the object is
     * dropped, so the write must happen in its constructor.
     */
    private void store(String service, String output) {
        ContentValues values = new ContentValues();
        values.put("service_name", service);
        values.put("input_string", "{}");
        values.put("output_string", output);
        new ServiceRecordUpdater(context, values, service);
    }

    @Test
    public void trimmingKeepsTheNewestTwentyMessages() {
        // Saves 25 messages with ids 1 to 25 into conversation "5".
        for (int id = 1; id <= 25; id++) {
            new Message("5", "", "text " + id, "", "", id, "Ann", "", "1", 2).saveMessage(resolver, 1);
        }
        // Trimming conversation "5" keeps 20 rows: 25 - 20 = 5 oldest are removed, so the lowest
        // id left, read in ascending order, is 6.
        new Message().trimMessages(resolver, "5");

        try (Cursor cursor = resolver.query(MessageTable.contentUri, null, "conversation_id = ?", new String[]{"5"}, "message_id ASC")) {
            assertEquals(20, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(6, cursor.getInt(cursor.getColumnIndex("message_id")));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCancelledLoadLeavesTheDeliveredResultAndTheStoredReplyLoadsAgain() {
        // Every loader first delivers a one-row list, then is cancelled with a fresh list; the
        // delivered list must still hold its row afterwards.
        AsyncTaskLoader<?>[] loaders = {new CalendarLoader(context, null), new MessageListLoader(context, null), new TaskListLoader(context, null),
                new ConversationListLoader(context, null), new TaskCommentLoader(context, null), new FilterListLoader(context, null)};
        for (AsyncTaskLoader<?> loader : loaders) {
            List<Object> shown = new ArrayList<>(Collections.singletonList("row"));
            ((AsyncTaskLoader<List<Object>>) loader).deliverResult(shown);
            ((AsyncTaskLoader<List<Object>>) loader).onCanceled(new ArrayList<>());
            assertEquals(loader.getClass().getSimpleName(), 1, shown.size());
        }

        // The stored reply is page 2, while page 1 is delivered and then cancelled. The restart
        // must load the stored reply again instead of keeping the cancelled state.
        store("GetDashboardData", "{\"page\":2}");
        Bundle args = new Bundle();
        args.putString("com.belnerel.admin.intent.extra.SERVICE", "GetDashboardData");
        ServiceNameLoader loader = new ServiceNameLoader(context, args);
        loader.deliverResult("{\"page\":1}");
        loader.onCanceled(null);
        List<String> delivered = new ArrayList<>();
        // The listener is registered before startLoading so the delivery from the background load
        // is caught. The toString check proves exactly one result arrived.
        loader.registerListener(0, (from, data) -> delivered.add(data));
        loader.startLoading();
        ServerTestCase.waitUntil(() -> !delivered.isEmpty());
        assertEquals("[{\"page\":2}]", delivered.toString());
    }

    @Test
    public void aTasksTimeStampIsKeptInOneRow() {
        // Two time stamps for task 5 must leave one row, the one with task_comment_id -1, holding
        // the later value.
        new TaskComment().saveTimeStamp(resolver, "03/14/2030 02:30:00 PM", 5);
        new TaskComment().saveTimeStamp(resolver, "03/15/2030 09:00:00 AM", 5);
        try (Cursor cursor = resolver.query(TaskCommentsTable.contentUri, null, "task_id = ? AND task_comment_id = ?", new String[]{"5", "-1"}, null)) {
            assertEquals(1, cursor.getCount());
        }
        assertEquals("03/15/2030 09:00:00 AM", new TaskComment().getTimeStamp(resolver, 5));
    }

    @Test
    public void dashboardTilesWithOnlyACountAndNameCompare() {
        // Items built from only a count and a name must be equal when both fields match.
        assertEquals(new DashboardItem("23", "Total Licensee"), new DashboardItem("23", "Total Licensee"));
    }
}
