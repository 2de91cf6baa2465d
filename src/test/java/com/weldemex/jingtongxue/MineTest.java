package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.setting.VIPSetting;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.module.main.mine.favorite.MyCollectActivity;
import com.weldemex.kuozhi.clean.module.main.mine.order.MyOrderActivity;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MineTest extends SchoolServerTestBase {

    @Before
    public void agreePolicy() {
        new SettingServiceImpl().setAgreeShowPolicyValue(true);
    }

    private CustomDefaultPageActivity openMineTab() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        waitFor(() -> SettingHelper.getSetting(VIPSetting.class, page, "vip_setting") != null);
        page.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void loggedOutMineAsksForLogin() {
        CustomDefaultPageActivity page = openMineTab();
        TextView noLogin = page.findViewById(R.id.tvNoLogin);
        assertEquals(View.VISIBLE, noLogin.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llUserInfo).getVisibility());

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
        waitFor(() -> "黄金会员".contentEquals(vipInfo.getText()) && redeem.getVisibility() == View.VISIBLE);

        assertEquals("小明", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void favouritesAreListed() {
        login("xiaoming", "xm123456");
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(1);
        assertEquals("高等数学精讲", ((TextView) row.findViewById(R.id.card_title)).getText().toString());
        for (int tag : new int[]{R.id.tvVipFree, R.id.tvLive, R.id.lvDiscount}) {
            assertEquals(View.GONE, row.findViewById(tag).getVisibility());
        }
    }

    @Test
    public void ordersAreListed() {
        login("xiaohong", "xh123456");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) orders.getSupportFragmentManager().findFragmentByTag("MyOrderFragment").getView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("英语口语", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_title)).getText().toString());
    }

    @Test
    public void expiredLoginLeadsBackToTheLoginScreen() {
        WeldemexApp.app.token = "expired";
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();

        waitFor(() -> WeldemexApp.app.token == null);
        assertTrue(shadowOf(collect).getNextStartedActivity().getComponent().getClassName()
                .endsWith("CustomLoginActivity"));
    }
}
