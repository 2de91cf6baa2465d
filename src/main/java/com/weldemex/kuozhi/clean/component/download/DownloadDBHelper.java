/*
 * Declares an empty class with no fields or methods.
 */
package com.weldemex.kuozhi.clean.component.download;

public class DownloadDBHelper {

}
