/*
 * Takes name, absolute path and extension from a File once, at construction, and hands them out
 * through getters; whether the file exists is never checked.
 */
package com.minovo.fbdownloader.model;

import java.io.File;

//A saved file as the recent page lists it
public class WAStatus {

    private final String fileName, filePath, destPath, statusType;

    public WAStatus(File file) {
        fileName = file.getName();
        filePath = file.getAbsolutePath();
        // A saved file is shown and acted on where it lies.
        destPath = filePath;
        // The type is the extension, empty when the name has none.
        int dot = fileName.lastIndexOf('.');
        // lastIndexOf picks the last dot: "a.mp4" gives "mp4", "b.tar.gz" gives "gz", and "clip."
        // gives "".
        statusType = dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDestPath() {
        return destPath;
    }

    public String getStatusType() {
        return statusType;
    }
}
