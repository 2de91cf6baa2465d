package utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Reads and writes whole files.
 */
public class FileIOUtils {

    /**
     * The file's text, lines joined with "\n", or null when it cannot be read.
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        // A missing path or a folder gives null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // An unknown charset name throws on opening and gives null.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A separator goes only between lines, so "a\nb\n" reads as "a\nb", and "\r\n"
                // endings become "\n".
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
            return sb;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the stream into the file (creating its folder) and closes the stream.
     */
    public static boolean writeFile(File file, InputStream is) {
        File parent = file.getParentFile();
        // A folder that cannot be made gives false before the copy starts.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Both streams close on failure too; a failed copy can leave a partial file behind.
        try (InputStream in = is; OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
