/*
 * Base class for Robolectric UI tests that talk to a StubServer. Before each test it starts a new
 * server on a free port and publishes its address in the admin.server system property. It also
 * resets static state in ButterKnife, the Material SnackbarManager and the app's content provider,
 * so one test cannot leak into the next. After each test it waits until no OkHttp call thread is
 * left, then stops the server. The helpers drive screens the way a user would: launch and next
 * turn started intents into built activities, waitUntil pumps the main looper while background
 * replies arrive, and snackbar, texts, text and pictureWidth read what is on screen.
 */
package com.belnerel.admin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnerel.admin.db.BossAdminProvider;
import com.belnerel.admin.ui.base.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import com.belnerel.admin.ui.SplashActivity;
import com.belnerel.admin.utils.PreferencesUtils;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * Runs each test against a fresh replacement server on a free loopback port.
 */
public abstract class ServerTestCase {
    /**
     * Replaced before every test; subclasses seed and read its store directly.
     */
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws ReflectiveOperationException, IOException {
        // ButterKnife lets one click through until the main looper runs again; a test that ended
        // in between must not leave the next one's buttons shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // A snackbar a finished test left current would hold back the next test's snackbars.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // The provider keeps its database in a static field, which outlives a single test in the
        // same class loader, so it is reset here.
        BossAdminProvider.database = null;
        // Port 0 lets the system choose any free port; address() then reports the one chosen.
        server = new StubServer(0);
        server.start();
        // Published as a system property so code under test that reads admin.server calls this
        // stub.
        System.setProperty("admin.server", server.address());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // OkHttp names a thread after the URL it is calling: let every call still under way answer
        // into this test, not into the next one's screens, snackbars and database.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        server.stop();
        // Cleared so a test that sets this Robolectric property does not pass it on to the next
        // test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The preferences LoginActivity writes for a signed-in user. */
    protected void signedIn(String userId, String userTypeId) {
        PreferencesUtils.putBoolean(app, "pref_is_sign_in", true);
        PreferencesUtils.putString(app, "pref_user_id", userId);
        PreferencesUtils.putString(app, "pref_user_type_id", userTypeId);
    }

    /** Takes the device off the network. */
    protected void offline() {
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The text of the snackbar the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        // The lookup starts at the decor view because the snackbar is not a child of the
        // activity's content; a missing view means no snackbar is showing.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Lets the shown snackbar time out. A snackbar shown while another is on screen waits in
     * SnackbarManager behind a weak reference, which a garbage collection can clear before it shows.
     */
    protected static void snackbarTimedOut() {
        // Five seconds of simulated time outlasts a long snackbar, so the current one is dismissed
        // and the manager is free for the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Starts the app's launcher and returns the screen it opens. */
    protected Activity launch() {
        // setup takes the splash screen through create, start and resume; the intent it starts is
        // what next follows.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Builds and shows the activity that from started last, or returns null when it started none. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so asking again for the same start
        // gives null. Tests rely on this to check that nothing else was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The intent's explicit component names the class to build. The same intent is passed
            // on so its extras reach the new activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Lays the list out 1080 pixels wide and height tall, so the rows that fit exist. */
    protected static RecyclerView layout(RecyclerView list, int height) {
        // A list of fixed size applies adapter changes on the next frame, or at a full layout.
        list.requestLayout();
        // Exact measure specs force RecyclerView to create and bind the rows that fit in 1080 by
        // height pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** Shows the dialog in the activity under the tag "dialog". */
    protected static <T extends DialogFragment> T show(FragmentActivity activity, T dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Idling lets the fragment transaction commit, so the dialog's views exist when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Binds one row of the adapter to each item in turn, as a list reusing the row does, and returns the row. */
    @SafeVarargs
    protected final <T, H extends RecyclerView.ViewHolder> View rebound(BaseRecyclerAdapter<T, H> adapter, T... items) {
        adapter.addItems(Arrays.asList(items));
        // A FrameLayout on the app context serves as the parent for inflation. The view type of
        // item 0 is used for the single row, so every item is bound into a row of that type.
        H row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        // Binding each position in turn into the same holder copies recycling: the returned view
        // shows the last item, along with any state a bind failed to reset from earlier items.
        for (int i = 0; i < items.length; i++) {
            adapter.onBindViewHolder(row, i);
        }
        return row.itemView;
    }

    /** The width of the bitmap the ImageView with the id under root shows, or 0: the served pictures are 8 pixels wide. */
    protected static int pictureWidth(View root, int id) {
        Drawable shown = ((ImageView) root.findViewById(id)).getDrawable();
        // Anything but a BitmapDrawable, including no drawable at all, counts as width 0, so a
        // placeholder can be told apart from a loaded 8-pixel picture.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() : 0;
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the pull-to-refresh of the SwipeRefreshLayout under root, as a pull gesture does. */
    protected static void pull(View root) throws ReflectiveOperationException {
        // mListener is private to SwipeRefreshLayout; invoking it directly runs the refresh
        // callback without simulating touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** Every shown text of the activity's window, a line each. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown also checks the ancestors, so hidden views and their whole subtrees are skipped
        // and only visible text is listed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Idles the main looper until done holds: replies arrive on OkHttp's threads and loaders work in the background. */
    protected static void waitUntil(BooleanSupplier done) {
        // Keeps the last exception the condition threw, so a timeout reports the real failure,
        // such as a NullPointerException from a view not yet there. An AssertionError is not a
        // RuntimeException and is not caught.
        RuntimeException last = null;
        // 500 rounds with a 20 ms sleep bound the wait at about 10 seconds plus the idling time.
        for (int i = 0; i < 500; i++) {
            // Idling first runs whatever the background threads posted to the main looper since
            // the last round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            try {
                // Idling the looper does not advance OkHttp or loader threads, so real time has to
                // pass for their replies to be posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (last != null) {
            throw last;
        }
        fail("timed out");
    }
}
