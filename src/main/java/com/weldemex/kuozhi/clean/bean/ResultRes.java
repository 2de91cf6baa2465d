/*
 * Response holding one boolean that reports whether the request passed.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * 接口通过与否的通用实体类
 */
public class ResultRes {

    public boolean result;
}
