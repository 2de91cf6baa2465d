/*
 * Enum declaring no constants, so a variable of this type can only hold null.
 */
package com.weldemex.kuozhi.clean.bean.db;

public enum DownStatus {
    ;
}
