/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.weldemex.kuozhi.clean.utils.room;

public class DownStatusConverter {
}
