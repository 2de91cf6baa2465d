package com.weldemex.kuozhi.clean.bean.m3u8;

/**
 * A row of the old data_m3u8 table: one lesson's play list and how many of its pieces are down.
 */
public class M3U8DbModel {
    public int lessonId;
    public int courseId;
    public int finish;
    public int totalNum;
    /**
     * downloadNum counts down of totalNum pieces; finish is an int, not a boolean.
     */
    public int downloadNum;
    public String playList;
}
