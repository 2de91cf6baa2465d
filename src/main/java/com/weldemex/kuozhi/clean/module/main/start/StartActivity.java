/*
 * Shows the start layout and fades the name view from transparent to opaque over one second. When
 * the fade ends, it opens SplashActivity through CoreEngine and finishes itself.
 */
package com.weldemex.kuozhi.clean.module.main.start;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

/**
 * The launch screen: fades the school's name in, then opens the splash pages.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        startAnim();
    }

    protected void startAnim() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // 1000 ms; the splash opens only when onAnimationEnd fires, so this sets how long the
        // launch screen stays.
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startSplash();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        findViewById(R.id.tv_start_name).startAnimation(animation);
    }

    protected void startSplash() {
        CoreEngine.create(this).runNormalPlugin("SplashActivity", this, null);
        // Finishing here keeps Back from returning to the launch screen.
        finish();
    }
}
