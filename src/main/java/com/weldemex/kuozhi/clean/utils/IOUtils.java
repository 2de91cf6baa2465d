/*
 * Closes an input stream and then an output stream inside one try block, printing any exception
 * instead of throwing it.
 */
package com.weldemex.kuozhi.clean.utils;

import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static void closeStream(InputStream inputStream, OutputStream fileOutputStream) {
        try {
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
