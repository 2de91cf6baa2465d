package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner pager; its pages are items that give an image url.
 */
public class ESBannerViewPager2 extends FrameLayout {

    public ESBannerViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface BaseData {
        String getImgUrl();
    }
}
