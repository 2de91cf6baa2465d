/*
 * Holds one string, middle, and is Serializable with no other members.
 */
package com.weldemex.kuozhi.clean.bean.innerbean;

import java.io.Serializable;

public class Avatar implements Serializable {

    public String middle;
}
