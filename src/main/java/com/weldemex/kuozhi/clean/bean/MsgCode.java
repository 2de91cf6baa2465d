/*
 * Generic response carrying an error, a message text and a code.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * 接口通过与否的通用实体类
 */
public class MsgCode {

    public Error error;

    public String msg;

    public int code;
}
