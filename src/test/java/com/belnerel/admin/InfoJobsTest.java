/*
 * Drives the Advertisements tab, the notifications screen and the How-tos screen from the app's
 * main activity against the test server from ServerTestCase. Small helpers sign in and launch,
 * select the tab or tap the toolbar badge, and wait until rows exist. list lays the RecyclerView
 * out so row views can be read, and row returns a row's view. The tests check row and detail text,
 * paging on scroll, refresh on pull, offline use of cached replies, and the intents sent to other
 * apps.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.webkit.MimeTypeMap;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerel.admin.adapter.AdvertisementAdapter;
import com.belnerel.admin.ui.AdvertisementDetailScreen;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest extends ServerTestCase {

    private Activity main(String userId, String typeId) {
        // The user is stored before launch so the main activity starts signed in as that user.
        signedIn(userId, typeId);
        return launch();
    }

    /** Selects the Advertisements tab and waits for its first rows. */
    private static RecyclerView advertisements(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        tabs.getTabAt(4).select();
        waitUntil(() -> list(main).getAdapter().getItemCount() > 0);
        return list(main);
    }

    /** Taps the toolbar's notification badge and returns the screen it opens, its rows loaded. */
    private static Activity notifications(Activity main) {
        // The toolbar's menu is filled only after launch, so the test waits for the item before
        // triggering it.
        waitUntil(() -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification) != null);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_notification, 0);
        // next returns the activity that the tap started.
        Activity screen = next(main);
        waitUntil(() -> list(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    /** The list of the screen, laid out so its rows exist. */
    private static RecyclerView list(Activity activity) {
        // Layout is needed first, because findViewHolderForAdapterPosition only finds rows that
        // have been laid out.
        return layout(activity.findViewById(R.id.recycler_view), 800);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows inside the laid-out height have holders; for any other position the lookup
        // returns null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }



    @Test
    public void anAdvertisementRowOpensItsDetail() {
        Activity main = main("1", "1");
        RecyclerView list = advertisements(main);
        assertEquals("Spring Sale", text(row(list, 0), R.id.txtTitle));
        assertEquals("https://example.com/promo/1", text(row(list, 0), R.id.txtUrl));
        assertEquals("Priority: 1", text(row(list, 0), R.id.txtPriority));

        // Tapping the first row must start AdvertisementDetailScreen, showing the same ad's fields
        // with its dates, priority, click count and description.
        row(list, 0).performClick();
        Activity detail = next(main);

        assertTrue(detail instanceof AdvertisementDetailScreen);
        String shown = texts(detail);
        for (String text : new String[]{"Spring Sale", "https://example.com/promo/1", "Jan 01, 2026 - Jan 28, 2026", "Priority :1",
                "Total Click :7", "1,2", "Spring Sale for every location. Ask staff for details."}) {
            assertTrue(text, shown.contains(text));
        }
        ImageView image = detail.findViewById(R.id.imgMain);
        // The picture loads asynchronously, so the test waits for a drawable and then checks its
        // top-left pixel colour.
        waitUntil(() -> image.getDrawable() != null);
        assertEquals(Color.rgb(200, 40, 40), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndAPullStartsAgain() throws Exception {
        Activity main = main("1", "1");
        RecyclerView list = advertisements(main);
        // The first page holds 20 rows. Scrolling to the end loads the next page, which holds 5,
        // so the total becomes 25 and index 20 is the first row of page two.
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        waitUntil(() -> list(main).getAdapter().getItemCount() == 25);
        AdvertisementAdapter adapter = (AdvertisementAdapter) list(main).getAdapter();
        assertEquals("Spring Sale", adapter.getItem(0).getTitle());
        assertEquals("Anniversary", adapter.getItem(20).getTitle());

        // Renaming the ad in the server's store and then pulling must reload from the first page.
        // The count drops back to 20 and row 0 shows the new title.
        server.store.rows("Advertisements", row -> row.get("AdvertisementId").getAsString().equals("1")).get(0).addProperty("Title", "Spring Sale Extended");
        pull(main.getWindow().getDecorView());
        waitUntil(() -> list(main).getAdapter().getItemCount() == 20);
        assertEquals("Spring Sale Extended", text(row(list(main), 0), R.id.txtTitle));
    }

    @Test
    public void theSignedInUsersNotificationsShowNewestFirstInLocalTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched to New York and restored in finally so other tests keep
        // theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Activity screen = notifications(main("1", "1"));

            // The rows are expected newest first, shifted into local time. Text before the first
            // row is cut off at "Mar 05".
            assertEquals("Mar 05, 2026 07:30 AM\nTask \"Check stock\" is overdue.\n"
                    + "Mar 04, 2026 09:30 AM\nMonthly revenue report is ready.\n"
                    + "Mar 02, 2026 03:15 AM\nA new licensee joined the network.\n", texts(screen).substring(texts(screen).indexOf("Mar 05")));

            JsonObject news = new JsonObject();
            news.addProperty("NotifyLogId", 7);
            news.addProperty("UserId", 1);
            news.addProperty("IsRead", false);
            // The server sends 01:00 PM on Mar 06, and the row is expected to show 08:00 AM, five
            // hours earlier in New York's standard time.
            news.addProperty("NotifyDate", "03/06/2026 01:00:00 PM");
            news.addProperty("NotifyText", "A licensee asked for a call.");
            server.store.table("Notifications").add(news);
            pull(screen.getWindow().getDecorView());
            // After the pull, the list grows from 3 to 4 rows, and the new note must come before
            // the Mar 05 one.
            waitUntil(() -> list(screen).getAdapter().getItemCount() == 4);
            assertTrue(texts(screen).contains("Mar 06, 2026 08:00 AM\nA licensee asked for a call.\nMar 05, 2026"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void offlineTheFirstPagesCachedOnlineAreShown() {
        // Online, user 2 loads both pages of ads and the notifications, so the replies get stored.
        Activity main = main("2", "2");
        advertisements(main).scrollBy(0, 100000);
        waitUntil(() -> list(main).getAdapter().getItemCount() == 25);
        notifications(main);

        offline();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();

        // Offline, the ads tab shows only the 20 rows of the first page, not all 25 loaded online.
        assertEquals(20, advertisements(main).getAdapter().getItemCount());
        assertTrue(texts(notifications(main)).contains("You were assigned a new task."));
    }

    @Test
    public void howTosOpenTheirVideoAndDocumentThroughTheSystem() {
        Activity main = main("1", "1");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_howsto));
        Activity screen = next(main);
        // The How-tos screen is expected to list three rows.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 3);
        assertTrue(texts(screen).contains("Adding a task\nOpen Tasks and tap the plus button.\nReading the dashboard\nThe dashboard shows revenue per licensee."));

        RecyclerView list = list(screen);
        row(list, 0).findViewById(R.id.img_video).performClick();
        // The video button must start an activity whose data is the row's video address.
        assertEquals("https://example.com/videos/tasks", shadowOf(screen).getNextStartedActivity().getDataString());

        // The mapping is added so the document's pdf extension resolves to a MIME type under
        // Robolectric.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        row(list, 0).findViewById(R.id.doc_view).performClick();
        Intent document = shadowOf(screen).getNextStartedActivity();
        // The document address is built from the server's address plus the help-file path, and the
        // intent carries the pdf type.
        assertEquals(server.address() + "/ClientServices/HelpFiles/adding_tasks.pdf", document.getDataString());
        assertEquals("application/pdf", document.getType());

        // With activity checking on, starting an activity that nothing resolves fails, so the app
        // must show its no-viewer toast instead.
        shadowOf(app).checkActivities(true);
        row(list, 0).findViewById(R.id.doc_view).performClick();
        assertEquals("There is no application to view this document.", ShadowToast.getTextOfLatestToast());

        offline();
        // Running out the current snackbar lets the next no-network snackbar be read on the new
        // screen.
        snackbarTimedOut();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_howsto));
        Activity again = next(main);
        waitUntil(() -> app.getString(R.string.no_network_connection).equals(snackbar(again)));
    }
}
