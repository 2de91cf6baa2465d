/*
 * Checks the launch path: KuozhiActivity hands over to the splash whether or not the server
 * answers, and saves an API token only when it does. The splash's three pages end with a start
 * button that opens the main page and finishes the splash.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import androidx.viewpager.widget.ViewPager;

public class LaunchTest extends SchoolServerTestBase {

    private SharedPreferences tokenPrefs() {
        // Prefs file "token" is where launch stores apiToken.
        return WeldemexApp.app.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    @Test
    public void launchSavesTheIssuedApiTokenAndOpensTheSplash() {
        KuozhiActivity activity = Robolectric.buildActivity(KuozhiActivity.class).setup().get();

        // The splash is started during setup, before the token request has answered, so the token
        // is waited for separately.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomSplashActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> tokenPrefs().contains("apiToken"));
        // A saved token is 32 characters long.
        assertEquals(32, tokenPrefs().getString("apiToken", "").length());
    }

    @Test
    public void launchReachesTheSplashWhenTheServerIsDown() {
        // With the server stopped, the test waits 300 ms and runs the main looper's pending tasks,
        // then checks that the splash still started and no token was saved.
        server.stop();
        KuozhiActivity activity = Robolectric.buildActivity(KuozhiActivity.class).setup().get();
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CustomSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(tokenPrefs().getString("apiToken", null));
    }

    @Test
    public void splashPagesEndWithTheStartButtonThatOpensTheMainPage() {
        CustomSplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.splash_pager);
        View start = splash.findViewById(R.id.splash_start_btn);

        // Three pages. The start button stays GONE until the last one, index 2, is shown.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertFalse(splash.isFinishing());

        start.performClick();
        // Tapping start opens the main page and finishes the splash, so back does not return to
        // it.
        assertEquals(CustomDefaultPageActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
