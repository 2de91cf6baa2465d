package com.weldemex.jingtongxue;

/**
 * The build's constants that the code reads (APPLICATION_ID by reflection, for the FileProvider's
 * authority).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.weldemex.jingtongxue";
}
