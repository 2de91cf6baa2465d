package com.weldemex.kuozhi.clean.bean.m3u8;

/**
 * One entry of an M3U8 stream list kept by {@link M3U8File}; no code reads its fields yet.
 */
public class M3U8ListItem {
}
