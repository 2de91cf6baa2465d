/*
 * Bean returned by ClassroomApi.getClassroomWithConvNo. It keeps id, title, middle picture and
 * conversation number in private fields behind plain getters and setters.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A classroom with the number of its chat conversation.
 */
public class IMClassroomDetailBean implements Serializable {
    private int id;
    private String title;
    private String middlePicture;
    private String convNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMiddlePicture() {
        return middlePicture;
    }

    public void setMiddlePicture(String middlePicture) {
        this.middlePicture = middlePicture;
    }

    public String getConvNo() {
        return convNo;
    }

    /**
     * convNo stays a String, like the convNo query value that the request sends.
     */
    public void setConvNo(String convNo) {
        this.convNo = convNo;
    }
}
