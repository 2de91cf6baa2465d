/*
 * Runs the splash pager. loadConfig picks the transition effect and initSplashList supplies the
 * page views; an empty list skips straight to the main page without setting any layout. Otherwise
 * the pages are shown through an inner PagerAdapter that adds and removes the same View objects
 * from mViewList. A page-change listener keeps the start button visible only on the last page.
 * Each exit goes through startApp, which opens DefaultPageActivity via CoreEngine and finishes
 * this activity.
 */
package com.weldemex.kuozhi.clean.module.main.start;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import java.util.ArrayList;

import jazzyviewpager.JazzyViewPager;

/**
 * The splash pages: one image a page; the last page shows the start button, which opens the
 * main page. With no pages the main page opens at once.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Read by onCreate after loadConfig has set it; here it is Standard.
     */
    protected JazzyViewPager.TransitionEffect mSplashMode;
    private ArrayList<View> mViewList;
    private View mStartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTransitionEffect reads mSplashMode.
        loadConfig();
        mViewList = initSplashList();
        if (mViewList.isEmpty()) {
            // Returns before setContentView, so mStartButton stays null and showStartButton is
            // never reached on this path.
            startApp();
            return;
        }
        setContentView(R.layout.activity_splash);
        JazzyViewPager viewPager = findViewById(R.id.splash_pager);
        mStartButton = findViewById(R.id.splash_start_btn);
        mStartButton.setOnClickListener(v -> startApp());
        viewPager.setTransitionEffect(mSplashMode);
        viewPager.setAdapter(new SplashAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStartButton(position);
            }
        });
        // The listener does not report the first page shown, so the button state for page 0 is set
        // by hand; with a single page the button shows at once.
        showStartButton(0);
    }

    protected void loadConfig() {
        mSplashMode = JazzyViewPager.TransitionEffect.Standard;
    }

    /**
     * Returns no pages here, so onCreate goes straight to startApp.
     */
    public ArrayList<View> initSplashList() {
        return new ArrayList<>();
    }

    /**
     * Turns each drawable id into a center-cropped ImageView, keeping the order; an empty array
     * gives an empty list.
     */
    protected ArrayList<View> createSplashList(int[] images) {
        ArrayList<View> views = new ArrayList<>();
        for (int image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(image);
            views.add(imageView);
        }
        return views;
    }

    private void showStartButton(int position) {
        // Visible only at the last index: with 3 pages, positions 0 and 1 hide it and position 2
        // shows it.
        mStartButton.setVisibility(position == mViewList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    private void startApp() {
        CoreEngine.create(this).runNormalPlugin("DefaultPageActivity", this, null);
        // Finishing keeps the splash out of the back stack, so Back from the main page does not
        // return here.
        finish();
    }

    private class SplashAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the page view itself, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page view is a single instance; destroyItem removes it from the container
            // before it can be added again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
