package com.weldemex.kuozhi.clean.bean;

public class SchoolBean {

    public static class StudyCenterBean {
    }
}
