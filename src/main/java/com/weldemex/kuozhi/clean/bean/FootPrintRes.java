package com.weldemex.kuozhi.clean.bean;

/**
 * Record of a viewed item, such as goods, with its date and event key.
 */
public class FootPrintRes {

    /**
     * updatedTime : 1540817853
     * id : 111
     * userId : 1
     * targetId : 4
     * createdTime : 1540817853
     * date : 2018-10-29
     * targetType : goods
     * event : home.goods.view
     */

    public String updatedTime;
    public String id;
    public String userId;
    public String targetId;
    public String createdTime;
    public String date;
    public String targetType;

    public String event;
}
