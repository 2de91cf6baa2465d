/*
 * Tests the mine tab of the default page, the favourites and orders screens, paging in the order
 * and user data objects, and SubscriberProcessor's error handling. Tests that need a user log in
 * through the base class first. Lists are measured and laid out by hand so that row views exist to
 * be read. The last test seeds an unusable token and expects the app to clear it and open the
 * login screen.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.OrderListItem;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.bean.setting.VIPSetting;
import com.weldemex.kuozhi.clean.biz.dao.order.OrderDaoImpl;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.module.main.mine.favorite.MyCollectActivity;
import com.weldemex.kuozhi.clean.module.main.mine.order.MyOrderActivity;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class MineTest extends SchoolServerTestBase {

    @Before
    public void agreePolicy() {
        // This runs before every test, so the policy dialog never covers the page.
        new SettingServiceImpl().setAgreeShowPolicyValue(true);
    }

    private CustomDefaultPageActivity openMineTab() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        // The tab is opened only after the "vip_setting" value has been stored.
        waitFor(() -> SettingHelper.getSetting(VIPSetting.class, page, "vip_setting") != null);
        page.findViewById(R.id.tab_mine).performClick();
        // Runs pending main-looper work so the selected tab's views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void loggedOutMineAsksForLogin() {
        CustomDefaultPageActivity page = openMineTab();
        TextView noLogin = page.findViewById(R.id.tvNoLogin);
        assertEquals(View.VISIBLE, noLogin.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llUserInfo).getVisibility());

        // While logged out, tapping the avatar must start the login screen. getNextStartedActivity
        // also removes that intent from the record.
        page.findViewById(R.id.ivHead).performClick();
        assertEquals(CustomLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInMineShowsTheUserVipLevelAndRedeemEntry() {
        login("xiaoming", "xm123456");
        CustomDefaultPageActivity page = openMineTab();
        TextView vipInfo = page.findViewById(R.id.tvVipInfo);
        View redeem = page.findViewById(R.id.llExchangeCardVoucher);
        // The VIP label and the redeem entry both depend on later responses, so they are polled
        // together rather than asserted straight after opening.
        waitFor(() -> "黄金会员".contentEquals(vipInfo.getText()) && redeem.getVisibility() == View.VISIBLE);

        assertEquals("小明", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void favouritesAreListed() {
        login("xiaoming", "xm123456");
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        // After the response gives two items, measuring and laying out in a 1000 by 1000 box
        // creates the row views, so row 1 can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(1);
        assertEquals("高等数学精讲", ((TextView) row.findViewById(R.id.card_title)).getText().toString());
        // This favourite must hide all three badges: VIP-free, live and discount.
        for (int id : new int[]{R.id.tvVipFree, R.id.tvLive, R.id.lvDiscount}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void ordersAreListed() {
        login("xiaohong", "xh123456");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The orders fragment, found by its tag, has the RecyclerView itself as its root view.
        RecyclerView list = (RecyclerView) orders.getSupportFragmentManager().findFragmentByTag("MyOrderFragment").getView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("英语口语", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_title)).getText().toString());
    }

    @Test
    public void ordersAndFavouritesComeInTheAskedPage() {
        login("xiaoming", "xm123456");
        // Each call asks for one item per page. Exactly one must come back even though this user
        // has two favourites, and the favourite on that page is course 21.
        List<OrderListItem> orders = load(new OrderDaoImpl().getOrders(0, 1)).data;
        assertEquals(1, orders.size());
        List<Study> favourites = load(new UserDaoImpl().getMyFavoriteCourseSet(1, 1)).data;
        assertEquals(1, favourites.size());
        assertEquals(21, favourites.get(0).id);
    }

    @Test
    public void anErrorBodyWithoutAnErrorObjectStillReachesTheCaller() {
        List<String> messages = new ArrayList<>();
        // The anonymous subscriber records both onError overloads in the order they are called.
        // The error body has a message but no error object. The Error overload must still be
        // called with the fixed fallback text, and then the String overload with the body's
        // message.
        new SubscriberProcessor<Object>() {
            @Override
            public void onError(ErrorResult.Error error) {
                messages.add(error.message);
            }

            @Override
            public void onError(String message) {
                messages.add(message);
            }
        }.onError(new HttpException(Response.error(500,
                ResponseBody.create(MediaType.get("application/json"), "{\"message\":\"服务器维护中\"}"))));
        assertEquals(Arrays.asList("未知错误", "服务器维护中"), messages);
    }

    @Test
    public void expiredLoginLeadsBackToTheLoginScreen() {
        // With a token the server rejects, the favourites screen's first request must clear the
        // app token and start the login screen.
        WeldemexApp.app.token = "expired";
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();

        waitFor(() -> WeldemexApp.app.token == null);
        assertTrue(shadowOf(collect).getNextStartedActivity().getComponent().getClassName()
                .endsWith("CustomLoginActivity"));
    }
}
