package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * Paging info of a DataPageResult: the total number of items on the server.
 */
public class PageBean implements Serializable {

    /**
     * Counts every item on the server, not this page; 0 when absent.
     */
    public int total;

    public int getTotal() {
        return total;
    }
}
