package com.weldemex.jingtongxue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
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
    public void stopServer() throws Exception {
        server.stop();
        // The database outlives the test's application object; the next one opens its own.
        AppDatabase.releaseDataBase();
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
        UserResult[] result = new UserResult[1];
        new UserDaoImpl().login(account, password).subscribe(userResult -> result[0] = userResult);
        waitFor(() -> result[0] != null);
        ApiTokenUtils.saveToken(WeldemexApp.app, result[0]);
    }

    /**
     * Runs the main looper until the condition holds; answers from the server arrive on it.
     */
    protected static void waitFor(BooleanSupplier condition) {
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
