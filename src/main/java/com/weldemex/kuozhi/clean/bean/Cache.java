package com.weldemex.kuozhi.clean.bean;

/**
 * A row of the old key-value cache table data_cache.
 */
public class Cache {
    /**
     * All three columns are text, so any structured value must be stored serialized.
     */
    public String type;
    public String key;
    public String value;
}
