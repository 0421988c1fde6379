package com.ctrip.pay.framework.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Appends content and a line break to the file. LogUtil writes its error log through this, so
     * failures here are not logged through LogUtil.
     */
    public static void writeToFile(String content, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path, true);
            out.write(StringUtil.String2bytes(content + "\n"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static void deleteAllFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteAllFile(file);
            }
        }
        dir.delete();
    }
}
