package com.weldemex.kuozhi.clean.bean;

public class SchoolBean {

    public StudyCenterBean studyCenter;

    /**
     * The study center flags of the school's settings, "1" for on.
     */
    public static class StudyCenterBean {
        /**
         * Kept as strings, so test them with equals on "1", never with ==.
         */
        public String liveScheduleEnabled;
        public String historyLearningEnabled;
    }
}
