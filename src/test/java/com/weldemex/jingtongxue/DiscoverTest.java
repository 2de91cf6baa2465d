/*
 * Checks the Discover tab of the main page against the seeded school server. discoverPage builds
 * CustomDefaultPageActivity and waits until all six sections are bound and laid out. texts walks
 * the view tree to collect visible text, and openedScreen follows a click to the screen it
 * started. The tests cover card and banner clicks, a missing classroom, collecting a coupon, the
 * cached page while the server is down, and the banner's visibility.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.XBanner;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.main.find.DisCoverBannerView;
import com.weldemex.kuozhi.clean.module.vip.main.VIPMainActivity;
import com.weldemex.kuozhi.clean.module.webview.WebViewActivity;
import com.weldemex.kuozhi.clean.widget.easyrecycler.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 2000dp-tall screen lets all six sections be laid out at once, so getChildCount reaches 6 and
 * sections can be reached by child index.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverTest extends SchoolServerTestBase {

    /** The main page once its Discover tab shows the seed's six sections. */
    private CustomDefaultPageActivity discoverPage() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.easy_recycler_view)).getRecyclerView();
        // Waits for both the adapter count and the laid-out children, because the tests index into
        // the children.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() == 6);
        return page;
    }

    /**
     * Depth-first walk that adds the text of each visible TextView. A ViewGroup's visibility is
     * not checked, so TextViews inside a hidden group are still collected if they are VISIBLE
     * themselves.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /** Starts the screen that the page opened and returns the text it shows once loaded. */
    private static String openedScreen(Activity page, Class<? extends Activity> expected) {
        // Waits for tv_info to fill in, because the started screen loads its item from the server.
        TextView info = startedScreen(page, expected).findViewById(R.id.tv_info);
        waitFor(() -> info.getText().length() > 0);
        return info.getText().toString();
    }

    @Test
    public void discoverTabShowsTheServersSectionsAndCardsOpenTheirItem() {
        CustomDefaultPageActivity page = discoverPage();
        List<String> texts = texts(page.findViewById(R.id.fl_content), new ArrayList<>());

        // Passes the collected list as the failure message, so a missing string shows everything
        // that was found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("推荐课程", "Python 编程入门",
                "高等数学精讲", "春季直播班", "199.00", "热门班级", "考研数学全程班", "优惠券",
                "全场八折券 8.0折 剩余0张", "会员专区", "黄金会员 ¥20.00/月\n可免费学习会员课程 20 门、班级 5 个")));
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.easy_recycler_view)).getRecyclerView();
        // Child 1 is the course section and child 2 the classroom section; clicking the second
        // card of each must open that item's screen.
        RecyclerView courses = list.getChildAt(1).findViewById(R.id.rv_section_cards);
        courses.getChildAt(1).performClick();
        assertEquals("高等数学精讲\n直播讲解极限、导数、积分与矩阵，课后可看回放。", openedScreen(page, CourseSetActivity.class));
        RecyclerView classrooms = list.getChildAt(2).findViewById(R.id.rv_section_cards);
        classrooms.getChildAt(1).performClick();
        assertEquals("零基础编程训练营\n跟着助教每天写一点代码，四周完成第一个项目。", openedScreen(page, ClassroomActivity.class));
    }

    @Test
    public void aClassroomTheServerLacksIsToastedAndClosed() {
        // Classroom 99 is not on the server, so the screen toasts "班级不存在" and finishes itself.
        Activity screen = Robolectric.buildActivity(ClassroomActivity.class,
                new Intent().putExtra("Classroom_id", 99)).setup().get();
        waitFor(screen::isFinishing);
        assertEquals("班级不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingACouponLowersTheCountLeftAndMarksItReceived() {
        login("xiaoming", "xm123456");
        RecyclerView list = ((EasyRecyclerView) discoverPage().findViewById(R.id.easy_recycler_view)).getRecyclerView();
        // Child 3 is the coupon section; its first row starts with 88 left.
        TextView coupon = (TextView) ((ViewGroup) list.getChildAt(3).findViewById(R.id.ll_section_rows)).getChildAt(0);
        assertEquals("新人立减券 ¥20.00 剩余88张", coupon.getText().toString());
        coupon.performClick();
        // After collecting, the same row drops to 87 and gains the received mark.
        waitFor(() -> "新人立减券 ¥20.00 剩余87张 已领取".contentEquals(coupon.getText()));

        // A freshly built page shows the same text, so the count and the mark come from the
        // server, not only from the old view.
        RecyclerView reloaded = ((EasyRecyclerView) discoverPage().findViewById(R.id.easy_recycler_view)).getRecyclerView();
        waitFor(() -> texts(reloaded, new ArrayList<>()).contains("新人立减券 ¥20.00 剩余87张 已领取"));
    }

    @Test
    public void cachedSectionsStayWhenTheServerIsDownAndAMessageReloads() throws Exception {
        // The first page load fills the cache. After the server stops, a second page still shows
        // sections and adds the network error notice.
        discoverPage();
        server.stop();
        CustomDefaultPageActivity page = discoverPage();
        TextView notice = page.findViewById(R.id.es_notice_view);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，请检查网络设置", notice.getText().toString());

        startServer();
        // Posting MessageEvent 43 makes the page reload; the notice goes GONE once the restarted
        // server answers.
        EventBus.getDefault().post(new MessageEvent(43));
        waitFor(() -> notice.getVisibility() == View.GONE);
    }

    @Test
    public void bannerClickOfEachLinkTypeOpensItsTarget() {
        CustomDefaultPageActivity page = discoverPage();
        // The XBanner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((XBanner) page.findViewById(R.id.banner)).getChildAt(0);
        // Slide order on the server: course set, classroom, web page, VIP level, with the text
        // each target screen shows.
        Object[][] targets = {{CourseSetActivity.class, "Python 编程入门\n变量、流程控制、函数与常用库，一步步写出自己的小程序。"},
                {ClassroomActivity.class, "考研数学全程班\n从基础到冲刺，直播加回放的考研数学全程陪练。"},
                {WebViewActivity.class, "http://www.jingtongxue.example/notice"}, {VIPMainActivity.class, "黄金会员\n可免费学习会员课程 20 门、班级 5 个"}};
        for (int i = 0; i < targets.length; i++) {
            // Jumps to slide i without animation and waits for layout so child positions are
            // final.
            pager.setCurrentItem(i, false);
            waitFor(() -> !pager.isLayoutRequested());
            for (int c = 0; c < pager.getChildCount(); c++) {
                // The child whose left edge equals the pager's scroll offset is the slide on
                // screen, so only that one is clicked.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(c).performClick();
                }
            }
            assertEquals(targets[i][1], openedScreen(page, (Class<? extends Activity>) targets[i][0]));
        }
    }

    @Test
    public void aBannerHiddenWhileEmptyShowsAgainWithSlides() {
        CustomDefaultPageActivity page = discoverPage();
        DisCoverBannerView banner = (DisCoverBannerView) page.findViewById(R.id.banner).getParent();
        // An empty list hides the banner. Data with one slide must make it visible again.
        banner.setData(page, new ArrayList<>());
        banner.setData(page, Arrays.asList(new DiscoverItemRes.Banner()));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
