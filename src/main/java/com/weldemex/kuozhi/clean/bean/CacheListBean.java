package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A row of the offline-cache list: a course (type 1) or a classroom (type 2) with its counts and
 * the bytes on disk. Rows sort newest cache first.
 */
public class CacheListBean implements Serializable, Comparable<CacheListBean> {
    public int id;
    public int type;
    public String cover;
    public String title;
    public int totalNum;
    public int cacheNum;
    public int cachedNum;
    public long cacheSize;
    public long createTime;

    /**
     * Type 2 counts courses from cacheNum; any other type counts lessons from cachedNum. For
     * example, type 2, cacheNum 3, totalNum 5 gives "已缓存3个课程，共5个课程".
     */
    public String getDes() {
        if (type == 2) {
            return String.format("已缓存%d个课程，共%d个课程", cacheNum, totalNum);
        }
        return String.format("已缓存%d个课时，共%d个课时", cachedNum, totalNum);
    }

    @Override
    public int compareTo(CacheListBean o) {
        // The reversed arguments sort descending: createTime 200 comes before 100. Long.compare
        // avoids the overflow of subtracting.
        return Long.compare(o.createTime, createTime);
    }
}
