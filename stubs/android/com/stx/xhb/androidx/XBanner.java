// Stand-in for XBanner (com.stx.xhb.androidx), which no registry serves: a ViewPager of pages
// inflated from one layout, filled by the XBannerAdapter, clickable, turning on its own while
// auto play is on.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final List<SimpleBannerInfo> mData = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // After the last page this scrolls back to the first, whereas XBanner keeps
                // looping forward through an endless page count.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> data) {
        mLayoutResId = layoutResId;
        mData.clear();
        mData.addAll(data);
        // No indicator dots or tip text are drawn, unlike XBanner, which shows an indicator by
        // default.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, mData.get(position), page, position);
                }
                page.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, mData.get(position), v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
