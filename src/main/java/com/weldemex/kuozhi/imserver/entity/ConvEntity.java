package com.weldemex.kuozhi.imserver.entity;

import java.io.Serializable;

/**
 * A chat conversation known to this device: its number on the IM server and what it belongs to.
 */
public class ConvEntity implements Serializable {
    private String convNo;
    private int targetId;
    private String targetName;
    private String type;

    public String getConvNo() {
        return convNo;
    }

    public void setConvNo(String convNo) {
        this.convNo = convNo;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
