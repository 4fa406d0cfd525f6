/*
 * Wraps a File and gives FileUtils callers its absolute path.
 */
package app.helper;

import java.io.File;

/**
 * FileUtils 创建的目标文件
 */
public class FileTarget {

    private final File file;

    public FileTarget(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
