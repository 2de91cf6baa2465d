package com.weldemex.kuozhi.imserver.entity;

import java.io.Serializable;

/**
 * A chat conversation known to this device, by its number on the IM server.
 */
public class ConvEntity implements Serializable {
    /**
     * The key IMConvManager stores conversations under; a null number is refused there.
     */
    private String convNo;

    public String getConvNo() {
        return convNo;
    }

    public void setConvNo(String convNo) {
        this.convNo = convNo;
    }
}
