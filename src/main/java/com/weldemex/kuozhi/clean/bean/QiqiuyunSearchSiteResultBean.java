package com.weldemex.kuozhi.clean.bean;

/**
 * A school site found by the site search.
 */
public class QiqiuyunSearchSiteResultBean {
    /**
     * Both fields are only read through the getters; nothing here sets them.
     */
    private String siteName;
    private String siteUrl;

    public String getSiteName() {
        return siteName;
    }

    public String getSiteUrl() {
        return siteUrl;
    }
}
