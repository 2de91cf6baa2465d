package com.weldemex.kuozhi.clean.widget;

/**
 * A banner pager; only the interface of its pages, items that give an image url, is used.
 */
public class ESBannerViewPager2 {

    /**
     * Each page supplies the url of its image.
     */
    public interface BaseData {
        String getImgUrl();
    }
}
