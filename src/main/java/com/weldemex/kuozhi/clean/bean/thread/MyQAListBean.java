package com.weldemex.kuozhi.clean.bean.thread;

/**
 * A question the user asked, or a reply the user wrote: the question's title, the text (the
 * question's or the reply's) and when it was written.
 */
public class MyQAListBean {
    public String title;
    public String content;
    /**
     * Kept as the server's string; nothing in this class parses it.
     */
    public String createdTime;
}
