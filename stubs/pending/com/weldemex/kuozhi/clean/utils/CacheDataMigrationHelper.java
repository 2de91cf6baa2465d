// Stands in, until it joins, for the app's own src/main/java/com/weldemex/kuozhi/clean/utils/CacheDataMigrationHelper.java
// (still excluded: it needs the download engine and the course-cache presenter); only its nested
// DataM3u8UrlBean, which MediaDownloadUrlDB names. Delete this file when that file compiles.
package com.weldemex.kuozhi.clean.utils;

public class CacheDataMigrationHelper {

    public static class DataM3u8UrlBean {
        public int lessonId;
        public int finish;
        public String url;
    }
}
