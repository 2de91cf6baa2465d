/*
 * An empty settings class that declares no fields or methods.
 */
package com.weldemex.kuozhi.clean.bean.setting;

public class ClassroomSetting {
}
