/*
 * Robolectric tests of the settings, privacy and policy screens and of the WeChat entry activity.
 * The logout tests check both sides: the app's saved token and user info are cleared and a raw
 * HTTP request with the old token is refused, while a stopped server makes logout fail and keeps
 * the token. fromWeChat builds the incoming intent as extras, and the nested WXTextObject supplies
 * a media class of another kind, so the show-message handler can be seen to ignore it.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.weldemex.jingtongxue.wxapi.WXEntryActivity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

public class SettingsTest extends SchoolServerTestBase {

    /** A media object of another kind than an app-extend object. */
    public static class WXTextObject implements WXMediaMessage.IMediaObject {
        /**
         * Left empty: only this class's name travels in the intent, and the test checks that no
         * toast follows.
         */
        @Override
        public void unserialize(Bundle bundle) {
        }
    }

    @Test
    public void settingsHideTheScanEntryAndLogoutEndsTheLogin() throws Exception {
        login("xiaoming", "xm123456");
        // Kept before logout so the server can afterwards be asked whether this same token still
        // works.
        String token = WeldemexApp.app.token;

        CustomSettingActivity settings = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_scan).getVisibility());
        settings.findViewById(R.id.tv_privacy).performClick();
        assertEquals(CustomPrivacyActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.tv_logout).performClick();
        // Logout completes asynchronously; the screen finishing is the sign that the server
        // accepted it.
        waitFor(settings::isFinishing);
        assertNull(WeldemexApp.app.token);
        assertNull(ApiTokenUtils.getToken(settings));
        assertNull(ApiTokenUtils.getUserInfo());
        // Goes around the app to the server's profile endpoint with the old token; a 401 shows the
        // server ended the session, not only the app.
        HttpURLConnection me = (HttpURLConnection) new URL(server.url() + "/api/me").openConnection();
        me.setRequestProperty("X-Auth-Token", token);
        assertEquals(401, me.getResponseCode());
    }

    @Test
    public void failedLogoutKeepsTheLogin() {
        // A token is set directly without logging in, and the server is stopped so the logout
        // request cannot succeed.
        WeldemexApp.app.token = "abc";
        server.stop();
        CustomSettingActivity settings = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // The toast is the only sign that the failed request has come back; after it the screen
        // must still be open and the token unchanged.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(settings.isFinishing());
        assertEquals("abc", WeldemexApp.app.token);
    }

    @Test
    public void privacyPageLoadsTheAppsOwnPolicy() {
        CustomPrivacyActivity page = Robolectric.buildActivity(CustomPrivacyActivity.class).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        // The policy URL is built from the host set in startServer, so it follows the server's
        // port.
        assertEquals(server.url() + "/pages/jingtongxue/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void policyDialogLinksToThePrivacyPage() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        // The new default page shows a dialog fragment tagged "showUpgrade"; its privacy link is
        // clicked through the dialog's own view.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("showUpgrade");
        dialog.getDialog().findViewById(R.id.tv_privacy).performClick();
        assertEquals(CustomPrivacyActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static WXEntryActivity fromWeChat(int command, Class<?> mediaObject) {
        // The extras carry the command type, the class name of the media object and the ext info
        // "course/12".
        Intent intent = new Intent(WeldemexApp.app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", command)
                .putExtra("_wxobject_identifier_", mediaObject.getName())
                .putExtra("_wxappextendobject_extInfo", "course/12");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void weChatGetMessageOpensTheApp() {
        // Command type 3 is expected to launch KuozhiActivity and finish the entry screen.
        WXEntryActivity entry = fromWeChat(3, WXAppExtendObject.class);
        assertEquals(KuozhiActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatShowMessageToastsTheExtInfoOfAnAppExtendObjectOnly() {
        fromWeChat(4, WXAppExtendObject.class);
        assertEquals("course/12", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts first means the null check below concerns only the second intent.
        ShadowToast.reset();
        fromWeChat(4, WXTextObject.class);
        assertNull(ShadowToast.getLatestToast());
    }
}
