/*
 * Plain data holder for a study item: text fields, a cover, a student count as a string, and
 * prices both as Price objects and as floats.
 */
package com.weldemex.kuozhi.clean.bean.innerbean;

public class Study {
    public Cover cover;
    public String about;
    public String summary;
    public String type;
    public String discount;
    public String studentNum;
    public String status;
    public Price maxCoursePrice2;
    public Price minCoursePrice2;
    public String title;
    public int id;

    public float minCoursePrice;
    public float maxCoursePrice;
}
