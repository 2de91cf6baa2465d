/*
 * An empty settings class with no members of its own.
 */
package com.weldemex.kuozhi.clean.bean.setting;

public class UserSettingBean_v3 {
}
