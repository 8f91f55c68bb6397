package com.velnovel.fengyouhui.library.file;

/**
 * File names of paths and links.
 */
public class FileNameUtils {

    /**
     * The last path segment, without query or fragment: https://h/a/index.html?x=1 gives index.html.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
