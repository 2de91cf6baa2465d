package com.weldemex.kuozhi.clean.bean.m3u8;

/**
 * Desc : the old db bean object of download info
 */
public class DownloadModel {
    /**
     * Fields of the older download record.
     */
    public int id;
    public String url;
    public int mediaId;
    public String type;
    public int targetId;
    public long reference;
}
