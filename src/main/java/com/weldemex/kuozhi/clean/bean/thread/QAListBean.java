package com.weldemex.kuozhi.clean.bean.thread;

/**
 * A question of a course's question list: its title, text and number of replies.
 */
public class QAListBean {
    public String title;
    public String content;
    /**
     * Defaults to 0 when unset, the same as a question with no replies.
     */
    public int postNum;
}
