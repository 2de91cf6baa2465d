/*
 * Pairs one page of items of type T with its paging data.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;
import java.util.List;

public class DataPageResult<T> implements Serializable {

    public List<T> data;
    public PageBean paging;
}
