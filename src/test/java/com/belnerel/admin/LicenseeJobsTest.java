/*
 * Drives the dashboard, the licensee tab, a licensee's detail screen, the rating dialog and the
 * image viewer from the app's start, against the test server from ServerTestCase. start signs in
 * as user 1 of type 1 and launches the app. The helpers pick tabs, lay lists out and scroll so row
 * views exist, find a dashboard tile by name, and read or edit rows of the server's store. Edits
 * made with licensee or server.store change what the next request returns, so a test can edit and
 * then pull to check a refresh. Offline tests read back only the replies stored while online.
 */
package com.belnerel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerel.admin.adapter.FranchiseDashBoardAdapter;
import com.belnerel.admin.adapter.FranchiseListAdapter;
import com.belnerel.admin.adapter.FrenchiseUserAdapter;
import com.belnerel.admin.dialog.RatingDialog;
import com.belnerel.admin.fragments.FragmentFranchise;
import com.belnerel.admin.model.DashboardItem;
import com.belnerel.admin.model.Franchise;
import com.belnerel.admin.model.User;
import com.belnerel.admin.ui.ConversationDetailActivity;
import com.belnerel.admin.ui.ImageSlideActivtiy;
import com.belnerel.admin.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dashboard and licensee jobs, run from the app's start as the admin against the replacement
 * server's seed (stubs/data/licensees.json): 23 licensees, 7 customers, 5 events, 3 vendors, 25
 * team members; 5,950.00 paid over the last 12 months; 1,200.00 still owed on the last 30 days'
 * invoices; licensee 1 has 23 team members, the admin among them.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseeJobsTest extends ServerTestCase {
    /**
     * Intent extra keys are this prefix followed by the extra's name.
     */
    private static final String EXTRA = "com.belnerel.admin.intent.extra.";

    private Activity start() {
        signedIn("1", "1");
        return launch();
    }

    /** The Licensee tab of the main screen, its first page shown. */
    private RecyclerView licensees(Activity main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitUntil(() -> rows(main.findViewById(R.id.recycler_view)) >= 20);
        return main.findViewById(R.id.recycler_view);
    }

    /** Lays the list out and returns its row count. */
    private static int rows(RecyclerView list) {
        // The list can be null while its screen is still building, so waitUntil can poll this from
        // the start.
        if (list == null) {
            return 0;
        }
        // The list is laid out first so both the adapter and its rows exist when counted.
        return layout(list, 1920).getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first and then laying out again makes the row at position exist, even if it
        // was off screen.
        list.scrollToPosition(position);
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /** The count shown on the dashboard tile with this name. */
    private static String tile(RecyclerView tiles, String name) {
        // The list is laid out again on each pass. No tile with the name returns null, which the
        // callers' "23".equals(...) checks accept while waiting.
        for (int i = 0; i < rows(tiles); i++) {
            if (text(row(tiles, i), R.id.txtName).equals(name)) {
                return text(row(tiles, i), R.id.txtCount);
            }
        }
        return null;
    }


    /** Opens the first licensee's details and returns its figures, once shown. */
    private RecyclerView figures(Activity main) {
        // Tapping the first licensee must start its detail screen, whose first tab shows four
        // figure tiles.
        row(licensees(main), 0).performClick();
        Activity details = next(main);
        waitUntil(() -> rows(details.findViewById(R.id.recycler_view)) == 4);
        return details.findViewById(R.id.recycler_view);
    }

    private JsonObject licensee(int id) {
        // Returns the store's own row, so changing it changes the server's later replies.
        return server.store.find("Licensees", "FranchiseId", String.valueOf(id));
    }

    @Test
    public void theDashboardShowsTheServersTotalsAndThePickedPeriodsRevenue() throws Exception {
        Activity main = start();
        RecyclerView tiles = main.findViewById(R.id.recycler_view);
        // The counts arrive asynchronously, so the first tile is waited for before the others are
        // read at once.
        waitUntil(() -> "23".equals(tile(tiles, "Total Licensee")));
        assertEquals("7", tile(tiles, "Total Customers"));
        assertEquals("5", tile(tiles, "Total Events"));
        assertEquals("3", tile(tiles, "Total Vendors"));
        assertEquals("25", tile(tiles, "Total Employee"));

        View payments = main.findViewById(R.id.recycler_sub_part);
        ((Spinner) payments.findViewById(R.id.spinner1)).setSelection(7);
        waitUntil(() -> text(payments, R.id.txtCount).equals("$5,950.00"));
        // The balances tile is row 5 of the tiles list and has its own period spinner.
        View balances = row(tiles, 5);
        ((Spinner) balances.findViewById(R.id.spinner1)).setSelection(3);
        waitUntil(() -> "$1,200.00".equals(tile(tiles, "Outstanding Balances")));

        // A 24th licensee added to the store must show after a pull on the pager, raising the
        // total from 23 to 24.
        server.store.table("Licensees").add(JsonParser.parseString("{\"FranchiseId\": 24, \"Name\": \"New\"}"));
        pull(main.findViewById(R.id.pager));
        waitUntil(() -> "24".equals(tile(tiles, "Total Licensee")));
    }

    @Test
    public void theLicenseeTabAddsTheNextPageOnScrollAndRefreshesFromTheFirst() throws Exception {
        Activity main = start();
        RecyclerView list = licensees(main);
        // The first page holds 20 licensees, and scrolling to the end adds the last 3 for 23 in
        // all.
        assertEquals(20, rows(list));

        list.scrollBy(0, 100000);
        waitUntil(() -> rows(list) == 23);
        assertEquals("Harbor Lights Events", text(row(list, 0), R.id.txtFranchiseName));
        assertEquals("Coastline Celebrations", text(row(list, 22), R.id.txtFranchiseName));

        // After the rename, a pull must reload only the first page, with 20 rows, and row 0 must
        // show the new name.
        licensee(1).addProperty("Name", "Harbor Lights Group");
        pull(main.findViewById(R.id.pager));
        waitUntil(() -> rows(list) == 20 && text(row(list, 0), R.id.txtFranchiseName).equals("Harbor Lights Group"));
    }

    @Test
    public void offlineTheDashboardAndLicenseeTabShowTheLastReplies() {
        // As on a device, a spinner reports its selection once laid out, not while the dashboard
        // builds its views (whose snackbar, offline, has no parent yet).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Activity main = start();
        waitUntil(() -> "23".equals(tile(main.findViewById(R.id.recycler_view), "Total Licensee")));
        licensees(main);
        // These edits come after the replies were stored. Offline, the relaunched app must still
        // show 23 and the old name, taken from storage.
        server.store.table("Licensees").add(JsonParser.parseString("{\"FranchiseId\": 24, \"Name\": \"New\"}"));
        licensee(1).addProperty("Name", "Harbor Lights Group");

        offline();
        Activity again = launch();
        waitUntil(() -> "23".equals(tile(again.findViewById(R.id.recycler_view), "Total Licensee")));
        RecyclerView list = licensees(again);
        assertEquals(20, rows(list));
        assertEquals("Harbor Lights Events", text(row(list, 0), R.id.txtFranchiseName));
    }

    @Test
    public void offlineWithNothingStoredTheLicenseeTabSaysTheNetworkIsMissing() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        offline();
        Activity main = start();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The check waits until the licensee tab's view exists and its loaders have finished, so
        // the checks see its final state.
        waitUntil(() -> {
            Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.pager);
            return tab instanceof FragmentFranchise && tab.getView() != null && !LoaderManager.getInstance(tab).hasRunningLoaders();
        });
        // With nothing stored, the no-record view stays hidden and the snackbar gives the
        // no-network message.
        assertEquals(View.GONE, main.findViewById(R.id.relativeNoRecord).getVisibility());
        assertEquals(app.getString(R.string.no_network_connection), snackbar(main));
    }

    @Test
    public void ratingALicenseeNeedsACommentThenStoresTheRatingTheRowShows() {
        Activity main = start();
        RecyclerView list = licensees(main);
        View dialog = rating(main, list);
        ((EditText) dialog.findViewById(R.id.edtComments)).setText("");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(app.getString(R.string.comment_provide), ShadowToast.getTextOfLatestToast());
        // Pending main-thread work runs before the dialog is used again.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.findViewById(R.id.edtComments)).setText("Prompt monthly reports");
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(4.5f);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The row's rating updates after the server accepts it; the store then holds both the
        // rating and the comment, and a reopened dialog starts at 4.5.
        waitUntil(() -> ((FranchiseListAdapter) list.getAdapter()).getItem(0).getRating() == 4.5);
        assertEquals(4.5, licensee(1).get("Rating").getAsDouble(), 0);
        assertEquals("Prompt monthly reports", licensee(1).get("RatingComments").getAsString());
        assertEquals(4.5f, ((RatingBar) rating(main, list).findViewById(R.id.ratingBar1)).getRating(), 0);
    }

    /** Taps the first row's arrow and returns the rating dialog's view. */
    private static View rating(Activity main, RecyclerView list) {
        // The arrow opens the dialog. Idling lets its fragment be added before the manager is
        // searched.
        row(list, 0).findViewById(R.id.imgArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        // The last RatingDialog in the list is kept. If none is found, dialog stays null and
        // getView throws.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RatingDialog) {
                dialog = fragment;
            }
        }
        return dialog.getView();
    }

    @Test
    public void aLicenseesDetailsShowItsFiguresProfileAndTeamWhoseCountOpensTheChat() {
        // The Messages table is emptied and one unread message from user 2 to user 1 in
        // conversation 7 is added. The team member's unread count is then 1, and the chat extras
        // are 7 and 2.
        while (server.store.table("Messages").size() > 0) {
            server.store.table("Messages").remove(0);
        }
        server.store.table("Messages").add(JsonParser.parseString("{\"MsgId\": 1, \"CId\": 7, \"SenderId\": 2, \"RecipientId\": 1, \"Read\": false}"));
        Activity main = start();
        row(licensees(main), 0).performClick();
        Activity details = next(main);
        assertTrue(details instanceof ViewDetailsActivity);
        waitUntil(() -> rows(details.findViewById(R.id.recycler_view)) == 4);
        RecyclerView tiles = details.findViewById(R.id.recycler_view);
        // Each row gives a tile's title, then its total label and count, and then its new-entries
        // label and count, each pair read as one string.
        String[][] figures = {{"Customers", "Total\n4", "New In Last Month\n2"}, {"Vendors", "Total\n2", "New In Last Month\n1"},
                {"Events", "Total\n4", "New In Last Month\n3"}, {"Gross Revenue", "Yearly\n$ 1700", "Monthly\n$ 1300"}};
        for (int i = 0; i < figures.length; i++) {
            View tile = row(tiles, i);
            assertEquals(figures[i][0], text(tile, R.id.txtTitle));
            assertEquals(figures[i][1], text(tile, R.id.txtTotal) + text(tile, R.id.txtCountTotal));
            assertEquals(figures[i][2], text(tile, R.id.txtNew) + text(tile, R.id.txtCountNew));
        }
        // The first two tiles must have title backgrounds of different colours.
        assertNotEquals(((GradientDrawable) row(tiles, 0).findViewById(R.id.layout_title).getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) row(tiles, 1).findViewById(R.id.layout_title).getBackground()).getColor().getDefaultColor());

        TabLayout tabs = details.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        // Tab 1 holds the profile; its name field appears only once that tab is built and loaded.
        waitUntil(() -> details.findViewById(R.id.txtName) != null && text(details.getWindow().getDecorView(), R.id.txtName).equals("Harbor Lights Events"));
        View profile = details.getWindow().getDecorView();
        assertEquals("Madison, WI", text(profile, R.id.txtCity));
        assertEquals("107 Park Avenue", text(profile, R.id.txtAddress));
        assertEquals("office1@licensee.example", text(profile, R.id.txtEmail));
        assertEquals("Alice Morgan", text(profile, R.id.txtContactPersonName));

        tabs.getTabAt(2).select();
        // The first team page has 19 rows. After scrolling, 22 remain: the 23 members less the
        // signed-in user 1, whose absence the loop below checks.
        waitUntil(() -> rows(details.findViewById(R.id.recycler_view)) == 19);
        RecyclerView team = details.findViewById(R.id.recycler_view);
        team.scrollBy(0, 100000);
        waitUntil(() -> rows(team) == 22);
        assertTrue(((LinearLayoutManager) team.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // row scrolls back to position 0 before reading Max's row.
        View max = row(team, 0);
        assertEquals("Max Manager", text(max, R.id.txtUserName).trim());
        for (int i = 0; i < rows(team); i++) {
            assertNotEquals(1, ((FrenchiseUserAdapter) team.getAdapter()).getItem(i).getUserId());
        }
        // The seeded unread message gives a count of 1. Tapping it must open the chat with the
        // conversation, recipient, licensee and type taken from that member and message.
        assertEquals("1", text(max, R.id.txtComments));
        max.findViewById(R.id.txtComments).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ConversationDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra(EXTRA + "EXTRA_CONVERSATION_ID"));
        assertEquals("2", chat.getStringExtra(EXTRA + "EXTRA_RECIPIENT_ID"));
        assertEquals("1", chat.getStringExtra(EXTRA + "EXTRA_RECIPIENT_FRENCHISE_ID"));
        assertEquals("2", chat.getStringExtra(EXTRA + "EXTRA_RECIPIENT_USER_TYPE_ID"));

        // User type 2 sees only the monthly revenue.
        signedIn("2", "2");
        View revenue = row(figures(launch()), 3);
        assertEquals("Monthly\n$ 1300", text(revenue, R.id.txtTotal) + text(revenue, R.id.txtCountTotal));
        assertEquals(View.GONE, revenue.findViewById(R.id.layout2).getVisibility());
    }

    @Test
    public void aLicenseesLogoAndAMembersPhotoOpenFullScreen() {
        Activity main = start();
        RecyclerView list = licensees(main);
        row(list, 0).findViewById(R.id.imgFranchiseUser).performClick();
        // The logo tap opens the image viewer on the licensee's logo address under the server's
        // address.
        assertEquals(server.address() + "/ClientServices/Logo/licensee_1.png", shown(next(main)));

        row(list, 0).performClick();
        Activity details = next(main);
        waitUntil(() -> rows(details.findViewById(R.id.recycler_view)) == 4);
        ((TabLayout) details.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitUntil(() -> rows(details.findViewById(R.id.recycler_view)) == 19);
        row(details.findViewById(R.id.recycler_view), 2).findViewById(R.id.imgUser).performClick();
        assertEquals(server.address() + "/ClientServices/TeamMember/member_101.png", shown(next(details)));
    }

    @Test
    public void aLicenseesDetailsShowAgainWhenTheScreenIsRecreated() {
        Activity main = start();
        row(licensees(main), 0).performClick();
        // The detail screen is built from the intent main started, so the test holds a controller
        // that can recreate it.
        ActivityController<ViewDetailsActivity> details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitUntil(() -> rows(details.get().findViewById(R.id.recycler_view)) == 4);
        // After recreation, the new detail screen must load its four figure tiles again.
        details.recreate();
        waitUntil(() -> rows(details.get().findViewById(R.id.recycler_view)) == 4);
    }

    @Test
    public void aFigureTheServerLeavesOutShowsZero() {
        // The reply carries only TotalCustomers, so the other figures are missing and the "new"
        // count must show 0.
        server.on("GetFranchiseDashboardData", request -> JsonParser.parseString("{\"Status\": \"Success\", \"FranchiseDashboardData\": {\"TotalCustomers\": 4}}"));
        View customers = row(figures(start()), 0);
        assertEquals("Total\n4", text(customers, R.id.txtTotal) + text(customers, R.id.txtCountTotal));
        assertEquals("New In Last Month\n0", text(customers, R.id.txtNew) + text(customers, R.id.txtCountNew));
    }

    @Test
    public void aDashboardRequestThatFailsIsRepeatedOnceAtMost() throws IOException, InterruptedException {
        AtomicInteger asked = new AtomicInteger();
        // A local socket that accepts each call and closes it without any reply. Requests whose
        // first line names GetDashboardData are counted. The thread returns once accept fails
        // after the socket is closed.
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket call = dropping.accept()) {
                        if (new BufferedReader(new InputStreamReader(call.getInputStream())).readLine().contains("GetDashboardData")) {
                            asked.incrementAndGet();
                        }
                    } catch (Exception closed) {
                        return;
                    }
                }
            }).start();
            // The app is pointed at this socket, and the main looper then runs for about 2 seconds
            // (100 × 20 ms) to give the app time to retry.
            System.setProperty("admin.server", "http://127.0.0.1:" + dropping.getLocalPort());
            start();
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        // At most 2 counted requests means the first try plus one repeat.
        assertTrue(asked.get() <= 2);
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnFiguresLogoAndUnreadCount() {
        // The tile last gets the Customers item, which has a second figure, so layout2 must be
        // visible even if the revenue item had hidden it.
        View tile = rebound(new FranchiseDashBoardAdapter(app), new DashboardItem("Gross Revenue", "$ 1300", "", "Monthly", ""),
                new DashboardItem("Customers", "4", "New In Last Month", "Total", "2"));
        assertEquals(View.VISIBLE, tile.findViewById(R.id.layout2).getVisibility());

        JsonObject withLogo = licensee(1).deepCopy();
        withLogo.addProperty("Logo", server.address() + "/ClientServices/Logo/licensee_1.png");
        Gson gson = new Gson();
        // reused also gets licensee 6 after the licensee with the logo, while other gets only the
        // licensee with the logo. Only other may reach the logo's width, and reused must not.
        View reused = rebound(new FranchiseListAdapter(app), gson.fromJson(withLogo, Franchise.class), gson.fromJson(licensee(6), Franchise.class));
        View other = rebound(new FranchiseListAdapter(app), gson.fromJson(withLogo, Franchise.class));
        waitUntil(() -> pictureWidth(other, R.id.imgFranchiseUser) == 8);
        assertNotEquals(8, pictureWidth(reused, R.id.imgFranchiseUser));

        // The row ends bound to Bob, who has 0 unread messages, so Ann's count of 2 must not
        // remain and the field is empty.
        View member = rebound(new FrenchiseUserAdapter(app), gson.fromJson("{\"FirstName\": \"Ann\", \"ContactNo\": \"5550100011\", \"UnReadmsgCount\": 2}", User.class),
                gson.fromJson("{\"FirstName\": \"Bob\", \"ContactNo\": \"5550100012\", \"UnReadmsgCount\": 0}", User.class));
        assertEquals("", text(member, R.id.txtComments));
    }

    /** Waits until the image viewer shows its picture and returns the picture's address. */
    private static String shown(Activity viewer) {
        // The test waits until the zoom view has a drawable. It returns the first address in the
        // EXTRA_IMAGE list the viewer was started with.
        assertTrue(viewer instanceof ImageSlideActivtiy);
        waitUntil(() -> {
            ImageView image = viewer.findViewById(R.id.myZoomageView);
            return image != null && image.getDrawable() != null;
        });
        return viewer.getIntent().getStringArrayListExtra(EXTRA + "EXTRA_IMAGE").get(0);
    }
}
