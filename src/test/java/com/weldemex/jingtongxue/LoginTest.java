/*
 * Drives the login screen against the school server from SchoolServerTestBase by typing an account
 * and password and tapping login. A good login must finish the screen and leave a 32-character
 * token and the user stored. A wrong password must keep the screen open, show the server's toast
 * and store nothing. A last test registers three screen classes on the default EventBus.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseTasksGammaFragment;
import com.weldemex.kuozhi.clean.module.thread.mine.MyThreadFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SchoolServerTestBase {

    /**
     * Each call builds a fresh activity through its full setup lifecycle. It returns right after
     * the click, so tests that need a server reply wait for its effects themselves.
     */
    private CustomLoginActivity submit(String account, String password) {
        CustomLoginActivity login = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginStoresTheTokenAndUserAndCloses() {
        CustomLoginActivity login = submit("xiaoming", "xm123456");
        assertEquals(View.GONE, login.findViewById(R.id.tv_switch_school).getVisibility());

        // The user and token are read only once the screen starts finishing.
        waitFor(login::isFinishing);
        User user = ApiTokenUtils.getUserInfo();
        assertEquals("小明", user.nickname);
        assertEquals(32, WeldemexApp.app.token.length());
        // The token held by the app must match the copy that ApiTokenUtils keeps for this context.
        assertEquals(WeldemexApp.app.token, ApiTokenUtils.getToken(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        CustomLoginActivity login = submit("xiaoming", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(WeldemexApp.app.token);
        assertNull(ApiTokenUtils.getUserInfo());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        // The server is stopped, so the expected prompt can only come from a check made before any
        // request. The toast is read at once, with no wait.
        server.stop();
        submit("xiaoming", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexedSubscribersRegister() {
        Object[] subscribers = {new CourseProjectActivity(), new CourseTasksGammaFragment(), new MyThreadFragment()};
        // Each subscriber is unregistered straight after the check, so none stays on the shared
        // default bus.
        for (Object subscriber : subscribers) {
            EventBus.getDefault().register(subscriber);
            assertTrue(EventBus.getDefault().isRegistered(subscriber));
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
