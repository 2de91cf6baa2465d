/*
 * Holds this package's custom permission name as a string constant.
 */
package com.weldemex.jingtongxue;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.weldemex.jingtongxue.permission.MIPUSH_RECEIVE";
    }
}
