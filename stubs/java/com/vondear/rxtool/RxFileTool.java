// Stand-in for RxTool's RxFileTool (com.vondear.rxtool, not served here): writes a stream to a
// file.
package com.vondear.rxtool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFileTool {

    /**
     * Copies the whole stream into the file at filePath, creating its folders, and closes the
     * stream. Returns false when reading or writing fails.
     */
    public static boolean saveFile(InputStream in, String filePath) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
