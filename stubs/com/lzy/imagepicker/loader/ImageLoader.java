// Stand-in for lzy ImagePicker ImageLoader (com.lzy.imagepicker.loader): the app's way of showing a
// local image in the picker screens.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
