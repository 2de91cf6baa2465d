/*
 * Declares no fields; it only implements Serializable, so it can sit inside serializable beans.
 */
package com.weldemex.kuozhi.clean.bean.innerbean;

import java.io.Serializable;

public class Price implements Serializable {
}
