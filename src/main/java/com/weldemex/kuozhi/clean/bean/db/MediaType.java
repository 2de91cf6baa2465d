/*
 * Media kinds for downloads, each with a display description and an index.
 */
package com.weldemex.kuozhi.clean.bean.db;

public enum MediaType {
    m3u8("M3U8视频", 1),
    ppt("PPT", 2);

    public String desc;
    private int index;

    MediaType(String desc, int index) {
        this.desc = desc;
        this.index = index;
    }
}
