// Stand-in for XBanner's SimpleBannerInfo (com.stx.xhb.androidx), which no registry serves.
package com.stx.xhb.androidx.entity;

/**
 * A banner page's model: gives what its image is loaded from.
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
