package com.weldemex.kuozhi.clean.utils.biz;

/**
 * Tells whether the school's API is new enough for a feature. Features name the API version that
 * brought them; the school this app talks to serves the current API.
 */
public class CompatibleUtils {

    /**
     * The API version the school serves.
     */
    private static final int SCHOOL_API_VERSION = 10;

    public static boolean isSupportVersion(int version) {
        // For example, a feature from version 8 gives true and one from 11 gives false.
        return version <= SCHOOL_API_VERSION;
    }
}
