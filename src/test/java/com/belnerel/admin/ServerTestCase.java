package com.belnerel.admin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belnerel.admin.db.BossAdminProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against a fresh replacement server on a free loopback port.
 */
public abstract class ServerTestCase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        BossAdminProvider.database = null;
        server = new StubServer(0);
        server.start();
        System.setProperty("admin.server", server.address());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until done holds: replies arrive on OkHttp's threads and loaders work in the background. */
    protected static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
