package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.weldemex.kuozhi.clean.bean.UserResult;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.Observable;
import schoolserver.SchoolServer;

/**
 * Starts the stand-in school server on a free port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolServerTestBase {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the one in use.
        server = SchoolServer.start(0);
        WeldemexApp.app.setHost(server.url());
    }

    @After
    public void stopServer() throws Exception {
        // Runs what the test left posted, such as ButterKnife re-enabling debounced clicks.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // The database outlives the test's application object; the next one opens its own.
        AppDatabase.releaseDataBase();
        // Clearing the static instance makes the next test's application create its own
        // SqliteUtil.
        Field sqliteUtil = SqliteUtil.class.getDeclaredField("mUtil");
        sqliteUtil.setAccessible(true);
        sqliteUtil.set(null, null);
        // The default EventBus outlives the test's application: drop it, and the screens this
        // test left registered, so the next application installs its own.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /**
     * Logs in through the app's login call and keeps the login as the login screen does.
     */
    protected static void login(String account, String password) {
        // The token is saved as the login screen saves it, so later requests in the test send it.
        UserResult result = load(new UserDaoImpl().login(account, password));
        ApiTokenUtils.saveToken(WeldemexApp.app, result);
    }

    /** The first value of an app request, waited for on the main looper. */
    protected static <T> T load(Observable<T> request) {
        Object[] result = new Object[1];
        // Only values are taken. A request that fails or completes empty leaves the slot null, and
        // waitFor times out after 10 s.
        request.subscribe(value -> result[0] = value);
        waitFor(() -> result[0] != null);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Starts the screen of the given type that the activity opened last. */
    protected static <T extends Activity> T startedScreen(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This fails if the activity's next started screen is of another type. Each call consumes
        // one started intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds; answers from the server arrive on it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Each round sleeps 20 ms of real time so the server thread can answer. It then advances
        // the paused main looper 20 ms to run what was posted. The 10 s deadline allows about 500
        // rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
