package com.weldemex.kuozhi.clean.utils;

import com.weldemex.kuozhi.v3.util.AppUtil;

import java.io.File;

/**
 * Where downloaded media live: {@code <AppStorage>/media/<type>/<host>/<mediaId>/}; a media id of
 * 0 gives the folder of all media of that type for the host.
 */
public class PathHelper {

    public static File getM3u8FilePath(String host, int mediaId) {
        return getMediaFilePath("m3u8", host, mediaId);
    }

    public static File getPPTFilePath(String host, int mediaId) {
        return getMediaFilePath("ppt", host, mediaId);
    }

    /**
     * Creates the media folder first, so the caller can write the file at once. The two path
     * getters create nothing.
     */
    public static File getM3u8File(String host, int mediaId, String fileName) {
        File path = getM3u8FilePath(host, mediaId);
        path.mkdirs();
        return new File(path, fileName);
    }

    /**
     * Where a piece is fetched to before it is moved into its media folder.
     */
    public static File getTempDownloadFile(String fileName) {
        // One folder holds the pieces of all media, so file names must differ across media.
        File path = new File(AppUtil.getAppStorage(), "download_temp");
        path.mkdirs();
        return new File(path, fileName);
    }

    private static File getMediaFilePath(String type, String host, int mediaId) {
        File path = new File(AppUtil.getAppStorage(), "media/" + type + "/" + host);
        // For example, ("m3u8", "a.com", 12) gives <AppStorage>/media/m3u8/a.com/12. Any id of 0
        // or less gives the type folder.
        return mediaId > 0 ? new File(path, String.valueOf(mediaId)) : path;
    }
}
