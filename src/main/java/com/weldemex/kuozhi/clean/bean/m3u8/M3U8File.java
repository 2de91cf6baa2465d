/*
 * Parsed M3U8 content with a type code, raw text, nested list items, keys and URLs. isEmpty()
 * looks only at the URL list.
 */
package com.weldemex.kuozhi.clean.bean.m3u8;

import java.util.ArrayList;

public class M3U8File {

    /**
     * Values for the type field.
     */
    public static int STREAM_LIST = 1;
    public static int PLAY_LIST = 2;
    public static int STREAM = 3;

    public int type;
    public String content;
    public ArrayList<M3U8ListItem> m3u8List;
    public ArrayList<String> keyList = new ArrayList<>();
    public ArrayList<String> urlList = new ArrayList<>();

    public boolean isEmpty() {
        return urlList.isEmpty();
    }

    public void addUrlList(String url) {
        // indexOf scans the list, so duplicates are dropped, each URL appears once, and insertion
        // order is kept.
        if (urlList.indexOf(url) < 0) {
            urlList.add(url);
        }
    }
}
