package com.weldemex.kuozhi.clean.bean;

/**
 * Live lesson entry; most numbers arrive as strings, so parse them before comparing.
 */
public class MyLive {

    /**
     * categoryId : null
     * length : 0
     * type : live
     * classroom : {"price":"0.00","title":"所在班级","courseNum":6,"price2":{"amount":"0.00","currency":""},"about":"","cover":{"large":"/files/classroom/2018/11-08/114700a92e7493dc73.jpg","middle":"/files/classroom/2018/11-08/114700a1ed7f24623c.jpg","small":"/files/classroom/2018/11-08/114700c2e28a6f2c49.jpg"},"id":514,"studentNum":3}
     * mediaSource : self
     * course : {"id":910,"courseSetTitle":"所在课程","title":"第一章","displayedTitle":"第一章 第一课 第一课时"}
     * isFree : 0
     * endTime : 1543978581
     * isOptional : 1
     * id : 4536
     * number : 1-1-1
     * status : published
     * startTime : 1543977581
     * title : 第一课时
     * mode : {"mode":"live"}
     * seq : 1
     * activity : {"mediaId":26,"remark":"这是这节课的备注","content":"直播简介","title":"链接模式的直播","startTime":"1543977581","finishData":"1543977791","id":15,"replayStatus":"videoGenerated","liveProvider":"7"}
     */

    public String categoryId;
    public int id;

    public ClassroomBean classroom;
    public String title;
    public String mediaSource;
    public String number;
    /**
     * Typed as Object because it arrives as a string or, as in the sample, a nested object.
     */
    public Object mode;
    public String seq;
    public String startTime;
    public CourseBean course;

    public String endTime;

    public String length;
    public String isFree;

    public String isOptional;
    public String status;
    public ActivityBean activity;
    public String type;


    public static class ClassroomBean {
        /**
         * price : 0.00
         * title : 所在班级
         * courseNum : 6
         * price2 : {"amount":"0.00","currency":""}
         * about :
         * cover : {"large":"/files/classroom/2018/11-08/114700a92e7493dc73.jpg","middle":"/files/classroom/2018/11-08/114700a1ed7f24623c.jpg","small":"/files/classroom/2018/11-08/114700c2e28a6f2c49.jpg"}
         * id : 514
         * studentNum : 3
         */

        public String price;
        public String title;
        public String courseNum;
        public Price2Bean price2;
        public String about;
        public CoverBean cover;
        public int id;
        public String studentNum;

        public static class Price2Bean {
            /**
             * amount : 0.00
             * currency :
             */
            public String amount;
            public String currency;
        }

        public static class CoverBean {
            /**
             * large : /files/classroom/2018/11-08/114700a92e7493dc73.jpg
             * middle : /files/classroom/2018/11-08/114700a1ed7f24623c.jpg
             * small : /uploads/default/image/block_1511223106.png
             */
            public String large;
            public String middle;
            public String small;
        }


    }

    public static class CourseBean {
        /**
         * id : 910
         * courseSetTitle : 所在课程
         * title : 第一章
         * displayedTitle : 第一章 第一课 第一课时
         */

        public int id;
        public String courseSetTitle;
        public String title;
        public String displayedTitle;


    }

    /**
     * Holds fields that differ from CourseTaskBean.Activity, for example the finish time is called
     * finishData.
     */
    public static class ActivityBean {
        /**
         * mediaId : 26
         * remark : 这是这节课的备注
         * content : 直播简介
         * title : 链接模式的直播
         * startTime : 1543977581
         * finishData : 1543977791
         * id : 15
         * replayStatus : videoGenerated
         * liveProvider : 7
         */
        public int id;
        public String mediaId;
        /**
         * Typed as Object because its JSON shape is not fixed.
         */
        public Object remark;
        public Object content;
        public String title;
        public String startTime;
        public String finishData;
        public String replayStatus;
        public String liveProvider;

    }

}
