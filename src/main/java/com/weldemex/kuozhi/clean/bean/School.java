/*
 * Describes a school site: name, addresses, logo, enable flag and study-center settings. getDomain
 * parses host with java.net.URL and returns only its host name, or an empty string when host is
 * null or malformed.
 */
package com.weldemex.kuozhi.clean.bean;

import java.net.MalformedURLException;
import java.net.URL;

public class School {
    public String name;
    public String url;
    public String logo;
    private boolean enable;
    public String host;
    public String appDiscoveryVersion;
    public String version;
    public SchoolBean.StudyCenterBean studyCenter;
    public String[] splashs;

    public String getDomain() {
        try {
            return new URL(host).getHost();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
