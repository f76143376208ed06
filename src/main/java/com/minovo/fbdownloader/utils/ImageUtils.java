/*
 * Guesses from the name's extension alone, e.g. "b.png" gives "image/png"; the file's bytes are
 * never read.
 */
package com.minovo.fbdownloader.utils;

import java.io.File;
import java.net.URLConnection;

public class ImageUtils {

    //The MIME type told by the file's name, null when it can't be told
    public static String getMimeType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }
}
