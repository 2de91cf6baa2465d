/*
 * A membership level's id, name, icon and description; only name and icon have getters.
 */
package com.weldemex.kuozhi.clean.bean;

public class VipLevel {

    public int id;
    public String name;
    public String icon;
    public String description;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
