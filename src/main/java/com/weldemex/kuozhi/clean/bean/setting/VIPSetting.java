/*
 * Holds one flag, enabled, read through isEnabled; a new instance reads false.
 */
package com.weldemex.kuozhi.clean.bean.setting;

public class VIPSetting {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
