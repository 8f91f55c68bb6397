package com.milatro.common.utils;

/**
 * Address of a picture to be shown at a given width in pixels. Nothing in the app tells how the
 * picture server scales on request, so the address stays as given and Glide scales the picture
 * down to the view.
 */
public class ImageUrlUtils {

    public static String resizeUrl(String url, int widthPx) {
        return url;
    }
}
