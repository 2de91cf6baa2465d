package com.weldemex.kuozhi.clean.bean.m3u8;

import java.io.Serializable;

/**
 * One entry of an HLS master play list, as M3U8File lists them.
 */
public class M3U8ListItem implements Serializable {
}
