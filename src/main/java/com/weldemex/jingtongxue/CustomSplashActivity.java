/*
 * Adapts the parent splash screen: pages switch with the Standard transition effect, and the page
 * images are looked up by name from a count kept as a string resource.
 */
package com.weldemex.jingtongxue;

import android.content.res.Resources;
import android.view.View;

import com.weldemex.kuozhi.clean.module.main.start.SplashActivity;
import com.weldemex.kuozhi.v3.util.AppUtil;

import java.util.ArrayList;

import jazzyviewpager.JazzyViewPager;

public class CustomSplashActivity extends SplashActivity {
    @Override
    protected void loadConfig() {
        this.mSplashMode = JazzyViewPager.TransitionEffect.Standard;
    }

    @Override
    public ArrayList<View> initSplashList() {
        Resources resource = getResources();
        // A resource value of "3" yields ids for splash_1, splash_2 and splash_3; getIdentifier
        // returns 0 for a name with no matching drawable.
        int imgCount = AppUtil.parseInt(resource.getString(R.string.splash_num));
        int images[] = new int[imgCount];
        for (int index = 0; index < imgCount; index++) {
            images[index] = resource.getIdentifier("splash_" + (index + 1), "drawable", this.getPackageName());
        }
        return createSplashList(images);
    }
}
