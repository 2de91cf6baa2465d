/*
 * Holds two strings, large and middle, and is Serializable with nothing else.
 */
package com.weldemex.kuozhi.clean.bean.innerbean;

import java.io.Serializable;

public class Cover implements Serializable {

    public String large;
    public String middle;
}
