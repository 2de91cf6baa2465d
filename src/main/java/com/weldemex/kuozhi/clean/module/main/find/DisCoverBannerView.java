/*
 * Custom LinearLayout that shows an auto-playing image banner for one discover block. Once
 * inflated, it finds its XBanner child, sets the banner's height from the screen width, and wires
 * Glide image loading and click handling. setData either hides the view for an empty list or shows
 * it and registers it as a lifecycle observer of the activity. Autoplay then starts and stops with
 * that activity's resume and pause events. The static click handler turns a banner link into
 * navigation to a course, classroom, web page or VIP page.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.webview.WebViewActivity;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.HttpHelper;
import com.weldemex.kuozhi.clean.utils.RouterHelper;
import com.stx.xhb.androidx.XBanner;

import java.util.List;
import java.util.Map;

import utils.DeviceUtils;
import utils.GlideApp;

public class DisCoverBannerView extends LinearLayout implements LifecycleObserver {
    private XBanner mXBanner;
    private int screenW = DeviceUtils.getScreenWidth();
    /**
     * The banner keeps a 375:150 aspect ratio against the screen width. For example, 1080px wide
     * gives 1080 * 150 / 375 = 432px tall.
     */
    private int bannerHeight = screenW * 150 / 375;

    public DisCoverBannerView(@NonNull Context context) {
        this(context, null);
    }

    public DisCoverBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisCoverBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain an XBanner with id banner; every later method uses
        // mXBanner.
        mXBanner = findViewById(R.id.banner);
        mXBanner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The model is whatever list setData passed, so each element is cast to a Banner.
                DiscoverItemRes.Banner item = (DiscoverItemRes.Banner) model;
                GlideApp.with(getContext())
                        .load(item.getXBannerUrl())
                        .apply(Constants.IMAGE_COURSE_OPTION)
                        .into((ImageView) view);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                DiscoverItemRes.Banner item = (DiscoverItemRes.Banner) model;
                handelClickEvent(getContext(), item.link);
            }
        });
    }

    public void setData(FragmentActivity fragmentActivity, List<DiscoverItemRes.Banner> list) {
        // With a null or empty list the whole view collapses, and no observer is registered, so
        // autoplay is never started.
        if (CollectionUtils.isEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        addObserver(fragmentActivity);
        // Each entry is inflated from the banner item layout, and its ImageView is filled by the
        // loader set in onFinishInflate.
        mXBanner.setBannerData(R.layout.view_discover_banner_item, list);
    }

    public static void handelClickEvent(Context activity, DiscoverItemRes.LinkBean link) {
        // Ids arrive as strings in the target map and are parsed to ints here. A missing key, a
        // non-string value or a non-numeric id throws. The catch below then prints the exception
        // and the click does nothing.
        try {
            Map<String, Object> target = link.target;
            if (link.type == DiscoverItemRes.LinkBean.Type.course) {
                int courseId = Integer.parseInt((String) target.get("id"));
                int courseSetId = Integer.parseInt((String) target.get("courseSetId"));
                CourseSetActivity.launch(activity, courseSetId, courseId, "learn");
            } else if (link.type == DiscoverItemRes.LinkBean.Type.classroom) {
                int classRoomId = Integer.parseInt((String) target.get("id"));
                ClassroomActivity.launch(activity, classRoomId);
            } else if (link.type == DiscoverItemRes.LinkBean.Type.url) {
                // An empty or null URL is ignored. Otherwise the URL is passed through
                // HttpHelper.completeWithHttp before opening the web page.
                if (!TextUtils.isEmpty(link.url)) {
                    WebViewActivity.toActivity(activity, HttpHelper.completeWithHttp(link.url), true);
                }
            } else if (link.type == DiscoverItemRes.LinkBean.Type.vip) {
                // A VIP link without a target still opens the VIP page, with level id 0.
                int vipLevelId = target != null ? Integer.parseInt((String) target.get("id")) : 0;
                // 点击跳会员中心 并直接跳转到预选会员等级id
                RouterHelper.getInstance().toVipPage(activity, vipLevelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addObserver(FragmentActivity fragmentActivity) {
        // Removing before adding keeps a single registration when the same banner is bound again.
        // The re-added observer is brought up to the activity's current state, so binding while
        // resumed calls resume() and starts autoplay.
        fragmentActivity.getLifecycle().removeObserver(this);
        fragmentActivity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        mXBanner.startAutoPlay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        mXBanner.stopAutoPlay();
    }

}
