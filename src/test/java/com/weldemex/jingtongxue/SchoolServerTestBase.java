package com.weldemex.jingtongxue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Starts the stand-in school server on a free port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolServerTestBase {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        WeldemexApp.app.setHost(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // The database outlives the test's application object; the next one opens its own.
        AppDatabase.releaseDataBase();
    }

    /**
     * Runs the main looper until the condition holds; answers from the server arrive on it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
