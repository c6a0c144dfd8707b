package com.lannerex.supervision.library.alvaza.utils;

import java.io.File;

public class PathUtils {

    /**
     * The path of name inside root; a null root leaves name as it is.
     */
    public static String join(String root, String name) {
        return new File(root, name).getPath();
    }
}
